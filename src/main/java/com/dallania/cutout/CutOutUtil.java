/*
 * Reports two pixel sizes of the current Unity activity's screen: the deepest display-cutout safe
 * inset and the status bar height read from the framework's dimension resource. Both static
 * methods read UnityPlayer.currentActivity on each call, keep no state, and return 0 instead of
 * throwing when anything fails.
 */
package com.dallania.cutout;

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

    /**
     * Keeps the largest of the four safe insets, so a cutout on any edge counts; insets of 80, 0,
     * 0, 0 give 80. Below API 28, with no cutout, or with no bounding rects, the result stays 0.
     */
    public static int getCutOutHeight() {
        int cutoutHeight = 0;
        try
        {
            Activity activity = UnityPlayer.currentActivity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutout cutout = activity.getWindow()
                        .getDecorView()
                        .getRootWindowInsets()
                        .getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (!(rects == null || rects.size() == 0)) {

                        int[] array = new int[]{cutout.getSafeInsetTop(), cutout.getSafeInsetBottom(), cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()};

                        for (int insetv : array) {
                            if (insetv > cutoutHeight) {
                                cutoutHeight = insetv;
                            }
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            // Any exception, such as a null activity or null root insets on a detached view, is
            // logged and 0 is returned.
            Log.e(TAG, "getCutOutHeight: ", e);
        }
        return cutoutHeight;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try
        {
            Context context = UnityPlayer.currentActivity;
            int resourceId = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");

            // getIdentifier returns 0 when the name is not found, which leaves the result at 0.
            if (resourceId > 0) {
                statusBarHeight = context.getResources()
                        .getDimensionPixelSize(resourceId);
            }
        } catch (Exception e)
        {
            Log.e(TAG, "getStatusBarHeight: ", e);
        }

        return statusBarHeight;
    }
}
