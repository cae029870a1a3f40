/*
 * Keeps string and boolean values in one private preferences file named "SharedPreferences";
 * missing keys read as an empty string and false.
 */
package com.CyriNix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.CyriNix.common.CommonAppContext;

public class SpUtil {

    private static SpUtil sInstance;
    private final CommonAppContext mApp = CommonAppContext.sInstance;
    private final SharedPreferences mSharedPreferences;

    private SpUtil() {
        mSharedPreferences = mApp.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        // A new instance is built whenever CommonAppContext.sInstance is no longer the object
        // captured in mApp, so reads follow the current app context; the test repeats inside the
        // lock so two threads do not both build one.
        if (sInstance == null || sInstance.mApp != CommonAppContext.sInstance) {
            synchronized (SpUtil.class) {
                if (sInstance == null || sInstance.mApp != CommonAppContext.sInstance) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }
}
