/*
 * Drives the app as a player would, through Host: taps at fixed 800x480 menu coordinates, soft and
 * arrow key presses, and waits for Game.state values. Each test builds its own Host, usually
 * reaches the main menu with toMenu, and stops the Host at the end. Besides the live fields of
 * Game, Main and Profile, several tests read the record stores back with the private helpers. This
 * checks that a change was written to the stores and not only held in memory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrorel.sdk.DataInputStreamEx;
import com.jalrorel.sdk.HCLib;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Start, exit, settings, language, help and about, and the app's lifecycle, driven like a player. */
@RunWith(J2meRunner.class)
@Config(qualifiers = Host.SCREEN)
public class StartTest {
	/** Main menu columns as they show at 800x480, and the rows of an opened column, bottom up. */
	private static final int GAME = 170, PLAY = 400, OPTIONS = 630;
	/**
	 * ROW[0] is the column's own button at the bottom. Each next row sits 66 px higher. Tapping
	 * ROW[0] opens a column, and tapping a higher row picks that item.
	 */
	private static final int[] ROW = {415, 349, 283, 217, 151, 85};

	/**
	 * The false argument means the store is not created, so a store never written throws instead
	 * of reading empty. The finally block closes the store even when getRecord fails.
	 */
	private static byte[] record(String store, int id) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			return rs.getRecord(id);
		} finally {
			rs.closeRecordStore();
		}
	}

	/** A global property as the SDK has stored it. */
	private static Object storedGlobal(String key) throws Exception {
		// The record holds an int count, then for each entry a UTF key, a type byte and the value.
		// Type 1 is an int, 2 is a boolean, and any other type is a UTF string. Reading stops at
		// the first matching key, and the method returns null when no key matches.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record("ycglobal", 1)));
		for (int n = in.readInt(); n > 0; n--) {
			String k = in.readUTF();
			int type = in.readByte();
			Object v = type == 1 ? in.readInt() : type == 2 ? in.readBoolean() : in.readUTF();
			if (k.equals(key))
				return v;
		}
		return null;
	}

	/** The active profile as it is stored. */
	private static Profile storedProfile() throws Exception {
		// The store name carries the active profile's RMS id. The record's leading int is passed
		// to onLoad as its second argument, ahead of the profile data.
		DataInputStreamEx in = new DataInputStreamEx(new ByteArrayInputStream(record("ycprofile" + Profile.active.getProfileRMSID(), 1)));
		Profile p = new Profile();
		p.onLoad(in, in.readInt());
		return p;
	}

	/** Waits for the game thread to end, with the Activity finishing. */
	private static void assertAppEnded(Host h) {
		// Runs at most 100 steps of 100 ms, about ten seconds of app time, and stops early once
		// the game thread has ended.
		for (int i = 0; i < 100 && Main.libThread.isAlive(); i++)
			h.run(100);
		assertFalse(Main.libThread.isAlive());
		assertTrue(h.app.get().isFinishing());
	}

	@Test
	public void firstLaunchShowsSplashThenAsksLanguageAndGraphics() throws Exception {
		Host h = new Host();
		assertTrue(h.until(6));
		assertTrue(h.until(61));
		// The first-launch flag is what routes the splash to the language question (61) and then
		// the graphics question (78).
		assertTrue(HCLib.isFirstAppLaunch());
		h.press("fire");
		assertTrue(h.until(78));
		h.press("soft1");
		assertTrue(h.until(1));
		// Accepting both questions with their defaults leaves the first language, index 0, in both
		// Main and the profile, turns full graphics on, and shows English texts.
		assertEquals(0, Main.curLangIdx);
		assertEquals(0, Profile.active.curLangIdx);
		assertTrue(Game.fullGraph);
		assertEquals("Exit the game?", StringManager.getProperty("EXITQ"));
		h.stop();
	}

	@Test
	public void exitAsksToSyncOnlyAfterPlayAndEndsTheApp() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		// Before any play, soft2 only asks to exit (3), and a second soft2 declines and returns to
		// the menu.
		h.press("soft2");
		assertTrue(h.until(3));
		h.press("soft2");
		assertTrue(h.until(1));
		h.tap(PLAY, ROW[0]);
		assertTrue(h.until(7));
		h.press("soft2");
		assertTrue(h.until(38));
		h.press("soft2");
		assertTrue(h.until(1));
		// After a level has been entered, the same exit goes through 66 and 68 first, and the test
		// checks that the sync ends without an error.
		h.press("soft2");
		assertTrue(h.until(66));
		h.press("soft1");
		assertTrue(h.until(68));
		assertFalse(Game.ycErr);
		h.press("soft2");
		assertTrue(h.until(3));
		h.press("soft1");
		assertAppEnded(h);
		h.stop();
	}

	@Test
	public void settingsToggleAndStoreAndClearProgressEmptiesTheProfile() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		// The starting values are read rather than assumed, so each tap is checked as a flip.
		// vibraOn is an int, so 1 - vibra flips 0 and 1.
		boolean sound = Game.volumeOn;
		int vibra = Game.vibraOn;
		h.tap(OPTIONS, ROW[0]);
		h.tap(OPTIONS, ROW[1]);
		assertEquals(!sound, Game.volumeOn);
		assertEquals(!sound, storedGlobal("volumeOn"));
		h.tap(OPTIONS, ROW[2]);
		assertEquals(1 - vibra, Game.vibraOn);
		h.tap(OPTIONS, ROW[4]);
		assertFalse(Game.fullGraph);
		// progress as if earned in play
		Profile.active.lastDoneLevel = 3;
		Profile.active.gold = 50;
		Profile.active.clearProgressButton = true;
		h.tap(OPTIONS, ROW[3]);
		assertTrue(h.until(7));
		h.press("soft2");
		assertTrue(h.until(39));
		assertEquals(1 - vibra, storedGlobal("vibraOn"));
		assertEquals(false, storedGlobal("fullGraph"));
		// Taps the middle of the soft-key bar, half its height above the 480 px bottom edge.
		h.tap(400, 480 - Game.SOFT_H / 2);
		assertTrue(h.until(62));
		h.tap(55, 455);
		assertTrue(h.until(39));
		assertEquals(-1, Profile.active.lastDoneLevel);
		assertEquals(-1, storedProfile().lastDoneLevel);
		assertEquals(0, storedProfile().gold);
		h.stop();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void menuKeysFollowItsColumnsAsTheyChange() throws Exception {
		// the test's configuration: keys as well as touch (KLVT true), so the menu has a selector
		Host.keep("KLVT", "true");
		Host h = new Host();
		assertTrue(h.toMenu());
		// The options column's index drops by Game.onlineButtonNotExist.
		int options = 4 - Game.onlineButtonNotExist;
		// clear progress added and removed as setMenuMain does it, with the column open
		h.tap(OPTIONS, ROW[0]);
		IconMenu.addSubItem(options, 23, 26);
		// One tick with item 23 shown, then a live game thread, shows that drawing the changed
		// column did not end the thread.
		h.ticks();
		assertTrue(Main.libThread.isAlive());
		IconMenu.setSelector(23);
		// The selector sits on the item being deleted, so fire must fall to the row below, the
		// language.
		IconMenu.deleteSubItem(options, 23);
		h.press("fire");
		assertTrue("the row below, the language, is chosen", h.until(61));
		h.press("soft2");
		assertTrue(h.until(1));
		// a sub-item of AWARDS chosen, the menu closed, then PLAY to its right
		IconMenu.setSelector(10);
		IconMenu.closeAll();
		h.press("right");
		h.press("fire");
		assertTrue(h.until(7));
		h.stop();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void softCommandsActAsTheSoftKeys() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		// the commands CMDLSTNR 1 registers, chosen as the platform would
		Main.libCanvas.enableCommandListener();
		Main.libCanvas.commandAction(Kbd.Soft2Command, Main.libCanvas);
		assertTrue(h.until(3));
		h.stop();
	}

	@Test
	public void switchingLanguageChangesTextsAndIsStored() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.tap(OPTIONS, ROW[0]);
		h.tap(OPTIONS, ROW[5]);
		assertTrue(h.until(61));
		// "down" picks the second language, index 1, which changes the texts and is saved in the
		// stored profile.
		h.press("down");
		h.press("fire");
		assertTrue(h.until(1));
		assertEquals("Quitter le jeu ?", StringManager.getProperty("EXITQ"));
		assertEquals(1, Main.curLangIdx);
		assertEquals(1, storedProfile().curLangIdx);
		h.stop();
	}

	@Test
	public void helpAndAboutAndTheSupportLinkOfAFullBuild() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.tap(GAME, ROW[0]);
		h.tap(GAME, ROW[3]);
		assertTrue(h.until(56));
		h.press("fire");
		assertTrue(h.until(2));
		h.press("soft2");
		assertTrue(h.until(56));
		h.press("down");
		h.press("fire");
		assertTrue(h.until(4));
		// the demo has no support link
		h.press("soft1");
		assertEquals(4, Game.state);
		// getNextStartedActivity also removes the intent it returns, so a null here means soft1
		// started nothing.
		assertNull(shadowOf(h.app.get()).getNextStartedActivity());
		h.press("soft2");
		assertTrue(h.until(56));
		// a full build keeps SPRT on
		Game.supportEnabled = true;
		h.press("down");
		h.press("fire");
		assertTrue(h.until(4));
		h.press("soft1");
		// With supportEnabled on, soft1 starts a view intent, and the app then ends.
		Intent i = shadowOf(h.app.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://localhost/support", i.getDataString());
		assertAppEnded(h);
		h.stop();
	}

	@Test
	public void pauseFromTheSystemOpensTheMenuAndRotationResizes() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.tap(PLAY, ROW[0]);
		assertTrue(h.until(7));
		h.press("soft2");
		assertTrue(h.until(38));
		h.press("fire");
		assertTrue(h.until(49));
		h.press("soft1");
		assertTrue(h.until(5));
		// A system pause leads, within one tick, to state 33. After resume, at least two more
		// ticks show that the game loop runs again.
		h.app.pause();
		h.ticks();
		assertEquals(33, Game.state);
		h.app.resume();
		int ticks = Game.ticks;
		h.ticks();
		assertTrue(Game.ticks >= ticks + 2);
		assertFalse(Game.paused);
		h.press("soft2");
		assertTrue(h.until(5));
		// landscape only (ORIENT 2): turned to portrait and back
		h.turn(true);
		h.run(100);
		assertTrue(Game.bWrongOrient);
		assertEquals(33, Game.state);
		h.turn(false);
		h.ticks();
		assertFalse(Game.bWrongOrient);
		assertEquals(-1, Game.iSizeChangedW);
		assertEquals(800, ScreenCanvas.width);
		assertTrue(Main.libThread.isAlive());
		h.stop();
	}
}
