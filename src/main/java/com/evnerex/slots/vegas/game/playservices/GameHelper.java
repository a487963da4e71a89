/*
 * Wraps a GoogleApiClient for a BaseGameActivity, reports the sign-in outcome through the
 * activity's callbacks, and shows plain message dialogs.
 */
package com.evnerex.slots.vegas.game.playservices;

import android.app.AlertDialog;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	private BaseGameActivity mActivity;
	private GoogleApiClient mGoogleApiClient;

	public GameHelper(BaseGameActivity activity) {
		mActivity = activity;
		mGoogleApiClient = new GoogleApiClient(activity);
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		// The outcome is read right after connect, so exactly one of the two callbacks runs on
		// each call, before this method returns.
		mGoogleApiClient.connect();
		if (mGoogleApiClient.isConnected()) {
			mActivity.onSignInSucceeded();
		} else {
			mActivity.onSignInFailed();
		}
	}

	public void makeSimpleDialog(String text) {
		// A null listener makes the OK button only dismiss the dialog.
		new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).show();
	}
}
