package com.CyriNix.common;

/** Pages the app shows in a WebView, served by the API host. */
public class HtmlConfig {

    public static final String USER_AGREEMENT = CommonAppConfig.HOST + "/page/user_agreement";
    public static final String PRIVACY = CommonAppConfig.HOST + "/page/privacy";
    public static final String INVITE_RULE = CommonAppConfig.HOST + "/page/invite_rule";
    public static final String VIP_PROTOCOL = CommonAppConfig.HOST + "/page/vip_protocol";
    /** Where Alipay reports a paid VIP order to the server. */
    public static final String ALI_PAY_VIP_URL = CommonAppConfig.HOST + "/appapi/pay/notify_ali_vip";
}
