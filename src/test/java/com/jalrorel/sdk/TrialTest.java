package com.jalrorel.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalrorel.sdk.android.AppCtrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.Game;
import unnamed.J2meRunner;
import unnamed.Main;
import unnamed.Profile;

/** The shipped configuration is a demo build; the billing stand-in answers unpaid. */
@RunWith(J2meRunner.class)
public class TrialTest {
	@Before
	public void setUp() {
		AppCtrl.context = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.config = null;
		HCLib.init(240, 320, null, false, 40, 1, 52, Profile.class);
		ProfileManager.newProfile("player");
	}

	@After
	public void tearDown() {
		Utils.config = null;
		MonetizationProvider.destroy();
	}

	private static void ticks() {
		for (int i = 0; i < 5; i++) {
			HCLib.update();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void demoEndStopsPlayUntilAVerifiedPurchase() {
		assertTrue(HCLib.isDemoVersion());
		assertFalse(HCLib.update());
		HCLib.demoEnd();
		HCLib.demoEnd();
		assertTrue(HCLib.update());
		assertTrue(HCLib.isScreenBlocked());

		// Buy: the store answers unpaid, and nothing else a player or the game can do unlocks it
		assertTrue(HCLib.keyEvent(0, -6));
		assertTrue(HCLib.pointerEvent(0, 10, 10));
		ticks();
		MonetizationProfile.addPurchaseProduct(1, MonetizationProvider.PRODUCT_FULL_VERSION, -1, -1, 2, 1);
		MonetizationProfile.addPurchaseProduct(6, MonetizationProvider.PRODUCT_FULL_VERSION, -1, -1, 2, 6);
		MonetizationProfile.addPurchaseProduct(0, 0, -1, -1, 2, -1);
		HCLib.setGlobalProperty("ANY_PROD", true);
		HCLib.saveGlobalProperties();
		ticks();
		assertTrue(HCLib.update());
		HCLib.init(240, 320, null, false, 40, 1, 52, Profile.class);
		ProfileManager.activateProfile(0);
		assertTrue(HCLib.isDemoVersion());

		// a verified purchase of the demo product closes the screen for good
		HCLib.demoEnd();
		MonetizationProfile.addPurchaseProduct(0, MonetizationProvider.PRODUCT_FULL_VERSION, -1, Profile.active.getProfileRMSID(), 2, -1);
		assertFalse(HCLib.update());
		assertFalse(HCLib.isScreenBlocked());
		HCLib.init(240, 320, null, false, 40, 1, 52, Profile.class);
		assertFalse(HCLib.isDemoVersion());
		HCLib.demoEnd();
		assertFalse(HCLib.update());
	}

	@Test
	public void exitOnTheDemoScreenEndsTheApp() {
		// the host made the game's MIDlet; the game runs (startApp has been)
		AppCtrl host = Robolectric.buildActivity(AppCtrl.class).create().get();
		Main.firstRun = false;
		Game.theEnd = false;
		HCLib.demoEnd();
		assertTrue(HCLib.keyEvent(0, -7));
		HCLib.update();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Game.theEnd);
		assertTrue(host.isFinishing());
	}

	@Test
	public void fullBuildDemoEndDoesNothing() {
		assertNotNull(Utils.getAppProperty("AMPRDCTS_DMO"));
		Utils.config.remove("AMPRDCTS_DMO");
		assertFalse(HCLib.isDemoVersion());
		HCLib.demoEnd();
		assertFalse(HCLib.update());
		assertFalse(HCLib.isScreenBlocked());
		assertFalse(HCLib.keyEvent(0, -7));
	}
}
