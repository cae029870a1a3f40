// Part of the API server stand-in: users' profiles and the ban notices.
package com.CyriNix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class UserServices {

    static void register(ApiServer s) {
        // The caller's own profile with what the me tab shows: counts and VIP/auth flags (0 until
        // set on the user), the slides, the family state, the menu and the app's config.
        s.on("User.getBaseInfo", c -> {
            JSONObject u = ApiServer.publicView(c.user());
            JSONObject me = c.data().getJSONObject("me");
            for (String k : new String[]{"follows", "fans", "isvip", "is_svip", "isUserAuth", "isAuthorAuth", "family_status"}) {
                u.putIfAbsent(k, 0);
            }
            for (String k : new String[]{"friend_num", "look_me_num", "isvoice", "isvideo"}) {
                u.putIfAbsent(k, "0");
            }
            u.put("endtime", u.get("vip_endtime"));
            u.put("isauth", u.get("isAuthorAuth"));
            u.put("family_switch", me.get("family_switch"));
            u.put("slide", fullUrls(s, me.getJSONArray("slide"), "link"));
            u.put("list", fullUrls(s, me.getJSONArray("menu"), "href"));
            JSONObject config = new JSONObject();
            config.put("kefu_uid", me.getString("kefu_uid"));
            u.put("config", config);
            return u;
        });
        // Ban notices, newest (last added) first, 20 a page.
        s.on("User.getUserBanList", c -> {
            JSONArray bans = c.data().getJSONObject("me").getJSONArray("bans");
            JSONArray page = new JSONArray();
            for (int i = bans.size() - 1 - (Integer.parseInt(c.param("p")) - 1) * 20; i >= 0 && page.size() < 20; i--) {
                page.add(bans.get(i));
            }
            return page;
        });
        s.page("/Appapi/Family/home", "<html><head><title>我的家族</title></head><body>我的家族</body></html>");
        s.page("/Appapi/Family/index", "<html><head><title>家族</title></head><body>加入或创建家族</body></html>");
        s.page("activity", "<html><head><title>活动</title></head><body>活动</body></html>");
        s.page("mine_invite", "<html><head><title>我的邀请</title></head><body>我的邀请</body></html>");
        s.page("kefu", "<html><head><title>联系客服</title></head><body>联系客服</body></html>");
    }

    /** Copies of the items, the page path ("/page/x") under key made a full URL of this server. */
    private static JSONArray fullUrls(ApiServer s, JSONArray items, String key) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject o = (JSONObject) items.getJSONObject(i).clone();
            if (o.containsKey(key)) {
                o.put(key, s.base + o.getString(key));
            }
            out.add(o);
        }
        return out;
    }
}
