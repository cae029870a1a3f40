package com.CyriNix.common;

/** Pages the app shows in a WebView, served by the API host. */
public class HtmlConfig {

    public static final String USER_AGREEMENT = CommonAppConfig.HOST + "/page/user_agreement";
    public static final String PRIVACY = CommonAppConfig.HOST + "/page/privacy";
    public static final String INVITE_RULE = CommonAppConfig.HOST + "/page/invite_rule";
}
