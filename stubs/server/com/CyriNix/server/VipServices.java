// Part of the API server stand-in: the user's VIP state, plans, pay types, coin purchase and pay orders.
package com.CyriNix.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class VipServices {

    static void register(ApiServer s) {
        s.on("Vip.getMyVip", c -> {
            JSONObject u = c.user();
            JSONObject vip = vip(c);
            JSONObject o = new JSONObject();
            o.put("isvip", u.getIntValue("isvip"));
            o.put("is_svip", u.getIntValue("is_svip"));
            o.put("endtime", u.getString("vip_endtime"));
            o.put("list", vip.get("plans"));
            o.put("paylist", vip.get("paylist"));
            o.putAll(vip.getJSONObject("pay_config"));
            return o;
        });
        s.on("Vip.listVip", c -> {
            JSONObject o = new JSONObject();
            o.put("vip", vip(c).get("plans"));
            return o;
        });
        // The plan's price in coins; VIP runs its days on from today or from the current end.
        s.on("Vip.buyVipWithCoin", c -> {
            JSONObject plan = plan(c);
            JSONObject u = c.user();
            int price = plan.getIntValue("coinMoney");
            if (u.getIntValue("coin") < price) {
                throw new ApiServer.Refusal(1005, "余额不足，请先充值");
            }
            LocalDate from = LocalDate.now();
            if (u.getIntValue("isvip") == 1 && LocalDate.parse(u.getString("vip_endtime")).isAfter(from)) {
                from = LocalDate.parse(u.getString("vip_endtime"));
            }
            u.put("coin", u.getIntValue("coin") - price);
            u.put("isvip", 1);
            u.put("vip_endtime", from.plusDays(plan.getIntValue("days")).toString());
            JSONObject o = new JSONObject();
            o.put("coin", u.get("coin"));
            o.put("endtime", u.get("vip_endtime"));
            c.msg = "购买成功";
            return o;
        });
        // Orders for the plan's price, created unpaid; only a payment provider's report would mark one paid.
        for (String name : new String[]{"Vip.GetAliOrder", "Vip.GetWxOrder", "Vip.GetNiudunOrder",
                "Vip.getLakalaOrder", "Vip.GetSandeOrder", "Vip.getAliOrderh5"}) {
            s.on(name, c -> {
                JSONObject plan = plan(c);
                JSONObject orders = vip(c).getJSONObject("orders");
                String id = c.uid + "_" + System.currentTimeMillis() + "_" + (orders.size() + 1);
                JSONObject order = new JSONObject();
                order.put("orderid", id);
                order.put("uid", c.uid);
                order.put("vipid", plan.getString("id"));
                order.put("money", plan.getString("coinMoney"));
                order.put("service", name);
                order.put("status", 0);
                orders.put(id, order);
                JSONObject o = new JSONObject();
                o.put("orderid", id);
                o.put("prepayid", "wx" + id);
                o.put("href", s.base + "/page/vip_pay?orderid=" + id);
                return o;
            });
        }
        s.on("Charge.checkOrder", c -> {
            JSONObject order = vip(c).getJSONObject("orders").getJSONObject(c.param("orderid"));
            if (order == null || !c.uid.equals(order.getString("uid"))) {
                throw new ApiServer.Refusal(1006, "订单不存在");
            }
            if (order.getIntValue("status") != 1) {
                throw new ApiServer.Refusal(1007, "订单未支付");
            }
            return order;
        });
        s.page("vip_protocol", "<html><head><title>会员服务协议</title></head><body><h3>会员服务协议</h3>"
                + "<p>会员权益自开通之日起按所购套餐天数生效，续费顺延。已开通的会员服务不支持退款。</p></body></html>");
        s.page("vip_pay", "<html><head><title>支付宝支付</title></head><body><p>支付宝不可用，订单未支付。</p></body></html>");
    }

    private static JSONObject vip(ApiServer.Call c) {
        return c.data().getJSONObject("vip");
    }

    private static JSONObject plan(ApiServer.Call c) {
        String id = c.param("vipid");
        for (Object p : vip(c).getJSONArray("plans")) {
            if (id.equals(((JSONObject) p).getString("id"))) {
                return (JSONObject) p;
            }
        }
        throw new ApiServer.Refusal(1004, "会员套餐不存在");
    }
}
