package com.briredex.renvitix;

import java.lang.reflect.Method;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

/**
 * Network stuff
 *
 */
public class NetworkStuff {

	/**
	 * Check if there is a connection to the network
	 * 
	 * @return true if there is at least some type of connection
	 */
	public static boolean isNetworkConnected() {
		return connManager().getActiveNetworkInfo() != null ? connManager().getActiveNetworkInfo().isConnected() : false;
	}

	/**
	 * Get the subnet mask of the device
	 * 
	 * @return subnet
	 */
	public static String getSubnet() {
		String subnet;
		if (isAPMode()) {
			// Fixed /24 mask that pairs with the fixed hotspot addresses.
			subnet = "255.255.255.0";
		} else {
			// Values come from the Wi-Fi DHCP lease, so they only reflect the Wi-Fi link.
			DhcpInfo info = wifiManager().getDhcpInfo();
			subnet = intToIp(info.netmask);
		}
		return subnet;
	}

	/**
	 * Get the current IP address
	 * 
	 * @return IP address
	 */
	public static String getIPAddress() {
		String ipAddress;
		if (isAPMode()) {
			// In hotspot mode this address is fixed, not read from the device.
			ipAddress = "192.168.43.1";
		} else {
			DhcpInfo info = wifiManager().getDhcpInfo();
			ipAddress = intToIp(info.ipAddress);
		}
		return ipAddress;
	}

	/**
	 * Get the gateway address
	 * 
	 * @return gateway
	 */
	public static String getGateway() {
		String gateway;
		if (isAPMode()) {
			gateway = "192.168.43.1";
		} else {
			DhcpInfo info = wifiManager().getDhcpInfo();
			gateway = intToIp(info.gateway);
		}
		return gateway;
	}

	// Hidden WifiManager API; state 13 means the hotspot is enabled
	private static boolean isAPMode() {
		try {
			Method method = wifiManager().getClass().getMethod("getWifiApState");
			// Any reflection or unboxing failure is caught below, so the caller falls back to the
			// DHCP values.
			return  (Integer) method.invoke(wifiManager()) == 13;
		} catch (Exception e) {}
		return false;
	}

	private static String intToIp(int i) {
		return (i & 0xFF) + "." +
			((i >>>= 8) & 0xFF) + "." +
			((i >>>= 8) & 0xFF) + "." +
			((i >>>= 8) & 0xFF);
	}

	private static ConnectivityManager connManager() {
		return (ConnectivityManager) Config.getCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static WifiManager wifiManager() {
		return (WifiManager) Config.getCurrentActivity().getSystemService(Context.WIFI_SERVICE);
	}

}
