// Part of the API server stand-in: each user's invite code, totals and invitees, and the rules page.
package com.CyriNix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class InviteServices {

    private static final int PAGE_SIZE = 10;

    static void register(ApiServer s) {
        s.on("Invite.getInvite", c -> {
            JSONObject inv = invite(c);
            JSONObject out = new JSONObject();
            out.put("code", inv.getString("code"));
            out.put("regUrl", s.base + c.data().getJSONObject("invite").getString("regUrl") + inv.getString("code"));
            out.put("chargeTotal", inv.getString("chargeTotal"));
            out.put("profit", inv.getString("profit"));
            out.put("nums", inv.getJSONArray("list").size());
            return out;
        });
        // Newest first, PAGE_SIZE a page; p counts from 1.
        s.on("Invite.getInviteList", c -> {
            int p = Integer.parseInt(c.param("p"));
            JSONArray list = invitees(c);
            JSONArray out = new JSONArray();
            for (int i = Math.max(0, (p - 1) * PAGE_SIZE); i < Math.min(list.size(), p * PAGE_SIZE); i++) {
                out.add(list.get(i));
            }
            return out;
        });
        s.page("invite_rule", "<html><body><h3>邀请规则</h3><p>1. 好友通过你的邀请码或二维码注册，即成为你的邀请好友。</p>"
                + "<p>2. 好友每次充值，你可获得一定比例的收益。</p><p>3. 以作弊手段获得的收益将被取消。</p></body></html>");
    }

    private static JSONArray invitees(ApiServer.Call c) {
        JSONArray list = (JSONArray) invite(c).getJSONArray("list").clone();
        list.sort((a, b) -> ((JSONObject) b).getString("addtime").compareTo(((JSONObject) a).getString("addtime")));
        return list;
    }

    /** The caller's invite record; a user without one gets a new code and nothing else yet. */
    private static JSONObject invite(ApiServer.Call c) {
        JSONObject users = c.data().getJSONObject("invite").getJSONObject("users");
        JSONObject inv = users.getJSONObject(c.user().getString("id"));
        if (inv == null) {
            StringBuilder code = new StringBuilder();
            Random r = new Random();
            for (int i = 0; i < 6; i++) {
                code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(r.nextInt(32)));
            }
            inv = new JSONObject();
            inv.put("code", code.toString());
            inv.put("chargeTotal", "0");
            inv.put("profit", "0");
            inv.put("list", new JSONArray());
            users.put(c.user().getString("id"), inv);
        }
        return inv;
    }
}
