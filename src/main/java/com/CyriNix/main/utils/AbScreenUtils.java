package com.CyriNix.main.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class AbScreenUtils {

    /** The screen's width, in dp when isDp, else in pixels. */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return isDp ? (int) (dm.widthPixels / dm.density) : dm.widthPixels;
    }
}
