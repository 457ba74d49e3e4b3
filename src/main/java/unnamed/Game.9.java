package unnamed;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftProfile;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class Game implements Const, CommandListener {

    public static int viewW;
    public static int viewH;
    public static boolean volumeOn = false;
    public static byte vibraOn = 1;
    public static Animation anim;
    public static PackFont fontDialog;
    public static PackFont fontIndicator;
    public static int levelEndTimer;
    public static int levelEndTimerIni;
    public static byte lastMusic = -1;
    public static short dragonMaxLives;
    public static int checkpointId;
    public static GameObject dragonObj;
    public static int currentLevel;
    public static int state = -1;
    public static int levelScore;
    public static byte levelFlag;
    public static boolean fullGraph;
    public static Dialog dialog, dialog2;
    private static byte[] ranksAfterLevel = new byte[40];
    private static int currRank;
    public static int currLine;
    public static int startLine;
    public static int BALOON_TEXT_W;
    public static int baloonLastChar;
    public static boolean isToFriend;
    public static byte appPlatform;
    public static int tipTimer;
    private static String rankStr = "";
    private static int rankStrX = 0;
    public static String gamerName;
    public static Animation leftTalkAnim;
    public static Animation rightTalkAnim;
    public static Animation currTalkAnim;
    public static int[] phrases;
    private static int currentPhrase;
    public static int[] perks = new int[10];
    public static int prevAppearance;
    private static PackFont fontStd;
    private static PackFont fontGray;
    public static int onlineButtonNotExist;
    private static int prevScore;
    private static int upgradeVal;
    private static int upgradeValPrev;
    public static int upgradeTimer;
    private static int upgradePercent;
    private static int upgradeWndY;
    private static int upgradeWndH;
    private static int upgradeWndW;
    private static int upgradeAnimY;
    public static Animation upgradeAnim;
    private static int arrowH;
    public static int SOFT_H;
    public static int MENU_ITEM_H;
    private static int cursorX;
    private static int cursorY;
    private static int PROFILES_DELETE_X;
    public static boolean playingMinigame;
    private static int[][] MINIGAMES = {
        {0, 1, 2},
        {0, 1, 2},
        {0, 1, 2},
        {0, 1, 2},
        {0, 1, 2}
    };
    private static int[] minigamePnt = new int[MINIGAMES.length];
    private static int wndX;
    private static int wndY;
    private static int wndW;
    private static int wndH;
    private static int profileToDelete;
    private static int rankX;
    private static int rankY;
    private static int rankFrame;
    private static int rankStep;
    //Stars
    private static int starsY0;
    private static int starsY1;
    private static int starsX0;
    private static int starsX1;
    private static int[] starCoords;
    private static VectorAnimation[] stars;
    private static Animation mapSelectorAnim;
    private static int maxStatLines;
    private static int STAT_X;
    private static int STAT_X2;
    private static int STAT_Y;
    private static int STAT_H;
    private static int UPGRADE_BAR_H;
    private static boolean statIsShown;
    private static boolean hasPlus;
    private static int currentProfileIndInDialod = -1;
    private static int WND_PART_W;
    private static int WND_TAB;
    private static int treasuryRankY;

    /**
     * Returns the next entry of row ind in turn, wrapping to the start after the last one. The
     * pointer advances even when the result is overridden below.
     */
    private static int getMinigameLevel(int ind) {
        int levelPnt = MINIGAMES[ind][minigamePnt[ind]];
        int result = levelPnt;
        minigamePnt[ind] += 1;
        if (minigamePnt[ind] == MINIGAMES[ind].length) {
            minigamePnt[ind] = 0;
        }
        // In row 0, entry 1 is replaced by 0 until lastDoneLevel reaches 7; the pointer has
        // already moved on.
        if (ind == 0 && levelPnt == 1 && Profile.active.lastDoneLevel < 7) {
            return 0;
        }
        return result;
    }

    public static void setUpgradeScreen() {

        int w = getWndW(ScreenCanvas.width);

        // The dialog is filled first so that numLines is known; the window height and dialog y
        // below are derived from it, so this order must stay.
        dialog2.set(getWndTextX(getWndX(w)), (ScreenCanvas.height >> 1) + fontStd.getHeight(), getWndTextW(w), ScreenCanvas.height >> 1,
                 StringManager.getProperty("UPGRADE"), 1, fontStd, fontGray);
        int animH = Animation.getHeight(upgradeAnim.id, 0);
        upgradeWndH = animH + (dialog2.numLines + 1) * fontStd.getHeight() + (WND_PART_W << 1);
        upgradeWndY = ((ScreenCanvas.height - upgradeWndH) >> 1);
        upgradeAnimY = upgradeWndY + (WND_PART_W >> 1) + animH;
        dialog2.y = upgradeAnimY + fontStd.getHeight();
        upgradeTimer = 100;
        upgradeWndW = WND_PART_W << 1;
        // Restores the appearance saved in prevAppearance.
        Profile.active.appearance = prevAppearance;
    }

    private static boolean drawUpgradeScreen(Graphics g) {

        // Until animation set 12 is loaded, the game scene is drawn with animations frozen;
        // globalPlay must be switched back on afterwards.
        if (!Animation.isLoaded(12)) {
            Animation.globalPlay = false;
            drawGame(g);
            Animation.globalPlay = true;

        } else {
            drawBack(g);
            drawWindow(g, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
            fontDialog.drawString(g, StringManager.getProperty("LEVEL_DONE"), ScreenCanvas.width >> 1, WND_TAB, 17);

            drawStatLines(g);
        }

        drawWindow(g, upgradeWndY, upgradeWndW, upgradeWndH);

        Animation.drawFrame(g, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);

        return true;
    }

    public static void perksReset() {
        for (int j = 0; j < perks.length; j++) {
            perks[j] = 0;
        }
    }

    /**
     * Sums column 1 of levelInfo over the levels before currentLevel, excluding the current one.
     */
    private static int getPrevScore() {
        int result = 0;
        for (int i = 0; i < currentLevel; i++) {
            result += Profile.active.levelInfo[i][1];
        }
        return result;
    }

    /**
     * Picks the score band that holds prevScore + levelScore. For example 30 + 10 = 40 falls in
     * 34..70. Any total of 370 or more keeps the last band, 370..405.
     */
    public static void calcUpgradeVal() {
        int dragonLevExpY = prevScore + levelScore;
        if (dragonLevExpY < 14) {
            upgradeVal = 14;
            upgradeValPrev = 0;
        } else if (dragonLevExpY < 34) {
            upgradeVal = 34;
            upgradeValPrev = 14;
        } else if (dragonLevExpY < 70) {
            upgradeVal = 70;
            upgradeValPrev = 34;
        } else if (dragonLevExpY < 100) {
            upgradeVal = 100;
            upgradeValPrev = 70;
        } else if (dragonLevExpY < 120) {
            upgradeVal = 120;
            upgradeValPrev = 100;
        } else if (dragonLevExpY < 150) {
            upgradeVal = 150;
            upgradeValPrev = 120;
        } else if (dragonLevExpY < 215) {
            upgradeVal = 215;
            upgradeValPrev = 150;
        } else if (dragonLevExpY < 300) {
            upgradeVal = 300;
            upgradeValPrev = 215;
        } else if (dragonLevExpY < 330) {
            upgradeVal = 330;
            upgradeValPrev = 300;
        } else if (dragonLevExpY < 370) {
            upgradeVal = 370;
            upgradeValPrev = 330;
        } else {
            upgradeVal = 405;
            upgradeValPrev = 370;
        }

    }

    /**
     * Needs calcUpgradeVal first. The band bounds always differ, so the divisor is never zero. For
     * example, a total of 40 in band 34..70 with UPGRADE_BAR_H 36 gives 36 * 6 / 36 = 6.
     */
    public static void calcUpgradePercent() {
        int dragonLevExpY = prevScore + levelScore;
        upgradePercent = (UPGRADE_BAR_H * (dragonLevExpY - upgradeValPrev)) / (upgradeVal - upgradeValPrev);
        // Totals past the top band (405 or more) would overflow the bar, so they are clamped to
        // its full height.
        if (upgradePercent > UPGRADE_BAR_H) {
            upgradePercent = UPGRADE_BAR_H;
        }
    }

    private static void setLoadingScreen() {

        setWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
        // Minigame titles use a two-step lookup keyed by the tens digit, so currentLevel 23 reads
        // TARGET_MG2.
        String levelName = playingMinigame ? StringManager.getProperty(StringManager.getProperty("TARGET_MG" + (currentLevel / 10))) : StringManager.getProperty("TARGET" + currentLevel);
        Game.dialog.set(getWndTextX(wndX), wndY + WND_TAB,
                 getWndTextW(wndW), getWndTextH(wndH - Animation.getHeight(Settings.A_GUI2, 21)),
                 levelName, 1, fontDialog, fontDialog);
        Game.dialog.centerH();

        Animation.loadFactor = 0;


    }

    private static void gotoFullStat(boolean goToRank) {


        statIsShown = true;
        // setFakeDlg turns this count into exactly this many lines.
        int linesCount = hasPlus ? 11 : 10;
        setFakeDlg(dialog, STAT_X, STAT_Y, STAT_X2 - STAT_X, STAT_H * maxStatLines, linesCount, true, fontDialog);
        if (!goToRank) {
            state = 25;
        } else {
            rankFrame = getRankFrame();

            // The rank screen opens only when a rank flag was pending; otherwise the full
            // statistics (state 25) show.
            if (rankFrame > -1) {
                setNewRankScreen();
                playSound(32);
                state = 31;
            } else {
                state = 25;
            }
        }


    }

    private static void setTreasury() {
        unloadBack();
        state = 47;
        Animation.init("/anims", 14);
        initTreasuryDimensions();
        setRankText();

    }

    private static void setNewRankWindow(boolean forTreasury) {
        int[] rectArrow = Animation.getRect(14338, 4);
        dialog2.set(WND_TAB, 0, ScreenCanvas.width - (WND_TAB << 1), ScreenCanvas.height, StringManager.getProperty("NEW_RANK") + StringManager.getProperty("RANK" + (rankFrame - 5)), 1, fontDialog, fontDialog);
        dialog2.h = dialog2.numLines * dialog2.lineH;
        int subXY = (WND_TAB * 3 + rectArrow[3] + WND_PART_W);
        int wndH = dialog2.h + subXY;
        // The window starts at y = screen height, below the visible area.
        setWindow(0, ScreenCanvas.height, ScreenCanvas.width, wndH);
        dialog2.y = wndY + WND_TAB;
        // Centers the arrow rectangle horizontally, allowing for its frame offset.
        rankX = ((ScreenCanvas.width - rectArrow[2]) >> 1) - rectArrow[0];
        rankY = dialog2.y + dialog2.h + WND_TAB - rectArrow[1];
        if (forTreasury) {
            initStars(10, 1694, rectArrow[0], rectArrow[1] - (rectArrow[3] >> 1), rectArrow[0] + rectArrow[2], rectArrow[1] - (rectArrow[3] >> 1) + (rectArrow[3] << 1));
            rankStep = -1;
            treasuryRankY = 0;
        }
    }

    /**
     * Consumes the first pending rank flag and returns its index + 5, or -1 when none is set. Each
     * call clears one flag, so repeated calls walk through all pending ranks.
     */
    private static int getRankFrame() {

        for (int j = 0; j < 40; j++) {
            if (ranksAfterLevel[j] == 1) {
                ranksAfterLevel[j] = 0;
                return j + 5;
            }
        }
        return -1;
    }

    public static void setMenuMain() {

        IconMenu.closeAll();
        IconMenu.setFrameId(18, volumeOn ? 18 : 19);
        if (vibraOn != -1) {
            IconMenu.setFrameId(19, SoundManager.VibraIsOn ? 20 : 21);
        }

        if (appPlatform == 1) {
            IconMenu.setFrameId(24, fullGraph ? 27 : 28);
        } else {
            // The sub-item is added or removed only when its presence differs from the profile
            // flag, so repeated calls do not add it twice.
            if (Profile.active.clearProgressButton != IconMenu.itemExist(4 - onlineButtonNotExist, 23)) {
                if (Profile.active.clearProgressButton) {
                    IconMenu.addSubItem(4 - onlineButtonNotExist, 23, 26);
                } else {
                    IconMenu.deleteSubItem(4 - onlineButtonNotExist, 23);
                }
            }
        }

    }

    private static void setMenuProfiles() {

        int profilesQty = ProfileManager.getProfileQty();


        setMenuDialog(profilesQty);
        String[] profileNames = ProfileManager.getProfileNames();
        int strMaxW = 0;
        int strW;

        for (int j = 0; j < profilesQty; j++) {
            dialog.addMenuItem(profileNames[j], j);

            strW = fontStd.stringWidth(profileNames[j]);
            if (strW > strMaxW) {
                strMaxW = strW;
            }

            // If gamerName matches no profile, the index keeps its previous value.
            if (profileNames[j].equals(gamerName)) {
                currentProfileIndInDialod = j;
            }

        }

        // Places the delete marker one arrowH past the right edge of the longest name, centered in
        // the dialog.
        PROFILES_DELETE_X = dialog.x + ((dialog.w + strMaxW) >> 1) + arrowH;
        dialog.setCurrItem(currentProfileIndInDialod);
        dialog.centerH();
    }

    private static void setMenuInfo() {

        int number = 2;
        setMenuDialog(number);
        dialog.addMenuItem(StringManager.getProperty("HELP"), 0);
        dialog.addMenuItem(StringManager.getProperty("ABOUT"), 1);

        dialog.centerH();
    }

    private static void setMenuDialog(int itemsQty) {
        final int w = ScreenCanvas.width;
        // For example, 2 items with MENU_ITEM_H 20 and arrowH 8 give 40 + 32 = 72.
        int h = MENU_ITEM_H * itemsQty + (arrowH << 2);
        final int maxH = ScreenCanvas.height - SOFT_H;
        int y;
        if (maxH > h) {
            y = ((maxH - h) >> 1);
        } else {
            // the window does not fit: take the whole area above the soft keys
            if (h > maxH) {
                h = maxH;
            }
            y = 0;
        }
        setWindow(0, y, w, h);

        dialog.set(getWndTextX(wndX), getWndTextY(wndY), getWndTextW(wndW), getWndTextH(wndH), null, 1,
                 fontStd, fontGray);
    }

    private static void setProfileDeleteDlg() {

        int h = (MENU_ITEM_H << 1) + (SOFT_H << 1);
        setWindow(0, ((ScreenCanvas.height - SOFT_H - h) >> 1), ScreenCanvas.width, h);
        dialog2.set(getWndTextX(wndX), getWndTextY(wndY), getWndTextW(wndW), getWndTextH(wndH), StringManager.getProperty("DELPROFILEQ") + " " + ProfileManager.getNameByIndex(profileToDelete) + "?", 1, fontStd, fontGray);
        dialog2.centerH();
    }

    public static void setRespawnDialog(String question) {

        // Four window parts tall, but never taller than the screen.
        int h = WND_PART_W << 2;
        if (h > ScreenCanvas.height) {
            h = ScreenCanvas.height;
        }
        setWindow(0, ((ScreenCanvas.height - h) >> 1), ScreenCanvas.width, h);
        setWindowDialog(dialog2, question);
    }

    private static void respawn() {

        dragonObj.lives = dragonMaxLives;
        // The checkpoint object must exist; its result is used without a check.
        GameObject ch = Engine.findObject(checkpointId);
        dragonObj.setCollidable(true);
        dragonObj.setXY(ch.x, ch.y);
        dragonObj.dragon_set_stand();
        dragonObj.setFocus();
        perksReset();
        // On level 4, the type-380 object is placed one view width right and one view height above
        // the dragon.
        if (currentLevel == 4) {
            Engine.findObjectByType(380).
                     setXY(dragonObj.x + viewW, dragonObj.y - viewH);
        }
        // Clears a pending level-end or game-over countdown.
        levelEndTimer = -1;
        levelFlag = 0;
    }

    /**
     * Includes lastDoneLevel itself, unlike getPrevScore, which stops before currentLevel.
     */
    private static int getLevelInfo(int stat) {
        int res = 0;
        for (int i = 0; i <= Profile.active.lastDoneLevel; i++) {
            res += Profile.active.levelInfo[i][stat];
        }
        return res;
    }

    private static void setRankText() {
        int rank = currRank;
        // shift past ranks that are not available in this configuration
        if (!YourCraftProfile.isProductSupported(1) && rank >= 29) {
            rank++;
        }
        if (!isToFriend && rank >= 30) {
            rank++;
        }
        String text = StringManager.getProperty("RANK" + rank) + ": " + StringManager.getProperty("RANKTXT" + rank);
        // Skips the width recalculation when the text is unchanged.
        if (text.equals(rankStr)) {
            return;
        }
        rankStr = text;
        int strW = fontDialog.stringWidth(text);
        rankStrX = (strW <= viewW ? viewW - strW : viewW) >> 1;
    }

    public static void setBaloonText(int strId) {
        // The height of 9999 lets every line of the phrase fit; scrolling is driven by the
        // counters reset below.
        dialog2.set(0, 0, BALOON_TEXT_W, 9999, StringManager.getProperty("STR" + strId), 0, fontDialog, fontDialog);
        currLine = 0;
        startLine = 0;
        baloonLastChar = 0;
    }

    // fills the dialog with separator-only lines so it can be used as a scrollable frame
    private static void setFakeDlg(Dialog dlg, int x, int y, int w, int h, int siblingsQty, boolean centerV, PackFont aFont) {
        // siblingsQty - 1 separators produce siblingsQty lines, and the width grows by arrowH.
        String siblings = "";
        for (int j = 0; j < siblingsQty - 1; j++) {
            siblings += "^";
        }
        dlg.set(x, y, w + arrowH, h, siblings, 4, aFont, aFont);
        if (centerV) {
            // Scrolls to the end of the content.
            dlg.visY = dlg.fullH - dlg.visH;
        }
    }

    private static void drawMap(Graphics g) {
        g.setColor(0x4ca9ff);
        g_fillRect(g, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
        final int centerX = ScreenCanvas.width >> 1;
        anim.draw(g, centerX, 0, 0);
        mapSelectorAnim.draw(g, cursorX, cursorY, 1);
        final int lastDoneLev = Profile.active.lastDoneLevel + 1;
        // Shows one level past the last completed one, except when that would be index 25.
        final int lastShownLevel = lastDoneLev == 25 ? lastDoneLev - 1 : lastDoneLev;
        for (int i = 0; i <= lastShownLevel; i++) {
            int perc = Profile.active.levelInfo[i][3];
            // The frame depends on the percentage: below 75, below 95, or higher. A value of -1
            // also gets the lowest frame, but no percentage is printed for it.
            Animation.drawFrame(g, centerX, 0, 11265, i, perc < 75 ? 2 : perc < 95 ? 3 : 4);
            if (perc > -1) {
                int[] rect = Engine.getRect(i + 50);
                fontIndicator.drawString(g, perc
                         + "%", ((ScreenCanvas.width + rect[2]) >> 1) + rect[0], rect[1], 33);
            }
        }
    }

    public static void setDragonTalkAnim() {
        // Dragon types other than 1 and 3 keep the previous leftTalkAnim.
        switch (Profile.active.dragonType) {
            case 1:
                leftTalkAnim = new Animation(5142);
                break;
            case 3:
                leftTalkAnim = new Animation(7198);
        }
    }

    private static void setCurrentPhrase() {
        // phrases holds pairs of (speaker, string id). -2 selects the left speaker, and any other
        // value selects the right one, which must then be non-null. The silent side is stopped and
        // rewound.
        if (phrases[currentPhrase] == -2) {
            currTalkAnim = leftTalkAnim;
            leftTalkAnim.play = true;
            if (rightTalkAnim != null) {
                rightTalkAnim.play = false;
                rightTalkAnim.currentFrame = 0;
            }
        } else {
            currTalkAnim = rightTalkAnim;
            rightTalkAnim.play = true;
            if (leftTalkAnim != null) {
                leftTalkAnim.play = false;
                leftTalkAnim.currentFrame = 0;
            }
        }
        setBaloonText(phrases[currentPhrase + 1]);
    }

    public static void drawStars(Graphics g, int cX, int cY) {

        for (int j = 0; j < stars.length; j++) {
            // starCoords holds interleaved x, y pairs. Each frame y drops by one, so stars drift
            // upward.
            stars[j].draw(g, (starCoords[j << 1]) + cX, (starCoords[(j << 1) + 1]) + cY);
            starCoords[(j << 1) + 1]--;
            // A finished star restarts once at a random spot inside the star bounds.
            if (!stars[j].play) {
                stars[j].reset();
                stars[j].playOnce = true;
                starCoords[j << 1] = Utils.getRandomInt(starsX0, starsX1);
                starCoords[(j << 1) + 1] = Utils.getRandomInt(starsY0, starsY1);
            }
        }
    }

    public static void setLevelDone() {
        stopMusic(lastMusic);
        playSound(16);
        levelFlag = 1;
        levelEndTimer = 60;
        levelEndTimerIni = 60;
        GameObject go;
        // Spawns three type-470 objects a quarter view height below Location.y, each with data[0]
        // set to a multiple of 5; setGameOver removes them.
        for (int j = 0; j < 3; j++) {
            go = Engine.createObject();
            go.INIT(470);
            go.y = Location.y + (viewH >> 2);
            go.data[0] = Utils.getRandomInt(0, 3) * 5;
        }
    }

    public static void setGameOver(int timer) {

        GameObject go;
        // Destroys every type-470 object, repeating until the search finds none.
        while ((go = Engine.findObjectByType(470)) != null) {
            go.destroy();
        }
        tipTimer = 0;
        levelFlag = -1;
        levelEndTimerIni = timer;
        levelEndTimer = timer;


    }
}
