// Stand-in for the app's backend API: an in-process HTTP server (the JDK's com.sun.net.httpserver)
// whose state lives in memory, seeded from seed.json; every service computes its answer from that
// state and from the request.
package com.CyriNix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    /** One service: answers a call or throws Refusal. */
    public interface Service {
        Object call(Call c);
    }

    /** A refused call: a nonzero code and a message. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The request's parameters and the server's state. */
    public class Call {
        public final Map<String, String> params;
        public final String uid;
        /** The answer's message on success. */
        public String msg = "";

        Call(Map<String, String> params) {
            this.params = params;
            this.uid = params.get("uid");
        }

        public String param(String key) {
            String v = params.get(key);
            if (v == null) {
                throw new Refusal(1001, "缺少参数 " + key);
            }
            return v;
        }

        public JSONObject data() {
            return data;
        }

        /** The caller, as the server keeps it. */
        public JSONObject user() {
            return user(uid);
        }

        public JSONObject user(String id) {
            JSONObject u = data.getJSONObject("users").getJSONObject(id);
            if (u == null) {
                throw new Refusal(1002, "用户不存在");
            }
            return u;
        }
    }

    /** A user as others see it: without the token. */
    public static JSONObject publicView(JSONObject u) {
        JSONObject v = (JSONObject) u.clone();
        v.remove("token");
        return v;
    }

    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private JSONObject data;
    private HttpServer http;
    /** The base URL once started. */
    String base;

    public ApiServer() {
        reset();
        LoginServices.register(this);
        UserServices.register(this);
        BonusServices.register(this);
        GreetServices.register(this);
        AuthServices.register(this);
        InviteServices.register(this);
        MessageServices.register(this);
        VipServices.register(this);
        HomeServices.register(this);
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Object u : data.getJSONObject("users").values()) {
            toChat((JSONObject) u);
        }
    }

    /** Registers the user's nickname and avatar with the chat service. */
    static void toChat(JSONObject u) {
        V2TIMService.setProfile(u.getString("id"), u.getString("userNiceName"), u.getString("avatar"));
    }

    public JSONObject data() {
        return data;
    }

    public void on(String service, Service s) {
        services.put(service.toLowerCase(), s);
    }

    /** An HTML page served at /page/NAME, or at NAME when it is a path. */
    public void page(String name, String html) {
        pages.put(name, html);
    }

    /** Starts on a free loopback port; returns the base URL. */
    public String start() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        String body;
        String type = "application/json";
        if (path.startsWith("/page/") || pages.containsKey(path)) {
            body = pages.getOrDefault(path.startsWith("/page/") ? path.substring(6) : path, "<html><body>404</body></html>");
            type = "text/html";
        } else {
            body = answer(query(ex.getRequestURI().getRawQuery())).toJSONString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized JSONObject answer(Map<String, String> params) {
        JSONObject res = new JSONObject();
        String name = String.valueOf(params.get("service"));
        Service s = services.get(name.toLowerCase());
        try {
            if (s == null) {
                throw new Refusal(404, "接口不存在: " + name);
            }
            if (!name.toLowerCase().startsWith("login.")) {
                JSONObject u = data.getJSONObject("users").getJSONObject(String.valueOf(params.get("uid")));
                if (u == null || !u.getString("token").equals(params.get("token"))) {
                    throw new Refusal(700, "登录信息已过期，请重新登录");
                }
            }
            Call call = new Call(params);
            Object out = s.call(call);
            JSONArray info = out instanceof JSONArray ? (JSONArray) out : new JSONArray();
            if (out != null && !(out instanceof JSONArray)) {
                info.add(out);
            }
            res.put("code", 0);
            res.put("msg", call.msg);
            res.put("info", info);
        } catch (Refusal r) {
            res.put("code", r.code);
            res.put("msg", r.getMessage());
            res.put("info", new JSONArray());
        }
        return res;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** Runs the server alone: java ... com.CyriNix.server.ApiServer */
    public static void main(String[] args) throws Exception {
        System.out.println(new ApiServer().start());
    }
}
