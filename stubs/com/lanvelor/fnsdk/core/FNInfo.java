// Stand-in for the publisher SDK (FNSDK core, not served here): the channel ids, read from the channel's FNConfig.
package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.platform.FNConfig;

public class FNInfo {
    public static String getRawFNPid() {
        return FNConfig.fn_platformId;
    }

    public static String getRawFNPTag() {
        return FNConfig.fn_platformTag;
    }
}
