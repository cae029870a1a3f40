// Part of the API server stand-in: each user's three greeting switches ("0" off, "1" on).
package com.CyriNix.server;

import com.alibaba.fastjson.JSONObject;

class GreetServices {

    static void register(ApiServer s) {
        s.on("Greet.getHellostate", GreetServices::state);
        s.on("Greet.setHelloVoice", c -> set(c, "voice_state"));
        s.on("Greet.setHelloPhoto", c -> set(c, "photo_state"));
        s.on("Greet.setHelloText", c -> set(c, "text_state"));
    }

    /** The caller's switches, all "0" until set. */
    private static JSONObject state(ApiServer.Call c) {
        JSONObject all = c.data().getJSONObject("greet");
        JSONObject st = all.getJSONObject(c.uid);
        if (st == null) {
            st = new JSONObject();
            st.put("voice_state", "0");
            st.put("photo_state", "0");
            st.put("text_state", "0");
            all.put(c.uid, st);
        }
        return st;
    }

    private static Object set(ApiServer.Call c, String field) {
        String state = c.param("state");
        if (!"0".equals(state) && !"1".equals(state)) {
            throw new ApiServer.Refusal(1001, "设置失败：状态只能是开或关");
        }
        state(c).put(field, state);
        return null;
    }
}
