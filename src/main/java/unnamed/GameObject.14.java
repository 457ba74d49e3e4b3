package unnamed;

import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const{

    private int state;

    private Animation anim;

    public short lives;

    public int type;

    public int id;

    public int x;
    public int y;

    public boolean onTheScreen;

    private static short[] initParams;

    public boolean ignored;

    public boolean alwaysDraw;

    private int palette;

    public int[] data;

    public static boolean isLevelRolik;


    private void trigger_level8_init() {
    	ignored = true;
        // Objects with anim 3091 or 3092 get id 21; all others get id 20. Only id 20 gets data
        // laid out as: [0] countdown, [1] rect index, [2..11] ten x positions.
        if (anim.id == 3091 || anim.id == 3092) {
            id = 21;
        } else {
            id = 20;
            data = new int[10 + 2];
        }
        // initParams holds key/value pairs for the object being created. Key 28 with value 1
        // starts it already triggered. Key 1 gives the rect index. It is cleared so the next
        // object does not reuse it.
        if (initParams != null) {
            int i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 28:
                        if (initParams[i++] == 1)
                            state = 1;
                        break;
                    case 1:
                        data[1] = initParams[i++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i-1]);
                }
            }
            initParams = null;
        }
        anim.play = false;
        lives = 1;
    }

    private void trigger_level8_process() {
        if (data != null && data[0] > 0) {
            // The countdown is set to 50 on damage, the same length as the quake. When it hits
            // zero, one object is spawned at each of the ten stored x positions.
            if ((--data[0]) == 0) {
                for (int i = 0; i < 10; ++i) {
                    GameObject m = Engine.createObject();
                    m.x = data[i + 2];
                    m.y = Location.y;
                    m.setBox(36);
                    m.setVisBox(37);
                    m.setAnim(1035);
                    m.anim.play = false;
                    m.INIT(21);
                    m.data[2] = 10;
                    m.data[3] = 1035;
                    m.palette = 0;
                }
                alwaysDraw = false;
            }
        }
    }

    private void trigger_level8_draw(Graphics g, int x, int y) {
        anim.draw(g, x, y, palette);

        if (data != null && data[0] > 0) {
            for (int i = 0; i < 10; ++i) {
                // Stored positions are world x; subtracting Location.x makes them screen-relative
                // for the markers drawn while the countdown runs.
                int _x = data[i + 2] - Location.x;
                Animation.drawFrame(g, _x, (Game.SOFT_H*3) >> 1, 1, 0, 0);
            }
        }

    }

    private void trigger_level8_damage(int damageType) {
        GameObject m;
        switch (damageType) {
            case 4:
                // Fires only while this object is untriggered. Both objects of the pair get new
                // animations, but the countdown and drop positions always live on the id-20
                // object.
                if (state != 1) {
                    if (id == 20) {
                        setAnim(3094);
                        m = Engine.findObject(21);
                        m.setAnim(3091);
                    } else {
                        setAnim(3092);
                        m = Engine.findObject(20);
                        m.setAnim(3093);
                    }
                    state = 1;
                    Game.playSound(18);
                    m.state = 0;
                    anim.play = m.anim.play = false;
                    Location.quakeTimer = 50;
                    SoundManager.vibrate(500);
                    m = Engine.findObject(20);
                    m.alwaysDraw = true;
                    m.data[0] = 50;
                    int[] rect = Engine.getRect(m.data[1]);
                    for (int i = 0; i < 10; ++i) {
                        // Drop x is the object's x plus the rect's left offset plus a random
                        // amount up to the rect width.
                        m.data[i + 2] = m.x + rect[0] + Utils.getRandomInt(0, rect[2]);
                    }
                }
                break;
        }
    }

    private void upgrade_tip_level8_process() {
        Game.calcUpgradePercent();
        Game.prevAppearance = Profile.active.appearance;
        Game.setAppearance();
        Game.newAppearance = Profile.active.appearance;
        Game.upgradeAnim = new Animation(6166);
        Game.setUpgradeScreen();
        Game.upgradeTimer = 50;
        Game.state = 51;
        destroy();
    }

    private void upgrade_tip_level13_init() {
        setCollidable(false);
        alwaysDraw = true;
        data = new int[1];
        data[0] = Game.viewH >> 3;
    }

    private void upgrade_tip_level13_process() {
        switch (state) {
            case 0:
                Game.calcUpgradePercent();
                Game.prevAppearance = Profile.active.appearance;
                Game.setAppearance();
                Game.newAppearance = Profile.active.appearance;
                Game.upgradeAnim = new Animation(7195);
                Game.setUpgradeScreen();
                Game.upgradeTimer = 50;
                Game.state = 51;
                state = 1;
                break;
            case 1:
                // Waits for Game.state to return to 5 after the upgrade screen, then shrinks
                // data[0] by 2 per tick. Example: viewH 320 gives 40, which is 20 ticks.
                if (Game.state == 5) {
                    state = 2;
                }
                break;
            case 2:
                data[0] -= 2;
                if (data[0] <= 0) {
                    Game.setLevelDone();
                    destroy();
                }
                break;
        }
    }

    private void level13_generator_init() {
        data = new int[2];
        setCollidable(false);

        if (initParams != null) {
            int i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 7:
                        data[1] = initParams[i++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                }
            }
            initParams = null;
        }
        // Spawn period in ticks. It is reset after every spawn.
        data[0] = 625;
    }

    private void level13_generator_process() {
        // Stops spawning once only one amulet is left to collect.
        if (Game.levelTotalAmulets - Game.levelAmulets == 1) {
            destroy();
            return;
        }

        if ((--data[0]) == 0) {
            GameObject o = Engine.createObject();
            int a = 8214;
            o.setAnim(a);
            o.setXY(x, y);
            o.INIT(121);
            o.setBox(25);
            o.setVisBox(26);
            o.data[6] = 0x4D;

            // data[1] is the route index read from init param 7. The second object starts at the
            // route's first point, offset from the generator.
            int route = data[1];
            GameObject r = Engine.createObject();
            a = 8213;
            r.setAnim(a);
            r.setXY(x + Location.routes[route][0][0], y + Location.routes[route][0][1]);
            r.INIT(121);
            r.setBox(25);
            r.setVisBox(26);
            r.data[6] = 0x4D;

            data[0] = 625;
        }
    }

    private void level13_thrower_init() {
        data = new int[2];
        data[0] = 625;
        data[1] = data[0];
        setCollidable(false);
    }

    private void level13_thrower_process() {
        if ((--data[0]) <= 0) {
            Location.quakeTimer = 50;
            SoundManager.vibrate(500);
            for (int i = 0; i < 8; ++i) {
                GameObject m = Engine.createObject();
                m.x = Utils.getRandomInt(getBoxX(), getBoxRight());
                m.y = getBoxY();
                m.setBox(36);
                m.setVisBox(37);
                m.setAnim(1035);
                m.anim.play = false;
                m.INIT(21);
                m.data[2] = 10;
                m.data[3] = 1035;
                m.data[5] = 0;
                m.palette = 0;
            }
            // The interval between throws shrinks by 25 per throw but stops at 25. From 625 it
            // takes 24 throws to reach 25, and it then stays there.
            if (data[1] > 25) {
                data[1] -= 25;
            }
            data[0] = data[1];
        }
    }

    private void lamp_init() {
        ignored = true;
        lives = 1;
        data = new int[1];
    }

    private void lamp_process() {
        if (data[0] > 0) {
            data[0]--;
            // The counter reaches zero exactly once per lighting, so the lit count drops once per
            // expiry.
            if (data[0] == 0) {
                setAnim(Settings.A_LAMP_OFF);
                GameObject luster = Engine.findObjectByType(375);
                if (luster != null) {
                    luster.data[1]--;
                }
            }
        }
    }

    private void lamp_damage(int damageType) {
        switch (damageType) {
            case 5:
                // The lit-lamp count on the type-375 object goes up only when an unlit lamp
                // lights. Hitting a lit lamp just restarts its 425-tick timer.
                if (data[0] == 0) {
                    GameObject luster = Engine.findObjectByType(375);
                    if (luster != null) {
                        luster.data[1]++;
                    }
                }
                setAnim(Settings.A_LAMP_ON);
                data[0] = 425;
                break;
        }
    }

    private void level_all_lamps_init() {
        data = new int[4];
        setCollidable(false);

        data[0] = Engine.getObjectsCount(550);
        alwaysDraw = true;
    }

    private void level_all_lamps_process() {
        switch (state) {
            case 0:
                // data[1] is not advanced by this object's own methods; it has to reach the number
                // of type-550 objects. With zero such objects both are 0 and this fires on the
                // first tick.
                if (data[1] == data[0]) {
                    dragon_deactivate();
                    data[2] = 25;
                    state = 1;
                }
                break;
            case 1:
                data[2]--;
                if (data[2] == 0) {
                    Kbd.releaseKeys();
                    Game.phrases = new int[2];
                    Game.phrases[0] = -2;
                    Game.phrases[1] = 18;
                    Game.setDragonTalkAnim();
                    Game.baloonX = (Game.viewW >> 1) - Game.BALOON_CORNER;
                    Game.state = 11;
                    Game.initStars(20, 2059, 0, 0, Game.viewW, Game.viewH);
                    state = 2;
                }
                break;
            case 2:
                data[3]++;
                if (data[3] > (Game.viewH >> 3)) {
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 0;
                }
                break;
        }
    }

    private void level13_collect_init() {
        data = new int[1];
        setCollidable(false);
        alwaysDraw = true;
    }

    private void level13_collect_process() {
        boolean b = false;
        switch (state) {
            case 0:
                if (Game.levelFlag == 0) {
                    if (Game.levelTotalAmulets == Game.levelAmulets) {
                        dragon_deactivate();
                        Game.initStars(20, 2059, 0, 0, Game.viewW, Game.viewH);
                        Game.menuButtonAvailable = false;
                        state = 1;
                    }
                }
                break;
            case 1:
                if (Kbd.softRight || Game.stylusPressedIn(1)) {
                    Kbd.softRight = false;
                    b = true;
                } else {
                    // Grows the fill one step per tick up to viewH>>3, then plays the closing
                    // animation once.
                    if (++data[0] > (Game.viewH >> 3)) {
                        setAnim(0);
                        anim.playOnce = true;
                        state = 2;
                    }
                }
                if (b) {
                    // A skip jumps past the fill height, so level_fill paints the screen fully
                    // white.
                    data[0] = (Game.viewH >> 3) + 1;
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 0;
                    Game.menuButtonAvailable = true;
                    GameObject.isLevelRolik = false;
                }
                break;
            case 2:
                b = (Kbd.softRight || Game.stylusPressedIn(1));
                if (b) {
                    Kbd.softRight = false;
                } else {
                    if (!anim.play) {
                        b = true;
                    }
                }
                if (b) {
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 0;
                    Game.menuButtonAvailable = true;
                    GameObject.isLevelRolik = false;
                }
                break;
        }
    }

    private void level13_collect_draw(Graphics g) {
        if (state == 0) {
            return;
        }
        level_fill(g, data[0]);
        if (state == 2) {
            anim.draw(g, Game.viewW >> 1, Game.viewH >> 1, 0);
        }
        // Set on every draw while the sequence runs. It is cleared when the level end is
        // triggered.
        GameObject.isLevelRolik = true;
        Animation.drawFrame(g, ScreenCanvas.width, ScreenCanvas.height, Settings.A_GUI, 14, 0);
    }

    private static void level_fill(Graphics g, int dy) {
        int h = Game.viewH >> 3;
        // Integer division runs before the multiply, so v may fall short of viewW at dy == h.
        // Example: viewW 240, viewH 320 gives h 40, viewW/h 6, and v 120 at dy 20.
        int v = Game.viewW / h * dy;
        if (dy < h) {
            int r = 0;
            int _r;
            int _g;
            int _b;
            // The grey level rises by 255/h per step, floored at 1 so it still moves when h > 255.
            // Example: h 40 gives a 6, so dy 20 paints grey 120. The clamps below cap it at 255.
            int a = 0xFF / h;
            if (a == 0) a = 1;
            _r = r + (a * dy);
            _r = (_r > 255) ? 255 : _r;
            _g = r + (a * dy);
            _g = (_g > 255) ? 255 : _g;
            _b = r + (a * dy);
            _b = (_b > 255) ? 255 : _b;
            g.setColor(_r, _g, _b);
            int y = h >> 1;
            for (int i = 0; i < 8; ++i) {

                // The eight stripes, each h tall, alternate direction. Even ones grow from the
                // left edge and odd ones from the right, with a triangle on the leading edge.
                boolean ee = i % 2 == 0;

                // Centres a band dy tall on the stripe's midline, so bands thicken as dy grows
                // until they fill the screen.
                int ry = y - (dy >> 1);
                if (ee) {
                    //to right
                    Game.g_fillRect(g, 0, ry, v, dy);
                    Game.g_fillTriangle(g, v, ry, v + dy, ry, v, ry + dy);
                } else {
                    //to left
                    Game.g_fillRect(g, Game.viewW - v, ry, v, dy);
                    Game.g_fillTriangle(g, Game.viewW - v, ry, Game.viewW - v - dy, ry + dy, Game.viewW - v, ry + dy);

                }
                y += h;
            }
        } else {
            g.setColor(255, 255, 255);
            Game.g_fillRect(g, 0, 0, Game.viewW, Game.viewH);
        }

        Game.drawStars(g, 0, 0);
    }

    private void luster_init() {
        data = new int[2];
        ignored = true;
        if (initParams != null) {
            int i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 1:
                        data[1] = initParams[i++];
                        break;
                    default:
                        out("UNKNOWN INITPARAM: objType = " + type + " param  =" + initParams[i-1]);
                }
            }
            initParams = null;
        }
    }

    private void luster_process() {
        switch (state) {
            case 0:
                int[] rect = Engine.getRect(data[1]);
                Collider.prepare(this, x + rect[0], y + rect[1], rect[2], rect[3]);
                GameObject o;
                do {
                    o = Collider.getNextObject();
                    if (o != null) {
                        // Waits until a type-0 object enters the trigger rect, which is offset
                        // from the object's own position.
                        if (o.type == 0) {
                            break;
                        }
                    }
                } while (o != null);
                if (o != null) {
                    setAnim(2061);
                    anim.playOnce = true;
                    if (Game.state == 5 && onTheScreen && !Game.playingMinigame) {
                        Game.playSound(19);
                    }
                    state = 1;
                }
                break;
            case 1:
                // Falls with acceleration G_STEP, capped at MAX_G_SPEED.
                if (data[0] < Settings.MAX_G_SPEED) {
                    data[0] += Settings.G_STEP;
                } else {
                    data[0] = Settings.MAX_G_SPEED;
                }
                setY(y + data[0]);
                Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
                do {
                    o = Collider.getNextObject();
                    if (o == null) {
                        break;
                    }
                    // Ignored objects neither stop the fall nor get hit.
                    if (o.ignored) {
                        continue;
                    }
                    // Side -1 pushes the object back out of what it hit, and it then breaks as it
                    // would on the type-0 case.
                    if (Collider.side == -1) {
                        Collider.back(this, o, Collider.side, Collider.depth);
                        data[0] = Settings.DRAGON_STAND_DY;
                        break;
                    }
                    if (o.type == 0) {
                        break;
                    }
                } while (true);
                if (o != null) {
                    if (o.type == 0) {
                        o.DAMAGE(0, 40);
                    }
                    setCollidable(false);
                    setAnim(2060);
                    anim.playOnce = true;
                    state = 2;
                }
                break;
            case 2:
                // The object is removed when the break animation ends, or at once when off screen.
                if (!anim.play || !onTheScreen) {
                    destroy();
                }
                break;
        }
    }

    private void nails_init() {
        data = new int[1];
        setCollidable(false);
        anim.play = false;
        anim.show = false;
    }

    private void nails_process() {
        // Cycle: 0 waits for a type-0 object, 4 delays 10 ticks, 1 strikes at animation end, 2
        // waits until the box has been clear for 10 ticks, 3 closes and returns to 0.
        switch (state) {
            case 1: // strike
                if (!anim.play) {
                    Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
                    GameObject o;
                    do {
                        o = Collider.getNextObject();
                    } while (o != null && o.type != 0);
                    if (o != null) {
                        o.DAMAGE(0, 50);
                    }
                    alwaysDraw = false;
                    state = 2;
                }
                break;
            case 3: // closing
            	if (!anim.play) {
                    alwaysDraw = false;
                    setAnim(2064);
                    anim.show = false;
                    anim.play = false;
                    state = 0;
                }
                break;
            case 2: // recover
                Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
                GameObject o;
                do {
                    o = Collider.getNextObject();
                } while (o != null && o.type != 0);
                if (o != null) {
                    // Any contact during recovery restarts the 10-tick wait.
                    data[0] = 10;
                } else {
                    data[0]--;
                    if (data[0] <= 0) {
                        data[0] = 0;
                        setAnim(2063);
                        anim.playOnce = true;
                        alwaysDraw = true;
                        state = 3;
                    }
                }
                break;
            case 4: // about to strike
            	if((--data[0]) == 0) {
            			anim.show = true;
            		    anim.playOnce = true;
            		    anim.play = true;
                        alwaysDraw = true;
            		    state = 1;
            	}
            	break;
            case 0: // inactive
                Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
                GameObject o1;
                do {
                    o1 = Collider.getNextObject();
                } while ((o1 != null && o1.type != 0));
                if (o1 != null) {
                    data[0] = 10;
                    Game.playSound(20);
                    state = 4;
                }
                break;
        }

    }

    private void bars_init() {
        anim.play = false;
    }

    private void bars_process() {
        switch (state) {
        case 1:
            // When off screen, the animation is not waited for. Opening leaves the bars passable
            // only once finished. Closing marks them ignored at once, in bars_on.
            if (!anim.play || !onTheScreen) {
                setAnim(2051);
                anim.play = false;
                ignored = false;
                state = 0;
            }
            break;
        case 3:
            if (!anim.play || !onTheScreen) {
                setAnim(2052);
                anim.play = false;
                state = 2;
            }
            break;
        }
    }

    private void bars_on() {
        anim.play = true;
        anim.playOnce = true;
        state = 3;
        ignored = true;
    }

    private void bars_off() {
        anim.play = true;
        anim.playOnce = true;
        state = 1;
    }

    private void level19_finish_init() {
        alwaysDraw = true;
        data = new int[2];
        data[0] = Game.viewH >> 3;
    }

    private void level19_finish_process() {
        // Shrinks data[0] by 2 per tick, then waits 25 more ticks before ending the level.
        if (state == 0) {
            data[0] -= 2;
            if (data[0] <= 0) {
                data[1] = 25;
                dragon_deactivate();
                state = 1;
            }
        } else {
            if ((--data[1]) == 0) {
                Game.setLevelDone();
                destroy();
            }
        }
    }

    private void basement_process() {
        if(data == null) {
        	return;
        }
        
        // data[0] is a sub-kind tag set by the init method (301 for plates). Without data nothing
        // runs.
        switch (data[0]) {
            case 301:
                plate_process();
                break;
            case 302:
                baloon_process();
                break;
            case 303:
               platform_process();
               break;
            default: break;
        }
    }

    private void plate_init() {
        type = 300;
        data = new int[3];
        data[0] = 301;
        data[1] = 0;
        data[2] = -1;
    }

    private void plate_process() {
        // Moves one pixel every third tick.
        if (Game.ticks % 3 != 0) {
            return;
        }
        // data[2] == -1 means moving down. data[1] is the offset from the start and stays within
        // 0..PLATE_MAX_DY.
        if (data[2] == -1) {
            setY(y+1);
            data[1]++;
            if (data[1] == Settings.PLATE_MAX_DY) {
                data[2] = 1;
            }
        } else {
            setY(y-1);
            data[1]--;
            if (data[1] == 0) {
                data[2] = -1;
            }
        }
    }


    private void terminator_process() {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
        // Scans every overlapping object, calling demoEnd for each type-0 one.
        while (true) {
            GameObject o = Collider.getNextObject();
            if (o == null) break;
            if (o.type == 0) {
                HCLib.demoEnd();
            }
        }
    }    

}
