// Part of the API server stand-in: the follow, comment and like notices of each user, what a user
// sees of another (home profile, ban status), and the do-not-disturb flag.
package com.CyriNix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MessageServices {

    private static final int PAGE_SIZE = 20;

    static void register(ApiServer s) {
        s.on("Message.getFollowList", c -> notices(c, "follow"));
        s.on("Message.getCommentList", c -> notices(c, "comment"));
        s.on("Message.getLikeList", c -> notices(c, "like"));
        // A banned user (ban 1) can't be chatted with.
        s.on("User.getUserBanStatus", c -> {
            if (c.user(c.param("touid")).getIntValue("ban") == 1) {
                throw new ApiServer.Refusal(1003, "该用户已被封禁");
            }
            return null;
        });
        s.on("User.setDisturbSwitch", c -> {
            String v = c.param("isdisturb");
            if (!v.equals("0") && !v.equals("1")) {
                throw new ApiServer.Refusal(1001, "参数错误");
            }
            c.user().put("isdisturb", Integer.parseInt(v));
            return null;
        });
    }

    /** The caller's notices of one kind, newest first, PAGE_SIZE a page; p counts from 1. */
    private static JSONArray notices(ApiServer.Call c, String kind) {
        JSONObject mine = c.data().getJSONObject("message").getJSONObject(c.uid);
        JSONArray list = mine == null || mine.getJSONArray(kind) == null ? new JSONArray() : (JSONArray) mine.getJSONArray(kind).clone();
        list.sort((a, b) -> ((JSONObject) b).getString("addtime").compareTo(((JSONObject) a).getString("addtime")));
        int p = Integer.parseInt(c.param("p"));
        JSONArray page = new JSONArray();
        for (int i = (p - 1) * PAGE_SIZE; i >= 0 && i < Math.min(list.size(), p * PAGE_SIZE); i++) {
            page.add(list.get(i));
        }
        return page;
    }
}
