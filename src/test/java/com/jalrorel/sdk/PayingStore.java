package com.jalrorel.sdk;

import com.jalrorel.sdk.android.AppCtrl;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import javax.microedition.marketbilling.BillingResponse;
import javax.microedition.marketbilling.BillingSecurity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test code only: plays a paying store. It signs orders with its own key, which it puts in place
 * of the configured one, so that BillingSecurity accepts them. The billing stand-in never pays.
 */
public class PayingStore {
	private PrivateKey key;

	/** A store with a key of its own; a trusted one puts its public key in place of the configured one. */
	public PayingStore(boolean trusted) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		key = pair.getPrivate();
		if (trusted && Utils.getAppProperty("AMPRDCTS") != null)
			Utils.config.put("AM_PUBLIC_KEY", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
	}

	static String order(long nonce, int state, String sku, String payload) throws Exception {
		JSONObject order = new JSONObject().put("purchaseState", state).put("productId", sku)
				.put("packageName", AppCtrl.context.getPackageName()).put("orderId", "test." + nonce)
				.put("purchaseTime", System.currentTimeMillis()).put("developerPayload", payload);
		return new JSONObject().put("nonce", nonce).put("orders", new JSONArray().put(order)).toString();
	}

	String sign(String data) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(data.getBytes());
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/** The store answers a purchase of sku by the active profile as paid; true when it was taken. */
	public boolean pay(String sku) throws Exception {
		String paid = order(BillingSecurity.generateNonce(), 0, sku, "" + ProfileManager.getActiveProfile().getProfileRMSID());
		return BillingResponse.purchaseStateChanged(paid, sign(paid));
	}
}
