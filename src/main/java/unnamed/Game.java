package unnamed;
import com.jalrorel.sdk.DataInputStreamEx;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.ServerAd;
import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftException;
import com.jalrorel.sdk.YourCraftProfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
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
     * Starts true. Nothing in initProperties changes it.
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
    public static boolean muteObjectFallSound = false;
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
     * Per instance. initProperties assigns it on the object it is called on, so other Game objects keep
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
    public void initProperties() throws IOException {
        // If loading the table throws, the exception is only printed and every read below still
        // runs, so initProperties itself does not fail on a missing or broken table.
        try {
            StringManager.init("/trans/translate", true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned before any table switch and whether or not the table loaded.
        creditIcon = GUI_STAT_CREDITS;
        // Kbd.CHEAT is written from the table here, so its value depends on this call running
        // first.
        Kbd.CHEAT = StringManager.getProperty("CHEAT", false);
        // gamerName and scoresTableName are public statics, so other classes see the values read
        // here only after initProperties has run.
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

    /**
     * With the system font, all four font fields share the fontStd instance.
     */
    public void initFont() {
        if (Strings.isUseSystemFont()) {
            fontStd = new PackFont(fontPath + "fontstd_");
            fontStd.fDefaultFont = true;
            fontGray = fontStd;
            fontIndicator = fontStd;
            fontDialog = fontStd;

        } else {
            fontStd = new PackFont(fontPath + "fontstd_", 0);
            fontGray = new PackFont(fontPath + "fontstd_", 1);
            fontIndicator = new PackFont(fontPath + "fontind_");
            fontDialog = new PackFont(fontPath + "fontdlg_");
        }
    }

    /**
     * A single language loads strings with -1. With several languages, strings load only once a
     * language has been chosen; if none is chosen, the language menu opens under state 61.
     */
    public void initMultiLang() {
        Main.multiLangInited = true;
        int selectedPosition = -1;
        if (!Strings.isMultilang()) {
            Main.LANG_NUM = 1;
            loadStrings(selectedPosition);
        } else {
            Main.langs = Strings.getLocalizationsShort();
            Main.LANG_NUM = Main.langs.length;
            Main.langMenu = Strings.getLocalizationsFull();

            if (Main.curLangIdx > -1) {
                loadStrings(1);
            }
        }

        if (Main.LANG_NUM > 1) {
            // This relies on onlineButtonNotExist already being set by init().
            IconMenu.addSubItem(4 - onlineButtonNotExist, 22, 24);
        }

        if (Main.LANG_NUM > 1 && Main.curLangIdx == -1) {
            setMenuMultiLang();
            state = 61;
        } else {
            vmestoSOUND_Q();
        }
    }

    private void toSoundQ() {
        setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
        setWindowDialog(dialog, StringManager.getProperty("SOUNDQ"));

        // Keep this order: state is parked at -1 while ScreenCanvas.novInit() runs, and 35 is set
        // only after it returns.
        state = -1;
        ScreenCanvas.novInit();
        state = 35;
    }

    public void toHybridFullChangeQ() {
        setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
        setWindowDialog(dialog, StringManager.getProperty("FULL_HYBRID_Q", ""));
        state = 78;
    }

    public void toMoreGameQ() {
        setWindow(0, ScreenCanvas.height >> 2, ScreenCanvas.width, ScreenCanvas.height >> 1);
        setWindowDialog(dialog, StringManager.getProperty("TOMG", ""));
        state = 79;
    }

    public void init() throws IOException {
        nNotRotate = StringManager.getProperty("ORIENT", 0);

        ScreenCanvas.width = Main.libCanvas.getWidth();
        ScreenCanvas.height = Main.libCanvas.getHeight();


        // && binds tighter than ||, so orientation is wrong when ORIENT 1 meets a landscape screen
        // or ORIENT 2 meets a portrait one. ORIENT 0 never sets the flag.
        if (nNotRotate == 1 && ScreenCanvas.width > ScreenCanvas.height || nNotRotate == 2 && ScreenCanvas.width < ScreenCanvas.height) {
            bWrongOrient = true;
        }

        // Both sizes are reset before the wait, so only a size change reported during the wait
        // triggers processSizeChanging below.
        iSizeChangedW = iSizeChangedH = -1;
        iLastSizeChangingW = ScreenCanvas.width;
        iLastSizeChangingH = ScreenCanvas.height;


        try {
            imgSplash = Image.createImage("/prov.png");
        } catch (IOException e) {
            try {
                imgSplash = Image.createImage("/prov.jpg");
            } catch (IOException ex) {
                System.out.println("prov - image not found");
            }
        }
        // Each splash is optional. png is tried before jpg, and a found image is shown under state
        // 6 for one second.
        if (imgSplash != null) {

            state = 6;

            Main.libCanvas.redraw();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
        // Clear the first splash before trying prov2, or a missing prov2 would show prov a second
        // time.
        imgSplash = null;

        try {
            imgSplash = Image.createImage("/prov2.png");
        } catch (IOException e) {
            try {
                imgSplash = Image.createImage("/prov2.jpg");
            } catch (IOException ex) {
                System.out.println("prov2 - image not found");
            }
        }
        if (imgSplash != null) {
            state = 6;

            Main.libCanvas.redraw();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }

        imgSplash = null;
        System.gc();

        state = 0;

        // Wait until the device is turned to the required orientation
        if (nNotRotate != 0) {
            // This spins until bWrongOrient is cleared outside this method. It redraws every 10
            // ms, and any Throwable is swallowed so the wait keeps going.
            while (bWrongOrient) {
                try {
                    Main.libCanvas.redraw();
                    Utils.sleep(10);
                } catch (Throwable e) {
                }
            }

            // Both dimensions must have been reported. A single -1 skips the resize.
            if (iSizeChangedW != -1 && iSizeChangedH != -1) {
                processSizeChanging();
            }
        }

        ticks = 0;
        long time = System.currentTimeMillis();

        getRealPath(ScreenCanvas.width, ScreenCanvas.height);

        try {
            InputStream is;
            // Screen index -1, 2 or 6 reads the root common.dat. Any other index reads from its
            // own folder, for example 3 gives "3/common.dat".
            if (indexSCR == -1 || indexSCR == 2 || indexSCR == 6) {
                is = Utils.getResourceAsStream(COMMON_FILE);
            } else {
                is = Utils.getResourceAsStream(indexSCR + COMMON_FILE);
            }

            DataInputStream source = new DataInputStream(is);

            // Both readers consume the same stream in sequence, so this order must match the file
            // layout.
            Engine.init(source);
            VectorAnimation.init(source);

            Utils.closeInputStream(source);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        clockVectAnim = new VectorAnimation(1893);

        state = 47;
        Animation.init(ANIM_FILE, 0);


        try {
            // Package 10 is loaded only for the intro animation and unloaded right after it. On
            // failure the startup continues without the intro.
            Animation.init(ANIM_FILE, 10);
            anim = new Animation(10240);
            anim.playOnce = true;

            state = 36;
            while (anim.play) {
                Main.libCanvas.redraw();
                time = System.currentTimeMillis() - time;
                // Frames are paced to 40 ms, about 25 per second. A frame that took 15 ms sleeps
                // 25 ms.
                if (time < 40) {
                    try {
                        Thread.sleep(40 - time);
                    } catch (Exception e) {
                    }
                }
                time = System.currentTimeMillis();
            }
            anim = null;
            Animation.unloadPackage(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // state 47 is restored even when the intro threw.
        state = 47;
        Main.libCanvas.redraw();

        HCLib.setDelay(585231, 601172);

        ScreenCanvas.initLIB();

        getRealPathJst();

        HCLib.setDebugDefenceEnabled(StringManager.getProperty("DBGDEF", false));

        Strings.activateLocalization(-1);

        HCLib.ready();

        appPlatform = HCLib.getPlatform();

        // ECAP is honoured only on platform 1.
        orangeECAP = (appPlatform == 1) && StringManager.getProperty("ECAP", false);
        hasStylus = Strings.getProperty("TS", false);

        supportEnabled = Strings.getProperty("SPRT", false);

        Main.version = HCLib.getAppVersion() + " (" + HCLib.getProviderID() + ")";

        Kbd.KEY_LEFTSOFT = Strings.getProperty("LSK1", -6);
        Kbd.KEY_LEFTSOFT2 = Strings.getProperty("LSK2", -6);
        Kbd.KEY_RIGHTSOFT = Strings.getProperty("RSK1", -7);
        Kbd.KEY_RIGHTSOFT2 = Strings.getProperty("RSK2", -7);
        Kbd.KEY_MIDDLESOFT = StringManager.getProperty("MSK", 0);

        // CMDLSTNR 1 overrides the primary soft keys with fixed codes. LSK2 and RSK2 keep their
        // property values.
        if (Strings.getProperty("CMDLSTNR", 0) == 1) {
            Kbd.KEY_LEFTSOFT = -6;
            Kbd.KEY_RIGHTSOFT = -7;
            Kbd.KEY_MIDDLESOFT = 0;

            Main.libCanvas.enableCommandListener();
        }

        initFont();
        resetScores();

        String[] nosdAll = new String[]{"/noises/menu", "/noises/map", "/noises/bonus_pickup",
                "/noises/enemy_melee_attack", "/noises/enemy_distant_shot", "/noises/drako_hit",
                "/noises/netop_scream", "/noises/netop_dead", "/noises/drako_dead",
                "/noises/ghost_hit", "/noises/ghost_dead", "/noises/drakula_death",
                "/noises/enemy_dies", "/noises/headthrow", "/noises/jump_on_enemy",
                "/noises/big_drako", "/noises/level_complete", "/noises/drakula_laughs", "/noises/button",
                "/noises/object_fall", "/noises/spikes", "/noises/coins", "/noises/perk_ready", "/noises/fireball",
                "/noises/jump_on_obstacle", "/noises/objects_appear", "/noises/rolling_stones",
                "/noises/appeared_on_checkpoint", "/noises/advice", "/noises/text", "/noises/menu_click", "/noises/points",
                "/noises/achievement", "/noises/statistics", "/noises/castle", "/noises/cave", "/noises/forest",
                "/noises/bonus", "/noises/boss"};
        String[] nosdMusic = new String[]{"/noises/menu", "/noises/map", "/noises/castle", "/noises/cave",
                "/noises/forest", "/noises/bonus", "/noises/boss"};
        String[] nosdCriticalOnly = new String[]{"/noises/menu", "/noises/map", "/noises/castle", "/noises/cave",
                "/noises/forest", "/noises/bonus", "/noises/boss", "/noises/level_complete","/noises/drako_dead"};

        // On A501 only music plus the level_complete and drako_dead noises are loaded. With
        // onlyMusic, just the seven music tracks are loaded.
        if (A501) {
            soundManager = new SoundManager(Main.self, Main.libCanvas,
                     nosdCriticalOnly,
                    StringManager.getProperty("SMTYPE", 0), false);
        } else {
            soundManager = new SoundManager(Main.self, Main.libCanvas,
                    onlyMusic ? nosdMusic : nosdAll,
                    StringManager.getProperty("SMTYPE", 0), false);
        }


        // Инициализация SoundManager'а

        soundManager.setPriority(StringManager.getProperty("SOUND_PRIORITY"));
        SoundManager.SoundIsOn = true;

        vibroClickDelay = StringManager.getProperty("VCLCK", 50);

        // VIBRA 0 sets vibraOn to -1, which also removes the vibration menu item below. Otherwise
        // vibration turns on only if vibraOn is still 1.
        if (StringManager.getProperty("VIBRA", 0) == 0) {
            vibraOn = -1;
            SoundManager.VibraIsOn = false;
        } else {
            if (vibraOn == 1) {
                SoundManager.VibraIsOn = true;
            }
        }

        try {
            loadCommon();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // time now holds the timestamp of the last intro frame, or the start time if no frame ran.
        // Loading therefore lasts at least 1500 ms past that point; for example, 600 ms elapsed
        // means an extra 900 ms sleep.
        time = System.currentTimeMillis() - time;
        if (time < 1500L) {
            try {
                Thread.sleep(1500 - time);
            } catch (InterruptedException e) {
            }
        }
        System.gc();

        // Multiplication binds before the shift, so this is 1.5 font heights. A 16-pixel font
        // gives 24.
        MENU_ITEM_H = fontStd.getHeight() * 3 >> 1;
        dialog = new Dialog();
        dialog2 = new Dialog();
        // Hit-area ids used below, 25, 26 and 75, must stay under 76.
        areas = new long[76];


        initDimensions();


        if (typeJst == 2) {
            jstImg = loadImage(otherPath + "jstk");
            jstFireImg = loadImage(otherPath + "jstk_f");
            jstStrikeImg = loadImage(otherPath + "jstk_s");

            if (ScreenCanvas.width >= 1024) {
                jstDownImg = loadImage(otherPath + "jst_niz");
            }

            JSTH = jstImg.getHeight();

            // Only heights 63, 95 and 126 have tuned offsets. Any other height keeps the current
            // values, which start as the 63 set.
            if (JSTH == 63) {
                JSTHDOWN = 25;
                JSTDX0 = 32;
                JSTDX1 = 11;
            } else if (JSTH == 95) {
                JSTHDOWN = 38;
                JSTDX0 = 46;
                JSTDX1 = 17;
            } else if (JSTH == 126) {
                JSTHDOWN = 50;
                JSTDX0 = 60;
                JSTDX1 = 22;
            }

            int wSoft = jstImg.getWidth();
            xCenJst = wSoft >> 1;
            JSTW2 = wSoft >> 1;
            // The joystick centre sits on the bottom edge. On screens 1024 or wider it is lifted
            // by the image height to make room for the down button.
            yCenJst = ScreenCanvas.height;

            if (ScreenCanvas.width >= 1024) {
                yCenJst = ScreenCanvas.height - (jstImg.getHeight());
            }

            wFireStrikeButton = jstFireImg.getWidth();

            int xCenAfterFire = (Math.max(SOFT_W, wFireStrikeButton));
            int yCenAfterFire = (Math.max(SOFT_H, wFireStrikeButton));

            // Example: a 320x240 screen with SOFT_W 40, SOFT_H 30 and a 50-pixel button gives fire
            // at (295, 115) and strike at (245, 215).
            xCenFire = ScreenCanvas.width - (xCenAfterFire >> 1);
            yCenFire = ScreenCanvas.height - (yCenAfterFire) - ((yCenAfterFire) << 1) + (wFireStrikeButton >> 1);

            xCenStrike = xCenFire - (xCenAfterFire);
            yCenStrike = ScreenCanvas.height - (yCenAfterFire >> 1);

            // Slots 0 to 8 serve joystick type 2. Slot 8 stays null below 1024 pixels width.
            jstTutor[0] = loadImage(otherPath + "zel_verh");
            jstTutor[1] = loadImage(otherPath + "zel_verh");
            jstTutor[2] = loadImage(otherPath + "zel_levo");
            jstTutor[3] = loadImage(otherPath + "zel_pravo");

            jstTutor[4] = loadImage(otherPath + "zel_levo_v");
            jstTutor[5] = loadImage(otherPath + "zel_pravo_v");

            jstTutor[6] = loadImage(otherPath + "zel_f");
            jstTutor[7] = loadImage(otherPath + "zel_s");

            if (ScreenCanvas.width >= 1024) {
                jstTutor[8] = loadImage(otherPath + "zel_niz");
            }

        }

        // Type 3 assets are loaded only while multitouch is not disabled. They fill tutor slots 9
        // to 11.
        if (!ScreenCanvas.disabledMT) {
            if (typeJst == 3) {

                jstTutor[9] = loadImage(otherPath + "jstk_f_akt");
                jstTutor[10] = loadImage(otherPath + "jstk_s_akt");
                jstTutor[11] = loadImage(otherPath + "jstk_verh_akt");

                jstImg = loadImage(otherPath + "jstk_big");
                jstSmallImg = loadImage(otherPath + "jstk_small");
                jstFireImg = loadImage(otherPath + "jstk_f");
                jstStrikeImg = loadImage(otherPath + "jstk_s");

                jstUpImg = loadImage(otherPath + "jstk_verh");
            }
        }

        perkButtonAnim = new Animation(Settings.A_GET_PERK);

        // Shuffle the minigame order within each group
        for (int i = 0; i < MINIGAMES.length; ++i) {
            int n = MINIGAMES[i].length;
            for (int j = 0; j < n; ++j) {
                int r = Utils.getRandomInt(0, n - 1);
                int t = MINIGAMES[i][j];
                MINIGAMES[i][j] = MINIGAMES[i][r];
                MINIGAMES[i][r] = t;
            }
        }

        loadBack();

        // Touch-only devices get pack -1, and no minigame selector is created for them.
        int packName = (hasStylus && !keyboardPlusStylus) ? -1 : 12290;
        if (packName != -1) {
            minigameSelector = new Animation(12295);
        }

        miniGamesButtonWidth = Animation.getWidth(12294, 0);
        miniGamesButtonHeight = Animation.getHeight(12294, 0);

        setMiniGamesWindow(true);

        // Landscape reserves three quarters of SOFT_H, rounded down first. SOFT_H 30 gives 21.
        if (ScreenCanvas.width < ScreenCanvas.height) {
            IconMenu.reset(SOFT_W, 0, viewW - (SOFT_W << 1), viewH - SOFT_H, 12289, packName);
        } else {
            IconMenu.reset(SOFT_W, 0, viewW - (SOFT_W << 1), viewH - (SOFT_H >> 2) * 3, 12289, packName);
        }

        IconMenu.addItem(0, 0);
        IconMenu.addItem(1, 1);
        IconMenu.addItem(2, 2);

        // Without the online item, every later menu position shifts down by one. That is why
        // settings sub-items use 4 - onlineButtonNotExist.
        onlineButtonNotExist = !needOnlineButton() ? 1 : 0;
        if (onlineButtonNotExist == 0) {
            IconMenu.addItem(3, 3);
        }

        IconMenu.addItem(4, 4);

        IconMenu.addSubItem(0, 5, 5);


        IconMenu.addSubItem(0, 6, 6);


        IconMenu.addSubItem(0, 7, 7);


        isMoreGame = Profile.active.isMoreGamesURLAvailable();

        // Keyboard devices get More Games as a menu entry. Stylus devices get screen hit areas
        // instead.
        if (!hasStylus) {
            if (isMoreGame) {
                IconMenu.addSubItem(0, 17, 17);
            }
        } else {
            int r[] = Animation.getRect(Settings.A_MENU_BUTTONS, 16);
            addArea(AR_SHOP, 0, 0, r[2], r[3]);

            if (orangeECAP) {
                orangeFullVersion = loadImage(orangePath + "button1");
                int w = orangeFullVersion.getWidth();
                int h = orangeFullVersion.getHeight();

                if (isMoreGame) {
                    orangeMoreGames = loadImage(orangePath + "button2");
                    addArea(AR_MOREGAMES, ScreenCanvas.width - w, 0, w, h);
                }

                if (HCLib.isDemoVersion()) {
                    // Area 75 sits one button width left of area 26, and both use the button1
                    // size.
                    addArea(AR_FULLVER, ScreenCanvas.width - w - w, 0, w, h);
                }
            } else {
                if (isMoreGame) {
                    int[] rt = Animation.getRect(Settings.A_MENU_BUTTONS, 17);
                    addArea(AR_MOREGAMES, ScreenCanvas.width - rt[2], 0, rt[2], rt[3]);
                }

            }
        }

        IconMenu.addSubItem(1, 8, 8);
        IconMenu.addSubItem(1, 9, 9);
        IconMenu.addSubItem(1, 10, 10);

        IconMenu.addSubItem(4 - onlineButtonNotExist, 18, 18);

        if (vibraOn != -1) {
            IconMenu.addSubItem(4 - onlineButtonNotExist, 19, 20);
        }

        IconMenu.addSubItem(4 - onlineButtonNotExist, 20, 22);

        // Platform 1 shows item 24 with an icon chosen by fullGraph. Other platforms show clear
        // progress only when the profile allows it.
        if (appPlatform == 1) {
            IconMenu.addSubItem(4 - onlineButtonNotExist, 24, fullGraph ? 27 : 28);
        } else if(Profile.active.clearProgressButton) {
            IconMenu.addSubItem(4 - onlineButtonNotExist, 23, 26);
        }


        String s = Utils.getAppProperty("HC-MP-suffix");
        String isAdditional = s != null ? (" " + s) : "";

        // A demo version turns support off whatever SPRT says.
        if (HCLib.isDemoVersion()) {
            supportEnabled = false;
        }

        ServerAd.init(0, 0, 2, 10L, 1L, 1, 5, false, true, 0, 0);
        ServerAd.init(1, 0, 2, 10L, 1L, 1, 5, false, true, 0, 0);

        initJst();
    }

    public static void deinit() {
        // After destroy the manager is dropped, so a second call does nothing. If destroy throws,
        // the error is ignored and the field keeps the instance.
        try {
            if (soundManager != null) {
                soundManager.destroy();
                soundManager = null;
            }

        } catch (Exception e) {
        }

    }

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
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_SHOP, 0);
               // On platform 1 this right-corner frame is never drawn in the main menu.
               if (appPlatform != 1)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_EXIT, 0);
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
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_BACK, 0);
               if (state == 4) {
                  if (supportEnabled)
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_MINIGAMES, 0);
                  // The left-corner frame needs both defAbout and defAboutLeft. It is drawn after
                  // the support frame at the same spot.
                  if (defAbout && defAboutLeft)
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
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
                  // Keys 0, 4 and 5 all light hint slot 0. Slot 7 (strike) lights for dragon types 2
                  // and 3, and slot 6 (fire) only for type 3, matching which action buttons those
                  // dragons get.
                  if (keys[0] || keys[4] || keys[5])
                     hintKeys[0] = true;
                  if (keys[7] && (Profile.active.dragonType == 2 || Profile.active.dragonType == 3))
                     hintKeys[7] = true;
                  if (keys[6] && Profile.active.dragonType == 3)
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
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_MENU_ICON, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               break;
            }

            case 10: {
               graphics.setColor(5024255);
               g_fillRect(graphics, 0, 0, ScreenCanvas.width, ScreenCanvas.height);
               drawWindow(graphics);
               // The bar sits one and a half frame heights above the window height. With a frame
               // height of 20 and wndH 200, barY is 200 - 20 - 10 = 170.
               int barY =
                  wndH - Animation.getHeight(Settings.A_GUI2, GUI2_LOAD_L) - (Animation.getHeight(Settings.A_GUI2, GUI2_LOAD_L) >> 1);
               Animation.drawFrame(graphics, LOAD_PAD_X, barY, Settings.A_GUI2, GUI2_LOAD_L, 2);
               // The bar is assembled from a left cap, NUM_LOAD_PARTS middle pieces each
               // LOAD_PART_MW wide, and a right cap placed after the last piece.
               int partX = LOAD_PAD_X + LOAD_PART_LW;
               for (int part = 0; part < NUM_LOAD_PARTS; part++) {
                  Animation.drawFrame(graphics, partX, barY, Settings.A_GUI2, GUI2_LOAD_M, 2);
                  partX += LOAD_PART_MW;
               }
               Animation.drawFrame(graphics, partX, barY, Settings.A_GUI2, GUI2_LOAD_R, 2);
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
               Animation.drawFrame(graphics, baloonX, BALOON_Y, Settings.A_GUI, GUI_BALOON_UL, 0);
               Animation.drawFrame(graphics, baloonX + baloonW, BALOON_Y, Settings.A_GUI, GUI_BALOON_UR, 0);
               Animation.drawFrame(graphics, baloonX + baloonW, BALOON_Y + BALOON_H, Settings.A_GUI, GUI_BALOON_DR, 0);
               Animation.drawFrame(graphics, baloonX, BALOON_Y + BALOON_H, Settings.A_GUI, GUI_BALOON_DL, 0);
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
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_MENU_LEFT, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_BACK, 0);
               break;
            }

            case 14: {
               drawScores(graphics, false);
               drawWindow(graphics);
               drawMenuSelector(graphics, dialog);
               dialog.draw(graphics);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 15: {
               // While toProcess is set the frame is skipped entirely, leaving the previous
               // picture on screen.
               if (toProcess)
                  return;
               drawTreasury(graphics);
               if (YourCraftProfile.isEnabled())
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_MINIGAMES, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_BACK, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_BACK, 0);
               break;
            }

            case 17:
            case 18: {
               drawShopBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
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
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 20:
            case 21:
            case 22: {
               drawShopBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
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
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_BACK, 0);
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
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_MINIGAMES, 0);
                  else
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_TREASURY, 0);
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
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_BACK, 0);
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
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               break;
            }

            case 30: {
               drawBack(graphics);
               drawWindow(graphics, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
               fontDialog.drawString(graphics, StringManager.getProperty("MINIGAME"), ScreenCanvas.width >> 1, WND_TAB, 17);
               drawStatLines(graphics);
               if (statIsShown)
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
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
               graphics.setClip(dialog2.x + 5, frameY, dialog2.w + 1 - 10, frameH);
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
                     graphics.setClip(dialog2.x + 5, frameY, dialog2.w + 1 - 10, frameH);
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
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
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
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 34: {
               Animation.globalPlay = false;
               drawGame(graphics);
               Animation.globalPlay = true;
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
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
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               break;
            }

            case 38: {
               drawMap(graphics);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 39: {
               drawProfiles(graphics);
               drawDialogArrows(graphics, dialog);
               if (hasStylus) {
                  // The new-profile frame is drawn only while fewer than five profiles exist.
                  if (ProfileManager.getProfileQty() < 5 && ProfileManager.getProfileQty() < 20)
                     Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_PLUS, 0);
                  // The clear-progress button is drawn only with a stylus on platform 1.
                  if ((Profile.active.clearProgressButton) && appPlatform == 1)
                     Animation
                     .drawFrame(graphics, ScreenCanvas.width >> 1, ScreenCanvas.height - (SOFT_H >> 1), 12289, 26,
                                1);
               } else
                  Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_MENU_LEFT, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_BACK, 0);
               break;
            }

            case 40: {
               drawBack(graphics);
               drawWindow(graphics);
               drawMenuSelector(graphics, dialog2);
               dialog2.draw(graphics);
               drawDialogArrows(graphics, dialog2);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 41: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 42: {
               drawShopBack(graphics);
               drawWindow(graphics);
               dialog.draw(graphics);
               drawScrollBar(graphics, dialog);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               // The right corner frame always shows in state 54, in state 53 only with
               // needCancelButton, and never in state 80.
               if (state == 54)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               if (state == 53 && needCancelButton)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 56: {
               drawBack(graphics);
               drawWindow(graphics);
               drawMenuSelector(graphics, dialog);
               dialog.draw(graphics);
               drawDialogArrows(graphics, dialog);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 57: {
               drawShopBack(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               Animation.drawFrame(graphics, rankX, rankY + treasuryRankY, 14338, rankFrame, 1);
               drawStars(graphics, rankX, rankY);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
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
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               break;
            }

            case 59: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               drawScrollBar(graphics, dialog2);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 60:
            case 77: {
               drawBack(graphics);
               drawWindow(graphics);
               dialog2.draw(graphics);
               drawScrollBar(graphics, dialog2);
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 61: {
               drawMultiLang(graphics);
               // The right corner frame waits until a language has been selected.
               if (Main.curLangIdx > -1)
                  Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_BACK, 0);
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
               Animation.drawFrame(graphics, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);
               break;
            }

            case 76: {
               drawScores(graphics, true);
               Animation.drawFrame(graphics, 0, ScreenCanvas.height, Settings.A_GUI, GUI_OK, 0);
               break;
            }
         }
      }
   }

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
                    byte music = lastMusic;
                    stopMusic(music);
                    Utils.sleep(100);
                    playMusic(music, -1);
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
                if ((hasStylus && stylusPressedIn(AR_SHOP)) || ((!hasStylus || keyboardPlusStylus) && Kbd.softLeft)) {
                    Kbd.softLeft = false;
                    Kbd.stylus = 0;
                    shopBackToMainMenu = true;
                    getPricesFromCfg();
                    setShop();
                    Utils.track("/ShopView");
                    state = 16;
                    break;
                }
                if (hasStylus && isMoreGame && stylusPressedIn(AR_MOREGAMES)) {
                    Kbd.releaseKeys();
                    if (orangeECAP) {
                        toMoreGameQ();
                        break;
                    }
                    toMoreGameQ();
                    break;
                }
                if (hasStylus && orangeECAP && stylusPressedIn(AR_FULLVER)) {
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
                            for (int i = 0; i < NUM_RANKS; i++) {
                                ranksAfterLevel[i] = 0;
                            }
                            if (!Profile.active.getAchievement(RANK_BUY_N_CHECKPOINTS) && Profile.active.numBoughtCheckpoints >= RANK_BUY_N_CHECKPOINTS_PARAM) {
                                Profile.active.addAchievement(RANK_BUY_N_CHECKPOINTS);
                                ranksAfterLevel[RANK_BUY_N_CHECKPOINTS] = 1;
                            }
                            if (!Profile.active.getAchievement(RANK_N_INVITATIONS) && Profile.active.numInvitations >= RANK_N_INVITATIONS_PARAM) {
                                Profile.active.addAchievement(RANK_N_INVITATIONS);
                                ranksAfterLevel[RANK_N_INVITATIONS] = 1;
                            }
                            if (!Profile.active.getAchievement(RANK_ALL_RANKS)) {
                                int achievedCount = 0;
                                // The count covers all 40 slots. Slot 22 is known to be unset
                                // here, so a count of 39 means every other achievement is held.
                                for (int i = 0; i < NUM_RANKS; i++) {
                                    achievedCount += Profile.active.getAchievement(i) ? 1 : 0;
                                }
                                if (achievedCount == 39) {
                                    Profile.active.addAchievement(RANK_ALL_RANKS);
                                    ranksAfterLevel[RANK_ALL_RANKS] = 1;
                                }
                            }
                            backToMenu = true;
                            rankFrame = getRankFrame();
                            if (rankFrame > -1) {
                                setNewRankScreen();
                                playSound(SOUND_achievement);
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
                                playMusic(SOUND_menu, -1);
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
                        playSound(SOUND_statistics);
                        state = 30;
                        break;
                    }
                    prepareStatOk();
                    playSound(SOUND_statistics);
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
                            if (Kbd.stylusIn(AR_LEFT)) {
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
                            if (Kbd.stylusIn(AR_RIGHT)) {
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
                            if (Kbd.stylusIn(AR_DOWN) || (ScreenCanvas.width >= 1024 && Kbd.stylusIn(AR_DOWN_DOP))) {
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
                                if (Kbd.stylusIn(AR_STAR)) {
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
                                if (Kbd.stylusIn(AR_FIRE)) {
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
                                if (Kbd.stylusIn(AR_UP)) {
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
                                if (Kbd.stylusIn(AR_UPLEFT)) {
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
                                if (Kbd.stylusIn(AR_UPRIGHT)) {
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
                                if (Kbd.stylusIn(AR_FIRE)) {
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
                    } else if (Kbd.stylus == 1 && Kbd.stylusIn(AR_PERK) && perksScreenToVisit > 0) {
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
                        playSound(SOUND_perk_ready);
                        perkButtonY = PERK_BUTTON_START_Y;
                        if (!Profile.active.perkTipShown) {
                            dialog.set(BALOON_TEXT_X, TIP_TEXT_Y, BALOON_TEXT_W, viewH, StringManager.getProperty("TIP_PERKS"), 1, fontDialog, fontDialog);
                            playSound(SOUND_advice);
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
                        int[] perksToSelectFrom = new int[NUM_PERKS];
                        int counter = 0;
                        for (int i = 0; i < NUM_PERKS; i++) {
                            // A zero entry in perks marks a perk that is not running, so only
                            // those are collected as candidates.
                            if (perks[i] == 0) {
                                counter++;
                                perksToSelectFrom[counter - 1] = i;
                            }
                        }
                        // shuffle the free perks
                        for (int i = 0; i < counter - 1; i++) {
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
                        for (int i = 0; i < perksToChoose.length; i++) {
                            perksToChoose[i] = perksToSelectFrom[i];
                        }
                    }
                    setWindow(0, 0, ScreenCanvas.width, MENU_ITEM_H * 5);
                    dialog.set(getWndTextX(wndX), getWndTextY(wndY), getWndTextW(wndW), MENU_ITEM_H * 3, null, 1, fontStd, fontGray);
                    for (int i = 0; i < perksToChoose.length; i++) {
                        dialog.addMenuItem(StringManager.getProperty("PERK" + perksToChoose[i]), perksToChoose[i]);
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
                        playSound(SOUND_statistics);
                        state = 30;
                    } else if (levelFlag == 1) {
                        prepareStatOk();
                        playSound(SOUND_statistics);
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
                            playSound(SOUND_statistics);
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
                } else if (stylusPressedIn(AR_ALPHABET)) {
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
                    playSoundKakMusic(SOUND_text, -1);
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
                if (Kbd.softLeft || stylusPressedIn(AR_BALOON_CANCEL)) {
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
                } else if (Kbd.softRight || Kbd.down || Kbd.right || Kbd.fire || stylusPressedIn(AR_BALOON_OK)) {
                    Kbd.fire = false;
                    Kbd.right = false;
                    Kbd.down = false;
                    Kbd.softRight = false;
                    Kbd.stylus = 0;
                    // A key turns to the next three-line page of the current phrase. After the
                    // last page, the next pair of phrases follows.
                    if (startLine + 3 < dialog2.numLines) {
                        playSoundKakMusic(SOUND_text, -1);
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
                        playSoundKakMusic(SOUND_text, -1);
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
                    for (int i = 0; i < NUM_RANKS; i++) {
                        ranksAfterLevel[i] = 0;
                    }
                    boolean allPaid_my = true;
                    // Achievement 16 needs the first four paid_my flags set.
                    for (int i = 0; i < 4; i++) {
                        if (!Profile.active.paid_my[i]) {
                            allPaid_my = false;
                        }
                    }
                    if (allPaid_my && !Profile.active.getAchievement(RANK_ALL_SHOP_UNLOCKED)) {
                        Profile.active.addAchievement(RANK_ALL_SHOP_UNLOCKED);
                        ranksAfterLevel[RANK_ALL_SHOP_UNLOCKED] = 1;
                    }
                    boolean allBought_my = true;
                    for (int i = 0; i < NUM_MINIGAMES; i++) {
                        // Achievement 17 needs all five bits of category 4.
                        if (!getCategoryBit(CATEGORY_MINIGAMES, i)) {
                            allBought_my = false;
                            break;
                        }
                    }
                    if (allBought_my && !Profile.active.getAchievement(RANK_ALL_MINIGAMES_UNLOCKED)) {
                        Profile.active.addAchievement(RANK_ALL_MINIGAMES_UNLOCKED);
                        ranksAfterLevel[RANK_ALL_MINIGAMES_UNLOCKED] = 1;
                    }
                    if (!Profile.active.getAchievement(RANK_N_BUY) && Profile.active.numBoughts >= RANK_N_BUY_PARAM) {
                        Profile.active.addAchievement(RANK_N_BUY);
                        ranksAfterLevel[RANK_N_BUY] = 1;
                    }
                    if (!Profile.active.getAchievement(RANK_BUY_N_CHECKPOINTS) && Profile.active.numBoughtCheckpoints >= RANK_BUY_N_CHECKPOINTS_PARAM) {
                        Profile.active.addAchievement(RANK_BUY_N_CHECKPOINTS);
                        ranksAfterLevel[RANK_BUY_N_CHECKPOINTS] = 1;
                    }
                    if (!Profile.active.getAchievement(RANK_N_INVITATIONS) && Profile.active.numInvitations >= RANK_N_INVITATIONS_PARAM) {
                        Profile.active.addAchievement(RANK_N_INVITATIONS);
                        ranksAfterLevel[RANK_N_INVITATIONS] = 1;
                    }
                    // Achievement 22 is granted once the other 39 are held. It is counted after
                    // the checks above, so one earned on this same exit counts toward it.
                    if (!Profile.active.getAchievement(RANK_ALL_RANKS)) {
                        int achievedCount = 0;
                        for (int i = 0; i < NUM_RANKS; i++) {
                            achievedCount += Profile.active.getAchievement(i) ? 1 : 0;
                        }
                        if (achievedCount == 39) {
                            Profile.active.addAchievement(RANK_ALL_RANKS);
                            ranksAfterLevel[RANK_ALL_RANKS] = 1;
                        }
                    }
                    // A frame above -1 means newly earned ranks to show. The shop is left only
                    // after that screen (state 57) is done.
                    rankFrame = getRankFrame();
                    if (rankFrame > -1) {
                        setNewRankScreen();
                        playSound(SOUND_achievement);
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
                    int tappedCategory = -1;
                    if (Kbd.stylusIn(AR_SHOP_NECK)) {
                        tappedCategory = SHOP_NECK;
                    } else if (Kbd.stylusIn(AR_SHOP_COLOR)) {
                        tappedCategory = SHOP_COLOR;
                    } else if (Kbd.stylusIn(AR_SHOP_MINIGAMES)) {
                        tappedCategory = SHOP_MINIGAMES;
                    } else if (Kbd.stylusIn(AR_SHOP_HEAD)) {
                        tappedCategory = SHOP_HEAD;
                    } else if (Kbd.stylusIn(AR_SHOP_TAIL)) {
                        tappedCategory = SHOP_TAIL;
                    }
                    if (tappedCategory > -1) {
                        // The first tap on a tab only switches to it. A fresh press (stylus 1) on
                        // the tab that is already active opens it, like fire.
                        if (activeCategory != tappedCategory) {
                            activeCategory = tappedCategory;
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
                                    playSound(SOUND_points);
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
                                    Animation.init(ANIM_FILE, 5);
                                }
                                upgradeAnim = new Animation(5139);
                            } else if (Profile.active.dragonType == 2) {
                                if (!Animation.isLoaded(6)) {
                                    state = 47;
                                    Animation.init(ANIM_FILE, 6);
                                }
                                upgradeAnim = new Animation(6166);
                            } else {
                                if (!Animation.isLoaded(7)) {
                                    state = 47;
                                    Animation.init(ANIM_FILE, 7);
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
                        Animation.init(ANIM_FILE, 15);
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
                    for (int i = 0; i < NUM_MINIGAMES; i++) {
                        if (stylusPressedIn(i + AR_MINIGAME0)) {
                            miniGameSelectorPos = i;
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
                        Animation.init(ANIM_FILE, 15);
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
                        if (Main.curLangIdx != Profile.active.curLangIdx && Main.curLangIdx != -1 && Main.multiLangInited) {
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
                    playSound(SOUND_statistics);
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
                    playSound(SOUND_statistics);
                    state = 29;
                } else if (Kbd.softRight || stylusPressedIn(1)) {
                    Kbd.releaseKeys();
                    Kbd.stylus = 0;
                    prepareStatGameOver();
                    playSound(SOUND_statistics);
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
                    setSendingDlgInDialog2();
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
                // The arrays are allocated before the submit and the fetch, because both the sync
                // path and the async result in state 9 fill them in place.
                globalNames = new String[10];
                globalScores = new int[10];
                globalPlaces = new int[10];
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
                    playSound(SOUND_statistics);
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
                    playSound(SOUND_statistics);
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
                    playMusic(SOUND_menu, -1);
                    break;
                case 5:
                    gameMusic();
                    break;
                case 27:
                    playMusic(SOUND_menu, -1);
                    break;
                case 38:
                    // On this device the previous sound is stopped 50 ms before the map music
                    // starts.
                    if (NokiaN8) {
                        soundManager.stop();
                        Utils.sleep(50);
                    }
                    playMusic(SOUND_map, -1);
                    break;
                default:
                    break;
            }
        }
    }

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
				levelName = MINIGAME_FILE + (Game.currentLevel < 10 ? "0" : "") + Game.currentLevel;
			} else {
				Utils.track((Game.buttonPlay ? "/StartCampLevel" : "/StartMissionLevel") + (Game.currentLevel + 1));
				levelName = LEVEL_FILE + Game.currentLevel;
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
						if (!Animation.isLoaded(id)) Animation.init(ANIM_FILE, id);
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
				Animation.drawFrame(g, 0, 0, Settings.A_GUI2, GUI2_UPGRADE_BAR, 2);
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
						Settings.A_GUI, GUI_STAT_HEALTH, 0);
			} else {
				g.setColor(0);
				g_fillRect(g, Game.livesX + length, Game.livesY, Game.livesW - length, Game.livesH);
			}

			if (Game.leftTalkAnim == null && Game.dragonObj.lives > 0) {
				Animation.drawFrame(g, 0, 0, Game.headAnimId, 0, Game.dragonPal);
			}
		}

		if (Game.targetIcons[0] != -1) {
			Animation.drawFrame(g, Game.centerX, 0, Settings.A_GUI2, GUI2_LEVEL_TARGET, 2);

			int y = Game.TARGET_ICON_Y;
			for (int i = 0; i < Game.targetIcons.length; i++) {
				// The list ends at the first -1. Only icons 7 to 10 get a counter next to them.
				if (Game.targetIcons[i] == -1) break;
				Animation.drawFrame(g, Game.centerX, y, Settings.A_GUI, Game.targetIcons[i], 0);
				if (MyUtils.betweenEq(Game.targetIcons[i], GUI_TIME, GUI_ENEMIES)) {
					final String text;
					switch (Game.targetIcons[i]) {
						case GUI_TIME:
							// Assumes 25 timer ticks per second. For example, 1875 ticks is 75
							// seconds, shown as "1:15".
							final int levelSeconds = Game.levelTimer / 25;
							final int levelMinutes = levelSeconds / 60;
							int leftOverSeconds = levelSeconds % 60;
							text = levelMinutes + ":" + ((leftOverSeconds < 10) ? "0" : "") + leftOverSeconds;
							break;
						case GUI_AMULET:
							text = Game.levelAmulets + "/" + Game.levelTotalAmulets;
							break;
						case GUI_TABLES:
							text = Game.levelTables + "/" + Game.levelTotalTables;
							break;
						case GUI_ENEMIES:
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
				Animation.drawFrame(g, ScreenCanvas.width, 0, Settings.A_GUI2, GUI2_BOSS_LIVES, 2);
		} else {
			// While a boss is shown, the gold and crystal counters move down by the height of the
			// boss panel.
			Game.goldY = Animation.getHeight(Settings.A_GUI2, GUI2_BOSS_LIVES);
			Animation.drawFrame(g, ScreenCanvas.width, 0, Settings.A_GUI2, GUI2_BOSS_LIVES, 2);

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
			Animation.drawFrame(g, ScreenCanvas.width, Game.goldY, Settings.A_GUI2, GUI2_BONUSES, 2);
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
				width = Game.viewW - 2 * (Game.baloonX - Game.baloonDelta),
				height = Game.BALOON_H + 2 * Game.baloonDelta;
		// The tail's base spans 25% to 35% of the balloon width and is mirrored for the right
		// speaker.
		final int tail_l = 25 * width / 100,
				tail_r = 35 * width / 100;

		// Baloon frame
		Animation.drawFrame(g, x_pos, y_pos, Settings.A_GUI, GUI_BALOON_UL, 0);
		Animation.drawFrame(g, x_pos + width, y_pos, Settings.A_GUI, GUI_BALOON_UR, 0);
		Animation.drawFrame(g, x_pos + width, y_pos + height, Settings.A_GUI, GUI_BALOON_DR, 0);
		Animation.drawFrame(g, x_pos, y_pos + height, Settings.A_GUI, GUI_BALOON_DL, 0);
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
				Settings.A_GUI, GUI_DIALOG_CANCEL, 0);
		Animation.drawFrame(g, Game.viewW - Game.BALOON_X - Game.BALOON_CORNER + Game.baloonDelta, menu_icons_y,
				Settings.A_GUI, GUI_DIALOG_NEXT, 0);
	}

   public static void initDimensions() {
      viewY = 0;
      viewX = 0;
      viewW = ScreenCanvas.width;
      viewH = ScreenCanvas.height;
      arrowH = Animation.getHeight(Settings.A_GUI, GUI_ARROW_UP);
      SOFT_W = Animation.getWidth(Settings.A_GUI, GUI_OK);
      SOFT_H = Animation.getHeight(Settings.A_GUI, GUI_OK);
      baloonButton_W = Animation.getWidth(Settings.A_GUI, GUI_DIALOG_NEXT);
      baloonButton_H = Animation.getHeight(Settings.A_GUI, GUI_DIALOG_NEXT);
      WND_TAB = Animation.getWidth(Settings.A_GUI2, GUI2_WND_M);
      WND_PART_W = WND_TAB;
      // WND_PART_W keeps the full frame width for tiling and must be taken before the tab is cut
      // to a third.
      WND_TAB /= 3;
      BALOON_CORNER = Animation.getWidth(Settings.A_GUI, GUI_BALOON_UL);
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
      if (WND_TAB + ((getWndTextH(getWndH(ScreenCanvas.height)) - totalwndH) >> 1) >= WND_TAB + (fontStd.getHeight() << 1)) {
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
      STAT_ICON_W = Animation.getWidth(Settings.A_GUI, GUI_STAT_TOTAL_SCORE) + 2;
      STAT_X = PLACES_X + STAT_ICON_W;
      STAT_X2 = SCORES_X;
      STAT_H = fontDialog.getHeight();
      STAT_Y = WND_TAB + fontDialog.getHeight() + arrowH;
      maxStatLines = (getWndH(ScreenCanvas.height - SOFT_H) - WND_TAB - STAT_Y) / STAT_H;
      addArea(AR_BALOON_CANCEL, BALOON_X + BALOON_CORNER, BALOON_Y + BALOON_H - 2 - baloonButton_H, baloonButton_H, baloonButton_H);
      addArea(AR_BALOON_OK, viewW - BALOON_X - BALOON_CORNER - baloonButton_W, BALOON_Y + BALOON_H - 2 - baloonButton_H, baloonButton_H, baloonButton_H);
      addArea(AR_ALPHABET, ALPHABET_X, ALPHABET_Y, cellW * numCols, cellH * numRows);
      PERK_Y = Animation.getHeight(Settings.A_GUI2, 0) + 2;
      int[] rm = Animation.getRect(Settings.A_GUI, GUI_PERK_SHIELD);
      PERK_LEN = rm[2] * 3 >> 1;
      PERK_LINE_H = rm[3] >> 2;
      PERK_DY = rm[3] + PERK_LINE_H;
      // The shift applies to the difference, so a three-line menu is centred vertically, and
      // screens too short for it clamp to 0.
      SMALL_MENU_Y = ScreenCanvas.height - 3 * fontStd.getHeight() >> 1;
      if (SMALL_MENU_Y < 0) {
         SMALL_MENU_Y = 0;
      }

      rm = Animation.getRect(Settings.A_GUI, GUI_MENU_ICON);
      addArea(0, 0, ScreenCanvas.height - rm[3], rm[2], rm[3]);
      addArea(1, ScreenCanvas.width - rm[2], ScreenCanvas.height - rm[3], rm[2], rm[3]);
      rm = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, GUI2_BONUSES));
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
      rm = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, GUI2_LEVEL_TARGET));
      TARGET_ICON_X = centerX + rm[0];
      TARGET_ICON_Y = rm[1];
      TARGET_ICON_DY = rm[3];
      rm = Animation.getRect(Settings.A_GUI2, GUI2_UPGRADE_BAR);
      UPGRADE_BAR_Y = rm[1];
      UPGRADE_BAR_H = rm[3];
      rm = Animation.getRect(Settings.A_GET_PERK, 0);
      // Platform 1 and screens wider than 600 px centre the perk button; other screens use half
      // its own width.
      PERK_BUTTON_X = (appPlatform != 1 && ScreenCanvas.width <= 600 ? rm[2] : ScreenCanvas.width) >> 1;
      addArea(AR_PERK, PERK_BUTTON_X + rm[0], ScreenCanvas.height + rm[1], rm[2], rm[3]);
      PERK_BUTTON_START_Y = ScreenCanvas.height + rm[3];
      LOAD_PART_MW = Animation.getWidth(Settings.A_GUI2, GUI2_LOAD_M);
      NUM_LOAD_PARTS = (ScreenCanvas.width >> 1) / LOAD_PART_MW;
      LOAD_PART_LW = Animation.getWidth(Settings.A_GUI2, GUI2_LOAD_L);
      // The middle pieces fill about half the screen. The pad centres them and steps back one
      // left-cap width. Example: width 240, MW 10, LW 6 gives 12 parts and a pad of 54.
      LOAD_PAD_X = (ScreenCanvas.width >> 1) - (LOAD_PART_MW * NUM_LOAD_PARTS >> 1) - LOAD_PART_LW;
      rm = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, GUI2_LOAD_L));
      LOAD_BAR_X = LOAD_PAD_X + rm[0];
      LOAD_BAR_Y = rm[1];
      LOAD_BAR_W = LOAD_PART_MW * NUM_LOAD_PARTS + (rm[2] << 1);
      LOAD_BAR_H = rm[3];
      PROFILES_DELETE_W = Animation.getWidth(Settings.A_GUI, GUI_DELETE);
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
            addArea(AR_RANK0 + i + j * 5, x + rm[0], y + rm[1], rm[2], rm[3]);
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
      addArea(AR_SHOP_NECK, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      rm = Engine.getRect(46);
      addArea(AR_SHOP_COLOR, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      rm = Engine.getRect(47);
      addArea(AR_SHOP_MINIGAMES, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      rm = Engine.getRect(48);
      addArea(AR_SHOP_HEAD, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
      rm = Engine.getRect(49);
      addArea(AR_SHOP_TAIL, SHOP_X + rm[0], rm[1], rm[2], rm[3]);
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
            playSound(SOUND_menu_click);
            break;
         case 25:
            // This reduces to hasStylus or a left soft key press.
            if (hasStylus || (!hasStylus || keyboardPlusStylus) && Kbd.softLeft) {
               playSound(SOUND_menu_click);
            }
            break;
         case 26:
            if (hasStylus && isMoreGame) {
               playSound(SOUND_menu_click);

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
         Animation.drawFrame(g, x, y, Settings.A_GUI2, GUI2_PAD_L, 2);

         // Caps take one slot each. Example: wndW=200 with 20 px parts draws 8 middle pieces.
         for(int i = wndW / WND_PART_W - 2; i > 0; --i) {
            Animation.drawFrame(g, x, y, Settings.A_GUI2, GUI2_PAD_M, 2);
            x += WND_PART_W;
         }

         Animation.drawFrame(g, x, y, Settings.A_GUI2, GUI2_PAD_R, 2);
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
         if (((Stroka)scoresStr.elementAt(i)).highlighted) {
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

	private static void drawArrow(Graphics g, int cx, int cy, int direction) {
		if (direction == 1) {
			Animation.drawFrame(g, cx, cy, Settings.A_GUI, GUI_ARROW_UP, 0);
		} else if (direction == -1) {
			Animation.drawFrame(g, cx, cy, Settings.A_GUI, GUI_ARROW_DOWN, 0);
		} else if (direction == -2) {
			Animation.drawFrame(g, cx, cy, Settings.A_GUI, GUI_ARROW_LEFT, 0);
		} else {
			Animation.drawFrame(g, cx, cy, Settings.A_GUI, GUI_ARROW_RIGHT, 0);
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
		Animation.loadAnimData(ANIM_FILE, packId);

		for (int i = 0; i < Animation.animationData[packId].length; i++) {
			// Animation ids are package << 10 plus index. The palette must be registered before
			// createSprites builds the images.
			Animation.registerPalettes((packId << 10) + i, dragonPal);
		}
		Animation.createSprites(ANIM_FILE, packId);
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
		Animation.init(ANIM_FILE, 11);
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

		// The three columns fit with a border to spare, and the spare width makes four equal gaps:
		// before the places, between the columns and after the scores. Otherwise names are limited
		// to the width left after the place and score columns.
		if (editW + SCORES_BORDERS_W < outW) {
			pos_name = (pos_place = PLACES_X + ((outW - editW) >> 2) + placeMaxW)
					+ ((outW - editW) >> 2);
			pos_scores = SCORES_X - ((outW - editW) >> 2);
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
					Animation.drawFrame(g, PROFILES_DELETE_X, y, Settings.A_GUI, GUI_DELETE, 0);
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
			InputStream is = Utils.getResourceAsStream(LEVEL_FILE + currentLevel + "b.dat");

			if (is == null) {
				is = Utils.getResourceAsStream(
						(fullGraph? "/full" : "/hybrid") + LEVEL_FILE + currentLevel + "b.dat");
				if (is == null) {
					is = Utils.getResourceAsStream(indexSCR + LEVEL_FILE + currentLevel + "b.dat");
					if (is == null) {
						is = Utils.getResourceAsStream((indexSCR + (fullGraph? "/full" : "/hybrid"))
								+ LEVEL_FILE + currentLevel + "b.dat");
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
						Animation.init(ANIM_FILE, anims[i]);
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

 // --------------------------- ROLL AND DIALOGS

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
                livesFrame = GUI2_DRAGON1;
                headAnimId = 5142;
                break;
            case 2 :
                livesFrame = GUI2_DRAGON2;
                headAnimId = 6169;
                break;
            case 3 :
                livesFrame = GUI2_DRAGON3;
                headAnimId = 7198;
                break;
        }
        int[] rect = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, livesFrame));
        livesX = rect[0];
        livesY = rect[1];
        livesW = rect[2];
        livesH = rect[3];
        if (bossObj != null) {
            rect = Engine.getRect(Animation.getCollisionRectId(Settings.A_GUI2, GUI2_BOSS_LIVES));
            // The rect's x is added to the screen width, so it counts from the right screen edge.
            bossLivesX = rect[0] + ScreenCanvas.width;
            bossLivesW = rect[2];
            // While a boss is present, only the first target icon equal to 10 is removed.
            for (i = 0; i < targetIcons.length; i++) {
                if (targetIcons[i] == GUI_ENEMIES) {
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
        Animation.drawFrame(g, wx, y, Settings.A_GUI2, GUI2_WND_UL2, 2);
        wx += WND_PART_W;
        for (i = 0; i < wCoeff; i++) {
            Animation.drawFrame(g, wx, y, Settings.A_GUI2, GUI2_WND_U, 2);
            wx += WND_PART_W;
        }
        Animation.drawFrame(g, wx, y, Settings.A_GUI2, GUI2_WND_UR, 2);
        wy = y + WND_PART_W;
        for (i = 0; i < hCoeff; i++) {
            wx = ((ScreenCanvas.width - wCoeff * WND_PART_W) >> 1) - WND_PART_W;
            Animation.drawFrame(g, wx, wy, Settings.A_GUI2, GUI2_WND_L, 2);
            wx += WND_PART_W;
            for (j = 0; j < wCoeff; j++) {
                Animation.drawFrame(g, wx, wy, Settings.A_GUI2, GUI2_WND_M, 2);
                wx += WND_PART_W;
            }
            Animation.drawFrame(g, wx, wy, Settings.A_GUI2, GUI2_WND_R, 2);
            wy += WND_PART_W;
        }
        wx = ((ScreenCanvas.width - (wCoeff * WND_PART_W)) >> 1) - WND_PART_W;
        Animation.drawFrame(g, wx, wy, Settings.A_GUI2, GUI2_WND_DL, 2);
        wx += WND_PART_W;
        for (i = 0; i < wCoeff; i++) {
            Animation.drawFrame(g, wx, wy, Settings.A_GUI2, GUI2_WND_D, 2);
            wx += WND_PART_W;
        }
        Animation.drawFrame(g, wx, wy, Settings.A_GUI2, GUI2_WND_DR, 2);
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

    private static void loadBack() {
        // state reads 47 while the package loads and is then restored.
        int restoreState = state;
        state = 47;
        Animation.init(ANIM_FILE, 12);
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
                    Animation.drawFrame(g, xx, yy + treasuryRankY, 14338, 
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
                Animation.drawFrame(g, 0, viewH >> 1, Settings.A_GUI2, GUI2_TREASURY_ARROW, 2);   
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

        Animation.drawFrame(g, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, GUI_CANCEL, 0);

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
                 getWndTextW(wndW), getWndTextH(wndH - Animation.getHeight(Settings.A_GUI2, GUI2_LOAD_L)),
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
                playSound(SOUND_achievement);
                state = 31;
            } else {
                state = 25;
            }
        }


    }

    private static void setTreasury() {
        unloadBack();
        state = 47;
        Animation.init(ANIM_FILE, 14);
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
        playSound(SOUND_level_complete);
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

    private static void prepareStatOk() {
        int level = currentLevel;

        // On level 8 each total is set to the amount collected. Every category with anything
        // collected therefore reads 100%, and an empty one is dropped from the rating.
        if (currentLevel == 8) {
            levelTotalGold = levelGold;
            levelTotalCrystal = levelScore;
            levelTotalEnemies = Game.levelKilled;
        }
        // -1 marks a level with no recorded result, so lastDoneLevel moves only on the first
        // completion.
        if (Profile.active.levelInfo[currentLevel][3] == -1) {
            Profile.active.lastDoneLevel = level;
        }
        Profile.active.clearProgressButton = true;

        // Lives are read before unloadLevel runs, and the health percentage below uses this copy.
        // With no dragon object, health counts as 0%.
        short dragonLives = (Game.dragonObj != null) ? Game.dragonObj.lives : 0;

        unloadLevel();

        Game.currStatLine = firstStatLine = 0;
        Game.lastStatLine = 6;
        Game.anim = new Animation(Settings.A_STAT_FADE_IN);
        Game.anim.playOnce = true;
        Game.hasPlus = true;

        Game.statBonusEnemies = 0;
        Game.statBonusCrystal = 0;
        Game.statBonusHealth = 0;
        Game.statBonusPlatinum = 0;
        Game.statBonusGold = 0;

        // Achievements flagged by an earlier stats screen are added again, then every flag is
        // cleared. After that, a set flag means the achievement was earned by this call.
        for (int i = 0; i < NUM_RANKS; i++) {
            if (Game.ranksAfterLevel[i] == 1) {
                Profile.active.addAchievement(i);
            }
            Game.ranksAfterLevel[i] = 0;
        }

        // True only while the profile holds no achievement. This is checked before this level's
        // awards are granted.
        rankFirstTime = true;
        for (int i = 0; i < NUM_RANKS; i++) {
            if (Profile.active.getAchievement(i)) {
                rankFirstTime = false;
                break;
            }
        }
        if (hasPerksScreen && visitedPerksScreen == 0) {
            setLevelRankInfo(currentLevel, 7);
        }
        if (!Game.stepBack) {
            setLevelRankInfo(currentLevel, 8);
        }
        if (Game.levelKilled > 0 && onlyFireKill) {
            setLevelRankInfo(currentLevel, 9);
        }

        // gold with bonuses; the levelGold field keeps the collected amount
        int gold = levelGold;
        int goldPercent;
        int ratingCnt;
        if (Game.levelTotalGold > 0) {
            // Integer percentage, rounded down: 49 of 50 gives 98.
            goldPercent = gold * 100 / Game.levelTotalGold;
            if (gold == Game.levelTotalGold) {
                // Full gold adds twice the collected amount, so the total triples: 50 becomes 150
                // with a bonus of 100.
                statBonusGold = gold << 1;
                statBonusPlatinum = 1;
                gold += statBonusGold;
                int bonusCnt = 1;
                // bonusCnt is always 1, so this slot only ever rises from below 1 to 1.
                if (bonusCnt > Profile.active.levelInfo[currentLevel][2]) {
                    Profile.active.levelInfo[currentLevel][2] = bonusCnt;
                }
                if (!Profile.active.getAchievement(RANK_N_PLATINUM)) {
                    if (getLevelInfo(2) >= 10) {
                        Profile.active.addAchievement(RANK_N_PLATINUM);
                        Game.ranksAfterLevel[RANK_N_PLATINUM] = 1;
                    }
                }
                if (!Profile.active.getAchievement(RANK_2N_PLATINUM)) {
                    if (getLevelInfo(2) >= 20) {
                        Profile.active.addAchievement(RANK_2N_PLATINUM);
                        Game.ranksAfterLevel[RANK_2N_PLATINUM] = 1;
                    }
                }
            } else {
                // 90% or more doubles the gold. Example: 45 of 50 is 90%, so the bonus is 45 and
                // gold becomes 90.
                if (goldPercent >= 90) {
                    statBonusGold = gold;
                    gold += statBonusGold;
                }
            }
            // Categories with a nonzero total are counted. Health always counts.
            ratingCnt = 4;
        } else {
            ratingCnt = 3;
            goldPercent = 0;
        }
        int crystalPercent;
        if (Game.levelTotalCrystal > 0) {
            crystalPercent = levelScore * 100 / Game.levelTotalCrystal;
        } else {
            crystalPercent = 0;
            --ratingCnt;
        }
        // Rank 2 needs all gold and all crystals. The achievements fire only at the exact counts 7
        // and 14.
        if (goldPercent == 100 && crystalPercent == 100) {
            setLevelRankInfo(currentLevel, 2);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_ALL_COLLECTED)) {
                if (getRankLevelsCount(2) == 7) {
                    Profile.active.addAchievement(RANK_N_LEVELS_ALL_COLLECTED);
                    Game.ranksAfterLevel[RANK_N_LEVELS_ALL_COLLECTED] = 1;
                }
            }
            if (!Profile.active.getAchievement(RANK_2N_LEVELS_ALL_COLLECTED)) {
                if (getRankLevelsCount(2) == 14) {
                    Profile.active.addAchievement(RANK_2N_LEVELS_ALL_COLLECTED);
                    Game.ranksAfterLevel[RANK_2N_LEVELS_ALL_COLLECTED] = 1;
                }
            }
        }

        if (goldPercent == 100) {
            setLevelRankInfo(currentLevel, 3);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_ALL_GOLD)) {
                if (getRankLevelsCount(3) == 6) {
                    Profile.active.addAchievement(RANK_N_LEVELS_ALL_GOLD);
                    Game.ranksAfterLevel[RANK_N_LEVELS_ALL_GOLD] = 1;
                }
            }
        }


        if (crystalPercent == 100) {
            setLevelRankInfo(currentLevel, 4);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_ALL_CRYSTAL)) {
                if (getRankLevelsCount(4) == 7) {
                    Profile.active.addAchievement(RANK_N_LEVELS_ALL_CRYSTAL);
                    Game.ranksAfterLevel[RANK_N_LEVELS_ALL_CRYSTAL] = 1;
                }
            }
            if (!Profile.active.getAchievement(RANK_2N_LEVELS_ALL_CRYSTAL)) {
                if (getRankLevelsCount(4) == 14) {
                    Profile.active.addAchievement(RANK_2N_LEVELS_ALL_CRYSTAL);
                    Game.ranksAfterLevel[RANK_2N_LEVELS_ALL_CRYSTAL] = 1;
                }
            }
        }

        // dragonMaxLives must be nonzero, or this integer division throws. Lives above the maximum
        // are clamped to 100%.
        int healthPercent = dragonLives * 100 / Game.dragonMaxLives;
        if (healthPercent > 100) {
            healthPercent = 100;
        }
        if (healthPercent == 100) {
            setLevelRankInfo(currentLevel, 0);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_FULL_HEALTH)) {
                if (getRankLevelsCount(0) == 6) {
                    Profile.active.addAchievement(RANK_N_LEVELS_FULL_HEALTH);
                    Game.ranksAfterLevel[RANK_N_LEVELS_FULL_HEALTH] = 1;
                }
            }
            if (!Profile.active.getAchievement(RANK_2N_LEVELS_FULL_HEALTH)) {
                if (getRankLevelsCount(0) == 12) {
                    Profile.active.addAchievement(RANK_2N_LEVELS_FULL_HEALTH);
                    Game.ranksAfterLevel[RANK_2N_LEVELS_FULL_HEALTH] = 1;
                }
            }
            if (!Profile.active.getAchievement(RANK_3N_LEVELS_FULL_HEALTH)) {
                if (getRankLevelsCount(0) == 18) {
                    Profile.active.addAchievement(RANK_3N_LEVELS_FULL_HEALTH);
                    Game.ranksAfterLevel[RANK_3N_LEVELS_FULL_HEALTH] = 1;
                }
            }
        }
        int killPercent;
        if (Game.levelTotalEnemies > 0) {
            killPercent = levelKilled * 100 / Game.levelTotalEnemies;
        } else {
            killPercent = 0;
            --ratingCnt;
        }
        // Needs every enemy killed. A level with no enemies reads 0%, so it never qualifies.
        if (killPercent == 100) {
            setLevelRankInfo(currentLevel, 1);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_ALL_KILLED)) {
                if (getRankLevelsCount(1) == 5) {
                    Profile.active.addAchievement(RANK_N_LEVELS_ALL_KILLED);
                    Game.ranksAfterLevel[RANK_N_LEVELS_ALL_KILLED] = 1;
                }
            }
            if (!Profile.active.getAchievement(RANK_2N_LEVELS_ALL_KILLED)) {
                if (getRankLevelsCount(1) == 10) {
                    Profile.active.addAchievement(RANK_2N_LEVELS_ALL_KILLED);
                    Game.ranksAfterLevel[RANK_2N_LEVELS_ALL_KILLED] = 1;
                }
            }
            if (!Profile.active.getAchievement(RANK_3N_LEVELS_ALL_KILLED)) {
                if (getRankLevelsCount(1) == 15) {
                    Profile.active.addAchievement(RANK_3N_LEVELS_ALL_KILLED);
                    Game.ranksAfterLevel[RANK_3N_LEVELS_ALL_KILLED] = 1;
                }
            }
        }
        int crystalScore = levelScore;
        // A perfect run gets a flat 25 in place of the tiers. The largest tiered total is 6 + 6 +
        // 6 = 18.
        if (crystalPercent == 100 && healthPercent == 100 && killPercent == 100) {
            statBonusCrystal = 25;
            crystalScore += 25;
        } else {
            if (crystalPercent >= 75) {
                // The tier grows by 1 every 5 points from 75: 75 gives 1, 80 gives 2, 99 gives 5,
                // 100 gives 6.
                statBonusCrystal = (crystalPercent - 75) / 5 + 1;
                crystalScore += statBonusCrystal;
            }
            if (healthPercent >= 75) {
                statBonusHealth = (healthPercent - 75) / 5 + 1;
                crystalScore += statBonusHealth;
            }
            if (killPercent >= 75) {
                statBonusEnemies = (killPercent - 75) / 5 + 1;
                crystalScore += statBonusEnemies;
            }
        }
        // The sum always has four terms, and a category with no total adds 0. ratingCnt starts at
        // 3 or 4 and loses at most 2, so it is never below 1. Example: gold 100, crystal 80,
        // health 100, kills 90 gives 370 / 4 = 92.
        int percent = (goldPercent + crystalPercent + healthPercent + killPercent) / ratingCnt;
        // Buckets: below 75 reports 1, 75 to 94 reports 2, 95 and up reports 3.
        Utils.track((Game.buttonPlay ? "/EndCampLevel" : "/EndMissionLevel") + "/" + (percent < 75 ? "1" : percent < 95 ? "2" : "3"));
        Game.hasMinigame = false;

        // The best percentage is kept. Because of >=, an equal result unlocks the minigame again.
        // Level 0 never unlocks one.
        if (percent >= Profile.active.levelInfo[currentLevel][3]) {
            Profile.active.levelInfo[currentLevel][3] = percent;
            if (currentLevel > 0 && percent >= 91) {
                setCategoryBit(4, LEVEL_MINIGAMES[currentLevel], 1);
                Game.hasMinigame = true;
            }
        }
        // Completion counter. Achievement 37 is given from the fourth completion of any level at
        // index 2 or above.
        Profile.active.levelInfo[currentLevel][9]++;
        if (currentLevel >= 2 && Profile.active.levelInfo[currentLevel][9] > 3) {
            if (!Profile.active.getAchievement(RANK_WIN_LEVEL_N_TIMES)) {
                Profile.active.addAchievement(RANK_WIN_LEVEL_N_TIMES);
                Game.ranksAfterLevel[RANK_WIN_LEVEL_N_TIMES] = 1;
            }
        }

        // Keeps the best bonus-included crystal score for this level.
        if (crystalScore > Profile.active.levelInfo[currentLevel][1]) {
            Profile.active.levelInfo[currentLevel][1] = crystalScore;
        }
        int plusVal = 0;
        // Only gain over this level's best saved gold pays out, so a poorer replay adds nothing.
        // Example: buy -30 and diff 50 gives localMoney +20 and buy 0. Buy -80 and diff 50 gives
        // buy -30. Profile gold always gets the whole diff.
        if (gold > Profile.active.levelInfo[currentLevel][0]) {
            int goldDiff = gold - Profile.active.levelInfo[currentLevel][0];
            if (Game.hasPlus) {
                if (Profile.active.localMoneyBuy.get() < 0) {
                    if (-Profile.active.localMoneyBuy.get() > goldDiff) {
                        Profile.active.localMoneyBuy.add(goldDiff);
                    } else {
                        Profile.active.localMoney.add(goldDiff + Profile.active.localMoneyBuy.get());
                        Profile.active.localMoneyBuy.set(0);
                    }
                } else {
                    Profile.active.localMoney.add(goldDiff);
                }
                plusVal = goldDiff;
            } else {
                plusVal = 0;
            }
            Profile.active.gold += goldDiff;
            Profile.active.levelInfo[currentLevel][0] = gold;
        }

        int savedGold = getLevelInfo(0);
        if (savedGold >= 500) {
            if (!Profile.active.getAchievement(RANK_N_GOLD)) {
                Profile.active.addAchievement(RANK_N_GOLD);
                Game.ranksAfterLevel[RANK_N_GOLD] = 1;
            }
        }
        if (savedGold >= 1000) {
            if (!Profile.active.getAchievement(RANK_2N_GOLD)) {
                Profile.active.addAchievement(RANK_2N_GOLD);
                Game.ranksAfterLevel[RANK_2N_GOLD] = 1;
            }
        }
        if (savedGold >= 1500) {
            if (!Profile.active.getAchievement(RANK_3N_GOLD)) {
                Profile.active.addAchievement(RANK_3N_GOLD);
                Game.ranksAfterLevel[RANK_3N_GOLD] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_ALL_MINIGAMES_UNLOCKED)) {
            boolean allAchie = true;
            for (int i = 0; i < 5; ++i) {
                if (!getCategoryBit(4, i)) {
                    allAchie = false;
                    break;
                }
            }
            if (allAchie) {
                Profile.active.addAchievement(RANK_ALL_MINIGAMES_UNLOCKED);
                Game.ranksAfterLevel[RANK_ALL_MINIGAMES_UNLOCKED] = 1;
            }
        }
        // Per-level bests for each enemy group, kept in slots 5 to 8.
        int kills = killed[7] + killed[8];
        if (kills > Profile.active.levelInfo[currentLevel][5]) {
            Profile.active.levelInfo[currentLevel][5] = kills;
        }
        kills = killed[0] + killed[1];
        if (kills > Profile.active.levelInfo[currentLevel][6]) {
            Profile.active.levelInfo[currentLevel][6] = kills;
        }
        kills = killed[2] + killed[3];
        if (kills > Profile.active.levelInfo[currentLevel][7]) {
            Profile.active.levelInfo[currentLevel][7] = kills;
        }
        kills = killed[4] + killed[5] + killed[6];
        if (kills > Profile.active.levelInfo[currentLevel][8]) {
            Profile.active.levelInfo[currentLevel][8] = kills;
        }
        if (!Profile.active.getAchievement(RANK_N_RATS)) {
            if (getLevelInfo(5) >= 20) {
                Profile.active.addAchievement(RANK_N_RATS);
                Game.ranksAfterLevel[RANK_N_RATS] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_N_WOLVES)) {
            if (getLevelInfo(6) >= 30) {
                Profile.active.addAchievement(RANK_N_WOLVES);
                Game.ranksAfterLevel[RANK_N_WOLVES] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_N_GHOSTS)) {
            if (getLevelInfo(7) >= 50) {
                Profile.active.addAchievement(RANK_N_GHOSTS);
                Game.ranksAfterLevel[RANK_N_GHOSTS] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_N_BATS)) {
            if (getLevelInfo(8) >= 100) {
                Profile.active.addAchievement(RANK_N_BATS);
                Game.ranksAfterLevel[RANK_N_BATS] = 1;
            }
        }
        // This uses the collected gold, not the total with bonuses.
        if (Game.levelGold >= RANK_GOLD_IN_LEVEL_PARAM && !Profile.active.getAchievement(RANK_GOLD_IN_LEVEL)) {
            Profile.active.addAchievement(RANK_GOLD_IN_LEVEL);
            Game.ranksAfterLevel[RANK_GOLD_IN_LEVEL] = 1;
        }
        if (!Profile.active.getAchievement(RANK_BOSS_BAT)) {
            if (currentLevel == 8) {
                Profile.active.addAchievement(RANK_BOSS_BAT);
                Game.ranksAfterLevel[RANK_BOSS_BAT] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_BOSS_GHOST)) {
            if (currentLevel == 15) {
                Profile.active.addAchievement(RANK_BOSS_GHOST);
                Game.ranksAfterLevel[RANK_BOSS_GHOST] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_DRACULA)) {
            if (currentLevel == 24) {
                Profile.active.addAchievement(RANK_DRACULA);
                Game.ranksAfterLevel[RANK_DRACULA] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_AMULET)) {
            if (currentLevel == 13) {
                Profile.active.addAchievement(RANK_AMULET);
                Game.ranksAfterLevel[RANK_AMULET] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_TABLES)) {
            if (currentLevel == 8) {
                Profile.active.addAchievement(RANK_TABLES);
                Game.ranksAfterLevel[RANK_TABLES] = 1;
            }
        }
        if (!damagedInLevel) {
            setLevelRankInfo(currentLevel, 5);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_NO_DAMAGE)) {
                if (getRankLevelsCount(5) == 5) {
                    Profile.active.addAchievement(RANK_N_LEVELS_NO_DAMAGE);
                    Game.ranksAfterLevel[RANK_N_LEVELS_NO_DAMAGE] = 1;
                }
            }
        }
        // The no-kill rank applies only to levels that have enemies.
        if (Game.levelTotalEnemies > 0 && levelKilled == 0) {
            setLevelRankInfo(currentLevel, 6);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_NO_KILL)) {
                if (getRankLevelsCount(6) == 5) {
                    Profile.active.addAchievement(RANK_N_LEVELS_NO_KILL);
                    Game.ranksAfterLevel[RANK_N_LEVELS_NO_KILL] = 1;
                }
            }
        }

        if (!Profile.active.getAchievement(RANK_N_OBJECTS_DESTROYED)) {
            if (Profile.active.numDestroyedObjects >= 20) {
                Profile.active.addAchievement(RANK_N_OBJECTS_DESTROYED);
                Game.ranksAfterLevel[RANK_N_OBJECTS_DESTROYED] = 1;
            }
        }
        if (hasPerksScreen && visitedPerksScreen == 0) {
            setLevelRankInfo(currentLevel, 7);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_NO_PERKS)) {
                if (getRankLevelsCount(7) == 7) {
                    Profile.active.addAchievement(RANK_N_LEVELS_NO_PERKS);
                    Game.ranksAfterLevel[RANK_N_LEVELS_NO_PERKS] = 1;
                }
            }
        }
        if (!Game.stepBack) {
            setLevelRankInfo(currentLevel, 8);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_NO_STEP_BACK)) {
                if (getRankLevelsCount(8) == 3) {
                    Profile.active.addAchievement(RANK_N_LEVELS_NO_STEP_BACK);
                    Game.ranksAfterLevel[RANK_N_LEVELS_NO_STEP_BACK] = 1;
                }
            }
        }
        if (Game.levelKilled > 0 && onlyFireKill) {
            setLevelRankInfo(currentLevel, 9);
            if (!Profile.active.getAchievement(RANK_N_LEVELS_FIRE_KILL)) {
                if (getRankLevelsCount(9) == 5) {
                    Profile.active.addAchievement(RANK_N_LEVELS_FIRE_KILL);
                    Game.ranksAfterLevel[RANK_N_LEVELS_FIRE_KILL] = 1;
                }
            }
        }

        boolean allperfect = true;
        for (int i = 0; i < 5; ++i) {
            if (!getCategoryBit(4, i)) {
                allperfect = false;
                break;
            }
        }
        if (allperfect && !Profile.active.getAchievement(RANK_ALL_MINIGAMES_UNLOCKED)) {
            Profile.active.addAchievement(RANK_ALL_MINIGAMES_UNLOCKED);
            Game.ranksAfterLevel[RANK_ALL_MINIGAMES_UNLOCKED] = 1;
        }

        Game.statName = STAT_OK_NAME;
        Game.statIcons = STAT_OK_ICONS;
        Game.statStr = new String[11];
        // Elapsed whole seconds. Math.abs keeps a backward clock step from giving a negative time.
        // Example: 3725000 ms gives 3725 s, shown as "1:02:05".
        int pureTime = (int) Math.abs(System.currentTimeMillis() - levelStartTime) / 1000;
        if (!Profile.active.getAchievement(RANK_LEVEL_IN_N_MINUTES)) {
            // 13 minutes or more.
            if (pureTime / 60 >= 13) {
                Profile.active.addAchievement(RANK_LEVEL_IN_N_MINUTES);
                Game.ranksAfterLevel[RANK_LEVEL_IN_N_MINUTES] = 1;
            }
        }
        if (!Profile.active.getAchievement(RANK_BUY_N_CHECKPOINTS)) {
            if (Profile.active.numBoughtCheckpoints >= 3) {
                Profile.active.addAchievement(RANK_BUY_N_CHECKPOINTS);
                Game.ranksAfterLevel[RANK_BUY_N_CHECKPOINTS] = 1;
            }
        }

        if (!Profile.active.getAchievement(RANK_N_INVITATIONS)) {
            if (Profile.active.numInvitations >= 13) {
                Profile.active.addAchievement(RANK_N_INVITATIONS);
                Game.ranksAfterLevel[RANK_N_INVITATIONS] = 1;
            }
        }

        // awarded once every other reachable achievement is earned
        if (!Profile.active.getAchievement(RANK_ALL_RANKS)) {
            int achievedCnt = 0;
            for (int i = 0; i < NUM_RANKS; ++i) {
                achievedCnt += Profile.active.getAchievement(i) ? 1 : 0;
            }
            // Achievements that cannot be earned are removed from the target: 30 without
            // isToFriend, 29 and 39 when the product is unsupported. Each counts only while it is
            // unearned.
            int unreachableCnt = (!isToFriend && !Profile.active.getAchievement(RANK_N_INVITATIONS)) ? 1 : 0;
            if (!YourCraftProfile.isProductSupported(1) && !Profile.active.getAchievement(RANK_BUY_N_CHECKPOINTS)) {
                ++unreachableCnt;
            }
            if (!YourCraftProfile.isProductSupported(0) && !Profile.active.getAchievement(RANK_N_BUY)) {
                ++unreachableCnt;
            }
            // 22 is still unearned here, so at most 39 can be counted.
            if (achievedCnt == 39 - unreachableCnt) {
                Profile.active.addAchievement(RANK_ALL_RANKS);
                Game.ranksAfterLevel[RANK_ALL_RANKS] = 1;
            }
        }
        int hours = pureTime / 3600;
        int minutes = (pureTime %= 3600) / 60;
        int sec = pureTime % 60;
        Game.statStr[0] = hours + ":";
        if (minutes < 10) {
            Game.statStr[0] += "0";
        }
        Game.statStr[0] += minutes + ":";
        if (sec < 10) {
            Game.statStr[0] += "0";
        }
        Game.statStr[0] += sec;
        // no achievement at all
        for (int i = 0; i < NUM_RANKS && !Profile.active.getAchievement(i); i++) {
            if (i == 39) {
                rankFirstTime = false;
            }
        }
        Game.statStr[1] = levelGold + "/" + Game.levelTotalGold;
        Game.statStr[2] = levelScore + "/" + Game.levelTotalCrystal;
        Game.statStr[3] = Game.levelKilled + "/" + Game.levelTotalEnemies;
        Game.statStr[4] = healthPercent + "%";
        Game.statStr[5] = "" + crystalScore;
        // levelScore is replaced with the bonus-included score only after statStr[2] has shown the
        // raw value. getScore and addRecord run after this replacement.
        levelScore = crystalScore;
        Game.statStr[6] = percent + "%";
        Game.statStr[7] = "" + Profile.active.gold;
        Game.statStr[8] = "" + getLevelInfo(2);
        int scores = getScore();
        Game.addRecord(Game.gamerName, scores);
        Game.statStr[9] = "" + scores;
        if (Game.hasPlus) {
            Game.statStr[10] = "";
            if (plusVal > 0) {
                Game.statStr[10] += "+";
            }
            Game.statStr[10] += plusVal;
        }
        // The profile and common data are saved only after all stat lines and records are filled
        // in.
        Game.loadBack();

        Profile.active.save();
        Game.saveCommon();
    }

    /**
     * Builds the minigame result screen. The collected gold is paid out unless backToMenu is set,
     * in which case the plus line shows "0".
     */
    private static void prepareStatMinigame() {

        // Integer division groups levels by tens: 0 to 9 report 1, 10 to 19 report 2.
        Utils.track("/EndMinigame" + (currentLevel / 10 + 1));
        unloadLevel();
        Game.hasPlus = true;
        Game.statName = STAT_MINIGAME_NAME;
        Game.statIcons = STAT_MINIGAME_ICONS;
        Game.statStr = new String[3];
        Game.currStatLine = firstStatLine = 0;
        // hasPlus was just set, so this is always 2.
        Game.lastStatLine = Game.hasPlus ? 2 : 1;
        Game.anim = new Animation(Settings.A_STAT_FADE_IN);
        Game.anim.playOnce = true;
        Game.statStr[0] = levelGold + "/" + Game.levelTotalGold;
        if (!backToMenu) {
            Profile.active.gold += Game.levelGold;
        }
        Game.statStr[1] = "" + Profile.active.gold;
        if (Game.hasPlus) {
            if (!backToMenu) {

                int plus = Game.levelGold;
                Game.statStr[2] = plus > 0 ? "+" : "";
                Game.statStr[2] += plus;
                // Pays off a negative localMoneyBuy before localMoney grows, in the same way as
                // the level screen.
                if (Profile.active.localMoneyBuy.get() < 0) {
                    if (-Profile.active.localMoneyBuy.get() > plus) {
                        Profile.active.localMoneyBuy.add(plus);
                    } else {
                        Profile.active.localMoney.add(plus + Profile.active.localMoneyBuy.get());
                        Profile.active.localMoneyBuy.set(0);
                    }
                } else {
                    Profile.active.localMoney.add(plus);
                }
            } else {
                Game.statStr[2] = "0";
            }
        }
        Game.loadBack();
    }

    /**
     * Builds the game-over screen from the raw level counts. No bonuses, ranks or payouts are
     * applied.
     */
    private static void prepareStatGameOver() {
        // Reports the level as a 1-based number.
        Utils.track("/DeathLevel" + (currentLevel + 1));
        unloadLevel();
        Game.statName = STAT_GAME_OVER_NAME;
        Game.statIcons = STAT_GAME_OVER_ICONS;
        Game.statStr = new String[6];
        Game.currStatLine = firstStatLine = 0;
        Game.lastStatLine = 5;
        Game.anim = new Animation(Settings.A_STAT_FADE_IN);
        Game.anim.playOnce = true;
        Game.statStr[0] = levelGold + "/" + levelTotalGold;
        Game.statStr[1] = levelScore + "/" + levelTotalCrystal;
        Game.statStr[2] = levelKilled + "/" + levelTotalEnemies;
        Game.statStr[3] = "" + Profile.active.gold;
        Game.statStr[4] = "" + getLevelInfo(2);
        Game.statStr[5] = "" + Game.getScore();
        Game.loadBack();
    }


	private static void setShop() {
		// The previously held package is released before package 13 is initialised for the shop.
		if (shopBackToMainMenu) {
			unloadBack();
		} else {
			Animation.unloadPackage(14);
		}

		state = 47;
		Animation.init(ANIM_FILE, 13);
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





	public static void setSendingDlgInDialog2() {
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
			Animation.loadAnimData(ANIM_FILE, 14);
			Animation.registerPalettes(14338, 4, 1);
			// Registers palettes 5 to 44 for 14338, after palette 4.
			for (int i = 0; i < 40; i++) {
				Animation.registerPalettes(14338, i + 5, 1);
			}
			Animation.createSprites(ANIM_FILE, 14);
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
			addArea(AR_MINIGAME0, miniGamesXY[0][0], miniGamesXY[0][1], miniGamesButtonWidth, miniGamesButtonHeight);
			addArea(AR_MINIGAME1, miniGamesXY[1][0], miniGamesXY[1][1], miniGamesButtonWidth, miniGamesButtonHeight);
			addArea(AR_MINIGAME2, miniGamesXY[2][0], miniGamesXY[2][1], miniGamesButtonWidth, miniGamesButtonHeight);
			addArea(AR_MINIGAME3, miniGamesXY[3][0], miniGamesXY[3][1], miniGamesButtonWidth, miniGamesButtonHeight);
			addArea(AR_MINIGAME4, miniGamesXY[4][0], miniGamesXY[4][1], miniGamesButtonWidth, miniGamesButtonHeight);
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
				addArea(AR_LEFT, 0, JSTH0, sc_width, ScreenCanvas.height - (sc_height << 1) - y0);

				addArea(AR_RIGHT, ScreenCanvas.width - sc_width, JSTH0,
						sc_width,
						ScreenCanvas.height - sc_height - SOFT_H - y0);
				addArea(AR_DOWN, 0, ScreenCanvas.height - sc_height, ScreenCanvas.width - SOFT_W, sc_height);
				addArea(AR_FIRE, sc_width, JSTH0, ScreenCanvas.width - (sc_width << 1), ScreenCanvas.height - (sc_height << 1) - y0);
				addArea(AR_UP, sc_width, 0, ScreenCanvas.width - (sc_width << 1), JSTH0);
				addArea(AR_UPLEFT, 0, 0, sc_width, JSTH0);
				addArea(AR_UPRIGHT, ScreenCanvas.width - sc_width, 0, sc_width, JSTH0);

				break;
			case 2:
				// This case reads the centres and wFireStrikeButton without computing them. They
				// must be set before this runs. Area 73 covers the whole upper band, including the
				// gaps that jstAreaValue splits diagonally.
				addArea(AR_UPLEFT, xCenJst - JSTW2, yCenJst - JSTH, JSTW2 - JSTDX0, JSTH - JSTHDOWN);
				addArea(AR_UP, xCenJst - JSTDX1, yCenJst - JSTH, (JSTDX1 << 1), JSTH - JSTHDOWN);
				addArea(AR_UPRIGHT, xCenJst + JSTDX0, yCenJst - JSTH, JSTW2 - JSTDX0, JSTH - JSTHDOWN);
				addArea(AR_JST_VERX, xCenJst - JSTW2, yCenJst - JSTH, JSTW2 << 1, JSTH - JSTHDOWN);
				addArea(AR_LEFT, xCenJst - JSTW2, yCenJst - JSTHDOWN, JSTW2, JSTHDOWN);
				addArea(AR_RIGHT, xCenJst, yCenJst - JSTHDOWN, JSTW2, JSTHDOWN);

				if (ScreenCanvas.width >= 1024) {
					addArea(AR_DOWN, xCenJst + JSTW2, yCenJst - JSTHDOWN + jstImg.getHeight(),
							(xCenStrike - (wFireStrikeButton >> 1)) - (JSTW2 << 1),
							JSTHDOWN);
					// jstTutor[8] must be loaded before this is reached.
					addArea(AR_DOWN_DOP, xCenJst - JSTW2, yCenJst, jstTutor[8].getWidth(), jstTutor[8].getHeight());

				} else {
					addArea(AR_DOWN, xCenJst + JSTW2, yCenJst - JSTHDOWN,
							(xCenStrike - (wFireStrikeButton >> 1)) - (JSTW2 << 1), JSTHDOWN);
				}
				addArea(AR_FIRE, xCenFire - (wFireStrikeButton >> 1), yCenFire - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);
				addArea(AR_STAR, xCenStrike - (wFireStrikeButton >> 1), yCenStrike - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);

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
				addArea(AR_UPLEFT, 0, 0, 0, 0);
				addArea(AR_UPRIGHT, 0, 0, 0, 0);

				addArea(AR_LEFT, (distance1), yCenJst - wB2 - distance2,
						wB2 + distance2,
						(wB2 + (distance2)) << 1);

				addArea(AR_RIGHT, (xCenJst),
						yCenJst - wB2 - distance2,
						wB2 + distance2,
						(wB2 + (distance2)) << 1);

				addArea(AR_DOWN, (distance1 + distance2), yCenJst, wB2 << 1, wB2 + distance2);
				addArea(AR_FIRE, xCenFire - (wFireStrikeButton >> 1), yCenFire - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);
				addArea(AR_STAR, xCenStrike - (wFireStrikeButton >> 1), yCenStrike - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);
				addArea(AR_UP, xCenUp - (wFireStrikeButton >> 1), yCenUp - (wFireStrikeButton >> 1), wFireStrikeButton, wFireStrikeButton);
		}
	}


	/**
	 * Returns -1 unless the stylus is in area 73. In this class only the typeJst 2 layout
	 * registers area 73. The exact areas 17, 21 and 22 win first; only the gaps between them fall
	 * through to the slanted edges.
	 */
	public static int jstAreaValue() {
		if (Kbd.stylusIn(AR_JST_VERX)) {
			if (Kbd.stylusIn(AR_UP)) {
				return 17;
			}
			if (Kbd.stylusIn(AR_UPLEFT)) {
				return 21;
			}
			if (Kbd.stylusIn(AR_UPRIGHT)) {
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
	
  
	public static void playSound(int soundId) {
		// On A501 every throttle below is skipped, and only volume and a non-negative id are
		// checked.
		if (A501) {
			if (volumeOn && soundId >= 0) {
				soundManager.play(soundId, 1);
				lastSound = soundId;
				soundTime = System.currentTimeMillis();
			}
			return;
		}

		// A sound is dropped for 500 ms after sound 14 or 15, for 500 ms after sound 25 when 25
		// repeats, and for 1600 ms after sound 17 on level 24. Sound 19 is dropped while
		// muteObjectFallSound is set. soundTime moves only when something plays, so a dropped sound does
		// not extend the window.
		if (volumeOn && !onlyMusic &&
			!(
				( lastSound == SOUND_big_drako | lastSound == SOUND_jump_on_enemy) && 
				System.currentTimeMillis() - soundTime < 500
			) &&
			!(soundId == SOUND_object_fall && muteObjectFallSound) &&
			!
			(
				lastSound == SOUND_objects_appear && soundId == lastSound &&
				System.currentTimeMillis() - soundTime < 500
			) &&
			!
			(
				currentLevel == 24 && lastSound == SOUND_drakula_laughs &&
				System.currentTimeMillis() - soundTime < 1600
			)
			) {
			if (bonus_pickup_1raz &&
				lastSound == SOUND_bonus_pickup &&
				soundId == lastSound &&
				System.currentTimeMillis() - soundTime < 500) {
				// don't repeat frequently
				return;
			}
			soundManager.play(soundId, 1);
			lastSound = soundId;
			soundTime = System.currentTimeMillis();
		}
	}

	public static void playSoundKakMusic(int soundId, int loop) {
		if (volumeOn && !onlyMusic && !NokiaN8) {
			soundManager.play(soundId, loop);
		}
	}

	public static void playMusic(byte musicId, int loopCount) {
		if (volumeOn) {
			// The previous track is stopped only when it differs, so asking for the playing track
			// again just calls play once more. NEALL stops every sound instead of one id.
			if (lastMusic >= 0 && lastMusic != musicId) {
				if (NEALL) {
					soundManager.stop();
				} else {
					soundManager.stop(lastMusic);
				}
			}
			// While paused the track is not started, but lastMusic and needMusicOn are still
			// updated so it can be resumed.
			if (!paused) {
				soundManager.play(musicId, loopCount);
			}
			needMusicOn = loopCount == -1;
		}

		// only looped music is remembered
		lastMusic = loopCount == -1 ? musicId : -1;
	}

	public void start() {
		paused = false;
		TickBeforeSound = 5;
		startMusic = true;
	}

	public static void stopMusic(byte musicId) {
		if (musicId < 0) {
			return;
		}

		if (NEALL) {
			soundManager.stop();
		} else {
			soundManager.stop(musicId);
		}
		lastMusic = -1;
		needMusicOn = false;
	}

	public static void gameMusic() {
		// Music is chosen only when multiSound or onlyMusic is set. A minigame takes priority over
		// the level. Any other backLevelAnimation leaves the current music as it is.
		if (!(multiSound || onlyMusic)) {
			return;
		}

		if (playingMinigame) {
			playMusic(SOUND_bonus, -1);
		} else if (currentLevel == 15) {
			playMusic(SOUND_boss, -1);
		} else {
			switch (Animation.backLevelAnimation) {
				case 1:
				case 4:
					playMusic(SOUND_boss, -1);
					break;

				case 16:
					playMusic(SOUND_forest, -1);
					break;

				case 2:
					playMusic(SOUND_castle, -1);
					break;

				case 3:
					playMusic(SOUND_cave, -1);
					break;
			}
		}
	}


	private static void loadCommon() {
		currentProfileInd =
				HCLib.getGlobalProperty("currentProfileInd", currentProfileInd);

		if (currentProfileInd != -1) {

			// Reset first so any slot not read back keeps its default.
			resetScores();

			String recordsString = HCLib.getGlobalProperty("scores", null);
			if (recordsString != null) {
				String[] tmp = Utils.splitString(recordsString, '|');
				// This expects at least 10 "name:score" entries. saveCommon writes exactly 10,
				// each ending in '|'.
				for (int i = 0; i < 10; i++) {
					String[] tmp2 = Utils.splitString(tmp[i], ':');
					names[i] = tmp2[0];
					scores[i] = Integer.parseInt(tmp2[1]);
				}
			}

			nameEntered = HCLib.getGlobalProperty("nameEntered", false);
			vibraOn = (byte) HCLib.getGlobalProperty("vibraOn", 0);
			SoundManager.VibraIsOn = vibraOn == 1;

			fullGraph = HCLib.getGlobalProperty("fullGraph", false);

			// The profile must be active before Profile.active is read on the next line.
			ProfileManager.activateProfile(currentProfileInd);
			Main.curLangIdx = Profile.active.curLangIdx;
			gamerName = ProfileManager.getNameByIndex(currentProfileInd);
		} else {
			InitCommon();
		}
	}

	private static void InitCommon() {
		resetScores();

		nameEntered = false;

		ProfileManager.newProfile(gamerName);

		currentProfileInd = ProfileManager.getActiveProfileIndex();

		// Saving at once makes currentProfileInd != -1, so the next loadCommon takes the load
		// branch.
		saveCommon();
	}

	public static void saveCommon() {
		HCLib.setGlobalProperty("currentProfileInd", currentProfileInd);

		String recordsString = "";
		for (int i = 0; i < 10; i++) {
			recordsString += names[i] + ":" + scores[i] + "|";
		}

		HCLib.setGlobalProperty("scores", recordsString);
		HCLib.setGlobalProperty("nameEntered", nameEntered);
		HCLib.setGlobalProperty("vibraOn", vibraOn);

		HCLib.setGlobalProperty("fullGraph", fullGraph);

		HCLib.saveGlobalProperties();
	}

	private static void deleteProfile(int slot) {
		// The last remaining profile is never deleted.
		if (ProfileManager.getProfileQty() < 2) {
			return;
		}

		ProfileManager.activateProfile(slot);
		ProfileManager.deleteActiveProfile();

		// Falls back to the next profile when the deleted one had no previous.
		if (ProfileManager.activatePrev() == -1) {
			ProfileManager.activateNext();
		}

		currentProfileInd = ProfileManager.getActiveProfileIndex();
		gamerName = Profile.active.getProfileName();

		if (Main.curLangIdx != Profile.active.curLangIdx
				&& Main.curLangIdx != -1 && Main.multiLangInited) {
			Main.curLangIdx = Profile.active.curLangIdx;
			loadStrings(1);
		}

		saveCommon();
	}

	// Dialog...
	public static void setStateDefAbout(String text0, String text1, String text2, String
		  text3, String text4) {
		defAbout = true;
		defAboutLeft = false;
		defTxt = new String[4];
		defTxt[0] = text1;
		defTxt[1] = text2;
		defTxt[2] = text3;
		defTxt[3] = text4;
		// The left layout is used only when both text2 and text3 are present.
		if (text2 != null && text3 != null) {
			defAboutLeft = true;
		}
		
		supportEnabled = false;

		String str = text1 == null ? StringManager.getProperty("ABOUTTEXT") : text1;
		setWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
		// In the demo version the version string gets a leading ".".
		setWindowDialog(dialog2, PackFont.format(str, new Object[]{(HCLib.isDemoVersion() ? "." : "") + Main.version + '.'}));

		state = 4;
	}

	private static void resetScores() {
		names = new String[10];
		scores = new int[10];
		places = new int[10];
		for (int i = 0; i < 10; i++) {
			names[i] = "EMPTY";
			places[i] = i + 1;
			scores[i] = 0;
		}
	}

	public static void addRecord(String name, int score) {
		// Zero scores never enter the table.
		if (score == 0) {
			return;
		}

		int index = -1;
		for (int i = 0; i < scores.length; i++) {
			if (names[i].equals(name)) {
				index = i;
				break;
			}
		}

		if (index > -1) {
			// A known name keeps its best score. A lower score changes nothing.
			if (scores[index] > score) {
				return;
			}
			scores[index] = score;
		} else {
			// A new name enters only by replacing the last entry, and only if its score is at
			// least that entry's score. A tie therefore pushes the older entry out.
			if (scores[scores.length - 1] > score) {
				return;
			}
			names[names.length - 1] = name;
			scores[scores.length - 1] = score;
		}

		// sort records by score, highest first
		for (int i = 0; i < scores.length - 1; i++) {
			for (int j = i + 1; j < scores.length; j++) {
				if (scores[j] > scores[i]) {
					int tmpScore = scores[i];
					String tmpName = names[i];
					scores[i] = scores[j];
					names[i] = names[j];
					scores[j] = tmpScore;
					names[j] = tmpName;
				}
			}
		}
	}

	private static void localMoneySub(int amount) {
		// Bought money is spent first. If it would reach zero or below, the rest comes from
		// localMoney. For example, buy=30 and amount=50 give localMoney -20 and buy 0, while
		// buy=80 gives buy 30.
		if (Profile.active.localMoneyBuy.get() - amount > 0) {
			Profile.active.localMoneyBuy.sub(amount);
		} else {
			Profile.active.localMoney.sub(amount - Profile.active.localMoneyBuy.get());
			Profile.active.localMoneyBuy.set(0);
		}
	}
	
	public static void vibrateIfStylus() {
	}

	private void vmestoSOUND_Q() {
		volumeOn = HCLib.getGlobalProperty("volumeOn", true);

		// The sound-off path sets the icon frame as well. Only the sound-on path sets puskSound.
		if (!volumeOn) {
			if (appPlatform == 1 && HCLib.isFirstAppLaunch()) {
				toHybridFullChangeQ();
			} else {
				setMenuMain();
				IconMenu.setFrameId(4 - onlineButtonNotExist, 1, 19);
				IconMenu.setSelector(2);

				state = 1;
			}
		} else {
			if (volumeOn) {
				if (appPlatform == 1 && HCLib.isFirstAppLaunch()) {
					toHybridFullChangeQ();
				} else {
					setMenuMain();
					IconMenu.setSelector(2);
					
					state = 1;
				}
				puskSound = true;
			}
		}
	}
	
	public static void getRealPath(int iWidth, int iHeight) 
	{
		String s, sScreenSizes = "";
		DataInputStreamEx ds = new DataInputStreamEx(Utils.getResourceAsStream("/dnach"));
		
		s = "";
		while(s != null)
		{
			try 
			{				
				s = ds.readLineToEnd();
				
				if(s != null)
				{
					if(s.startsWith("SCRNNDXS"))
					{
						int ind = s.indexOf(":");
						// Takes the text after the colon and one following character, so the line
						// is expected as "SCRNNDXS: <list>".
						sScreenSizes = s.substring( ind + 2 );
						break;
					}
				}
			}
			catch (IOException e) 
			{
				System.out.println("!!! dnach Error");
				e.printStackTrace();
			}
		}		
		
		Utils.closeInputStream(ds);		
		
		String[] aScreenSizes = null;
		
		if(sScreenSizes.length() > 0)
		{
			aScreenSizes = Utils.splitString(sScreenSizes, ',');
		}	
		
		typeJst = StringManager.getProperty("JSTK", 0);
		
		if(aScreenSizes != null)
		{
			indexSCR = aScreenSizes.length - 1;
			// pick the first listed screen size that fits the given dimensions
			int[][] aScreenMap = new int[aScreenSizes.length][2];
			for(int i=0;i<aScreenSizes.length;i++)
			{
				int ind = aScreenSizes[i].indexOf("x");				
				aScreenMap[i][0] = Integer.parseInt(aScreenSizes[i].substring(0, ind) );
				aScreenMap[i][1] = Integer.parseInt(aScreenSizes[i].substring(ind+1, aScreenSizes[i].length()) );
				
				if(iHeight <= (int)aScreenMap[i][1] 
				   && iWidth <= (int)aScreenMap[i][0])
				{
					indexSCR = i;
					break;
				}
			}
		}
	}
	public static void getRealPathJst()
	{
		// Platform 1 picks asset folders by screen index. With disabledMT, typeJst becomes 1 or 2
		// instead of 3.
		if(HCLib.getPlatform() == 1) {
			switch (indexSCR) {
				case 0:
				case 1:
					fontPath = "/fonts/320x240/";
					orangePath = "/orange/s0/";
					typeJst = 1;
					break;
				case 2:
					fontPath = "/fonts/320x240/";
					orangePath = "/orange/s1/";
					if (ScreenCanvas.disabledMT) {
						typeJst = 1;
					} else {
						otherPath = "/other/480x320/";
						typeJst = 3;
					}

					break;
				case 3:
				case 4:
				case 5:
					fontPath = "/fonts/800x480/";
					orangePath = "/orange/s2/";
					if (ScreenCanvas.disabledMT) {
						otherPath = "/other/640/";
						typeJst = 1;
					} else {
						typeJst = 3;

						switch (indexSCR) {
							case 3:
								otherPath = "/other/800x480/";
								break;
							case 4:
								otherPath = "/other/960x540/";
								break;
							case 5:
								otherPath = "/other/1024x600/";
								break;
						}
					}
					break;
				case 6:
					fontPath = "/fonts/1280x800/";
					orangePath = "/orange/s3/";
					if (ScreenCanvas.disabledMT) {
						otherPath = "/other/640/";
						typeJst = 2;
					} else {
						otherPath = "/other/1280x800/";
						typeJst = 3;
					}
					break;
			}
		} else {
			// otherPath is set here only for width 640; other widths keep their previous value.
			if(ScreenCanvas.width == 640) {
				fontPath = "/fonts/";
				otherPath = "/other/640/";
			} else {
				fontPath = "/fonts/";
			}
		}
	}
	
	public static void processSizeChanging() 
	{
		ScreenCanvas.width = (iSizeChangedW);
		ScreenCanvas.height = (iSizeChangedH);
		// -1 marks that no size change is pending.
		iSizeChangedW = iSizeChangedH = -1;
		iLastSizeChangingW = ScreenCanvas.width;
		iLastSizeChangingH = ScreenCanvas.height;
		
		// States 0 and 6 stay paused after a resize. Every other state resumes and restarts music.
		switch(state)
		{
			case 0:
			case 6:
				break;

			default: 
				paused = false;
				if(	Main.currentGame != null)
				{
					Main.currentGame.startMusic = true;
				}
				break;
		}		
	}
	
	private static boolean needOnlineButton()
	{
		if (orangeECAP) {
			return false;
		} else {
			return (HCLib.isSMSEnabled() && StringManager.getProperty("FRIEND",0) == 1)
					|| Profile.active.isExternalNetworkURLAvailable(2)
					|| Profile.active.isExternalNetworkURLAvailable(1)
					|| Profile.active.isExternalNetworkURLAvailable(0)
					|| YourCraftProfile.isFeatureSupported(256L);
		}
	}
	
	public static void g_fillTriangle(Graphics g, int lX1, int lY1, int lX2, int lY2, int lX3, int lY3) {
		int lX21 = lX2 - lX1;
		int	lY21 = lY2 - lY1;
		int	lX31 = lX3 - lX1;
		int	lY31 = lY3 - lY1;
		
		// Sign of the cross product of edges 1-2 and 1-3. Vertices are passed so that it is
		// positive; for (0,0),(10,0),(0,10) it is 100, so the order is kept. Collinear points take
		// the swapped order.
		if (lX21 * lY31 - lY21 * lX31 > 0) {
			g.fillTriangle(lX1, lY1, lX2, lY2, lX3, lY3);
		} else {
			g.fillTriangle(lX1, lY1, lX3, lY3, lX2, lY2);
		}
	}

	public static void g_fillRect(Graphics g, int lX1, int lY1, int lX2, int lY2) {
		// lX2 and lY2 are used as width and height, not as a second corner.
		g.fillRect(lX1, lY1, lX2, lY2);
	}
	
	private static byte recalcCategory(int type) {
		switch (type) {
			case 1 : return 1;
			case 2 : return 3;
			case 3 : return 4;
			case 4 : return 0;
			case 5 : return 2;
		}
		// Types outside 1..5 give -1.
		return -1;
	}

	public static boolean getBit(int b, int bitPos)
	{
		int res = (b >> bitPos) & 1;
		
		return res == 1;
	}

	public static int setBit(int b, int bitPos, int val)
	{
		// Any non-zero val sets the bit. For example, setBit(5,1,1) = 7 and setBit(5,0,0) = 4.
		if(val == 0)
			b = b & ~(1 << bitPos);
		else
			b = b | (1 << bitPos);
		
		return b;
	}

}
