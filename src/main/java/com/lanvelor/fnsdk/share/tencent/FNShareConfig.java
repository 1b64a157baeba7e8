/*
 * Holds public static, non-final plugin tag, plugin id and QQ app id settings.
 */
package com.lanvelor.fnsdk.share.tencent;

public class FNShareConfig
{
    public static String fn_pluginTag = "tencent";
    public static String fn_pluginId = "10";
    public static String qqAppId = "YOUR_QQ_APP_ID";
}
