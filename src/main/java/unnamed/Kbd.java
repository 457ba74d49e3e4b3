package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

/**
 * Static keyboard and stylus state. setKey sets the flags from key events, and releaseKeys or
 * releaseKeysKeepSoft clears them.
 */
public class Kbd {

    /**
     * Была ли нажата хотя бы одна клавиша?
     */
    public static boolean anyKey;

    /**
     * Была ли нажата клавиша "0"?
     */
    public static boolean change;

    /**
     * Была ли нажата звездочка?
     */
    public static boolean starKey;

    /**
     * Была ли нажата кнопка "влево"?
     */
    public static boolean left;

    /**
     * Была ли нажата кнопка "вправо"?
     */
    public static boolean right;

    /**
     * Была ли нажата кнопка "вверх"?
     */
    public static boolean up;

    /**
     * Была ли нажата кнопка "вниз"?
     */
    public static boolean down;

    /**
     * Была ли нажата кнопка "вправо-вниз"?
     */
    public static boolean downRight;

    /**
     * Была ли нажата кнопка "влево-вниз"?
     */
    public static boolean downLeft;

    /**
     * Была ли нажата кнопка "вправо-вверх"?
     */
    public static boolean upRight;

    /**
     * Была ли нажата кнопка "влево-вверх"?
     */
    public static boolean upLeft;

    /**
     *  Была ли нажата кнопка "огонь"?
     */
    public static boolean fire;

    /**
     * Была ли нажата левая программируемая кнопка?
     */
    public static boolean softLeft;

    /**
     * Была ли нажата правая программируемая кнопка?
     */
    public static boolean softRight;

    /**
     * Код нажатой кнопки (если нажата)
     */
    public static int keyCode;

    // KEYS //////////////
    public static int KEY_LEFTSOFT = -6;
    public static int KEY_RIGHTSOFT = -7;
    public static int KEY_MIDDLESOFT = 23;
    public static int KEY_LEFTSOFT2 = 21;
    public static int KEY_RIGHTSOFT2 = 22;
    //XPERIA PLAY
    public static final int KEY_XPERIAPLAY_U = 19;
    public static final int KEY_XPERIAPLAY_D = 20;
    public static final int KEY_XPERIAPLAY_L = 21;
    public static final int KEY_XPERIAPLAY_R = 22;
    public static final int KEY_XPERIAPLAY_X = 23;
    public static final int KEY_BACK = 0xFFFF0;
    public static final int KEY_MENU = 0xFFFF1;
    //XPERIA PLAY

    //STYLUS
    public static int stylusX;
    public static int stylusY;
    public static boolean stylusPressedFlag;
    public static byte stylus;
    public static final byte NONE = (byte) 0;
    public static final byte PRESSED = (byte) 1;
    public static final byte DRAGGED = (byte) 2;
    public static final byte RELEASED = (byte) -1;
    //STYLUS

    public static boolean xperiaUp;
    public static boolean xperiaDown;
    public static boolean xperiaLeft;
    public static boolean xperiaRight;

    public static Command Soft1Command;
    public static Command Soft2Command;


    //**** TEST CODE ****

    public static int [] cheatCode = {55,55,57};
    public static int currentCodePos = 0;
    public static boolean cheatMode = false;
    public static boolean CHEAT = false;

    /**
     * Maps one key event to the flags. Soft keys are tested before anything else, so a code equal
     * to a soft-key constant never reaches the digit, game-action or Xperia branches. Code 23 is
     * both KEY_MIDDLESOFT and KEY_XPERIAPLAY_X, so it sets fire and, on Xperia, xperiaUp.
     */
    public static final void setKey(int keyCode, boolean pressed, Canvas platformCanvas) {
        int action = 0;

        // Only presses count. A non-matching press resets progress to the first position and
        // clears cheatMode, even if that key is itself the first code.
        if (Kbd.CHEAT && pressed) {
            if (cheatCode[currentCodePos] == keyCode) {
                currentCodePos++;
                if (currentCodePos == cheatCode.length) {
                    currentCodePos = 0;
                    cheatMode = true;
                }
            } else {
                currentCodePos = 0;
                cheatMode = false;
            }
        }

        // This holds only the last event, so releasing any key clears anyKey even while another is
        // held.
        anyKey = pressed;
        Kbd.keyCode = keyCode;

        // On platform 1, a back press (and menu in state 5) is reported as the right soft key and
        // keyCode is rewritten. Releases are not mapped here, so softRight stays set until
        // releaseKeys clears it.
        if (Game.appPlatform == 1) {
            if (pressed) {

                if (Game.state == Game.STATE_GAME) {

                    if (keyCode == KEY_MENU || keyCode == KEY_BACK) {
                        Kbd.keyCode = KEY_RIGHTSOFT;
                        softRight = anyKey;
                        return;
                    }
                } else if (keyCode == KEY_BACK) {
                    Kbd.keyCode = KEY_RIGHTSOFT;
                    softRight = anyKey;
                    return;
                }
            }
        }

        if (!(keyCode == KEY_LEFTSOFT || keyCode == KEY_LEFTSOFT2)) {
            if (!(keyCode == KEY_RIGHTSOFT || keyCode == KEY_RIGHTSOFT2)) {
                // getGameAction throws for codes the canvas does not recognise. action then stays 0
                // and no direction is set.
                try {
                    action = platformCanvas.getGameAction(keyCode);
                } catch (Exception e) {
                }

                // Digit keys take precedence. Only codes that are not digits, '*' or '#' fall back
                // to the game action.
                if (keyCode == '2') {
                    up = pressed;
                } else if (keyCode == '8') {
                    down = pressed;
                } else if (keyCode == '4') {
                    left = pressed;
                } else if (keyCode == '6') {
                    right = pressed;
                } else if (keyCode == '5' || keyCode == KEY_MIDDLESOFT) {
                    fire = pressed;
                } else if (keyCode == '0') {
                    change = pressed;
                } else if (keyCode == '1') {
                    upLeft = pressed;
                } else if (keyCode == '3') {
                    upRight = pressed;
                } else if (keyCode == '7') {
                    downLeft = pressed;
                } else if (keyCode == '9') {
                    downRight = pressed;
                } else if (keyCode == '*') {
                    starKey = pressed;
                } else if (keyCode == '#') {
                    // '#' is ignored
                } else {
                    // These are the Canvas game action values: UP 1, DOWN 6, LEFT 2, RIGHT 5, FIRE
                    // 8.
                    if (action == 1) {
                        up = pressed;
                    } else if (action == 6) {
                        down = pressed;
                    } else if (action == 2) {
                        left = pressed;
                    } else if (action == 5) {
                        right = pressed;
                    } else if (action == 8) {
                        fire = pressed;
                    }
                }

                // The Xperia directions go to separate flags, which neither release method clears.
                if (ScreenCanvas.isXperia) {

                    if (keyCode == Kbd.KEY_XPERIAPLAY_U || keyCode == Kbd.KEY_XPERIAPLAY_X) {
                        xperiaUp = pressed;
                    } else if (keyCode == Kbd.KEY_XPERIAPLAY_D) {
                        xperiaDown = pressed;
                    } else if (keyCode == Kbd.KEY_XPERIAPLAY_L) {
                        xperiaLeft = pressed;
                    } else if (keyCode == Kbd.KEY_XPERIAPLAY_R) {
                        xperiaRight = pressed;
                    }

                }

                return;
            }

            softRight = pressed;
            return;
        }

        softLeft = pressed;
    }

    /**
     * Clears every key flag plus the stylus state. keyCode and the Xperia direction flags are
     * kept.
     */
    public static final void releaseKeys() {
        starKey = false;
        fire = false;
        softRight = false;
        softLeft = false;
        downRight = false;
        downLeft = false;
        upRight = false;
        upLeft = false;
        change = false;
        down = false;
        up = false;
        right = false;
        left = false;
        anyKey = false;

        stylus = NONE;
        stylusPressedFlag = false;
    }

    /**
     * Same as releaseKeys, but the soft-key flags and the stylus state survive.
     */
    public static final void releaseKeysKeepSoft() {
        starKey = false;
        fire = false;
        downRight = false;
        downLeft = false;
        upRight = false;
        upLeft = false;
        change = false;
        down = false;
        up = false;
        right = false;
        left = false;
        anyKey = false;
    }

    /**
     * Game.getArea must fill areaRect as x, y, width, height before the test reads it.
     */
    static public boolean stylusIn(int areaID) {
        Game.getArea(areaID);
        return stylusInRect(Game.areaRect[0], Game.areaRect[1], Game.areaRect[2], Game.areaRect[3]);
    }

    /**
     * The rectangle is half-open. With x=10 and w=5, columns 10 to 14 hit and 15 does not.
     */
    static public boolean stylusInRect(int x, int y, int w, int h) {
        return stylusX >= x && stylusX < x + w &&
               stylusY >= y && stylusY < y + h;
    }

}
