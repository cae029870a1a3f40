// Part of the API server stand-in: login and the user's own profile.
package com.CyriNix.server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class LoginServices {

    static void register(ApiServer s) {
        // The one-tap sign-in stand-in's token names this device's number: its user, or a new one.
        s.on("Login.userLoginByShanyan", c -> {
            String token = c.param("accessToken");
            if (!token.startsWith("sy-")) {
                throw new ApiServer.Refusal(1003, "一键登录失败");
            }
            String mobile = token.substring(3);
            JSONObject users = c.data().getJSONObject("users");
            JSONObject user = null;
            for (String id : users.keySet()) {
                if (mobile.equals(users.getJSONObject(id).getString("mobile"))) {
                    user = users.getJSONObject(id);
                }
            }
            if (user == null) {
                String id = String.valueOf(1000 + users.size() + 1);
                user = new JSONObject();
                user.put("id", id);
                user.put("userNiceName", "用户" + id);
                user.put("mobile", mobile);
                users.put(id, user);
            }
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            ApiServer.toChat(user);
            return user;
        });
    }
}
