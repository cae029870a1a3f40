/*
 * Cancels requests by tag, and loads the user's profile, saves it through CommonAppConfig and
 * returns the UserBean read back from it.
 */
package com.CyriNix.im.http;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.http.HttpClient;
import com.CyriNix.common.interfaces.CommonCallback;

public class ImHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /** The logged-in user's profile, saved as login saves it. */
    public static void getBaseInfo(final CommonCallback<UserBean> callback) {
        HttpClient.get("User.getBaseInfo", "getBaseInfo").execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a non-zero code or empty info the callback never runs, so callers must not
                // wait on it.
                if (code == 0 && info.length > 0) {
                    CommonAppConfig.getInstance().setUserInfo(info[0]);
                    callback.callback(CommonAppConfig.getInstance().getUserBean());
                }
            }
        });
    }
}
