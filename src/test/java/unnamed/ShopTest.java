package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.jalrorel.sdk.HCLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Death and respawn offers, the shop, coin purchases and the trial's end, played through the app.
 * NATIVE graphics: the legacy shadows cannot draw a level (bitmaps partly off the canvas).
 */
@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Host.SCREEN)
public class ShopTest {
	/** From the main menu: Play, skip the name, the map; then up to level, started. */
	private static void startLevel(Host h, int level) {
		h.tap(400, 415);
		assertTrue(h.until(7));
		h.press("soft2");
		assertTrue(h.until(38));
		for (int i = 0; i < level; i++)
			h.press("up");
		h.press("fire");
	}

	private static void play(Host h) {
		assertTrue(h.until(49));
		h.press("soft1");
		assertTrue(h.until(5));
	}

	/** Holds a finger on the stick's area (19 left, 20 right), or lifts it (down false). */
	private static void hold(Host h, int area, boolean down) {
		Game.getArea(area);
		h.touch(down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, Game.areaRect[0] + Game.areaRect[2] / 2,
				Game.areaRect[1] + Game.areaRect[3] / 2);
	}

	/** With one life left the dragon walks left into the wolf until the level ends in state s. */
	private static void dieInto(Host h, int s) {
		Game.dragonObj.lives = 1;
		hold(h, 19, true);
		for (int i = 0; i < 600 && Game.state == 5; i++)
			h.run(50);
		hold(h, 19, false);
		assertTrue(h.until(s));
	}

	@Test
	public void deathsAfterACheckpointOfferRespawnsThenAnUnpaidOne() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		startLevel(h, 0);
		play(h);
		hold(h, 20, true);
		for (int i = 0; i < 600 && Game.checkpointId < 0; i++)
			h.run(50);
		hold(h, 20, false);
		assertTrue(Game.checkpointId >= 0);
		for (int free = 0; free < 2; free++) {
			dieInto(h, 53);
			h.press("soft1");
			assertEquals(5, Game.state);
			assertEquals(304, Game.dragonObj.x);
		}
		dieInto(h, 54);
		// the offer: the purchase is asked for, the game waits for the store (80), which answers unpaid
		h.key("soft1", true);
		boolean waited = false;
		for (int i = 0; i < 6000 && Game.state != 29; i++) {
			h.run(1);
			waited |= Game.state == 80;
		}
		h.key("soft1", false);
		assertTrue(waited);
		assertEquals(29, Game.state);
		assertFalse(Game.bWaitForMarket);
		assertEquals(0, HCLib.getGlobalProperty("respCNT", 0));
		assertFalse(Profile.active.levelRespawnIsPaid[0]);
		h.stop();
	}

	@Test
	public void deathBeforeACheckpointEndsTheGame() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		startLevel(h, 0);
		play(h);
		dieInto(h, 29);
		h.press("fire");
		h.press("fire");
		assertTrue(h.until(13));
		h.press("soft2");
		assertTrue(h.until(38));
		h.stop();
	}

	@Test
	public void shopUnlocksATabAndSellsAThingForGold() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.tap(50, 27);
		assertTrue(h.until(16));
		// no gold: the unlock question offers coins instead; cancel
		h.press("soft1");
		assertEquals(18, Game.state);
		h.press("soft2");
		assertEquals(16, Game.state);
		assertFalse(Profile.active.paid_my[1]);
		// gold given as if earned in levels: the neck tab costs 220, the bought gold goes first
		Profile.active.localMoney.set(200);
		Profile.active.localMoneyBuy.set(150);
		h.press("soft1");
		assertEquals(17, Game.state);
		h.press("soft1");
		assertTrue(h.until(19));
		assertTrue(Profile.active.paid_my[1]);
		assertEquals(0, Profile.active.localMoneyBuy.get());
		assertEquals(130, Profile.active.localMoney.get());
		h.run(500);
		h.press("down");
		h.press("fire");
		assertEquals(44, Game.state);
		h.press("soft1");
		assertTrue(h.until(42));
		assertTrue(Profile.active.paid_my[9]);
		assertTrue(Game.getCategoryBit(1, 0));
		assertEquals(30, Profile.active.localMoney.get());
		h.press("soft1");
		assertEquals(16, Game.state);
		h.stop();
	}

	@Test
	public void coinPurchasesEndUnpaid() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.tap(50, 27);
		assertTrue(h.until(16));
		// the neck tab as if unlocked before; no gold for a thing in it
		Profile.active.paid_my[1] = true;
		h.press("soft1");
		assertTrue(h.until(19));
		h.run(500);
		h.press("down");
		h.press("fire");
		assertEquals(45, Game.state);
		h.press("soft1");
		assertTrue(h.until(19));
		h.press("soft2");
		assertTrue(h.until(16));
		h.press("right");
		h.press("soft1");
		assertEquals(18, Game.state);
		h.press("soft1");
		assertTrue(h.until(16));
		h.run(500);
		assertEquals(0, Profile.active.localMoneyBuy.get() + Profile.active.localMoney.get());
		assertFalse(HCLib.getGlobalProperty("ANY_PROD", false));
		assertTrue(Game.bShowGoogleAdMob);
		h.stop();
	}

	@Test
	public void trialEndsAtLevelFive() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		// levels 0-4 as if done before
		Profile.active.lastDoneLevel = 4;
		startLevel(h, 4);
		play(h);
		h.run(1000);
		assertFalse(HCLib.isScreenBlocked());
		h.press("soft2");
		assertTrue(h.until(33));
		h.press("up");
		h.press("fire");
		assertTrue(h.until(34));
		h.press("soft1");
		assertTrue(h.until(38));
		h.press("up");
		h.press("fire");
		for (int i = 0; i < 600 && !HCLib.isScreenBlocked(); i++)
			h.run(50);
		assertTrue(HCLib.isScreenBlocked());
		int frozen = Game.ticks;
		// Buy: the store answers unpaid, the screen stays (bare key events: press() waits for ticks, which stop here)
		h.key("soft1", true);
		h.key("soft1", false);
		h.run(1000);
		assertTrue(HCLib.isDemoVersion());
		assertTrue(HCLib.isScreenBlocked());
		assertEquals(frozen, Game.ticks);
		h.key("soft2", true);
		h.key("soft2", false);
		for (int i = 0; i < 600 && !h.app.get().isFinishing(); i++)
			h.run(50);
		assertTrue(h.app.get().isFinishing());
		Main.libThread.join(30000);
		assertFalse(Main.libThread.isAlive());
		h.stop();
	}
}
