// Stand-in for the publisher SDK (FNSDK core, not served here): its splash banner, which only logs here.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSplashManager {
    public static void showSplash(Activity activity) {
        LogUtil.i("splash shown on " + activity.getClass().getSimpleName());
    }
}
