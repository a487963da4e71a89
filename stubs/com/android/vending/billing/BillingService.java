// Stand-in for Google Play's billing service. As it comes it answers unpaid: nothing owned, every buy
// refused. Only a test's own call (own, sell) gives it an owned item or lets it sell one, signed with
// the test's key; the buy intent carries the result that the purchase screen returns.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Google Play, this stub does not wait for the user to finish the purchase screen: a sku
 * counts as owned as soon as its buy intent is made, and purchase data has no orderId or
 * purchaseState.
 */
public class BillingService extends IInAppBillingService.Stub {
	private final Context context;
	private final Map<String, PrivateKey> forSale = new HashMap<String, PrivateKey>();
	// sku -> {purchase data, signature, purchase token}
	private final Map<String, String[]> owned = new HashMap<String, String[]>();

	public BillingService(Context context) {
		this.context = context;
	}

	public void own(String sku, PrivateKey key) throws Exception {
		owned.put(sku, sign(sku, "", key));
	}

	public void sell(String sku, PrivateKey key) {
		forSale.put(sku, key);
	}

	private String[] sign(String sku, String payload, PrivateKey key) throws Exception {
		String token = sku + "." + System.nanoTime();
		String data = new JSONObject().put("packageName", context.getPackageName()).put("productId", sku)
				.put("purchaseTime", System.currentTimeMillis()).put("developerPayload", payload).put("purchaseToken", token).toString();
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(data.getBytes());
		return new String[] {data, Base64.encodeToString(signature.sign(), Base64.NO_WRAP), token};
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", owned.containsKey(sku) ? 7 : 4); // ITEM_ALREADY_OWNED, ITEM_UNAVAILABLE
		if (forSale.containsKey(sku) && !owned.containsKey(sku)) {
			try {
				String[] purchase = sign(sku, developerPayload, forSale.get(sku));
				Intent result = new Intent("com.android.vending.billing.PURCHASE").putExtra("RESPONSE_CODE", 0)
						.putExtra("INAPP_PURCHASE_DATA", purchase[0]).putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
				bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, result, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
				bundle.putInt("RESPONSE_CODE", 0);
				owned.put(sku, purchase);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return bundle;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<String>(), signatures = new ArrayList<String>();
		for (String[] purchase : owned.values()) {
			data.add(purchase[0]);
			signatures.add(purchase[1]);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (String[] purchase : owned.values()) {
			if (purchase[2].equals(purchaseToken)) {
				owned.values().remove(purchase);
				return 0;
			}
		}
		return 8; // ITEM_NOT_OWNED
	}
}
