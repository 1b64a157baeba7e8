package com.lanvelor.fnsdk.platform;

/**
 * The channel adapter the SDK creates by this name: FNAdapterBaiduDj's constructor is package-private.
 */
public class FNAdapter extends FNAdapterBaiduDj {
}
