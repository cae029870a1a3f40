/*
 * Requests are built with get and params, then execute adds uid and token, records the request in
 * PENDING and fetches the URL on a pool thread. The answer is parsed there, and a task on the main
 * looper removes the request from PENDING and calls back unless it was cancelled. cancel only
 * marks requests and removes them; their network fetch still finishes. A missing or unreadable
 * answer becomes onError, and anything parsed becomes onSuccess with its code, msg and info rows.
 */
package com.CyriNix.common.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.CyriNix.common.CommonAppConfig;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one HTTP client: a request names a service ("Module.method", optionally followed by
 * "&k=v" pairs) and its parameters, always carries uid and token, and its answer
 * {"code":0,"msg":"..","info":[..]} reaches the callback on the main thread unless its tag was cancelled.
 */
public class HttpClient {

    /**
     * A cached pool starts threads as needed for concurrent requests and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Callbacks run on the main thread so they can touch views directly.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own lock, since execute, the posted result task and cancel all change it.
     */
    private static final List<HttpClient> PENDING = new ArrayList<>();

    private final String mService;
    private final String mTag;
    private final Uri.Builder mParams = new Uri.Builder();
    /**
     * Written by cancel and read in the main-thread result task.
     */
    private volatile boolean mCanceled;

    private HttpClient(String service, String tag) {
        mService = service;
        mTag = tag;
    }

    public static HttpClient get(String service, String tag) {
        return new HttpClient(service, tag);
    }

    public HttpClient params(String key, Object value) {
        // appendQueryParameter encodes key and value, and String.valueOf makes a null into "null";
        // params("p", 2) adds "p=2".
        mParams.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public void execute(final HttpCallback callback) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        // Added after the caller's params, so they come last in the query.
        params("uid", config.getUid()).params("token", config.getToken());
        // touid 7 on "User.getUserHome" gives HOST +
        // "/appapi/?service=User.getUserHome&touid=7&uid=..&token=.."; the service itself is not
        // encoded.
        final String url = CommonAppConfig.HOST + "/appapi/?service=" + mService + "&" + mParams.build().getEncodedQuery();
        synchronized (PENDING) {
            PENDING.add(this);
        }
        EXECUTOR.execute(() -> {
            JSONObject answer = null;
            try {
                // A connect or read failure, a timeout, an error status (for which getInputStream
                // throws) or invalid JSON all leave answer null, which later means onError.
                answer = JSONObject.parseObject(read(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
            final JSONObject result = answer;
            HANDLER.post(() -> {
                synchronized (PENDING) {
                    // Removed here even when cancel already did; a second remove just finds
                    // nothing.
                    PENDING.remove(this);
                }
                // Checked on the main thread, so a cancel that lands before this point suppresses
                // both onError and onSuccess.
                if (mCanceled || callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onError();
                    return;
                }
                // A missing info array gives an empty one; text elements pass as they are and
                // others are written back as JSON, so [{"id":1},"x"] becomes {"{\"id\":1}", "x"}.
                JSONArray array = result.getJSONArray("info");
                String[] info = new String[array == null ? 0 : array.size()];
                for (int i = 0; i < info.length; i++) {
                    Object o = array.get(i);
                    info[i] = o instanceof String ? (String) o : JSONObject.toJSONString(o);
                }
                // getIntValue reads a missing code as 0, which callers treat as success.
                callback.onSuccess(result.getIntValue("code"), result.getString("msg"), info);
            });
        });
    }

    private static String read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each get 10 seconds; hitting either throws, which ends in onError.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Always decoded as UTF-8, whatever the response headers say.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and failure alike, releasing the connection.
            conn.disconnect();
        }
    }

    /** Drops the callbacks of the pending requests with this tag. */
    public static void cancel(String tag) {
        synchronized (PENDING) {
            Iterator<HttpClient> it = PENDING.iterator();
            while (it.hasNext()) {
                HttpClient c = it.next();
                // Matching requests leave PENDING here as well as being flagged, so a later cancel
                // with the same tag does not see them.
                if (c.mTag.equals(tag)) {
                    c.mCanceled = true;
                    it.remove();
                }
            }
        }
    }
}
