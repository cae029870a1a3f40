// Part of the API server stand-in: the user's real-name and real-person verification.
package com.CyriNix.server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class AuthServices {

    static void register(ApiServer s) {
        s.on("Auth.getUserAuth", c -> {
            JSONObject u = c.user();
            JSONObject out = new JSONObject();
            out.put("isUserAuth", u.getIntValue("isUserAuth"));
            out.put("real_name", u.getString("real_name"));
            return out;
        });
        // Records a non-empty name with an 18-character ID number and marks the user verified.
        s.on("Auth.setUserAuth", c -> {
            String name = c.param("real_name").trim();
            String cerNo = c.param("cer_no").trim();
            if (name.isEmpty()) {
                throw new ApiServer.Refusal(1004, "请输入真实姓名");
            }
            if (cerNo.length() != 18) {
                throw new ApiServer.Refusal(1005, "请输入正确的身份证号");
            }
            JSONObject u = c.user();
            u.put("real_name", name);
            u.put("cer_no", cerNo);
            u.put("isUserAuth", 1);
            return null;
        });
        s.on("Auth.getAuthorAuth", c -> {
            JSONObject out = new JSONObject();
            out.put("isAuthorAuth", c.user().getIntValue("isAuthorAuth"));
            return out;
        });
        // A fresh token for one face check, kept on the user until it comes back.
        s.on("Auth.getFaceToken", c -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            c.user().put("faceToken", token);
            JSONObject out = new JSONObject();
            out.put("token", token);
            return out;
        });
        s.on("Auth.setAuthorAuth", c -> {
            JSONObject u = c.user();
            String token = u.getString("faceToken");
            if (token == null || !token.equals(c.param("faceToken"))) {
                throw new ApiServer.Refusal(1006, "认证信息无效，请重新认证");
            }
            u.remove("faceToken");
            u.put("isAuthorAuth", 1);
            return null;
        });
    }
}
