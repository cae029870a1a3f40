package com.CyriNix.common.utils;

public class ClickUtil {

    /** Debounce for clicks that name no view, through ClickUtils: false within 500 ms of the last one. */
    public static boolean canClick() {
        return ClickUtils.isClickable(null, 500);
    }
}
