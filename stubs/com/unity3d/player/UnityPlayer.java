// Stand-in for the Unity engine's UnityPlayer: holds the current activity and logs each message
// Unity would receive, as obj.method(arg) under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only logs the call here, whereas Unity delivers it to the named GameObject's method.
     */
    public static void UnitySendMessage(String obj, String method, String arg) {
        Log.i("Unity", obj + "." + method + "(" + arg + ")");
    }
}
