/*
 * Static wrapper over the app's default SharedPreferences for int values. initialize must run
 * first, because prefs stays null until then and any get or put would throw NullPointerException.
 */
package com.evnerex.slots.vegas.game.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evnerex.slots.vegas.game.VegasSlotsActivity;

public class SharedPref {

	private static SharedPreferences prefs;

	public static void initialize() {
		prefs = PreferenceManager.getDefaultSharedPreferences(VegasSlotsActivity.mActivity);
	}

	public static int getIntValue(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static void putValue(String key, int value) {
		// commit writes synchronously, so the value is stored by the time this returns.
		prefs.edit().putInt(key, value).commit();
	}
}
