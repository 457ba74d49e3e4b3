package unnamed;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const {

    public int type;
    public int x;
    public int y;
    private int visX0, visX1, visY0, visY1;

    private int palette;
    public short lives;

    public int id;
    public boolean ignored;
    public int[] data;
    private int state;

    private static short[] initParams;

    private Animation anim;
    private VectorAnimation vAnim;
    public boolean onTheScreen;

    public boolean alwaysDraw = false;

    /**
     * Acts only once the current animation has finished or the boss is off screen. It may spawn
     * minions and then always moves on to the next scripted step.
     */
    private void dracula_call() {
        if (!anim.play || !onTheScreen) {
            int sx;
            int sy;
            GameObject o;
            // The count is checked once, before the loop, so three more are added whenever fewer
            // than 10 exist. Up to 12 objects of type 101 can be alive at once.
            if (Engine.getObjectsCount(101) < 10) {
                for (int i = 0; i < 3; i++) {
                    // invoke generator
                    int[] rect = Engine.getRect(data[8]);
                    // Spawn points are random inside the rectangle from data[8], shifted by the
                    // offset in data[13] and data[14].
                    sx = Utils.getRandomInt(rect[0], rect[0] + rect[2]) + data[13];
                    sy = Utils.getRandomInt(rect[1], rect[1] + rect[3]) + data[14];

                    o = Engine.createObject();
                    o.setAnim(8237);
                    o.setBox(4);
                    o.setVisBox(5);
                    o.setXY(sx, sy);
                    o.INIT(101);
                    o.data[6] = 30; // hunt after
                    o.state = 4;    // set "change_state" process on completion
                }
            }
            dracula_interpret();
        }
    }

    /**
     * data[17] is a read cursor into this object's data, pointing at records of the form type,
     * wait, turns per direction change, count, then count values.
     */
    private void dracula_mutate_off() {
        if (!anim.play || !onTheScreen) {
            int head = data[17];
            int type = data[head++];         // type id
            int wait = data[head++];         // wait in turns

            GameObject o = Engine.createObject();
            o.setXY(x, getBoxY() + (getBoxH() >> 1));
            o.INIT(type);                        // don't interpret on INIT, do it manually
            Game.levelTotalEnemies--;                            // correct total enemies counting
            o.data[25] = data[head++];       // change dir per N turns
            o.data[20] = data[13];           // assign static parent from mutaion
            o.data[21] = data[14];           // assign static siblings from mutaion
            o.id = 10;                             // flag for state determination
            boolean leftDir = (data[2] == -2);
            switch (type) {
                case 100:
                case 101:
                    o.setAnim(leftDir ? 8239 : 8240);
                    o.setBox(4);
                    o.setVisBox(5);
                    o.data[6] = 30; // hunt after
                    break;

                case 130:
                case 132:
                    o.setAnim(leftDir ? 8197 : 8198);
                    o.setBox(23);
                    o.setVisBox(24);
                    o.data[6] = 29; // hunt after
                    break;

                case 131:
                    o.setAnim(leftDir ? 8195 : 8196);
                    o.setBox(23);
                    o.setVisBox(24);
                    o.data[6] = 35; // hunt after
                    break;

                case 160:
                case 161:
                    o.setAnim(leftDir ? 8229 : 8230);
                    o.setBox(32);
                    o.setVisBox(33);
                    o.data[6] = 34; // hunt after
                    break;

                case 120:
                case 121:
                    o.setAnim(leftDir ? 8216 : 8217);
                    o.setBox(25);
                    o.setVisBox(26);
                    o.data[6] = 77; // hunt after
                    break;
            }

            // data structure
            o.data[3] = wait; // per level / wait turn

            // The record's count values are appended after the child's own data. The child's
            // indices 0 and up keep their meaning, and the extra fields start at its old length.
            int count = data[head++];  // skip "count" field
            int[] data2 = new int[o.data.length + count];
            System.arraycopy(o.data, 0, data2, 0, o.data.length);
            System.arraycopy(data, head, data2, o.data.length, count);
            o.data = data2;
            head += count;
            data2[22] = data2[23];          // set initial direction

            // When the last record has been consumed, the cursor wraps back to index 24, so the
            // records are replayed in a cycle.
            data[17] = (head == data.length) ? 24 : head;

            // Doubles the child's health. The result is cast to short, so it only holds for
            // starting lives up to 16383.
            o.lives = (short) (o.lives * 200 / 100);// modify health if needed

            // State 14 hides this object in dracula_draw, and it stops colliding while the mutated
            // form is active.
            o.enemy_interpret();
            setCollidable(false);
            state = 14;
        }
    }

    private void dracula_draw(Graphics g, int x, int y) {

        if (state == 14) {
            return;
        }

        // With data[20] at 0, the animation is advanced without being shown, and neither the
        // shield nor the vector animation is drawn.
        if (data[20]==0) {
            anim.show = false;
            anim.draw(g, x, y, palette);
            return;
        }

        int turn = data[12];
        // Every 4th turn (turn 4, 8, ...), the boss flickers. Turn 0, the two listed animations
        // and any game state other than 5 always draw normally.
        if (turn > 0 && turn % 4 != 0 ||
            (turn == 0) ||
            (anim.id == 4113) ||
            (anim.id == 4112) ||
            (Game.state != 5))
        {
            if (data[16] > 0) {
                Game.draculaShieldAnim.draw(g, x, y, palette);
            }

            anim.draw(g, x, y, palette);
        } else {
            // flicker: advance the animation without showing it
            anim.show = false;
            anim.draw(g, x, y, palette);
            anim.show = true;
        }

        if (vAnim.play) {
            vAnim.draw(g, x, y);
        }
    }

    private void dracula_heal() {
        if (!anim.play || !onTheScreen) {
            lives += 50;
            if (lives > 1000) {
                lives = 1000;
            }
            dracula_interpret();
        }
    }

    private void dracula_hunt() {
        // data[22] is a hunt timeout in calls. A positive value counts down and ends the hunt at
        // 0. A value of 0 or below never times out here, and -1 marks an ended hunt.
        if (data[22] > 0) {
            data[22] = data[22] - 1;

            if (data[22] == 0) {
                data[22] = -1;
                dracula_interpret();
                return;
            }
        }

        // break out on empty
        if (Game.dragonObj.lives == 0) {
            data[22] = -1;
            dracula_interpret();
            return;
        }

        // set sprite
        if (x < Game.dragonObj.x) {
            data[2] = 2;
            setAnim(4109);
        } else {
            data[2] = -2;
            setAnim(4108);
        }

        int dx = Game.dragonObj.x;
        // The target hovers two box heights above the dragon, so the boss approaches from above.
        int dy = Game.dragonObj.y - (Game.dragonObj.getBoxH() << 1);

        // approach check
        if (Math.abs(x - dx) < Settings.DRACULA_FLY_STEP && y >= dy && (y - dy) < Game.dragonObj.getBoxH()) {
            dracula_set_pre_dive();
            return;
        }

        int[] pt = MyUtils.getBresLinePoint(x, y, dx, dy, Settings.DRACULA_FLY_STEP);

        // A null point is treated as arrival, so the boss snaps onto the target.
        if (pt != null) {
            setXY(pt[0], pt[1]);
        } else {
            setXY(dx, dy);
        }
    }

    private void dracula_immobile() {
        if (!onTheScreen) {
            state = 14;
        }
    }

    private static void dracula_vampire() {
        Game.bossObj.vAnim.playOnce = true;
        Game.bossObj.vAnim.play = true;
        Game.bossObj.lives += 50;

        if (Game.bossObj.lives > 1000) {
            Game.bossObj.lives = 1000;
        }
    }


    /**
     * Dracula logic.
     *
     * @return condition
     */
    private boolean boss_check_condition() {
        switch (data[5]) {
            case 30019:
                // Percentage of health left against the threshold in data[6]. For example, 600 of
                // 1000 lives gives 60, which passes a threshold of 60.
                return (100 * lives / data[3]) >= data[6];

            case 30020:
                return Game.levelKilled < data[6];

            case 30021:
                // Every call consumes one count, so the condition holds for data[6] - 1 checks.
                data[6]--;
                return data[6] > 0;
        }
        // Unknown condition ids always pass.
        return true;
    }


    /**
     * Flies logic. Objects just float and change direction.
     */
    private void flies_init() {
        int i, v0, v1;

        setCollidable(false);

        // data[0] is the colour mode. Odd indices 1..19 hold a packed position and the next even
        // index a packed velocity, giving 10 flies.
        data = new int[21];   // flags | <position, velocity> * N

        // read parameters
        if (initParams != null) {
            i = 0;
            while (i < initParams.length) {
                // Parameters come as id/value pairs. An unknown id is logged and only the id is
                // skipped, so its value is then read as the next id.
                switch (initParams[i++]) {
                    case 27:
                        data[0] = initParams[i++];
                        break;

                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                        break;
                }
            }

            // clear initParams, because they're no longer needed
            initParams = null;
        }

        // initialize members
        for (i = 1; i < 21; i += 2) {
            // position
            v0 = Utils.getRandomInt(visX0, visX1);
            v1 = Utils.getRandomInt(visY0, visY1);
            // Each 16-bit half stores value + 32000 so negatives stay positive. For example, x =
            // 10 and y = -5 pack as low 32010 and high 31995. Values must stay within
            // -32000..33535.
            data[i] = ((32000 + v1) << 16) | (32000 + v0);

            // velocity vector
            v0 = Utils.getRandomInt(-Settings.FLIES_STEP, Settings.FLIES_STEP);
            v1 = Utils.getRandomInt(-Settings.FLIES_STEP, Settings.FLIES_STEP);

            // A zero vector would leave the fly standing still, so it is nudged to move.
            if (v0 == 0 && v1 == 0) {
                v0 = 1;
            }

            data[i + 1] = ((32000 + v1) << 16) | (32000 + v0);
        }
    }

    private void flies_process() {
        int i, v0, v1;
        int x0, y0, x1, y1, vx, vy;

        if (!onTheScreen) {
            return;
        }

        for (i = 1; i < 21; i += 2) {
            // get params
            v0 = data[i];
            // The short cast undoes the 32000 offset back to a signed coordinate.
            x0 = (short) ((v0 & 0xFFFF) - 32000);
            y0 = (short) (((v0 >> 16) & 0xFFFF) - 32000);

            v1 = data[i + 1];
            vx = (short) ((v1 & 0xFFFF) - 32000);
            vy = (short) (((v1 >> 16) & 0xFFFF) - 32000);

            // temp vars
            x1 = x0 + vx;
            y1 = y0 + vy;

            // do position
            if (x1 > visX1) {
                x1 = visX1;
                vx = -vx;
            } else if (x1 < visX0) {
                x1 = visX0;
                vx = -vx;
            }

            if (y1 > visY1) {
                y1 = visY1;
                vy = -vy;
            } else if (y1 < visY0) {
                y1 = visY0;
                vy = -vy;
            }

            // randomly change direction
            if (Utils.getRandomInt(0, 5) == 0) {
                vx = Utils.getRandomInt(-Settings.FLIES_STEP, Settings.FLIES_STEP);
                vy = Utils.getRandomInt(-Settings.FLIES_STEP, Settings.FLIES_STEP);

                if (vx == 0 && vy == 0) {
                    vx = 1;
                }
            }

            data[i] = ((32000 + y1) << 16) | (32000 + x1);
            data[i + 1] = ((32000 + vy) << 16) | (32000 + vx);
        }
    }

    private void flies_draw(Graphics g, int x, int y) {

        int i, a, b;
        int color = 0x000000;
        int color2 = -1;

        // Mode 1 draws grey flies. Mode 2 adds a yellow square to the right of each black one.
        // color2 at -1 means no second square.
        if (data[0] == 1) {
            color = 0xCCCCCC;
        } else if (data[0] == 2) {
            color2 = 0xFFD800;
        }

        for (i = 1; i < 21; i += 2) {
            a = data[i];
            g.setColor(color);
            b = x + (short) ((a & 0xFFFF) - 32000);
            a = y + (short) (((a >> 16) & 0xFFFF) - 32000);
            Game.g_fillRect(g, b, a, Settings.FLIES_SIZE, Settings.FLIES_SIZE);

            if (color2 > -1) {
                g.setColor(color2);
                Game.g_fillRect(g, b + Settings.FLIES_SIZE, a, Settings.FLIES_SIZE, Settings.FLIES_SIZE);
            }
        }
    }

    private void birds_init() {
        int i = 0;
        setCollidable(false);
        ignored = true;
        data = new int[4]; // x, y, route, step
        data[0] = x;
        data[1] = y;

        // read parameters
        if (initParams != null) {
            i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 7:
                        data[2] = initParams[i++];
                        break;

                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                        break;
                }
            }
            initParams = null;
        }
    }

    private void birds_process() {

        // calc target point
        int tx = data[0] + Location.routes[data[2]][data[3]][0];
        int ty = data[1] + Location.routes[data[2]][data[3]][1];

        // select a vector animation
        setVectorAnim(x > tx ? 1408 : 1444);

        // change to new position
        int[] pt = MyUtils.getBresLinePoint(x, y, tx, ty, Settings.BIRDS_STEP);
        if (pt == null) {
            x = tx;
            y = ty;
            data[3]++;
            // After the last point of the route, it loops back to the first.
            if (data[3] == Location.routes[data[2]].length) {
                data[3] = 0;
            }
        } else {
            x = pt[0];
            y = pt[1];
        }
        setXY(x, y);
    }

    private void minigame3_dragon_init() {
        data = new int[1];
        palette = Game.dragonPal;

        // init process
        data[0] = Settings.MINIGAME3_LEADER_STEP;

        Game.goldPerPerk = 15;
        Game.dragonObj = this;
        Profile.active.dragonType = 3;
        Game.dragonMaxLives = 500;
        lives = 500;
        state = 0;
    }

    private void minigame3_dragon_process() {
        GameObject go;
        int status = 1;

        if (state == 0) {
            // pushing a leader?
            boolean push = false;

            // up / down
            if (Kbd.up || Kbd.upRight ||Kbd.upLeft) {
                y -= Settings.DRAGON3_FLY_STEP;
            } else if (Kbd.down || Kbd.downRight || Kbd.downLeft) {
                y += Settings.DRAGON3_FLY_STEP;
            }

            // left / right
            if (Kbd.right || Kbd.upRight || Kbd.downRight) {
                // data[0] is the horizontal speed, kept between the minigame's min and max steps
                // by the right and left keys.
                if (data[0] < Settings.DRAGON3_MINIGAME3_MAX_STEP) {
                    data[0]++;
                }
            } else if (Kbd.left || Kbd.downLeft || Kbd.upLeft) {
                if (data[0] > Settings.DRAGON3_MINIGAME3_MIN_STEP) {
                    data[0]--;
                }
            }

            // Between 49% and 51% of the view width lies a dead zone where the leader's speed is
            // left alone. Left of it the leader (type 246) is slowed to this speed, right of it
            // sped up.
            if (getBoxX() < Location.x + (Game.viewW * 49 / 100)) {
                // approach from left
                go = Engine.findObjectByType(246);
                if (data[0] > Settings.MINIGAME3_LEADER_MIN_STEP) {
                    if (go.data[0] > data[0]) {
                        go.data[0] = data[0];
                    }
                } else {
                    go.data[0] = Settings.MINIGAME3_LEADER_MIN_STEP;
                }

                // Falling behind the screen's left edge pulls the dragon back onto it, drops it to
                // the leader's minimum speed and marks it as pushed.
                if (getBoxX() < Location.x) {
                    x += Location.x - getBoxX();
                    data[0] = Settings.MINIGAME3_LEADER_MIN_STEP;
                    push = true;
                }

            } else if (getBoxRight() > (Location.x + (Game.viewW * 51 / 100))) {
                // approach from right
                go = Engine.findObjectByType(246);
                if (go.data[0] < data[0]) {
                    go.data[0] = data[0];
                }
            }

            x += data[0];
            setXY(x, y);

            // check for leader pushing
            Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
            while (true) {
                go = Collider.getNextObject();
                if (go != null) {
                    if (go.type == 90) {
                        Game.levelGold += 10;
                        Game.levelTotalGold--;
                        // Net +9 to the total: the coin's single unit is replaced by the 10 gold
                        // just awarded.
                        Game.levelTotalGold += 10;
                        if (!Game.anim.play) {
                            Game.anim.play = true;
                            Game.anim.currentFrame = 0;
                        }
                        Game.playSound(2);

                        go.setAnim(17);
                        go.anim.playOnce = true;
                        go.setCollidable(false);
                        go.state = 4;
                        // A collected coin never blocks movement, so collision resolution is
                        // skipped for it.
                        continue;
                    }

                    if (!go.ignored) {
                        Collider.back(this, go, Collider.side, Collider.depth);
                    }

                    // hit a deadly object or got squeezed while pushed from the left
                    if ((go.type == 122) || (Collider.side == 2 && push && !go.ignored)) {
                        status = 0;
                        break;
                    }
                } else {
                    break;
                }
            }

            if (status == 0) {
                // burn a player
                setAnim(Settings.A_FIREBALL_BREAK);
                palette = 0;
                anim.playOnce = true;
                lives = 0;
                // Raised by half a box height so the fireball is drawn around the body centre.
                setXY(x, y - (getBoxH() >> 1));
                state = 1;
            }

        } else {
            // end the game once the explosion is over
            if ((!anim.play || !onTheScreen) && Game.levelFlag == 0) {
                destroy();
                go = Engine.findObjectByType(246);
                go.destroy();
                Game.setGameOver(60);
            }
        }
    }

    private void minigame4_dragon_init() {
        data = new int[3];
        palette = Game.dragonPal;

        // init process
        // position level camera
        setFocus();

        // recalc camera position
        Location.x = Location.mapOriginX + ((Location.maxMapX - Location.mapOriginX - Game.viewW) >> 1);
        Location.y = Location.maxMapY - Game.viewH;
        Location.linkType = 2;
        Location.recalcMapCoords();

        // dragon initialization
        Game.dragonObj = this;
        Game.goldPerPerk = 15;
        Profile.active.dragonType = 3;
        Game.dragonMaxLives = 500;
        lives = 500;
        state = 0;
    }

    private void minigame4_dragon_process() {
        GameObject go;

        if (state == 0) {
            // up / down
            if (Kbd.up || Kbd.upLeft ||Kbd.upRight) {
                y -= Settings.DRAGON3_FLY_STEP;
            } else if (Kbd.down || Kbd.downLeft || Kbd.downRight) {
                y += Settings.DRAGON3_FLY_STEP;
            }

            // left / right
            if (Kbd.right || Kbd.upRight || Kbd.downRight) {
                setAnim(7178);
                x += Settings.DRAGON3_FLY_STEP;
            } else if (Kbd.left || Kbd.upLeft || Kbd.downLeft) {
                setAnim(7177);
                x -= Settings.DRAGON3_FLY_STEP;
            }

            // The dragon cannot rise above the top of the view.
            if (getBoxY() < Location.y) {
                y += Location.y - getBoxY();
            }

            setXY(x, y);

            // check collisions
            Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
            while (true) {
                go = Collider.getNextObject();
                if (go != null) {
                    if (go.type == 90) {
                        Game.levelGold += 10;
                        Game.levelTotalGold--;
                        Game.levelTotalGold += 10;
                        Game.playSound(2);

                        go.setAnim(17);
                        go.anim.playOnce = true;
                        go.setCollidable(false);
                        go.state = 4;

                        if (!Game.anim.play) {
                            Game.anim.play = true;
                            Game.anim.currentFrame = 0;
                        }
                        continue;
                    }

                    if (go.type == 250) {
                        lives = 0;
                        // Picks the crash animation that matches the current facing.
                        setAnim((anim.id == 7178) ? 7170 : 7169);
                        anim.playOnce = true;
                        state = 1;
                        return;
                    }

                    Collider.back(this, go, Collider.side, Collider.depth);
                } else {
                    break;
                }
            }
        } else {
            // end the game once the explosion is over
            if ((!anim.play) && Game.levelFlag == 0) {
                Game.setGameOver(60);
            }
            // move dragon down
            if (data[1] < Settings.MAX_G_SPEED) {
                data[1] += Settings.G_STEP;
            } else {
                data[1] = Settings.MAX_G_SPEED;
            }

            setY(y + data[1]);
            Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
            while (true) {
                go = Collider.getNextObject();
                if (go == null) {
                    break;
                }

                if ((go.ignored) || (go.type == 250)) {
                    continue;
                }

                Collider.back(this, go, Collider.side, Collider.depth);
            }
        }
    }

    private void minigame4_generator_init() {
        minigame1_generator_init();
        data[3] = 100;
        alwaysDraw = true;
    }

    private void minigame4_generator_process() {
        // Read before minigame1_generator_process runs, which works on data[0] itself.
        boolean relocate = (data[0] <= 1);

        minigame1_generator_process();

        if (relocate) {
            // Relocates to a random x, keeping an eighth of the map width clear at each side. For
            // example, a map 800 wide gives a margin of 100.
            int edge = (Location.maxMapX - Location.mapOriginX) >> 3;
            x = Utils.getRandomInt(Location.mapOriginX + edge, Location.maxMapX - edge);
        }
    }

    private void minigame4_generator_draw(Graphics g, int x) {
        // The y argument is not used; the generator is always drawn at one and a half screen
        // heights.
        int y = (Game.SOFT_H * 3) >> 1;
        anim.draw(g, x, y, 0);
    }

    private void minigame3_leader_init() {
        setCollidable(false);
        data = new int[3];
        data[2] = 2;
        data[0] = Settings.MINIGAME3_LEADER_STEP;

        // position level camera
        setFocus();
        Location.x = x - (Game.viewW >> 1);
        Location.y = y - (Game.viewH >> 1);
        Location.fixY = y - ((Game.viewH << 2) / 5);
        Location.recalcMapCoords();

        lives = 100;
    }

    private void minigame3_leader_process() {
        x += data[0];
    }

    private void minigame4_bonus_generator_init() {
        data = new int[3];
        data[1] = 25;
        data[2] = 75;
        data[0] = 25;
        setCollidable(false);
    }

    private void minigame4_bonus_generator_process() {
        // change waiting time each 25 ticks
        if (Game.ticks % 25 == 0) {
            if (data[1] > 5) {
                data[1]--;
            }
            if (data[2] > 5) {
                data[2]--;
            }
        }
        data[0]--;
        if (data[0] <= 0) {
            // try to spawn gold bonus
            GameObject go = Engine.createObject();
            go.setBox(8);
            go.setVisBox(7);
            go.setAnim(13);
            go.bonus_gold_init();
            go.data[3] = 200;
            go.setXY(Utils.getRandomInt(getBoxX(), getBoxRight()),
                    Utils.getRandomInt(getBoxY(), getBoxBottom()));
            // The next delay is drawn between the current bounds.
            data[0] = Utils.getRandomInt(data[1], data[2]);
        }
    }


    private void trigger_init() {
        int i;

        // read parameters
        data = new int[3];
        ignored = true;
        // Keeps the initial animation id in data[0].
        data[0] = anim.id;

        if (initParams != null) {
            i = 0;
            while (i < initParams.length) {
                switch (initParams[i++]) {
                    case 1:
                        data[1] = initParams[i++];
                        break;

                    case 28:
                        // Parameter 28 chooses the start state: 0 for a value of 0, otherwise 4.
                        if (initParams[i++] == 0) {
                            state = 0;
                        } else {
                            state = 4;
                        }
                        break;

                    default:
                        out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                        break;
                }
            }
            initParams = null;
        }

        anim.play = false;
        lives = 1;
    }
}
