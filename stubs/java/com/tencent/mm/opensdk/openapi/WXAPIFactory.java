// Stand-in for the WeChat SDK's API factory: WeChat is not installed here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        // WeChat is not installed: no request reaches it
        return req -> false;
    }
}
