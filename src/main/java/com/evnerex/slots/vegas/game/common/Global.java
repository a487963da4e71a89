/*
 * Holds game-wide mutable static state that any class can read or change: coin pack sizes and
 * per-pack purchase flags, bar positions, spin and ad counters, and the music resource ids.
 * check() sets TREAT_SPECIAL from one activity's screen size.
 */
package com.evnerex.slots.vegas.game.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evnerex.slots.vegas.game.R;

public class Global {

	/**
	 * Coin amounts for the purchasable packs, each matched by an isPurchased flag below.
	 */
	public static final int COIN_BUY1000 = 1000;
	public static final int COIN_BUY3200 = 3200;
	public static final int COIN_BUY8000 = 8000;
	public static final int COIN_BUY20000 = 20000;
	public static final int COIN_BUY80000 = 80000;
	public static final int COIN_BUY200000 = 200000;
	
	/**
	 * These flags are plain statics, so they start false each time the process starts.
	 */
	public static boolean isPurchasedCOIN_1000 = false;
	public static boolean isPurchasedCOIN_3200 = false;
	public static boolean isPurchasedCOIN_8000 = false;
	public static boolean isPurchasedCOIN_20000 = false;
	public static boolean isPurchasedCOIN_80000 = false;
	public static boolean isPurchasedCOIN_200000 = false;
	
	public static float TOP_BAR_POS_Y = 0.97f;
	public static float BOTTOM_BAR_POS_Y = 0.1f;
	
	public static boolean TREAT_SPECIAL = false;
	
	public static int numOfSpins = 0;
	public static int orderOfAds = 0;
	
	public static int ADS_INTERVAL = 7;
	
	public static boolean IS_CHARTBOOST_ENABLED = false;
	
	// sound theme group
	public static int CURRENT_SOUND_THEME = 0;
	/**
	 * Raw resource ids from the generated R class, one per music theme.
	 */
	public static int SOUND_THEME_1 = R.raw.music_theme_1;
	public static int SOUND_THEME_2 = R.raw.music_theme_2;
	public static int SOUND_THEME_3 = R.raw.music_theme_3;
	public static int SOUND_THEME_4 = R.raw.music_theme_4;
	
	/**
	 * Only sets TREAT_SPECIAL and never clears it, so a true value stays for the process lifetime.
	 */
	public static void check(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int deviceRealHeight = dm.heightPixels;
		int deviceRealWidth = dm.widthPixels;
		
		Log.i("hackyhack", "width: " + deviceRealWidth);
		Log.i("hackyhack", "height: " + deviceRealHeight);
		
		// Exact match only: a 540-wide, 960-high reading does not set the flag, so orientation
		// matters.
		if (deviceRealWidth == 960 && deviceRealHeight == 540) { 
			Log.i("hackyhack", "should treat special, because stupid top bar gone!");
			TREAT_SPECIAL = true;
		}
	}
}
