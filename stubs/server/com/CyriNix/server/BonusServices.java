// Part of the API server stand-in: daily sign-in (a streak over a seven-day reward list) and the task lists.
package com.CyriNix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class BonusServices {

    static void register(ApiServer s) {
        // The caller's record: the rewards, days signed before today, today's day (0 once signed), the switch.
        s.on("User.Bonus", c -> {
            JSONObject bonus = c.data().getJSONObject("bonus");
            JSONObject rec = record(c);
            int countDay = countDay(rec);
            JSONArray list = new JSONArray();
            for (Object coin : bonus.getJSONArray("list")) {
                list.add(new JSONObject().fluentPut("coin", String.valueOf(coin)));
            }
            JSONObject o = new JSONObject();
            o.put("bonus_list", list);
            o.put("count_day", String.valueOf(countDay));
            o.put("bonus_day", today().equals(rec.getString("last")) ? "0" : String.valueOf(countDay + 1));
            o.put("bonus_switch", bonus.getString("switch"));
            return o;
        });
        // Claims today's reward: once a day, the coins go to the user.
        s.on("User.getBonus", c -> {
            JSONObject bonus = c.data().getJSONObject("bonus");
            JSONObject rec = record(c);
            if (!"1".equals(bonus.getString("switch"))) {
                throw new ApiServer.Refusal(1, "签到未开启");
            }
            if (today().equals(rec.getString("last"))) {
                throw new ApiServer.Refusal(1, "今天已经签到过了");
            }
            int countDay = countDay(rec);
            int coin = bonus.getJSONArray("list").getIntValue(countDay);
            rec.put("count", countDay + 1);
            rec.put("last", today());
            JSONObject user = c.user();
            user.put("coin", user.getLongValue("coin") + coin);
            for (Object t : bonus.getJSONArray("tasks")) {
                if ("sign".equals(((JSONObject) t).getString("on"))) {
                    done(c).put(((JSONObject) t).getString("id"), today());
                }
            }
            return new JSONObject().fluentPut("coin", String.valueOf(coin));
        });
        // The tasks of one type (1 new-user tasks, done once; 2 daily tasks, done today), state "1" when done.
        s.on("Task.getTaskList", c -> {
            String type = c.param("type");
            JSONObject done = done(c);
            JSONArray out = new JSONArray();
            for (Object o : c.data().getJSONObject("bonus").getJSONArray("tasks")) {
                JSONObject t = (JSONObject) o;
                if (type.equals(t.getString("type"))) {
                    String when = done.getString(t.getString("id"));
                    boolean isDone = when != null && ("1".equals(type) || today().equals(when));
                    out.add(new JSONObject().fluentPut("id", t.getString("id")).fluentPut("name", t.getString("name"))
                            .fluentPut("coin", t.getString("coin")).fluentPut("state", isDone ? "1" : "0"));
                }
            }
            return out;
        });
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** Days signed in a row before today: the streak goes on from yesterday, a full week starts over. */
    private static int countDay(JSONObject rec) {
        String last = rec.getString("last");
        if (today().equals(last)) {
            return rec.getIntValue("count");
        }
        if (LocalDate.now().minusDays(1).toString().equals(last)) {
            return rec.getIntValue("count") % 7;
        }
        return 0;
    }

    private static JSONObject record(ApiServer.Call c) {
        return child(c.data().getJSONObject("bonus").getJSONObject("records"), c.uid);
    }

    private static JSONObject done(ApiServer.Call c) {
        return child(record(c), "done");
    }

    private static JSONObject child(JSONObject parent, String key) {
        JSONObject o = parent.getJSONObject(key);
        if (o == null) {
            o = new JSONObject();
            parent.put(key, o);
        }
        return o;
    }
}
