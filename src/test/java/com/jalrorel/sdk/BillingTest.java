package com.jalrorel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrorel.sdk.android.AppCtrl;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import javax.microedition.marketbilling.AndroidMarketBillingBase;
import javax.microedition.marketbilling.BillingResponse;
import javax.microedition.marketbilling.BillingSecurity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.J2meRunner;
import unnamed.Profile;

/**
 * The store's answers are checked by BillingSecurity. The billing stand-in answers unpaid; only
 * this test plays a paying store, by signing orders with its own key, which it puts in place of
 * the configured one.
 */
@RunWith(J2meRunner.class)
public class BillingTest {
	private PrivateKey storeKey;

	@Before
	public void setUp() throws Exception {
		AppCtrl.context = Robolectric.buildActivity(Activity.class).setup().get();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		storeKey = pair.getPrivate();
		Utils.getAppProperty("AMPRDCTS");
		Utils.config.put("AM_PUBLIC_KEY", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
	}

	@After
	public void tearDown() {
		MonetizationProvider.destroy();
		AndroidMarketBillingBase.onDestroy();
	}

	private static String order(long nonce, int state, String sku, String payload) throws Exception {
		JSONObject order = new JSONObject().put("purchaseState", state).put("productId", sku)
				.put("packageName", AppCtrl.context.getPackageName()).put("orderId", "test." + nonce)
				.put("purchaseTime", System.currentTimeMillis()).put("developerPayload", payload);
		return new JSONObject().put("nonce", nonce).put("orders", new JSONArray().put(order)).toString();
	}

	private String sign(String data) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(storeKey);
		signature.update(data.getBytes());
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	@Test
	public void purchasedOrderNeedsTheStoreSignature() throws Exception {
		String unsigned = order(BillingSecurity.generateNonce(), 0, "coins", "1");
		assertTrue(BillingSecurity.verifyPurchase(unsigned, null).isEmpty());

		String forged = order(BillingSecurity.generateNonce(), 0, "coins", "1");
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		storeKey = generator.generateKeyPair().getPrivate();
		assertNull(BillingSecurity.verifyPurchase(forged, sign(forged)));
	}

	@Test
	public void answerNeedsAKnownNonceOnce() throws Exception {
		String unknown = order(12345L, 1, "coins", "1");
		assertNull(BillingSecurity.verifyPurchase(unknown, sign(unknown)));

		String known = order(BillingSecurity.generateNonce(), 0, "coins", "1");
		assertEquals(1, BillingSecurity.verifyPurchase(known, sign(known)).size());
		assertNull(BillingSecurity.verifyPurchase(known, sign(known)));
	}

	@Test
	public void signedCoinPurchaseCredits300() throws Exception {
		AndroidMarketBillingBase.onCreate();
		HCLib.init(240, 320, null, false, 40, 1, 52, Profile.class);
		ProfileManager.newProfile("buyer");
		assertTrue(YourCraftProfile.isProductSupported(0));

		// the stand-in: the player cancels, nothing is credited
		assertTrue(Profile.active.purchaseProduct(0));
		MonetizationProfile.update();
		assertEquals(0, Profile.active.localMoneyBuy.get());

		AndroidMarketPurchaser purchaser = new AndroidMarketPurchaser();
		purchaser.parseProducts("AMPRDCTS");
		String paid = order(BillingSecurity.generateNonce(), 0, purchaser.getProduct(0), "" + Profile.active.getProfileRMSID());
		assertTrue(BillingResponse.purchaseStateChanged(paid, sign(paid)));
		MonetizationProfile.update();
		assertEquals(300, Profile.active.localMoneyBuy.get());
	}
}
