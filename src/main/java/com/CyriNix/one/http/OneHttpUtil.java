/*
 * Cancels in-flight HTTP requests that carry the given tag, by delegating to HttpClient.
 */
package com.CyriNix.one.http;

import com.CyriNix.common.http.HttpClient;

public class OneHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }
}
