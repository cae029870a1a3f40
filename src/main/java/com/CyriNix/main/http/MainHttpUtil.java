/*
 * Wraps the main module's server calls. Each method names a "Service.method" endpoint and a second
 * string for HttpClient.get, adds its params and hands the response to the caller's HttpCallback.
 * getBaseInfo is the only one that reads the response itself: it stores the user, menu list and
 * config in CommonAppConfig before calling back. cancel forwards a tag to HttpClient.cancel.
 */
package com.CyriNix.main.http;

import com.CyriNix.common.CommonAppConfig;
import com.CyriNix.common.bean.ConfigBean;
import com.CyriNix.common.bean.UserBean;
import com.CyriNix.common.bean.UserItemBean;
import com.CyriNix.common.http.HttpCallback;
import com.CyriNix.common.http.HttpClient;
import com.CyriNix.common.interfaces.CommonCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MainHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /** Turns the one-tap sign-in token into the user. */
    public static void loginByShanyan(String token, HttpCallback callback) {
        HttpClient.get("Login.userLoginByShanyan", "loginByShanyan")
                .params("accessToken", token)
                .execute(callback);
    }

    /** The user's base info: saves the user and the menu list, hands back the user and the raw object. */
    public static void getBaseInfo(final CommonCallback<Object[]> commonCallback) {
        HttpClient.get("User.getBaseInfo", "getBaseInfo")
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Nothing is stored and the callback is not called unless code is 0 and
                        // info has an element, so a failed request reaches no callback at all.
                        if (code == 0 && info.length > 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            // The raw JSON string is stored as the user info, while "list" and
                            // "config" are parsed from the same object into UserItemBeans and a
                            // ConfigBean.
                            CommonAppConfig.getInstance().setUserInfo(info[0]);
                            CommonAppConfig.getInstance().setUserItemList(JSON.parseArray(obj.getString("list"), UserItemBean.class));
                            CommonAppConfig.getInstance().setConfig(obj.getObject("config", ConfigBean.class));
                            if (commonCallback != null) {
                                // The array is [UserBean parsed from info[0], the raw JSONObject],
                                // so callers index 0 and 1 and cast each.
                                commonCallback.callback(new Object[]{JSON.parseObject(info[0], UserBean.class), obj});
                            }
                        }
                    }
                });
    }

    public static void getUserBanList(int p, HttpCallback callback) {
        HttpClient.get("User.getUserBanList", "getUserBanList")
                .params("p", p)
                .execute(callback);
    }

    /**
     * The flag goes out under isdisturb as 1 for true and 0 for false.
     */
    public static void setDisturbSwitch(boolean isDisturb, HttpCallback callback) {
        HttpClient.get("User.setDisturbSwitch", "setDisturbSwitch")
                .params("isdisturb", isDisturb ? 1 : 0)
                .execute(callback);
    }

    /**
     * The response carries the voice, photo and text greeting switches that GreetingBean reads.
     */
    public static void getHellostate(HttpCallback callback) {
        HttpClient.get("Greet.getHellostate", "getAuthStatus")
                .execute(callback);
    }

    /**
     * state is sent unchanged, here and in the photo and text setters; GreetingBean reads "1" as
     * on, so callers should send the same encoding.
     */
    public static void setHelloVoice(String state, HttpCallback callback) {
        HttpClient.get("Greet.setHelloVoice", "setHelloVoice")
                .params("state", state)
                .execute(callback);
    }

    public static void setHelloPhoto(String state, HttpCallback callback) {
        HttpClient.get("Greet.setHelloPhoto", "setHelloPhoto")
                .params("state", state)
                .execute(callback);
    }

    public static void setHelloText(String state, HttpCallback callback) {
        HttpClient.get("Greet.setHelloText", "setHelloText")
                .params("state", state)
                .execute(callback);
    }

    public static void invite(HttpCallback callback) {
        HttpClient.get("Invite.getInvite", "invite")
                .execute(callback);
    }

    public static void getInviteList(int p, HttpCallback callback) {
        HttpClient.get("Invite.getInviteList", "getInviteList")
                .params("p", p)
                .execute(callback);
    }

    /** The sign-in record: rewards, days signed, today's state and the switch. */
    public static void requestBonus(HttpCallback callback) {
        HttpClient.get("User.Bonus", "requestBonus")
                .execute(callback);
    }

    /** Claims today's sign-in reward. */
    public static void getBonus(HttpCallback callback) {
        HttpClient.get("User.getBonus", "getBonus")
                .execute(callback);
    }

    /** The tasks of one type: 1 = 新手任务, 2 = 每日任务. */
    public static void getTaskList(int type, HttpCallback callback) {
        HttpClient.get("Task.getTaskList", "getTaskList")
                .params("type", type)
                .execute(callback);
    }

    public static void getMyVip(HttpCallback callback) {
        HttpClient.get("Vip.getMyVip", "getMyVip")
                .execute(callback);
    }

    public static void listVip(HttpCallback callback) {
        HttpClient.get("Vip.listVip", "listVip")
                .execute(callback);
    }

    /**
     * Pays with coins, sending the plan id as vipid; PayPal payments go through VipActivity
     * instead.
     */
    public static void buyVipWithCoin(String vipId, HttpCallback callback) {
        HttpClient.get("Vip.buyVipWithCoin", "buyVipWithCoin")
                .params("vipid", vipId)
                .execute(callback);
    }

    /** The user's real-name state: isUserAuth and the recorded name. */
    public static void getUserAuth(HttpCallback callback) {
        HttpClient.get("Auth.getUserAuth", "getUserAuth")
                .execute(callback);
    }

    /**
     * Both values go out as given under real_name and cer_no, with no checks made here.
     */
    public static void setUserAuth(String realName, String cerNo, HttpCallback callback) {
        HttpClient.get("Auth.setUserAuth", "setUserAuth")
                .params("real_name", realName)
                .params("cer_no", cerNo)
                .execute(callback);
    }

    /** The user's real-person state: isAuthorAuth. */
    public static void getAuthorAuth(HttpCallback callback) {
        HttpClient.get("Auth.getAuthorAuth", "getAuthorAuth")
                .execute(callback);
    }

    /** A token for one face check. */
    public static void getFaceToken(HttpCallback callback) {
        HttpClient.get("Auth.getFaceToken", "getFaceToken")
                .execute(callback);
    }

    /** Hands back the token of a passed face check. */
    public static void setAuthorAuth(String token, HttpCallback callback) {
        // The token is sent as faceToken; it is the one getFaceToken issued, so getFaceToken and
        // the face check come before this call.
        HttpClient.get("Auth.setAuthorAuth", "setAuthorAuth")
                .params("faceToken", token)
                .execute(callback);
    }

    /** The header media of a user's home: info[0] = {"video", "photos"}. */
    public static void getUserAlbum(String touid, HttpCallback callback) {
        HttpClient.get("User.getUserAlbum", "getUserAlbum")
                .params("touid", touid)
                .execute(callback);
    }

    /** A user's posts, newest first. */
    public static void getUserDynamic(String touid, HttpCallback callback) {
        HttpClient.get("Dynamic.getUserDynamic", "getUserDynamic")
                .params("touid", touid)
                .execute(callback);
    }

    /** Follows touid, or unfollows when already following: info[0].isattent is the new state. */
    public static void setAttent(String touid, HttpCallback callback) {
        // The server toggles the state, so each tap should send exactly one request, or a second
        // one undoes the first.
        HttpClient.get("User.setAttent", "setAttent")
                .params("touid", touid)
                .execute(callback);
    }
}
