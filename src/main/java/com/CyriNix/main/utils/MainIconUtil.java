package com.CyriNix.main.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class MainIconUtil {

    /** The dot by a user's avatar: 1 online (green), 2 busy (orange), else offline (grey). */
    public static Drawable getOnLineColor(int onLineStatus) {
        if (onLineStatus == 1) {
            return new ColorDrawable(0xFF3CC864);
        }
        if (onLineStatus == 2) {
            return new ColorDrawable(0xFFFF9A2E);
        }
        return new ColorDrawable(0xFFB4B4B4);
    }
}
