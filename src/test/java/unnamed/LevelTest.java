package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.jalrorel.sdk.PayingStore;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.Utils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The map, playing a level, perks, the pause menu and the level statistics. In a
 * level the touch stick plays (typeJst 3): its left half walks left, its right half right;
 * JUMP, FIRE and HIT are round buttons on the right. Native graphics: the legacy canvas stand-in
 * throws on sprites drawn across the screen edge, which stops the game thread mid-level.
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Host.SCREEN)
public class LevelTest {
	private static final int[] LEFT = {80, 300}, RIGHT = {240, 300}, JUMP = {720, 256}, FIRE = {592, 384}, HIT = {720, 384}, PLAY = {400, 415}, PERK = {400, 460}, LEVEL1 = {238, 68};

	/** Runs until c holds, for about 40 s at most. */
	private static boolean wait(Host h, BooleanSupplier c) {
		for (int i = 0; i < 1600 && !c.getAsBoolean(); i++)
			h.run(20);
		return c.getAsBoolean();
	}

	/** Holds a finger on p until c holds (a short tap may fall between two slow ticks). */
	private static boolean hold(Host h, int[] p, BooleanSupplier c) {
		h.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		boolean done = wait(h, c);
		h.touch(MotionEvent.ACTION_UP, p[0], p[1]);
		h.run(100);
		return done;
	}

	/** Runs n game ticks. */
	private static void ticks(Host h, int n) {
		int t = Game.ticks + n;
		wait(h, () -> Game.ticks >= t);
	}

	/** Main menu → Play → name entry skipped → the map. */
	private static void toMap(Host h) {
		h.tap(PLAY[0], PLAY[1]);
		assertTrue(h.until(7));
		h.press("soft2");
		assertTrue(h.until(38));
	}

	/** The map → level n (up n times) → its intro → play. */
	private static void play(Host h, int level) {
		toMap(h);
		for (int i = 0; i < level; i++)
			h.press("up");
		h.press("fire");
		assertTrue(h.until(49));
		h.press("soft1");
		assertTrue(h.until(5));
		assertEquals(level, Game.currentLevel);
	}

	private static int[] offer() {
		int[] keys = new int[Game.dialog.numLines];
		for (int i = 0; i < keys.length; i++)
			keys[i] = Game.dialog.getKey(i);
		return keys;
	}

	@Test
	public void mapMovesOverReachedLevelsAndATapOnTheChosenSpotStartsIt() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		Profile.active.lastDoneLevel = 1; // levels 0 and 1 done before: the map reaches level 2
		toMap(h);
		for (int i = 0; i < 4; i++)
			h.press("up");
		assertEquals(2, Game.currentLevel);
		for (int i = 0; i < 4; i++)
			h.press("down");
		assertEquals(0, Game.currentLevel);
		h.tap(LEVEL1[0], LEVEL1[1]); // a tap on another level's spot only moves there
		assertEquals(1, Game.currentLevel);
		assertEquals(38, Game.state);
		h.tap(LEVEL1[0], LEVEL1[1]);
		assertTrue(h.until(49));
		h.press("soft1");
		assertTrue(h.until(5));
		assertEquals(1, Game.currentLevel);
		h.stop();
	}

	@Test
	public void stickWalksJumpsOntoTheWolfPicksGoldPassesTheCheckpointAndFinishes() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		play(h, 0);
		GameObject dragon = Game.dragonObj, wolf = Engine.findObjectByType(100);
		int ground = dragon.y;
		assertTrue(hold(h, JUMP, () -> dragon.y < ground - 8));
		// steered left in the air, the dragon comes down on the wolf behind it
		assertTrue(hold(h, LEFT, () -> dragon.x <= wolf.x + 8));
		assertTrue(wait(h, () -> wolf.lives < 20));
		assertTrue(hold(h, RIGHT, () -> Game.state != 5));
		assertTrue(Game.levelGold >= 2);
		assertTrue(Game.checkpointId > -1);
		assertEquals(24, Game.state);
		h.stop();
	}

	@Test
	public void aCheckedPushDuringAScanReturnsNoObjectTwice() throws Exception {
		Collider.initCellMap(0, 0, 256, 64);
		GameObject pushed = new GameObject(), wide = new GameObject();
		pushed.reset();
		pushed.setXY(200, 10);
		wide.reset();
		Field right = GameObject.class.getDeclaredField("boxX1");
		right.setAccessible(true);
		right.setInt(wide, 100);
		wide.setXY(10, 10); // over cells 0 and 1
		Collider.prepare(null, 0, 0, 128, 64);
		assertSame(wide, Collider.getNextObject());
		assertTrue(Collider.push(wide, pushed, 2, 5, false));
		assertNull("cell 1 holds it again", Collider.getNextObject());
	}

	@Test
	public void thirdFormFiresAndStrikesTheWolfAndTheKillUnlocksTheLevelsMinigame() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		// The trial stops play past level 4: here a paying store, test code only, sells the full version.
		assertTrue(new PayingStore(true).pay(Utils.getAppProperty("AMPRDCTS_DMO")));
		Profile.active.lastDoneLevel = 12;
		play(h, 13);
		assertEquals(3, Profile.active.dragonType);
		GameObject dragon = Game.dragonObj, wolf = Engine.findObjectByType(100);
		int x = dragon.x;
		assertTrue(hold(h, LEFT, () -> dragon.x < x)); // turns to the wolf
		assertTrue(hold(h, FIRE, () -> wolf.lives < 20));
		int x2 = dragon.x;
		assertTrue(hold(h, HIT, () -> dragon.x < x2 - 20)); // the strike lunges
		assertTrue(wait(h, () -> wolf.lives <= 0));
		ticks(h, 25); // the wolf's gold lands behind: back to the wall, then on to the finish
		assertTrue(hold(h, LEFT, () -> dragon.x < 40));
		assertTrue(hold(h, RIGHT, () -> Game.state != 5));
		assertTrue(h.until(26)); // all enemies killed: the rating reaches 91%
		assertTrue(Profile.active.getAchievement(26));
		h.stop();
	}

	@Test
	public void perksAreOwedPerGoldKeptWhenCancelledAndTaken() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		play(h, 0);
		// the coins on the way right pay the first form's 10 gold for a perk
		assertTrue(hold(h, RIGHT, () -> Game.perksScreenToVisit == 1));
		assertTrue(Profile.active.perkTipShown); // the first owed perk brings the hint
		h.press("soft1");
		assertEquals(32, Game.state);
		int[] offer = offer();
		assertEquals(3, offer.length);
		h.press("soft2");
		assertEquals(5, Game.state);
		h.tap(PERK[0], PERK[1]); // the perk button
		assertEquals(32, Game.state);
		assertArrayEquals(offer, offer());
		h.press("fire");
		assertEquals(5, Game.state);
		assertEquals(0, Game.perksScreenToVisit);
		assertTrue(Game.perks[offer[0]] > 0 || Const.PERK_DELAYS[offer[0]] == 0);
		h.stop();
	}

	@Test
	public void pauseMenuContinuesTogglesSoundAndVibrationHelpsAndAborts() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		play(h, 0);
		h.press("soft2");
		assertEquals(33, Game.state);
		h.press("fire");
		assertEquals(5, Game.state);
		h.press("soft2");
		boolean sound = Game.volumeOn, vibra = SoundManager.VibraIsOn;
		h.press("down");
		h.press("fire");
		assertEquals(!sound, Game.volumeOn);
		h.press("down");
		h.press("fire");
		assertEquals(!vibra, SoundManager.VibraIsOn);
		assertEquals(33, Game.state);
		h.press("down");
		h.press("fire");
		assertEquals(2, Game.state);
		h.press("soft2");
		assertEquals(5, Game.state);
		h.press("soft2");
		h.press("up");
		h.press("fire");
		assertEquals(34, Game.state);
		h.press("soft1");
		assertTrue(h.until(38));
		h.stop();
	}

	@Test
	public void statisticsRankTheLevelAndStoreItsPercentAndTheAchievement() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		// Earlier play: a first rank (that one opens the treasury) and 20 objects destroyed, so achievement 33 is due.
		Profile.active.addAchievement(0);
		Profile.active.numDestroyedObjects = 20;
		play(h, 0);
		assertTrue(hold(h, RIGHT, () -> Game.state != 5));
		assertTrue(h.until(31)); // the new rank
		assertTrue(Profile.active.getAchievement(33));
		// all gold, full health, no kill: (100 + 100 + 0) / 3 categories
		assertEquals(66, Profile.active.levelInfo[0][3]);
		assertEquals(0, Profile.active.lastDoneLevel);
		for (int i = 0; i < 20 && Game.state != 38; i++)
			h.press("soft1");
		assertEquals(38, Game.state);
		Profile played = Profile.active;
		h.stop();
		ProfileManager.activateProfile(ProfileManager.getActiveProfileIndex());
		assertNotSame(played, Profile.active);
		assertTrue(Profile.active.getAchievement(33));
		assertEquals(66, Profile.active.levelInfo[0][3]);
	}
}
