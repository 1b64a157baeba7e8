package com.lanvelor.fnsdk.platform;

/**
 * The ids of the channel this build carries; empty until the channel adapter's constructor fills them.
 */
public class FNConfig {
	/**
	 * Empty, not null, until the adapter constructor assigns these.
	 */
	public static String fn_gameId = "";
	public static String fn_platformId = "";
	public static String fn_platformTag = "";
}
