/*
 * Shows short toasts through the application context, from text or a string resource id.
 */
package com.CyriNix.common.utils;

import android.widget.Toast;

import com.CyriNix.common.CommonAppContext;

public class ToastUtil {

    public static void show(String s) {
        Toast.makeText(CommonAppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }

    public static void show(int res) {
        show(WordUtil.getString(res));
    }
}
