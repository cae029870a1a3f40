// Part of the API server stand-in: users' home pages (profile, header photos and video, posts) and follows.
package com.CyriNix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class HomeServices {

    static void register(ApiServer s) {
        // touid's profile with its home fields, alAuth (real-name verified), attent2 and following (the
        // caller follows touid) and blacking (touid is on the caller's "black" list).
        s.on("User.getUserHome", c -> {
            String touid = c.param("touid");
            JSONObject out = new JSONObject();
            JSONObject fields = home(c).getJSONObject("profiles").getJSONObject(touid);
            if (fields != null) {
                out.putAll(fields);
            }
            out.putAll(ApiServer.publicView(c.user(touid)));
            out.put("alAuth", out.getIntValue("isUserAuth") == 1);
            out.put("attent2", follows(c).contains(touid) ? 1 : 0);
            out.put("following", out.getIntValue("attent2") == 1);
            JSONArray black = c.user().getJSONArray("black");
            out.put("blacking", black != null && black.contains(touid));
            return out;
        });
        // {"video": url (may be absent), "photos": [url, ...]}
        s.on("User.getUserAlbum", c -> {
            JSONObject media = home(c).getJSONObject("media").getJSONObject(c.param("touid"));
            return media == null ? new JSONObject() : JSONObject.parseObject(onHost(s, media.toJSONString()));
        });
        s.on("Dynamic.getUserDynamic", c -> {
            JSONArray posts = home(c).getJSONObject("posts").getJSONArray(c.param("touid"));
            JSONArray out = posts == null ? new JSONArray() : (JSONArray) posts.clone();
            out.sort((a, b) -> ((JSONObject) b).getString("addtime").compareTo(((JSONObject) a).getString("addtime")));
            return JSONArray.parseArray(onHost(s, out.toJSONString()));
        });
        // Follows touid, or unfollows when the caller already does (the two counts follow); answers the new state.
        s.on("User.setAttent", c -> {
            String touid = c.user(c.param("touid")).getString("id");
            JSONArray follows = follows(c);
            int isattent = follows.remove(touid) ? 0 : 1;
            if (isattent == 1) {
                follows.add(touid);
            }
            int step = isattent == 1 ? 1 : -1;
            c.user().put("follows", c.user().getIntValue("follows") + step);
            c.user(touid).put("fans", c.user(touid).getIntValue("fans") + step);
            JSONObject out = new JSONObject();
            out.put("isattent", isattent);
            return out;
        });
    }

    /** Media paths ("/media/...") as URLs on this server. */
    private static String onHost(ApiServer s, String json) {
        return json.replace("\"/media/", "\"" + s.base + "/media/");
    }

    private static JSONObject home(ApiServer.Call c) {
        return c.data().getJSONObject("home");
    }

    /** The uids the caller follows. */
    private static JSONArray follows(ApiServer.Call c) {
        JSONObject all = home(c).getJSONObject("follows");
        if (!all.containsKey(c.uid)) {
            all.put(c.uid, new JSONArray());
        }
        return all.getJSONArray(c.uid);
    }
}
