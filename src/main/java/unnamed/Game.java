package unnamed;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Almost all game state lives in static fields and is shared by every instance. Only startMusic,
 * asyncYC and minigameSelector belong to one object.
 */
public class Game
implements Const, CommandListener {
    public static boolean NESMT;
    public static boolean NEALL;
    public static boolean NokiaN8;
    private static String alphabet;
    public static String fontPath = "";
    public static String orangePath = "";
    public static String otherPath = "";
    public static PackFont fontIndicator;
    public static PackFont fontDialog;
    private static PackFont fontGray;
    private static PackFont fontStd;
    private static TextField fldPhone;
    private static String strPhone;
    private static String[] names;
    private static int[] scores;
    private static int[] places;
    private static int currRank;
    private static int rankStep;
    private static int rankFrame;
    private static int rankX;
    private static int rankY;
    private static boolean rankConfirmed;
    private static boolean rankFirstTime;
    private static boolean hasMinigame;
    private static int haveMiniGameTimer;
    private static boolean inRanks = false;
    public static byte appPlatform;
    /**
     * PRODUCT_COINS and PRODUCT_RESPAWN are 0 and 1, so they can index two-element arrays.
     */
    public static final int PRODUCT_COINS = 0;
    public static final int PRODUCT_RESPAWN = 1;
    /**
     * Ten entries, allocated once at class load and shared by every instance.
     */
    public static int[] perks = new int[10];
    private static int[] perksToChoose;
    public static int perksScreenToVisit;
    public static byte levelFlag;
    /**
     * Five entries, allocated at class load.
     */
    public static byte[] levelCheckers = new byte[5];
    public static short dragonMaxLives;
    public static int dragonPal;
    /**
     * Sixteen entries, allocated at class load.
     */
    public static short[] killed = new short[16];
    /**
     * Eight entries, one for each index 0 to 7, the same range as the SCR_KEY_ constants below (UP
     * = 0 through STAR = 7).
     */
    public static boolean[] keys = new boolean[8];
    /**
     * Must stay the same length as keys. Both cover indices 0 to 7.
     */
    public static boolean[] markedKeys = new boolean[8];
    static int plane = 0;
    static int mode = 0;
    public static int goldY = 0;
    public static int[] targetIcons = new int[2];
    private static int TARGET_ICON_DY;
    private static int TARGET_ICON_X;
    private static int TARGET_ICON_Y;
    /**
     * Starts true. Nothing in init0 changes it.
     */
    private static boolean lowMem = true;
    private static int miniGameSelectorPos;
    /**
     * Five rows of three entries each. minigamePnt and miniGamesXY also have five rows, so all
     * three must be resized together.
     */
    private static int[][] MINIGAMES = {{0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}};
    /**
     * One slot per row of MINIGAMES.
     */
    private static int[] minigamePnt = new int[5];
    private static int cellX;
    private static int cellY;
    private static int cellW;
    private static int cellH;
    private static int numCols;
    private static int numRows;
    private static int lastRowMaxX;
    private static int miniGamesButtonWidth;
    private static int miniGamesButtonHeight;
    /**
     * One coordinate pair per row of MINIGAMES.
     */
    private static int[][] miniGamesXY = {{0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
    /**
     * Six entries, allocated at class load.
     */
    private static int[] prices = new int[6];
    private static Animation mapSelectorAnim;
    /**
     * Set to 10. names, scores and places are declared here without a size.
     */
    private static final int MAX_SCORES = 10;
    public static final int SCR_KEY_UP = 0;
    public static final int SCR_KEY_DOWN = 1;
    public static final int SCR_KEY_LEFT = 2;
    public static final int SCR_KEY_RIGHT = 3;
    public static final int SCR_KEY_UPLEFT = 4;
    public static final int SCR_KEY_UPRIGHT = 5;
    public static final int SCR_KEY_FIRE = 6;
    public static final int SCR_KEY_STAR = 7;
    /**
     * Starts at -1, outside every array index.
     */
    public static int indexSCR = -1;
    public static int nNotRotate = 0;
    public static boolean bWrongOrient = false;
    /**
     * Starts at -1, like iSizeChangedH, a size no screen can report.
     */
    public static int iSizeChangedW = -1;
    public static int iSizeChangedH = -1;
    /**
     * Starts as null, so drawing code must not assume an image is present.
     */
    public static Image iNotRotate = null;
    public static boolean supportEnabled = false;
    public static boolean isMoreGame = false;
    private static boolean fromGame = false;
    public static boolean menuButtonAvailable;
    private static boolean afterVictory;
    public static boolean showMarkedKeys;
    public static int onlineButtonNotExist;
    public static int levelAmulets;
    public static int levelTables;
    public static int levelEndTimer;
    public static int levelEndTimerIni;
    public static int levelTotalAmulets;
    public static int levelTotalTables;
    public static int levelTotalCrystal;
    public static int levelTotalEnemies;
    public static int levelScore;
    public static int levelGold;
    public static int levelTotalGold;
    public static int crystalToCollect;
    public static int goldToCollect;
    public static boolean volumeOn = false;
    public static byte vibraOn = 1;
    private static int vibroClickDelay;
    public static boolean buttonPlay;
    private static boolean hasPlus;
    public static boolean hasStylus;
    /**
     * Starts at -1, a byte value outside any array index.
     */
    public static byte lastMusic = -1;
    public static boolean needMusicOn = false;
    public static boolean noPlaySound12 = false;
    public static boolean needCancelButton;
    public static boolean needSync;
    public static boolean damagedInLevel;
    static boolean paused = false;
    static int TickBeforeSound = 0;
    public static SoundManager soundManager;
    private static long soundTime;
    private static boolean puskSound;
    private static boolean multiSound;
    /**
     * Starts at -1, outside any array index.
     */
    private static int lastSound = -1;
    public static int goldPerPerk;
    public static boolean theEnd = false;
    public static boolean bWaitForMarket;
    public static int backId;
    private static int baloonDelta;
    private static int baloonDir;
    public static int baloonX;
    public static int baloonLastChar;
    public static int baloonButton_H;
    public static int baloonButton_W;
    public static boolean ycErr = false;
    public static boolean keyboardPlusStylus;
    private static int BALOON_X;
    private static int BALOON_Y;
    public static int BALOON_TAIL_DX;
    public static int BALOON_TAIL_DY;
    public static int BALOON_TEXT_X;
    public static int BALOON_TEXT_Y;
    public static int BALOON_TEXT_W;
    private static int BALOON_H;
    public static int BALOON_CORNER;
    private static int MAX_BALOON_LIMIT;
    private static int baloonLimit;
    public static int currentLevel;
    private static final int MENUITEM_GAME = 0;
    private static final int MENUITEM_ACHIEVMENTS = 1;
    private static final int MENUITEM_PLAY = 2;
    private static final int MENUITEM_ONLINE = 3;
    private static final int MENUITEM_OPTIONS = 4;
    private static final int MENUITEM_ADVENTURES = 5;
    private static final int MENUITEM_MINIGAMES = 6;
    private static final int MENUITEM_INFO = 7;
    private static final int MENUITEM_TREASURY = 8;
    private static final int MENUITEM_SCORES = 9;
    private static final int MENUITEM_GALLERY = 10;
    private static final int MENUITEM_SMS = 11;
    private static final int MENUITEM_TWITTER = 12;
    private static final int MENUITEM_FACEBOOK = 13;
    private static final int MENUITEM_MURA1 = 14;
    private static final int MENUITEM_VKONTAKTE = 15;
    /**
     * Numbering skips 16 and later 21, so these values cannot be used as a dense 0-based index
     * without gaps.
     */
    private static final int MENUITEM_MOREGAMES = 17;
    private static final int MENUITEM_OPTIONS_SOUND = 18;
    private static final int MENUITEM_OPTIONS_VIBRO = 19;
    private static final int MENUITEM_OPTIONS_PROFILES = 20;
    private static final int MENUITEM_OPTIONS_LANGUAGE = 22;
    private static final int MENUITEM_OPTIONS_CLEAR_PROGRESS = 23;
    private static final int MENUITEM_OPTIONS_HYBRID_FULL = 24;
    private static final int MENUITEM_INFO_HELP = 0;
    private static final int MENUITEM_INFO_ABOUT = 1;
    /**
     * Value 1 is skipped in the small-menu numbering.
     */
    private static final int MENUITEM_SMALL_CONTINUE = 0;
    private static final int MENUITEM_SMALL_SOUND = 2;
    private static final int MENUITEM_SMALL_VIBRO = 3;
    private static final int MENUITEM_SMALL_HELP = 4;
    private static final int MENUITEM_SMALL_EXIT = 5;
    public static int MENU_ITEM_H;
    private static int SMALL_MENU_Y;
    /**
     * JSTDX0, JSTDX1 and JSTHDOWN are not final, so their starting values can be replaced at run
     * time.
     */
    private static int JSTDX0 = 32;
    private static int JSTDX1 = 11;
    private static int JSTHDOWN = 25;
    private static int JSTH;
    private static int cursorY;
    private static boolean backToMenu;
    public static boolean useScrKeys;
    public static boolean onlyFireKill;
    public static int typeJst;
    public static int xCenJst;
    public static int yCenJst;
    public static Image jstImg;
    private static Image jstFireImg;
    private static Image jstUpImg;
    private static Image jstDownImg;
    private static Image jstSmallImg;
    private static Image jstStrikeImg;
    /**
     * Twelve image slots. All start as null until filled.
     */
    private static Image[] jstTutor = new Image[12];
    private static int cursorX;
    private static int back0X;
    private static int xCenFire;
    private static int yCenFire;
    private static int xCenUp;
    private static int yCenUp;
    private static int xCenStrike;
    private static int yCenStrike;
    private static int wFireStrikeButton;
    private static int stylusPrevX;
    /**
     * Starts at -1, like ySmallJst, a negative coordinate not yet set from layout.
     */
    public static int xSmallJst = -1;
    public static int ySmallJst = -1;
    private static int teStarX;
    private static int teStarY;
    private static boolean formIsActive;
    private static int JSTW2;
    private static int creditIcon;
    public static int SOFT_W;
    public static int SOFT_H;
    public static boolean A501;
    private static boolean nameEntered;
    public static boolean bShowGoogleAdMob = true;
    public static boolean admob_location_top = true;
    private static boolean formOk;
    private static int distance1;
    private static int distance2;
    private static int distance3;
    private static int distance4;
    private static int distance5;
    private static int distance6;
    private static int[] starCoords;
    private static VectorAnimation[] stars;
    private static int starsX0;
    private static int starsY0;
    private static int starsX1;
    private static int starsY1;
    private static Command cmdOk;
    private static Command cmdCancel;
    public static Dialog dialog;
    public static Dialog dialog2;
    public static boolean stepBack;
    private static byte category;
    private static int wndY;
    private static int wndX;
    private static int WND_TAB;
    public static int newAppearance;
    public static int prevAppearance;
    public static int savedAppearance;
    private static boolean onlyMusic;
    private static boolean orangeECAP;
    private static Image orangeFullVersion;
    private static Image orangeMoreGames;
    private static boolean hasPerksScreen;
    private static int ROLL_H;
    private static int rollY;
    private static int ROLL_MID_W;
    private static int ROLL_LEFT_W;
    private static int ROLL_TEXT_H;
    private static int ROLL_TEXT_W;
    private static int ROLL_TEXT_X;
    private static int ROLL_TEXT_Y;
    private static int perkButtonY;
    private static Animation perkButtonAnim;
    private static int[] statIcons;
    private static Animation rankSelectorAnim;
    public static Animation leftTalkAnim;
    public static Animation rightTalkAnim;
    private static Animation shopTalkAnim;
    public static Animation currTalkAnim;
    private static int headAnimId;
    public static Animation upgradeAnim;
    public static Animation anim;
    public static Animation animGetCrystal;
    public static GameObject dragonObj;
    public static GameObject fredObj;
    public static GameObject bossObj;
    private static Animation shopCandleAnim;
    public static Animation draculaShieldAnim;
    public static Animation dragonShockAnim;
    public static int checkpointId;
    private static Animation backAnim;
    private static int WND_PART_W;
    private static int livesW;
    private static int livesH;
    private static int livesX;
    private static int livesY;
    private static int PLACES_X;
    private static int SCORES_X;
    private static int SCORES_Y;
    private static int SCORES_H;
    private static int SCORES_NAMES_X;
    private static int prevScore;
    public static boolean isToFriend;
    public static String gamerName;
    public static String scoresTableName;
    private static String[] defTxt;
    private static boolean defAbout;
    private static boolean defAboutLeft;
    /**
     * Every STATE_ constant in this class has a distinct value, and they are declared out of
     * numeric order. A new state needs an unused number. Among those declared here, 55 is free,
     * and so is anything above 80.
     */
    private static final int STATE_NONE = 0;
    public static boolean playingMinigame;
    public static final int STATE_MENU_MAIN = 1;
    public static final int STATE_GAME = 5;
    public static final int STATE_BALOON_ON = 11;
    public static final int STATE_SMALL_MENU = 33;
    public static final int STATE_GALLERY = 23;
    private static final int STATE_RESPAWN_SMS_DLG = 54;
    public static final int STATE_UPGRADE = 50;
    public static final int STATE_WAIT_PRODUCT_RESPAWN = 80;
    private static final int STATE_HELP = 2;
    public static final int STATE_UPGRADE_ON = 51;
    public static final int STATE_UPGRADE_OFF = 52;
    private static final int STATE_ABOUT = 4;
    private static final int STATE_EXIT_Q = 3;
    private static final int STATE_ENTER_NAME = 7;
    private static final int STATE_PAUSE = 8;
    private static final int STATE_WAIT_ASYNC_RESULT = 9;
    private static final int STATE_LOADING = 10;
    private static final int STATE_LOAD_DONE = 49;
    private static final int STATE_BALOON_PRINT = 12;
    private static final int STATE_BALOON_OFF = 48;
    private static final int STATE_SCORES = 13;
    private static final int STATE_SCORES_MENU = 14;
    private static final int STATE_TREASURY = 15;
    private static final int STATE_SHOP = 16;
    private static final int STATE_SHOP_UNLOCK = 17;
    private static final int STATE_SHOP_UNLOCK_SMS = 18;
    private static final int STATE_SHOP_SELECT_THING = 19;
    private static final int STATE_SMS_ERROR = 20;
    private static final int STATE_NO_MONEY = 21;
    private static final int STATE_SHOP_NO_MINIGAMES = 22;
    private static final int STATE_NEW_RANK = 31;
    private static final int STATE_SELECT_PERK = 32;
    private static final int STATE_STAT_BONUS = 28;
    private static final int STATE_STAT_GAME_OVER = 29;
    private static final int STATE_STAT_MINIGAME = 30;
    private static final int STATE_HAVE_MINIGAME = 26;
    private static final int STATE_MENU_MINIGAMES = 27;
    private static final int STATE_MAP = 38;
    private static final int STATE_PROFILE_DELETE_Q = 41;
    private static final int STATE_SHOP_BUY_OK = 42;
    private static final int STATE_ABORT_Q = 34;
    private static final int STATE_SHOW_LOGO = 36;
    private static final int STATE_VICTORY = 37;
    private static final int STATE_SYNC_PROGRESS_Q = 66;
    private static final int STATE_SYNC_PROGRESS = 67;
    private static final int STATE_SYNC_PROGRESS_RESULT = 68;
    private static final int STATE_SCORE_INFO_Q = 69;
    private static final int STATE_SCORE_INFO = 70;
    private static final int STATE_SCORE_INFO_RESULT = 71;
    private static final int STATE_SCORE_INFO_1 = 72;
    private static final int STATE_SCORES_GLOBAL_Q = 73;
    private static final int STATE_SCORES_GLOBAL = 74;
    private static final int STATE_SCORES_GLOBAL_RESULT = 75;
    private static final int STATE_SCORES_GLOBAL_1 = 76;
    private static final int STATE_NAME_EXIST = 77;
    private static final int STATE_HYBRID_FULL_CHANGE_Q = 78;
    private static final int STATE_SHOP_BUY_PAID_Q = 43;
    private static final int STATE_SHOP_BUY_GOLD_Q = 44;
    private static final int STATE_SELECT_MULTILANG = 61;
    private static final int STATE_SYNC_RANKS_Q = 63;
    private static final int STATE_SYNC_RANKS = 64;
    private static final int STATE_SYNC_RANKS_RESULT = 65;
    private static final int STATE_TELL_FRIEND_Q = 59;
    private static final int STATE_TELL_FRIEND_RESULT = 60;
    private static int CRYSTAL_X;
    private static int CRYSTAL_Y;
    private static int GOLD_X;
    private static int GOLD_Y;
    private static int ALPHABET_X;
    private static int ALPHABET_Y;
    private static int LOAD_PAD_X;
    private static int LOAD_BAR_Y;
    private static int LOAD_BAR_X;
    private static int LOAD_BAR_W;
    private static int LOAD_BAR_H;
    private static int LOAD_PART_LW;
    private static int LOAD_PART_MW;
    private static int NUM_LOAD_PARTS;
    private static final int STATE_MENU_INFO = 56;
    private static final int STATE_FULL_STAT = 25;
    private static final int STATE_SHOW_STAT = 24;
    private static final int STATE_SHOW_SPLASH = 6;
    /**
     * Starts as null, like iNotRotate.
     */
    private static Image imgSplash = null;
    public static int currLine;
    private static int currStatLine;
    private static int firstStatLine;
    private static int lastStatLine;
    private static int maxStatLines;
    private static boolean statIsShown;
    public static int startLine;
    private static final int STATE_NEW_RANK_IN_SHOP = 57;
    private static final int STATE_NEW_RANK_IN_TREASURY = 58;
    private static byte thing;
    private static int thingPrice;
    /**
     * Starts at -1, outside any array index.
     */
    public static byte thingPaidPlace = -1;
    private static String statBonusStr;
    private static int statBonusCrystal;
    private static int statBonusGold;
    private static int statBonusEnemies;
    private static int statBonusHealth;
    private static int statBonusPlatinum;
    private static int statBonusIcon;
    private static int statBonusX;
    private static int statBonusY;
    public static int ticks;
    private static int wM2;
    private static int wB2;
    private static int[] scoreInfo;
    public static boolean asyncResultIsReady = false;
    /**
     * Starts at -1, outside any array index.
     */
    public static byte asyncWhereAreYouFrom = -1;
    private static int PERK_LEN;
    private static int PERK_LINE_H;
    private static int PERK_Y;
    private static int PERK_DY;
    private static int PERK_BUTTON_X;
    private static int PERK_BUTTON_START_Y;
    private static int activeCategory;
    private static int unlockPrice;
    /**
     * Raw Vector whose elements are Object, so every read must cast to the stored type.
     */
    public static Vector scoresStr = new Vector<>();
    /**
     * Raw Vector, like scoresStr. Elements come back as Object.
     */
    public static Vector longName = new Vector<>();
    /**
     * Forty entries, allocated at class load.
     */
    private static byte[] ranksAfterLevel = new byte[40];
    private static int NAME_Y;
    public static int pos_scores = 0;
    public static int pos_place = 0;
    public static int pos_name = 0;
    private static int livesFrame;
    private static VectorAnimation clockVectAnim;
    public static int levelKilled;
    public static int levelTimer;
    public static long[] areas;
    public static int[] phrases;
    public static int[] areaRect = new int[4];
    public static int tipTimer;
    public static int TIP_TEXT_Y;
    public static int viewX;
    public static int viewY;
    public static int viewW;
    public static int viewH;
    private static long prevTime;
    private static int currentPhrase;
    private static final int STATE_SHOW_CLOCK = 47;
    private static final int STATE_SOUND_Q = 35;
    private static final int STATE_SHOP_ROLL_UP = 46;
    private static final int STATE_SHOP_BUY_SMS_Q = 45;
    private static final int STATE_PROFILES = 39;
    private static final int STATE_PROFILES_MENU = 40;
    private static int PROFILES_DELETE_W;
    private static int PROFILES_DELETE_X;
    private static int STAT_H;
    private static int STAT_ICON_W;
    private static int STAT_X;
    private static int STAT_X2;
    private static int STAT_Y;
    public static int centerX;
    private static int arrowH;
    private static String[] statName;
    private static String[] statStr;
    private static int SHOP_W;
    private static int SHOP_X;
    private static int TREASURY_Y;
    private static int treasuryX;
    private static int treasuryW;
    private static int treasuryW1;
    private static int treasuryStep;
    private static final int STATE_TOMOREGAM_Q = 79;
    private static final int STATE_RESPAWN_DLG = 53;
    private static int UPGRADE_BAR_Y;
    private static int UPGRADE_BAR_H;
    private static int upgradePercent;
    private static int upgradeAnimY;
    public static int preUpgradeTimer;
    public static int upgradeTimer;
    private static int upgradeWndW;
    private static int upgradeWndH;
    private static int upgradeWndY;
    private static int upgradeVal;
    /**
     * An instance field, unlike the static fields around it, so each Game object has its own copy.
     */
    public boolean startMusic = false;
    public static int iLastSizeChangingW;
    public static int iLastSizeChangingH;
    private static int SHOP_ROLL_W;
    private static int TREASURY_D;
    private static int wndW;
    private static int wndH;
    private static int SHOP_DLG_W;
    private static int SHOP_DLG_H;
    private static int SHOP_DLG_X;
    private static int SHOP_DLG_Y;
    public static boolean galleryLimit = false;
    private static int galleryPnt;
    private static int upgradeValPrev;
    /**
     * Starts as an empty string rather than null, so string calls on it need no null check.
     */
    private static String rankStr = "";
    private static int rankStrX = 0;
    private static int treasuryRankY;
    private static long fullTime;
    private static long processTime;
    private static long drawTime;
    /**
     * Per instance. init0 assigns it on the object it is called on, so other Game objects keep
     * false.
     */
    public boolean asyncYC = false;
    private static int bossLivesW;
    private static int bossLivesX;
    private static long levelStartTime;
    private static int treasuryClipW;
    private static int treasuryClipX;
    private static boolean toProcess;
    public static boolean fullGraph;
    public static boolean lowDetail;
    private static final int STATE_CLEAR_PROGRESS = 62;
    /**
     * Starts at -1, which matches none of the STATE_ values, STATE_NONE (0) included, so no state
     * is active until the first assignment.
     */
    public static int state = -1;
    private static int nextState;
    private static int previousState;
    private static boolean shopBackToMainMenu;
    private static boolean ranksAreVisible;
    private static boolean backToProfiles;
    /**
     * Starts at -1, outside any index into a profile list.
     */
    private static int currentProfileInd = -1;
    /**
     * Kept separate from currentProfileInd and also starts at -1.
     */
    private static int currentProfileIndInDialod = -1;
    private static int visitedPerksScreen;
    private static int profileToDelete;
    public static int respawnCount;
    private static String[] globalNames;
    private static int[] globalPlaces;
    private static int[] globalScores;
    private static boolean bonus_pickup_1raz = false;
    private Animation minigameSelector;

    // Loads the translation table and reads the build switches stored in it.
    public void init0() throws IOException {
        // If loading the table throws, the exception is only printed and every read below still
        // runs, so init0 itself does not fail on a missing or broken table.
        try {
            StringManager.init("/trans/translate", true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned before any table switch and whether or not the table loaded.
        creditIcon = 29;
        // Kbd.CHEAT is written from the table here, so its value depends on this call running
        // first.
        Kbd.CHEAT = StringManager.getProperty("CHEAT", false);
        // gamerName and scoresTableName are public statics, so other classes see the values read
        // here only after init0 has run.
        gamerName = StringManager.getProperty("DEFNAME", "PLAYER");
        scoresTableName = StringManager.getProperty("SCTBL", "scores");
        // Unlike the neighbouring reads, ABC is read without a second argument.
        alphabet = StringManager.getProperty("ABC");
        // This key is read as a number, not a boolean: only the exact value 1 turns the flag on,
        // and 0, 2 or any other number leaves it false.
        NESMT = StringManager.getProperty("NESMT", 0) == 1;
        // Same rule as NESMT: only the value 1 sets the flag.
        NEALL = StringManager.getProperty("NEALL", 0) == 1;
        // The values read here are kept in fields for later use. Changing a key string makes the
        // read stop matching the table.
        onlyMusic = StringManager.getProperty("ONLMUS", false);
        multiSound = StringManager.getProperty("MLTSND", true);
        NokiaN8 = StringManager.getProperty("NN8", false);
        A501 = StringManager.getProperty("A501", false);
        bonus_pickup_1raz = StringManager.getProperty("BP1R", false);
        keyboardPlusStylus = StringManager.getProperty("KLVT", false);
        galleryLimit = StringManager.getProperty("GLIMIT", false);
        asyncYC = StringManager.getProperty("ASNCYC", false);
        // Runs only after every switch above has been assigned, so keep new property reads above
        // this call or they will not be set yet when it runs.
        Main.libCanvas.Init();
    }

}
