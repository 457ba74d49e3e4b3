package unnamed;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game
		implements Const, CommandListener {
	public static int BALOON_CORNER;
	private static int BALOON_H;
	public static int BALOON_TAIL_DX;
	public static int BALOON_TAIL_DY;
	public static int BALOON_TEXT_W;
	public static int BALOON_TEXT_X;
	private static int BALOON_X;
	private static int BALOON_Y;
	private static int CRYSTAL_X;
	private static int CRYSTAL_Y;
	private static int GOLD_X;
	private static int GOLD_Y;
	public static boolean NEALL;
	private static int PERK_DY;
	private static int PERK_LEN;
	private static int PERK_LINE_H;
	private static int PERK_Y;
	private static int TARGET_ICON_DY;
	private static int TARGET_ICON_X;
	private static int TARGET_ICON_Y;
	private static int UPGRADE_BAR_H;
	private static int UPGRADE_BAR_Y;
	public static Animation anim;            // Анимация получения золота
	public static Animation animGetCrystal;  // Анимация получения кристалла
	private static int arrowH;
	private static int baloonDelta;
	private static int baloonDir;
	public static int baloonLastChar;
	private static int baloonLimit;
	public static int baloonX;
	private static int bossLivesW;
	private static int bossLivesX;
	public static GameObject bossObj;
	public static boolean buttonPlay;
	public static int centerX;
	public static int crystalToCollect;
	public static int currLine;              // Текущая строка диалога
	public static Animation currTalkAnim;
	public static int currentLevel;          // Текущий уровень
	public static boolean damagedInLevel;
	public static Dialog dialog;
	public static Dialog dialog2;
	public static short dragonMaxLives;      // Максимальное здоровье дракоши
	public static GameObject dragonObj;      // Дракоша
	public static int dragonPal;             // Палитра дракоши
	private static long drawTime;
	public static PackFont fontDialog;
	public static PackFont fontIndicator;
	public static boolean fullGraph;
	private static long fullTime;
	public static int goldToCollect;
	private static boolean hasPerksScreen;
	private static int headAnimId;
	public static int indexSCR = -1;
	public static Animation leftTalkAnim;
	public static int levelAmulets;          // Число найденных амулетов
	public static int levelEndTimer;
	public static byte levelFlag;
	public static int levelGold;             // Количество собранного золота
	public static int levelKilled;           // Число убитых
	public static int levelScore;
	public static int levelTables;           // Число найденных столов
	public static int levelTimer;            // Таймер уровня
	public static int levelTotalAmulets;     // Количество амулетов на уровне
	public static int levelTotalCrystal;
	public static int levelTotalEnemies;
	public static int levelTotalGold;        // Общее количество золота
	public static int levelTotalTables;      // Количество столов на уровне
	private static int livesFrame;
	private static int livesH;
	private static int livesW;
	private static int livesX;
	private static int livesY;
	public static boolean menuButtonAvailable;
	public static boolean onlyFireKill;
	public static int perksScreenToVisit;
	private static int[] perksToChoose;
	public static boolean playingMinigame;
	public static int preUpgradeTimer;
	private static int prevScore;            // Очки предыдущих уровней
	private static long prevTime;
	public static Animation rightTalkAnim;
	public static SoundManager soundManager;
	public static int startLine;             // Первая строка диалога
	public static boolean stepBack;
	public static int ticks;
	public static int tipTimer;
	private static int upgradePercent;
	public static boolean useScrKeys;
	public static int viewH;
	public static int viewW;
	public static int viewX;
	public static int viewY;
	private static int visitedPerksScreen;
	public static byte lastMusic = -1;
	static boolean paused = false;
	public static boolean theEnd = false;
	public static int state = -1;            // Состояние игры
	public static int[] perks = new int[10];
	public static byte[] levelCheckers = new byte[5];
	public static short[] killed = new short[16];   // Число убитых монстров данного типа
	public static int goldY = 0;
	public static int[] targetIcons = new int[2];

	public void paused() {
		if (!Game.theEnd) {
			// A repeated pause notification does nothing until the flag is cleared.
			if (Game.paused)
				return;
			Game.paused = true;
			if (Game.soundManager != null) {
				// The current track is stopped explicitly only when NEALL is false; the general
				// stop runs either way.
				if (Game.lastMusic != -1 && !Game.NEALL)
					Game.soundManager.stop(Game.lastMusic);
				Game.soundManager.stop();
			}
			// Only running gameplay (state 5) switches to the small menu (state 33). lastMusic is
			// cleared so no track counts as current.
			if (Game.state == 5 && !Main.exiting) {
				Kbd.releaseKeys();
				Game.setSmallMenu();
				Game.state = 33;
				Game.lastMusic = -1;
			} else {
				Main.libCanvas.redraw();
			}
		}
	}

	/**
	 * Tries the PNG first and falls back to JPG. Returns null if neither loads.
	 */
	public static Image loadImage(String path) {
		Image img;
		try {
			img = Image.createImage(path + ".png");
		} catch (Exception e) {
			try {
				img = Image.createImage(path + ".jpg");
			} catch (Exception e2) {
				img = null;
			}
		}
		return img;
	}

	private static void out(String s) {
		System.out.println(s);
	}

	public static void drawScrollBar(Graphics g, Dialog dialog) {
		// Nothing is drawn when the whole text fits.
		if (dialog.fullH <= dialog.visH) return;
		final int BAR_X = dialog.x + dialog.w,
				BAR_Y = dialog.y + Game.arrowH,
				BAR_SIZE = dialog.visH - (Game.arrowH << 1);
		final int SPREAD = Game.arrowH >> 1,
				BAR_HEIGHT = BAR_SIZE * dialog.visH / dialog.fullH;
		final int s_pos = BAR_SIZE * dialog.visY / dialog.fullH,
				s_h = BAR_HEIGHT;
		g.setColor(0xc89a0c);
		g.drawLine(BAR_X, BAR_Y + 1, BAR_X, BAR_Y + BAR_SIZE - 1);
		g.drawLine(BAR_X + SPREAD, BAR_Y + 1, BAR_X + SPREAD, BAR_Y + BAR_SIZE - 1);
		g.drawLine(BAR_X + 1, BAR_Y, BAR_X + SPREAD - 1, BAR_Y);
		g.drawLine(BAR_X + 1, BAR_Y + BAR_SIZE, BAR_X + SPREAD - 1, BAR_Y + BAR_SIZE);
		int posY = BAR_Y + s_pos;
		// the thumb is filled column by column with a colour gradient
		int r = 250;
		int gr = 232;
		int bl = 30;
		final int iter_step = SPREAD - 1;
		// The SPREAD > 1 guard keeps iter_step from being zero. With SPREAD 5, red steps by -16
		// over 4 columns: 250, 234, 218, 202.
		int r_step = SPREAD > 1 ? -67 / iter_step : 0;
		int g_step = SPREAD > 1 ? -98 / iter_step : 0;
		int b_step = SPREAD > 1 ? -20 / iter_step : 0;
		for (int i = 0; i < SPREAD - 1; i++) {
			g.setColor((r << 16) + (gr << 8) + bl);
			g.drawLine(BAR_X + 1 + i, posY + 1, BAR_X + 1 + i, posY + s_h);
			r += r_step;
			gr += g_step;
			bl += b_step;
		}
	}

	/**
	 * Resets per-level state before reading the level file. The bonus animations and upgrade
	 * values are set up after the location data is loaded.
	 */
	private static void loadLevel() {
		Game.levelEndTimer = -1;
		Game.clearStat();
		Game.useScrKeys = true;
		Game.visitedPerksScreen = 0;
		Game.perksScreenToVisit = 0;
		Game.perksToChoose = null;
		Game.perksReset();
		Game.hasPerksScreen = false;
		// -1 marks each of the five checkers as unset.
		for (int i = 0; i < 5; i++)
			Game.levelCheckers[i] = -1;
		for (int i = 0; i < Game.killed.length; i++)
			Game.killed[i] = 0;
		Game.preUpgradeTimer = 0;
		Game.tipTimer = 0;
		Game.dragonObj = null;

		Engine.reset();
		// Past DCNT + 4, a campaign level ends the demo; minigames are exempt.
		if (Game.currentLevel > StringManager.getProperty("DCNT", 0) + 4) {
			if (!Game.playingMinigame) HCLib.demoEnd();
		}
		DataInputStream dis = null;
		InputStream is = null;
		try {
			String levelName;
			if (Game.playingMinigame) {
				Utils.track("/StartMinigame" + (Game.currentLevel / 10 + 1));
				// Pads the number to two digits, so level 5 becomes "/minigame05". The tracking
				// name above counts minigames in blocks of ten.
				levelName = "/minigame" + (Game.currentLevel < 10 ? "0" : "") + Game.currentLevel;
			} else {
				Utils.track((Game.buttonPlay ? "/StartCampLevel" : "/StartMissionLevel") + (Game.currentLevel + 1));
				levelName = "/level" + Game.currentLevel;
			}
			// the level file is looked up in the root, then in the graphics folder, then in the screen-size folders
			is = Utils.getResourceAsStream(levelName + ".dat");
			// Each fallback is tried only when the previous lookup returned null.
			if (is == null) {
				is = Utils.getResourceAsStream(
						((Game.fullGraph) ? "/full" : "/hybrid") + levelName + ".dat");
				if (is == null) {
					is = Utils.getResourceAsStream(Game.indexSCR + levelName + ".dat");
					if (is == null)
						is = Utils.getResourceAsStream(Game.indexSCR + ((!Game.fullGraph) ? "/hybrid" : "/full") + levelName + ".dat");
				}
			}
			dis = new DataInputStream(is);
			// Runs before the animation list is read, so the palette is set before the dragon
			// animations load.
			calcDragonPal();
			int n = dis.readByte();
			for (int i = 0; i < n; i++) {
				final byte id = dis.readByte();

				// If several of these ids are listed, the last one read sets the background
				// animation.
				if (id == 2 || id == 3 || id == 16 || id == 1 || id == 4)
					Animation.backLevelAnimation = id;

				// Ids 5 to 7 are dragon animations and go through their own loader. Other ids are
				// loaded only once.
				switch (id) {
					case 5:
					case 6:
					case 7:
						Game.loadDragonAnims(id);
						break;
					default:
						if (!Animation.isLoaded(id)) Animation.init("/anims", id);
						break;
				}
			}
			Game.loadLocationData(dis);
			Utils.closeInputStream(dis);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Utils.gc();

		Game.setAppearance();

		// Both bonus animations start stopped and play once when triggered.
		Game.anim = new Animation(Settings.A_GET_BONUS_GOLD);
		Game.anim.play = false;
		Game.anim.playOnce = true;

		Game.animGetCrystal = new Animation(Settings.A_GET_BONUS_CRYSTAL);
		Game.animGetCrystal.play = false;
		Game.animGetCrystal.playOnce = true;

		// Minigames do not carry over score from earlier levels.
		Game.prevScore = (Game.playingMinigame) ? 0 : Game.getPrevScore();
		Game.calcUpgradeVal();
		Game.calcUpgradePercent();
		Game.menuButtonAvailable = true;
		Game.levelFlag = (byte)0;
	}

	private static void clearStat() {
		levelTotalAmulets = levelAmulets = 0;
		levelTotalTables = levelTables = 0;
		levelTotalEnemies = levelTotalCrystal = levelTotalGold = 0;
		levelScore = levelKilled = levelGold = 0;

		Game.stepBack = false;
		Game.damagedInLevel = false;
		// Starts true for each level.
		Game.onlyFireKill = true;
	}

	private static void drawGame(Graphics g) {
		g.setColor(0);
		g_fillRect(g, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
		g.translate(viewX, viewY);
		g.setClip(0, 0, viewW, viewH);
		VectorAnimation.primCount = 0;

		long currTime = System.currentTimeMillis();
		// abs keeps the frame time non-negative if the clock steps backwards.
		Game.fullTime = Math.abs(currTime - Game.prevTime);
		Game.prevTime = currTime;

		// Layers are drawn back to front, and engine layers are interleaved with the planes and
		// tile map. Reordering changes which sprites are hidden.
		if (Location.perspectiveType == 0) {

			Location.drawFarPlane(g);
			Engine.draw(g, 5);
			Location.drawPlane(g, 2);
			Engine.draw(g, 4);
			Location.drawPlane(g, 1);
			Location.drawPlane(g, 0);
			Engine.draw(g, 2);
			Location.drawTileMap(g);
			Engine.draw(g, 1);
			Engine.draw(g, 0);
		} else {
			Location.drawBackBuffer(g);
			Engine.draw(g, 1);
			Engine.draw(g, 0);
		}
		g.translate(-viewX, -viewY);
		g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
		if (Game.dragonObj != null) {
			Animation.drawFrame(g, 0, 0, Settings.A_GUI2, Game.livesFrame, 2);
			if (!Game.playingMinigame) {
				// crystal
				if (Game.state != 50
						&& Game.state != 51
						&& Game.state != 52) {
					// The crystal gauge fills from the bottom. Only the lowest upgradePercent
					// pixels stay inside the clip, except in states 50 to 52, where it is drawn
					// whole.
					g.setClip(0, Game.UPGRADE_BAR_Y + Game.UPGRADE_BAR_H - Game.upgradePercent,
							ScreenCanvas.width, Game.UPGRADE_BAR_H);
				}
				Animation.drawFrame(g, 0, 0, Settings.A_GUI2, 25, 2);
				g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
			}

			int divisor = Game.dragonObj.lives;
			int length = Game.livesW * divisor / Game.dragonMaxLives;
			// Lives above the maximum show an icon instead of a shortened bar. Otherwise the
			// missing part is blacked out: livesW 60, lives 30, max 120 gives length 15, so 45
			// pixels go black.
			if (divisor > Game.dragonMaxLives) {
				final int fontHeight = Game.fontIndicator.getHeight();
				Animation.drawFrame(g, Game.livesX + Game.livesW - (fontHeight >> 1),
						Game.livesY + (Game.livesH >> 1),
						Settings.A_GUI, 21, 0);
			} else {
				g.setColor(0);
				g_fillRect(g, Game.livesX + length, Game.livesY, Game.livesW - length, Game.livesH);
			}

			if (Game.leftTalkAnim == null && Game.dragonObj.lives > 0) {
				Animation.drawFrame(g, 0, 0, Game.headAnimId, 0, Game.dragonPal);
			}
		}

		if (Game.targetIcons[0] != -1) {
			Animation.drawFrame(g, Game.centerX, 0, Settings.A_GUI2, 3, 2);

			int y = Game.TARGET_ICON_Y;
			for (int i = 0; i < Game.targetIcons.length; i++) {
				// The list ends at the first -1. Only icons 7 to 10 get a counter next to them.
				if (Game.targetIcons[i] == -1) break;
				Animation.drawFrame(g, Game.centerX, y, Settings.A_GUI, Game.targetIcons[i], 0);
				if (MyUtils.betweenEq(Game.targetIcons[i], 7, 10)) {
					final String text;
					switch (Game.targetIcons[i]) {
						case 7:
							// Assumes 25 timer ticks per second. For example, 1875 ticks is 75
							// seconds, shown as "1:15".
							final int levelSeconds = Game.levelTimer / 25;
							final int levelMinutes = levelSeconds / 60;
							int leftOverSeconds = levelSeconds % 60;
							text = levelMinutes + ":" + ((leftOverSeconds < 10) ? "0" : "") + leftOverSeconds;
							break;
						case 8:
							text = Game.levelAmulets + "/" + Game.levelTotalAmulets;
							break;
						case 9:
							text = Game.levelTables + "/" + Game.levelTotalTables;
							break;
						case 10:
							text = Game.levelKilled + "/" + Game.levelTotalEnemies;
							break;
						default:
							text = "";
							break;
					}
					Game.fontIndicator.drawString(g, text, Game.TARGET_ICON_X, y, Graphics.TOP | Graphics.LEFT);
				}
				y += Game.TARGET_ICON_DY;
			}
		}

		if (Game.bossObj == null) {
			Game.goldY = 0;
			if (Game.rightTalkAnim != null)
				Animation.drawFrame(g, ScreenCanvas.width, 0, Settings.A_GUI2, 24, 2);
		} else {
			// While a boss is shown, the gold and crystal counters move down by the height of the
			// boss panel.
			Game.goldY = Animation.getHeight(Settings.A_GUI2, 24);
			Animation.drawFrame(g, ScreenCanvas.width, 0, Settings.A_GUI2, 24, 2);

			int length = Game.bossLivesW * Game.bossObj.lives / Game.bossObj.data[3];

			g.setColor(0);
			g_fillRect(g, Game.bossLivesX, Game.livesY, Game.bossLivesW - length, Game.livesH);

			if (Game.rightTalkAnim == null) {
				if (Game.bossObj.type == 350) {
					Animation.drawFrame(g, ScreenCanvas.width, 0, 1030, 0, 0);
				} else if (Game.bossObj.type == 310) {
					Animation.drawFrame(g, ScreenCanvas.width, 0, 0x2010, 0, 0);
				} else {
					Animation.drawFrame(g, ScreenCanvas.width, 0, 0x100B, 0, 0);
				}
			}

		}
		if (Game.rightTalkAnim == null) {
			Animation.drawFrame(g, ScreenCanvas.width, Game.goldY, Settings.A_GUI2, 4, 2);
			if (Game.anim.play) Game.anim.draw(g, ScreenCanvas.width, Game.goldY, 0);
			if (Game.animGetCrystal.play) Game.animGetCrystal.draw(g, ScreenCanvas.width, Game.goldY, 0);
			// A target of 0 means collect everything on the level.
			int neededGold = Game.goldToCollect == 0 ? levelTotalGold : Game.goldToCollect;
			Game.fontIndicator.drawString(g, Game.levelGold + "/" + (neededGold),
					Game.GOLD_X, Game.GOLD_Y + Game.goldY, Graphics.TOP | Graphics.LEFT);

			int neededCrystal = Game.crystalToCollect == 0 ? levelTotalCrystal : Game.crystalToCollect;
			Game.fontIndicator.drawString(g, Game.levelScore + "/" + (neededCrystal),
					Game.CRYSTAL_X, Game.CRYSTAL_Y + Game.goldY, Graphics.TOP | Graphics.LEFT);
		}

		int y = Game.PERK_Y;
		for (int i = 0; i < 10; i++) {
			if (Game.perks[i] > 0) {
				Animation.drawFrame(g, 0, y, Settings.A_GUI, PERK_FRAMES[i], 0);
				y += Game.PERK_DY;
				g.setColor(0x00137F);
				// The filled width is the remaining perk time as a share of PERK_DELAYS[i].
				g_fillRect(g, 0, y - Game.PERK_LINE_H, Game.PERK_LEN * Game.perks[i] / PERK_DELAYS[i], Game.PERK_LINE_H);
				g.setColor(0x0026FF);
				g.drawRect(0, y - Game.PERK_LINE_H, Game.PERK_LEN, Game.PERK_LINE_H);
				// Leaves a one-pixel gap before the next perk icon.
				y++;
			}
		}
		// The tip stays up for tipTimer drawn frames, and only counts down in state 5.
		if (Game.tipTimer > 0 && Game.state == 5) {
			Game.dialog.draw(g);
			Game.tipTimer--;
		}
		Game.drawTime = Math.abs(System.currentTimeMillis() - currTime);
	}

	/**
	 * Draws the corners, fill and border of the dialog balloon, advances its pulse and adds a tail
	 * pointing at the current speaker.
	 */
	private static void drawBaloon(Graphics g) {
		final int x_pos = Game.baloonX - Game.baloonDelta,
				y_pos = Game.BALOON_Y - Game.baloonDelta,
				width = Game.viewW - 2 * (Game.baloonX + Game.baloonDelta),
				height = Game.BALOON_H + 2 * Game.baloonDelta;
		// The tail's base spans 25% to 35% of the balloon width and is mirrored for the right
		// speaker.
		final int tail_l = 25 * width / 100,
				tail_r = 35 * width / 100;

		// Baloon frame
		Animation.drawFrame(g, x_pos, y_pos, Settings.A_GUI, 34, 0);
		Animation.drawFrame(g, x_pos + width, y_pos, Settings.A_GUI, 35, 0);
		Animation.drawFrame(g, x_pos + width, y_pos + height, Settings.A_GUI, 36, 0);
		Animation.drawFrame(g, x_pos, y_pos + height, Settings.A_GUI, 37, 0);
		g.setColor(0xb2ebfb);
		g_fillRect(g, x_pos, y_pos + Game.BALOON_CORNER, width, height - (Game.BALOON_CORNER << 1));
		g_fillRect(g, x_pos + Game.BALOON_CORNER, y_pos, width - (Game.BALOON_CORNER << 1), height);
		g.setColor(0x076ac6);
		g.drawLine(x_pos, y_pos + Game.BALOON_CORNER, x_pos, y_pos + height - Game.BALOON_CORNER);
		g.drawLine(x_pos + width, y_pos + Game.BALOON_CORNER, x_pos + width, y_pos + height - Game.BALOON_CORNER);
		g.drawLine(x_pos + Game.BALOON_CORNER, y_pos, x_pos + width - Game.BALOON_CORNER, y_pos);
		g.drawLine(x_pos + Game.BALOON_CORNER, y_pos + height, x_pos + width - Game.BALOON_CORNER, y_pos + height);
		// the baloon pulses between 0 and baloonLimit, the limit fading over time
		if (Game.baloonDir == 0) {
			// Delta rises to baloonLimit, then falls back to 0.
			if (++Game.baloonDelta > Game.baloonLimit) {
				Game.baloonDelta = Game.baloonLimit;
				Game.baloonDir = 1;
			}
		} else if (--Game.baloonDelta < 0) {
			Game.baloonDir = 0;
			Game.baloonDelta = 0;
		}
		// The limit drops by one every 6 ticks, so the pulse dies out and the balloon settles at
		// its base size.
		if (Game.baloonLimit > 0 && Game.ticks % 6 == 0) Game.baloonLimit--;

		if (Game.currTalkAnim == Game.leftTalkAnim) {
			g.setColor(0xb2ebfb);
			// The tail base sits one pixel below the top edge so it covers the border line there.
			g_fillTriangle(g, Game.BALOON_TAIL_DX, Game.BALOON_TAIL_DY,
					x_pos + tail_l, y_pos + 1,
					x_pos + tail_r, y_pos + 1);
			g.setColor(0x076ac6);
			g.drawLine(Game.BALOON_TAIL_DX, Game.BALOON_TAIL_DY, x_pos + tail_l, y_pos + 1);
			g.drawLine(Game.BALOON_TAIL_DX, Game.BALOON_TAIL_DY, x_pos + tail_r, y_pos + 1);
		} else {
			g.setColor(0xb2ebfb);
			g_fillTriangle(g, Game.viewW - Game.BALOON_TAIL_DX, Game.BALOON_TAIL_DY,
					x_pos + width - tail_l, y_pos + 1,
					x_pos + width - tail_r, y_pos + 1);
			g.setColor(0x076ac6);
			g.drawLine(Game.viewW - Game.BALOON_TAIL_DX, Game.BALOON_TAIL_DY,
					x_pos + width - tail_l, y_pos + 1);
			g.drawLine(Game.viewW - Game.BALOON_TAIL_DX, Game.BALOON_TAIL_DY,
					x_pos + width - tail_r, y_pos + 1);
		}
	}

	private static void drawPhrase(Graphics g) {
		// Centers the text block in the balloon, counting the finished lines, the typing line and
		// half a line. With font height 12, currLine 1 and BALOON_H 60, the top is BALOON_Y + (60
		// - 30) / 2 = BALOON_Y + 15.
		int y = Game.BALOON_Y
				+ (Game.BALOON_H
				- (((Game.currLine + 1) * Game.fontDialog.getHeight()) + (Game.fontDialog.getHeight() >> 1)) >> 1);
		for (int i = 0; i < Game.currLine; i++) {
			Game.fontDialog.drawString(g, (String)Game.dialog2.text.elementAt(Game.startLine + i),
					Game.BALOON_TEXT_X + (Game.BALOON_TEXT_W >> 1), y,
					Graphics.TOP | Graphics.HCENTER);
			y += Game.dialog2.lineH;
		}

		final String currentLine = ((String)Game.dialog2.text.elementAt(Game.startLine + Game.currLine));

		// substring's end is exclusive, so the character at baloonLastChar is shown;
		// baloonLastChar must stay below the line length.
		Game.fontDialog.drawString(g, currentLine.substring(0, Game.baloonLastChar + 1),
				Game.BALOON_TEXT_X + (Game.BALOON_TEXT_W >> 1), y,
				Graphics.TOP | Graphics.HCENTER);

		final int menu_icons_y = Game.BALOON_Y + Game.BALOON_H - 2 + Game.baloonDelta;
		Animation.drawFrame(g, Game.BALOON_X + Game.BALOON_CORNER - Game.baloonDelta, menu_icons_y,
				Settings.A_GUI, 42, 0);
		Animation.drawFrame(g, Game.viewW - Game.BALOON_X - Game.BALOON_CORNER + Game.baloonDelta, menu_icons_y,
				Settings.A_GUI, 41, 0);
	}
}
