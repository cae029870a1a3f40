/*
 * Singleton, made on first use, that reads screen width in pixels and the status bar height from
 * the app's Resources.
 */
package com.CyriNix.common.utils;

import android.content.res.Resources;

import com.CyriNix.common.CommonAppContext;

public class ScreenDimenUtil {

    private static ScreenDimenUtil sInstance;
    private final Resources mResources;

    private ScreenDimenUtil() {
        mResources = CommonAppContext.sInstance.getResources();
    }

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    public int getScreenWdith() {
        return mResources.getDisplayMetrics().widthPixels;
    }

    public int getStatusBarHeight() {
        int res = mResources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then
        // reported as 0.
        return res > 0 ? mResources.getDimensionPixelSize(res) : 0;
    }
}
