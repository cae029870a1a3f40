package com.CyriNix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.server.ApiServer;
import com.alibaba.fastjson.JSONObject;

import java.util.function.BooleanSupplier;

/** Test helper: one stub API server per JVM, HOST pointed at it, and a seeded user's login. */
public final class TestApp {

    private static ApiServer sServer;
    private static String sUrl;

    public static synchronized ApiServer server() {
        if (sServer == null) {
            try {
                sServer = new ApiServer();
                sUrl = sServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        CommonAppConfig.HOST = sUrl;
        return sServer;
    }

    /** Fresh server state, and the seeded user uid saved as the login, as LoginActivity saves it. */
    public static ApiServer login(String uid) {
        ApiServer s = server();
        s.reset();
        JSONObject u = s.data().getJSONObject("users").getJSONObject(uid);
        CommonAppConfig.getInstance().setLoginInfo(uid, u.getString("token"), u.toJSONString());
        return s;
    }

    /** Runs the main looper until cond holds (10 s at most). */
    public static void waitFor(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
