package com.jalrorel.sdk.android;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.microedition.marketbilling.AndroidMarketBilling;
import javax.microedition.marketbilling.BillingConsts;
import javax.microedition.marketbilling.BillingResponse;
import javax.microedition.marketbilling.BillingSecurity;

/**
 * STAND-IN of the app store's in-app billing service, which cannot be reached from here. Billing
 * is reported as supported and there is never anything to restore. Every purchase ends unpaid: the
 * player cancels on the store's page, and the store's answer, an unsigned CANCELED order, goes back
 * through BillingSecurity like any store answer. Nothing is ever charged or granted.
 */
public class ABService {
	private Activity context;

	public void setContext(Activity context) {
		this.context = context;
	}

	public boolean checkBillingSupported() {
		return true;
	}

	/**
	 * No purchase was ever made, so there is nothing to restore.
	 */
	public void restoreTransactions() {
	}

	/**
	 * Returns at once. The cancelled order reaches the purchaser before this returns.
	 */
	public int requestPurchase(String sku, String payload) {
		try {
			JSONObject order = new JSONObject();
			order.put("purchaseState", BillingConsts.PurchaseState.CANCELED.ordinal());
			order.put("productId", sku);
			order.put("packageName", context != null ? context.getPackageName() : "");
			order.put("purchaseTime", System.currentTimeMillis());
			order.put("developerPayload", payload);
			JSONObject answer = new JSONObject();
			answer.put("nonce", BillingSecurity.generateNonce());
			answer.put("orders", new JSONArray().put(order));
			if (BillingResponse.purchaseStateChanged(answer.toString(), null))
				return AndroidMarketBilling.RESULT_OK;
		} catch (JSONException e) {
		}
		return AndroidMarketBilling.RESULT_ERROR;
	}

	public void unbind() {
		context = null;
	}
}
