// Stand-in for the Chartboost bridge: each call logs what it does.
package com.social.ChartboostX;

import android.app.Activity;
import android.util.Log;

public class ChartboostXBridge {
	private static final String TAG = "ChartboostXBridge";

	public static void install(Activity activity) {
		Log.i(TAG, "install");
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public static void showInterstitial() {
		Log.i(TAG, "showInterstitial");
	}

	public static void showRewardedVideo() {
		Log.i(TAG, "showRewardedVideo");
	}

	public static void showMoreApps() {
		Log.i(TAG, "showMoreApps");
	}
}
