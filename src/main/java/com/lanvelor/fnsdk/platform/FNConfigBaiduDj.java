/*
 * Channel constants the adapter copies into FNConfig and uses for init and signing.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigBaiduDj {
	public static String fn_gameId = "1486722022207260";
	public static String fn_platformId = "340";
	public static String fn_platformTag = "baidu_dj";
	public static boolean isLandScape = true;
}
