// Stand-in for Play services' GoogleApiClient: connects when the device has a Google account.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;

public class GoogleApiClient {
	private final Context context;
	private boolean connected;

	public GoogleApiClient(Context context) {
		this.context = context;
	}

	public void connect() {
		connected = AccountManager.get(context).getAccountsByType("com.google").length > 0;
	}

	public boolean isConnected() {
		return connected;
	}
}
