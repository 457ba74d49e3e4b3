package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Name entry, profiles, high scores, and profiles, a setting and progress kept across a restart. */
@RunWith(J2meRunner.class)
@Config(qualifiers = Host.SCREEN)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
	/** Main menu buttons (y 415) and sub-items, 800x480. */
	private static final int AWARDS = 285, PLAY = 400, OPTIONS = 630, SCORES_Y = 283, SOUND_Y = 349, PROFILE_Y = 217;
	/** Where restart1 leaves the app's files (its RecordStores) for restart2. */
	private static final File SAVED = new File("target/restart");

	private static void menu(Host h, int x, int y) {
		h.tap(x, 415);
		h.tap(x, y);
	}

	/** A won level 0 worth 1234 points (earning it is LevelTest's path), then AWARDS → SCORES: the records. */
	private static void toRecords(Host h) {
		Profile.active.lastDoneLevel = 0;
		Profile.active.levelInfo[0][1] = 1234;
		menu(h, AWARDS, SCORES_Y);
		assertTrue(h.until(13));
	}

	/** The records → the global table, marking the player's own row with a negative score. */
	private static void toGlobalTable(Host h) throws Exception {
		h.press("soft1");
		assertTrue(h.until(14));
		h.press("down");
		h.press("fire");
		assertTrue(h.until(73));
		h.press("soft1");
		assertTrue(h.until(76));
		assertEquals(-1234, ((int[]) game("globalScores"))[0]);
	}

	private static Object game(String field) throws Exception {
		Field f = Game.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void move(File from, File to) throws Exception {
		to.mkdirs();
		for (File f : from.listFiles())
			Files.move(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void nameEntryRefusesAnEmptyNameAndRenamesTheProfile() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.tap(PLAY, 415);
		assertTrue(h.until(7));
		// left from the first cell wraps to the last one, backspace: erase the default name
		h.press("left");
		for (int i = 0; i < 6; i++)
			h.press("fire");
		h.press("soft1");
		h.run(500);
		assertEquals(7, Game.state);
		h.press("right");
		h.press("fire");
		h.press("right");
		h.press("fire");
		h.press("soft1");
		assertTrue(h.until(38));
		assertArrayEquals(new String[] {"AB"}, ProfileManager.getProfileNames());
		assertEquals("AB", Profile.active.getProfileName());
		assertTrue(HCLib.getGlobalProperty("nameEntered", false));
		h.stop();
	}

	@Test
	public void profilesAddSelectDeleteAndRefuseADuplicate() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		menu(h, OPTIONS, PROFILE_Y);
		assertTrue(h.until(7));
		// no name yet: skipping keeps the default one and goes on to the list
		h.press("soft2");
		assertTrue(h.until(39));
		h.press("soft1");
		assertTrue(h.until(7));
		h.press("soft1");
		assertTrue(h.until(77));
		h.press("soft2");
		assertTrue(h.until(7));
		h.tap(160, 118);
		h.press("soft1");
		assertTrue(h.until(39));
		assertArrayEquals(new String[] {"PLAYER", "PLAYERB"}, ProfileManager.getProfileNames());
		assertEquals("PLAYERB", Profile.active.getProfileName());
		// rows PLAYER (y 200) and PLAYERB (y 232), each with a delete button at x 490
		h.tap(400, 200);
		h.run(300);
		assertEquals("PLAYER", Profile.active.getProfileName());
		assertEquals(0, HCLib.getGlobalProperty("currentProfileInd", -1));
		h.tap(490, 232);
		assertTrue(h.until(41));
		h.press("soft1");
		assertTrue(h.until(39));
		assertArrayEquals(new String[] {"PLAYER"}, ProfileManager.getProfileNames());
		assertEquals("PLAYER", Profile.active.getProfileName());
		// the last profile cannot be deleted
		h.tap(490, 216);
		h.run(300);
		assertEquals(39, Game.state);
		h.stop();
	}

	@Test
	public void scoresAreSentAndTheGlobalTableMarksThePlayer() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		toRecords(h);
		assertEquals("all 10 places of the records", 10, Game.dialog2.numLines);
		h.press("soft1");
		assertTrue(h.until(14));
		h.press("fire");
		assertTrue(h.until(69));
		h.press("soft1");
		assertTrue(h.until(71));
		h.press("soft2");
		assertTrue(h.until(72));
		// score, place, best, players
		assertArrayEquals(new int[] {1234, 1, 1234, 1}, (int[]) game("scoreInfo"));
		h.press("soft2");
		assertTrue(h.until(13));
		toGlobalTable(h);
		assertEquals("PLAYER", ((String[]) game("globalNames"))[0]);
		// places, names and scores in this order, the scores (drawn right-aligned) after the names
		PackFont font = (PackFont) game("fontStd");
		assertTrue(Game.pos_scores - font.stringWidth("1234") > Game.pos_name + font.stringWidth("PLAYER"));
		h.press("soft1");
		assertTrue(h.until(13));
		h.stop();
	}

	@Test
	public void asyncScoresSendTheNewScoreAndFillTheGlobalTable() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		// the async variant (ASNCYC: true) waits in state 9 for each answer; the new score is sent first
		Main.currentGame.asyncYC = true;
		toRecords(h);
		toGlobalTable(h);
		h.stop();
	}

	@Test
	public void restart1SetsProfilesASettingAndProgress() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		menu(h, OPTIONS, SOUND_Y);
		assertFalse(Game.volumeOn);
		h.tap(OPTIONS, PROFILE_Y);
		assertTrue(h.until(7));
		h.press("soft2");
		assertTrue(h.until(39));
		h.press("soft1");
		assertTrue(h.until(7));
		h.press("fire");
		h.press("soft1");
		assertTrue(h.until(39));
		assertEquals("PLAYERA", Profile.active.getProfileName());
		// progress as a won level 0 leaves it (earning it is LevelTest's path); the app's teardown saves it
		Profile.active.lastDoneLevel = 0;
		Profile.active.gold = 345;
		h.stop();
		move(RuntimeEnvironment.getApplication().getFilesDir(), SAVED);
	}

	@Test
	public void restart2FindsThemAgain() throws Exception {
		assertTrue("run restart1SetsProfilesASettingAndProgress first", SAVED.isDirectory() && SAVED.list().length > 0);
		// moved, so that a later run of this test alone fails here
		move(SAVED, RuntimeEnvironment.getApplication().getFilesDir());
		Host h = new Host();
		// no language or graphics question this time
		assertTrue(h.until(1));
		assertFalse(HCLib.isFirstAppLaunch());
		assertArrayEquals(new String[] {"PLAYER", "PLAYERA"}, ProfileManager.getProfileNames());
		assertEquals("PLAYERA", Profile.active.getProfileName());
		assertEquals(0, Profile.active.lastDoneLevel);
		assertEquals(345, Profile.active.gold);
		assertFalse(Game.volumeOn);
		h.stop();
	}
}
