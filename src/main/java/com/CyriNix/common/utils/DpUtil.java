/*
 * Converts dp to pixels by the app's display density, adding 0.5 so truncation rounds.
 */
package com.CyriNix.common.utils;

import com.CyriNix.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        return (int) (CommonAppContext.sInstance.getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }
}
