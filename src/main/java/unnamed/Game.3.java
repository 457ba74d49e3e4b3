package unnamed;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.YourCraftProfile;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renders every screen of the game. A single static state value selects what draw paints each
 * frame.
 */
public class Game implements Const, CommandListener {
   private static int SHOP_W;
   private static int cellX;
   private static int cellY;
   private static int cellW;
   private static int cellH;
   private static int numCols;
   private static int numRows;
   private static int activeCategory;
   public static GameObject dragonObj;
   public static int dragonPal;
   private static int[] scoreInfo;
   public static int MENU_ITEM_H;
   private static boolean toProcess;
   public static byte levelFlag;
   public static Animation leftTalkAnim;
   public static Animation rightTalkAnim;
   private static boolean defAbout;
   private static boolean defAboutLeft;
   private static int BALOON_H;
   public static int BALOON_CORNER;
   private static int BALOON_Y;
   public static int perksScreenToVisit;
   private static int miniGameSelectorPos;
   private Animation minigameSelector;
   private static int haveMiniGameTimer;
   public static int xSmallJst = -1;
   public static int ySmallJst = -1;
   private static int wndY;
   private static int perkButtonY;
   private static int NAME_Y;
   private static int ALPHABET_X;
   private static int ALPHABET_Y;
   private static int PERK_BUTTON_X;
   private static Animation perkButtonAnim;
   public static int baloonX;
   public static int viewW;
   private static int LOAD_BAR_X;
   private static int LOAD_BAR_Y;
   private static int LOAD_BAR_W;
   private static int LOAD_BAR_H;
   private static int LOAD_PAD_X;
   private static int NUM_LOAD_PARTS;
   private static int LOAD_PART_LW;
   private static int LOAD_PART_MW;
   private static int WND_TAB;
   private static int ROLL_TEXT_X;
   private static int ROLL_TEXT_W;
   private static int SHOP_ROLL_W;
   public static int SOFT_H;
   private static int SHOP_X;
   private static int arrowH;
   private static int rollY;
   private static int STAT_ICON_W;
   private static int STAT_H;
   private static int STAT_X2;
   private static String statBonusStr;
   private static int statBonusX;
   private static int statBonusIcon;
   private static boolean statIsShown;
   private static boolean hasMinigame;
   private static int xCenStrike;
   private static int yCenStrike;
   private static int xCenFire;
   private static int yCenFire;
   public static int xCenJst;
   public static int yCenJst;
   private static int xCenUp;
   private static int yCenUp;
   private static int rankFrame;
   private static int rankX;
   private static int rankY;
   private static int PLACES_X;
   private static int SCORES_X;
   public static Animation upgradeAnim;
   private static int upgradeAnimY;
   private static Image jstFireImg;
   private static Image jstStrikeImg;
   private static Image jstDownImg;
   private static Image jstUpImg;
   public static boolean needCancelButton;
   public static Image jstImg;
   private static Image jstSmallImg;
   /**
    * -1 means no screen yet, and draw paints nothing.
    */
   public static int state = -1;
   public static int ticks;
   public static boolean menuButtonAvailable;
   private static Image imgSplash = null;
   /**
    * getArea fills this as x, y, width, height.
    */
   public static int[] areaRect = new int[4];
   private static String rankStr = "";
   private static int rankStrX = 0;
   public static boolean hasStylus;
   /**
    * Indexes 0..7 line up with hint slots and touch areas 17..24.
    */
   public static boolean keys[] = new boolean[8];
   public static boolean markedKeys[] = new boolean[8];
   /**
    * Entries 0..7 are per-key hints for control type 2. Entries 9..11 overlay the type-3 fire,
    * strike and up buttons.
    */
   private static Image[] jstTutor = new Image[12];
   /**
    * There are five icon positions, one per minigame slot in state 27, and all start at 0, 0.
    */
   private static int[][] miniGamesXY = new int[][]
      {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
   /**
    * Indexed by the category returned from recalcCategory.
    */
   private static int[] prices = new int[6];
   public static String gamerName;
   private static String alphabet;
   public static Animation anim;
   public static byte appPlatform;
   private static VectorAnimation clockVectAnim;
   private static int creditIcon;
   public static Dialog dialog;
   public static Dialog dialog2;
   public static PackFont fontDialog;
   public static PackFont fontIndicator;
   private static PackFont fontStd;
   private static int galleryPnt;
   public static boolean keyboardPlusStylus;
   private static int lastRowMaxX;
   private static boolean orangeECAP;
   private static Image orangeFullVersion;
   private static Image orangeMoreGames;
   public static boolean showMarkedKeys;
   private static int statBonusY;
   private static int treasuryRankY;
   public static int typeJst;
   public static boolean useScrKeys;
   private static int wndH;
   private static int wndW;
   private static int wndX;
   public static boolean bWrongOrient = false;
   public static Image iNotRotate = null;
   public static boolean supportEnabled = false;
   public static boolean isMoreGame = false;

   /**
    * Paints the current state. Several states skip the frame by returning early, leaving the
    * previous picture.
    */
   public void draw(Graphics graphics) {
      if (state == -1)
         return;
      // wrong device orientation: only the "rotate back" picture is shown
      if (bWrongOrient && state != 6) {
         // The image is loaded lazily. If loading or sleeping throws, iNotRotate stays null and
         // loading is retried on the next frame.
         if (iNotRotate == null)
            try {
               iNotRotate = Image.createImage("/other/noflip.png");
               Thread.sleep(50L);
            } catch (Throwable throwable) {}
         int width = Main.libCanvas.getWidth();
         int height = Main.libCanvas.getHeight();
         // The clip and size come from Main.libCanvas, and the clip is reset first so a clip left
         // over from an earlier draw cannot cut the fill.
         graphics.setClip(0, 0, width, height);
         graphics.setColor(0);
         g_fillRect(graphics, 0, 0, width, height);
         try {
            // Anchor 3 is HCENTER|VCENTER, so the image is centred. drawImage with a null image
            // throws, which the empty catch absorbs.
            graphics.drawImage(iNotRotate, width >> 1, height >> 1, 3);
         } catch (Throwable throwable) {}
         return;
      } else {
         // The button is hidden at the start of every frame. Only state 1 shows it again here.
         ScreenCanvas.novHideButton();
         switch (state) {
            case 1: {
               drawBack(graphics);
               IconMenu.draw(graphics);
               if (hasStylus) {
                  Animation.drawFrame(graphics, 0, 0, 12289, 16, 1);
                  if (orangeECAP && HCLib.isDemoVersion())
                     graphics.drawImage(orangeFullVersion, (ScreenCanvas.width - orangeMoreGames.getWidth()), 0, 24);
                  if (isMoreGame)
                     if (orangeECAP)
                        graphics.drawImage(orangeMoreGames, (ScreenCanvas.width), 0, 24);
                     else
                        Animation.drawFrame(graphics, ScreenCanvas.width, 0, 12289, 17, 1);
               } else
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 16, 0);
               // On platform 1 this right-corner frame is never drawn in the main menu.
               if (appPlatform != 1)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 12, 0);
               ScreenCanvas.novShowButton();
               break;
            }

            case 2:
            case 4:
            case 65:
            case 68:
            case 71:
            case 75: {
               drawBack(graphics);
               drawWindow(graphics);
               // States 65, 68, 71 and 75 render dialog. States 2 and 4 render dialog2.
               if (state == 65 || state == 68 || state == 71 || state == 75) {
                  dialog.draw(graphics);
                  drawScrollBar(graphics, dialog);
               } else {
                  dialog2.draw(graphics);
                  drawScrollBar(graphics, dialog2);
               }
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 11, 0);
               if (state == 4) {
                  if (supportEnabled)
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 43, 0);
                  // The left-corner frame needs both defAbout and defAboutLeft. It is drawn after
                  // the support frame at the same spot.
                  if (defAbout && defAboutLeft)
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               }
               break;
            }

            case 3:
            case 63:
            case 66:
            case 69:
            case 73: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 5: {
               drawGame(graphics);
               // The perk button appears only while perk screens are pending, the level is
               // running, the dragon is alive and the menu button is available.
               if (perksScreenToVisit > 0 && levelFlag != -1 && dragonObj.lives > 0 && menuButtonAvailable) {
                  // The perk button slides up from below the screen by PERK_BUTTON_STEP per frame
                  // and is clamped to the bottom edge. With height 320, start 340 and step 8 it
                  // goes 332, 324, then clamps to 320.
                  if (perkButtonY > ScreenCanvas.height) {
                     perkButtonY -= Settings.PERK_BUTTON_STEP;
                     if (perkButtonY <= ScreenCanvas.height) {
                        perkButtonY = ScreenCanvas.height;
                     }
                  }
                  perkButtonAnim.draw(graphics, PERK_BUTTON_X, perkButtonY, 0);
               }
               // keys to highlight as control hints
               boolean[] hintKeys;
               // Marked keys take priority and are used as the same array, not a copy. Otherwise
               // hints come from live key state, and only for touch control type 3.
               if (showMarkedKeys)
                  hintKeys = markedKeys;
               else if (!ScreenCanvas.disabledMT && typeJst == 3
                        && (keys[0] || keys[7] || keys[4] || keys[5] || keys[6])) {
                  hintKeys = new boolean[8];
                  // Keys 0, 4 and 5 all light hint slot 0. Slot 7 lights only for dragon type 3,
                  // and slot 6 for types 2 and 3, matching which action buttons those dragons get.
                  if (keys[0] || keys[4] || keys[5])
                     hintKeys[0] = true;
                  if (keys[7] && Profile.active.dragonType == 3)
                     hintKeys[7] = true;
                  if (keys[6] && (Profile.active.dragonType == 2 || Profile.active.dragonType == 3))
                     hintKeys[6] = true;
               } else
                  hintKeys = null;
               // Control type 1 outlines the touch area of each hinted key. getArea(k + 17) fills
               // areaRect as x, y, w, h, so keys 0..7 map to areas 17..24.
               if (typeJst == 1 && hintKeys != null) {
                  graphics.setColor(65280);
                  // Stroke style 1 is Graphics.DOTTED. The second rectangle, inset by 1 px,
                  // doubles the outline width. SOLID (0) is restored after the loop so later lines
                  // are not dotted.
                  graphics.setStrokeStyle(1);
                  for (int k = 0; k < hintKeys.length; k++)
                     if (hintKeys[k]) {
                        getArea(k + 17);
                        graphics.drawRoundRect(areaRect[0], areaRect[1], areaRect[2], areaRect[3], 20, 20);
                        graphics.drawRoundRect(areaRect[0] + 1, areaRect[1] + 1, areaRect[2] - 2, areaRect[3] - 2, 20,
                                               20);
                     }

                  graphics.setStrokeStyle(0);
               }
               // The menu button frame is hidden on platform 1, when the menu button is
               // unavailable, and while GameObject.isLevelRolik is set.
               if (appPlatform != 1 && menuButtonAvailable && !GameObject.isLevelRolik)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 6, 0);
               if (typeJst == 2 && useScrKeys) {
                  graphics.drawImage(jstImg, xCenJst, yCenJst, 33);
                  // On screens at least 1024 px wide an extra down image is anchored TOP|HCENTER
                  // at the same point where the joystick is anchored BOTTOM|HCENTER, so it sits
                  // directly below it.
                  if (ScreenCanvas.width >= 1024)
                     graphics.drawImage(jstDownImg, xCenJst, yCenJst, 17);
                  if (Profile.active.dragonType == 3) {
                     graphics.drawImage(jstStrikeImg, xCenStrike, yCenStrike, 3);
                     graphics.drawImage(jstFireImg, xCenFire, yCenFire, 3);
                  } else
                     if (Profile.active.dragonType == 2)
                        graphics.drawImage(jstStrikeImg, xCenStrike, yCenStrike, 3);
               }
               // For control type 2, key 1 gets an area outline. Key 6 gets a tutor image on the
               // fire button, key 7 one on the strike button, and the rest on the joystick.
               if (typeJst == 2 && hintKeys != null) {
                  graphics.setColor(65280);
                  for (int k = 0; k < hintKeys.length; k++)
                     if (hintKeys[k] && k >= 0 && k <= 7)
                        if (k == 1) {
                           graphics.setStrokeStyle(1);
                           getArea(k + 17);
                           graphics.drawRoundRect(areaRect[0], areaRect[1], areaRect[2], areaRect[3], 20, 20);
                           graphics.drawRoundRect(areaRect[0] + 1, areaRect[1] + 1, areaRect[2] - 2, areaRect[3] - 2, 20,
                                                  20);
                           graphics.setStrokeStyle(0);
                        } else
                           if (k == 6)
                              graphics.drawImage(jstTutor[k], xCenFire, yCenFire, 3);
                           else
                              if (k == 7)
                                 graphics.drawImage(jstTutor[k], xCenStrike, yCenStrike, 3);
                              else
                                 graphics.drawImage(jstTutor[k], xCenJst, yCenJst, 33);
               }
               {
                  // Reaching this point means case 5 ends here. The break leaves the whole switch
                  // when type-3 on-screen controls are off.
                  if (ScreenCanvas.disabledMT || typeJst != 3 || !useScrKeys)
                     break;
                  graphics.drawImage(jstImg, xCenJst, yCenJst, 3);
                  // -1 in either small-joystick coordinate means the knob has no position yet, so
                  // it is drawn at the joystick centre.
                  if (xSmallJst != -1 && ySmallJst != -1)
                     graphics.drawImage(jstSmallImg, xSmallJst, ySmallJst, 3);
                  else
                     graphics.drawImage(jstSmallImg, xCenJst, yCenJst, 3);
                  if (Profile.active.dragonType == 3) {
                     graphics.drawImage(jstStrikeImg, xCenStrike, yCenStrike, 3);
                     graphics.drawImage(jstFireImg, xCenFire, yCenFire, 3);
                  } else
                     if (Profile.active.dragonType == 2)
                        graphics.drawImage(jstStrikeImg, xCenStrike, yCenStrike, 3);
                  graphics.drawImage(jstUpImg, xCenUp, yCenUp, 3);
                  // Type 3 shows hint slot 0 over the up button, unlike type 2 where it is drawn
                  // on the joystick. Tutor images 11, 10 and 9 sit over up, strike and fire.
                  if (hintKeys != null) {
                     if (hintKeys[0])
                        graphics.drawImage(jstTutor[11], xCenUp, yCenUp, 3);
                     if (hintKeys[7])
                        graphics.drawImage(jstTutor[10], xCenStrike, yCenStrike, 3);
                     if (hintKeys[6])
                        graphics.drawImage(jstTutor[9], xCenFire, yCenFire, 3);
                  }
                  break;
               }
            }

            case 6: {
               // With no splash image nothing is drawn in this state. The background colour comes
               // from the "ProvColor" property, defaulting to 0.
               if (imgSplash != null) {
                  int width = Main.libCanvas.getWidth();
                  int height = Main.libCanvas.getHeight();
                  graphics.setClip(0, 0, width, height);
                  graphics.setColor(StringManager.getProperty("ProvColor", 0));
                  g_fillRect(graphics, 0, 0, width, height);
                  try {
                     graphics.drawImage(imgSplash, width >> 1, height >> 1, 3);
                  } catch (Throwable throwable1) {}
                  return;
               }
               break;
            }

            case 7: {
               drawBack(graphics);
               drawWindow(graphics, 0, ScreenCanvas.width, ScreenCanvas.height);
               fontStd.drawString(graphics, gamerName, ScreenCanvas.width >> 1, NAME_Y, 17);
               // The cursor blinks, visible for 8 ticks out of every 16. It sits right after the
               // centred name: half the name width right of centre, one "A" wide and 3 px tall,
               // just under the text.
               if (((ticks >> 3) % 2) != 0) {
                  graphics.setColor(14070030);
                  g_fillRect(graphics, (ScreenCanvas.width >> 1) + (fontStd.stringWidth(gamerName) >> 1),
                             NAME_Y + fontStd.getHeight(), fontStd.stringWidth("A"), 3);
                  graphics.setColor(9194244);
                  graphics.drawRect((ScreenCanvas.width >> 1) + (fontStd.stringWidth(gamerName) >> 1),
                                    NAME_Y + fontStd.getHeight(), fontStd.stringWidth("A"), 3);
               }
               int x = ALPHABET_X;
               int y = ALPHABET_Y;
               // The alphabet is a grid read row by row. The cell at row r, column c is character
               // r * numCols + c, so with 10 columns row 2 column 3 is index 23.
               for (int row = 0; row < numRows; row++) {
                  int col = 0;
                  do {
                     if (col >= numCols) {
                        x = ALPHABET_X;
                        y += cellH;
                        break;
                     }
                     // The last row stops after column lastRowMaxX, inclusive, so the alphabet
                     // length need not fill whole rows.
                     if (row == numRows - 1 && col > lastRowMaxX)
                        break;
                     fontStd.drawString(graphics,
                                        alphabet.substring(row * numCols + col, row * numCols + col + 1), x + (cellW >> 1),
                                        y + (cellH >> 1), 65);
                     // The selected cell (cellX, cellY) gets a white outline 1 px inside its
                     // bounds.
                     if ((row * numCols + col) == (cellY * numCols + cellX)) {
                        graphics.setColor(16777215);
                        graphics.drawRect(x + 1, y + 1, cellW - 2, cellH - 2);
                     }
                     x += cellW;
                     col++;
                  } while (true);
                  // Rows stop once the next row would reach the bottom tab of the window. This
                  // check runs after y has already advanced.
                  if (y >= ((getWndH(ScreenCanvas.height)) - WND_TAB - cellH))
                     break;
               }
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 9:
            case 64:
            case 67:
            case 70:
            case 74: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               break;
            }

            case 8: {
               drawBack(graphics);
               // The pause window occupies the middle half of the screen height. The text baseline
               // sits half the window height below its top.
               drawWindow(graphics, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
               fontStd.drawString(graphics, StringManager.getProperty("PAUSE"), ScreenCanvas.width >> 1,
                                  (ScreenCanvas.height >> 2) + (getWndH(ScreenCanvas.height >> 1) >> 1), 65);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 10: {
               graphics.setColor(5024255);
               g_fillRect(graphics, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
               drawWindow(graphics);
               // The bar sits one and a half frame heights above the window height. With a frame
               // height of 20 and wndH 200, barY is 200 - 20 - 10 = 170.
               int barY =
                  wndH - Animation.getHeight(Settings.A_GUI2, 21) - (Animation.getHeight(Settings.A_GUI2, 21) >> 1);
               Animation.drawFrame(graphics, LOAD_PAD_X, barY, Settings.A_GUI2, 21, 2);
               // The bar is assembled from a left cap, NUM_LOAD_PARTS middle pieces each
               // LOAD_PART_MW wide, and a right cap placed after the last piece.
               int partX = LOAD_PAD_X + LOAD_PART_LW;
               for (int part = 0; part < NUM_LOAD_PARTS; part++) {
                  Animation.drawFrame(graphics, partX, barY, Settings.A_GUI2, 22, 2);
                  partX += LOAD_PART_MW;
               }
               Animation.drawFrame(graphics, partX, barY, Settings.A_GUI2, 23, 2);
               // The filled part is proportional to loadFactor, multiplied before dividing so
               // integer division does not zero it. With LOAD_BAR_W 200, loadFactor 30 and
               // MAX_LOAD_FACTOR 100 this gives 60 px. The remaining 140 px are covered in black
               // from LOAD_BAR_X + 60.
               int filledW = LOAD_BAR_W * Animation.loadFactor / Settings.MAX_LOAD_FACTOR;
               int emptyX = LOAD_BAR_X + filledW;
               int emptyW = LOAD_BAR_W - filledW;
               // At or past full load emptyW is zero or negative, and no cover is drawn.
               if (emptyW > 0) {
                  graphics.setColor(0);
                  g_fillRect(graphics, emptyX, barY + LOAD_BAR_Y, emptyW, LOAD_BAR_H);
               }
               dialog.draw(graphics);
               break;
            }

            case 12: {
               // The game scene is drawn with Animation.globalPlay off. Here it is switched back
               // on before the talking heads are drawn, unlike states 11 and 48 where it stays off
               // until after them.
               Animation.globalPlay = false;
               drawGame(graphics);
               drawBaloon(graphics);
               Animation.globalPlay = true;
               if (leftTalkAnim != null)
                  leftTalkAnim.draw(graphics, 0, 0, dragonPal);
               if (rightTalkAnim != null)
                  rightTalkAnim.draw(graphics, viewW, 0, 0);
               drawPhrase(graphics);
               break;
            }

            case 11:
            case 48: {
               Animation.globalPlay = false;
               drawGame(graphics);
               // The balloon keeps equal margins of baloonX on both sides. viewW 240 and baloonX
               // 10 give a width of 220.
               int baloonW = viewW - (baloonX << 1);
               // The four corner frames go first. The two overlapping fills then cover the body
               // except the corner squares, and the border lines run between the corners.
               Animation.drawFrame(graphics, baloonX, BALOON_Y, Settings.A_GUI, 34, 0);
               Animation.drawFrame(graphics, baloonX + baloonW, BALOON_Y, Settings.A_GUI, 35, 0);
               Animation.drawFrame(graphics, baloonX + baloonW, BALOON_Y + BALOON_H, Settings.A_GUI, 36, 0);
               Animation.drawFrame(graphics, baloonX, BALOON_Y + BALOON_H, Settings.A_GUI, 37, 0);
               graphics.setColor(11725819);
               g_fillRect(graphics, baloonX, BALOON_Y + BALOON_CORNER, baloonW, BALOON_H - (BALOON_CORNER << 1));
               g_fillRect(graphics, baloonX + BALOON_CORNER, BALOON_Y, baloonW - (BALOON_CORNER << 1), BALOON_H);
               graphics.setColor(486086);
               graphics.drawLine(baloonX, BALOON_Y + BALOON_CORNER, baloonX, BALOON_Y + BALOON_H - BALOON_CORNER);
               graphics.drawLine(baloonX + baloonW, BALOON_Y + BALOON_CORNER, baloonX + baloonW,
                                 BALOON_Y + BALOON_H - BALOON_CORNER);
               graphics.drawLine(baloonX + BALOON_CORNER, BALOON_Y, baloonX + baloonW - BALOON_CORNER, BALOON_Y);
               graphics.drawLine(baloonX + BALOON_CORNER, BALOON_Y + BALOON_H, baloonX + baloonW - BALOON_CORNER,
                                 BALOON_Y + BALOON_H);
               if (leftTalkAnim != null)
                  leftTalkAnim.draw(graphics, 0, 0, dragonPal);
               if (rightTalkAnim != null)
                  rightTalkAnim.draw(graphics, viewW, 0, 0);
               Animation.globalPlay = true;
               break;
            }

            case 13: {
               drawScores(graphics, false);
               if (YourCraftProfile.isEnabled())
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 39, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 11, 0);
               break;
            }

            case 14: {
               drawScores(graphics, false);
               drawWindow(graphics);
               drawMenuSelector(graphics, dialog);
               dialog.draw(graphics);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 15: {
               // While toProcess is set the frame is skipped entirely, leaving the previous
               // picture on screen.
               if (toProcess)
                  return;
               drawTreasury(graphics);
               if (YourCraftProfile.isEnabled())
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 43, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 11, 0);
               break;
            }

            case 16: {
               drawShopBack(graphics);
               int highlightX;
               // The highlight x depends on the category: 3 and 4 centre of the shop, 5 its right
               // edge, anything else its left edge.
               switch (activeCategory) {
                  case 3:
                  case 4:
                     highlightX = SHOP_X + (SHOP_W >> 1);
                     break;

                  case 5:
                     highlightX = SHOP_X + SHOP_W;
                     break;

                  default:
                     highlightX = SHOP_X;
                     break;
               }
               // The active category highlight blinks, shown for 10 ticks and hidden for 10.
               if (ticks / 10 % 2 == 0)
                  Animation.drawFrame(graphics, highlightX, 0, 13314, activeCategory, 0);
               // Shop tabs 1..5 are mapped through recalcCategory. Tabs not yet paid show their
               // price at their collision rect shifted by SHOP_X. prices is indexed by the mapped
               // category.
               for (int n = 0; n < 5; n++) {
                  byte category = recalcCategory(n + 1);
                  if (!((Profile.active.paid_my[category]))) {
                     int[] rect = Engine.getRect(Animation.getCollisionRectId(13314, n + 6));
                     Animation.drawFrame(graphics, SHOP_X, 0, 13314, n + 6, 0);
                     fontIndicator
                     .drawString(graphics, "" + prices[category], rect[0] + SHOP_X, rect[1], 65);
                  }
               }
               dialog.draw(graphics);
               drawDialogArrows(graphics, dialog);
               // A negative pending purchase is shown as 0, and a zero amount drops the " / "
               // part. Money 500 with 120 pending reads "500 / 120".
               int buyMoney = Profile.active.localMoneyBuy.get() < 0 ? 0 : Profile.active.localMoneyBuy.get();
               fontIndicator.drawString(graphics, "" + Profile.active.localMoney.get() +
                                        (buyMoney != 0 ? " / " + buyMoney : ""),
                                        ScreenCanvas.width >> 1, 0, 24);
               // The credit icon is placed half an icon width right of centre and vertically
               // centred on the money line.
               Animation.drawFrame(graphics, (ScreenCanvas.width + STAT_ICON_W) >> 1,
                                   0 + (fontIndicator.getHeight() >> 1), Settings.A_GUI, creditIcon, 0);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 11, 0);
               break;
            }

            case 17:
            case 18: {
               drawShopBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 19: {
               drawShopBack(graphics);
               drawRoll(graphics, SHOP_ROLL_W);
               int arrowY = dialog.getCurrY() + (dialog.lineH >> 1);
               drawArrow(graphics, ROLL_TEXT_X - arrowH, arrowY, 2);
               drawArrow(graphics, ROLL_TEXT_X + ROLL_TEXT_W, arrowY, -2);
               drawDialogArrows(graphics, dialog);
               dialog.draw(graphics);
               // The right corner frame appears only after the roll has reached rollY 0.
               if (rollY == 0)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 20:
            case 21:
            case 22: {
               drawShopBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 23: {
               drawBack(graphics);
               drawWindow(graphics);
               Animation.dragonManualDraw(graphics, ScreenCanvas.width >> 1, ScreenCanvas.height >> 1, anim,
                                          dragonPal);
               // Gallery arrows appear only when there is an item in that direction. The counter
               // is 1-based, for example "3/7".
               if (galleryPnt > 0)
                  drawArrow(graphics, wndX + WND_TAB, wndY + (wndH >> 1), -2);
               if (galleryPnt < (Profile.active.gallery.size() - 1))
                  drawArrow(graphics, wndX + wndW - WND_TAB - arrowH, wndY + (wndH >> 1), 2);
               fontStd.drawString(graphics, (galleryPnt + 1) + "/" + (Profile.active.gallery.size()),
                                  ScreenCanvas.width >> 1,
                                  (ScreenCanvas.height << 1) / 3, 33);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 11, 0);
               break;
            }

            case 24:
            case 25: {
               drawBack(graphics);
               drawWindow(graphics, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
               fontDialog.drawString(graphics, StringManager.getProperty("LEVEL_DONE"), ScreenCanvas.width >> 1,
                                     WND_TAB, 17);
               drawStatLines(graphics);
               // Bottom frames wait until statIsShown. hasMinigame picks frame 43 instead of 15 on
               // the left.
               if (statIsShown) {
                  if (hasMinigame)
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 43, 0);
                  else
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 13, 0);
               }
               break;
            }

            case 26: {
               drawBack(graphics);
               drawWindow(graphics, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
               fontDialog.drawString(graphics, StringManager.getProperty("LEVEL_DONE"), ScreenCanvas.width >> 1,
                                     WND_TAB, 17);
               drawStatLines(graphics);
               drawWindow(graphics);
               // While the minigame timer runs, the dialog blinks, 4 ticks on and 4 off.
               if (Game.haveMiniGameTimer > 0) {
                  if (((Game.ticks >> 2) % 2) == 0)
                     dialog.draw(graphics);
               } else
                  dialog.draw(graphics);
               break;
            }

            case 27: {
               drawBack(graphics);
               drawWindow(graphics);
               // Minigame icon i uses frame 2i when its bit in category 4 is set, otherwise frame
               // 2i + 1.
               Animation.drawFrame(graphics, miniGamesXY[0][0], miniGamesXY[0][1], 12294,
                                   (getCategoryBit(4, 0)) ? 0 : 1, 2);
               Animation.drawFrame(graphics, miniGamesXY[1][0], miniGamesXY[1][1], 12294,
                                   (getCategoryBit(4, 1)) ? 2 : 3, 2);
               Animation.drawFrame(graphics, miniGamesXY[2][0], miniGamesXY[2][1], 12294,
                                   (getCategoryBit(4, 2)) ? 4 : 5, 2);
               Animation.drawFrame(graphics, miniGamesXY[3][0], miniGamesXY[3][1], 12294,
                                   (getCategoryBit(4, 3)) ? 6 : 7, 2);
               Animation.drawFrame(graphics, miniGamesXY[4][0], miniGamesXY[4][1], 12294,
                                   (getCategoryBit(4, 4)) ? 8 : 9, 2);
               // The selector is shown only when keys are used, either without stylus or with
               // keyboard plus stylus. miniGameSelectorPos must be 0..4.
               if (!hasStylus || keyboardPlusStylus)
                  minigameSelector.draw(graphics, miniGamesXY[miniGameSelectorPos][0],
                                        miniGamesXY[miniGameSelectorPos][1], 1);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 11, 0);
               break;
            }

            case 28: {
               drawBack(graphics);
               drawWindow(graphics, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
               fontDialog.drawString(graphics, StringManager.getProperty("LEVEL_DONE"), ScreenCanvas.width >> 1,
                                     WND_TAB, 17);
               drawStatLines(graphics);
               fontDialog.drawString(graphics, statBonusStr, statBonusX, statBonusY, 20);
               Animation.drawFrame(graphics, STAT_X2 - (STAT_ICON_W >> 1), statBonusY + (STAT_H >> 1), Settings.A_GUI,
                                   statBonusIcon, 0);
               break;
            }

            case 29: {
               drawBack(graphics);
               drawWindow(graphics, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
               fontDialog.drawString(graphics, StringManager.getProperty("GAME_OVER"), ScreenCanvas.width >> 1, WND_TAB, 17);
               drawStatLines(graphics);
               if (statIsShown)
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 30: {
               drawBack(graphics);
               drawWindow(graphics, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
               fontDialog.drawString(graphics, StringManager.getProperty("MINIGAME"), ScreenCanvas.width >> 1, WND_TAB, 17);
               drawStatLines(graphics);
               if (statIsShown)
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 31: {
               drawBack(graphics);
               drawWindow(graphics, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
               fontDialog.drawString(graphics, StringManager.getProperty("LEVEL_DONE"), ScreenCanvas.width >> 1, WND_TAB, 17);
               drawStatLines(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, rankX, rankY + treasuryRankY, 14338, rankFrame, 1);
               drawStars(graphics, rankX, rankY);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 32: {
               Animation.globalPlay = false;
               drawGame(graphics);
               Animation.globalPlay = true;
               drawWindow(graphics);
               // The frame starts below three menu rows plus one arrow height and fills the rest
               // of the window text area.
               int frameY = getWndTextY(wndY) + MENU_ITEM_H * 3 + arrowH;
               int frameH = getWndTextH(wndH) - MENU_ITEM_H * 3 - arrowH;
               graphics.setColor(8374783);
               graphics.drawRect(dialog2.x, frameY, dialog2.w, frameH);
               graphics.drawRect(dialog2.x + 1, frameY + 1, dialog2.w, frameH);
               graphics.setColor(4418183);
               graphics.drawLine(dialog2.x, frameY, dialog2.x + dialog2.w + 1, frameY);
               graphics.drawLine(dialog2.x, frameY + 1, dialog2.x + dialog2.w, frameY + 1);
               graphics.drawLine(dialog2.x, frameY, dialog2.x, frameY + frameH + 1);
               graphics.drawLine(dialog2.x + 1, frameY, dialog2.x + 1, frameY + frameH);
               drawMenuSelector(graphics, dialog);
               dialog.draw(graphics);
               // The rank text is clipped 5 px inside each side of the frame. The full-screen clip
               // is restored right after, so later drawing is not cut.
               graphics.setClip(dialog2.x + 5, frameY, dialog2.w + 1 - 10, frameY);
               fontDialog.drawString(graphics, rankStr, rankStrX, frameY + 1 + (frameH >> 1) -
                                     (fontDialog.getHeight() >> 1), 6);
               graphics.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
               // scroll the rank text when it is wider than the frame
               int textW = fontDialog.stringWidth(rankStr);
               // Marquee scrolling moves the text left by a sixth of the font height per drawn
               // frame, at least 1 px, so its speed follows the draw rate. With font height 12 the
               // step is 2 px.
               if (textW > (dialog2.w - 10)) {
                  int step = fontDialog.getHeight() / 6;
                  if (step == 0)
                     step = 1;
                  rankStrX -= step;
                  // Once the text's right end passes half the frame width, a second copy is drawn
                  // after a gap of half the frame width. This lets the loop wrap with no blank
                  // stretch.
                  if ((rankStrX + textW) < (dialog2.w >> 1)) {
                     graphics.setClip(dialog2.x + 5, frameY, dialog2.w + 1 - 10, frameY);
                     fontDialog.drawString(graphics, rankStr, rankStrX + textW + (dialog2.w >> 1),
                                           frameY + 1 + (frameH >> 1) - (fontDialog.getHeight() >> 1), 6);
                     graphics.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
                  }
                  // When the first copy is fully off to the left, rankStrX jumps forward by textW
                  // + w/2, which is where the second copy already was. With textW 300 and w 200:
                  // at rankStrX -301 the copy is at 99, and rankStrX becomes 99, so nothing
                  // visibly jumps.
                  if ((rankStrX + textW) < 0)
                     rankStrX += textW + (dialog2.w >> 1);
               }
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 33: {
               Animation.globalPlay = false;
               drawGame(graphics);
               Animation.globalPlay = true;
               drawWindow(graphics);
               drawMenuSelector(graphics, dialog2);
               dialog2.draw(graphics);
               drawDialogArrows(graphics, dialog2);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 34: {
               Animation.globalPlay = false;
               drawGame(graphics);
               Animation.globalPlay = true;
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 35:
            case 62:
            case 78:
            case 79: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 36: {
               graphics.setColor(0);
               g_fillRect(graphics, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
               anim.draw(graphics, ScreenCanvas.width >> 1, ScreenCanvas.height >> 1, 0);
               break;
            }

            case 37: {
               graphics.setColor(7333071);
               g_fillRect(graphics, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
               anim.draw(graphics, ScreenCanvas.width >> 1, ScreenCanvas.height >> 1, 0);
               if (!anim.play)
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 38: {
               drawMap(graphics);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 39: {
               drawProfiles(graphics);
               drawDialogArrows(graphics, dialog);
               if (hasStylus) {
                  // The new-profile frame is drawn only while fewer than five profiles exist.
                  if (ProfileManager.getProfileQty() < 5 && ProfileManager.getProfileQty() < 20)
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 38, 0);
                  // The clear-progress button is drawn only with a stylus on platform 1.
                  if ((Profile.active.clearProgressButton) && appPlatform == 1)
                     Animation
                     .drawFrame(graphics, ScreenCanvas.width >> 1, ScreenCanvas.height - (SOFT_H >> 1), 12289, 26,
                                1);
               } else
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 39, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 11, 0);
               break;
            }

            case 40: {
               drawBack(graphics);
               drawWindow(graphics);
               drawMenuSelector(graphics, dialog2);
               dialog2.draw(graphics);
               drawDialogArrows(graphics, dialog2);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 41: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 42: {
               drawShopBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 43:
            case 44:
            case 45: {
               drawShopBack(graphics);
               drawRoll(graphics, SHOP_ROLL_W);
               graphics.setColor(8947848);
               graphics.drawRect(ROLL_TEXT_X, dialog.getCurrY(), ROLL_TEXT_W, dialog.lineH);
               dialog.draw(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 46: {
               drawShopBack(graphics);
               drawRoll(graphics, SHOP_ROLL_W);
               int arrowY = dialog.getCurrY() + (dialog.lineH >> 1);
               drawArrow(graphics, ROLL_TEXT_X - arrowH, arrowY, 2);
               drawArrow(graphics, ROLL_TEXT_X + ROLL_TEXT_W, arrowY, -2);
               drawDialogArrows(graphics, dialog);
               dialog.draw(graphics);
               break;
            }

            case 47: {
               graphics.setColor(0);
               g_fillRect(graphics, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
               clockVectAnim.draw(graphics, ScreenCanvas.width >> 1, ScreenCanvas.height >> 1);
               break;
            }

            case 49: {
               graphics.setColor(5024255);
               g_fillRect(graphics, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 50: {
               // When drawUpgradeScreen returns false the frame ends before the dragon and the
               // dialog are drawn.
               if (!drawUpgradeScreen(graphics))
                  return;
               Animation.dragonManualDraw(graphics, ScreenCanvas.width >> 1, upgradeAnimY, upgradeAnim,
                                          dragonPal);
               dialog2.draw(graphics);
               break;
            }

            case 52:
            case 51: {
               if (!drawUpgradeScreen(graphics))
                  return;
               break;
            }

            case 53:
            case 54:
            case 80: {
               Animation.globalPlay = false;
               drawGame(graphics);
               Animation.globalPlay = true;
               drawWindow(graphics);
               dialog2.draw(graphics);
               drawScrollBar(graphics, dialog2);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               // The right corner frame always shows in state 54, in state 53 only with
               // needCancelButton, and never in state 80.
               if (state == 54)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               if (state == 53 && needCancelButton)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 56: {
               drawBack(graphics);
               drawWindow(graphics);
               drawMenuSelector(graphics, dialog);
               dialog.draw(graphics);
               drawDialogArrows(graphics, dialog);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 57: {
               drawShopBack(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, rankX, rankY + treasuryRankY, 14338, rankFrame, 1);
               drawStars(graphics, rankX, rankY);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 58: {
               if (toProcess)
                  return;
               drawTreasury(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, rankX, rankY + treasuryRankY, 14338, rankFrame, 1);
               drawStars(graphics, rankX, rankY);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }

            case 59: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               drawScrollBar(graphics, dialog2);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 60:
            case 77: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               drawScrollBar(graphics, dialog2);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 61: {
               drawMultiLang(graphics);
               // The right corner frame waits until a language has been selected.
               if (Main.curLangIdx > -1)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 11, 0);
               break;
            }

            case 72: {
               drawBack(graphics);
               drawWindow(graphics);
               drawScrollBar(graphics, dialog);
               dialog.draw(graphics);
               // The score rows start SOFT_H / 3 above the vertical middle of the window.
               int y = wndY + (wndH >> 1) - (SOFT_H / 3);
               int lineCount;
               // Mode 1 shows a single score line, otherwise three. scoreInfo is read at indexes
               // 1..lineCount, so it needs at least four entries.
               if (YourCraftProfile.getMode() == 1)
                  lineCount = 1;
               else
                  lineCount = 3;
               for (int n = 1; n <= lineCount; n++) {
                  // French text on screens 240 px wide or less uses fontDialog instead of fontStd.
                  // With more than one language, Main.curLangIdx must already be valid.
                  if ((Main.LANG_NUM == 1 ?
                       (HCLib.getAppLangID().equals("fr")) :
                       (Main.langs[Main.curLangIdx].equals("fr"))) && ScreenCanvas.width <= 240)
                     fontDialog.drawString(graphics,
                                           StringManager.getProperty("SCORE_INFO" + n), PLACES_X, y, 20);
                  else
                     fontStd.drawString(graphics, StringManager.getProperty("SCORE_INFO" + n), PLACES_X, y, 20);
                  // -1000 in scoreInfo means no score and is shown as "-".
                  String score = scoreInfo[n] != -1000 ? "" + scoreInfo[n] : "-";
                  if ((Main.LANG_NUM == 1 ?
                       (HCLib.getAppLangID().equals("fr")) :
                       (Main.langs[Main.curLangIdx].equals("fr"))) && ScreenCanvas.width <= 240) {
                     fontDialog.drawString(graphics, score, SCORES_X, y, 24);
                  } else
                     fontStd.drawString(graphics, score, SCORES_X, y, 24);
                  // Rows always advance by the fontStd height, even when fontDialog draws them.
                  y += fontStd.getHeight();
               }
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
               break;
            }

            case 76: {
               drawScores(graphics, true);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, 15, 0);
               break;
            }
         }
      }
   }

}
