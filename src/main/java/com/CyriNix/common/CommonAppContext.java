/*
 * Application that publishes itself as sInstance on start, the value CommonAppConfig.getInstance
 * checks, then starts ImMessageUtil.
 */
package com.CyriNix.common;

import android.app.Application;

import com.CyriNix.im.utils.ImMessageUtil;

public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    public static CommonAppContext getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the IM setup so anything that setup reaches through getInstance already sees
        // this context.
        sInstance = this;
        ImMessageUtil.getInstance().init();
    }
}
