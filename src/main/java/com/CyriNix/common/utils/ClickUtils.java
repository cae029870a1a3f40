/*
 * Debounces clicks through one static record of the last accepted view and its time, shared by
 * every caller of the class.
 */
package com.CyriNix.common.utils;

import android.view.View;

public class ClickUtils {

    private static View lastClickView;

    private static long lastClickTime;

    private static final long DEFAULT_INTERVAL = 1000;

    public static boolean isClickable(View v) {
        return isClickable(v, DEFAULT_INTERVAL);
    }

    // Rejects a repeated click on the same view within the given interval (ms)
    public static boolean isClickable(View v, long interval) {
        long currentTime = System.currentTimeMillis();
        boolean isClickable;
        if (v == lastClickView) {
            // With the default 1000 ms, clicks at 0 and 600 on one view give true then false, and
            // a rejected click leaves the stored time unchanged.
            if (currentTime - lastClickTime < interval) {
                isClickable = false;
            } else {
                lastClickTime = currentTime;
                isClickable = true;
            }
        } else {
            lastClickTime = currentTime;
            lastClickView = v;
            isClickable = true;
        }
        return isClickable;
    }

}
