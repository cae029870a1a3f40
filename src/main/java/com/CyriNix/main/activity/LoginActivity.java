/*
 * Runs the one-tap sign-in. main sets the sign-in page's agreement and privacy links, opens it,
 * and on code 1000 posts its token to the server. A good reply saves the user's id, token and full
 * record as the login, then hands over to MainActivity; any failure only shows the message.
 */
package com.CyriNix.main.activity;

import android.content.Intent;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.HtmlConfig;
import com.CyriNix.common.activity.AbsActivity;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.utils.ToastUtil;
import com.CyriNix.main.R;
import com.CyriNix.main.http.MainHttpUtil;
import com.CyriNix.main.utils.ConfigUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

/** The one-tap login page: the sign-in service's token becomes the user at the server. */
public class LoginActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getGConfig(this, HtmlConfig.USER_AGREEMENT, HtmlConfig.PRIVACY));
        OneKeyLoginManager.getInstance().openLoginAuth(this, (code, result) -> {
            // Any code but 1000 counts as failure, and result is shown as text without being
            // parsed as JSON.
            if (code != 1000) {
                ToastUtil.show(result);
                return;
            }
            MainHttpUtil.loginByShanyan(JSON.parseObject(result).getString("token"), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code != 0 || info.length == 0) {
                        ToastUtil.show(msg);
                        return;
                    }
                    JSONObject user = JSON.parseObject(info[0]);
                    CommonAppConfig.getInstance().setLoginInfo(user.getString("id"), user.getString("token"), info[0]);
                    // finish takes the login page off the stack, so pressing back from the tab
                    // host does not lead back to it.
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
            });
        });
    }
}
