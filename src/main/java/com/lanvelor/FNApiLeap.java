/*
 * Declares constants only, with no behaviour: integer result codes 1 and 0, two API name strings,
 * seven login-type strings and one parameter key string. Nothing in this class checks or converts
 * these values.
 */
package com.lanvelor;

public class FNApiLeap {
    // 错误码
    public static final int code_success = 1;
    public static final int code_failure = 0;

    // api名称
    public static final String api_leapGetLoginType = "LeapGetLoginType";

    public static final String api_leapShowPauseAdView = "LeapShowPauseAdView";

    // login type
    public static final String login_type_guest = "Guest";
    public static final String login_type_autoLogin = "AutoLogin";
    public static final String login_type_empty = "Empty";
    public static final String login_type_qq = "QQ";
    public static final String login_type_wechat = "Wechat";
    public static final String login_type_wechatByQR = "WechatByQR";
    public static final String login_type_qqByQR = "QQByQR";

    public static final String param_login_type = "LeapParamLoginType";
}
