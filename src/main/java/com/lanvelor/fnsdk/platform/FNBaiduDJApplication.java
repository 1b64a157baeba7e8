/*
 * Initializes the DKPlatform SDK with this Application when the application is created.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Application;

import com.duoku.platform.single.DKPlatform;

public class FNBaiduDJApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DKPlatform.getInstance().invokeBDInitApplication(this);
    }
}
