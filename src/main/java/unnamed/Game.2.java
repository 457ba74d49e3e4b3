package unnamed;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ServerAd;
import com.jalrorel.sdk.Strings;
import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

public class Game implements Const, CommandListener {
    public static String otherPath = "";
    public static String orangePath = "";

    public static int state = -1;

    public static Dialog dialog;
    public static Dialog dialog2;

    private static Animation perkButtonAnim;
    public static Image jstImg;

    private static Image jstFireImg;
    private static Image jstStrikeImg;
    private static Image jstUpImg;
    private static Image jstDownImg;
    private static Image jstSmallImg;
    /**
     * Slots 0 to 8 are joystick type 2 tutorial images. Slots 9 to 11 are type 3 active-state
     * images.
     */
    private static Image[] jstTutor = new Image[12];
    private static int JSTH = 0;
    /**
     * These defaults match the 63-pixel joystick image.
     */
    private static int JSTHDOWN = 25;
    private static int JSTDX0 = 32;
    private static int JSTDX1 = 11;
    private static int JSTW2 = 0;
    private static int wFireStrikeButton = 0;

    private static int xCenStrike = 0;
    private static int yCenStrike = 0;

    public static int xCenJst;
    public static int yCenJst;
    public static int typeJst;

    private static int xCenFire;
    private static int yCenFire;

    public static int MENU_ITEM_H;

    private static PackFont fontStd;
    public static PackFont fontIndicator;
    public static PackFont fontDialog;
    private static PackFont fontGray;

    public static boolean fullGraph;
    public static int SOFT_H;
    public static int SOFT_W;

    public static boolean hasStylus;

    public static int onlineButtonNotExist;

    /**
     * Each of the five groups is shuffled once in init().
     */
    private static int[][] MINIGAMES = {{0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}, {0, 1, 2}};

    public static SoundManager soundManager;
    public static byte appPlatform;

    public static boolean keyboardPlusStylus;

    public static Animation anim;

    public static int ticks;

    private static Image imgSplash = null;
    private Animation minigameSelector;
    private static VectorAnimation clockVectAnim;

    public static long areas[];

    public static int nNotRotate = 0;
    public static boolean bWrongOrient = false;
    public static int iSizeChangedW = -1;
    public static int iSizeChangedH = -1;
    public static int viewW;
    public static int viewH;
    public static int iLastSizeChangingW;
    public static int iLastSizeChangingH;
    public static int indexSCR = -1;
    public static String fontPath = "";
    public static boolean A501;
    private static boolean onlyMusic;

    private static boolean orangeECAP;
    private static Image orangeFullVersion;
    private static Image orangeMoreGames;

    private static int miniGamesButtonHeight;
    private static int miniGamesButtonWidth;

    public static boolean supportEnabled = false;

    public static boolean isMoreGame = false;

    /**
     * With the system font, all four font fields share the fontStd instance.
     */
    public void initFont() {
        if (Strings.isUseSystemFont()) {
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
        Main.biliVinitMultiLang = true;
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

    private static int vibroClickDelay;

    public static byte vibraOn = 1;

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
                is = Utils.getResourceAsStream("/common.dat");
            } else {
                is = Utils.getResourceAsStream(indexSCR + "/common.dat");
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
        Animation.init("/anims", 0);


        try {
            // Package 10 is loaded only for the intro animation and unloaded right after it. On
            // failure the startup continues without the intro.
            Animation.init("/anims", 10);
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
            int r[] = Animation.getRect(12289, 16);
            addArea(25, 0, 0, r[2], r[3]);

            if (orangeECAP) {
                orangeFullVersion = loadImage(orangePath + "button1");
                int w = orangeFullVersion.getWidth();
                int h = orangeFullVersion.getHeight();

                if (isMoreGame) {
                    orangeMoreGames = loadImage(orangePath + "button2");
                    addArea(26, ScreenCanvas.width - w, 0, w, h);
                }

                if (HCLib.isDemoVersion()) {
                    // Area 75 sits one button width left of area 26, and both use the button1
                    // size.
                    addArea(75, ScreenCanvas.width - w - w, 0, w, h);
                }
            } else {
                if (isMoreGame) {
                    int[] rt = Animation.getRect(12289, 17);
                    addArea(26, ScreenCanvas.width - rt[2], 0, rt[2], rt[3]);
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

}
