package com.jalrorel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrorel.sdk.android.AppCtrl;

import javax.microedition.marketbilling.AndroidMarketBillingBase;
import javax.microedition.marketbilling.BillingSecurity;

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
	private PayingStore store;

	@Before
	public void setUp() throws Exception {
		AppCtrl.context = Robolectric.buildActivity(Activity.class).setup().get();
		store = new PayingStore(true);
	}

	@After
	public void tearDown() {
		MonetizationProvider.destroy();
		AndroidMarketBillingBase.onDestroy();
	}

	@Test
	public void purchasedOrderNeedsTheStoreSignature() throws Exception {
		String unsigned = PayingStore.order(BillingSecurity.generateNonce(), 0, "coins", "1");
		assertTrue(BillingSecurity.verifyPurchase(unsigned, null).isEmpty());

		String forged = PayingStore.order(BillingSecurity.generateNonce(), 0, "coins", "1");
		assertNull(BillingSecurity.verifyPurchase(forged, new PayingStore(false).sign(forged)));
	}

	@Test
	public void answerNeedsAKnownNonceOnce() throws Exception {
		String unknown = PayingStore.order(12345L, 1, "coins", "1");
		assertNull(BillingSecurity.verifyPurchase(unknown, store.sign(unknown)));

		String known = PayingStore.order(BillingSecurity.generateNonce(), 0, "coins", "1");
		assertEquals(1, BillingSecurity.verifyPurchase(known, store.sign(known)).size());
		assertNull(BillingSecurity.verifyPurchase(known, store.sign(known)));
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
		assertTrue(store.pay(purchaser.getProduct(0)));
		MonetizationProfile.update();
		assertEquals(300, Profile.active.localMoneyBuy.get());
	}
}
