package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const {

    private static short[] initParams;

    public boolean alwaysDraw;
    private Animation anim;
    public int[] data;
    public boolean ignored;
    public short lives;
    public boolean movable;
    public boolean onTheScreen;
    private int palette;
    private int state;
    public int type;
    private VectorAnimation vAnim;
    public int x, y;

    private void window_init() {
        data = new int[4];
        data[0] = Animation.getWidth(anim.id, 0);
        data[1] = Animation.getHeight(anim.id, 0);
        data[2] = Animation.getHeight(anim.id, 1);
        data[3] = Animation.getHeight(anim.id, 2);
    }
    private void window_draw(Graphics g, int x, int y) {
        final int w = data[0];
        final int h = data[1];
        final int h1 = data[2];
        final int h2 = data[3];
        // first tile column, aligned to the horizontal scroll
        int sx = ((Location.lx[4] >= 0 ? -Location.lx[4] % w :
            -(Location.lx[4] % w + w)) - x) % w + x;
        final int sy = Settings.HORIZONT2_Y - Location.ly[4] - h1;
        g.setClip(x, y, w, h);
        for (; sx < x + w; sx += w) {
            // These loops visit the rows above and below sy.
            for (int b = sy; b + h1 > y; b -= h1) {}
            for (int b = sy; b + h1 < y + h; b += h2) {}
        }

        // Drawn while the window clip is still set; the full view clip is restored after.
        if (vAnim != null) vAnim.draw(g, x, y);
        g.setClip(0, 0, Game.viewW, Game.viewH);
    }

    private void enemy_init() {
        ignored = true;
        // Restart index for enemy_interpret when a script runs off the end of data.
        data[23] = data.length;
        data[18] = -1;
        data[3] = -1;
        // base-point
        data[20] = x;
        data[21] = y;
        if (initParams != null) {
            // Entries are read as code/value pairs; they are cleared after use so the next object
            // starts without them.
            for (int i = 0; i < initParams.length;) {
                final int par = initParams[i++];
                switch (par) {
                case 1: // zone
                    data[6] = initParams[i++]; break;
                case 0:
                case 7: // route
                    data[3] = initParams[i++]; break;
                default:
                    out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[i - 1]);
                    break;
                }
            }
            initParams = null;
        }
        Game.levelTotalEnemies++;
    }
    private GameObject enemy_zone_check(int zone) {
        final int[] rect = Engine.getRect(zone);
        Collider.prepare(this, x + rect[0], y + rect[1],
            rect[2], rect[3]);
        for (GameObject enemy; (enemy = Collider.getNextObject()) != null; ) {
            // Only type-0 objects count as targets; the first one in the rectangle is returned.
            if (enemy.type != 0) continue;
            return enemy;
        }
        return null;
    }
    private GameObject enemy_go_1d() {
        final GameObject enemy = enemy_zone_check(data[6]);
        // A live target in the zone makes the caller switch to following.
        if (enemy != null && enemy.lives > 0) return enemy;

        int destination;
        destination = data[20] +
            Location.routes[data[3]][data[4]][0];

        if (x < destination) {
            data[2] = 2;
            setAnim(data[8]);
            x += data[5];
        } else {
            data[2] = -2;
            setAnim(data[7]);
            x -= data[5];
        }
        // The step is applied before this check, and an overshoot is snapped back; e.g. base 100,
        // offset 40, x=137, step 4 gives x=141, then x snaps to 140.
        if (Math.abs(destination - x) < data[5]) {
            x = destination;
            // A one-point route ends in STAY; longer routes cycle through their points.
            if (Location.routes[data[3]].length == 1)
                enemy_set_stay();
            else if (++data[4] == Location.routes[data[3]].length)
                data[4] = 0;
        }
        setX(x);

        return null;
    }
    private GameObject enemy_go_2d() {
        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy != null && enemy.lives > 0) return enemy;

        final int destX = data[20] +
            Location.routes[data[3]][data[4]][0];
        final int destY = data[21] +
            Location.routes[data[3]][data[4]][1];

        if (x < destX) {
            data[2] = 2;
            setAnim(data[8]);
        } else {
            data[2] = -2;
            setAnim(data[7]);
        }

        final int[] xy =
            MyUtils.getBresLinePoint(x, y, destX, destY, data[5]);
        // A null point means the destination is reached, so the position snaps there.
        if (xy == null) {
            x = destX;
            y = destY;
            if (Location.routes[data[3]].length == 1)
                enemy_set_stay();
            else if (++data[4] == Location.routes[data[3]].length)
                data[4] = 0;
        } else {
            x = xy[0];
            y = xy[1];
        }
        setXY(x, y);

        return null;
    }
    /**
     * Plays the one-shot stand animation; enemy_stay loops data[11]/[12] after it ends.
     */
    private void enemy_set_stay() {
        if (data[2] == -2)
            setAnim(data[13]);
        else
            setAnim(data[14]);
        anim.playOnce = true;
        state = 4;
    }
    /**
     * Returns 0 to keep following, 1 when the target has left the zone, 2 when it is within
     * data[17].
     */
    private int enemy_follow_1d() {
        // data[27] holds the side of a touching ignored type-600 object; facing that side stops
        // the chase.
        if (data[27] == data[2]) {
            enemy_set_stay();
            return 0;
        }

        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy == null) return 1;
        if (x < enemy.x) {
            data[2] = 2;
            setAnim(data[8]);
        } else {
            data[2] = -2;
            setAnim(data[7]);
        }

        final int dx = Math.abs(enemy.x - x);
        if (dx <= data[17]) return 2;

        if (data[2] == 2)
            x += data[5];
        else
            x -= data[5];
        setX(x);

        return 0;
    }
    private int enemy_follow_2d() {
        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy == null) return 1;
        if (x < enemy.x) {
            data[2] = 2;
            setAnim(data[8]);
        } else {
            data[2] = -2;
            setAnim(data[7]);
        }

        final int selfXc = getBoxX() + (getBoxW() >> 1);
        final int selfYc = getBoxY() + (getBoxH() >> 1);
        final int enemyXc = enemy.getBoxX() + (enemy.getBoxW() >> 1);
        final int enemyYc = enemy.getBoxY() + (enemy.getBoxH() >> 1);
        final int fx = enemyXc - selfXc;
        final int fy = enemyYc - selfYc;
        final int _r = data[17];
        // Squared distance between box centres; e.g. fx=3, fy=4, r=5 gives 25<=25, so the target
        // is in range.
        if (fx * fx + fy * fy <= _r * _r) return 2;

        final int destX = enemyXc;
        final int destY = enemyYc;
        final int[] xy = MyUtils.getBresLinePoint(x, y, destX, destY,
            data[5]);
        if (xy != null) {
            x = xy[0];
            y = xy[1];
        } else return 2;
        setXY(x, y);

        return 0;
    }
    private void enemy_set_usual() {
        if (data[3] >= 0)
            enemy_set_update();
        else
            enemy_set_stay();
    }
    private void enemy_set_update() {
        if (data[2] == -2)
            setAnim(data[7]);
        else
            setAnim(data[8]);
        state = 0;
    }
    private void enemy_set_follow(GameObject enemy) {
        if (enemy.x < x) {
            data[2] = -2;
            setAnim(data[7]);
        } else {
            data[2] = 2;
            setAnim(data[8]);
        }
        state = 2;
    }
    private void enemy_update() {
        GameObject enemy;
        if (data[15] == 1)
            enemy = enemy_go_1d();
        else
            enemy = enemy_go_2d();
        if (enemy != null) enemy_set_follow(enemy);
    }
    private void enemy_follow() {
        // attack cooldown
        if (data[18] > -1)
            data[18]--;

        final int status;
        if (data[15] == 1)
            status = enemy_follow_1d();
        else
            status = enemy_follow_2d();
        switch (status) {
        case 1: enemy_set_usual(); break;
        case 2:
            if (data[18] == -1) enemy_set_attack();
            break;
        }
    }
    private void enemy_set_attack() {
        if (data[2] == -2)
            setAnim(data[9]);
        else
            setAnim(data[10]);
        anim.playOnce = true;
        alwaysDraw = true;
        state = 3;

        if (Game.indexSCR == 1) switch (type) {
        case 100:
        case 101:
        case 120:
        case 122:
        case 380:
            Game.playSound(3);
            break;
        }
    }
    private void enemy_attack() {
        final int box = anim.getCollisionRectId();
        // 4095 means the current frame has no attack rectangle.
        if (box != 4095) {
            if (Game.indexSCR != 1) switch (type) {
            case 100:
            case 101:
            case 120:
            case 121:
            case 122:
            case 380:
                Game.playSound(3);
                break;
            }

            final int[] rect = Engine.getRect(box);
            Collider.prepare(this, x + rect[0], y + rect[1],
                rect[2], rect[3]);
            // At most one type-0 object is damaged per frame, but every frame with an active
            // rectangle deals damage again.
            for (GameObject hero; (hero = Collider.getNextObject()) != null; ) {
                if (hero.type != 0) continue;
                hero.DAMAGE(0, data[16]);
                break;
            }
        }

        if (!anim.play) {
            alwaysDraw = false;
            // State 3 is a normal attack and restarts the cooldown; state 6 came from a script,
            // which continues.
            if (state == 3) {
                data[18] = data[19];
                enemy_set_usual();
            } else
                enemy_interpret();
        }
    }
    private void enemy_damage(int type, int value) {
        // The parameter type is the damage kind; this.type is the object's own type.
        if ((lives -= value) <= 0) {
            if (type != 5)
                Game.onlyFireKill = false;
            lives = 0;
            state = 1;
            if (type == 5 || type == 6) {
                setAnim(Settings.A_FIREBALL_BREAK);
                palette = 0;
            } else {
                Game.playSound(Profile.active.dragonType == 3 ? 15 : 14);
                setAnim(this.type == 100 ||
                    this.type == 101 ? 8210 : 8209);
                switch (this.type) {
                case 101: palette = 9; break;
                case 132: palette = 9; break;
                case 120: palette = 8; break;
                case 121: palette = 10; break;
                default: palette = 7; break;
                }
            }
            anim.playOnce = true;
            setCollidable(false);
            if (data[22] == 0)
                registerKill(this.type);
            // Drops spawn only if checker 1 is negative or some enemies are still alive.
            if (Game.levelCheckers[1] < 0 ||
                Game.levelKilled < Game.levelTotalEnemies) {
                    int a = Settings.DRAGON1_JUMP_DX;
                    int b = Settings.DRAGON1_JUMP_DX / 3;
                    int f = 1;
                    for (int i = 0; i < data[24]; i++) {
                        final GameObject object = Engine.createObject();
                        object.setBox(8);
                        object.setVisBox(7);
                        object.x = getBoxX() + (getBoxW() >> 1);
                        object.y = getBoxY() + (getBoxH() >> 1);
                        object.INIT(91);
                        object.data[3] = 200;
                        object.data[5] = 1;
                        // Integer math truncates DRAGON1_JUMP_DX*10/100 first; items 0-2 get
                        // factor 6 and items 3-5 get factor 7.
                        object.data[1] = -Settings.DRAGON1_JUMP_DY * 10 / 100 *
                            (i / 3 + 6);
                        // Directions alternate and speeds grow; with DRAGON1_JUMP_DX=30, b=10 and
                        // the horizontal speeds are 0, -10, 20, -30.
                        object.data[0] = (Settings.DRAGON1_JUMP_DX - a) * f;
                        a -= b;
                        f = -f;
                    }
            }
        } else {
            Game.playSound(Profile.active.dragonType == 3 ? 15 : 14);
            // Hit counter, counted down once per frame in enemy_process.
            data[26] = 25;
        }
        // Scripted minions drain the boss's lives but never kill it: the boss is clamped to 1.
        if (data[22] > 0) {
            Game.bossObj.lives -= value;
            if (Game.bossObj.lives <= 0) Game.bossObj.lives = 1;
        }
        if ((type == 10 ||
            type == 8 ||
            type == 9) &&
            Game.bossObj.lives > 0 &&
            Game.bossObj.data[21] == 1)
            dracula_vampire();
    }
    private void enemy_die() {
        // The death animation only holds the object while it is on screen; off screen it is
        // removed at once.
        if (anim.play && onTheScreen) return;
        if (data[22] > 0)
            enemy_mutate_return();
        else
            destroy();
    }
    private void enemy_stay() {
        if (!anim.play) {
            if (data[2] == -2)
                setAnim(data[11]);
            else
                setAnim(data[12]);
            anim.playOnce = false;
            anim.play = true;
        }
        final GameObject enemy = enemy_zone_check(data[6]);
        if (enemy == null || enemy.lives <= 0) return;
        final int side = data[27];
        // Side 0 means unblocked; otherwise the chase starts only toward the side that is not
        // blocked.
        if (side == 0 || side == -2 && enemy.x >= x || side == 2 && enemy.x < x) {
            enemy_set_follow(enemy);
            anim.playOnce = false;
            anim.play = true;
        }
    }
    /**
     * Order matters: gravity and collision settle the position before the state logic reads it.
     */
    private void enemy_process() {
        if (data[26] > 0) data[26]--;
        if (data[15] == 1 && lives > 0)
            enemy_inertia();
        enemy_collision();
        if (data[22] == 0) {
            switch (state) { // ENEMY_NORMAL
            case 0: enemy_update(); break;
            case 2:
                switch (type) {
                case 131: bat_bomber_follow(); break;
                case 132: enemy_sector_follow(28); break;
                case 121: enemy_sector_follow(28); break;
                default: enemy_follow();
                }
                break;
            case 3:
                switch (type) {
                case 131: bat_bomber_attack(); break;
                case 132: bat_psycho_attack(); break;
                case 121: ghost_wiz_attack(); break;
                default: enemy_attack();
                }
                break;
            case 1: enemy_die(); break;
            case 4: enemy_stay();
            }
        } else {
            // When the data[25] timer reaches zero, control passes back to the boss.
            if (data[25] > 0 && --data[25] == 0) {
                enemy_mutate_return();
                return;
            }
            switch (state) { // ENEMY_BOSS
            case 6:
                switch (type) {
                case 131: bat_bomber_attack(); break;
                case 132: bat_psycho_attack(); break;
                case 121: ghost_wiz_attack(); break;
                default: enemy_attack();
                }
                break;
            case 1: enemy_die(); break;
            case 5: enemy_script_go(); break;
            case 7: enemy_script_wait(); break;
            }
        }
    }

    private void enemy_collision() {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
        // Types 380 and 350 keep their data[27] value; all others recompute it every frame.
        if (type != 380 && type != 350)
            data[27] = 0;
        while (true) {
            GameObject object = Collider.getNextObject();
            if (object == null) break;
            if (type == 380 && object.type == 170)
                continue;
            if (object.ignored) {
                if (object.type == 600 && type != 380 && type != 350)
                    data[27] = Collider.side;
                continue;
            }
            if (object.type == 0 || object.type == 300) continue;
            // Movable objects are pushed only on horizontal contact; anything else pushes this
            // object back.
            if (object.movable) {
                if (Collider.side == -2 || Collider.side == 2)
                    Collider.push(this, object,
                        Collider.side, Collider.depth, false);
            } else
                Collider.back(this, object, Collider.side, Collider.depth);
        }
    }
    private void enemy_inertia() {
        setY(y + data[1]);
        // Gravity step, clamped at MAX_G_SPEED.
        if (data[1] < Settings.MAX_G_SPEED)
            data[1] += Settings.G_STEP;
        else
            data[1] = Settings.MAX_G_SPEED;
        enemy_has_floor(true);
    }
    /**
     * Chooses the deepest support. Returns true after snapping onto it and resetting the vertical
     * speed.
     */
    private boolean enemy_has_floor(boolean check_box) {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());
        GameObject solid = null;
        int intersection = 0;
        boolean liana = false;
        while (true) {
            final GameObject object = Collider.getNextObject();
            if (object == null) break;
            if (check_box) {
                if (object.ignored || object.type == 0)
                    continue;
            } else {
                if (object.ignored && !object.isEnemy())
                    continue;
            }
            if (object.type == 300) {
                // Type 300 supports only while falling and when overlap is at most half the box
                // height, so it is not caught from below.
                if (data[1] >= 0) {
                    final int inter = getBoxBottom() - object.getBoxY();
                    if (inter <= getBoxH() >> 1 && inter > intersection) {
                        intersection = inter;
                        solid = object;
                        liana = true;
                    }
                }
                continue;
            }
            if (Collider.side == -1) {
                if (Collider.depth > intersection) {
                    intersection = Collider.depth;
                    solid = object;
                    liana = false;
                }
                continue;
            }
            // A side contact with type 170 counts as floor only if this box's bottom is not below
            // the object's bottom.
            if (object.type == 170 && (Collider.side == -2 || Collider.side == 2)) {
                if (getBoxBottom() <= object.getBoxBottom()) {
                    int inter = getBoxBottom() - object.getBoxY();
                    if (inter > intersection) {
                        liana = false;
                        solid = object;
                        intersection = inter;
                    }
                }
                continue;
            }
        }

        if (solid != null) {
            if (liana)
                setY(y - (getBoxBottom() - solid.getBoxY()));
            else
                Collider.back(this, solid, -1, intersection);
            data[1] = Settings.DRAGON_STAND_DY;
            return true;
        }
        return false;
    }

    /**
     * The script is a run of opcodes in data starting at data[22]; data[22] also marks the object
     * as scripted, and the resume index is stored back there whenever an opcode yields.
     */
    private void enemy_interpret() {
        int i = data[22];
        while (true) {
            final int ID = data[i++];
            // end of script
            if (ID == 30012) break;
            int go = 1;
            // FACE opcodes leave go at 1 so the next opcode runs in the same frame; GO, STAY,
            // ATTACK and unknown opcodes yield until their state finishes. An unknown opcode
            // consumes no operand.
            switch (ID) {
            case 30015: // FACE_LEFT
                data[2] = -2;
                break;
            case 30016: // FACE_RIGHT
                data[2] = 2;
                break;
            case 30000:
            case 30002: // GO
                data[4] = data[i++];
                state = 5;
                go = 0;
                break;
            case 30001: // STAY
                data[18] = data[i++];
                if (data[2] == -2)
                    setAnim(data[11]);
                else
                    setAnim(data[12]);
                state = 7;
                go = 0;
                break;
            case 30003:
            case 30004: // ATTACK
                if (data[2] == -2)
                    setAnim(data[9]);
                else
                    setAnim(data[10]);
                anim.playOnce = true;
                alwaysDraw = true;
                anim.currentFrame = 0;
                anim.play = true;
                state = 6;
                if (Game.indexSCR == 1) switch (type) {
                case 100:
                case 101:
                case 120:
                case 122:
                case 380:
                    Game.playSound(3);
                    break;
                }
                go = 0;
                break;
            default: go = 0; break;
            }
            // Reading past the end of data continues from data[23], which enemy_init sets to the
            // array length.
            if (i == data.length) i = data[23];
            if (go == 0) {
                data[22] = i;
                return;
            }
        }
        // The end-of-script opcode hands control back to the boss and removes this object.
        enemy_mutate_return();
    }
    private void enemy_script_wait() {
        // The counter is decremented first, so a STAY operand of 1 resumes the script on the next
        // frame.
        if (--data[18] == 0) enemy_interpret();
    }
    private void enemy_script_go() {
        if (data[15] == 1) {
            int destination;
            destination = data[20] +
                Location.routes[data[3]][data[4]][0];

            if (x < destination) {
                data[2] = 2;
                setAnim(data[8]);
                x += data[5];
            } else {
                data[2] = -2;
                setAnim(data[7]);
                x -= data[5];
            }
            if (Math.abs(destination - x) < data[5]) {
                x = destination;
                setX(x);
                enemy_interpret();
            } else
                setX(x);
        } else {
            final int destX = data[20] +
                Location.routes[data[3]][data[4]][0];
            final int destY = data[21] +
                Location.routes[data[3]][data[4]][1];

            if (x < destX) {
                data[2] = 2;
                setAnim(data[8]);
            } else {
                data[2] = -2;
                setAnim(data[7]);
            }

            final int[] xy =
                MyUtils.getBresLinePoint(x, y, destX, destY, data[5]);
            if (xy == null) {
                x = destX;
                y = destY;
                setXY(destX, destY);
                enemy_interpret();
            } else {
                x = xy[0];
                y = xy[1];
                setXY(x, y);
            }
        }
    }
    /**
     * Moves the boss here and puts it into its attack state before this object disappears.
     */
    private void enemy_mutate_return() {
        final GameObject b = Game.bossObj;
        b.setXY(x, y);
        b.setCollidable(true);
        b.setAnim(4113);
        b.anim.playOnce = true;
        b.state = 6;
        destroy();
    }

    private void bat_init() {
        // Sized before enemy_init, which writes up to data[23] and records this length in
        // data[23].
        data = new int[28];
        enemy_init();
        palette = 1;
        data[2] = -2;
        data[5] = Settings.BAT_STEP;
        data[7] = 8197;
        data[8] = 8198;
        data[9] = 8192;
        data[10] = 8193;
        data[13] = 8197;
        data[11] = 8197;
        data[14] = 8198;
        data[12] = 8198;
        data[15] = 2;
        data[16] = 20;
        data[17] = Settings.BAT_ATTACK_DISTANCE;
        data[19] = 75;
        data[24] = 1;

        lives = 5;
        // With no route from initParams, data[3] stays -1 and the bat starts standing.
        enemy_set_usual();
    }
    private void bat_bomber_init() {
        data = new int[28];
        enemy_init();
        data[2] = -2;
        data[5] = Settings.BAT_BOMBER_STEP;
        data[7] = 8195;
        data[8] = 8196;
        data[9] = 8194;
        data[10] = 8194;
        data[13] = 8195;
        data[11] = 8195;
        data[14] = 8196;
        data[12] = 8196;
        data[15] = 2;
        // No damage or distance set: this type's follow and attack go through bat_bomber_*
        // methods.
        data[24] = 3;

        lives = 5;
        palette = 2;
        enemy_set_usual();
    }
}
