/*
 * Keeps the login session (uid, token and the user's profile) in memory, backed by SpUtil so it
 * survives restarts, plus a menu list and server settings that live only in memory. getInstance
 * rebuilds the shared instance whenever CommonAppContext.sInstance differs from the one it
 * captured, which empties every in-memory cache. The uid, token and profile getters read from
 * SpUtil only while their cached value is empty, and the setters update memory first and then
 * SpUtil. HttpClient and WebViewActivity take uid and token from here for every request and page.
 */
package com.CyriNix.common;

import android.text.TextUtils;

import com.CyriNix.common.bean.ConfigBean;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.bean.UserItemBean;
import com.CyriNix.common.utils.SpUtil;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class CommonAppConfig {

    /** The API's base URL: a setting (system property "cyrinix.host"), this machine's loopback by default. */
    public static String HOST = System.getProperty("cyrinix.host", "http://127.0.0.1:8080");

    /**
     * SpUtil keys for the saved session and the do-not-disturb switch; renaming one leaves values
     * saved under the old key unreadable.
     */
    private static final String UID = "uid";
    private static final String TOKEN = "token";
    private static final String USER_INFO = "userInfo";
    private static final String DISTURB = "switchDisturb";

    private static CommonAppConfig sInstance;
    private final CommonAppContext mApp = CommonAppContext.sInstance;
    private String mUid;
    private String mToken;
    private UserBean mUserBean;
    private List<UserItemBean> mUserItemList;
    private ConfigBean mConfig;

    public static CommonAppConfig getInstance() {
        // An instance made before Application.onCreate captured a null context, so it is replaced
        // once sInstance is set, discarding whatever it had cached.
        if (sInstance == null || sInstance.mApp != CommonAppContext.sInstance) {
            synchronized (CommonAppConfig.class) {
                if (sInstance == null || sInstance.mApp != CommonAppContext.sInstance) {
                    sInstance = new CommonAppConfig();
                }
            }
        }
        return sInstance;
    }

    public String getUid() {
        // Null and "" both count as empty, so while nothing is saved every call asks SpUtil again.
        if (TextUtils.isEmpty(mUid)) {
            mUid = SpUtil.getInstance().getStringValue(UID);
        }
        return mUid;
    }

    public String getToken() {
        if (TextUtils.isEmpty(mToken)) {
            mToken = SpUtil.getInstance().getStringValue(TOKEN);
        }
        return mToken;
    }

    public boolean isLogin() {
        // Both values must be non-empty; a uid without a token counts as logged out.
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    /** Saves the login: uid, token and the user's JSON. */
    public void setLoginInfo(String uid, String token, String userJson) {
        // Memory is set before SpUtil so the getters return the new values at once.
        mUid = uid;
        mToken = token;
        SpUtil.getInstance().setStringValue(UID, uid);
        SpUtil.getInstance().setStringValue(TOKEN, token);
        setUserInfo(userJson);
    }

    public void setUserInfo(String userJson) {
        // The profile is parsed before its text is saved, so getUserBean and the stored JSON
        // describe the same user.
        mUserBean = JSON.parseObject(userJson, UserBean.class);
        SpUtil.getInstance().setStringValue(USER_INFO, userJson);
    }

    public UserBean getUserBean() {
        // Loaded lazily; if nothing was saved the bean stays null and later calls look again.
        if (mUserBean == null) {
            String json = SpUtil.getInstance().getStringValue(USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                mUserBean = JSON.parseObject(json, UserBean.class);
            }
        }
        return mUserBean;
    }

    public List<UserItemBean> getUserItemList() {
        // Never persisted: null until setUserItemList runs, and lost whenever getInstance builds a
        // new instance.
        return mUserItemList;
    }

    public void setUserItemList(List<UserItemBean> list) {
        mUserItemList = list;
    }

    /** The settings that came with the base info. */
    public ConfigBean getConfig() {
        return mConfig;
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
    }

    /** true while the user has no bound mobile number: the app then asks to bind one. */
    public boolean getMobile() {
        // No saved user also counts as having no bound number.
        UserBean u = getUserBean();
        return u == null || TextUtils.isEmpty(u.getMobile());
    }

    public boolean getUserSwitchDisturb() {
        // Not cached in a field; every call reads SpUtil.
        return SpUtil.getInstance().getBooleanValue(DISTURB);
    }

    public void setUserSwitchDisturb(boolean disturb) {
        SpUtil.getInstance().setBooleanValue(DISTURB, disturb);
    }
}
