/*
 * Hands plug-in code the activity that Unity's player currently holds, read straight from
 * UnityPlayer.currentActivity.
 */
package com.briredex.renvitix;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class Config {

	/**
	 * Unity's current activity.
	 */
	public static Activity getCurrentActivity() {
		return UnityPlayer.currentActivity;
	}
}
