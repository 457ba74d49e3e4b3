package unnamed;
import java.util.Vector;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class Game implements Const, CommandListener {
   private static int[] scores;
   private static int[] places;
   private static String[] names;
   private static int[] globalScores;
   private static int[] globalPlaces;
   private static String[] globalNames;
   public static boolean hasStylus = false;
   public static boolean keyboardPlusStylus = false;
   public static byte appPlatform;
   public static boolean isMoreGame = false;
   private static int teStarX;
   private static int teStarY;
   public static long[] areas;
   public static int centerX;
   public static int SOFT_W;
   public static int SOFT_H;
   public static int viewX;
   public static int viewY;
   public static int viewW;
   public static int viewH;
   private static int BALOON_X;
   private static int BALOON_Y;
   public static int baloonButton_W;
   public static int baloonButton_H;
   public static int BALOON_TEXT_X;
   public static int BALOON_TEXT_Y;
   public static int BALOON_TEXT_W;
   public static int BALOON_TAIL_DX;
   public static int BALOON_TAIL_DY;
   public static int TIP_TEXT_Y;
   public static int BALOON_CORNER;
   private static int TARGET_ICON_Y;
   private static int TARGET_ICON_X;
   private static int TARGET_ICON_DY;
   private static int UPGRADE_BAR_Y;
   private static int UPGRADE_BAR_H;
   private static int CRYSTAL_X;
   private static int CRYSTAL_Y;
   private static int GOLD_X;
   private static int GOLD_Y;
   private static int PERK_BUTTON_X;
   private static int MAX_BALOON_LIMIT;
   private static int BALOON_H;
   private static String alphabet;
   private static int ALPHABET_X;
   private static int ALPHABET_Y;
   private static int cellW;
   private static int cellH;
   private static int NAME_Y;
   private static int SCORES_X;
   private static int SCORES_Y;
   private static int SCORES_H;
   private static int PLACES_X;
   private static int SCORES_NAMES_X;
   private static int STAT_X;
   private static int STAT_Y;
   private static int STAT_X2;
   private static int STAT_H;
   private static int arrowH;
   private static int STAT_ICON_W;
   private static int maxStatLines;
   private static int wndX;
   private static int wndW;
   private static int WND_PART_W;
   private static int WND_TAB;
   private static int numCols;
   private static int numRows;
   private static int lastRowMaxX;
   private static int PERK_Y;
   private static int PERK_LEN;
   private static int SMALL_MENU_Y;
   private static int PERK_DY;
   private static int PERK_LINE_H;
   private static int treasuryW;
   private static int treasuryW1;
   private static int treasuryX;
   private static int treasuryClipW;
   private static int treasuryClipX;
   private static int TREASURY_Y;
   private static int TREASURY_D;
   private static int treasuryStep;
   private static int rankStep;
   private static Animation rankSelectorAnim;
   private static int treasuryRankY;
   private static int ROLL_LEFT_W;
   private static int ROLL_MID_W;
   private static int SHOP_W;
   private static int SHOP_X;
   private static int SHOP_DLG_W;
   private static int SHOP_DLG_H;
   private static int SHOP_DLG_X;
   private static int SHOP_DLG_Y;
   private static int SHOP_ROLL_W;
   private static int ROLL_TEXT_X;
   private static int ROLL_TEXT_W;
   private static int ROLL_TEXT_Y;
   private static int ROLL_TEXT_H;
   private static int ROLL_H;
   private static int PERK_BUTTON_START_Y;
   private static int LOAD_PART_MW;
   private static int LOAD_BAR_X;
   private static int LOAD_BAR_Y;
   private static int LOAD_BAR_W;
   private static int LOAD_BAR_H;
   private static int NUM_LOAD_PARTS;
   private static int LOAD_PART_LW;
   private static int LOAD_PAD_X;
   private static int PROFILES_DELETE_W;
   private static PackFont fontStd;
   public static PackFont fontDialog;
   private static PackFont fontGray;
   public static Dialog dialog2;
   public static String gamerName;
   public static Vector scoresStr = new Vector();
   public static int pos_scores = 0;
   public static int pos_place = 0;
   public static int pos_name = 0;

   public static void initDimensions() {
      viewY = 0;
      viewX = 0;
      viewW = ScreenCanvas.width;
      viewH = ScreenCanvas.height;
      arrowH = Animation.getHeight(Settings.A_GUI, 30);
      SOFT_W = Animation.getWidth(Settings.A_GUI, 15);
      SOFT_H = Animation.getHeight(Settings.A_GUI, 15);
      baloonButton_W = Animation.getWidth(Settings.A_GUI, 41);
      baloonButton_H = Animation.getHeight(Settings.A_GUI, 41);
      WND_TAB = Animation.getWidth(Settings.A_GUI2, 9);
      WND_PART_W = WND_TAB;
      // WND_PART_W keeps the full frame width for tiling and must be taken before the tab is cut
      // to a third.
      WND_TAB /= 3;
      BALOON_CORNER = Animation.getWidth(Settings.A_GUI, 34);
      BALOON_X = viewW / 25;
      BALOON_H = BALOON_CORNER + 3 * fontStd.getHeight() + 2 * arrowH;
      int ARROW_W = Animation.getWidth(Settings.A_GUI2, 0);
      int ARROW_H = Animation.getHeight(Settings.A_GUI2, 0);
      // The shift binds after the subtractions, so this centres the balloon in the height left
      // below the arrow, or pins it right under the arrow when it does not fit. Example:
      // viewH=320, ARROW_H=40, BALOON_H=100 gives 40 + 90 = 130.
      BALOON_Y = ARROW_H + (viewH - ARROW_H < BALOON_H ? 0 : viewH - ARROW_H - BALOON_H >> 1);
      BALOON_TEXT_X = BALOON_X + BALOON_CORNER;
      BALOON_TEXT_Y = BALOON_Y + BALOON_CORNER;
      BALOON_TEXT_W = viewW - 2 * (BALOON_CORNER + BALOON_X);
      BALOON_TAIL_DX = ARROW_W * 53 / 100;
      BALOON_TAIL_DY = ARROW_H * 67 / 100;
      TIP_TEXT_Y = ARROW_H;
      // One sixth of the balloon margin, but never below 2. Example: viewW=240 gives BALOON_X=9,
      // so 1 is raised to 2.
      MAX_BALOON_LIMIT = BALOON_X / 6;
      if (MAX_BALOON_LIMIT < 2) {
         MAX_BALOON_LIMIT = 2;
      }

      ALPHABET_X = Math.max(WND_TAB, SOFT_W >> 1);
      int minCellW = fontStd.stringWidth("W") * 1;
      cellW = fontStd.stringWidth("W") * 3;
      int totalWndW = getWndTextW(getWndW(ScreenCanvas.width));

      // shrink the cells until the whole alphabet fits into the window
      int totalwndH;
      // Cells stay square, so rows are also counted with cellW. Two font lines are kept free for
      // the name, and the loop stops at the width of one "W" even if the alphabet still does not
      // fit.
      for(totalwndH = getWndTextH(getWndH(ScreenCanvas.height)) - (fontStd.getHeight() << 1); cellW > minCellW && totalWndW / cellW * (totalwndH / cellW) < alphabet.length(); --cellW) {
      }

      cellH = cellW;
      // Columns come from the full screen width minus the margins, and the next line re-centres
      // the grid on whatever width the columns leave over.
      numCols = (ScreenCanvas.width - 2 * ALPHABET_X) / cellW;
      ALPHABET_X = ScreenCanvas.width - numCols * cellW >> 1;
      if (alphabet.length() < numCols) {
         numCols = alphabet.length();
         numRows = 1;
         lastRowMaxX = numCols - 1;
      } else {
         // numCols must be at least one here. Example: 26 letters in 8 columns gives 4 rows, with
         // lastRowMaxX = 1 as the last used column of the short row.
         numRows = alphabet.length() / numCols;
         if (alphabet.length() % numCols > 0) {
            ++numRows;
            lastRowMaxX = alphabet.length() % numCols - 1;
         } else {
            lastRowMaxX = numCols - 1;
         }
      }

      totalwndH = numRows * cellH;
      // When the spare height allows two font lines above the grid, the grid is centred and the
      // name sits above it; otherwise the name goes at the top and the grid 4 px below it.
      if (WND_TAB + (getWndTextH(getWndH(ScreenCanvas.height)) - totalwndH) >> 1 >= WND_TAB + (fontStd.getHeight() << 1)) {
         ALPHABET_Y = WND_TAB + (getWndTextH(getWndH(ScreenCanvas.height)) - totalwndH >> 1);
         NAME_Y = ALPHABET_Y - (fontStd.getHeight() << 1);
      } else {
         NAME_Y = WND_TAB;
         ALPHABET_Y = NAME_Y + fontStd.getHeight() + 4;
      }

      int scoresWndW = getWndW(ScreenCanvas.width);
      PLACES_X = getWndX(scoresWndW) + WND_TAB;
      // The width of six digits is reserved for the place column before names start.
      SCORES_NAMES_X = PLACES_X + fontStd.stringWidth("999999");
      SCORES_X = getWndX(scoresWndW) + scoresWndW - WND_TAB - arrowH;
      SCORES_Y = WND_TAB + fontStd.getHeight() + arrowH;
      SCORES_H = getWndH(ScreenCanvas.height - SOFT_H) - (WND_TAB + fontStd.getHeight()) - arrowH - WND_TAB;
      STAT_ICON_W = Animation.getWidth(Settings.A_GUI, 26) + 2;
      STAT_X = PLACES_X + STAT_ICON_W;
      STAT_X2 = SCORES_X;
      STAT_H = fontDialog.getHeight();
      STAT_Y = WND_TAB + fontDialog.getHeight() + arrowH;
      maxStatLines = (getWndH(ScreenCanvas.height - SOFT_H) - WND_TAB - STAT_Y) / STAT_H;
      addArea(3, BALOON_X + BALOON_CORNER, BALOON_Y + BALOON_H - 2 - baloonButton_H, baloonButton_H, baloonButton_H);
      addArea(2, viewW - BALOON_X - BALOON_CORNER - baloonButton_W, BALOON_Y + BALOON_H - 2 - baloonButton_H, baloonButton_H, baloonButton_H);
      addArea(4, ALPHABET_X, ALPHABET_Y, cellW * numCols, cellH * numRows);
      PERK_Y = Animation.getHeight(Settings.A_GUI2, 0) + 2;
      int[] rm = Animation.getRect(Settings.A_GUI, 0);
      PERK_LEN = rm[2] * 3 >> 1;
      PERK_LINE_H = rm[3] >> 2;
      PERK_DY = rm[3] + PERK_LINE_H;
      // The shift applies to the difference, so a three-line menu is centred vertically, and
      // screens too short for it clamp to 0.
      SMALL_MENU_Y = ScreenCanvas.height - 3 * fontStd.getHeight() >> 1;
      if (SMALL_MENU_Y < 0) {
         SMALL_MENU_Y = 0;
      }

      rm = Animation.getRect(Settings.A_GUI, 6);
      addArea(0, 0, ScreenCanvas.height - rm[3], rm[2], rm[3]);
      addArea(1, ScreenCanvas.width - rm[2], ScreenCanvas.height - rm[3], rm[2], rm[3]);
      rm = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, 4));
      // A rect wider than tall puts crystal beside gold; otherwise crystal goes below gold. Both
      // are offset from the right screen edge.
      if (rm[2] > rm[3]) {
         GOLD_X = ScreenCanvas.width + rm[0];
         GOLD_Y = rm[1];
         CRYSTAL_X = ScreenCanvas.width + rm[0] + rm[2];
         CRYSTAL_Y = rm[1];
      } else {
         CRYSTAL_X = GOLD_X = ScreenCanvas.width + rm[0];
         GOLD_Y = rm[1];
         CRYSTAL_Y = rm[1] + rm[3];
      }

      Animation.getWidth(Settings.A_GUI2, 2);
      Animation.getWidth(Settings.A_GUI2, 3);
      centerX = ScreenCanvas.width >> 1;
      rm = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, 3));
      TARGET_ICON_X = centerX + rm[0];
      TARGET_ICON_Y = rm[1];
      TARGET_ICON_DY = rm[3];
      rm = Animation.getRect(Settings.A_GUI2, 25);
      UPGRADE_BAR_Y = rm[1];
      UPGRADE_BAR_H = rm[3];
      rm = Animation.getRect(Settings.A_GET_PERK, 0);
      // Platform 1 and screens wider than 600 px centre the perk button; other screens use half
      // its own width.
      PERK_BUTTON_X = (appPlatform != 1 && ScreenCanvas.width <= 600 ? rm[2] : ScreenCanvas.width) >> 1;
      addArea(24, PERK_BUTTON_X + rm[0], ScreenCanvas.height + rm[1], rm[2], rm[3]);
      PERK_BUTTON_START_Y = ScreenCanvas.height + rm[3];
      LOAD_PART_MW = Animation.getWidth(Settings.A_GUI2, 22);
      NUM_LOAD_PARTS = (ScreenCanvas.width >> 1) / LOAD_PART_MW;
      LOAD_PART_LW = Animation.getWidth(Settings.A_GUI2, 21);
      // The middle pieces fill about half the screen. The pad centres them and steps back one
      // left-cap width. Example: width 240, MW 10, LW 6 gives 12 parts and a pad of 54.
      LOAD_PAD_X = (ScreenCanvas.width >> 1) - (LOAD_PART_MW * NUM_LOAD_PARTS >> 1) - LOAD_PART_LW;
      rm = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, 21));
      LOAD_BAR_X = LOAD_PAD_X + rm[0];
      LOAD_BAR_Y = rm[1];
      LOAD_BAR_W = LOAD_PART_MW * NUM_LOAD_PARTS + (rm[2] << 1);
      LOAD_BAR_H = rm[3];
      PROFILES_DELETE_W = Animation.getWidth(Settings.A_GUI, 40);
   }

   private static void initTreasuryDimensions() {
      int[] rm = Animation.getRect(14337, 0);
      treasuryW = rm[2];
      int treasuryH = rm[3];
      treasuryW1 = Animation.getWidth(14337, 1);
      treasuryX = treasuryW;
      TREASURY_Y = 0;
      if (ScreenCanvas.height < treasuryH) {
         // A screen shorter than the treasury image gets a negative offset, so the image's bottom
         // edge meets the screen's bottom.
         TREASURY_Y = ScreenCanvas.height - treasuryH;
      }

      treasuryClipW = treasuryW < ScreenCanvas.width ? treasuryW : ScreenCanvas.width;
      treasuryClipX = ScreenCanvas.width - treasuryClipW >> 1;
      TREASURY_D = treasuryW1 - treasuryW * 120 / 100;
      treasuryStep = treasuryW / 45;
      rankStep = -1;
      treasuryRankY = 0;
      rm = Animation.getRect(14338, 5);
      int x = rm[2] >> 1;
      int y = 0;

      // 8 columns of 5 rank areas each
      for(int j = 0; j < 8; ++j) {
         y = 0;

         for(int i = 0; i < 5; ++i) {
            // Areas 27 to 66 are filled here, so areas needs at least 67 slots. Rows step by 110%
            // of the cell height and columns by 130% of its width.
            addArea(27 + i + j * 5, x + rm[0], y + rm[1], rm[2], rm[3]);
            y += rm[3] * 110 / 100;
         }

         x += rm[2] * 130 / 100;
      }

      // After the loops x and y hold the grid's right edge and one column's height, which bound
      // the star area.
      teStarX = x;
      teStarY = y;
      int starsareaX = 0;
      int starsareaY = 0;
      int starsareaW = x;
      int starsareaH = y;
      initStars(10, 1694, starsareaX, starsareaY, starsareaW, starsareaH);
      rankSelectorAnim = new Animation(14336);
   }

   private static void initShopDimensions() {
      ROLL_LEFT_W = Animation.getWidth(13313, 0);
      ROLL_MID_W = Animation.getWidth(13313, 1);
      SHOP_W = Animation.getWidth(13314, 0);
      SHOP_X = ScreenCanvas.width - SHOP_W >> 1;
      int[] rm = Engine.getRect(45);
      // Shop areas 12 to 16 take rects 45 to 49 shifted by the shop's left edge.
      addArea(12, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      rm = Engine.getRect(46);
      addArea(13, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      rm = Engine.getRect(47);
      addArea(14, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      rm = Engine.getRect(48);
      addArea(15, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      rm = Engine.getRect(49);
      addArea(16, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      SHOP_DLG_W = getWndW(ScreenCanvas.width);
      SHOP_DLG_X = getWndX(SHOP_DLG_W);
      SHOP_DLG_H = getWndH(ScreenCanvas.height >> 1);
      SHOP_DLG_Y = ScreenCanvas.height - SHOP_DLG_H >> 1;
      SHOP_ROLL_W = getRollW(ScreenCanvas.width);
      ROLL_TEXT_X = (ScreenCanvas.width - SHOP_ROLL_W >> 1) + 2 * ROLL_MID_W;
      // The roll text is inset by two middle-piece widths on each side.
      ROLL_TEXT_W = SHOP_ROLL_W - 4 * ROLL_MID_W;
      ROLL_TEXT_Y = ROLL_MID_W;
      ROLL_H = Animation.getHeight(13313, 1);
      ROLL_TEXT_H = ROLL_H - 2 * ROLL_MID_W;
   }

   // packs x and y (offset by 32000), width and height into one long
   private static void addArea(int index, int x, int y, int w, int h) {
      // w and h land in the low 32 bits unmasked, so both must be 0 to 65535; a negative value
      // would overwrite the packed x and y. y + 32000 must also stay within 0 to 65535, or its
      // sign bits spill into x. Example: x=10, y=20, w=30, h=40 packs 32010, 32020, 30, 40 from
      // the top 16 bits down.
      areas[index] = (long)w << 16 | (long)h | (long)(y + 32000) << 32 | (long)(x + 32000) << 48;
   }

   public static boolean stylusPressedIn(int area) {
      if (Kbd.stylus == 1 && Kbd.stylusIn(area)) {
         switch(area) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
            playSound(30);
            break;
         case 25:
            // This reduces to hasStylus or a left soft key press.
            if (hasStylus || (!hasStylus || keyboardPlusStylus) && Kbd.softLeft) {
               playSound(30);
            }
            break;
         case 26:
            if (hasStylus && isMoreGame) {
               playSound(30);

               try {
                  // Blocks the calling thread for 30 ms; an interruption just ends the wait.
                  Thread.sleep(30L);
               } catch (InterruptedException e) {
               }
            }
            break;
         default:
            break;
         }

         // Every accepted press vibrates and returns true, whether or not a sound played.
         vibrateIfStylus();
         return true;
      } else {
         return false;
      }
   }

   private static void drawMenuSelector(Graphics g, Dialog pDefDialog) {
      int x = wndX + WND_PART_W;
      int y = pDefDialog.getCurrY() + (pDefDialog.lineH >> 1);
      // Drawn only while the middle of the current line is inside the visible part of the dialog.
      if (MyUtils.between(y, pDefDialog.y, pDefDialog.y + pDefDialog.visH)) {
         Animation.drawFrame(g, x, y, Settings.A_GUI2, 15, 2);

         // Caps take one slot each. Example: wndW=200 with 20 px parts draws 8 middle pieces.
         for(int i = wndW / WND_PART_W - 2; i > 0; --i) {
            Animation.drawFrame(g, x, y, Settings.A_GUI2, 16, 2);
            x += WND_PART_W;
         }

         Animation.drawFrame(g, x, y, Settings.A_GUI2, 17, 2);
      }
   }

   private static void drawScores(Graphics g, boolean globaly) {
      if (globaly) {
         drawScoresGlobal(g);
      } else {
         int sc = getScore();
         String ln = gamerName;
         int[] pl = null;
         String[] n = null;
         int[] s = null;
         if (globaly) {
            pl = globalPlaces;
            n = globalNames;
            s = globalScores;
            ln = Profile.active.getYourCraftLogin();
         } else {
            pl = places;
            n = names;
            s = scores;
         }

         drawBack(g);
         drawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
         String scoresStr = StringManager.getProperty(globaly ? "SCORES_GLOBAL" : "SCORES_LOCAL");
         fontStd.drawString(g, scoresStr, ScreenCanvas.width >> 1, SCORES_Y - fontStd.getHeight() - arrowH, 17);
         g.setClip(dialog2.x, dialog2.y, dialog2.w, dialog2.visH);
         int y = dialog2.getItemY(0);

         // At most ten entries; n and pl must be at least as long as s.
         for(int i = 0; i < s.length && i < 10; ++i) {
            PackFont f = fontStd;
            // The player's own entry is grayed only when both name and score match the current
            // ones.
            if (globaly && s[i] < 0 || !globaly && ln != null && n[i].equals(ln) && s[i] == sc) {
               f = fontGray;
            }

            if (pl[i] != 0) {
               f.drawString(g, "" + pl[i], PLACES_X, y, 20);
            }

            f.drawString(g, n[i], SCORES_NAMES_X, y, 20);
            y += dialog2.lineH;
            // A zero score skips both its text and its extra line height.
            if (s[i] != 0) {
               f.drawString(g, "" + Math.abs(s[i]), SCORES_NAMES_X, y, 20);
               y += dialog2.lineH;
            }

            g.setColor(10599368);
            g.drawLine(PLACES_X, y, SCORES_X, y);
            // Drawing stops once the next line would start below the visible area.
            if (y > dialog2.y + dialog2.visH) {
               break;
            }
         }

         g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
         drawScrollBar(g, dialog2);
      }
   }

   private static void drawScoresGlobal(Graphics g) {
      drawBack(g);
      drawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
      String title = StringManager.getProperty("SCORES_GLOBAL");
      fontStd.drawString(g, title, ScreenCanvas.width >> 1, SCORES_Y - fontStd.getHeight() - arrowH, 17);
      g.setClip(dialog2.x, dialog2.y, dialog2.w, dialog2.visH);
      int y = dialog2.getItemY(0);

      for(int i = 0; i < scoresStr.size(); ++i) {
         PackFont f = fontStd;
         if (((Stroka)scoresStr.elementAt(i)).et) {
            f = fontGray;
         }

         // Only lines with a positive place get a separator line and a place number.
         if (((Stroka)scoresStr.elementAt(i)).pl > 0) {
            g.setColor(10599368);
            g.drawLine(PLACES_X, y, SCORES_X, y);
            f.drawString(g, "" + ((Stroka)scoresStr.elementAt(i)).pl, pos_place, y, 24);
         }

         f.drawString(g, ((Stroka)scoresStr.elementAt(i)).nm, pos_name, y, 20);
         if (((Stroka)scoresStr.elementAt(i)).sc > 0) {
            f.drawString(g, "" + ((Stroka)scoresStr.elementAt(i)).sc, pos_scores, y, 24);
         }

         y += dialog2.lineH;
         if (y > dialog2.y + dialog2.visH) {
            break;
         }
      }

      // The clip is reset before the scroll bar, which draws outside the list.
      g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
      drawScrollBar(g, dialog2);
   }
}
