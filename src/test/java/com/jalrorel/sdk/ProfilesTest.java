package com.jalrorel.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrorel.sdk.android.AppCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.J2meRunner;
import unnamed.Profile;

/** A restart is HCLib.init again: the SDK reads everything back from storage, as a new process does. */
@RunWith(J2meRunner.class)
public class ProfilesTest {

	@Before
	public void setUp() {
		AppCtrl.context = Robolectric.buildActivity(Activity.class).setup().get();
		HCLib.init(240, 320, null, false, 40, 1, 52, Profile.class);
	}

	private static void restart() {
		HCLib.init(240, 320, null, false, 40, 1, 52, Profile.class);
	}

	@Test
	public void globalPropertiesAndProfilesOutliveARestart() {
		assertTrue(HCLib.isFirstAppLaunch());
		String scores = "Ann:120|B\u00f6b:7|:0|";
		HCLib.setGlobalProperty("scores", scores);
		HCLib.setGlobalProperty("respCNT", -3);
		HCLib.setGlobalProperty("volumeOn", false);
		HCLib.saveGlobalProperties();

		ProfileManager.newProfile("first");
		Profile first = Profile.active;
		first.gold = 77;
		first.localMoney.set(-5);
		first.addAchievement(39);
		first.save();
		int firstId = first.getProfileRMSID();
		ProfileManager.newProfile("second");
		assertNotSame(first, Profile.active);
		assertTrue(firstId != Profile.active.getProfileRMSID());

		restart();
		assertFalse(HCLib.isFirstAppLaunch());
		assertEquals(scores, HCLib.getGlobalProperty("scores", null));
		assertEquals(-3, HCLib.getGlobalProperty("respCNT", 0));
		assertFalse(HCLib.getGlobalProperty("volumeOn", true));
		assertArrayEquals(new String[] {"first", "second"}, ProfileManager.getProfileNames());

		ProfileManager.activateProfile(ProfileManager.getIndexByName("first"));
		assertEquals(77, Profile.active.gold);
		assertEquals(-5, Profile.active.localMoney.get());
		assertTrue(Profile.active.getAchievement(39));
		assertFalse(Profile.active.getAchievement(38));
		assertEquals(firstId, Profile.active.getProfileRMSID());
	}

	@Test
	public void addRenameDeleteAndTheLastProfileStays() {
		ProfileManager.newProfile("a");
		ProfileManager.newProfile("b");
		ProfileManager.newProfile("c");
		assertEquals(3, ProfileManager.getProfileQty());
		ProfileManager.renameActiveProfile("z");
		assertFalse(ProfileManager.nameExists("c"));
		assertEquals("z", Profile.active.getProfileName());

		// as Game.deleteProfile: activate, delete, then the previous one or else the next one
		ProfileManager.activateProfile(ProfileManager.getIndexByName("b"));
		ProfileManager.deleteActiveProfile();
		assertEquals(ProfileManager.getIndexByName("a"), ProfileManager.activatePrev());
		assertEquals("a", Profile.active.getProfileName());
		assertArrayEquals(new String[] {"a", "z"}, ProfileManager.getProfileNames());

		Profile.active.gold = 9;
		Profile.active.save();
		ProfileManager.deleteActiveProfile();
		assertEquals(-1, ProfileManager.activatePrev());
		assertEquals(ProfileManager.getIndexByName("z"), ProfileManager.activateNext());

		// a new profile in a freed place starts from the defaults, not the deleted one's data
		ProfileManager.newProfile("b");
		assertEquals(0, Profile.active.gold);

		// with the only profile deleted, the remembered index still gives a live profile
		restart();
		ProfileManager.activateProfile(ProfileManager.getIndexByName("z"));
		int index = ProfileManager.getActiveProfileIndex();
		ProfileManager.deleteActiveProfile();
		ProfileManager.activateProfile(ProfileManager.getIndexByName("b"));
		ProfileManager.deleteActiveProfile();
		assertEquals(0, ProfileManager.getProfileQty());
		ProfileManager.activateProfile(index);
		assertNotNull(Profile.active.gallery);
		assertEquals(1, ProfileManager.getProfileQty());
	}
}
