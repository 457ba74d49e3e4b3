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

/** J3 name entry, J16 profiles, J15 high scores, and profiles, a setting and progress kept across a restart. */
@RunWith(J2meRunner.class)
@Config(qualifiers = Host.SCREEN)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileJobsTest {
	/** Main menu buttons (y 415) and sub-items, 800x480. */
	private static final int AWARDS = 285, PLAY = 400, OPTIONS = 630, SCORES_Y = 283, SOUND_Y = 349, PROFILE_Y = 217;
	/** Where restart1 leaves the app's files (its RecordStores) for restart2. */
	private static final File SAVED = new File("target/T2_restart");

	/** Holds a key or a touch down for two game ticks, so a slow machine sees it too. */
	private static void hold(Host h) {
		for (int t = Game.ticks + 2, i = 0; Game.ticks < t && i < 500; i++)
			h.run(20);
	}

	private static void press(Host h, String key) {
		h.key(key, true);
		hold(h);
		h.key(key, false);
		h.run(100);
	}

	private static void tap(Host h, int x, int y) {
		h.touch(MotionEvent.ACTION_DOWN, x, y);
		hold(h);
		h.touch(MotionEvent.ACTION_UP, x, y);
		h.run(100);
	}

	private static void menu(Host h, int x, int y) {
		tap(h, x, 415);
		tap(h, x, y);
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

	private static Host start() {
		Host h = new Host();
		assertTrue(h.until(61));
		press(h, "fire");
		assertTrue(h.until(78));
		press(h, "soft1");
		assertTrue(h.until(1));
		return h;
	}

	@Test
	public void nameEntryRefusesAnEmptyNameAndRenamesTheProfile() throws Exception {
		Host h = start();
		tap(h, PLAY, 415);
		assertTrue(h.until(7));
		// left from the first cell wraps to the last one, backspace: erase the default name
		press(h, "left");
		for (int i = 0; i < 6; i++)
			press(h, "fire");
		press(h, "soft1");
		h.run(500);
		assertEquals(7, Game.state);
		press(h, "right");
		press(h, "fire");
		press(h, "right");
		press(h, "fire");
		press(h, "soft1");
		assertTrue(h.until(38));
		assertArrayEquals(new String[] {"AB"}, ProfileManager.getProfileNames());
		assertEquals("AB", Profile.active.getProfileName());
		assertTrue(HCLib.getGlobalProperty("nameEntered", false));
		h.stop();
	}

	@Test
	public void profilesAddSelectDeleteAndRefuseADuplicate() throws Exception {
		Host h = start();
		menu(h, OPTIONS, PROFILE_Y);
		assertTrue(h.until(7));
		// no name yet: skipping keeps the default one and goes on to the list
		press(h, "soft2");
		assertTrue(h.until(39));
		press(h, "soft1");
		assertTrue(h.until(7));
		press(h, "soft1");
		assertTrue(h.until(77));
		press(h, "soft2");
		assertTrue(h.until(7));
		tap(h, 160, 118);
		press(h, "soft1");
		assertTrue(h.until(39));
		assertArrayEquals(new String[] {"PLAYER", "PLAYERB"}, ProfileManager.getProfileNames());
		assertEquals("PLAYERB", Profile.active.getProfileName());
		// rows PLAYER (y 200) and PLAYERB (y 232), each with a delete button at x 490
		tap(h, 400, 200);
		h.run(300);
		assertEquals("PLAYER", Profile.active.getProfileName());
		assertEquals(0, HCLib.getGlobalProperty("currentProfileInd", -1));
		tap(h, 490, 232);
		assertTrue(h.until(41));
		press(h, "soft1");
		assertTrue(h.until(39));
		assertArrayEquals(new String[] {"PLAYER"}, ProfileManager.getProfileNames());
		assertEquals("PLAYER", Profile.active.getProfileName());
		// the last profile cannot be deleted
		tap(h, 490, 216);
		h.run(300);
		assertEquals(39, Game.state);
		h.stop();
	}

	@Test
	public void scoresAreSentAndTheGlobalTableMarksThePlayer() throws Exception {
		Host h = start();
		// precondition: a won level 0 worth 1234 points (earning it is the level jobs' path)
		Profile.active.lastDoneLevel = 0;
		Profile.active.levelInfo[0][1] = 1234;
		menu(h, AWARDS, SCORES_Y);
		assertTrue(h.until(13));
		press(h, "soft1");
		assertTrue(h.until(14));
		press(h, "fire");
		assertTrue(h.until(69));
		press(h, "soft1");
		assertTrue(h.until(71));
		press(h, "soft2");
		assertTrue(h.until(72));
		// score, place, best, players
		assertArrayEquals(new int[] {1234, 1, 1234, 1}, (int[]) game("scoreInfo"));
		press(h, "soft2");
		assertTrue(h.until(13));
		press(h, "soft1");
		assertTrue(h.until(14));
		press(h, "down");
		press(h, "fire");
		assertTrue(h.until(73));
		press(h, "soft1");
		assertTrue(h.until(76));
		assertEquals("PLAYER", ((String[]) game("globalNames"))[0]);
		// a negative score marks the player's own row
		assertEquals(-1234, ((int[]) game("globalScores"))[0]);
		press(h, "soft1");
		assertTrue(h.until(13));
		h.stop();
	}

	@Test
	public void restart1SetsProfilesASettingAndProgress() throws Exception {
		Host h = start();
		menu(h, OPTIONS, SOUND_Y);
		assertFalse(Game.volumeOn);
		tap(h, OPTIONS, PROFILE_Y);
		assertTrue(h.until(7));
		press(h, "soft2");
		assertTrue(h.until(39));
		press(h, "soft1");
		assertTrue(h.until(7));
		press(h, "fire");
		press(h, "soft1");
		assertTrue(h.until(39));
		assertEquals("PLAYERA", Profile.active.getProfileName());
		// progress as a won level 0 leaves it (earning it is the level jobs' path); the app's teardown saves it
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
