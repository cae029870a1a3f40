package com.CyriNix.common.utils;

import android.content.Intent;

import com.CyriNix.common.CommonAppContext;

/** Opens screens of the main module by name, from code that cannot import them. */
public class RouteUtil {

    private static void forward(String activity) {
        Intent intent = new Intent();
        intent.setClassName(CommonAppContext.sInstance, "com.CyriNix.main.activity." + activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }

    /** Who looked at me. */
    public static void forwardLookMe() {
        forward("LookMeActivity");
    }

    public static void forwardMyCoin() {
        forward("MyCoinActivity");
    }

    /** The follow notifications. */
    public static void forwardFollow() {
        forward("FollowMsgActivity");
    }

    /** The comment notifications. */
    public static void forwardCommend() {
        forward("CommendMsgActivity");
    }

    /** The like notifications. */
    public static void forwardPraise() {
        forward("PraiseMsgActivity");
    }
}
