// Stand-in for the Chartboost bridge: the show calls log.
package com.social.ChartboostX;

import android.app.Activity;
import android.util.Log;

public class ChartboostXBridge {
	private static final String TAG = "ChartboostXBridge";

	public static void install(Activity activity) {
	}

	public static void onStart() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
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
