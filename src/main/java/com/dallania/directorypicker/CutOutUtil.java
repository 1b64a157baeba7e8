/*
 * Measures the deepest display-cutout safe inset and the status bar height, in pixels, for the
 * current Unity activity. Each branch is logged at info level, and the result is 0 on any failure.
 */
package com.dallania.directorypicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class CutOutUtil {

    private static final String TAG = "CutOutUtil";

    public static int getCutOutHeight() {
        int cutoutHeight = 0;
        try
        {
            Activity activity = UnityPlayer.currentActivity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Fetches the cutout once only to log it under the "Chicken-" tag; the lookup is
                // repeated below for the value that is actually used.
                Log.i("Chicken-", "cutout: " + activity.getWindow()
                        .getDecorView()
                        .getRootWindowInsets()
                        .getDisplayCutout());
                DisplayCutout cutout = activity.getWindow()
                        .getDecorView()
                        .getRootWindowInsets()
                        .getDisplayCutout();
                if (cutout == null) {
                    Log.i(TAG, "Cutout==null, is not notch screen");
                } else {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects == null || rects.size() == 0) {
                        Log.i(TAG, "Rects==null || rects.size()==0, is not notch screen");
                    } else {
                        Log.i(TAG, "rect size:" + rects.size());

                        // Any edge can hold the cutout, so the largest inset wins; in landscape,
                        // insets of 0, 0, 96, 0 give 96.
                        int[] array = new int[]{cutout.getSafeInsetTop(), cutout.getSafeInsetBottom(), cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()};

                        for (int insetv : array) {
                            if (insetv > cutoutHeight) {
                                cutoutHeight = insetv;
                            }
                        }
                        Log.i(TAG, "GetCutOut: " + cutoutHeight);
                    }
                }
            } else {
                // DisplayCutout exists only from API 28 (P), so earlier versions return 0.
                Log.i(TAG, "android version is less than 28,value is " + Build.VERSION.SDK_INT);
            }
        } catch (Exception e)
        {
            // A null activity or null root insets land here; the error is logged and 0 is
            // returned.
            Log.e(TAG, "getCutOutHeight: ", e);
        }
        return cutoutHeight;
    }

    public static int getStatusBarHeight() {
        // Not initialised here; every path below, including the catch, assigns it before the
        // return.
        int statusBarHeight;
        try
        {
            Context context = UnityPlayer.currentActivity;
            int resourceId = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");

            // getIdentifier returns 0 for an unknown name, which selects the 0 branch.
            if (resourceId > 0) {
                statusBarHeight = context.getResources()
                        .getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = 0;
            }
            Log.i(TAG, "getStatusBarHeight: " + statusBarHeight);
        } catch (Exception e)
        {
            // Reassigned here because the exception may come before either branch has set a value.
            statusBarHeight = 0;
            Log.e(TAG, "getStatusBarHeight: ", e);
        }

        return statusBarHeight;
    }
}
