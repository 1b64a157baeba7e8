// Stand-in for the publisher SDK (FNSDK core, not served here): its log helper, tag "fnsdk".
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("fnsdk", msg);
    }

    public static void e(String msg) {
        Log.e("fnsdk", msg);
    }
}
