/*
 * Base activity that creates a GameHelper in onCreate and exposes it along with its
 * GoogleApiClient. Subclasses supply the two sign-in callbacks, which GameHelper invokes. Calling
 * getApiClient before onCreate throws NullPointerException, because mGameHelper is still null.
 */
package com.evnerex.slots.vegas.game.playservices;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private GameHelper mGameHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGameHelper = new GameHelper(this);
	}

	public GameHelper getGameHelper() {
		return mGameHelper;
	}

	public GoogleApiClient getApiClient() {
		return mGameHelper.getApiClient();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
