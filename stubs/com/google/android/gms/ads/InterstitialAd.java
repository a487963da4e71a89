// Stand-in for AdMob's InterstitialAd: loads unless MobileAds.noFill; show() logs, closes, unloads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Loads at once; AdMob loads asynchronously and calls onAdLoaded or onAdFailedToLoad.
		loaded = !MobileAds.noFill;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		Log.i("Ads", "interstitial shown: " + adUnitId);
		if (adListener != null) adListener.onAdClosed();
	}
}
