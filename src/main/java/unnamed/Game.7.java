package unnamed;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class Game implements Const, CommandListener {
	public static Animation anim;

	public static long[] areas;

	public static int state = -1;
	public static int currentLevel;
	public static int ticks;
	public static int[] perks = new int[10];
	public static GameObject dragonObj;
	public static short dragonMaxLives;
	public static Dialog dialog2;
	private static int[] scores;
	private static VectorAnimation[] stars;
	private static boolean lowMem = true;

	public static Animation dragonShockAnim;
	public static Animation draculaShieldAnim;
	public static Animation animGetCrystal;
	public static boolean hasStylus;
	public static int indexSCR = -1;
	public static boolean keyboardPlusStylus;
	public static boolean fullGraph;
	public static boolean playingMinigame;
	private static int currStatLine, firstStatLine;
	public static PackFont fontDialog;
	private static PackFont fontStd;
	public static Dialog dialog;
	private static int STAT_X;
	private static int STAT_X2;
	private static int STAT_Y;
	private static int STAT_H;
	private static int STAT_ICON_W;
	public static int MENU_ITEM_H;
	private static int arrowH;
	public static int SOFT_W;
	private static int PLACES_X;
	private static int SCORES_X;
	private static int SCORES_Y;
	private static int SCORES_H;
	private static int PROFILES_DELETE_X;
	private static int SHOP_X, SHOP_W;
	private static int activeCategory;
	private static boolean statIsShown;

	private static int cursorX, cursorY;

	private static String globalNames[];

	private static int globalScores[], globalPlaces[];

	public static Vector longName = new Vector();

	public static int tipTimer;

	public static int levelTotalGold, levelTotalCrystal, levelTotalEnemies;
	public static int levelGold, levelKilled, levelScore;
	public static int levelEndTimer;

	public static byte levelFlag;
	private static int galleryPnt;
	public static int dragonPal;
	public static byte[] levelCheckers = new byte[5];

	private static Animation mapSelectorAnim;

	public static void getArea(int aId) {
		// area is packed as four 16-bit values: x and y (offset by 32000), width, height
		long area = areas[aId];
		// A stored x of 31990 comes back as -10, so x and y cover -32000 to 33535. Width and
		// height are read unsigned, 0 to 65535.
		areaRect[0] = (int) ((area >> 48) & 0xFFFF) - 32000;
		areaRect[1] = (int) ((area >> 32) & 0xFFFF) - 32000;
		areaRect[2] = (int) ((area >> 16) & 0xFFFF);
		areaRect[3] = (int) (area & 0xFFFF);
	}

	public static int[] areaRect = new int[4];
	private static Animation shopCandleAnim;
	private static Animation shopTalkAnim;

	private static void drawArrow(Graphics g, int cx, int cy, int direction) {
		if (direction == 1) {
			Animation.drawFrame(g, cx, cy, Settings.A_GUI, 30, 0);
		} else if (direction == -1) {
			Animation.drawFrame(g, cx, cy, Settings.A_GUI, 31, 0);
		} else if (direction == -2) {
			Animation.drawFrame(g, cx, cy, Settings.A_GUI, 32, 0);
		} else {
			Animation.drawFrame(g, cx, cy, Settings.A_GUI, 33, 0);
		}
	}

	private static void setShopText() {
		String shopText = "";
		switch (activeCategory) {
		case 5:
			shopText = StringManager.getProperty("SHOP_PLUME");
			break;

		case 1:
			shopText = StringManager.getProperty("SHOP_NECK");
			break;

		case 2:
			shopText = StringManager.getProperty("SHOP_COLOR");
			break;

		case 3:
			shopText = StringManager.getProperty("MINIGAMES");
			break;

		case 4:
			shopText = StringManager.getProperty("SHOP_HEAD");
		}

		dialog.set(SOFT_W, ScreenCanvas.height - (fontStd.getHeight() << 1) - arrowH,
				ScreenCanvas.width - (SOFT_W << 1), fontStd.getHeight(), shopText, 1, fontDialog,
				fontDialog);
	}

	private static void drawShopBack(Graphics g) {
		g.setColor(0);
		g_fillRect(g, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
		Animation.drawFrame(g, SHOP_X, 0, 13314, 0, 0);
		shopCandleAnim.show = shopCandleAnim.currentFrame != 0;
		shopCandleAnim.draw(g, SHOP_X + (SHOP_W >> 1), 0, 0);

		if (!shopTalkAnim.play) {
			shopTalkAnim.currentFrame = 0;
		}
		shopTalkAnim.draw(g, SHOP_X + (SHOP_W >> 1), 0, 0);
	}

	private static String statName[];

	private static String[] statStr;

	private static int statIcons[];

	private static int starCoords[];

	public static boolean getCategoryBit(final int category, final int item) {
		// Bits 0 to 2 hold the score tier written by setAppearance, so category bits start at 3.
		// Category 0 item 0 is bit 3; category 4 item 2 is bit 17.
		return getBit(Profile.active.appearance, category * 3 + 3 + item);
	}

	public static void setCategoryBit(final int category, final int item, final int value) {
		Profile.active.appearance = setBit(Profile.active.appearance, category * 3 + 3 + item,
				value);
		// Setting a category 4 item also marks paid_my[item + 20], so the item stays bought.
		if (category == 4) {
			Utils.track("/Unlock3");
			Profile.active.paid_my[item + 20] = true;
		}
	}

	public static void addToGallery() {
		// low 2 bits hold the dragon type, the rest the appearance
		final int newDragon = (Profile.active.appearance & 0x7FFF) << 2 | Profile.active.dragonType;
		if (!Profile.active.gallery.contains(new Integer(newDragon))) {
			Profile.active.gallery.addElement(new Integer(newDragon));
		}
	}

	private static void loadDragonAnims(final int packId) {
		if (Animation.isLoaded(packId)) {
			// A loaded package is reused only if it is loaded with the current dragonPal.
			// Otherwise it is reloaded so the sprites take the new palette.
			if (Animation.isPaletteRegistered(packId, dragonPal)) {
				return;
			}
		}
		Animation.unloadPackage(packId);
		Animation.loadAnimData("/anims", packId);

		for (int i = 0; i < Animation.animationData[packId].length; i++) {
			// Animation ids are package << 10 plus index. The palette must be registered before
			// createSprites builds the images.
			Animation.registerPalettes((packId << 10) + i, dragonPal);
		}
		Animation.createSprites("/anims", packId);
	}

	private static void setGalleryAnim() {
		final int index = ((Integer) Profile.active.gallery.elementAt(galleryPnt)).intValue();
		// This equals index & 3. Type 0 and type 3 both fall through to package 7.
		final int dragonType = index & 0x01 | index & 2;
		// This overwrites the active profile's appearance with the 15 stored bits. calcDragonPal
		// must run after this and before loadDragonAnims.
		Profile.active.appearance = index >> 2;
		calcDragonPal();

		if (dragonType == 1) {
			loadDragonAnims(5);
		} else if (dragonType == 2) {
			loadDragonAnims(6);
		} else {
			loadDragonAnims(7);
		}

		if (dragonType == 1) {
			// 5 << 10 | 8. The others are 6 << 10 | 8 = 6152 and 7 << 10 | 12 = 7180.
			anim = new Animation(5128);
		} else if (dragonType == 2) {
			anim = new Animation(6152);
		} else {
			anim = new Animation(7180);
		}
	}

	private static void calcDragonPal() {
		// Gives the index of the first set colour item (bits 12 to 14), or 3 if none is set. If
		// only bit 13 is set, dragonPal is 1.
		dragonPal = 0;
		for (int i = 0; i < 3 && !getCategoryBit(3, i); i++) {
			dragonPal++;
		}
	}

	private static void drawStatLines(Graphics g) {
		if (!statIsShown) {
			int yOfs = STAT_Y;
			// Finished lines show their value. The current line shows the animation in place of
			// its value while it plays. currStatLine must be a valid index.
			for (int i = firstStatLine; i < currStatLine; i++) {
				final String text = StringManager.getProperty(statName[i]);
				fontDialog.drawString(g, text, STAT_X, yOfs, 20);
				Animation.drawFrame(g, STAT_X - (STAT_ICON_W >> 1), yOfs + (STAT_H >> 1),
						Settings.A_GUI, statIcons[i], 0);
				fontDialog.drawString(g, statStr[i], STAT_X2, yOfs, 24);
				yOfs += STAT_H;
			}
			final String text = StringManager.getProperty(statName[currStatLine]);
			fontDialog.drawString(g, text, STAT_X, yOfs, 20);
			Animation.drawFrame(g, STAT_X - (STAT_ICON_W >> 1), yOfs + (STAT_H >> 1),
					Settings.A_GUI, statIcons[currStatLine], 0);

			if (anim.play) {
				anim.draw(g, STAT_X2, yOfs, 0);
			} else {
				fontDialog.drawString(g, statStr[currStatLine], STAT_X2, yOfs, 24);
			}
		} else {
			int lineIndex = dialog.getFirstVisLine();
			int yOfs = dialog.getItemY(lineIndex);
			g.setClip(0, dialog.y, ScreenCanvas.width, dialog.visH);
			// The dialog area is clipped and rows are drawn until the bottom of the visible area.
			// The full-screen clip is restored afterwards.
			do {
				fontDialog.drawString(g, StringManager.getProperty(statName[lineIndex]),
						STAT_X, yOfs, 0x14);
				fontDialog.drawString(g, statStr[lineIndex] + "", STAT_X2, yOfs, 0x18);
				Animation.drawFrame(g, STAT_X - (STAT_ICON_W >> 1), yOfs + (STAT_H >> 1),
						Settings.A_GUI, statIcons[lineIndex], 0);
				lineIndex++;
				yOfs += dialog.lineH;
			}
			while (yOfs < dialog.y + dialog.visH);
			g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
			drawScrollBar(g, dialog);
		}
	}

	private static int currentProfileIndInDialod = -1;

	private static void processPerks() {
		if (perks[0] > 0) {
			--perks[0];
		}

		if (perks[1] > 0) {
			--perks[1];
		}

		if (perks[3] > 0) {
			--perks[3];
		}

		if (perks[4] > 0) {
			--perks[4];
		}

		if (perks[5] > 0) {
			// Restore lives every 25 ticks while the perk lasts
			if (ticks % 25 == 0) {
				if (dragonObj.lives < dragonMaxLives) {
					dragonObj.lives += 5;

					if (dragonObj.lives > dragonMaxLives) {
						dragonObj.lives = dragonMaxLives;
					}
				}
			}
			--perks[5];
		}
		// Slots 2, 6 and 8 are not counted down here.
		if (perks[7] > 0) {
			--perks[7];
		}
		if (perks[9] > 0) {
			--perks[9];
		}
	}

	public static void setAppearance() {
		final int bar;

		// In a minigame the score is 0, so no tier bits get set.
		if (playingMinigame) {
			bar = 0;
		} else {
			bar = getPrevScore() + levelScore;
		}

		// reset the score bits and set them again by the score : //
		Profile.active.appearance = setBit(Profile.active.appearance, 0, 0);
		Profile.active.appearance = setBit(Profile.active.appearance, 1, 0);
		Profile.active.appearance = setBit(Profile.active.appearance, 2, 0);

		switch (Profile.active.dragonType) {
		case 1:

			// Tiers are cumulative. Tier 1 sets bit 0, tier 2 sets bits 0 and 1, tier 3 sets bits
			// 0 to 2. For type 2, a score of 160 sets bits 0 and 1.
			if (bar >= 14 && bar < 34) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
			} else if (bar >= 34 && bar < 70) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 1, 1);
			} else if (bar >= 70) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 1, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 2, 1);
			}
			break;

		case 2:

			if (bar >= 120 && bar < 150) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
			} else if (bar >= 150 && bar < 215) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 1, 1);
			} else if (bar >= 215) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 1, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 2, 1);
			}
			break;

		case 3:

			if (bar >= 330 && bar < 370) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
			} else if (bar >= 370 && bar < 405) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 1, 1);
			} else if (bar >= 405) {
				Profile.active.appearance = setBit(Profile.active.appearance, 0, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 1, 1);
				Profile.active.appearance = setBit(Profile.active.appearance, 2, 1);
			}
		}
		// The new look goes into the gallery here, so every tier change is recorded.
		addToGallery();
	}

	private static void unloadLevel() {
		if (lowMem) {
			Animation.freeExtData();
		}
		dragonShockAnim = null;
		draculaShieldAnim = null;
		animGetCrystal = null;
		anim = null;
		Location.reset();
		stars = null;
		starCoords = null;
		// The references are cleared first so the collection can reclaim them.
		Utils.gc();
	}

	private static void setMap() {
		setMapCursorPos();
		unloadBack();
		state = 47;
		Animation.init("/anims", 11);
		anim = new Animation(11 << 10);
		mapSelectorAnim = new Animation(11 << 10 | 2);
	}

	private static void setMapCursorPos() {
		int x, y;
		final int id = currentLevel + 50;
		final int[] selRect = Engine.getRect(id);
		// The + binds before >>. A width of 240, rect width 20 and rect x -10 give (260 >> 1) - 10
		// = 120.
		x = (ScreenCanvas.width + selRect[2] >> 1) + selRect[0];
		y = selRect[1] + (selRect[3] >> 1);
		cursorX = x;
		cursorY = y;
	}

	public static int pos_scores = 0, pos_place = 0, pos_name = 0;

	public static Vector scoresStr = new Vector();

	private static void SetScoresDlg(final boolean isGlobal) {
		if (!isGlobal) {
			int count = 0;

			for (int i = 0; i < scores.length && i < 10; i++) {
				if (scores[i] > 0) {
					count++;
				}
			}
			// Ten lines are added to the count of positive scores among the first ten.
			setFakeDlg(dialog2, PLACES_X, SCORES_Y, SCORES_X - PLACES_X, SCORES_H, count + 10,
					false, fontStd);
		} else {
			initGlobScores();
		}
	}

	private static void initGlobScores() {
		scoresStr.removeAllElements();
		pos_scores = pos_place = pos_name = 0;
		final int SCORES_BORDERS_W = fontStd.stringWidth("O") << 1;
		int placeMaxW = 0, scoresMaxW = 0, nameMaxW = 0;
		int editSCR = 0;

		// find place, points and name maximum sizes
		for (int i = 0; i < globalScores.length; i++) {
			editSCR = fontStd.stringWidth(globalPlaces[i] + "");

			if (editSCR > placeMaxW) {
				placeMaxW = editSCR;
			}
			editSCR = fontStd.stringWidth(globalScores[i] + "");

			if (editSCR > scoresMaxW) {
				scoresMaxW = editSCR;
			}
			editSCR = fontStd.stringWidth(globalNames[i]);

			if (editSCR > nameMaxW) {
				nameMaxW = editSCR;
			}
		}

		int outW = SCORES_X - PLACES_X;
		int editW = nameMaxW + scoresMaxW + placeMaxW;

		// The three columns fit with a border to spare. Otherwise names are limited to the width
		// left after the place and score columns.
		if (editW + SCORES_BORDERS_W < outW) {
			pos_name = (pos_place = PLACES_X + ((outW - editW) >> 1) + placeMaxW)
					+ ((outW - editW) >> 1);
			pos_scores = PLACES_X - ((outW - editW) >> 1);
		} else {
			// names that do not fit are split into several lines
			pos_name = (pos_place = PLACES_X + placeMaxW) + (SCORES_BORDERS_W >> 1);
			pos_scores = SCORES_X;
			nameMaxW = SCORES_X - pos_name - scoresMaxW - (SCORES_BORDERS_W >> 1);
		}

		for (int i = 0; i < globalScores.length; i++) {
			editSCR = fontStd.stringWidth(globalNames[i]);
			if (editSCR <= nameMaxW) {
				// A negative score marks the entry for highlighting. It is shown as its absolute
				// value.
				if (globalScores[i] < 0) {
					scoresStr.addElement(new Stroka(globalPlaces[i], globalNames[i],
							-globalScores[i], true));
				} else {
					scoresStr.addElement(new Stroka(globalPlaces[i], globalNames[i],
							globalScores[i], false));
				}
			} else {
				longName.removeAllElements();
				longName = fontStd.stringFragmentation_(globalNames[i], nameMaxW, true);
				final boolean reds;

				if (globalScores[i] < 0) {
					reds = true;
				} else {
					reds = false;
				}

				// Unlike the branch above, this one overwrites the stored score with its absolute
				// value.
				if (globalScores[i] < 0) {
					globalScores[i] = -globalScores[i];
				}
				scoresStr.addElement(new Stroka(globalPlaces[i], (String) longName.elementAt(0),
						globalScores[i], reds));
				if (longName.size() > 1) {
					for (int j = 1; j < longName.size(); j++) {
						// Continuation rows carry place 0 and score 0, so only the first row shows
						// them.
						scoresStr.addElement(new Stroka(0, (String) longName.elementAt(j),
								0, reds));
					}
				}
			}
		}
		setFakeDlg(dialog2, PLACES_X, SCORES_Y, SCORES_X - PLACES_X, SCORES_H,
				scoresStr.size(), false, fontStd);
	}

	private static void drawProfiles(final Graphics g) {
		drawBack(g);
		drawWindow(g);

		if (!hasStylus || keyboardPlusStylus) {
			drawMenuSelector(g, dialog);
		}
		dialog.draw(g);

		// The arrow is drawn only when the current profile's row is on the visible page.
		if (currentProfileIndInDialod >= dialog.getFirstVisLine()
				&& currentProfileIndInDialod < dialog.getFirstVisLine()
				+ dialog.getLinesPerPage()) {
			// arrow to the left of the current profile's name
			final int arrow_x = dialog.x + (dialog.w >> 1)
					- (fontStd.stringWidth((String) dialog.text.elementAt(currentProfileIndInDialod))>>1) 
					- (arrowH);
			final int arrow_y = dialog.getCurrY() 
					+ (currentProfileIndInDialod - dialog.currItem) 
					*MENU_ITEM_H + (MENU_ITEM_H >> 1);

			if (arrow_y >= dialog.y && arrow_y < dialog.y + dialog.h) {
				drawArrow(g, arrow_x - (arrowH >> 1), arrow_y, 2);
			}
		}

		// Delete icons appear only when more than one profile exists.
		if (hasStylus && ProfileManager.getProfileQty() > 1) {
			for (int i = dialog.getFirstVisLine(); i < dialog.numLines; i++) {
				final int y = dialog.getItemY(i) + (dialog.lineH >> 1);
				if (MyUtils.between(y, dialog.y, dialog.y + dialog.h)) {
					Animation.drawFrame(g, PROFILES_DELETE_X, y, Settings.A_GUI, 40, 0);
				}
			}
		}
	}

	private static void setLevelNext() {
		levelEndTimer = -1;
		perksReset();

		for (int i = 0; i < 5; i++) {
			levelCheckers[i] = -1;
		}
		tipTimer = 0;

		if (currentLevel == 8) {
			levelTotalGold = levelGold;
			levelTotalCrystal = levelScore;
			levelTotalEnemies = levelKilled;
		}
		Engine.reset();

		try {
			// The lookup order is the root, then /full or /hybrid, then indexSCR, then indexSCR
			// with /full or /hybrid. With level 3, indexSCR 2 and fullGraph set, the last try is
			// "2/full/level3b.dat".
			InputStream is = Utils.getResourceAsStream("/level" + currentLevel + "b.dat");

			if (is == null) {
				is = Utils.getResourceAsStream(
						(fullGraph? "/full" : "/hybrid") + "/level" + currentLevel + "b.dat");
				if (is == null) {
					is = Utils.getResourceAsStream(indexSCR + "/level" + currentLevel + "b.dat");
					if (is == null) {
						is = Utils.getResourceAsStream((indexSCR + (fullGraph? "/full" : "/hybrid"))
								+ "/level" + currentLevel + "b.dat");
					}
				}
			}
			final DataInputStream dis = new DataInputStream(is);
			// The file holds a count byte, that many package ids, then the location data. The
			// count is signed, so at most 127 ids.
			final byte[] anims = new byte[dis.readByte()];
			boolean animFound;

			for (int j = 0; j < anims.length; ++j) {
				anims[j] = dis.readByte();
			}

			int j2 = 1;

			// free loaded packages that the level does not need
			if (lowMem) {
				// The scan starts at package 1, so package 0 is never unloaded here. j2 is then
				// reused as the inner index.
				for (int j = j2; j < Animation.numAnimPackages; j++) {
					if (Animation.isLoaded(j)) {
						animFound = false;
						for (j2 = 0; j2 < anims.length; ++j2) {
							if (anims[j2] == j) {
								animFound = true;
								break;
							}
						}

						if (!animFound) {
							Animation.unloadPackage(j);
						}
					}
				}
			}

			// packages 5, 6 and 7 are the dragons and need their palette
			for (int i = 0; i < anims.length; i++) {
				if (anims[i] != 5 && anims[i] != 6
						&& anims[i] != 7) {
					if (Animation.isLoaded(anims[i]) == false){
						Animation.init("/anims", anims[i]);
					}
				} else {
					loadDragonAnims(anims[i]);
				}
			}

			loadLocationData(dis);

			// This runs after loading, so the dragon's tier matches the score before play starts.
			setAppearance();

			Utils.closeInputStream(dis);
			System.gc();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		levelFlag = 0;
	}

	public static int getScore() {
		int score = 0;
		// Sums column 1 for levels 0 through lastDoneLevel inclusive. A value of -1 gives 0.
		for (int i = 0; i <= Profile.active.lastDoneLevel; i++) {
			score += Profile.active.levelInfo[i][1];
		}
		return score;
	}

	private static void setLevelRankInfo(int rank, int levelRank) {
		// Levels 0 and 1 keep no rank bits. getRankLevelsCount likewise starts at level 2.
		if (rank < 2) {
			return;
		}
		Profile.active.levelInfo[rank][4] 
		                              = 
		setBit(Profile.active.levelInfo[rank][4], levelRank, 1);
	}

	private static int getRankLevelsCount(int levelRank) {
		int count = 0;

		for (int i = 2; i <= Profile.active.lastDoneLevel; i++) {
			if (getBit(Profile.active.levelInfo[i][4], levelRank)) { //rank check
				count++;
			}
		}
		return count;
	}

}
