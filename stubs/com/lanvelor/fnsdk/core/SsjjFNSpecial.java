// Stand-in for the publisher SDK (FNSDK core, not served here): the special-API entry. This build carries no special-API adapter, so no API is supported
// and each call answers code 1, a failure (0 is success, as for the SDK's own functions).
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSpecial {
    private static final SsjjFNSpecial instance = new SsjjFNSpecial();

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    public boolean isSurportApi(String api) {
        return false;
    }

    public void invoke(Activity activity, String api, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("special api not supported: " + api);
        if (listener != null) {
            listener.onCallback(1, "not supported: " + api, null);
        }
    }
}
