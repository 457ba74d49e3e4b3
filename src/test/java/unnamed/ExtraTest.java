package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalrorel.sdk.ServerAd;
import com.jalrorel.sdk.ServerArticles;
import com.leisure.LeisureIntegration;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Minigames, treasury and sync, gallery, the online column, more games, news and ads, the cheat. */
@RunWith(J2meRunner.class)
// legacy graphics lose the game's canvas (NPE "nativeId" in Canvas.nRestoreToCount) and end the game thread
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Host.SCREEN)
public class ExtraTest {
	/** Main-menu columns at y 415: GAME, AWARDS, ONLINE; sub-items stack upwards 66 px apart. */
	private static final int GAME = 170, AWARDS = 285, ONLINE = 515;

	/** Opens a main-menu column and taps its n-th sub-item (1 = lowest). */
	private static void pick(Host h, int column, int n) {
		h.tap(column, 415);
		h.tap(column, 415 - 66 * n);
	}

	/** A private field of the game's, or the ad stand-in's kept slots (what is tested is the game's use of them). */
	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The next Activity the app started: the browser intent for a link. */
	private static String opened() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	@Test
	public void minigameFromTheMenuEndsInItsStats() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.press("7");
		h.press("7");
		h.press("9");
		assertFalse("the shipped configuration keeps the cheat off", Kbd.cheatMode);
		pick(h, GAME, 2);
		assertEquals(27, Game.state);
		h.press("fire");
		assertEquals("a locked minigame does not start", 27, Game.state);
		// unlocked as the shop (or a level rated 91% or more) would
		Game.setCategoryBit(4, 1, 1);
		h.press("right");
		h.press("fire");
		assertTrue(h.until(49));
		h.press("soft1");
		assertTrue(h.until(5));
		// standing still, a falling stone (or the timer) ends it
		assertTrue(h.until(30) || h.until(30));
		h.press("fire");
		h.press("fire");
		assertTrue(h.until(27));
		h.stop();
	}

	@Test
	public void treasuryRanksAndAchievementSync() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		// an achievement earned in play, not yet on the online service
		Profile.active.addAchievement(3);
		pick(h, AWARDS, 1);
		assertTrue(h.until(15));
		// the vault is wider than the screen: left scrolls it
		int x = field(Game.class, "treasuryX").getInt(null);
		h.press("left");
		assertTrue(field(Game.class, "treasuryX").getInt(null) < x);
		// held keys move one rank every other tick
		h.key("down", true);
		h.run(300);
		h.key("down", false);
		assertTrue(field(Game.class, "currRank").getInt(null) > 0);
		h.key("up", true);
		h.run(1500);
		h.key("up", false);
		assertEquals(0, field(Game.class, "currRank").getInt(null));
		h.press("soft1");
		assertEquals(63, Game.state);
		h.press("soft1");
		assertTrue(h.until(65));
		assertFalse(Game.ycErr);
		assertTrue(Profile.active.isAchievementsSynchronized());
		h.press("soft2");
		assertTrue(h.until(15));
		// the async variant (ASNCYC: true) waits in state 9 for the answer a tick later
		Main.currentGame.asyncYC = true;
		Profile.active.addAchievement(4);
		h.press("soft1");
		h.press("soft1");
		assertTrue(h.until(65));
		assertFalse(Game.ycErr);
		assertTrue(Profile.active.isAchievementsSynchronized());
		h.stop();
	}

	@Test
	public void galleryBrowsesLooksAndRestoresTheOwn() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		int own = Profile.active.appearance;
		// a second look, added as buying a thing in the shop would
		Profile.active.gallery.addElement(Integer.valueOf(2 | (own ^ 1 << 6) << 2));
		pick(h, AWARDS, 3);
		assertTrue(h.until(23));
		h.press("right");
		assertEquals(own ^ 1 << 6, Profile.active.appearance);
		h.press("right");
		assertEquals("the last look stays", own ^ 1 << 6, Profile.active.appearance);
		h.press("left");
		assertEquals(own, Profile.active.appearance);
		h.press("right");
		h.press("soft2");
		assertEquals(1, Game.state);
		assertEquals(own, Profile.active.appearance);
		h.stop();
	}

	@Test
	public void tellAFriendAndTheOnlineLinks() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.tap(ONLINE, 415);
		h.tap(ONLINE, 415 - 66);
		assertEquals(59, Game.state);
		h.press("soft1");
		for (int i = 0; i < 100 && !(h.view() instanceof ViewGroup); i++)
			h.run(100);
		ViewGroup form = (ViewGroup) h.view();
		EditText phone = null;
		Button ok = null;
		for (int i = 0; i < form.getChildCount(); i++) {
			View v = form.getChildAt(i);
			if (v instanceof EditText)
				phone = (EditText) v;
			else if (v instanceof Button && ok == null)
				ok = (Button) v;
		}
		ok.performClick();
		h.run(300);
		assertEquals("an empty number keeps the form open", 59, Game.state);
		phone.setText("5551234");
		ok.performClick();
		assertTrue(h.until(60));
		h.run(1000);
		assertEquals("the menu music plays again once the form is gone", 0, Game.lastMusic);
		assertEquals(1, Profile.active.numInvitations);
		assertEquals("5551234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		h.press("soft2");
		assertEquals(1, Game.state);
		String[] urls = {"http://localhost/ext2", "http://localhost/ext1", "http://localhost/ext0", "http://localhost/discussion"};
		for (int n = 0; n < urls.length; n++) {
			// the column stays open
			h.tap(ONLINE, 415 - 66 * (n + 2));
			assertEquals(urls[n], opened());
		}
		h.stop();
	}

	@Test
	public void moreGamesAsksThenOpensTheLink() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.tap(748, 27);
		assertEquals(79, Game.state);
		h.press("soft1");
		assertEquals("http://localhost/more", opened());
		h.press("soft2");
		assertEquals(1, Game.state);
		h.stop();
	}

	@Test
	public void newsButtonAndAdsOnlyInTheMenu() throws Exception {
		Host h = new Host();
		assertTrue(h.toMenu());
		h.run(500);
		assertTrue(ServerArticles.isButtonShown(0));
		assertEquals(Boolean.TRUE, ((Hashtable) field(ServerAd.class, "SLOTS").get(null)).get(0));
		pick(h, GAME, 2);
		h.run(500);
		assertFalse(ServerArticles.isButtonShown(0));
		assertEquals(Boolean.FALSE, ((Hashtable) field(ServerAd.class, "SLOTS").get(null)).get(0));
		h.stop();
	}

	@Test
	public void cheatWinsALevelAtOnceThenTheInterstitialShows() throws Exception {
		// the test's configuration: the translate table keeps CHEAT true when /trans/translate loads
		Host.keep("CHEAT", "true");
		Host h = new Host();
		assertTrue(h.toMenu());
		assertTrue(Kbd.CHEAT);
		// levels 0 and 1 done and a name given, as play would have it; the interstitial follows level 2
		Profile.active.lastDoneLevel = 1;
		field(Game.class, "nameEntered").setBoolean(null, true);
		h.tap(400, 415);
		assertTrue(h.until(38));
		h.press("fire");
		assertTrue(h.until(49));
		h.press("soft1");
		assertTrue(h.until(5));
		h.press("7");
		h.press("7");
		h.press("9");
		assertTrue(h.until(24));
		for (int i = 0; i < 20 && Game.state != 38; i++)
			h.press("soft1");
		assertEquals(38, Game.state);
		assertEquals(2, Profile.active.lastDoneLevel);
		assertEquals(1, LeisureIntegration.shown);
		// a touch in the top-left corner turns the cheat on as well
		h.press("fire");
		assertTrue(h.until(49));
		h.press("soft1");
		assertTrue(h.until(5));
		h.tap(10, 10);
		assertTrue(h.until(24));
		h.stop();
	}
}
