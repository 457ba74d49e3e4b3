package unnamed;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftProfile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class Game implements Const, CommandListener {

	private static int JSTDX0 = 32;
	private static int JSTDX1 = 11;
	private static int JSTHDOWN = 25;

	public static int typeJst;

	public static Image jstImg;
	private static Image jstSmallImg;
	private static Image jstFireImg;
	public static boolean isToFriend;
	public static int onlineButtonNotExist;
	private static Command cmdOk;
	private static Command cmdCancel;
	private static boolean formIsActive;
	private static boolean formOk;
	private static String strPhone;//напечатанный telephone номер
	private static TextField fldPhone;
	private static Animation shopTalkAnim;
	private static Animation shopCandleAnim;
	private static int miniGamesButtonWidth;
	private static int miniGamesButtonHeight;
	public static int state = -1;
	public static boolean[] keys = new boolean[8];

	public static Dialog dialog;
	public static Dialog dialog2;
	private static int wndX;
	private static int wndY;
	private static int wndW;
	private static int wndH;
	private static int SHOP_DLG_X;
	private static int SHOP_DLG_Y;
	private static int SHOP_DLG_W;
	private static int SHOP_DLG_H;
	private static int[][] miniGamesXY = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
	private static int arrowH;
	public static int xCenJst;
	public static int yCenJst;
	private static int xCenFire;
	private static int yCenFire;
	private static int xCenStrike;
	private static int yCenStrike;
	private static int xCenUp;
	private static int yCenUp;
	private static int wB2;
	private static int wM2;
	private static int JSTW2;
	private static int JSTH;
	private static int wFireStrikeButton;
	private static int distance1;
	private static int distance2;
	private static int distance3;
	private static int distance4;
	private static int distance5;
	private static int distance6;
	public static int SOFT_H;
	public static int SOFT_W;
	private static PackFont fontStd;
	private static PackFont fontGray;
	public static int viewW;
	public static int viewH;
	private static int activeCategory;
	private static boolean rankConfirmed;
	private static boolean shopBackToMainMenu;
	private static Image[] jstTutor = new Image[12];
	private static int thingPrice;//цена вещи, кот. покупаем
	/**
	 * Six slots, but only 0 to 4 are filled; prices[5] stays 0.
	 */
	private static int[] prices = new int[5 + 1];//цена вещи, кото. покупаем.
	private static boolean toProcess;


	private static void setShop() {
		// The previously held package is released before package 13 is initialised for the shop.
		if (shopBackToMainMenu) {
			unloadBack();
		} else {
			Animation.unloadPackage(14);
		}

		state = 47;
		Animation.init("/anims", 13);
		initShopDimensions();
		activeCategory = 1;
		setShopText();
		setWindow(SHOP_DLG_X, SHOP_DLG_Y, SHOP_DLG_W, SHOP_DLG_H);
		shopCandleAnim = new Animation(13312);
		shopTalkAnim = new Animation(13315);
		shopTalkAnim.playOnce = true;
	}



	private static void getPricesFromCfg() {


		prices[0] = 200;
		prices[1] = 220;
		prices[2] = 240;
		prices[3] = 260;
		prices[4] = 280;

		thingPrice = 100; //инициализация переменной цены вещи
	}


	public static void setSendingDlg() {
		dialog.set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("SENDING"), 1, fontStd, fontGray);
		dialog.centerH();
		try {
			// Redraws and pauses so that "sending" is on screen before the caller continues.
			// Failures are ignored.
			Main.libCanvas.redraw();
			Utils.sleep(20);
		} catch (Throwable e) {
		}
	}





	public static void setSendingDlg2() {
        dialog2.set(0, 0, ScreenCanvas.width, ScreenCanvas.height, StringManager.getProperty("SENDING"), 1, fontStd, fontGray);
        dialog2.centerH();
        try {
                Main.libCanvas.redraw();
                Utils.sleep(20);
        } catch (Throwable e) {
        }
}

	private static void exitShop() {
		shopTalkAnim = null;
		shopCandleAnim = null;
		// Releases what setShop loaded before returning to either the menu or the treasury.
		Animation.unloadPackage(13);

		if (shopBackToMainMenu) {
			loadBack();
			setMenuMain();
			IconMenu.setSelector(2);
			state = 1;
		} else {
			setTreasury();
			setRankText();
			toProcess = true;
			state = 15;
		}
	}

	private static void setNewRankScreen() {
		if (!Animation.isLoaded(14)) {
			state = 47;
			Animation.loadAnimData("/anims", 14);
			Animation.registerPalettes(14338, 4, 1);
			// Registers palettes 5 to 44 for 14338, after palette 4.
			for (int i = 0; i < 40; i++) {
				Animation.registerPalettes(14338, i + 5, 1);
			}
			Animation.createSprites("/anims", 14);
		}
		setNewRankWindow(true);
		rankConfirmed = false;
	}

	private static void releaseScrKeys() {
		// Clears all eight key flags and pointers, so nothing held carries into the next state.
		keys[7] = false;
		keys[6] = false;
		keys[5] = false;
		keys[4] = false;
		keys[1] = false;
		keys[0] = false;
		keys[3] = false;
		keys[2] = false;
		ScreenCanvas.clearAllPointers();

	}

	private static void drawDialogArrows(Graphics g, Dialog d) {
		// The up arrow shows when the dialog is scrolled down. The down arrow shows while content
		// remains below the visible part.
		if (d.visY > 0)
			drawArrow(g, ScreenCanvas.width >> 1, d.y - (arrowH >> 1), 1);

		if ((d.visY + d.visH) < d.fullH)
			drawArrow(g, ScreenCanvas.width >> 1, (d.y + d.visH) - (arrowH >> 1), -1);
	}

	private static void gotoMoreGames() {
		Kbd.releaseKeys();
		Profile.active.openMoreGamesURL();
	}

	public static void loadStrings(int index) {
		try {

			// index matters only as -1 with a single language. Any other index with LANG_NUM 1
			// loads nothing, but the menu is still reset.
			if (Main.LANG_NUM == 1 && index == -1) {
				StringManager.init("/trans/translateloc", true);
				Strings.activateLocalization(0);
			} else {
				if (Main.LANG_NUM != 1) {
					StringManager.init("/trans/translateloc", Main.curLangIdx, true);
					String[] locShort = Strings.getLocalizationsShort();
					for (int i = 0; i < locShort.length; i++) {
						if (locShort[i].equals(Main.langs[Main.curLangIdx])) {
							Strings.activateLocalization(i);
							break;
						}
					}
				}
			}
			resetMenuOnlineItems();


		} catch (Exception ex) {
		}
	}

	private static void setMenuMultiLang() {
		setMenuDialog(Main.LANG_NUM);

		for (int i = 0; i < Main.LANG_NUM; i++) {
			dialog.addMenuItem(StringManager.getProperty(Main.langMenu[i]), i);
			if (Main.curLangIdx == i) {
				dialog.setCurrItem(i);
				dialog.setStatus(i, false);
			}
		}
		dialog.centerH();
	}

	private static void resetMenuOnlineItems() {
		if (onlineButtonNotExist != 0) return;
		isToFriend = HCLib.isSMSEnabled() && (StringManager.getProperty("FRIEND", 0) == 1);
		// Item 3 is deleted before its sub-items are added again, so repeated calls do not
		// duplicate them.
		IconMenu.deleteItem(3);
		if (isToFriend) IconMenu.addSubItem(3, 11, 11);
		if (Profile.active.isExternalNetworkURLAvailable(2))
			IconMenu.addSubItem(3, 12, 12);
		if (Profile.active.isExternalNetworkURLAvailable(1))
			IconMenu.addSubItem(3, 13, 13);
		if (Profile.active.isExternalNetworkURLAvailable(0))
			IconMenu.addSubItem(3, 15, 25);
		if (HCLib.isInternetEnabled() && YourCraftProfile.isFeatureSupported(256L))
			IconMenu.addSubItem(3, 14, 14);

	}

	private static void setMiniGamesWindow(boolean randomCoordinates) {
		setWindow(SOFT_W >> 2, SOFT_H >> 2, ScreenCanvas.width - 10, ScreenCanvas.height - SOFT_H);

		if (randomCoordinates) {
			if (ScreenCanvas.width > ScreenCanvas.height) { /// 90 grad
				int cellWidth = 0;
				int cellWidth2 = 0;
				int cellHeight = (wndH - (miniGamesButtonHeight << 1)) / 3;
				// Landscape: three buttons on top and two below. Example: wndW 300, button width
				// 60 gives cellWidth (300-180)>>2 = 30 and top x offsets 30, 120, 210. cellWidth2
				// is (300-30-120)>>1 = 75, so the bottom pair sits at 75 and 165, centred.
				cellWidth = (wndW - (miniGamesButtonWidth * 3)) >> 2;
				cellWidth2 = (wndW - cellWidth - (miniGamesButtonWidth << 1)) >> 1;
				for (int i = 0; i < 5; i++) {
					if (i < 3) {
						miniGamesXY[i][0] = wndX + (cellWidth * (i + 1)) + (miniGamesButtonWidth * i);
						miniGamesXY[i][1] = wndY + cellHeight;
					} else {
						miniGamesXY[i][0] = wndX + cellWidth2 + (miniGamesButtonWidth * (i - 3)) + (cellWidth * (i - 3));
						miniGamesXY[i][1] = wndY + (cellHeight << 1) + miniGamesButtonHeight;
					}
				}
			} else {  /// 0 grad
				int cellWidth = 0;
				int cellHeight = 0;
				int cellHeight2 = 0;
				// Portrait: rows of 2, 2 and 1. cellHeight2 is a horizontal offset that centres
				// the fifth button. Example: wndW 200, width 60 gives cells of 26 with x 26 and
				// 112, and the fifth button at 70.
				cellWidth = (wndW - (miniGamesButtonWidth << 1)) / 3;
				cellHeight2 = (wndW - miniGamesButtonWidth) >> 1;
				cellHeight = (wndH - (miniGamesButtonHeight * 3)) >> 2;
				for (int i = 0; i < 5; i++) {
					if (i < 2) {
						miniGamesXY[i][0] = wndX + (cellWidth * (i + 1)) + (miniGamesButtonWidth * i);
						miniGamesXY[i][1] = wndY + cellHeight;
					} else if (i < 4) {
						miniGamesXY[i][0] = wndX + cellWidth + (miniGamesButtonWidth * (i - 2)) + (cellWidth * (i - 2));
						miniGamesXY[i][1] = wndY + (cellHeight << 1) + miniGamesButtonHeight;
					} else {
						miniGamesXY[i][0] = wndX + cellHeight2;
						miniGamesXY[i][1] = wndY + (cellHeight * 3) + (miniGamesButtonHeight << 1);
					}
				}
			}
			// Touch areas are registered only when coordinates are recomputed. Otherwise
			// miniGamesXY keeps its previous values.
			addArea(67, miniGamesXY[0][0], miniGamesXY[0][1], miniGamesButtonWidth, miniGamesButtonHeight);
			addArea(68, miniGamesXY[1][0], miniGamesXY[1][1], miniGamesButtonWidth, miniGamesButtonHeight);
			addArea(69, miniGamesXY[2][0], miniGamesXY[2][1], miniGamesButtonWidth, miniGamesButtonHeight);
			addArea(70, miniGamesXY[3][0], miniGamesXY[3][1], miniGamesButtonWidth, miniGamesButtonHeight);
			addArea(71, miniGamesXY[4][0], miniGamesXY[4][1], miniGamesButtonWidth, miniGamesButtonHeight);
		}
	}

	private static void drawMultiLang(Graphics g) {
		dialog.draw(g);
		drawWindow(g);
		drawMenuSelector(g, dialog);
		// Drawn a second time so the items appear over the selector.
		dialog.draw(g);
		drawDialogArrows(g, dialog);
	}


	private static void initJst() {
		switch (typeJst) {
			case 1:
				int sc_width = SOFT_H << 1;
				int sc_height = SOFT_H << 1;
				// In portrait every area is shifted down by one sc_height.
				int y0 = viewH > viewW ? sc_height : 0;
				int JSTH0 = y0 + sc_height;
				addArea(19, 0, JSTH0, sc_width, ScreenCanvas.height - (sc_height << 1) - y0);

				addArea(20, ScreenCanvas.width - sc_width, JSTH0,
						sc_width,
						ScreenCanvas.height - sc_height - SOFT_H - y0);
				addArea(18, 0, ScreenCanvas.height - sc_height, ScreenCanvas.width - SOFT_W, sc_height);
				addArea(23, sc_width, JSTH0, ScreenCanvas.width - (sc_width << 1), ScreenCanvas.height - (sc_height << 1) - y0);
				addArea(17, sc_width, 0, ScreenCanvas.width - (sc_width << 1), JSTH0);
				addArea(21, 0, 0, sc_width, JSTH0);
				addArea(22, ScreenCanvas.width - sc_width, 0, sc_width, JSTH0);

				break;
			case 2:
				// This case reads the centres and wFireStrikeButton without computing them. They
				// must be set before this runs. Area 73 covers the whole upper band, including the
				// gaps that jstAreaValue splits diagonally.
				addArea(21, xCenJst - JSTW2, yCenJst - JSTH, JSTW2 - JSTDX0, JSTH - JSTHDOWN);
				addArea(17, xCenJst - JSTDX1, yCenJst - JSTH, (JSTDX1 << 1), JSTH - JSTHDOWN);
				addArea(22, xCenJst + JSTDX0, yCenJst - JSTH, JSTW2 - JSTDX0, JSTH - JSTHDOWN);
				addArea(73, xCenJst - JSTW2, yCenJst - JSTH, JSTW2 << 1, JSTH - JSTHDOWN);
				addArea(19, xCenJst - JSTW2, yCenJst - JSTHDOWN, JSTW2, JSTHDOWN);
				addArea(20, xCenJst, yCenJst - JSTHDOWN, JSTW2, JSTHDOWN);

				if (ScreenCanvas.width >= 1024) {
					addArea(18, xCenJst + JSTW2, yCenJst - JSTHDOWN + jstImg.getHeight(),
							(xCenStrike - (wFireStrikeButton >> 1)) - (JSTW2 << 1),
							JSTHDOWN);
					// jstTutor[8] must be loaded before this is reached.
					addArea(74, xCenJst - JSTW2, yCenJst, jstTutor[8].getWidth(), jstTutor[8].getHeight());

				} else {
					addArea(18, xCenJst + JSTW2, yCenJst - JSTHDOWN,
							(xCenStrike - (wFireStrikeButton >> 1)) - (JSTW2 << 1), JSTHDOWN);
				}
				addArea(23, xCenFire - (wFireStrikeButton >> 1), yCenFire - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);
				addArea(72, xCenStrike - (wFireStrikeButton >> 1), yCenStrike - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);

				break;
			case 3:
				// Example: a 480x320 screen, joystick width 100, small width 40, fire width 60.
				// This gives xCenJst 100 and yCenJst 220, xCenStrike 430 and xCenFire 350.
				wB2 = jstImg.getWidth() >> 1;
				wM2 = jstSmallImg.getWidth() >> 1;
				wFireStrikeButton = jstFireImg.getWidth();
				distance1 = 0;
				distance2 = wB2;
				distance3 = ScreenCanvas.width >= 1024 ? wM2 : 0;
				distance4 = distance5 = wM2;
				distance6 = SOFT_H;
				xCenJst = 0 + wB2 + distance1 + distance2;
				yCenJst = ScreenCanvas.height - wB2 - distance1 - distance2 - distance3;
				xCenFire = xCenStrike = xCenUp = ScreenCanvas.width - (wFireStrikeButton >> 1) - distance4;
				xCenFire -= wFireStrikeButton + distance5;
				yCenFire = yCenStrike = yCenUp = ScreenCanvas.height - (wFireStrikeButton >> 1) - distance6;
				yCenUp -= wFireStrikeButton + distance5;

				// Zero-size areas disable the diagonal directions in this layout.
				addArea(21, 0, 0, 0, 0);
				addArea(22, 0, 0, 0, 0);

				addArea(19, (distance1), yCenJst - wB2 - distance2,
						wB2 + distance2,
						(wB2 + (distance2)) << 1);

				addArea(20, (xCenJst),
						yCenJst - wB2 - distance2,
						wB2 + distance2,
						(wB2 + (distance2)) << 1);

				addArea(18, (distance1 + distance2), yCenJst, wB2 << 1, wB2 + distance2);
				addArea(23, xCenFire - (wFireStrikeButton >> 1), yCenFire - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);
				addArea(72, xCenStrike - (wFireStrikeButton >> 1), yCenStrike - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);
				addArea(17, xCenUp - (wFireStrikeButton >> 1), yCenUp - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);
		}
	}


	/**
	 * Returns -1 unless the stylus is in area 73. In this class only the typeJst 2 layout
	 * registers area 73. The exact areas 17, 21 and 22 win first; only the gaps between them fall
	 * through to the slanted edges.
	 */
	public static int jstAreaValue() {
		if (Kbd.stylusIn(73)) {
			if (Kbd.stylusIn(17)) {
				return 17;
			}
			if (Kbd.stylusIn(21)) {
				return 21;
			}
			if (Kbd.stylusIn(22)) {
				return 22;
			}
			// the upper area is split from the side ones by slanted edges
			if (Kbd.stylusX < xCenJst) {
				// Both slanted-edge tests multiply by 100 before dividing, to keep integer
				// precision. The left edge runs from (xCenJst - JSTDX0, yCenJst - JSTH) to
				// (xCenJst - JSTDX1, yCenJst - JSTHDOWN). With the defaults 32 and 11, it drops
				// JSTH - 25 pixels over 21 pixels. A point above the edge is up (17); below it is
				// left (21).
				if (Kbd.stylusY * 100 < (yCenJst - JSTH) * 100 + (Kbd.stylusX - (xCenJst - JSTDX0)) * 100 * (JSTH - JSTHDOWN) / (JSTDX0 - JSTDX1)) {
					return 17;
				} else {
					return 21;
				}
			} else {
				// On the right side the divisor JSTDX1 - JSTDX0 is -21, so the edge rises from the
				// top of the band at xCenJst + 32 to its bottom at xCenJst + 11.
				if (Kbd.stylusY * 100 < (yCenJst - JSTH) * 100 + (Kbd.stylusX - (xCenJst + JSTDX0))
						* 100 * (JSTH - JSTHDOWN) / (JSTDX1 - JSTDX0)) {
					return 17;
				} else {
					return 22;
				}
			}
		}
		return -1;
	}

	@Override
	public void commandAction(Command command, Displayable displayable) {
		if (command == cmdCancel) {
			formOk = false;
			formIsActive = false;
		} else if (command == cmdOk) {
			strPhone = fldPhone.getString().trim();
			// An empty number after trimming keeps the form open. formIsActive stays true.
			if (strPhone.length() == 0)
				return;
			formOk = true;
			formIsActive = false;
		}
	}

	private static boolean showTellFriendForm() {
		Form f = new Form(StringManager.getProperty("TELL_FRIEND"));
		cmdOk = new Command(StringManager.getProperty("OK"), Command.OK, 1);
		cmdCancel = new Command(StringManager.getProperty("CANCEL"), Command.CANCEL, 2);
		f.addCommand(cmdOk);
		f.addCommand(cmdCancel);
		f.setCommandListener(Main.currentGame);
		f.append(fldPhone = new TextField(StringManager.getProperty("PHONE"), "", 25, TextField.PHONENUMBER));
		formIsActive = true;
		ScreenCanvas.setCurrent(f);
		// This loop returns only after commandAction clears formIsActive. Commands must therefore
		// be delivered on a thread other than the one running this loop.
		while (formIsActive) {
			Utils.sleep(30);
		}
		ScreenCanvas.setCurrent(null);
		return formOk;
	}

}
