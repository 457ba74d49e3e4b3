package unnamed;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.ServerAd;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftException;
import com.jalrorel.sdk.YourCraftProfile;
import javax.microedition.lcdui.CommandListener;

public class Game implements Const, CommandListener {
    private static int ALPHABET_X;
    private static int ALPHABET_Y;
    public static int BALOON_CORNER;
    public static int BALOON_TEXT_W;
    public static int BALOON_TEXT_X;
    private static int BALOON_X;
    private static int MAX_BALOON_LIMIT;
    public static int MENU_ITEM_H;
    public static boolean NEALL;
    public static boolean NokiaN8;
    private static int PERK_BUTTON_START_Y;
    private static int PLACES_X;
    private static int PROFILES_DELETE_W;
    private static int PROFILES_DELETE_X;
    private static int ROLL_H;
    private static int ROLL_TEXT_Y;
    private static int SCORES_X;
    public static int SOFT_H;
    private static int STAT_H;
    private static int STAT_ICON_W;
    private static int STAT_X;
    private static int STAT_X2;
    private static int STAT_Y;
    public static int TIP_TEXT_Y;
    private static int WND_PART_W;
    private static int WND_TAB;
    private static int activeCategory;
    private static boolean afterVictory;
    private static String alphabet;
    public static Animation anim;
    public static byte appPlatform;
    private static int arrowH;
    public static boolean bWaitForMarket;
    private static int back0X;
    private static boolean backToMenu;
    private static boolean backToProfiles;
    private static int baloonDelta;
    private static int baloonDir;
    public static int baloonLastChar;
    private static int baloonLimit;
    public static int baloonX;
    public static boolean buttonPlay;
    private static byte category;
    private static int cellH;
    private static int cellW;
    private static int cellX;
    private static int cellY;
    public static int checkpointId;
    public static int currLine;
    private static int currRank;
    private static int currStatLine;
    public static Animation currTalkAnim;
    public static int currentLevel;
    private static int currentPhrase;
    private static int currentProfileInd = -1;
    private static int currentProfileIndInDialod = -1;
    private static int cursorX;
    private static int cursorY;
    private static boolean defAbout;
    private static boolean defAboutLeft;
    private static String[] defTxt;
    public static Dialog dialog;
    public static Dialog dialog2;
    public static short dragonMaxLives;
    public static GameObject dragonObj;
    public static PackFont fontDialog;
    private static PackFont fontGray;
    private static PackFont fontStd;
    public static boolean fullGraph;
    private static int galleryPnt;
    public static String gamerName;
    private static String[] globalNames;
    private static int[] globalPlaces;
    private static int[] globalScores;
    public static int goldPerPerk;
    private static boolean hasMinigame;
    private static boolean hasPerksScreen;
    private static boolean hasPlus;
    public static boolean hasStylus;
    private static int haveMiniGameTimer;
    public static boolean isToFriend;
    public static boolean keyboardPlusStylus;
    private static int lastRowMaxX;
    private static int lastStatLine;
    public static Animation leftTalkAnim;
    public static int levelEndTimer;
    public static byte levelFlag;
    public static int levelGold;
    private static long levelStartTime;
    public static int levelTotalGold;
    private static int maxStatLines;
    public static boolean menuButtonAvailable;
    private static int miniGameSelectorPos;
    private static boolean nameEntered;
    public static boolean needCancelButton;
    public static boolean needSync;
    public static int newAppearance;
    private static int nextState;
    private static int numCols;
    private static int numRows;
    public static int onlineButtonNotExist;
    private static boolean onlyMusic;
    private static boolean orangeECAP;
    private static int perkButtonY;
    public static int perksScreenToVisit;
    private static int[] perksToChoose;
    public static int[] phrases;
    public static boolean playingMinigame;
    public static int preUpgradeTimer;
    public static int prevAppearance;
    private static int previousState;
    private static long processTime;
    private static int profileToDelete;
    private static boolean puskSound;
    private static boolean rankConfirmed;
    private static boolean rankFirstTime;
    private static int rankFrame;
    private static Animation rankSelectorAnim;
    private static int rankX;
    private static int rankY;
    private static boolean ranksAreVisible;
    public static int respawnCount;
    public static Animation rightTalkAnim;
    private static int rollY;
    public static int savedAppearance;
    private static int[] scoreInfo;
    public static String scoresTableName;
    private static boolean shopBackToMainMenu;
    private static Animation shopTalkAnim;
    public static SoundManager soundManager;
    private static int[] starCoords;
    private static VectorAnimation[] stars;
    public static int startLine;
    private static int statBonusCrystal;
    private static int statBonusEnemies;
    private static int statBonusGold;
    private static int statBonusHealth;
    private static int statBonusIcon;
    private static int statBonusPlatinum;
    private static String statBonusStr;
    private static int statBonusX;
    private static int statBonusY;
    private static boolean statIsShown;
    private static String[] statStr;
    private static String strPhone;
    private static int stylusPrevX;
    private static int teStarX;
    private static int teStarY;
    private static byte thing;
    public static byte thingPaidPlace = -1;
    private static int thingPrice;
    public static int ticks;
    public static int tipTimer;
    private static boolean toProcess;
    private static int treasuryClipW;
    private static int treasuryW;

    public void process() {
        // While the library reports an update in progress, the frame is skipped after a short
        // sleep.
        if (HCLib.update()) {
            Utils.sleep(5);
            return;
        }
        // With the wrong orientation nothing advances, not even ticks, until it is corrected.
        if (bWrongOrient) {
            try {
                Thread.sleep(100);
            } catch (Throwable th) {
            }
            return;
        }
        // A pending size change is handled on its own tick. Layout values used below may change
        // with it.
        if (iSizeChangedW != -1 && iSizeChangedH != -1) {
            processSizeChanging();
            return;
        }
        ticks++;
        // The music restart waits TickBeforeSound ticks while not paused, and then restarts the
        // last track once.
        if (startMusic && !paused) {
            if (TickBeforeSound == 0) {
                if (soundManager != null && needMusicOn && lastMusic != -1) {
                    stopMusic(lastMusic);
                    Utils.sleep(100);
                    playMusic(lastMusic, -1);
                    Utils.sleep(100);
                }
                startMusic = false;
            } else if (TickBeforeSound > 0) {
                TickBeforeSound--;
            }
        }
        // Ads play only in the main menu. Any other state stops channel 0.
        if (state == 1) {
            ServerAd.play(1);
            ServerAd.play(0);
        } else {
            ServerAd.stop(0, false);
        }
        // clearKbd runs before the state handlers on every tick.
        ScreenCanvas.clearKbd();
        // The state on entry is kept so the music switch at the end runs only when a handler
        // changed it.
        int stylusStatLinePrev = state;
        switch (state) {
            case 1:
                if (Kbd.softRight || (appPlatform != 1 && stylusPressedIn(1))) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    // The sync question replaces the exit question only when there is unsynced
                    // play and the service is enabled. The exit question still follows it in
                    // states 66 and 68.
                    if (needSync && YourCraftProfile.isEnabled()) {
                        setWindowDialog(dialog, StringManager.getProperty("SYNC_Q"));
                        state = 66;
                        break;
                    }
                    setWindowDialog(dialog, StringManager.getProperty("EXITQ"));
                    state = 3;
                    break;
                }
                if ((hasStylus && stylusPressedIn(25)) || ((!hasStylus || keyboardPlusStylus) && Kbd.softLeft)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    shopBackToMainMenu = true;
                    getPricesFromCfg();
                    setShop();
                    Utils.track("/ShopView");
                    state = 16;
                    break;
                }
                if (hasStylus && isMoreGame && stylusPressedIn(26)) {
                    Kbd.releaseKeys();
                    if (orangeECAP) {
                        toMoreGameQ();
                        break;
                    }
                    toMoreGameQ();
                    break;
                }
                if (hasStylus && orangeECAP && stylusPressedIn(75)) {
                    Kbd.releaseKeys();
                    HCLib.demoEnd();
                    break;
                }
                IconMenu.process();
                if (IconMenu.selectedItemKey != -1) {
                    switch (IconMenu.selectedItemKey) {
                        case 2:
                        case 5:
                            // Starting play marks the progress as needing a sync. Exiting the game
                            // later asks about syncing first.
                            needSync = true;
                            if (!nameEntered) {
                                cellY = 0;
                                cellX = 0;
                                state = 7;
                                break;
                            }
                            // lastDoneLevel 24 means the last level is done, and play then resumes
                            // at 24. Otherwise the next level follows: lastDoneLevel 7 gives 8,
                            // capped at 24.
                            afterVictory = Profile.active.lastDoneLevel == 24;
                            if (afterVictory) {
                                currentLevel = 24;
                            } else {
                                currentLevel = Profile.active.lastDoneLevel + 1;
                                if (currentLevel > 24) {
                                    currentLevel = 24;
                                }
                            }
                            backToMenu = true;
                            buttonPlay = IconMenu.selectedItemKey == 2;
                            setMap();
                            state = 38;
                            break;
                        case 6:
                            miniGameSelectorPos = 0;
                            setMiniGamesWindow(false);
                            state = 27;
                            break;
                        case 7:
                            setMenuInfo();
                            state = 56;
                            break;
                        case 8:
                            setTreasury();
                            // Entering the treasury runs the same achievement checks as leaving
                            // the shop. Flags are reset so only awards from this pass are marked.
                            for (int i = 0; i < 40; i++) {
                                ranksAfterLevel[i] = 0;
                            }
                            if (!Profile.active.getAchievement(29) && Profile.active.numBoughtCheckpoints >= 3) {
                                Profile.active.addAchievement(29);
                                ranksAfterLevel[29] = 1;
                            }
                            if (!Profile.active.getAchievement(30) && Profile.active.numInvitations >= 13) {
                                Profile.active.addAchievement(30);
                                ranksAfterLevel[30] = 1;
                            }
                            if (!Profile.active.getAchievement(22)) {
                                int achievedCount = 0;
                                // The count covers all 40 slots. Slot 22 is known to be unset
                                // here, so a count of 39 means every other achievement is held.
                                for (int i = 0; i < 40; i++) {
                                    achievedCount += Profile.active.getAchievement(i) ? 1 : 0;
                                }
                                if (achievedCount == 39) {
                                    Profile.active.addAchievement(22);
                                    ranksAfterLevel[22] = 1;
                                }
                            }
                            backToMenu = true;
                            rankFrame = getRankFrame();
                            if (rankFrame > -1) {
                                setNewRankScreen();
                                playSound(32);
                                toProcess = true;
                                state = 58;
                                break;
                            }
                            toProcess = true;
                            Utils.track("/TreasureView");
                            state = 15;
                            break;
                        case 9:
                            backToMenu = true;
                            SetScoresDlg(false);
                            Utils.track("/RecordsView");
                            state = 13;
                            break;
                        case 10:
                            galleryPnt = 0;
                            // The gallery changes the look shown. The profile's own appearance is
                            // written back from savedAppearance when the gallery is left.
                            savedAppearance = Profile.active.appearance;
                            state = 47;
                            setGalleryAnim();
                            setWindow(0, ScreenCanvas.height / 6, ScreenCanvas.width, (ScreenCanvas.height << 1) / 3);
                            Utils.track("/DragonView");
                            state = 23;
                            break;
                        case 11:
                            if (isToFriend) {
                                setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                                setWindowDialog(dialog2, StringManager.getProperty("TFQ"));
                                state = 59;
                            }
                            break;
                        case 12:
                            Profile.active.openExternalNetworkURL(2);
                            break;
                        case 13:
                            Profile.active.openExternalNetworkURL(1);
                            break;
                        case 14:
                            Profile.active.openDiscussionURL();
                            break;
                        case 15:
                            Profile.active.openExternalNetworkURL(0);
                            break;
                        case 17:
                            Kbd.releaseKeys();
                            Profile.active.openMoreGamesURL();
                            break;
                        case 18:
                            // The toggle both flips volumeOn and stores the new value, and the
                            // setting is saved at once.
                            HCLib.setGlobalProperty("volumeOn", volumeOn ^= true);
                            HCLib.saveGlobalProperties();
                            if (volumeOn) {
                                IconMenu.setFrameId(18, 18);
                                soundManager.stopAll(true);
                                playMusic((byte) 0, -1);
                                break;
                            }
                            IconMenu.setFrameId(18, 19);
                            soundManager.stopAll(true);
                            break;
                        case 19:
                            SoundManager.VibraIsOn ^= true;
                            vibraOn = (byte) (SoundManager.VibraIsOn ? 1 : 0);
                            IconMenu.setFrameId(19, SoundManager.VibraIsOn ? 20 : 21);
                            break;
                        case 20:
                            if (nameEntered) {
                                setMenuProfiles();
                                state = 39;
                                break;
                            }
                            cellY = 0;
                            cellX = 0;
                            backToProfiles = true;
                            state = 7;
                            break;
                        case 22:
                            setMenuMultiLang();
                            state = 61;
                            break;
                        case 23:
                            setWindow(0, viewH >> 2, viewW, viewH >> 1);
                            setWindowDialog(dialog, StringManager.getProperty("CLEAR_Q"));
                            state = 62;
                            break;
                        case 24:
                            // fullGraph is flipped inline, and the icon frame follows the new
                            // value.
                            IconMenu.setFrameId(24, (fullGraph ^= true) ? 27 : 28);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
                dialog2.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    if (fromGame) {
                        fromGame = false;
                        releaseScrKeys();
                        state = 5;
                        break;
                    }
                    setMenuInfo();
                    state = 56;
                }
                break;
            case 3:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    Main.self.destroyApp(true);
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    state = 1;
                }
                break;
            case 4:
                dialog2.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    if (supportEnabled) {
                        if (Profile.active.isSupportURLAvailable()) {
                            Profile.active.openSupportURL();
                            Main.self.destroyApp(true);
                            Main.isActive = false;
                            return;
                        }
                        supportEnabled = false;
                        break;
                    }
                    if (defAbout && defAboutLeft) {
                        try {
                            Utils.sendSMS(defTxt[1], defTxt[2]);
                        } catch (Exception e) {
                            System.out.println("Error!!! Defence!!!");
                        }
                        String url = defTxt[3];
                        if (url != null) {
                            Utils.openBrowser(url);
                        }
                        Main.self.destroyApp(true);
                        return;
                    }
                }
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    if (defAbout) {
                        String url = defTxt[3];
                        if (url != null) {
                            Utils.openBrowser(url);
                        }
                        Main.self.destroyApp(true);
                        return;
                    }
                    setMenuInfo();
                    state = 56;
                }
                break;
            case 5: {
                // Cheat mode ends the level at once as a win and goes straight to the statistics.
                if (Kbd.cheatMode) {
                    Kbd.cheatMode = false;
                    levelFlag = 1;
                    statIsShown = false;
                    levelEndTimer = 0;
                    stopMusic(lastMusic);
                    if (playingMinigame) {
                        prepareStatMinigame();
                        playSound(33);
                        state = 30;
                        break;
                    }
                    prepareStatOk();
                    playSound(33);
                    state = 24;
                    break;
                }
                long ms = System.currentTimeMillis();
                // The timer is decremented only while positive, and the upgrade fires exactly on
                // the tick it reaches zero. The return skips the rest of this game tick.
                if (preUpgradeTimer > 0 && --preUpgradeTimer == 0) {
                    calcUpgradePercent();
                    prevAppearance = Profile.active.appearance;
                    setAppearance();
                    newAppearance = Profile.active.appearance;
                    if (Profile.active.dragonType == 1) {
                        upgradeAnim = new Animation(5139);
                    } else if (Profile.active.dragonType == 2) {
                        upgradeAnim = new Animation(6166);
                    } else {
                        upgradeAnim = new Animation(7195);
                    }
                    setUpgradeScreen();
                    state = 51;
                    return;
                }
                // Screen-key mode: keys[] mirrors the Kbd flags so a new press can be told from a
                // held one. Indexes are 0 up, 1 down, 2 left, 3 right, 4 upLeft, 5 upRight, 6
                // fire, 7 star.
                if (useScrKeys) {
                    // Multitouch with typeJst 3 is handled entirely by djProcess. typeJst 0 uses
                    // no screen keys at all.
                    if (!ScreenCanvas.disabledMT && typeJst == 3) {
                        ScreenCanvas.djProcess();
                    } else if (typeJst != 0) {
                        if (Kbd.stylus == 1 || Kbd.stylus == 2) {
                            if (Kbd.stylusIn(19)) {
                                // Vibration is given only on the change from released to pressed,
                                // not on every tick of a hold.
                                if (!keys[2]) {
                                    vibrateIfStylus();
                                }
                                keys[2] = true;
                                Kbd.anyKey = true;
                                Kbd.left = true;
                            } else {
                                keys[2] = false;
                                Kbd.left = false;
                            }
                            if (Kbd.stylusIn(20)) {
                                if (!keys[3]) {
                                    vibrateIfStylus();
                                }
                                keys[3] = true;
                                Kbd.anyKey = true;
                                Kbd.right = true;
                            } else {
                                keys[3] = false;
                                Kbd.right = false;
                            }
                            // On screens at least 1024 wide, area 74 is a second down key.
                            if (Kbd.stylusIn(18) || (ScreenCanvas.width >= 1024 && Kbd.stylusIn(74))) {
                                if (!keys[1]) {
                                    vibrateIfStylus();
                                }
                                keys[1] = true;
                                Kbd.anyKey = true;
                                Kbd.down = true;
                            } else {
                                keys[1] = false;
                                Kbd.down = false;
                            }
                            // The star key is read unless typeJst is 1 without keyboardPlusStylus.
                            if (typeJst != 1 || (typeJst == 1 && keyboardPlusStylus)) {
                                if (Kbd.stylusIn(72)) {
                                    if (!keys[7]) {
                                        vibrateIfStylus();
                                    }
                                    keys[7] = true;
                                    Kbd.anyKey = true;
                                    Kbd.starKey = true;
                                } else {
                                    keys[7] = false;
                                    Kbd.starKey = false;
                                }
                            }
                            // With typeJst 2 the three upward directions come from one
                            // jstAreaValue() result, so at most one of them is pressed at a time.
                            if (typeJst == 2) {
                                int pressedArea = jstAreaValue();
                                if (pressedArea == 17) {
                                    if (!keys[0]) {
                                        vibrateIfStylus();
                                    }
                                    keys[0] = true;
                                    Kbd.anyKey = true;
                                    Kbd.up = true;
                                } else {
                                    keys[0] = false;
                                    Kbd.up = false;
                                }
                                if (pressedArea == 21) {
                                    if (!keys[4]) {
                                        vibrateIfStylus();
                                    }
                                    keys[4] = true;
                                    Kbd.anyKey = true;
                                    Kbd.upLeft = true;
                                } else {
                                    keys[4] = false;
                                    Kbd.upLeft = false;
                                }
                                if (pressedArea == 22) {
                                    if (!keys[5]) {
                                        vibrateIfStylus();
                                    }
                                    keys[5] = true;
                                    Kbd.anyKey = true;
                                    Kbd.upRight = true;
                                } else {
                                    keys[5] = false;
                                    Kbd.upRight = false;
                                }
                                if (Kbd.stylusIn(23)) {
                                    if (!keys[6]) {
                                        vibrateIfStylus();
                                    }
                                    keys[6] = true;
                                    Kbd.anyKey = true;
                                    Kbd.fire = true;
                                } else {
                                    keys[6] = false;
                                    Kbd.fire = false;
                                }
                            } else {
                                if (Kbd.stylusIn(17)) {
                                    if (!keys[0]) {
                                        vibrateIfStylus();
                                    }
                                    keys[0] = true;
                                    Kbd.anyKey = true;
                                    Kbd.up = true;
                                } else {
                                    keys[0] = false;
                                    Kbd.up = false;
                                }
                                if (Kbd.stylusIn(21)) {
                                    if (!keys[4]) {
                                        vibrateIfStylus();
                                    }
                                    keys[4] = true;
                                    Kbd.anyKey = true;
                                    Kbd.upLeft = true;
                                } else {
                                    keys[4] = false;
                                    Kbd.upLeft = false;
                                }
                                if (Kbd.stylusIn(22)) {
                                    if (!keys[5]) {
                                        vibrateIfStylus();
                                    }
                                    keys[5] = true;
                                    Kbd.anyKey = true;
                                    Kbd.upRight = true;
                                } else {
                                    keys[5] = false;
                                    Kbd.upRight = false;
                                }
                                if (Kbd.stylusIn(23)) {
                                    if (!keys[6]) {
                                        vibrateIfStylus();
                                    }
                                    keys[6] = true;
                                    Kbd.anyKey = true;
                                    Kbd.fire = true;
                                } else {
                                    keys[6] = false;
                                    Kbd.fire = false;
                                }
                            }
                        } else if (Kbd.stylus == -1) {
                            // Lifting the stylus releases every screen key at once.
                            keys[7] = false;
                            keys[6] = false;
                            keys[5] = false;
                            keys[4] = false;
                            keys[1] = false;
                            keys[0] = false;
                            keys[3] = false;
                            keys[2] = false;
                            Kbd.releaseKeys();
                            Kbd.stylus = 0;
                        }
                    }
                }
                if (typeJst != 3) {
                    // Stylus soft buttons are turned into Kbd soft-key flags, so the menu and perk
                    // handling below serve keys and stylus alike. Platform 1 does not use stylus
                    // area 1 for this.
                    if (appPlatform != 1 && stylusPressedIn(1)) {
                        Kbd.stylus = 0;
                        Kbd.anyKey = true;
                        Kbd.softRight = true;
                    } else if (Kbd.stylus == 1 && Kbd.stylusIn(24) && perksScreenToVisit > 0) {
                        vibrateIfStylus();
                        Kbd.stylus = 0;
                        Kbd.anyKey = true;
                        Kbd.softLeft = true;
                    }
                }
                Engine.process();
                if (!playingMinigame) {
                    int tmpPerk = perksScreenToVisit;
                    // Perk screens owed are the whole multiples of goldPerPerk in levelGold, minus
                    // the screens already visited. With goldPerPerk 20, levelGold 45 and one
                    // visit, that is 2 - 1 = 1. goldPerPerk must not be zero. Minigames skip this
                    // block, so they never offer perks.
                    perksScreenToVisit = levelGold / goldPerPerk - visitedPerksScreen;
                    // The sound, the button slide and the one-time tip fire only when the count
                    // goes from zero to some. More gold while a screen is already pending stays
                    // silent.
                    if (tmpPerk == 0 && perksScreenToVisit > 0) {
                        playSound(22);
                        perkButtonY = PERK_BUTTON_START_Y;
                        if (!Profile.active.perkTipShown) {
                            dialog.set(BALOON_TEXT_X, TIP_TEXT_Y, BALOON_TEXT_W, viewH, StringManager.getProperty("TIP_PERKS"), 1, fontDialog, fontDialog);
                            playSound(28);
                            tipTimer = 175;
                            Profile.active.perkTipShown = true;
                        }
                        hasPerksScreen = true;
                    }
                }
                // Opening the small menu stops the level music. Reaching state 1 or 5 again starts
                // music through the switch at the end.
                if (Kbd.softRight && menuButtonAvailable) {
                    Kbd.releaseKeys();
                    setSmallMenu();
                    if (soundManager != null) {
                        if (lastMusic != -1 && !NEALL) {
                            soundManager.stop(lastMusic);
                        }
                        soundManager.stop();
                    }
                    state = 33;
                } else if (Kbd.softLeft && perksScreenToVisit > 0 && levelFlag != -1 && dragonObj.lives > 0 && menuButtonAvailable) {
                    // The perk screen opens only while a screen is owed, the level is not lost
                    // (levelFlag -1), the dragon is alive and the menu button is usable.
                    Kbd.releaseKeys();
                    // The offer is built once and kept until a perk is actually taken in state 32.
                    // Cancelling and reopening therefore shows the same choices instead of a new
                    // draw.
                    if (perksToChoose == null) {
                        int[] perksToSelectFrom = new int[10];
                        int counter = 0;
                        for (int i = 0; i < 10; i++) {
                            // A zero entry in perks marks a perk that is not running, so only
                            // those are collected as candidates.
                            if (perks[i] == 0) {
                                counter++;
                                perksToSelectFrom[counter - 1] = i;
                            }
                        }
                        // shuffle the free perks
                        for (int i2 = 0; i2 < counter - 1; i2++) {
                            int ind_0 = Utils.getRandomInt(0, counter - 1);
                            int ind_1 = Utils.getRandomInt(0, counter - 1);
                            int tmp = perksToSelectFrom[ind_0];
                            perksToSelectFrom[ind_0] = perksToSelectFrom[ind_1];
                            perksToSelectFrom[ind_1] = tmp;
                        }
                        // At most three perks are offered. With fewer free perks the list is
                        // shorter, and its length drives the menu below.
                        if (counter > 3) {
                            counter = 3;
                        }
                        perksToChoose = new int[counter];
                        for (int i3 = 0; i3 < perksToChoose.length; i3++) {
                            perksToChoose[i3] = perksToSelectFrom[i3];
                        }
                    }
                    setWindow(0, 0, ScreenCanvas.width, MENU_ITEM_H * 5);
                    dialog.set(getWndTextX(wndX), getWndTextY(wndY), getWndTextW(wndW), MENU_ITEM_H * 3, null, 1, fontStd, fontGray);
                    for (int i4 = 0; i4 < perksToChoose.length; i4++) {
                        dialog.addMenuItem(StringManager.getProperty("PERK" + perksToChoose[i4]), perksToChoose[i4]);
                    }
                    dialog.doubleClick = true;
                    // The description pane starts below the three menu rows and the arrow. It
                    // begins with the text of the first offered perk.
                    dialog2.set(getWndTextX(wndX), getWndTextY(wndY) + (MENU_ITEM_H * 3) + arrowH, getWndTextW(wndW), getWndTextH(wndH) - (MENU_ITEM_H * 3) - arrowH, StringManager.getProperty("PERK_TXT" + perksToChoose[0]), 1, fontStd, fontGray);
                    dialog2.centerH();
                    tipTimer = 0;
                    rankStr = "";
                    rankStrX = dialog2.x + 20;
                    state = 32;
                }
                processPerks();
                // levelEndTimer counts down to zero, and the level result is resolved on every
                // tick at zero. A levelFlag of 0 leaves play running.
                if (levelEndTimer > 0) {
                    levelEndTimer--;
                }
                if (levelEndTimer == 0) {
                    statIsShown = false;
                    stopMusic(lastMusic);
                    // Minigames go to their own statistics on both a win and a loss, so this check
                    // comes before the plain win and loss cases.
                    if (playingMinigame && (levelFlag == 1 || levelFlag == -1)) {
                        prepareStatMinigame();
                        playSound(33);
                        state = 30;
                    } else if (levelFlag == 1) {
                        prepareStatOk();
                        playSound(33);
                        state = 24;
                    } else if (levelFlag == -1) {
                        // Respawn offers need a reached checkpoint. A respawn paid for this level
                        // is unlimited. Otherwise two free respawns are given, then a paid one if
                        // billing allows, and after that the game is over.
                        if (checkpointId > -1 && Profile.active.levelRespawnIsPaid[currentLevel]) {
                            setRespawnDialog(StringManager.getProperty("RESPAWN2"));
                            needCancelButton = true;
                            state = 53;
                        } else if (checkpointId > -1 && respawnCount < 2) {
                            // The count shown is what remains before this use: the first death
                            // shows 2, the second shows 1.
                            setRespawnDialog(StringManager.getProperty("RESPAWN1") + " " + (2 - respawnCount));
                            respawnCount++;
                            needCancelButton = true;
                            state = 53;
                        } else if (checkpointId > -1 && YourCraftProfile.isBillingSupported() && YourCraftProfile.isProductSupported(1)) {
                            setRespawnDialog(StringManager.getProperty("RESPAWN_SMS"));
                            state = 54;
                        } else {
                            prepareStatGameOver();
                            playSound(33);
                            state = 29;
                        }
                    } else if (levelFlag == 2) {
                        state = 47;
                        setLevelNext();
                        releaseScrKeys();
                        state = 5;
                    }
                }
                // processTime covers only the game tick from the timer check onward, not the
                // drawing.
                processTime = Math.abs(System.currentTimeMillis() - ms);
                break;
            }
            case 7:
                // Name grid navigation: every row has numCols cells except the last, which has
                // lastRowMaxX + 1. Right from the last cell wraps to (0, 0).
                if (Kbd.right) {
                    Kbd.right = false;
                    cellX++;
                    if (cellY == numRows - 1) {
                        if (cellX > lastRowMaxX) {
                            cellY = 0;
                            cellX = 0;
                        }
                    } else if (cellX > numCols - 1) {
                        cellX = 0;
                        cellY++;
                    }
                } else if (Kbd.left) {
                    // Left from (0, 0) wraps to the last cell of the last row.
                    Kbd.left = false;
                    cellX--;
                    if (cellY == 0) {
                        if (cellX < 0) {
                            cellX = lastRowMaxX;
                            cellY = numRows - 1;
                        }
                    } else if (cellX < 0) {
                        cellX = numCols - 1;
                        cellY--;
                    }
                } else if (Kbd.up) {
                    Kbd.up = false;
                    // Up from the top row wraps to the last row, with the column clamped to its
                    // length.
                    cellY--;
                    if (cellY < 0) {
                        cellY = numRows - 1;
                        if (cellX > lastRowMaxX) {
                            cellX = lastRowMaxX;
                        }
                    }
                } else if (Kbd.down) {
                    Kbd.down = false;
                    // Moving down into the last row clamps the column. Moving down past the last
                    // row goes back to the top row.
                    cellY++;
                    if (cellY == numRows - 1) {
                        if (cellX > lastRowMaxX) {
                            cellX = lastRowMaxX;
                        }
                    } else if (cellY > numRows - 1) {
                        cellY = 0;
                    }
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    // Skipping name entry keeps the current profile. gamerName goes back to the
                    // profile name when returning to the list, or to the default name before the
                    // map.
                    nameEntered = true;
                    saveCommon();
                    if (backToProfiles) {
                        gamerName = Profile.active.getProfileName();
                        backToProfiles = false;
                        setMenuProfiles();
                        state = 39;
                        break;
                    }
                    gamerName = StringManager.getProperty("DEFNAME", "PLAYER");
                    currentLevel = 0;
                    backToMenu = true;
                    setMap();
                    state = 38;
                } else if (Kbd.fire) {
                    Kbd.fire = false;
                    // the last cell of the last row erases a character
                    if (cellY == numRows - 1 && cellX == lastRowMaxX) {
                        if (gamerName.length() > 0) {
                            gamerName = gamerName.substring(0, gamerName.length() - 1);
                        }
                    } else if (gamerName.length() < 8) {
                        // The letter index is row * numCols + column. With 8 columns, cell (3, 2)
                        // gives 19. Names stop at 8 characters.
                        gamerName += alphabet.substring((cellY * numCols) + cellX, (cellY * numCols) + cellX + 1);
                    }
                } else if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    // An empty name cannot be confirmed.
                    if (gamerName.length() == 0) {
                        break;
                    }
                    // A name that already exists is an error only when a new profile is being
                    // added. On first naming it simply continues.
                    if (ProfileManager.nameExists(gamerName)) {
                        if (nameEntered) {
                            int deltaH = (MENU_ITEM_H << 1) + (WND_PART_W << 1);
                            setWindow(0, (ScreenCanvas.height - SOFT_H) - deltaH, ScreenCanvas.width, deltaH);
                            setWindowDialog(dialog2, StringManager.getProperty("PROFILE_EXIST"));
                            state = 77;
                            return;
                        }
                    } else if (nameEntered) {
                        // Adding creates a new profile. On first naming, the active profile is
                        // renamed instead of creating a second one.
                        ProfileManager.newProfile(gamerName);
                        currentProfileInd = ProfileManager.getActiveProfileIndex();
                    } else {
                        ProfileManager.renameActiveProfile(gamerName);
                        currentProfileInd = ProfileManager.getActiveProfileIndex();
                    }
                    nameEntered = true;
                    saveCommon();
                    if (backToProfiles) {
                        backToProfiles = false;
                        setMenuProfiles();
                        state = 39;
                        break;
                    }
                    currentLevel = 0;
                    backToMenu = true;
                    setMap();
                    state = 38;
                } else if (stylusPressedIn(4)) {
                    Kbd.stylus = 0;
                    // A tap maps to a cell by integer division of its offset by the cell size.
                    int tmpCellX = (Kbd.stylusX - ALPHABET_X) / cellW;
                    int tmpCellY = (Kbd.stylusY - ALPHABET_Y) / cellH;
                    // Taps past the end of the short last row are ignored.
                    if (tmpCellY != numRows - 1 || tmpCellX <= lastRowMaxX) {
                        cellX = tmpCellX;
                        cellY = tmpCellY;
                        if (cellY == numRows - 1 && cellX == lastRowMaxX) {
                            if (gamerName.length() > 0) {
                                gamerName = gamerName.substring(0, gamerName.length() - 1);
                            }
                        } else if (gamerName.length() < 8) {
                            gamerName += alphabet.substring((cellY * numCols) + cellX, (cellY * numCols) + cellX + 1);
                        }
                    }
                }
                break;
            case 8:
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    releaseScrKeys();
                    state = previousState;
                }
                break;
            case 9:
                stopMusic(lastMusic);
                if (asyncResultIsReady) {
                    // asyncWhereAreYouFrom names the request that was waiting, and it is reset to
                    // -1 once the result is used.
                    if (asyncWhereAreYouFrom == 2) {
                        if (ycErr) {
                            setWindowDialog(dialog, StringManager.getProperty("YC_ERR"));
                        } else {
                            setWindowDialog(dialog, StringManager.getProperty("YC_OK"));
                        }
                        asyncWhereAreYouFrom = -1;
                        state = 65;
                    } else if (asyncWhereAreYouFrom == 3) {
                        if (ycErr) {
                            setWindowDialog(dialog, StringManager.getProperty("YC_ERR"));
                        } else {
                            setWindowDialog(dialog, StringManager.getProperty("YC_OK"));
                        }
                        asyncWhereAreYouFrom = -1;
                        state = 68;
                    } else if (asyncWhereAreYouFrom == 4) {
                        if (ycErr) {
                            setWindowDialog(dialog, StringManager.getProperty("YC_ERR"));
                        } else {
                            scoreInfo = Profile.forScoreInfo;
                            Profile.forScoreInfo = null;
                            setWindowDialog(dialog, StringManager.getProperty("YC_OK"));
                        }
                        asyncWhereAreYouFrom = -1;
                        state = 71;
                    } else if (asyncWhereAreYouFrom == 5) {
                        // Code 5 means the score submit finished. The score fetch is started next,
                        // and code 6 handles its result.
                        asyncResultIsReady = false;
                        Utils.gc();
                        // Each async call is preceded by a collection and a one-second sleep that
                        // blocks this tick.
                        Utils.sleep(1000L);
                        Profile.active.getServerScoresAsync(scoresTableName, 0, 3, 3, 3, null);
                        asyncWhereAreYouFrom = 6;
                    } else if (asyncWhereAreYouFrom == 6) {
                        if (ycErr) {
                            globalPlaces = null;
                            globalNames = null;
                            globalScores = null;
                            System.gc();
                            setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                            setWindowDialog(dialog, StringManager.getProperty("YC_ERR"));
                        } else {
                            String[][] forScores = Profile.forScores;
                            Profile.forScores = null;
                            int row = 0;
                            // Each server row holds place, name, score and a marker. A "*" marker
                            // is kept by storing the score negated. Only the first 10 rows are
                            // used.
                            while (row < forScores.length && row < 10) {
                                globalPlaces[row] = Integer.parseInt(forScores[row][0]);
                                globalNames[row] = forScores[row][1];
                                globalScores[row] = Integer.parseInt(forScores[row][2]);
                                if (forScores[row][3].equals("*")) {
                                    globalScores[row] = -globalScores[row];
                                }
                                row++;
                            }
                            // Missing rows are padded with place 0, name " " and score 0, so the
                            // table always has 10 entries.
                            if (forScores.length < 10) {
                                for (int emptyRow = forScores.length; emptyRow < 10; emptyRow++) {
                                    globalPlaces[emptyRow] = 0;
                                    globalNames[emptyRow] = " ";
                                    globalScores[emptyRow] = 0;
                                }
                            }
                            setWindowDialog(dialog, StringManager.getProperty("YC_OK"));
                            ycErr = false;
                            SetScoresDlg(true);
                        }
                        asyncWhereAreYouFrom = -1;
                        state = ycErr ? 75 : 76;
                    }
                } else {
                    dialog.process();
                    setSendingDlg();
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                }
                break;
            case 10:
                unloadBack();
                loadLevel();
                Animation.loadFactor = Settings.MAX_LOAD_FACTOR;
                for (int i = 0; i < 10; i++) {
                    Main.libCanvas.redraw();
                }
                state = 49;
                break;
            case 11:
                // The balloon moves by a twentieth of the view width per tick: 12 px on a 240-wide
                // view.
                baloonX -= viewW / 20;
                if (baloonX <= BALOON_X) {
                    baloonX = BALOON_X;
                    currentPhrase = 0;
                    setCurrentPhrase();
                    baloonDir = 0;
                    baloonDelta = 0;
                    baloonLimit = MAX_BALOON_LIMIT;
                    state = 12;
                    playSoundKakMusic(29, -1);
                }
                break;
            case 12:
                // The balloon types one character per tick. A page holds three lines, and the
                // third line (currLine 2) ends the page.
                if (baloonLastChar >= ((String) dialog2.text.elementAt(startLine + currLine)).length() - 1) {
                    if (currLine == 2) {
                        currTalkAnim.play = false;
                        currTalkAnim.currentFrame = 0;
                        if (!onlyMusic) {
                            if (NEALL) {
                                soundManager.stop();
                            } else {
                                soundManager.stop(29);
                            }
                        }
                    } else if (startLine + currLine + 1 < dialog2.numLines) {
                        currLine++;
                        baloonLastChar = 0;
                    } else {
                        currTalkAnim.play = false;
                        currTalkAnim.currentFrame = 0;
                        if (!onlyMusic) {
                            if (NEALL) {
                                soundManager.stop();
                            } else {
                                soundManager.stop(29);
                            }
                        }
                    }
                } else {
                    baloonLastChar++;
                }
                // Skipping ends the whole dialogue and drops its animations and phrases.
                if (Kbd.softLeft || stylusPressedIn(3)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    currTalkAnim = null;
                    rightTalkAnim = null;
                    leftTalkAnim = null;
                    phrases = null;
                    releaseScrKeys();
                    if (!onlyMusic) {
                        if (NEALL) {
                            soundManager.stop();
                        } else {
                            soundManager.stop(29);
                        }
                    }
                    state = 5;
                } else if (Kbd.softRight || Kbd.down || Kbd.right || Kbd.fire || stylusPressedIn(2)) {
                    Kbd.fire = false;
                    Kbd.right = false;
                    Kbd.down = false;
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    // A key turns to the next three-line page of the current phrase. After the
                    // last page, the next pair of phrases follows.
                    if (startLine + 3 < dialog2.numLines) {
                        playSoundKakMusic(29, -1);
                        startLine += 3;
                        baloonLastChar = 0;
                        currLine = 0;
                        currTalkAnim.play = true;
                    } else if (currentPhrase == phrases.length - 2) {
                        currTalkAnim.play = false;
                        currTalkAnim.currentFrame = 0;
                        if (!onlyMusic) {
                            if (NEALL) {
                                soundManager.stop();
                            } else {
                                soundManager.stop(29);
                            }
                        }
                        state = 48;
                    } else {
                        playSoundKakMusic(29, -1);
                        currentPhrase += 2;
                        setCurrentPhrase();
                    }
                }
                break;
            case 13:
                dialog2.process();
                if (YourCraftProfile.isEnabled() && (Kbd.softLeft || stylusPressedIn(0))) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    int deltaH2 = MENU_ITEM_H << 2;
                    setWindow(0, (ScreenCanvas.height - deltaH2) >> 1, ScreenCanvas.width, deltaH2);
                    dialog.set(getWndTextX(wndX), getWndTextY(wndY), getWndTextW(wndW), getWndTextH(wndH), null, 1, fontStd, fontGray);
                    dialog.addMenuItem(StringManager.getProperty("SEND"), 0);
                    dialog.addMenuItem(StringManager.getProperty("SCORES_GLOBAL"), 1);
                    dialog.centerH();
                    // With a zero score, sending is disabled and the cursor starts on the global
                    // table.
                    if (getScore() == 0) {
                        dialog.setStatus(0, false);
                        dialog.setCurrItem(1);
                    }
                    SetScoresDlg(false);
                    state = 14;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    if (afterVictory) {
                        currentLevel = 24;
                        setMenuMain();
                        IconMenu.setSelector(2);
                        state = 1;
                    } else if (backToMenu) {
                        setMenuMain();
                        IconMenu.setSelector(9);
                        state = 1;
                    } else {
                        backToMenu = false;
                        setMap();
                        state = 38;
                    }
                }
                break;
            case 14:
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    SetScoresDlg(false);
                    state = 13;
                    break;
                }
                dialog.process();
                switch (dialog.selectedItem) {
                    case 0:
                        setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                        setWindowDialog(dialog, StringManager.getProperty("SCORES_LOCAL_SEND"));
                        state = 69;
                        break;
                    case 1:
                        if (YourCraftProfile.isFeatureSupported(2L)) {
                            // Modes 0 and 2 open the table in a browser and return at once. Mode 1
                            // asks first and shows the table in the game.
                            if (YourCraftProfile.getMode() == 0 || YourCraftProfile.getMode() == 2) {
                                Profile.active.openScoresURL(scoresTableName, 0, 3, 3, 3);
                                return;
                            } else if (YourCraftProfile.getMode() == 1) {
                                setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                                setWindowDialog(dialog, StringManager.getProperty("SCORES_GLOBAL_Q"));
                                state = 73;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 15: {
                toProcess = false;
                wiggleRanks();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    // Leaving the treasury frees package 14 and the stars. The rank screen in
                    // state 58 relies on this and keeps them when it leads here.
                    Animation.unloadPackage(14);
                    stars = null;
                    starCoords = null;
                    rankSelectorAnim = null;
                    loadBack();
                    if (backToMenu) {
                        setMenuMain();
                        IconMenu.setSelector(8);
                        state = 1;
                        break;
                    }
                    // Coming from the level statistics, the treasury returns to the statistics
                    // dialog in state 25 instead of the menu.
                    setFakeDlg(dialog, STAT_X, STAT_Y, STAT_X2 - STAT_X, STAT_H * maxStatLines, 11, true, fontDialog);
                    state = 25;
                    break;
                } else if (YourCraftProfile.isEnabled() && (Kbd.softLeft || stylusPressedIn(0))) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    setWindowDialog(dialog, StringManager.getProperty("SYNC_RANKS_Q"));
                    state = 63;
                    break;
                } else if (!ranksAreVisible && Kbd.stylus == 1 && Kbd.stylusInRect(0, (viewH - SOFT_H) >> 1, SOFT_H, SOFT_H)) {
                    Kbd.stylus = 0;
                    treasuryX = treasuryClipW;
                    vibrateIfStylus();
                } else if (Kbd.stylus == 1) {
                    stylusPrevX = Kbd.stylusX;
                    Kbd.stylus = 2;
                    vibrateIfStylus();
                } else if (Kbd.stylus == 2) {
                    int xDiff = Kbd.stylusX - stylusPrevX;
                    if (Math.abs(xDiff) > 0) {
                        // Dragging moves the view against the finger, and the result is kept
                        // within treasuryClipW and treasuryW.
                        treasuryX += -xDiff;
                        if (treasuryX < treasuryClipW) {
                            treasuryX = treasuryClipW;
                        } else if (treasuryX > treasuryW) {
                            treasuryX = treasuryW;
                        }
                        stylusPrevX = Kbd.stylusX;
                    }
                }
                if (Kbd.left) {
                    treasuryX -= treasuryStep;
                    if (treasuryX < treasuryClipW) {
                        treasuryX = treasuryClipW;
                    }
                } else if (Kbd.right) {
                    treasuryX += treasuryStep;
                    if (treasuryX > treasuryW) {
                        treasuryX = treasuryW;
                    }
                }
                // back0X is the scroll offset of the background. At the smallest treasuryX
                // (treasuryClipW) it equals treasuryClipX. With clip x 10, clip width 200 and
                // treasuryX 350 it is 10 - 150 = -140.
                back0X = treasuryClipX - (treasuryX - treasuryClipW);
                getArea(70);
                // The view is tracked once each time area 70 scrolls into view. inRanks resets
                // when it leaves, so a later return is tracked again.
                if (back0X + areaRect[0] + areaRect[2] > 0) {
                    if (!inRanks) {
                        inRanks = true;
                        Utils.track("/AchievmentsView");
                    }
                } else {
                    inRanks = false;
                }
                getArea(66);
                // Once area 66 has scrolled fully off the left, rank selection input is ignored.
                if (back0X + areaRect[0] + areaRect[2] <= 0) {
                    ranksAreVisible = false;
                    break;
                }
                ranksAreVisible = true;
                // One rank per achievement slot that can be shown. The base is 39, plus one when
                // the friend invite exists, and minus one for each unsupported product. With no
                // invite and neither product supported this gives 37.
                int qtyRanks = 39 + (isToFriend ? 1 : 0);
                if (!YourCraftProfile.isProductSupported(1)) {
                    qtyRanks--;
                }
                if (!YourCraftProfile.isProductSupported(0)) {
                    qtyRanks--;
                }
                if (Kbd.stylus == 1 || Kbd.stylus == 2) {
                    for (int rank = 0; rank < qtyRanks; rank++) {
                        // Rank hit boxes are areas 27 and up, shifted by back0X. Only a tap that
                        // changes the rank consumes the stylus event.
                        getArea(rank + 27);
                        if (Kbd.stylusInRect(back0X + areaRect[0], areaRect[1], areaRect[2], areaRect[3]) && currRank != rank) {
                            currRank = rank;
                            setRankText();
                            Kbd.stylus = 0;
                            break;
                        }
                    }
                } else if (Kbd.up && ticks % 2 == 0) {
                    Kbd.up = false;
                    if (currRank > 0) {
                        currRank--;
                        setRankText();
                    }
                } else if (Kbd.down && ticks % 2 == 0) {
                    Kbd.down = false;
                    if (currRank < qtyRanks - 1) {
                        currRank++;
                        setRankText();
                    }
                }
                break;
            }
            case 16: {
                dialog.process();
                int selectedCat = -1;
                if (Kbd.left) {
                    Kbd.left = false;
                    // Tabs run from 1 to 5 and do not wrap.
                    if (activeCategory > 1) {
                        activeCategory--;
                        setShopText();
                    }
                } else if (Kbd.right) {
                    Kbd.right = false;
                    if (activeCategory < 5) {
                        activeCategory++;
                        setShopText();
                    }
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    // ranksAfterLevel is cleared first, so only achievements earned on this exit
                    // are flagged for the rank screen.
                    for (int i8 = 0; i8 < 40; i8++) {
                        ranksAfterLevel[i8] = 0;
                    }
                    boolean allPaid_my = true;
                    // Achievement 16 needs the first four paid_my flags set.
                    for (int i9 = 0; i9 < 4; i9++) {
                        if (!Profile.active.paid_my[i9]) {
                            allPaid_my = false;
                        }
                    }
                    if (allPaid_my && !Profile.active.getAchievement(16)) {
                        Profile.active.addAchievement(16);
                        ranksAfterLevel[16] = 1;
                    }
                    boolean allBought_my = true;
                    for (int i10 = 0; i10 < 5; i10++) {
                        // Achievement 17 needs all five bits of category 4.
                        if (!getCategoryBit(4, i10)) {
                            allBought_my = false;
                            break;
                        }
                    }
                    if (allBought_my && !Profile.active.getAchievement(17)) {
                        Profile.active.addAchievement(17);
                        ranksAfterLevel[17] = 1;
                    }
                    if (!Profile.active.getAchievement(39) && Profile.active.numBoughts >= 3) {
                        Profile.active.addAchievement(39);
                        ranksAfterLevel[39] = 1;
                    }
                    if (!Profile.active.getAchievement(29) && Profile.active.numBoughtCheckpoints >= 3) {
                        Profile.active.addAchievement(29);
                        ranksAfterLevel[29] = 1;
                    }
                    if (!Profile.active.getAchievement(30) && Profile.active.numInvitations >= 13) {
                        Profile.active.addAchievement(30);
                        ranksAfterLevel[30] = 1;
                    }
                    // Achievement 22 is granted once the other 39 are held. It is counted after
                    // the checks above, so one earned on this same exit counts toward it.
                    if (!Profile.active.getAchievement(22)) {
                        int counter2 = 0;
                        for (int i11 = 0; i11 < 40; i11++) {
                            counter2 += Profile.active.getAchievement(i11) ? 1 : 0;
                        }
                        if (counter2 == 39) {
                            Profile.active.addAchievement(22);
                            ranksAfterLevel[22] = 1;
                        }
                    }
                    // A frame above -1 means newly earned ranks to show. The shop is left only
                    // after that screen (state 57) is done.
                    rankFrame = getRankFrame();
                    if (rankFrame > -1) {
                        setNewRankScreen();
                        playSound(32);
                        state = 57;
                        break;
                    }
                    exitShop();
                    break;
                } else if (Kbd.fire || Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.fire = false;
                    Kbd.stylus = 0;
                    selectedCat = activeCategory;
                }
                if (Kbd.stylus == 1 || Kbd.stylus == 2) {
                    int ind2 = -1;
                    if (Kbd.stylusIn(12)) {
                        ind2 = 1;
                    } else if (Kbd.stylusIn(13)) {
                        ind2 = 2;
                    } else if (Kbd.stylusIn(14)) {
                        ind2 = 3;
                    } else if (Kbd.stylusIn(15)) {
                        ind2 = 4;
                    } else if (Kbd.stylusIn(16)) {
                        ind2 = 5;
                    }
                    if (ind2 > -1) {
                        // The first tap on a tab only switches to it. A fresh press (stylus 1) on
                        // the tab that is already active opens it, like fire.
                        if (activeCategory != ind2) {
                            activeCategory = ind2;
                            setShopText();
                            Kbd.stylus = 0;
                            vibrateIfStylus();
                        } else if (Kbd.stylus == 1) {
                            selectedCat = activeCategory;
                            vibrateIfStylus();
                        }
                    }
                }
                if (selectedCat > -1) {
                    Kbd.stylus = 0;
                    // category, not the tab number, is the index used for paid_my, prices and
                    // selectedThing_my below.
                    category = recalcCategory(selectedCat);
                    if (!Profile.active.paid_my[category]) {
                        unlockPrice = prices[category];
                        String msg;
                        // The paid-unlock question is offered only when the gold is short and
                        // billing for product 0 is available. Otherwise the plain unlock question
                        // is shown, and the money is checked again when it is confirmed.
                        if (Profile.active.localMoney.get() + Profile.active.localMoneyBuy.get() < unlockPrice && YourCraftProfile.isBillingSupported() && YourCraftProfile.isProductSupported(0)) {
                            msg = PackFont.format(StringManager.getProperty("SMS_UNLOCK_Q"), new Object[]{"" + unlockPrice, "" + (Profile.active.localMoney.get() + Profile.active.localMoneyBuy.get()), "300"});
                            state = 18;
                        } else {
                            msg = PackFont.format(StringManager.getProperty("UNLOCK_Q"), new Object[]{new Integer(unlockPrice)});
                            state = 17;
                        }
                        setWindowDialog(dialog, msg);
                    } else {
                        setThingSelection();
                    }
                }
                break;
            }
            case 17:
                dialog.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setShopText();
                    shopTalkAnim.play = true;
                    state = 16;
                }
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    // Money is checked again on confirmation, because the question may have been
                    // shown without enough gold. localMoneySub takes the price before the unlock
                    // flag is set.
                    if (Profile.active.localMoney.get() + Profile.active.localMoneyBuy.get() >= unlockPrice) {
                        localMoneySub(unlockPrice);
                        Profile.active.paid_my[category] = true;
                        Profile.active.numBoughts++;
                        setThingSelection();
                        break;
                    }
                    setWindowDialog(dialog, PackFont.format(StringManager.getProperty("NO_MONEY"), new Object[]{"" + (Profile.active.localMoney.get() + Profile.active.localMoneyBuy.get()), "" + unlockPrice}));
                    state = 21;
                }
                break;
            case 18:
                dialog.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setShopText();
                    shopTalkAnim.play = true;
                    state = 16;
                }
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    if (!Profile.active.purchaseProduct(0)) {
                        setShopText();
                        shopTalkAnim.play = true;
                        state = 16;
                        break;
                    }
                    Utils.track("/CoinsBuy");
                    setShopText();
                    shopTalkAnim.play = true;
                    state = 16;
                }
                break;
            case 19:
                // the scroll rolls down first
                if (rollY < 0) {
                    // The scroll opens in steps of ROLL_H / 5, taking five ticks. Input waits
                    // until rollY reaches 0.
                    rollY += ROLL_H / 5;
                    if (rollY > 0) {
                        rollY = 0;
                    }
                    dialog.y = rollY + ROLL_TEXT_Y;
                    break;
                }
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    nextState = 16;
                    state = 46;
                }
                dialog.process();
                if (dialog.selectedItem != -1) {
                    // In categories 3 and 4 the menu index is the item itself. In the other
                    // categories menu item 0 becomes thing -1, which is handled as a free choice.
                    if (category == 3 || category == 4) {
                        thing = (byte) dialog.selectedItem;
                    } else {
                        thing = (byte) (dialog.selectedItem - 1);
                    }
                    // The choice is written to the profile before any payment is confirmed.
                    // Backing out of the confirmation does not undo it.
                    Profile.active.selectedThing_my[category] = thing;
                    // Thing -1, and thing 0 in category 3, are handled as free and go to the
                    // free-confirmation dialog.
                    if (thing == -1 || (category == 3 && thing == 0)) {
                        setWindowDialog(dialog2, StringManager.getProperty("BUY_PAID_Q_GRATIS"));
                        state = 43;
                    } else if (Profile.active.paid_my[(category * 4) + 4 + 1 + thing - (category == 4 ? 1 : 0)]) {
                        setWindowDialog(dialog2, StringManager.getProperty("BUY_PAID_Q"));
                        state = 43;
                    } else if (Profile.active.localMoney.get() + Profile.active.localMoneyBuy.get() >= thingPrice) {
                        setWindowDialog(dialog2, PackFont.format(StringManager.getProperty("BUY_GOLD_Q"), new Object[]{new Integer(thingPrice)}));
                        state = 44;
                    } else if (!YourCraftProfile.isBillingSupported() || !YourCraftProfile.isProductSupported(0)) {
                        nextState = 21;
                        state = 46;
                    } else {
                        setWindowDialog(dialog2, PackFont.format(StringManager.getProperty("BUY_SMS_Q"), new Object[]{"" + thingPrice, "" + (Profile.active.localMoney.get() + Profile.active.localMoneyBuy.get()), "300"}));
                        state = 45;
                    }
                }
                break;
            case 20:
            case 21:
            case 22:
                dialog.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setShopText();
                    shopTalkAnim.play = true;
                    state = 16;
                }
                break;
            case 23:
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    if (lowMem) {
                        Animation.unloadPackage(5);
                        Animation.unloadPackage(6);
                        Animation.unloadPackage(7);
                    }
                    anim = null;
                    // Restoring the look saved on entry means browsing never changes the profile's
                    // appearance.
                    Profile.active.appearance = savedAppearance;
                    setMenuMain();
                    IconMenu.setSelector(10);
                    state = 1;
                } else if (Kbd.right || Kbd.fire || (Kbd.stylus == 1 && Kbd.stylusInRect(ScreenCanvas.width >> 1, 0, ScreenCanvas.width >> 1, ScreenCanvas.height - SOFT_H))) {
                    Kbd.fire = false;
                    Kbd.right = false;
                    Kbd.stylus = 0;
                    // Browsing stops at both ends of the gallery and does not wrap. A vibration is
                    // given only when the page actually changes.
                    if (galleryPnt < Profile.active.gallery.size() - 1) {
                        vibrateIfStylus();
                        galleryPnt++;
                        // state holds 47 only during setGalleryAnim() and is restored to 23 right
                        // after.
                        state = 47;
                        setGalleryAnim();
                        state = 23;
                    }
                } else if (Kbd.left || (Kbd.stylus == 1 && Kbd.stylusInRect(0, 0, ScreenCanvas.width >> 1, ScreenCanvas.height - SOFT_H))) {
                    Kbd.left = false;
                    Kbd.stylus = 0;
                    if (galleryPnt > 0) {
                        vibrateIfStylus();
                        galleryPnt--;
                        state = 47;
                        setGalleryAnim();
                        state = 23;
                    }
                }
                break;
            case 24:
                if (Kbd.softLeft || Kbd.fire || Kbd.down || Kbd.stylus == 1) {
                    Kbd.softLeft = false;
                    Kbd.fire = false;
                    Kbd.down = false;
                    Kbd.stylus = 0;
                    vibrateIfStylus();
                    anim.play = false;
                    gotoFullStat(true);
                } else if (!anim.play) {
                    // After the last line, a level with a minigame first shows the sliding notice.
                    // Otherwise the list is extended to 9 lines, or 10 with hasPlus, and state 25
                    // continues.
                    if (currStatLine >= lastStatLine) {
                        if (hasMinigame) {
                            setWindow(0, ScreenCanvas.height, ScreenCanvas.width, WND_PART_W * 3);
                            setWindowDialog(dialog, StringManager.getProperty("HAVE_MINIGAME"));
                            haveMiniGameTimer = -1;
                            state = 26;
                            break;
                        }
                        currStatLine++;
                        calcFirstStatLine();
                        if (!hasPlus) {
                            lastStatLine = 9;
                        } else {
                            lastStatLine = 10;
                        }
                        anim.reset();
                        anim.playOnce = true;
                        state = 25;
                    } else if (currStatLine != 1 || statBonusGold <= 0) {
                        if (currStatLine != 2 || statBonusCrystal <= 0) {
                            if (currStatLine != 4 || statBonusHealth <= 0) {
                                if (currStatLine != 3 || statBonusEnemies <= 0) {
                                    playSound(31);
                                    currStatLine++;
                                    calcFirstStatLine();
                                    anim.reset();
                                    anim.playOnce = true;
                                    break;
                                }
                                statBonusY = STAT_Y + (currStatLine * STAT_H);
                                statBonusStr = "+" + statBonusEnemies;
                                // The bonus text is right-aligned so that it ends one icon width
                                // before STAT_X2.
                                statBonusX = STAT_X2 - fontStd.stringWidth(statBonusStr) - STAT_ICON_W;
                                statBonusIcon = 22;
                                state = 28;
                                break;
                            }
                            statBonusY = STAT_Y + (currStatLine * STAT_H);
                            statBonusStr = "+" + statBonusHealth;
                            statBonusX = STAT_X2 - fontStd.stringWidth(statBonusStr) - STAT_ICON_W;
                            statBonusIcon = 22;
                            state = 28;
                            break;
                        }
                        statBonusY = STAT_Y + (currStatLine * STAT_H);
                        statBonusStr = "+" + statBonusCrystal;
                        statBonusX = STAT_X2 - fontStd.stringWidth(statBonusStr) - STAT_ICON_W;
                        statBonusIcon = 22;
                        state = 28;
                    } else {
                        statBonusY = STAT_Y + (currStatLine * STAT_H);
                        statBonusStr = "+" + statBonusGold;
                        statBonusX = STAT_X2 - fontStd.stringWidth(statBonusStr) - STAT_ICON_W;
                        statBonusIcon = 24;
                        state = 28;
                    }
                }
                break;
            case 25:
                if (!statIsShown) {
                    if (Kbd.softLeft || Kbd.fire || Kbd.down || Kbd.stylus == 1) {
                        Kbd.softLeft = false;
                        Kbd.fire = false;
                        Kbd.down = false;
                        Kbd.stylus = 0;
                        vibrateIfStylus();
                        anim.play = false;
                        gotoFullStat(true);
                    } else if (!anim.play) {
                        if (currStatLine < lastStatLine) {
                            currStatLine++;
                            calcFirstStatLine();
                            anim.reset();
                            anim.playOnce = true;
                            break;
                        }
                        prevAppearance = Profile.active.appearance;
                        setAppearance();
                        newAppearance = Profile.active.appearance;
                        if (newAppearance != prevAppearance) {
                            statIsShown = true;
                            setFakeDlg(dialog, STAT_X, STAT_Y, STAT_X2 - STAT_X, maxStatLines * STAT_H, 11, true, fontDialog);
                            if (Profile.active.dragonType == 1) {
                                if (!Animation.isLoaded(5)) {
                                    // state holds 47 only while the dragon package loads. It is
                                    // replaced by 51 below before this tick ends.
                                    state = 47;
                                    Animation.init("/anims", 5);
                                }
                                upgradeAnim = new Animation(5139);
                            } else if (Profile.active.dragonType == 2) {
                                if (!Animation.isLoaded(6)) {
                                    state = 47;
                                    Animation.init("/anims", 6);
                                }
                                upgradeAnim = new Animation(6166);
                            } else {
                                if (!Animation.isLoaded(7)) {
                                    state = 47;
                                    Animation.init("/anims", 7);
                                }
                                upgradeAnim = new Animation(7195);
                            }
                            setUpgradeScreen();
                            state = 51;
                            break;
                        }
                        gotoFullStat(true);
                    }
                } else {
                    dialog.process();
                    if (Kbd.softLeft || stylusPressedIn(0)) {
                        Kbd.softLeft = false;
                        Kbd.stylus = 0;
                        anim = null;
                        statStr = null;
                        if (hasMinigame) {
                            // A minigame level is coded as minigame * 10 + its level, so minigame
                            // 2 at level 3 is 23. playingMinigame tells these apart from plain
                            // levels 0 to 24.
                            int miniGame = LEVEL_MINIGAMES[currentLevel];
                            currentLevel = (miniGame * 10) + getMinigameLevel(miniGame);
                            backToMenu = false;
                            playingMinigame = true;
                            stopMusic(lastMusic);
                            setLoadingScreen();
                            state = 10;
                            break;
                        }
                        if (Profile.active.lastDoneLevel >= 2 && Main.enabledINTER()) {
                            Main.showCaramel();
                        }
                        // The map follows unless the last level has just been finished for the
                        // first time. In that case the ending animation from package 15 plays, and
                        // then the scores are shown.
                        if (afterVictory || Profile.active.lastDoneLevel != 24) {
                            if (afterVictory) {
                                currentLevel = 24;
                            } else {
                                currentLevel = Profile.active.lastDoneLevel + 1;
                                if (currentLevel > 24) {
                                    currentLevel = 24;
                                }
                            }
                            backToMenu = false;
                            setMap();
                            state = 38;
                            break;
                        }
                        currentLevel = 24;
                        unloadBack();
                        state = 47;
                        Animation.init("/anims", 15);
                        anim = new Animation(15360);
                        anim.playOnce = true;
                        state = 37;
                    } else if (Kbd.softRight || stylusPressedIn(1)) {
                        Kbd.softRight = false;
                        Kbd.stylus = 0;
                        setTreasury();
                        backToMenu = false;
                        toProcess = true;
                        state = 15;
                    }
                }
                break;
            case 26:
                if (Kbd.softLeft || Kbd.fire || Kbd.down || Kbd.stylus == 1) {
                    Kbd.softLeft = false;
                    Kbd.fire = false;
                    Kbd.down = false;
                    Kbd.stylus = 0;
                    vibrateIfStylus();
                    gotoFullStat(true);
                } else if (wndY + wndH > 0) {
                    int dY = fontStd.getHeight();
                    // The notice rises one font height per tick until its centre passes the screen
                    // centre. It then pauses for 50 ticks and rises on until it is off the top.
                    if (wndY + (wndH >> 1) > (ScreenCanvas.height >> 1)) {
                        wndY -= dY;
                        dialog.y -= dY;
                    } else if (haveMiniGameTimer < 0) {
                        haveMiniGameTimer = 50;
                    } else if (haveMiniGameTimer > 0) {
                        haveMiniGameTimer--;
                    } else {
                        wndY -= dY;
                        dialog.y -= dY;
                    }
                } else {
                    currStatLine++;
                    calcFirstStatLine();
                    if (!hasPlus) {
                        lastStatLine = 9;
                    } else {
                        lastStatLine = 10;
                    }
                    anim.reset();
                    anim.playOnce = true;
                    state = 25;
                }
                break;
            case 27: {
                int gameId = -1;
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setMenuMain();
                    IconMenu.setSelector(6);
                    state = 1;
                } else if (Kbd.right) {
                    Kbd.right = false;
                    miniGameSelectorPos++;
                    if (miniGameSelectorPos > 4) {
                        miniGameSelectorPos = 0;
                    }
                } else if (Kbd.left) {
                    Kbd.left = false;
                    miniGameSelectorPos--;
                    if (miniGameSelectorPos < 0) {
                        miniGameSelectorPos = 4;
                    }
                } else if (Kbd.fire) {
                    Kbd.fire = false;
                    if (getCategoryBit(4, miniGameSelectorPos)) {
                        gameId = miniGameSelectorPos;
                    }
                } else {
                    for (int i12 = 0; i12 < 5; i12++) {
                        if (stylusPressedIn(i12 + 67)) {
                            miniGameSelectorPos = i12;
                            Kbd.stylus = 0;
                            if (getCategoryBit(4, miniGameSelectorPos)) {
                                gameId = miniGameSelectorPos;
                            }
                        }
                    }
                }
                if (gameId >= 0) {
                    currentLevel = (gameId * 10) + getMinigameLevel(gameId);
                    playingMinigame = true;
                    backToMenu = true;
                    stopMusic(lastMusic);
                    setLoadingScreen();
                    state = 10;
                }
                break;
            }
            case 28:
                if (Kbd.softLeft || Kbd.fire || Kbd.down || Kbd.stylus == 1) {
                    Kbd.softLeft = false;
                    Kbd.fire = false;
                    Kbd.down = false;
                    Kbd.stylus = 0;
                    vibrateIfStylus();
                    anim.play = false;
                    gotoFullStat(true);
                } else if (statBonusY > 0) {
                    // The "+N" rises by Settings.STAT_BONUS_STEP per tick until it reaches the top
                    // edge.
                    statBonusY -= Settings.STAT_BONUS_STEP;
                } else if (currStatLine != 1 || statBonusPlatinum <= 0) {
                    currStatLine++;
                    calcFirstStatLine();
                    anim.reset();
                    anim.playOnce = true;
                    soundManager.stopAll(true);
                    state = 24;
                } else {
                    statBonusY = STAT_Y + (currStatLine * STAT_H);
                    statBonusStr = "+" + statBonusPlatinum;
                    statBonusX = STAT_X2 - fontStd.stringWidth(statBonusStr) - STAT_ICON_W;
                    statBonusIcon = 27;
                    statBonusPlatinum = 0;
                }
                break;
            case 29:
                if (!statIsShown) {
                    if (Kbd.fire || Kbd.down || Kbd.stylus == 1) {
                        Kbd.down = false;
                        Kbd.fire = false;
                        Kbd.stylus = 0;
                        vibrateIfStylus();
                        // Skipping jumps straight to the last line and shows the result dialog in
                        // the same tick.
                        currStatLine = lastStatLine;
                        calcFirstStatLine();
                        statIsShown = true;
                        setFakeDlg(dialog, STAT_X, STAT_Y, STAT_X2 - STAT_X, STAT_H * maxStatLines, 6, true, fontDialog);
                        anim.play = false;
                    } else if (!anim.play) {
                        if (currStatLine < lastStatLine) {
                            currStatLine++;
                            calcFirstStatLine();
                            anim.reset();
                            anim.playOnce = true;
                            break;
                        }
                        statIsShown = true;
                        setFakeDlg(dialog, STAT_X, STAT_Y, STAT_X2 - STAT_X, STAT_H * maxStatLines, 6, true, fontDialog);
                    }
                } else {
                    dialog.process();
                    if (Kbd.fire || Kbd.softLeft || stylusPressedIn(0)) {
                        Kbd.softLeft = false;
                        Kbd.stylus = 0;
                        anim = null;
                        statStr = null;
                        backToMenu = false;
                        SetScoresDlg(false);
                        state = 13;
                    }
                }
                break;
            case 30:
                if (!statIsShown) {
                    if (Kbd.fire || Kbd.down || Kbd.stylus == 1) {
                        Kbd.down = false;
                        Kbd.fire = false;
                        Kbd.stylus = 0;
                        vibrateIfStylus();
                        currStatLine = lastStatLine;
                        calcFirstStatLine();
                        statIsShown = true;
                        // The minigame result dialog holds one more line than the index of the
                        // last statistics line.
                        setFakeDlg(dialog, STAT_X, STAT_Y, STAT_X2 - STAT_X, STAT_H * maxStatLines, lastStatLine + 1, true, fontDialog);
                        anim.play = false;
                    } else if (!anim.play) {
                        if (currStatLine < lastStatLine) {
                            currStatLine++;
                            calcFirstStatLine();
                            anim.reset();
                            anim.playOnce = true;
                            break;
                        }
                        statIsShown = true;
                        setFakeDlg(dialog, STAT_X, STAT_Y, STAT_X2 - STAT_X, maxStatLines * STAT_H, lastStatLine + 1, true, fontDialog);
                    }
                } else {
                    dialog.process();
                    if (Kbd.fire || Kbd.softLeft || stylusPressedIn(0)) {
                        Kbd.softLeft = false;
                        Kbd.fire = false;
                        Kbd.stylus = 0;
                        anim = null;
                        statStr = null;
                        if (backToMenu) {
                            miniGameSelectorPos = 0;
                            setMiniGamesWindow(false);
                            loadBack();
                            state = 27;
                            break;
                        }
                        if (afterVictory || Profile.active.lastDoneLevel != 24) {
                            if (afterVictory) {
                                currentLevel = 24;
                            } else {
                                currentLevel = Profile.active.lastDoneLevel + 1;
                                if (currentLevel > 24) {
                                    currentLevel = 24;
                                }
                            }
                            backToMenu = false;
                            setMap();
                            state = 38;
                            break;
                        }
                        currentLevel = 24;
                        unloadBack();
                        state = 47;
                        Animation.init("/anims", 15);
                        anim = new Animation(15360);
                        anim.playOnce = true;
                        state = 37;
                    }
                }
                break;
            case 58:
                // State 58 checks the rank area only on its first tick. That is the tick that
                // still has toProcess set from the main menu.
                if (toProcess) {
                    back0X = treasuryClipX - (treasuryX - treasuryClipW);
                    getArea(66);
                    ranksAreVisible = back0X + areaRect[0] + areaRect[2] > 0;
                }
                toProcess = false;
                // falls through to the new rank window
            case 31:
            case 57: {
                // The window slides up by one font height per tick until its top reaches (height -
                // wndH) / 2. The rank icon moves with it.
                if (wndY > (ScreenCanvas.height - wndH) >> 1) {
                    // the window slides in
                    int dY = fontStd.getHeight();
                    wndY -= dY;
                    dialog2.y -= dY;
                    rankY -= dY;
                } else if (!rankConfirmed) {
                    wiggleRanks();
                    if (Kbd.softLeft || stylusPressedIn(0)) {
                        Kbd.softLeft = false;
                        Kbd.stylus = 0;
                        // Confirming shows the next pending rank if there is one. Only when none
                        // is left does the window slide out.
                        int newRankFrame = getRankFrame();
                        if (newRankFrame == -1) {
                            rankConfirmed = true;
                        } else {
                            rankFrame = newRankFrame;
                            setNewRankWindow(false);
                        }
                    } else {
                        // Fire, or a fresh tap inside the 2 * SOFT_H square around the rank icon,
                        // skips the slide-out and goes straight on.
                        if (!Kbd.fire) {
                            if (Kbd.stylus != 1) {
                                break;
                            }
                            if (!Kbd.stylusInRect(rankX - SOFT_H, rankY - SOFT_H, SOFT_H << 1, SOFT_H << 1)) {
                                break;
                            }
                        }
                        Kbd.fire = false;
                        Kbd.stylus = 0;
                        rankFirstTime = false;
                        // State 58 continues into the treasury, which frees package 14 itself on
                        // exit, so the package is kept for it.
                        if (state != 58) {
                            Animation.unloadPackage(14);
                        }
                        stars = null;
                        starCoords = null;
                        if (state == 57) {
                            // shopBackToMainMenu is used up here, so only the shop visit that set
                            // it returns to the main menu.
                            if (shopBackToMainMenu) {
                                shopBackToMainMenu = false;
                                backToMenu = true;
                            }
                            exitShop();
                        } else if (state == 31) {
                            setTreasury();
                            backToMenu = false;
                            toProcess = true;
                            Utils.track("/TreasureView");
                            state = 15;
                        } else {
                            initStars(10, 1694, 0, 0, teStarX, teStarY);
                            setRankText();
                            toProcess = true;
                            Utils.track("/TreasureView");
                            state = 15;
                        }
                    }
                } else if (wndY + wndH > 0) {
                    // the window slides out
                    int dY = fontStd.getHeight();
                    wndY -= dY;
                    dialog2.y -= dY;
                    rankY -= dY;
                } else {
                    // In state 58 the stars are rebuilt by initStars below, so they are cleared
                    // here in every state.
                    if (state != 58) {
                        Animation.unloadPackage(14);
                    }
                    stars = null;
                    starCoords = null;
                    if (state == 31) {
                        // In state 31, rankFirstTime still set leads to the treasury. Once it has
                        // been cleared by a tap, the window returns to the full statistics.
                        if (rankFirstTime) {
                            setTreasury();
                            backToMenu = false;
                            toProcess = true;
                            state = 15;
                        } else {
                            gotoFullStat(false);
                        }
                    } else if (state == 57) {
                        exitShop();
                    } else {
                        initStars(10, 1694, 0, 0, teStarX, teStarY);
                        setRankText();
                        toProcess = true;
                        state = 15;
                    }
                }
                break;
            }
            case 32: {
                // The text is read before process() so that a cursor move during this tick can be
                // noticed and the description swapped.
                int prevItem = dialog.currItem;
                String perkText = StringManager.getProperty("PERK_TXT" + dialog.getKey(dialog.currItem));
                dialog.process();
                if (dialog.currItem != prevItem) {
                    perkText = StringManager.getProperty("PERK_TXT" + dialog.getKey(dialog.currItem));
                }
                if (!perkText.equals(rankStr)) {
                    rankStr = perkText;
                    int textW = fontDialog.stringWidth(perkText);
                    // The text is centred when it fits: viewW 240 and a width of 100 give x 70.
                    // Wider text starts at half the view width instead.
                    rankStrX = (textW <= viewW ? viewW - textW : viewW) >> 1;
                }
                if (dialog.selectedItem > -1) {
                    // The chosen slot gets its value from PERK_DELAYS. While that value is nonzero
                    // the perk stays out of later offers. The pick also uses up one owed screen
                    // through visitedPerksScreen.
                    perks[dialog.selectedItemKey] = PERK_DELAYS[dialog.selectedItemKey];
                    visitedPerksScreen++;
                    // Key 2 refills lives to the maximum and does nothing when lives are already
                    // full. Key 6 adds a third of the maximum with no cap: 9 max lives adds 3, and
                    // the total can pass 9. Key 8 adds 5 gold to both counters, which also counts
                    // toward the next perk screen.
                    if (dialog.selectedItemKey == 2 && dragonObj.lives < dragonMaxLives) {
                        dragonObj.lives = dragonMaxLives;
                    } else if (dialog.selectedItemKey == 6) {
                        dragonObj.lives += dragonMaxLives / 3;
                    } else if (dialog.selectedItemKey == 8) {
                        levelGold += 5;
                        levelTotalGold += 5;
                    }
                    perksToChoose = null;
                    releaseScrKeys();
                    state = 5;
                }
                // Backing out leaves perksToChoose set, so the same three perks come back next
                // time.
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    releaseScrKeys();
                    state = 5;
                }
                break;
            }
            case 33:
                goldY = 0;
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    releaseScrKeys();
                    state = 5;
                    break;
                }
                dialog2.process();
                if (dialog2.selectedItem > -1) {
                    switch (dialog2.getKey(dialog2.selectedItem)) {
                        case 0:
                            releaseScrKeys();
                            state = 5;
                            break;
                        case 2:
                            // Sound and vibration toggle in place and rewrite menu rows 1 and 2
                            // without closing the menu.
                            String soundText = StringManager.getProperty((volumeOn ^= true) ? "SOUND_ON" : "SOUND_OFF");
                            dialog2.text.setElementAt(soundText, 1);
                            break;
                        case 3:
                            SoundManager.VibraIsOn ^= true;
                            vibraOn = (byte) (SoundManager.VibraIsOn ? 1 : 0);
                            dialog2.text.setElementAt(StringManager.getProperty(SoundManager.VibraIsOn ? "VIBRA_ON" : "VIBRA_OFF"), 2);
                            break;
                        case 4:
                            setWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
                            if (hasStylus) {
                                if (!ScreenCanvas.disabledMT && typeJst == 3) {
                                    setWindowDialog(dialog2, StringManager.getProperty("HELPTEXT_JST2"));
                                } else if (typeJst == 1) {
                                    setWindowDialog(dialog2, StringManager.getProperty("HELPTEXT_ZONA"));
                                } else {
                                    setWindowDialog(dialog2, StringManager.getProperty("HELPTEXT"));
                                }
                            } else {
                                setWindowDialog(dialog2, StringManager.getProperty("HELPTEXT"));
                            }
                            fromGame = true;
                            Utils.track("/HelpView");
                            state = 2;
                            break;
                        case 5:
                            setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                            setWindowDialog(dialog2, StringManager.getProperty("ABORTQ"));
                            state = 34;
                            soundManager.stopAll(true);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 34:
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    // Aborting frees the level and returns to the minigame list or to the map.
                    unloadLevel();
                    if (playingMinigame) {
                        miniGameSelectorPos = 0;
                        setMiniGamesWindow(false);
                        loadBack();
                        state = 27;
                        break;
                    }
                    setMap();
                    state = 38;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setSmallMenu();
                    if (soundManager != null) {
                        if (lastMusic != -1 && !NEALL) {
                            soundManager.stop(lastMusic);
                        }
                        soundManager.stop();
                    }
                    state = 33;
                }
                break;
            case 35:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    volumeOn = false;
                    // On platform 1's first launch, either answer goes on to a further question
                    // before the menu.
                    if (appPlatform == 1 && HCLib.isFirstAppLaunch()) {
                        toHybridFullChangeQ();
                        break;
                    }
                    setMenuMain();
                    IconMenu.setFrameId(4 - onlineButtonNotExist, 1, 19);
                    IconMenu.setSelector(2);
                    state = 1;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    volumeOn = true;
                    if (appPlatform == 1 && HCLib.isFirstAppLaunch()) {
                        toHybridFullChangeQ();
                        break;
                    }
                    setMenuMain();
                    IconMenu.setSelector(2);
                    state = 1;
                }
                break;
            case 37:
                if (!anim.play && (Kbd.softLeft || stylusPressedIn(0))) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    anim = null;
                    Animation.unloadPackage(15);
                    loadBack();
                    SetScoresDlg(false);
                    state = 13;
                }
                break;
            case 38: {
                boolean startLevel = false;
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    Animation.unloadPackage(11);
                    loadBack();
                    setMenuMain();
                    IconMenu.setSelector(2);
                    state = 1;
                } else if (Kbd.down) {
                    Kbd.releaseKeys();
                    if (currentLevel > 0) {
                        currentLevel--;
                        setMapCursorPos();
                    }
                } else if (Kbd.up) {
                    Kbd.releaseKeys();
                    // The cursor can go at most one level past the last one done, and never past
                    // 24.
                    if (currentLevel < Profile.active.lastDoneLevel + 1 && currentLevel < 24) {
                        currentLevel++;
                        setMapCursorPos();
                    }
                } else if (Kbd.fire) {
                    Kbd.releaseKeys();
                    afterVictory = Profile.active.lastDoneLevel == 24;
                    startLevel = true;
                } else if (Kbd.stylus == 1) {
                    Kbd.stylus = 0;
                    int lastLevel = Profile.active.lastDoneLevel + 1;
                    // The tappable range is level 0 through the next undone level. It is capped at
                    // 24 once everything is done.
                    if (lastLevel == 25) {
                        lastLevel--;
                    }
                    afterVictory = Profile.active.lastDoneLevel == 24;
                    for (int level = 0; level <= lastLevel; level++) {
                        // Level hit boxes are map areas level + 50, shifted right by half the
                        // screen width.
                        int[] rect = Engine.getRect(level + 50);
                        if (Kbd.stylusInRect((ScreenCanvas.width >> 1) + rect[0], rect[1], rect[2], rect[3])) {
                            vibrateIfStylus();
                            currentLevel = level;
                            int xx = cursorX;
                            int yy = cursorY;
                            setMapCursorPos();
                            // a tap on the level already under the cursor starts it
                            startLevel = cursorX == xx && cursorY == yy;
                            break;
                        }
                    }
                }
                if (startLevel) {
                    // In the demo, levels above DCNT + 4 end the demo instead of loading. With
                    // DCNT 0, levels 0 to 4 play and level 5 ends the demo.
                    if (orangeECAP && HCLib.isDemoVersion() && currentLevel > StringManager.getProperty("DCNT", 0) + 4) {
                        HCLib.demoEnd();
                        break;
                    }
                    stopMusic(lastMusic);
                    Animation.unloadPackage(11);
                    // playingMinigame is cleared here because currentLevel now holds a plain level
                    // number, not a minigame code.
                    playingMinigame = false;
                    setLoadingScreen();
                    state = 10;
                }
                break;
            }
            case 39:
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    if (hasStylus) {
                        // With a stylus, the add action goes straight to name entry while fewer
                        // than 5 profiles exist. Otherwise nothing happens.
                        if (ProfileManager.getProfileQty() < 5 && ProfileManager.getProfileQty() < 20) {
                            gamerName = StringManager.getProperty("DEFNAME", "PLAYER");
                            cellY = 0;
                            cellX = 0;
                            backToProfiles = true;
                            state = 7;
                        }
                        break;
                    }
                    int deltaH3 = (MENU_ITEM_H + WND_PART_W) << 1;
                    setWindow(0, (ScreenCanvas.height - SOFT_H - deltaH3) >> 1, ScreenCanvas.width, deltaH3);
                    dialog2.set(getWndTextX(wndX), getWndTextY(wndY), getWndTextW(wndW), getWndTextH(wndH), null, 1, fontStd, fontGray);
                    dialog2.addMenuItem(StringManager.getProperty("ADDPROFILE"), 0);
                    dialog2.addMenuItem(StringManager.getProperty("DELPROFILE"), 1);
                    // Add is disabled at 5 profiles, and delete when only one is left.
                    if (ProfileManager.getProfileQty() >= 5 || ProfileManager.getProfileQty() >= 20) {
                        dialog2.setStatus(0, false);
                        dialog2.setCurrItem(1);
                    }
                    if (ProfileManager.getProfileQty() == 1) {
                        dialog2.setStatus(1, false);
                    }
                    dialog2.centerH();
                    state = 40;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setMenuMain();
                    IconMenu.setSelector(20);
                    state = 1;
                } else if (Kbd.stylusInRect((ScreenCanvas.width - Animation.getWidth(12289, 26)) >> 1, ScreenCanvas.height - SOFT_H, Animation.getWidth(12289, 26), Animation.getHeight(12289, 26))) {
                    Kbd.stylus = 0;
                    setWindow(0, viewH >> 2, viewW, viewH >> 1);
                    setWindowDialog(dialog, StringManager.getProperty("CLEAR_Q"));
                    state = 62;
                } else if (hasStylus && ProfileManager.getProfileQty() > 1 && Kbd.stylus == 1 && Kbd.stylusInRect(PROFILES_DELETE_X, dialog.y, PROFILES_DELETE_W, dialog.h)) {
                    Kbd.stylus = 0;
                    int lineToDel = -1;
                    // The tapped row is found from the first visible line by comparing stylusY
                    // with each row's span of lineH.
                    for (int line = dialog.getFirstVisLine(); line < ProfileManager.getProfileQty(); line++) {
                        int jj = dialog.getItemY(line);
                        if (Kbd.stylusY >= jj && Kbd.stylusY < jj + dialog.lineH) {
                            lineToDel = line;
                            break;
                        }
                    }
                    if (lineToDel > -1) {
                        profileToDelete = ProfileManager.getIndexByName(dialog.getText(lineToDel));
                        setProfileDeleteDlg();
                        state = 41;
                    }
                } else {
                    if (Kbd.stylus == 1 && Kbd.stylusInRect((ScreenCanvas.width >> 1) - arrowH, dialog.y - (arrowH * 3 >> 1), arrowH << 1, arrowH) && dialog.alignY == -1) {
                        dialog.scroll(-1);
                        vibrateIfStylus();
                    } else if (Kbd.stylus == 1 && Kbd.stylusInRect((ScreenCanvas.width >> 1) - arrowH, dialog.y + dialog.visH + (arrowH >> 1), arrowH << 1, arrowH) && dialog.alignY == -1) {
                        dialog.scroll(1);
                        vibrateIfStylus();
                    }
                    dialog.process();
                    // Choosing the profile that is already active does nothing.
                    if (dialog.selectedItem != -1 && dialog.selectedItem != currentProfileIndInDialod) {
                        gamerName = dialog.getText(dialog.selectedItem);
                        ProfileManager.activateProfile(ProfileManager.getIndexByName(gamerName));
                        currentProfileInd = ProfileManager.getActiveProfileIndex();
                        currentProfileIndInDialod = dialog.selectedItem;
                        // The profile's language is loaded only when a language has already been
                        // chosen and multi-language support is active.
                        if (Main.curLangIdx != Profile.active.curLangIdx && Main.curLangIdx != -1 && Main.biliVinitMultiLang) {
                            Main.curLangIdx = Profile.active.curLangIdx;
                            loadStrings(1);
                        }
                        saveCommon();
                    }
                }
                break;
            case 40:
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setMenuProfiles();
                    state = 39;
                    break;
                }
                dialog2.process();
                switch (dialog2.selectedItem) {
                    case 0:
                        gamerName = StringManager.getProperty("DEFNAME", "PLAYER");
                        cellY = 0;
                        cellX = 0;
                        backToProfiles = true;
                        state = 7;
                        break;
                    case 1:
                        profileToDelete = ProfileManager.getIndexByName(dialog.getText(dialog.currItem));
                        setProfileDeleteDlg();
                        state = 41;
                        break;
                    default:
                        break;
                }
                break;
            case 41:
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    deleteProfile(profileToDelete);
                    setMenuProfiles();
                    state = 39;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setMenuProfiles();
                    state = 39;
                }
                break;
            case 42:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    setShopText();
                    shopTalkAnim.play = true;
                    state = 16;
                }
                break;
            case 43:
                dialog2.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    state = 19;
                } else if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    buyThing();
                    Profile.active.numBoughts++;
                    thingPaidPlace = 0;
                    nextState = 42;
                    state = 46;
                }
                break;
            case 44:
                dialog2.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    state = 19;
                } else if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    localMoneySub(thingPrice);
                    buyThing();
                    Profile.active.numBoughts++;
                    thingPaidPlace = 1;
                    nextState = 42;
                    state = 46;
                }
                break;
            case 45:
                dialog2.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    state = 19;
                } else if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    if (!Profile.active.purchaseProduct(0)) {
                        nextState = 16;
                        state = 46;
                        break;
                    }
                    Utils.track("/CoinsBuy");
                    state = 19;
                }
                break;
            case 46:
                // the scroll rolls up, then the next state is entered
                rollY -= ROLL_H / 5;
                dialog.y = rollY + ROLL_TEXT_Y;
                if (rollY <= -ROLL_H) {
                    switch (nextState) {
                        case 16:
                            setShopText();
                            shopTalkAnim.play = true;
                            break;
                        case 20:
                            setWindowDialog(dialog, StringManager.getProperty("SMS_ERR"));
                            break;
                        case 21:
                            setWindowDialog(dialog, StringManager.getProperty("NO_MONEY"));
                            break;
                        case 42:
                            // Minigame purchases get their own message. thingPaidPlace 0 marks a
                            // free choice, and 1 a gold purchase, which adds BUY_OK_THING before
                            // SEL_OK.
                            if (category == 4) {
                                setWindowDialog(dialog, StringManager.getProperty("BUY_OK_MG"));
                            } else if (thing != -1) {
                                if (thingPaidPlace == 0) {
                                    setWindowDialog(dialog, StringManager.getProperty("SEL_OK"));
                                } else if (thingPaidPlace >= 1) {
                                    setWindowDialog(dialog, StringManager.getProperty("BUY_OK_THING") + "^" + StringManager.getProperty("SEL_OK"));
                                }
                            } else {
                                setWindowDialog(dialog, StringManager.getProperty("SEL_OK"));
                            }
                            // thingPaidPlace goes back to -1 so the next message does not reuse
                            // it.
                            thingPaidPlace = -1;
                            break;
                        default:
                            break;
                    }
                    state = nextState;
                }
                break;
            case 48:
                // The balloon leaves at the same speed as it came in, and play resumes once it
                // reaches half the view minus BALOON_CORNER.
                baloonX += viewW / 20;
                if (baloonX >= (viewW >> 1) - BALOON_CORNER) {
                    currTalkAnim = null;
                    rightTalkAnim = null;
                    leftTalkAnim = null;
                    phrases = null;
                    releaseScrKeys();
                    state = 5;
                }
                break;
            case 49:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    // The level clock starts when the start dialog is confirmed, not when loading
                    // ends.
                    levelStartTime = System.currentTimeMillis();
                    releaseScrKeys();
                    state = 5;
                }
                break;
            case 50:
                Animation.isLoaded(12);
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.releaseKeys();
                    state = 52;
                } else if (upgradeTimer > 0) {
                    upgradeTimer--;
                    // The upgrade blink spans the timer: above 75 it shows the old look, at 16 and
                    // below the new one, and in between it swaps every fourth tick.
                    if (upgradeTimer > 75) {
                        Profile.active.appearance = prevAppearance;
                    } else if (upgradeTimer <= 16) {
                        Profile.active.appearance = newAppearance;
                    } else if (upgradeTimer % 4 == 0) {
                        // blink between the old and the new look
                        Profile.active.appearance = Profile.active.appearance == newAppearance ? prevAppearance : newAppearance;
                    }
                } else {
                    state = 52;
                }
                break;
            case 51:
                Animation.isLoaded(12);
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.releaseKeys();
                    state = 52;
                    break;
                }
                // The upgrade window widens by WND_PART_W per tick up to the full screen width,
                // and then state 50 runs the blink.
                upgradeWndW += WND_PART_W;
                if (upgradeWndW > ScreenCanvas.width) {
                    upgradeWndW = ScreenCanvas.width;
                    state = 50;
                }
                break;
            case 52:
                Animation.isLoaded(12);
                upgradeWndW -= WND_PART_W;
                // The window shrinks until it is narrower than two parts. Only then does the state
                // change, so the closing animation always finishes.
                if (upgradeWndW < WND_PART_W << 1) {
                    upgradeAnim = null;
                    // Without package 12 the upgrade came from inside a level through
                    // preUpgradeTimer, so play resumes with the new look applied. Otherwise the
                    // statistics screen continues.
                    if (!Animation.isLoaded(12)) {
                        Profile.active.appearance = newAppearance;
                        calcUpgradeVal();
                        calcUpgradePercent();
                        releaseScrKeys();
                        state = 5;
                        break;
                    }
                    if (lowMem) {
                        Animation.freeExtData();
                    }
                    Kbd.releaseKeys();
                    gotoFullStat(true);
                }
                break;
            case 53:
                dialog2.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    respawn();
                    releaseScrKeys();
                    state = 5;
                } else if (state == 53 && needCancelButton && (Kbd.softRight || stylusPressedIn(1))) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    releaseScrKeys();
                    prepareStatGameOver();
                    playSound(33);
                    state = 29;
                }
                break;
            case 54:
                dialog2.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    // Stored respawn credits are used before any new purchase. The decrement is
                    // saved before the respawn.
                    if (HCLib.getGlobalProperty("respCNT", 0) > 0) {
                        HCLib.setGlobalProperty("respCNT", HCLib.getGlobalProperty("respCNT", 0) - 1);
                        HCLib.saveGlobalProperties();
                        respawn();
                        Profile.active.numBoughtCheckpoints++;
                        Profile.active.levelRespawnIsPaid[currentLevel] = true;
                        Profile.active.save();
                        Utils.track("/BuyCheckpointLevel" + (currentLevel + 1));
                        releaseScrKeys();
                        state = 5;
                        break;
                    }
                    // The flag is set before the purchase call and cleared again when the call
                    // returns false. State 80 waits until it goes false.
                    bWaitForMarket = true;
                    if (Profile.active.purchaseProduct(1)) {
                        setRespawnDialog(StringManager.getProperty("WAIT"));
                        releaseScrKeys();
                        state = 80;
                        break;
                    }
                    bWaitForMarket = false;
                    prepareStatGameOver();
                    playSound(33);
                    state = 29;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    prepareStatGameOver();
                    playSound(33);
                    state = 29;
                }
                break;
            case 56:
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setMenuMain();
                    IconMenu.setSelector(7);
                    state = 1;
                    break;
                }
                dialog.process();
                if (dialog.selectedItem != -1) {
                    switch (dialog.selectedItemKey) {
                        case 0:
                            setWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
                            if (hasStylus) {
                                if (!ScreenCanvas.disabledMT && typeJst == 3) {
                                    setWindowDialog(dialog2, StringManager.getProperty("HELPTEXT_JST2"));
                                } else if (typeJst == 1) {
                                    setWindowDialog(dialog2, StringManager.getProperty("HELPTEXT_ZONA"));
                                } else {
                                    setWindowDialog(dialog2, StringManager.getProperty("HELPTEXT"));
                                }
                            } else {
                                setWindowDialog(dialog2, StringManager.getProperty("HELPTEXT"));
                            }
                            Utils.track("/HelpView");
                            state = 2;
                            break;
                        case 1:
                            setWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
                            setWindowDialog(dialog2, PackFont.format(StringManager.getProperty("ABOUTTEXT"), new Object[]{(HCLib.isDemoVersion() ? "." : "") + Main.version + (HCLib.isDefUp() ? "." : "")}));
                            if (supportEnabled && !Profile.active.isSupportURLAvailable()) {
                                supportEnabled = false;
                            }
                            state = 4;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 59:
                dialog2.process();
                if (!Kbd.softLeft && !stylusPressedIn(0)) {
                    if (Kbd.softRight || stylusPressedIn(1)) {
                        Kbd.releaseKeys();
                        Kbd.stylus = 0;
                        state = 1;
                    }
                    break;
                }
                Kbd.releaseKeys();
                Kbd.stylus = 0;
                // An invitation counts only when the message is sent. Thirteen invitations earn
                // achievement 30.
                if (showTellFriendForm()) {
                    setSendingDlg2();
                    String text = StringManager.getProperty("TFT");
                    if (Utils.sendSMS(strPhone, text)) {
                        Profile.active.numInvitations++;
                        setWindowDialog(dialog2, StringManager.getProperty("SMS_OK"));
                    } else {
                        setWindowDialog(dialog2, StringManager.getProperty("SMS_ERR"));
                    }
                } else {
                    setWindowDialog(dialog2, StringManager.getProperty("SMS_ERR"));
                }
                state = 60;
                break;
            case 60:
                dialog2.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    state = 1;
                }
                break;
            case 61:
                dialog.process();
                // Backing out is allowed only after some language has been chosen.
                if (Main.curLangIdx > -1 && (Kbd.softRight || stylusPressedIn(1))) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setMenuMain();
                    IconMenu.setSelector(4);
                    state = 1;
                } else if (dialog.selectedItem > -1) {
                    int prevLangIdx = Main.curLangIdx;
                    // The chosen index is stored both globally and in the profile and saved before
                    // anything else.
                    Profile.active.curLangIdx = Main.curLangIdx = dialog.selectedItem;
                    loadStrings(1);
                    Profile.active.save();
                    saveCommon();
                    // first language choice goes on to the sound question
                    if (prevLangIdx == -1) {
                        vmestoSOUND_Q();
                        break;
                    }
                    state = 1;
                }
                break;
            case 62:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    Profile.active.clearProgress();
                    Profile.active.save();
                    setMenuMain();
                    IconMenu.setSelector(4);
                    if (appPlatform == 1) {
                        setMenuProfiles();
                        state = 39;
                        break;
                    }
                    state = 1;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    IconMenu.setSelector(4);
                    if (appPlatform == 1) {
                        setMenuProfiles();
                        state = 39;
                        break;
                    }
                    state = 1;
                }
                break;
            case 63:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    setSendingDlg();
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    state = 64;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    state = 15;
                }
                break;
            case 64:
                stopMusic(lastMusic);
                // Achievements that are already synchronised skip the network call entirely.
                if (Profile.active.isAchievementsSynchronized()) {
                    setWindowDialog(dialog, StringManager.getProperty("SYNC_NENADO"));
                    state = 65;
                } else if (asyncYC) {
                    asyncResultIsReady = false;
                    Utils.gc();
                    Utils.sleep(1000L);
                    Profile.active.syncAchievementsAsync(null);
                    asyncWhereAreYouFrom = 2;
                    state = 9;
                } else {
                    try {
                        Profile.active.syncAchievements();
                        setWindowDialog(dialog, StringManager.getProperty("YC_OK"));
                        ycErr = false;
                    } catch (YourCraftException e) {
                        ycErr = true;
                        setWindowDialog(dialog, StringManager.getProperty("YC_ERR"));
                    }
                    state = 65;
                }
                break;
            case 65:
                dialog.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    state = 15;
                }
                break;
            case 66:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    setSendingDlg();
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    state = 67;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    setWindowDialog(dialog, StringManager.getProperty("EXITQ"));
                    state = 3;
                }
                break;
            case 67:
                stopMusic(lastMusic);
                if (asyncYC) {
                    asyncResultIsReady = false;
                    Utils.gc();
                    Utils.sleep(1000L);
                    Profile.active.syncToServerAsync(null);
                    asyncWhereAreYouFrom = 3;
                    state = 9;
                    break;
                }
                try {
                    Profile.active.syncToServer();
                    setWindowDialog(dialog, StringManager.getProperty("YC_OK"));
                    ycErr = false;
                } catch (YourCraftException e2) {
                    ycErr = true;
                    setWindowDialog(dialog, StringManager.getProperty("YC_ERR"));
                }
                state = 68;
                break;
            case 68:
                dialog.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    setWindowDialog(dialog, StringManager.getProperty("EXITQ"));
                    state = 3;
                }
                break;
            case 69:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    setSendingDlg();
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    state = 70;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    SetScoresDlg(false);
                    state = 13;
                }
                break;
            case 70:
                stopMusic(lastMusic);
                Profile.active.setScore(scoresTableName, getScore());
                if (asyncYC) {
                    asyncResultIsReady = false;
                    Utils.gc();
                    Utils.sleep(1000L);
                    Profile.active.submitServerScoresAsync(scoresTableName, null);
                    asyncWhereAreYouFrom = 4;
                    state = 9;
                    break;
                }
                try {
                    scoreInfo = Profile.active.submitServerScores(scoresTableName);
                    setWindowDialog(dialog, StringManager.getProperty("YC_OK"));
                    ycErr = false;
                } catch (YourCraftException e3) {
                    ycErr = true;
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    setWindowDialog(dialog, StringManager.getProperty("YC_ERR"));
                }
                state = 71;
                break;
            case 71:
                dialog.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
                    String info = StringManager.getProperty("SCORE_INFO");
                    dialog.set(PLACES_X, WND_TAB, SCORES_X - PLACES_X, (wndH >> 1) - WND_TAB, info, 1, fontStd, fontGray);
                    if (!ycErr) {
                        state = 72;
                        break;
                    }
                    state = 13;
                }
                break;
            case 72:
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    SetScoresDlg(false);
                    state = 13;
                }
                break;
            case 73:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    setSendingDlg();
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    state = 74;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    SetScoresDlg(false);
                    state = 13;
                }
                break;
            case 74:
                stopMusic(lastMusic);
                Profile.active.setScore(scoresTableName, getScore());
                // A score is submitted only when it is positive and not yet submitted for this
                // table. The table is then fetched either way.
                if (getScore() > 0 && !Profile.active.isScoreSubmitted(scoresTableName)) {
                    if (asyncYC) {
                        asyncResultIsReady = false;
                        Utils.gc();
                        Utils.sleep(1000L);
                        Profile.active.submitServerScoresAsync(scoresTableName, null);
                        asyncWhereAreYouFrom = 5;
                        state = 9;
                        // return instead of break also skips the stylus flag reset and the music
                        // switch at the end for this tick.
                        return;
                    }
                    try {
                        Profile.active.submitServerScores(scoresTableName);
                        ycErr = false;
                    } catch (YourCraftException e4) {
                        ycErr = true;
                    }
                }
                // The arrays are allocated before the fetch, because both the sync path and the
                // async result in state 9 fill them in place.
                globalNames = new String[10];
                globalScores = new int[10];
                globalPlaces = new int[10];
                if (asyncYC) {
                    asyncResultIsReady = false;
                    Utils.gc();
                    Utils.sleep(1000L);
                    Profile.active.getServerScoresAsync(scoresTableName, 0, 3, 3, 3, null);
                    asyncWhereAreYouFrom = 6;
                    state = 9;
                    return;
                }
                try {
                    String[][] scores = Profile.active.getServerScores(scoresTableName, 0, 3, 3, 3);
                    int row = 0;
                    while (row < scores.length && row < 10) {
                        globalPlaces[row] = Integer.parseInt(scores[row][0]);
                        globalNames[row] = scores[row][1];
                        globalScores[row] = Integer.parseInt(scores[row][2]);
                        if (scores[row][3].equals("*")) {
                            globalScores[row] = -globalScores[row];
                        }
                        row++;
                    }
                    if (scores.length < 10) {
                        for (int emptyRow = scores.length; emptyRow < 10; emptyRow++) {
                            globalPlaces[emptyRow] = 0;
                            globalNames[emptyRow] = " ";
                            globalScores[emptyRow] = 0;
                        }
                    }
                    ycErr = false;
                    SetScoresDlg(true);
                } catch (YourCraftException e5) {
                    ycErr = true;
                    globalPlaces = null;
                    globalNames = null;
                    globalScores = null;
                    System.gc();
                    setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
                    setWindowDialog(dialog, StringManager.getProperty("YC_ERR"));
                }
                state = ycErr ? 75 : 76;
                break;
            case 75:
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    setWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
                    SetScoresDlg(!ycErr);
                    if (!ycErr) {
                        state = 76;
                        break;
                    }
                    state = 13;
                }
                break;
            case 76:
                dialog2.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    globalPlaces = null;
                    globalNames = null;
                    globalScores = null;
                    System.gc();
                    SetScoresDlg(false);
                    state = 13;
                }
                break;
            case 77:
                dialog2.process();
                if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    state = 7;
                }
                break;
            case 78:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    fullGraph = true;
                    setMenuMain();
                    IconMenu.setSelector(2);
                    state = 1;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    fullGraph = false;
                    setMenuMain();
                    IconMenu.setSelector(2);
                    state = 1;
                }
                break;
            case 79:
                dialog.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    Profile.active.openMoreGamesURL();
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    fullGraph = false;
                    setMenuMain();
                    IconMenu.setSelector(2);
                    state = 1;
                }
                break;
            case 80:
                // Once the wait ends, levelRespawnIsPaid alone decides between a respawn and game
                // over.
                if (!bWaitForMarket) {
                    if (Profile.active.levelRespawnIsPaid[currentLevel]) {
                        respawn();
                        releaseScrKeys();
                        state = 5;
                        break;
                    }
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    prepareStatGameOver();
                    playSound(33);
                    state = 29;
                    break;
                }
                dialog2.process();
                if (Kbd.softLeft || stylusPressedIn(0)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    bWaitForMarket = false;
                    if (Profile.active.levelRespawnIsPaid[currentLevel]) {
                        respawn();
                        releaseScrKeys();
                        state = 5;
                        break;
                    }
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    prepareStatGameOver();
                    playSound(33);
                    state = 29;
                }
                break;
            default:
                break;
        }
        // The stylus press flag holds for one tick only.
        Kbd.stylusPressedFlag = false;
        // switch music when the state has changed
        if (state != stylusStatLinePrev || puskSound) {
            puskSound = false;
            switch (state) {
                case 1:
                    playMusic((byte) 0, -1);
                    break;
                case 5:
                    gameMusic();
                    break;
                case 27:
                    playMusic((byte) 0, -1);
                    break;
                case 38:
                    // On this device the previous sound is stopped 50 ms before the map music
                    // starts.
                    if (NokiaN8) {
                        soundManager.stop();
                        Utils.sleep(50);
                    }
                    playMusic((byte) 1, -1);
                    break;
                default:
                    break;
            }
        }
    }
}
