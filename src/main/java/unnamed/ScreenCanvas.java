/*
 * A full-screen canvas that paints the current game with the HCLib overlay on top and routes key,
 * soft-command and touch input, offering each event to HCLib first and passing the rest into the
 * static Kbd fields. When multitouch is enabled, the Pointer-based callbacks keep up to ten
 * PointerMy slots. One slot is the active pointer, and it is mirrored into the single-touch stylus
 * handlers. djProcess reads those slots under the same lock, gives each finger at most one
 * on-screen control zone, and rebuilds the Kbd flags and Game.keys from scratch on every call. It
 * also handles a locked orientation in sizeChanged and the slot-0 ServerArticles button.
 */
package unnamed;

import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ServerArticles;

import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * All fields are static, so the pointer slots, zone holders and screen size are shared by every
 * instance and by the static helpers called from game code.
 */
public class ScreenCanvas extends AndroidCanvas implements CommandListener{

    public static final boolean BB = false;
    /**
     * True when enableMultiTouch returned false. In that case the int-coordinate pointer handlers
     * pass events to HCLib themselves. Otherwise the Pointer overloads do that before calling
     * them.
     */
    public static boolean disabledMT = false;
    public static int height;
    public static int width;
    /**
     * stateInGame values. NONE means djProcess has not yet classified the pointer. BAD means it
     * was rejected or left its zone, and it is ignored until released. GOOD means it holds the
     * zone in its zone field.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_BAD = 0;
    private static final int STATE_GOOD = 1;
    /**
     * Index of the slot whose events are copied into the single-touch Kbd.stylus fields, or -1
     * when no pointer has that role.
     */
    public static int activePointerId = -1;
    /**
     * Each in* field holds the slot index that owns a zone, or -1 when the zone is free. zoneNum
     * only offers a zone whose holder is -1, so no two fingers share a zone.
     */
    private static int inDjo = -1;
    private static int inFire = -1;
    private static int inStrike = -1;
    private static int inUpp = -1;
    private static int inDown = -1;
    private static int inPerk = -1;
    public static int screenHeight;
    public static int screenMinusAdMobBannerHeight;
    public static boolean isXperia;

    private static final int ZONE_NONE = -1;
    private static final int ZONE_DJO = 0;
    private static final int ZONE_FIRE = 1;
    private static final int ZONE_STRIKE = 2;
    private static final int ZONE_UPP = 3;
    private static final int ZONE_DOWN = 4;
    private static final int ZONE_PERK = 5;

    /**
     * setFullScreenMode runs before getWidth and getHeight so the stored size is the full-screen
     * size.
     */
    public ScreenCanvas() {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();

        disabledMT = (!enableMultiTouch());
        // Slots exist only in multitouch mode, which is why clearAllPointers returns early when
        // disabledMT is set instead of touching empty slots.
        if (!disabledMT) //только здесь таскаем pointers
        {
            for (int i = 0; i < pointers.length; i++) {
                pointers[i] = new PointerMy();
            }
            // isXperia is only ever set on the multitouch path, so it stays false whenever
            // multitouch is off.
            isXperia = getDeviceType() == 2;
        }
    }

    public void Init() {
    }

    /**
     * One touch slot. x and y follow the finger only while it holds a zone. startX and startY keep
     * the press point, which zoneNum uses to classify it. statePointer tracks the
     * press/drag/release lifecycle.
     */
    class PointerMy {

        int x, y, startX, startY;
        
        int statePointer;
        int stateInGame;
        
        int zone;
        
        PointerMy() {
            statePointer = POINTER_NONE;
            stateInGame = STATE_NONE;
        }
    }

    /**
     * The lifecycle runs NONE (-1), PRESS (0), DRAG (1), RELEASE (2). RELEASE is kept only for
     * GOOD pointers, so djProcess can see the lift before the slot is reset.
     */
    private static final int POINTER_NONE = -1;
    private static final int POINTER_PRESS = POINTER_NONE + 1;
    private static final int POINTER_DRAG = POINTER_PRESS + 1;
    private static final int POINTER_RELEASE = POINTER_DRAG + 1;
    
    /**
     * Fixed at ten slots. Every Pointer callback drops events whose id is 10 or more.
     */
    private static PointerMy[] pointers = new PointerMy[10];
    /**
     * A null argument falls back to Main.libCanvas, so callers can return to this canvas without
     * holding a reference to it.
     */
    public static void setCurrent(Displayable d) {
        Display.getDisplay(Main.self).setCurrent(d == null? Main.libCanvas : d);
    }
    
    /**
     * serviceRepaints blocks until the queued paint has run, so the frame is on screen when redraw
     * returns.
     */
    public void redraw() {
        repaint();
        serviceRepaints();
    }
    
    /**
     * The game layer is skipped while HCLib blocks the screen. HCLib always draws last, so it
     * overlays the game.
     */
    public void paint(Graphics g) {
        if (!HCLib.isScreenBlocked() && Main.currentGame != null) {
            Main.currentGame.draw(g);
        }
        
        HCLib.draw(g);
    }

    protected final void keyPressed(int keyCode) {
        // A true result from HCLib means it consumed the key, and Kbd never sees it. Event type 0
        // is a press and 1 is a release.
        if (HCLib.keyEvent(0, keyCode)) {
            return;
        }
        
        Kbd.setKey(keyCode, true, this);
    }

    protected final void keyReleased(int keyCode) {
        if (HCLib.keyEvent(1, keyCode)) {
            return;
        }
        
        Kbd.setKey(keyCode, false, this);
    }

    protected final void pointerPressed(int x, int y) {
        // In multitouch mode the Pointer overload has already offered the event to HCLib, and it
        // calls this method only for the active pointer.
        if (disabledMT) { //иначе всё по-другим функциям отлавливаем.
            if (HCLib.pointerEvent(0, x, y)) {
                return;
            }
        }
        
        Kbd.stylus = Kbd.PRESSED;
        Kbd.stylusX = x;
        Kbd.stylusY = y;
        // pointerDragged ignores drag events while this flag remains true.
        Kbd.stylusPressedFlag = true;
    }

    protected final void pointerReleased(int x, int y) {
        if (disabledMT) {
            if (HCLib.pointerEvent(1, x, y)){
                return;
            }
        }

        Kbd.stylus = Kbd.RELEASED;
        Kbd.stylusX = x;
        Kbd.stylusY = y;
        
        if (disabledMT) {
            // Only releases in single-touch mode count here. Each release inside the corner square
            // advances the position. Reaching cheatCode.length turns cheatMode on and restarts the
            // count, so a code of length 3 needs three corner taps in a row. Any other release
            // resets both the count and cheatMode.
            if (Kbd.CHEAT) {
                // taps in the top-left corner count towards the cheat code
                if (Kbd.stylusX > 0 && Kbd.stylusX <= 30 && Kbd.stylusY > 0 && Kbd.stylusY <= 30) {
                    Kbd.currentCodePos++;
                    if (Kbd.currentCodePos == Kbd.cheatCode.length) {
                        Kbd.currentCodePos = 0;
                        Kbd.cheatMode = true;
                    }
                } else {
                    Kbd.currentCodePos = 0;
                    Kbd.cheatMode = false;
                }
            }
        }
    }

    protected final void pointerDragged(int x, int y) {
        if (disabledMT) {
            if (HCLib.pointerEvent(2, x, y)) {
                return;
            }
        }
        // ignore drag after press
        if (Kbd.stylusPressedFlag) {
            return;
        }
        Kbd.stylus = Kbd.DRAGGED;
        Kbd.stylusX = x;
        Kbd.stylusY = y;
    }
    
    public void enableCommandListener() {
        // The two commands have empty labels. commandAction turns them into the left and right
        // soft key codes, so soft buttons take the same path as hardware keys.
        Kbd.Soft1Command = new Command("", Command.OK, 1);
        Kbd.Soft2Command = new Command("", Command.SCREEN, 2);

        addCommand(Kbd.Soft1Command);
        addCommand(Kbd.Soft2Command);
        setCommandListener(this);
    }

    public void sizeChanged(int w, int h) {
        
        // With nNotRotate at 0 the orientation is never checked. Value 1 rejects a landscape size
        // (w > h) and value 2 rejects a portrait one. For example, with 1, a change to 800x480
        // counts as the wrong orientation.
        if (Game.nNotRotate != 0) {
            if (
                    (Game.nNotRotate == 1 && w > h)
                    || (Game.nNotRotate == 2 && w < h)) {
                // The stored size is set to -1 on both axes rather than the new values, and
                // bWrongOrient marks the state. During play, keys are released, music stops and
                // the game drops to the small menu.
                Game.iSizeChangedW = Game.iSizeChangedH = -1;
                Game.bWrongOrient = true;
                if (Game.state == Game.STATE_GAME) {
                    Kbd.releaseKeys();
                    Game.setSmallMenu();
                    if (Game.soundManager != null) {
                        if (Game.lastMusic != -1) {
                            Game.soundManager.stop(Game.lastMusic);
                        }
                        Game.soundManager.stop();
                    }
                    Game.state = Game.STATE_SMALL_MENU;
                }
                // Any exception from the redraw is swallowed, so a failed repaint cannot break the
                // size-change callback.
                try {
                    Main.libCanvas.redraw();
                }
                catch (Exception ex) {
                }
            } else {
                Game.iSizeChangedW = w;
                Game.iSizeChangedH = h;
                Game.bWrongOrient = false;
            }
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Calling keyPressed also gives HCLib the first chance to consume the soft key.
        if (c == Kbd.Soft1Command) {
            keyPressed(Kbd.KEY_LEFTSOFT);
        } else if (c == Kbd.Soft2Command) {
            keyPressed(Kbd.KEY_RIGHTSOFT);
        }
    }

    /**
     * startMusic is set while pausing, so the game knows to restart music when it resumes.
     */
    protected void hideNotify() {
        if (Main.currentGame != null) {
            Main.currentGame.paused();
            Main.currentGame.startMusic = true;
        }
    }

    protected void showNotify() {
        Main.currentGame.start();
    }

    public static void initLIB() {
        // Both branches pass the same arguments. A true TSCR property selects the HCLib.init
        // overload that takes one extra trailing null argument.
        if (StringManager.getProperty("TSCR", false))
        {
            HCLib.init(ScreenCanvas.width, ScreenCanvas.height,
                    null, false, 40,
                    1, 52, Profile.class,
                    null);
        } else {
            HCLib.init(ScreenCanvas.width, ScreenCanvas.height,
                    null, false, 40,
                    1, 52, Profile.class);
        }

        // The ad flag is the inverse of the global ANY_PROD property, which defaults to false, so
        // ads show unless that property is set.
        Game.bShowGoogleAdMob = !HCLib.getGlobalProperty("ANY_PROD", false);

    }

    public static void novHideButton() {
        // The slot-0 button is hidden only when supported, currently shown, and the game is not on
        // the main menu.
        if (ServerArticles.isSupported(0)) {
            if (Game.state != Game.STATE_MENU_MAIN
                    && ServerArticles.isButtonShown(0)) {
                ServerArticles.hideButton(0);
            }
        }
    }

    public static void novShowButton() {
        if (ServerArticles.isSupported(0)) {
            if (!ServerArticles.isButtonShown(0)) {
                int[] slot = Animation.getRect(Settings.A_MENU_BUTTONS, 17);
                // The vertical argument is the rectangle's fourth value plus one sixteenth of it.
                // For example, 64 + (64 >> 4) = 68.
                ServerArticles.showButton(0, 0, slot[3] + (slot[3] >> 4), 20);
            }
        }
    }

    public static void novInit() {
        if (ServerArticles.isSupported(0)) {
            ServerArticles.init(0, -1);
        }
    }

    protected final void pointerPressed(Pointer e) {
        // HCLib is asked with the current position before the id check, so it can consume touches
        // from any finger.
        if (HCLib.pointerEvent(0, e.x, e.y)) {
            return;
        }

        if (e.id >= pointers.length) {
            return;
        }

        // A new press takes the single-touch role when there is no active pointer or the active
        // one is idle or already released. The mirrored press uses the down position.
        if ((activePointerId == -1 || pointers[activePointerId].statePointer == POINTER_NONE) || pointers[activePointerId].statePointer == POINTER_RELEASE) {
            activePointerId = e.id;
            pointerPressed(e.down_x, e.down_y);
        }
        //ставим pointer в то положение, что и должно быть.

        synchronized (pointers) {
            pointers[e.id].x = e.x;
            pointers[e.id].y = e.y;
            pointers[e.id].startX = e.down_x;
            pointers[e.id].startY = e.down_y;
            pointers[e.id].zone = ZONE_NONE;
            pointers[e.id].statePointer = POINTER_PRESS;
            // Resetting to STATE_NONE makes the next djProcess pass classify this press afresh,
            // even if the slot held a zone earlier.
            pointers[e.id].stateInGame = STATE_NONE;
        }

    }

    protected final void pointerReleased(Pointer e) {

        if (HCLib.pointerEvent(1, e.x, e.y)) {
            return;
        }

        if (e.id >= pointers.length) {
            return;
        }
        // Only a release of the active pointer reaches the single-touch release handler.
        if (activePointerId == e.id)
        {
            pointerReleased(e.x, e.y);

            activePointerId = -1;

            // hand the single-touch role over to another pointer still on screen
            synchronized (pointers) {
                // Scanning runs in index order, and the first other slot still down takes the
                // single-touch role. A pressed slot replays a press at its start point, and a
                // dragged slot replays a drag at its current point.
                for (int i = 0; i < pointers.length; i++) {
                    if (i == e.id) {
                        continue;
                    }
                    if (pointers[i].statePointer == POINTER_PRESS) {
                        activePointerId = i;
                        pointerPressed(pointers[i].startX, pointers[i].startY);
                        break;
                    } else {
                        if (pointers[i].statePointer == POINTER_DRAG) {
                            activePointerId = i;
                            pointerDragged(pointers[i].x, pointers[i].y);
                            break;
                        }
                    }
                }
            }
        }

        // In multitouch mode a press and release that both fall inside the 30x30 corner turn
        // cheatMode on. This path never turns it off.
        if (Kbd.CHEAT && !Kbd.cheatMode) {
            if (pointerInRect(e.down_x, e.down_y, 0, 0, 30, 30) &&
                    pointerInRect(e.x, e.y, 0, 0, 30, 30)) {
                Kbd.cheatMode = true;
            }
        }

        synchronized (pointers) {
            // A pointer that never held a zone is reset at once. A GOOD one keeps its final
            // position and moves to RELEASE, so djProcess can free its zone on the next pass.
            if (pointers[e.id].stateInGame != STATE_GOOD) {
                pointers[e.id].zone = ZONE_NONE;
                pointers[e.id].statePointer = POINTER_NONE;
                pointers[e.id].stateInGame = STATE_NONE;
            } else {
                pointers[e.id].x = e.x;
                pointers[e.id].y = e.y;
                pointers[e.id].statePointer = POINTER_RELEASE;
            }
        }
    }

    protected final void pointerDragged(Pointer e) {

        if (HCLib.pointerEvent(2, e.x, e.y)) {
            return;
        }

        if (e.id >= pointers.length) {
            return;
        }

        // Only the active pointer feeds the single-touch drag handler.
        if (activePointerId == e.id) {
            pointerDragged(e.x, e.y);
        }

        synchronized (pointers) {
            // Only zone holders follow the finger. Unclassified pointers keep their press
            // coordinates, which is all that zoneNum reads.
            if (pointers[e.id].stateInGame == STATE_GOOD) {
                pointers[e.id].x = e.x;
                pointers[e.id].y = e.y;
                pointers[e.id].statePointer = POINTER_DRAG;
            }
        }

    }

    public static boolean pointerIn(int x, int y, int areaNum) {
        // getArea fills the shared Game.areaRect with x, y, width and height. The test is
        // half-open: for an area at (10,20) sized 30x40, x from 10 to 39 is inside and 40 is
        // outside.
        Game.getArea(areaNum);
        if (x < Game.areaRect[0] || x >= Game.areaRect[0] + Game.areaRect[2] ||
                y < Game.areaRect[1] || y >= Game.areaRect[1] + Game.areaRect[3]) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Frees every slot and every zone holder, so no key stays held after the call. In single-touch
     * mode there are no slots, so it does nothing.
     */
    public static void clearAllPointers() {
        if (disabledMT) {
            return;
        }
        synchronized (pointers) {
            for (int i = 0; i < pointers.length; i++) {
                pointers[i].zone = ZONE_NONE;
                pointers[i].statePointer = POINTER_NONE;
                pointers[i].stateInGame = STATE_NONE;
            }
        }
        activePointerId = -1;
        inPerk = -1;
        inDown = -1;
        inUpp = -1;
        inStrike = -1;
        inFire = -1;
        inDjo = -1;
    }

    private static void clearToKeys() {
        for (int i = 0; i < toKeys.length; i++) {
            toKeys[i] = false;
        }
    }
    /**
     * Indexes into toKeys, which djProcess clears and refills on each pass before copying it into
     * Kbd and Game.keys.
     */
    private static final int toLeft = 0;
    private static final int toRight = 1;
    private static final int toUpp = 2;
    private static final int toDown = 3;
    private static final int toUppLeft = 4;
    private static final int toUppRight = 5;
    private static final int toFire = 6;
    private static final int toStrike = 7;
    private static final int toPerk = 8;
    private static boolean[] toKeys = new boolean[10];

    /**
     * diam is half the joystick image width. A point counts as down only if it lies below the
     * centre, within diam/2 of the centre horizontally, and at least twice its horizontal offset
     * below the centre. For example, with width 100 and centre (200,300), (210,330) needs y >= 320
     * and is down, (220,330) needs 340 and is not, and (240,330) is too far sideways.
     */
    public static boolean itIsDown(int x, int y) {
        int diam = Game.jstImg.getWidth() >> 1;
        boolean dwn = y >= Game.yCenJst && (y <= (Game.yCenJst + diam) || x >= Game.xCenJst - diam && x <= Game.xCenJst + diam);
        if (dwn)
            if (x >= Game.xCenJst - (diam >> 1) && x <= Game.xCenJst + (diam >> 1)) {
                if (x < Game.xCenJst)
                    dwn = y < Game.yCenJst + ((Game.xCenJst - x) << 1) ? false : true;
                else
                    dwn = y < Game.yCenJst + ((x - Game.xCenJst) << 1) ? false : true;
            } else
                dwn = false;
        return dwn;
    }

    /**
     * Only the press position is tested, and only zones whose holder is free are offered. The
     * check order gives priority: down wedge, then the left or right joystick area, then fire,
     * strike, up and perk.
     */
    private static int zoneNum(PointerMy pntr) {
        if (inDown == -1 && itIsDown(pntr.startX, pntr.startY)) {
            return ZONE_DOWN;
        }
        if (inDjo == -1 && (pointerIn(pntr.startX, pntr.startY, 19) || pointerIn(pntr.startX, pntr.startY, 20))) {
            return ZONE_DJO;
        }
        if (inFire == -1 && pointerIn(pntr.startX, pntr.startY, 23)) {
            return ZONE_FIRE;
        }
        if (inStrike == -1 && pointerIn(pntr.startX, pntr.startY, 72)) {
            return ZONE_STRIKE;
        }
        if (inUpp == -1 && pointerIn(pntr.startX, pntr.startY, 17)) {
            return ZONE_UPP;
        }
        if (inPerk == -1 && pointerIn(pntr.startX, pntr.startY, 24)) {
            return ZONE_PERK;
        }
        return ZONE_NONE;
    }

    /**
     * Polled input step. First, each held zone either keeps its key or is released. Next, new
     * pointers are classified. Then left or right combined with up becomes a diagonal. Finally,
     * the results are written to Kbd and Game.keys.
     */
    public static void djProcess() {
        // -1 on both axes means no joystick knob position. It is filled only while left, right or
        // down is held.
        Game.ySmallJst = Game.xSmallJst = -1;
        synchronized (pointers) {
            clearToKeys();
            if (inDjo != -1) {
                if (pointers[inDjo].zone == ZONE_DJO && pointers[inDjo].stateInGame == STATE_GOOD) {

                    // A finger that slides from the left area into the right area keeps the
                    // joystick zone and just switches direction. Leaving both areas gives up the
                    // zone.
                    if (pointers[inDjo].statePointer != POINTER_RELEASE) {
                        if (pointerIn(pointers[inDjo].x, pointers[inDjo].y, 19)) {
                            toKeys[toLeft] = true;
                            Game.xSmallJst = pointers[inDjo].x;
                            Game.ySmallJst = pointers[inDjo].y;
                        } else if (pointerIn(pointers[inDjo].x, pointers[inDjo].y, 20)) {
                            toKeys[toRight] = true;
                            Game.ySmallJst = pointers[inDjo].y;
                            Game.xSmallJst = pointers[inDjo].x;
                        } else {
                            pointers[inDjo].zone = ZONE_NONE;
                            // Marking the pointer BAD keeps it from being reclassified when it
                            // drags back into a zone. It stays ignored until lifted.
                            pointers[inDjo].stateInGame = STATE_BAD;
                            inDjo = -1;
                        }

                    } else {
                        pointers[inDjo].zone = ZONE_NONE;
                        pointers[inDjo].stateInGame = STATE_BAD;
                        inDjo = -1;
                    }
                } else {
                    // The holder no longer matches because its slot was reset by a new press or by
                    // clearAllPointers, so the zone is freed without touching the slot.
                    inDjo = -1;
                }
            }
            if (inFire != -1) {
                if (pointers[inFire].zone == ZONE_FIRE && pointers[inFire].stateInGame == STATE_GOOD) {

                    if (pointers[inFire].statePointer != POINTER_RELEASE && pointerIn(pointers[inFire].x, pointers[inFire].y, 23)) {
                        toKeys[toFire] = true;
                    } else {
                        pointers[inFire].zone = ZONE_NONE;
                        pointers[inFire].stateInGame = STATE_BAD;
                        inFire = -1;
                    }
                } else {
                    inFire = -1;
                }
            }

            if (inStrike != -1) {
                if (pointers[inStrike].zone == ZONE_STRIKE && pointers[inStrike].stateInGame == STATE_GOOD) {

                    if (pointers[inStrike].statePointer != POINTER_RELEASE && pointerIn(pointers[inStrike].x, pointers[inStrike].y, 72)) {
                        toKeys[toStrike] = true;
                    } else {
                        pointers[inStrike].zone = ZONE_NONE;
                        pointers[inStrike].stateInGame = STATE_BAD;
                        inStrike = -1;
                    }
                } else {
                    inStrike = -1;
                }
            }
            if (inUpp != -1) {
                if (pointers[inUpp].zone == ZONE_UPP && pointers[inUpp].stateInGame == STATE_GOOD) {
                    if (pointers[inUpp].statePointer != POINTER_RELEASE && pointerIn(pointers[inUpp].x, pointers[inUpp].y, 17)) {
                        toKeys[toUpp] = true;
                    } else {
                        pointers[inUpp].zone = ZONE_NONE;
                        pointers[inUpp].stateInGame = STATE_BAD;
                        inUpp = -1;
                    }
                } else {
                    inUpp = -1;
                }
            }

            if (inDown != -1) {
                if (pointers[inDown].zone == ZONE_DOWN && pointers[inDown].stateInGame == STATE_GOOD) {

                    if (pointers[inDown].statePointer != POINTER_RELEASE && itIsDown(pointers[inDown].x, pointers[inDown].y)) {
                        toKeys[toDown] = true;
                        // The down knob keeps an x already set by left or right, or sits on the
                        // joystick centre.
                        if (Game.xSmallJst == -1)
                            Game.xSmallJst = Game.xCenJst;
                        Game.ySmallJst = pointers[inDown].y;
                    } else {
                        pointers[inDown].zone = ZONE_NONE;
                        pointers[inDown].stateInGame = STATE_BAD;
                        inDown = -1;
                    }
                } else {
                    inDown = -1;
                }
            }

            // assign new, not yet classified pointers to a free zone
            for (int i = 0; i < pointers.length; i++) {
                // Only unclassified pointers that are still down are considered. Unclassified
                // releases were already reset by pointerReleased.
                if (pointers[i].stateInGame == STATE_NONE && (pointers[i].statePointer == POINTER_DRAG || pointers[i].statePointer == POINTER_PRESS)) {
                    int zone = zoneNum(pointers[i]);
                    if (zone != ZONE_NONE) {
                        pointers[i].stateInGame = STATE_GOOD;
                        pointers[i].zone = zone;
                        if (zone == ZONE_DJO) {
                            inDjo = i;
                            // inDjo equals i here, so the knob is placed from the same slot's
                            // current position.
                            if (pointerIn(pointers[i].x, pointers[inDjo].y, 19)) {
                                toKeys[toLeft] = true;
                                Game.xSmallJst = pointers[inDjo].x;
                                Game.ySmallJst = pointers[inDjo].y;
                            } else if (pointerIn(pointers[inDjo].x,
                                    pointers[inDjo].y,
                                    20)) {
                                toKeys[toRight] = true;
                                Game.xSmallJst = pointers[inDjo].x;
                                Game.ySmallJst = pointers[inDjo].y;
                            }
                        }
                        if (zone == ZONE_FIRE) {
                            inFire = i;
                            toKeys[toFire] = true;
                        }

                        if (zone == ZONE_STRIKE) {
                            inStrike = i;
                            toKeys[toStrike] = true;
                        }


                        if (zone == ZONE_PERK) {
                            // Perk has no holder. The pointer is marked BAD at once, so one tap
                            // sets toPerk for a single pass, however long the finger stays down.
                            pointers[i].stateInGame = STATE_BAD;
                            toKeys[toPerk] = true;
                        }


                        if (zone == ZONE_UPP) {
                            inUpp = i;
                            toKeys[toUpp] = true;
                        }
                        if (zone == ZONE_DOWN) {
                            inDown = i;
                            toKeys[toDown] = true;
                        }
                    } else {
                        // A press outside every free zone is marked BAD and never rechecked, so
                        // dragging into a zone later does nothing.
                        pointers[i].stateInGame = STATE_BAD;
                    }
                }
            }
        }

        // left/right together with up become a diagonal jump
        if (toKeys[toLeft] && toKeys[toUpp]) {
            toKeys[toLeft] = false;
            toKeys[toUpp] = false;
            toKeys[toUppLeft] = true;
        } else if (toKeys[toRight] && toKeys[toUpp]) {
            toKeys[toRight] = false;
            toKeys[toUpp] = false;
            toKeys[toUppRight] = true;
        }

        // Game.keys is rebuilt from scratch each pass, so an entry is true only while some pointer
        // holds its zone.
        for (int i = 0; i < Game.keys.length; i++) {
            Game.keys[i] = false;
        }
        Kbd.releaseKeysKeepSoft();
        // The Xperia direction flags are merged back after the release, so on these
        // devices they survive the touch rebuild.
        if (isXperia) {
            Kbd.left |= Kbd.xperiaLeft;
            Kbd.right |= Kbd.xperiaRight;
            Kbd.up |= Kbd.xperiaUp;
            Kbd.down |= Kbd.xperiaDown;
        }
        if (toKeys[toLeft]) {
            // anyKey is raised for each key that is held this pass.
            Kbd.anyKey = true;
            Kbd.left = true;
            Game.keys[Game.SCR_KEY_LEFT] = true;
        } else {
            Game.keys[Game.SCR_KEY_LEFT] = false;
        }
        if (toKeys[toRight]) {
            Kbd.anyKey = true;
            Kbd.right = true;
            Game.keys[Game.SCR_KEY_RIGHT] = true;
        } else {
            Game.keys[Game.SCR_KEY_RIGHT] = false;
        }
        if (toKeys[toUpp]) {
            Kbd.anyKey = true;
            Kbd.up = true;
            Game.keys[Game.SCR_KEY_UP] = true;
        } else {
            Game.keys[Game.SCR_KEY_UP] = false;
        }
        if (toKeys[toDown]) {
            Kbd.anyKey = true;
            Kbd.down = true;
            Game.keys[Game.SCR_KEY_DOWN] = true;
        } else {
            Game.keys[Game.SCR_KEY_DOWN] = false;
        }
        if (toKeys[toUppLeft]) {
            Kbd.anyKey = true;
            Kbd.upLeft = true;
            Game.keys[Game.SCR_KEY_UPLEFT] = true;
        } else {
            Game.keys[Game.SCR_KEY_UPLEFT] = false;
        }
        if (toKeys[toUppRight]) {
            Kbd.anyKey = true;
            Kbd.upRight = true;
            Game.keys[Game.SCR_KEY_UPRIGHT] = true;
        } else {
            Game.keys[Game.SCR_KEY_UPRIGHT] = false;
        }

        if (toKeys[toFire]) {
            Kbd.anyKey = true;
            Kbd.fire = true;
            Game.keys[Game.SCR_KEY_FIRE] = true;
        } else {
            Game.keys[Game.SCR_KEY_FIRE] = false;
        }
        if (toKeys[toStrike]) {
            Kbd.anyKey = true;
            // The strike zone drives the star key, both in Kbd and in Game.keys.
            Kbd.starKey = true;
            Game.keys[Game.SCR_KEY_STAR] = true;
        } else {
            Game.keys[Game.SCR_KEY_STAR] = false;
        }
        if (toKeys[toPerk]) {
            // A perk tap does something only while perksScreenToVisit is above zero. It vibrates
            // and presses the left soft key, and it has no Game.keys entry.
            if (Game.perksScreenToVisit > 0) {
                Game.vibrateIfStylus();
                Kbd.anyKey = true;
                Kbd.softLeft = true;
            }
        }
    }

    public static final void clearKbd() {
    }

    public static boolean pointerInRect(int x, int y, int p_x, int p_y, int p_w, int p_h) {
        // Half-open rectangle test: for (0,0,30,30), 29 is inside and 30 is outside.
        if (x < p_x || x >= p_x + p_w || y < p_y || y >= p_y + p_h) {
            return false;
        } else {
            return true;
        }
    }

}
