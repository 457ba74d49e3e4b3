package unnamed;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftProfile;

import java.io.DataInputStream;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class Game implements Const, CommandListener {

    public static int   ticks;
    public static int   viewW, viewH;
    private static byte thing, category;
	
    public static PackFont fontDialog, fontIndicator;
    private static PackFont fontStd, fontGray;
    public static Dialog dialog, dialog2;

 // --------------------------- ROLL AND DIALOGS

    private static int ROLL_LEFT_W, ROLL_MID_W, ROLL_H;
    private static int ROLL_TEXT_X, ROLL_TEXT_Y, ROLL_TEXT_W, ROLL_TEXT_H;
    private static int WND_TAB;
    private static int rollY;
    private static int WND_PART_W;
    private static int wndX, wndY, wndW, wndH;
    public static int SOFT_H;

    public static boolean  volumeOn = false;
    public static byte     vibraOn = 1;
    public static int      state = -1;
    public static GameObject fredObj;
    public static GameObject bossObj;
    private static int bossLivesX, bossLivesW;

    public static int[] areaRect = new int[4];
    private static String rankStr = "";
    private static int    rankStrX = 0;
    public static int      crystalToCollect, goldToCollect;
    public static int      checkpointId, respawnCount;
    public static int[] targetIcons = new int[2];
    public static boolean[] keys = new boolean[8];
    public static boolean[] markedKeys = new boolean[8];
    public static boolean showMarkedKeys;
    private static int starsX0, starsY0, starsX1, starsY1;
    private static int[] starCoords;
    private static VectorAnimation[] stars;

    /**
     * Resets the per-location state, then loads the location and its objects. This order matters
     * because the boss and target checks below rely on the objects that were just loaded.
     */
    private static void loadLocationData(DataInputStream dis) throws Exception {
        int i;
        for (i = 0; i < targetIcons.length; i++) {
            targetIcons[i] = -1;
        }
        checkpointId = -1;
        respawnCount = 0;
        Location.load(dis);
        bossObj = null;
        fredObj = null;
        crystalToCollect = 0;
        goldToCollect = 0;

        int objCount = dis.readShort();
        GameObject obj = null;
        for (i = 0; i < objCount; i++) {
            obj = Engine.createObject();
            obj.load(dis);
            if (obj.data != null) {
                int length = obj.data.length;
            }
        }
        
        if (Location.perspectiveType != 0)
            Location.setBuffer();
        
        // Any other dragonType keeps livesFrame and headAnimId from the previous call.
        switch (Profile.active.dragonType) {
            case 1 :
                livesFrame = 0;
                headAnimId = 5142;
                break;
            case 2 :
                livesFrame = 1;
                headAnimId = 6169;
                break;
            case 3 :
                livesFrame = 2;
                headAnimId = 7198;
                break;
        }
        int[] rect = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, livesFrame));
        livesX = rect[0];
        livesY = rect[1];
        livesW = rect[2];
        livesH = rect[3];
        if (bossObj != null) {
            rect = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, 24));
            // The rect's x is added to the screen width, so it counts from the right screen edge.
            bossLivesX = rect[0] + ScreenCanvas.width;
            bossLivesW = rect[2];
            // While a boss is present, only the first target icon equal to 10 is removed.
            for (i = 0; i < targetIcons.length; i++) {
                if (targetIcons[i] == 10) {
                    targetIcons[i] = -1;
                    break;
                }
            }
        }
        for (i = 0; i < keys.length; i++) {
            // Clears both arrays, so markedKeys must be at least as long as keys.
            markedKeys[i] = (keys[i] = false);
        }
        showMarkedKeys = false;
    }

    /**
     * Draws a window tiled from WND_PART_W squares: corners, edges and fill frames 6 to 14 of
     * A_GUI2. It is centred horizontally and starts at the given y. The width is rounded down to
     * (wCoeff + 2) parts, so with parts of 16, w 100 gives wCoeff 4 and a width of 96.
     */
    public static void drawWindow(Graphics g, int y, int w, int h) {
        int wCoeff, hCoeff, wx, wy, i, j;
        wCoeff = (w - (WND_PART_W << 1)) / WND_PART_W;
        if (wCoeff < 0) wCoeff = 0;
        hCoeff = (h - (WND_PART_W << 1)) / WND_PART_W;
        if (hCoeff < 0) hCoeff = 0;
        wx = ((ScreenCanvas.width - wCoeff * WND_PART_W) >> 1) - WND_PART_W;
        Animation.drawFrame(g, wx, y, Settings.A_GUI2, 14, 2);
        wx += WND_PART_W;
        for (i = 0; i < wCoeff; i++) {
            Animation.drawFrame(g, wx, y, Settings.A_GUI2, 6, 2);
            wx += WND_PART_W;
        }
        Animation.drawFrame(g, wx, y, Settings.A_GUI2, 7, 2);
        wy = y + WND_PART_W;
        for (i = 0; i < hCoeff; i++) {
            wx = ((ScreenCanvas.width - wCoeff * WND_PART_W) >> 1) - WND_PART_W;
            Animation.drawFrame(g, wx, wy, Settings.A_GUI2, 8, 2);
            wx += WND_PART_W;
            for (j = 0; j < wCoeff; j++) {
                Animation.drawFrame(g, wx, wy, Settings.A_GUI2, 9, 2);
                wx += WND_PART_W;
            }
            Animation.drawFrame(g, wx, wy, Settings.A_GUI2, 10, 2);
            wy += WND_PART_W;
        }
        wx = ((ScreenCanvas.width - (wCoeff * WND_PART_W)) >> 1) - WND_PART_W;
        Animation.drawFrame(g, wx, wy, Settings.A_GUI2, 11, 2);
        wx += WND_PART_W;
        for (i = 0; i < wCoeff; i++) {
            Animation.drawFrame(g, wx, wy, Settings.A_GUI2, 12, 2);
            wx += WND_PART_W;
        }
        Animation.drawFrame(g, wx, wy, Settings.A_GUI2, 13, 2);
    }

    private static void drawWindow(Graphics g) {
        drawWindow(g, wndY, wndW, wndH);
    }

    private static void drawRoll(Graphics g, int w) {
        int wCoeff, wx, i;
        wCoeff = (w - (ROLL_LEFT_W << 1)) / ROLL_MID_W;
        if (wCoeff < 0) wCoeff = 0;
        wx = ((ScreenCanvas.width - wCoeff * ROLL_MID_W) >> 1) - ROLL_LEFT_W;
        Animation.drawFrame(g, wx, rollY, 13313, 0, 1);
        wx += ROLL_LEFT_W;
        for (i = 0; i < wCoeff; i++) {
            Animation.drawFrame(g, wx, rollY, 13313, 1, 1);
            wx += ROLL_MID_W;
        }
        Animation.drawFrame(g, wx, rollY, 13313, 2, 1);
    }

    /**
     * Returns the width drawRoll actually draws for the same w. With a left width of 20 and a
     * middle width of 10, w 95 gives 90.
     */
    private static int getRollW(int w) {
        int wCoeff = (w - (ROLL_LEFT_W << 1)) / ROLL_MID_W;
        if (wCoeff < 0) wCoeff = 0;
        return (ROLL_LEFT_W << 1) + wCoeff * ROLL_MID_W;
    }

    private static int getWndTextX(int wndX) {
        return wndX + WND_TAB;
    }

    private static int getWndTextY(int wndY) {
        return wndY + WND_TAB;
    }

    private static int getWndTextW(int wndW) {
        return wndW - (WND_TAB << 1);
    }

    private static int getWndTextH(int wndH) {
        return wndH - (WND_TAB << 1);
    }

    /**
     * Rounds down to whole parts and falls back to two parts when the result is zero or less. With
     * parts of 16, 100 gives 96 and 10 gives 32.
     */
    private static int getWndW(int rqW) {
        int res = (rqW / WND_PART_W) * WND_PART_W;
        if (res <= 0) res = WND_PART_W << 1;
        return res;
    }

    /**
     * Rounds up to whole parts, then caps the height at the space above the soft-key bar, rounded
     * down. With parts of 16, 100 gives 112.
     */
    private static int getWndH(int rqH) {
        int res = (rqH / WND_PART_W) * WND_PART_W;
        if (rqH > res) res += WND_PART_W;
        if (res <= 0) res = WND_PART_W << 1;
        else if (res > ScreenCanvas.height - SOFT_H) 
            res = ((ScreenCanvas.height - SOFT_H) / WND_PART_W) * WND_PART_W;
        return res;
    }

    private static int getWndX(int wndW) {
        return (ScreenCanvas.width - wndW) >> 1;
    }

    /**
     * x is not used: the window is always centred horizontally.
     */
    private static void setWindow(int x, int y, int w, int h) {
        wndW = getWndW(w);
        wndX = getWndX(wndW);
        wndY = y;
        wndH = getWndH(h);
    }

    private static void setWindowDialog(Dialog dlg, String title) {
        int wndTextX = getWndTextX(wndX);
        int wndTextY = getWndTextY(wndY);
        int wndTextW = getWndTextW(wndW);
        int wndTextH = getWndTextH(wndH);
        dlg.set(wndTextX, wndTextY, wndTextW, wndTextH, title, 1, fontStd, fontGray);
        dlg.centerH();
    }

    /**
     * A set category bit disables the matching menu item. Category 4 lists five items and puts the
     * cursor on the first one that is unset. If every item is set, a NO_MINIGAMES window is shown
     * instead (state 22).
     */
    private static void setThingSelection() {
        dialog.set(ROLL_TEXT_X, ROLL_TEXT_Y, ROLL_TEXT_W, ROLL_TEXT_H, null, 4, fontStd, fontGray);
        if (category == 4) {
            int firstVacant = -1;
            for (int i = 0; i < 5; i++) {
                dialog.addMenuItem(StringManager.getProperty("THING" + category + i), i);
                if (!getCategoryBit(category, i)) {
                    if (firstVacant == -1) firstVacant = i;
                } else {
                    dialog.setStatus(i, false);
                }
            }
            if (firstVacant > -1) {
                dialog.setCurrItem(firstVacant);
                // The roll starts one roll height above the screen, and the dialog's y is tied to
                // rollY.
                rollY = -ROLL_H;
                dialog.y = rollY + ROLL_TEXT_Y;
                state = 19;
            } else {
                setWindowDialog(dialog, StringManager.getProperty("NO_MINIGAMES"));
                state = 22;
            }
        } else {
            // In other categories except 3, an extra first item is added, which shifts each item's
            // status index by one. Item 0 is always re-enabled afterwards.
            if (category != 3)
                dialog.addMenuItem(StringManager.getProperty("THING" + category), 0);
            for (int i = 0; i < 3; i++) {
                dialog.addMenuItem(StringManager.getProperty("THING" + category + i), i);
                if (getCategoryBit(category, i))
                    dialog.setStatus(i + (category == 3 ? 0 : 1), false);
            }
            dialog.setStatus(0, true);
            rollY = -ROLL_H;
            dialog.y = rollY + ROLL_TEXT_Y;
            state = 19;
        }
    }

    /**
     * Stores a purchase in category and thing. For every category but 4, all three bits are
     * cleared first, so at most one item per category stays set, and thing -1 leaves them all
     * clear.
     */
    private static void buyThing() {
		int i, n;

        if (category != 4)
			for (i = 0; i < 3; i++)
				setCategoryBit(category, i, 0);

        if (category != 3) {
			if (thing == -1) {
				setCategoryBit(category, 0, 0);
				setCategoryBit(category, 1, 0);
				setCategoryBit(category, 2, 0);
			} else {
				setCategoryBit(category, thing, 1);
			}
        }
        else {
            setCategoryBit(category, thing, 1);
        }

        // index of the bought item in paid_my
        n = 4 * category + 4 - (category == 4 ? 1 : 0);
		n += thing + 1;
        
        if (MyUtils.betweenEq(n, 9, 12)) {
            Utils.track("/Unlock1");
        } else if (MyUtils.betweenEq(n, 17, 19)) {
            Utils.track("/Unlock2");
        } else if (MyUtils.betweenEq(n, 20, 24)) {
            Utils.track("/Unlock3");
        } else if (MyUtils.betweenEq(n, 5, 8)) {
            Utils.track("/Unlock4");
        } else if (MyUtils.betweenEq(n, 13, 16)) {
            Utils.track("/Unlock5");
        }

        Profile.active.paid_my[n] = true;
        addToGallery();
    }

 // --------------------------- BACKGROUND

    private static void drawBack(Graphics g) {
        g.setColor(0x4CA9FF);
        g_fillRect(g, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
        // Until package 12 is loaded, only the solid fill shows.
        if (Animation.isLoaded(12)) backAnim.draw(g, viewW >> 1, viewH >> 1, 0);
    }

    private static int   back0X;
    private static Animation backAnim;

    private static void loadBack() {
        // state reads 47 while the package loads and is then restored.
        int restoreState = state;
        state = 47;
        Animation.init("/anims", 12);
        backAnim = new Animation(12288);
        state = restoreState;
    }

    private static void unloadBack() {
        backAnim = null;
        Animation.unloadPackage(12);
    }

 // --------------------------- SMALL MENU

    public static void setSmallMenu() {
        int w, h;
        // The menu is six parts high and centred vertically. Item ids skip 1, and the vibra item
        // (id 3) is left out when vibraOn is -1 without renumbering the others.
        h = WND_PART_W * 6;
        w = ScreenCanvas.width;
        setWindow(0, ((ScreenCanvas.height - h) >> 1), w, h);
        dialog2.set(getWndTextX(wndX), getWndTextY(wndY), getWndTextW(wndW), getWndTextH(wndH), 
                null, 1, fontStd, fontGray);
        dialog2.addMenuItem(StringManager.getProperty("CONTINUE"), 0);
        dialog2.addMenuItem(StringManager.getProperty(volumeOn ? "SOUND_ON" : "SOUND_OFF"), 2);
        if (Game.vibraOn != -1)
            dialog2.addMenuItem(StringManager.getProperty(SoundManager.VibraIsOn ? "VIBRA_ON" : "VIBRA_OFF"), 3); 
        dialog2.addMenuItem(StringManager.getProperty("HELP"), 4);
        dialog2.addMenuItem(StringManager.getProperty("EXIT"), 5);
        dialog2.centerH();
    }

 // --------------------------- INDICATORS
    private static int firstStatLine, currStatLine, maxStatLines;

    /**
     * Scrolls just far enough to keep currStatLine as the last visible line. With 5 lines, first 0
     * and current 6, first becomes 2.
     */
    private static void calcFirstStatLine() {
        if (currStatLine - firstStatLine >= maxStatLines)
            firstStatLine = currStatLine - maxStatLines + 1;
    }

 // --------------------------- STARS

    public static void initStars(int starsCount, int animId, 
            int x0, int y0, int x1, int y1) {
        starsX0 = x0;
        starsY0 = y0;
        starsX1 = x1;
        starsY1 = y1;
        // x and y are stored in pairs at s*2 and s*2+1.
        starCoords = new int[starsCount << 1];
        stars = new VectorAnimation[starsCount];
        for (int s = 0; s < starsCount; s++) {
            stars[s] = new VectorAnimation(animId);
            stars[s].playOnce = true;
            int startAcc = Utils.getRandomInt(0, 7);
            // Advancing each star a random number of frames staggers their animations.
            for (int a = startAcc; a > 0; a--) stars[s].setNextFrame();
            starCoords[s << 1] = Utils.getRandomInt(starsX0, starsX1);
            starCoords[(s << 1) + 1] = Utils.getRandomInt(starsY0, starsY1);
        }
    }

 // --------------------------- RANKS

    private static void wiggleRanks() {
        if (ticks % 2 == 0) {
            treasuryRankY += rankStep;
            if (rankStep > 0) {
                if (treasuryRankY >= 0) rankStep = -rankStep;
            } else {
                if (treasuryRankY <= Settings.RANK_DY) rankStep = -rankStep;
            }
        }
    }

 // --------------------------- TREASURY

    private static int TREASURY_Y, TREASURY_D;
    private static int treasuryX, treasuryW, treasuryW1;
    private static int treasuryClipX, treasuryClipW;
    private static int treasuryRankY;
    private static int currRank;
    private static int rankStep;
    private static boolean ranksAreVisible;
    private static Animation rankSelectorAnim;
    public static boolean isToFriend;
    private static int livesX, livesY, livesW, livesH, livesFrame, headAnimId;
    
    private static void drawTreasury(Graphics g) {
        g.setColor(0);
        g_fillRect(g, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
        g.setClip(treasuryClipX, 0, treasuryClipW, ScreenCanvas.height);
        // The treasury layer scrolls at 120% of treasuryX. For example, treasuryX 100 gives an
        // offset of 120 + TREASURY_D, measured back from the right edge of the clip strip.
        int drawX = treasuryClipX - ((treasuryX * 120 / 100  + TREASURY_D) - treasuryClipW);
        Animation.drawFrame(g, drawX, TREASURY_Y, 14337, 1, 0);
        int goldFrame = 0, scoreFrame = 0;
        if (Profile.active.gold > 0) {
            // Gold piles use frames 2 to 5, with thresholds at 500, 3000 and 5500.
            if (Profile.active.gold < 500) goldFrame = 2;
            else if (Profile.active.gold < 3000) goldFrame = 3;
            else if (Profile.active.gold < 5500) goldFrame = 4;
            else goldFrame = 5;
            Animation.drawFrame(g, drawX + (treasuryW1 >> 1), TREASURY_Y, 14337, goldFrame, 0);
        }
        int score = getScore();
        if (score > 0) {
            if (score < 10) scoreFrame = 0;
            else if (score < 20) scoreFrame = 1;
            else if (score < 30) scoreFrame = 2;
            else scoreFrame = 3;
            Animation.drawFrame(g, drawX + treasuryW1, TREASURY_Y, 14338, scoreFrame, 1);
        }
        Animation.drawFrame(g, Game.back0X, TREASURY_Y, 14337, 0, 0);
        int level = getLevelInfo(2);
        if (level > 0) {
            int levelFrame;
            if (level < 10) levelFrame = 6;
            else if (level < 20) levelFrame = 7;
            else if (level < 30) levelFrame = 8;
            else levelFrame = 9;
            Animation.drawFrame(g, Game.back0X + (treasuryW >> 1), TREASURY_Y, 14337, levelFrame, 0);
            int[] rect = Animation.getRect(14337, levelFrame);
            int dx = 0, dy = 0;
            // Every fifth tick the number jitters by a random offset.
            if (ticks % 5 == 0) {
                dx = Utils.getRandomInt(-1, 1);
                dy = Utils.getRandomInt(-1, 1);
            }
            fontIndicator.drawString(g, "" + level, Game.back0X + 
                    ((treasuryW + rect[2]) >> 1) + 
                    rect[0] + dx, TREASURY_Y + rect[1] - 
                    fontIndicator.getHeight() + dy, 17);
        }
        if (ranksAreVisible) {
            int ranksCount = (isToFriend ? 40 : 39);
            if (!YourCraftProfile.isProductSupported(1))
                ranksCount--;
            if (!YourCraftProfile.isProductSupported(0))
                ranksCount--;
            // Rank slots stay packed: area 27 + i is used for every drawn slot, while idx skips
            // achievement 29 when product 1 is unsupported and the next one when isToFriend is
            // false. The achievement index can therefore run ahead of i by up to two.
            for (int i = 0; i < ranksCount; i++) {
                int idx = i;
                if (!YourCraftProfile.isProductSupported(1)) {
                    if (i >= 29) idx++;
                }
                if (!isToFriend) {
                    if (i >= 30) idx++;
                }
                getArea(27 + i);
                int xx = Game.back0X + areaRect[0], yy = areaRect[1];
                if (Profile.active.getAchievement(idx)) 
                    Animation.drawFrame(g, xx, yy + rankStep, 14338, 
                            idx + 5, 1);
                else Animation.drawFrame(g, xx, yy, 14338, 4, 1);
                if (i == currRank) rankSelectorAnim.draw(g, xx, yy, 1);
            }
            fontDialog.drawString(g, rankStr, rankStrX, viewH - SOFT_H, 36);
            int rankStrWidth = fontDialog.stringWidth(rankStr), rankStrDx;
            // A rank name wider than the view scrolls left by a sixth of the font height per
            // frame. This is halved on screens up to 240 wide and is never below 1, so a height of
            // 18 gives 3, or 1 on a 240-wide screen.
            if (rankStrWidth > viewW) {
                rankStrDx = fontDialog.getHeight() / 6;
                if (ScreenCanvas.width <= 240) rankStrDx >>= 1;
                if (rankStrDx == 0) rankStrDx = 1;
                rankStrX -= rankStrDx;
                // A second copy follows half a view width behind the first. Once the first has
                // fully left the screen, x jumps forward by that same period, so the loop appears
                // seamless.
                if (rankStrX + rankStrWidth < (viewW >> 1))
                    fontDialog.drawString(g, rankStr, rankStrX + rankStrWidth + (viewW >> 1), 
                        viewH - SOFT_H, 36);
                if (rankStrX + rankStrWidth < 0) rankStrX += rankStrWidth + (viewW >> 1);
            }
            if (state != 58) drawStars(g, Game.back0X, TREASURY_Y);
        } else {
            // Blinks in state 15, shown for 16 ticks and hidden for 16.
            if (state == 15 && (ticks >> 4) % 2 == 0)
                Animation.drawFrame(g, 0, viewH >> 1, Settings.A_GUI2, 26, 2);   
        }
        if (Profile.active.gold > 0) {
            int[] rect = Animation.getRect(14337, goldFrame);
            int dx = 0, dy = 0;
            if (ticks % 5 == 0) {
                dx = Utils.getRandomInt(-1, 1);
                dy = Utils.getRandomInt(-1, 1);
            }
            fontIndicator.drawString(g, "" + Profile.active.gold, 
                    drawX + ((treasuryW1 + rect[2]) >> 1) + rect[0] + dx, 
                    TREASURY_Y + rect[1] - fontIndicator.getHeight() + dy, 17);
        }
        if (score > 0) {
            int[] rect = Animation.getRect(14338, scoreFrame);
            int dx = 0, dy = 0;
            if (ticks % 5 == 0) {
                dx = Utils.getRandomInt(-1, 1);
                dy = Utils.getRandomInt(-1, 1);
            }
            fontIndicator.drawString(g, "" + score, 
                    drawX + treasuryW1 + rect[0] + (rect[2] >> 1) + dx, 
                    TREASURY_Y + rect[1] - fontIndicator.getHeight() + dy, 17);
        }
        // Restore the full-screen clip, or anything drawn after the treasury would be cut to the
        // treasury strip.
        g.setClip(0, 0, ScreenCanvas.width, ScreenCanvas.height);
    }

}
