// Stand-in for the Unity engine's UnityPlayerActivity: makes itself Unity's current activity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Unlike Unity's activity, this creates and shows no player view.
        UnityPlayer.currentActivity = this;
    }
}
