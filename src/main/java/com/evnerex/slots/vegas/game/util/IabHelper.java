/*
 * Binds the Play billing service in startSetup and records whether version 3 in-app billing is
 * supported. Inventory queries, purchases and consumes each claim a single busy flag through
 * flagStartAsync and release it through flagEndAsync. The purchase flow opens the store's screen
 * and only ends when the activity passes its result to handleActivityResult. Every purchase is
 * checked in verifyPurchase against the base64 public key given to the constructor.
 */
package com.evnerex.slots.vegas.game.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Play in-app billing (API 3) client. Refuses a purchase whose signature the app's key does not
 * verify. Async calls run one at a time off the main thread and report on it.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * Helper-side error code, separate from the service's response codes. IabResult treats it,
	 * like any non-zero code, as a failure.
	 */
	static final int IABHELPER_ERROR = -1001;

	boolean mDebugLog = false;
	/**
	 * Becomes true only after the service answers isBillingSupported with 0. Until then
	 * flagStartAsync refuses every operation.
	 */
	boolean mSetupDone = false;
	/**
	 * Name of the operation holding the busy flag, or null when idle. It is read and written under
	 * this object's lock.
	 */
	String mAsyncOperation;
	Context mContext;
	IInAppBillingService mService;
	String mSignatureBase64;
	/**
	 * Request code and listener of the purchase flow still awaiting its activity result. The
	 * listener is null when no purchase is pending.
	 */
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;
	/**
	 * Main-looper handler, so listener calls made from worker threads run on the UI thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		ServiceConnection serviceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The setup result arrives here later, on the main thread. If isBillingSupported
				// throws, mSetupDone stays false and the listener gets IABHELPER_ERROR.
				mService = IInAppBillingService.Stub.asInterface(service);
				try {
					int response = mService.isBillingSupported(3, mContext.getPackageName(), "inapp");
					mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
					listener.onIabSetupFinished(new IabResult(response, "Setup"));
				}
				catch (Exception e) {
					listener.onIabSetupFinished(new IabResult(IABHELPER_ERROR, "Setup: " + e));
				}
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		if (!mContext.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
			// When binding is refused, the listener hears response 3 at once and mSetupDone stays
			// false.
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device"));
		}
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		// Throws IllegalStateException on the caller's thread if setup has not succeeded or
		// another operation is running.
		flagStartAsync("refresh inventory");
		new Thread(new Runnable() {
			public void run() {
				final Inventory inv = new Inventory();
				IabResult result;
				try {
					Bundle owned = mService.getPurchases(3, mContext.getPackageName(), "inapp", null);
					ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					// A null list means nothing is owned. Each data entry is checked against the
					// signature at the same index, and entries that fail are dropped without
					// failing the query.
					for (int i = 0; dataList != null && i < dataList.size(); i++) {
						// A JSON error here ends the loop and turns the whole result into
						// IABHELPER_ERROR. inv still keeps the purchases added before the error.
						if (verifyPurchase(dataList.get(i), signatureList.get(i))) inv.addPurchase(new Purchase(dataList.get(i)));
					}
					// Bundle.getInt yields 0, which counts as success, when the bundle has no
					// RESPONSE_CODE.
					result = new IabResult(owned.getInt("RESPONSE_CODE"), "Inventory");
				}
				catch (Exception e) {
					result = new IabResult(IABHELPER_ERROR, "Inventory: " + e);
				}
				final IabResult inventoryResult = result;
				// Cleared before posting, so the listener can start the next operation straight
				// away.
				flagEndAsync();
				mHandler.post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(inventoryResult, inv);
					}
				});
			}
		}).start();
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		flagStartAsync("launchPurchaseFlow");
		try {
			// Runs synchronously on the caller's thread. Only the store screen's outcome comes
			// later.
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", extraData);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				// Each early exit releases the flag and reports a null purchase immediately.
				flagEndAsync();
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored so handleActivityResult can match the result. The busy flag stays held until
			// that match happens.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		}
		catch (Exception e) {
			flagEndAsync();
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Purchase flow: " + e), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that don't match return false and leave the pending purchase and the busy flag
		// untouched. This means every activity result can be passed here.
		if (mPurchaseListener == null || requestCode != mRequestCode) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before the callback, so a repeated result with the same code returns false.
		mPurchaseListener = null;
		flagEndAsync();
		Purchase purchase = null;
		IabResult result = new IabResult(1, "Purchase canceled"); // BILLING_RESPONSE_RESULT_USER_CANCELED
		// The short-circuit keeps a canceled result with null data from being read. A missing
		// RESPONSE_CODE extra reads as 0, which means OK.
		if (resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 0) == BILLING_RESPONSE_RESULT_OK) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			// Preset to failure, so only data that both verifies and parses ends as OK. For
			// example, data with coinpack2 changed to coinpack6 fails the check and reports
			// IABHELPER_ERROR with a null purchase.
			result = new IabResult(IABHELPER_ERROR, "Signature verification failed");
			try {
				if (verifyPurchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
					purchase = new Purchase(purchaseData);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase");
				}
			}
			catch (Exception e) {
				result = new IabResult(IABHELPER_ERROR, "Purchase data: " + e);
			}
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		flagStartAsync("consume");
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				try {
					// The service's consume response code becomes the result code, and the
					// purchase is handed back to the listener along with it.
					result = new IabResult(mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken()), "Consume " + purchase.getSku());
				}
				catch (Exception e) {
					result = new IabResult(IABHELPER_ERROR, "Consume: " + e);
				}
				final IabResult consumeResult = result;
				flagEndAsync();
				mHandler.post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, consumeResult);
					}
				});
			}
		}).start();
	}

	boolean verifyPurchase(String signedData, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			// The key is rebuilt from mSignatureBase64 on every call and must be the X.509
			// encoding of an RSA public key.
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e) {
			Log.w(TAG, "Signature not verified: " + e);
			return false;
		}
	}

	synchronized void flagStartAsync(String operation) {
		if (!mSetupDone || mAsyncOperation != null) {
			// For example, a second queryInventoryAsync during the first throws "Can't refresh
			// inventory: refresh inventory in progress". Before setup succeeds, the message ends
			// with "not set up".
			throw new IllegalStateException("Can't " + operation + ": " + (mSetupDone ? mAsyncOperation + " in progress" : "not set up"));
		}
		mAsyncOperation = operation;
		if (mDebugLog) Log.d(TAG, "Starting " + operation);
	}

	synchronized void flagEndAsync() {
		mAsyncOperation = null;
	}
}
