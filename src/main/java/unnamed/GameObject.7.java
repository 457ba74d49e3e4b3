package unnamed;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const {


    private void bat_bomber_follow() {
        GameObject objPlr = enemy_zone_check(this.data[6]);
        // data[18] is the attack cooldown. It counts down to -1, and an attack is allowed only at
        // -1.
        if (this.data[18] > -1) {
            this.data[18]--;
        }
        if (objPlr == null) {
            enemy_set_usual();
            return;
        }
        if (this.x < objPlr.x) {
            this.data[2] = 2;
            this.setAnim(this.data[8]);
        } else {
            this.data[2] = -2;
            this.setAnim(this.data[7]);
        }
        // Attacks only when the target's x is inside the bomber's box and the bomber is more than
        // one target height above the target's box top.
        if (this.getBoxX() < objPlr.x && this.getBoxRight() > objPlr.x && this.y < objPlr.getBoxY() - objPlr.getBoxH() && this.data[18] == -1) {
            this.enemy_set_attack();
            return;
        }
        // fly towards a point above the target
        int x_to = objPlr.x;
        // The aim point is 1.5 target heights above the box top, e.g. height 40 gives 60, so the
        // bomber passes the attack height on the way.
        int y_to = objPlr.getBoxY() - (objPlr.getBoxH() * 3 >> 1);
        int move[] = MyUtils.getBresLinePoint(this.x, this.y, x_to, y_to, this.data[5]);
        if (move != null) {
            this.x = move[0];
            this.y = move[1];
            this.setXY(this.x, this.y);
        }
    }

    private void bat_bomber_attack() {
        if (this.data[18] == -1) {
            int curRectID = this.anim.getCollisionRectId();
            // 0xFFF means the current frame has no collision rect; each frame that has one drops a
            // bomb at that rect's offset.
            if (curRectID != 0xFFF) {
                int rect[] = Engine.getRect(curRectID);
                GameObject bullet = Engine.createObject();
                bullet.x = this.x + rect[0];
                bullet.y = this.y + rect[1];
                bullet.setBox(3);
                bullet.setVisBox(2);
                bullet.setAnim(8233);
                Game.noPlaySound12 = true;
                bullet.INIT(21);
                bullet.data[2] = 25;
                bullet.data[3] = 8234;
                bullet.palette = 1;
                Game.playSound(4);
                Game.noPlaySound12 = false;
            }
            if (!this.anim.play) {
                this.alwaysDraw = false;
                if (this.data[22] == 0) {
                    if (this.data[2] == -2) {
                        this.setAnim(this.data[7]);
                    } else {
                        this.setAnim(this.data[8]);
                    }
                    // The bat then waits 1 or 30 ticks in this state. The else branch sets the
                    // cooldown to 70, so follow can attack again 71 ticks later.
                    if (Utils.getRandomInt(0, 1) == 0) {
                        this.data[18] = 1;
                    } else {
                        this.data[18] = 30;
                    }
                } else {
                    this.enemy_interpret();
                }
            }
        } else {
            this.data[18]--;
            if (this.data[18] == 0) {
                this.data[18] = 70;
                this.enemy_set_usual();
            }
        }
    }

    private void small_stone_init() {
        this.data = new int[6];
        this.fallable_init();
        // The sound plays only in Game.state 5, on screen and outside the minigame.
        if (Game.state == 5 && this.onTheScreen && !Game.playingMinigame) {
            Game.playSound(19);
        }
        this.data[5] = 1;
        this.ignored = true;
    }

    private void small_stone_process() {
        if (this.state == 1) {
            if (!this.anim.play || !this.onTheScreen) {
                this.destroy();
            }
            return;
        }
        // horizontal speed slowly decays towards zero
        if (Game.ticks % 6 == 0) {
            // Every 6 ticks the speed moves 1 towards 0, e.g. 3 stops after 18 ticks.
            if (this.data[0] > 0) {
                this.data[0] -= 1;
            } else if (this.data[0] < 0) {
                this.data[0] += 1;
            }
        }
        if (this.data[1] < Settings.MAX_G_SPEED) {
            this.data[1] += Settings.G_STEP;
        } else {
            this.data[1] = Settings.MAX_G_SPEED;
        }
        this.setXY(this.x + this.data[0], this.y + this.data[1]);
        Collider.prepare(this, this.getBoxX(), this.getBoxY(), this.getBoxW(), this.getBoxH());
        GameObject objBullet;
        for (;;) {
            objBullet = Collider.getNextObject();
            if (objBullet == null) {
                break;
            }
            // Ignored objects are skipped unless they are enemies and data[5] is nonzero, which
            // init sets to 1. Type 350 is skipped when data[4] is 1.
            if (objBullet.ignored) {
                if (!objBullet.isEnemy() || this.data[5] == 0) {
                    continue;
                }
            }
            if (objBullet.type == 350 && this.data[4] == 1) {
                continue;
            }
            // A hit on side -1 pushes the stone out and replaces its speed. Either way the first
            // hit object is damaged and the stone breaks.
            if (Collider.side == -1) {
                Collider.back(this, objBullet, Collider.side, Collider.depth);
                this.data[0] = 0;
                this.data[1] = Settings.DRAGON_STAND_DY;
            }
            break;
        }
        if (objBullet != null) {
            objBullet.DAMAGE(11, this.data[2]);
            this.setAnim(this.data[3]);
            this.anim.play = true;
            this.anim.playOnce = true;
            this.setCollidable(false);
            this.state = 1;
        }
    }

    private void bat_psycho_init() {
        // 29 entries because data[28] is used.
        this.data = new int[29];
        this.enemy_init();
        this.palette = 3;
        this.data[2] = -2;
        this.data[5] = Settings.BAT_PSYCHO_STEP;
        this.data[7] = 8197;
        this.data[8] = 8198;
        this.data[9] = 8199;
        this.data[10] = 8200;
        this.data[13] = 8197;
        this.data[11] = 8197;
        this.data[14] = 8198;
        this.data[12] = 8198;
        this.data[15] = 2;
        this.data[17] = Settings.BAT_PSYCHO_ATTACK_DISTANCE;
        this.data[19] = 75;
        this.data[28] = 0;
        this.data[24] = 3;
        this.lives = 5;
        this.enemy_set_usual();
    }

    /**
     * data[iDataCoordPrey] holds the chosen side: 0 none, -2 left, 2 right.
     */
    private void enemy_sector_follow(int iDataCoordPrey) {
        GameObject objPlr = enemy_zone_check(this.data[6]);
        if (this.data[18] > -1) {
            this.data[18]--;
        }
        if (objPlr == null) {
            this.data[iDataCoordPrey] = 0;
            this.enemy_set_usual();
            return;
        }
        // pick a random side of the target to approach from
        if (this.data[iDataCoordPrey] == 0) {
            this.data[iDataCoordPrey] = Utils.getRandomInt(0, 1) == 0 ? -2 : 2;
        }
        int x_to;
        if (this.data[iDataCoordPrey] == -2) {
            // The aim point is 70% of the attack distance beside the target, e.g. distance 100
            // gives 70 pixels, at the height of the target's box centre.
            x_to = objPlr.x - this.data[17] * 70 / 100;
        } else {
            x_to = objPlr.x + this.data[17] * 70 / 100;
        }
        int y_to = objPlr.getBoxY() + (objPlr.getBoxH() >> 1);
        int move[] = MyUtils.getBresLinePoint(this.x, this.y, x_to, y_to, this.data[5]);
        // While moving, the sprite faces the aim point; with no step returned it faces the target.
        if (move != null) {
            if (this.x < x_to) {
                this.data[2] = 2;
                this.setAnim(this.data[8]);
            } else {
                this.data[2] = -2;
                this.setAnim(this.data[7]);
            }
            this.x = move[0];
            this.y = move[1];
            this.setXY(this.x, this.y);
        } else if (this.x < objPlr.x) {
            this.data[2] = 2;
            this.setAnim(this.data[8]);
        } else {
            this.data[2] = -2;
            this.setAnim(this.data[7]);
        }
        // The side is cleared every 40 ticks so a new random side is picked.
        if (Game.ticks % 40 == 0) {
            this.data[iDataCoordPrey] = 0;
        }
        // Squared distances avoid a square root. An attack needs the target within data[17], a
        // larger horizontal than vertical offset, and a cooldown of -1.
        if ((objPlr.x - this.x) * (objPlr.x - this.x) + (objPlr.y - this.y) * (objPlr.y - this.y) <= this.data[17] * this.data[17]) {
            if (Math.abs(objPlr.x - this.x) > Math.abs(objPlr.y - this.y)) {
                if (this.data[18] == -1) {
                    this.data[2] = this.x < objPlr.x ? 2 : -2;
                    this.enemy_set_attack();
                    this.alwaysDraw = true;
                }
            }
        }
    }

    private void bat_psycho_attack() {
        if (this.data[18] == -1) {
            int curRectID = this.anim.getCollisionRectId();
            if (curRectID != 0xFFF) {
                GameObject bullet = Engine.createObject();
                int rect[] = Engine.getRect(curRectID);
                bullet.x = this.x + rect[0];
                bullet.y = this.y + rect[1];
                bullet.setBox(9);
                bullet.setVisBox(9);
                bullet.setAnim(8223);
                bullet.INIT(150);
                bullet.palette = 3;
                GameObject objPlr = Engine.findObject(0);
                // The bullet keeps the offset to the box centre of object 0 taken at launch, so it
                // flies straight rather than homing.
                bullet.data[0] = objPlr.x - bullet.x;
                bullet.data[1] = objPlr.getBoxY() + (objPlr.getBoxH() >> 1) - bullet.y;
                bullet.data[3] = 8224;
                bullet.data[4] = Settings.POISON_STEP;
                bullet.data[5] = 2;
                bullet.data[6] = 10;
                bullet.data[2] = 125;
                Game.playSound(4);
            }
            if (!this.anim.play) {
                this.alwaysDraw = false;
                if (this.data[22] == 0) {
                    this.setAnim(this.data[2] == -2 ? this.data[7] : this.data[8]);
                    // The bat waits 1 or 30 ticks, after which the cooldown is set to 75.
                    this.data[18] = Utils.getRandomInt(0, 1) == 0 ? 1 : 30;
                } else {
                    this.enemy_interpret();
                }
            }
        } else {
            this.data[18]--;
            if (this.data[18] == 0) {
                this.data[18] = 75;
                // data[28] changes sign after each attack. Init sets it to 0, and 0 stays 0.
                this.data[28] = -this.data[28];
                this.enemy_set_usual();
            }
        }
    }

    private void bullet_init() {
        this.data = new int[7];
        this.ignored = true;
    }

    private void bullet_process() {
        switch (this.state) {
            case 0:
                this.bullet_fly();
                break;

            case 1:
                this.bullet_break();
                break;
        }
    }

    private void bullet_fly() {
        // data[2] is the lifetime in ticks; with 125 the bullet breaks on the 125th tick.
        if (--this.data[2] == 0) {
            this.bullet_set_break();
        } else {
            // Aiming at the current position plus the fixed offset keeps a straight line in the
            // launch direction, moving data[4] per tick.
            int x_to = this.x + this.data[0];
            int y_to = this.y + this.data[1];
            int[] move = MyUtils.getBresLinePoint(this.x, this.y, x_to, y_to, this.data[4]);
            if (move != null) {
                this.x = move[0];
                this.y = move[1];
                this.setXY(this.x, this.y);
            }
            Collider.prepare(this, this.getBoxX(), this.getBoxY(), this.getBoxW(), this.getBoxH());
            GameObject objBullet;
            for (;;) {
                objBullet = Collider.getNextObject();
                if (objBullet == null) {
                    return;
                }
                // Bullets with an animation id below 1024 skip type 0 objects and ignored objects,
                // except ignored enemies and types 410 and 550. Other bullets, such as the 8220+
                // ids spawned in this file, hit any non-ignored object. Only the first match is
                // damaged.
                if (this.anim.id >> 10 == 0) {
                    if (objBullet.type != 0) {
                        if (objBullet.ignored && !objBullet.isEnemy() && objBullet.type != 410) {
                            if (objBullet.type != 550) {
                                continue;
                            }
                        }
                        break;
                    }
                } else if (!objBullet.ignored) {
                    break;
                }
            }
            // data[5] and data[6] go to DAMAGE, and the bullet breaks on its first hit.
            objBullet.DAMAGE(this.data[5], this.data[6]);
            this.bullet_set_break();
        }
    }

    private void bullet_set_break() {
        this.setCollidable(false);
        this.setAnim(this.data[3]);
        this.anim.playOnce = true;
        this.state = 1;
    }

    private void bullet_break() {
        if (!this.anim.play || !this.onTheScreen) {
            this.destroy();
        }
    }

    private void bullet_damage(int damage) {
        // Only a bullet with lives above 0 can be shot down. Ghost wizard heads get 1, so a single
        // hit breaks them.
        if (this.lives > 0) {
            this.lives = (short)(this.lives - damage);
            if (this.lives <= 0) {
                this.bullet_set_break();
            }
        }
    }

    private void bat_static_init() {
        this.data = new int[2];
        this.data[0] = -1;
        this.palette = 1;
        this.ignored = true;
        // initParams are id/value pairs, and id 1 sets the zone passed to enemy_zone_check. The
        // array is static and is cleared so the next object does not reuse it.
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                int param = initParams[i++];
                if (param == 1) {
                    this.data[1] = initParams[i++];
                } else {
                    out("UNKNOWN INITPARAM: objType=" + this.type + " param=" + initParams[i - 1]);
                }
            }
            initParams = null;
        }
        this.state = 0;
    }

    private void bat_static_process() {
        switch (this.state) {
            case 0:
                this.bat_static_update();
                break;

            case 2:
                for_Bat_Static_Attack = false;
                this.bat_static_attack();
                break;

            case 1:
                this.enemy_die();
                break;
        }
    }

    private void bat_static_update() {
        // After a shot data[0] is 40, so the zone is checked again after 41 ticks in state 0.
        if (this.data[0] > -1) {
            this.data[0]--;
            return;
        }
        GameObject objPlr = enemy_zone_check(this.data[1]);
        if (objPlr != null) {
            this.setAnim(8202);
            this.anim.playOnce = true;
            this.alwaysDraw = true;
            for_Bat_Static_Attack = false;
            this.state = 2;
        }
    }

    private void bat_static_attack() {
        if (!this.anim.play) {
            this.setAnim(8201);
            this.alwaysDraw = false;
            this.state = 0;
        } else {
            int curRectID = this.anim.getCollisionRectId();
            if (curRectID != 0xFFF) {
                GameObject bullet = Engine.createObject();
                int rect[] = Engine.getRect(curRectID);
                bullet.x = this.x + rect[0];
                bullet.y = this.y + rect[1];
                bullet.setBox(3);
                bullet.setVisBox(2);
                bullet.setAnim(8233);
                Game.noPlaySound12 = true;
                bullet.INIT(21);
                bullet.data[2] = 10;
                bullet.data[3] = 8234;
                bullet.palette = 1;
                this.data[0] = 40;
                if (!for_Bat_Static_Attack) {
                    Game.playSound(4);
                    Game.noPlaySound12 = false;
                    for_Bat_Static_Attack = true;
                }
            }
        }
    }

    private void rat_init() {
        this.data = new int[28];
        this.enemy_init();
        this.fallable_init();
        this.data[2] = -2;
        this.data[5] = Settings.RAT_STEP;
        this.data[7] = 8227;
        this.data[8] = 8228;
        this.data[9] = 8225;
        this.data[10] = 8226;
        this.data[11] = 8229;
        this.data[12] = 8230;
        this.data[13] = 8231;
        this.data[14] = 8232;
        this.data[15] = 1;
        this.data[16] = 10;
        this.data[17] = Settings.RAT_ATTACK_DISTANCE;
        this.data[19] = 40;
        this.data[24] = 3;
        this.lives = 5;
        this.palette = 11;
        this.enemy_set_usual();
    }

    private void rat_black_init() {
        // rat_init allocates data, so the black rat's overrides must come after it.
        this.rat_init();
        this.palette = 12;
        this.data[16] = 30;
        this.data[5] = Settings.RAT_BLACK_STEP;
        this.data[19] = 20;
        this.data[24] = 3;
        this.lives = 10;
    }

    private void ghost_wiz_init() {
        this.data = new int[29];
        this.enemy_init();
        this.data[2] = -2;
        this.data[5] = Settings.GHOST_WIZ_STEP;
        this.data[7] = 8213;
        this.data[8] = 8214;
        this.data[9] = 8218;
        this.data[10] = 8219;
        this.data[13] = 8216;
        this.data[11] = 8216;
        this.data[14] = 8217;
        this.data[12] = 8217;
        this.data[15] = 2;
        this.data[16] = 25;
        this.data[17] = Settings.GHOST_WIZ_ATTACK_DISTANCE;
        this.data[19] = 30;
        this.data[24] = 3;
        this.lives = 25;
        this.palette = 5;
        this.enemy_set_usual();
    }

    private void ghost_wiz_attack() {
        int curRectID = this.anim.getCollisionRectId();
        if (curRectID != 0xFFF) {
            GameObject bullet = Engine.createObject();
            int rect[] = Engine.getRect(curRectID);
            bullet.x = this.x + rect[0];
            bullet.y = this.y + rect[1];
            bullet.setBox(1);
            bullet.setVisBox(0);
            // The head animation follows facing: 8221 when facing left (-2).
            bullet.setAnim(this.data[2] == -2 ? 8221 : 8222);
            bullet.INIT(150);
            bullet.palette = 5;
            GameObject objPlr = Engine.findObject(0);
            bullet.data[0] = objPlr.x - bullet.x;
            bullet.data[1] = objPlr.getBoxY() + (objPlr.getBoxH() >> 1) - bullet.y;
            bullet.data[3] = 8220;
            bullet.data[4] = Settings.GHOST_WIZ_HEAD_STEP;
            bullet.data[5] = 3;
            bullet.data[6] = 20;
            bullet.data[2] = 125;
            bullet.lives = 1;
            Game.playSound(13);
        }
        if (!this.anim.play) {
            this.alwaysDraw = false;
            if (this.data[22] == 0) {
                // 55-tick cooldown before the next attack.
                this.data[18] = 55;
                this.enemy_set_usual();
            } else {
                this.enemy_interpret();
            }
        }
    }

    private void balk_init() {
        this.data = new int[5];
        // Random start frame 0..7 with the animation stopped; balk_set_free restarts playback when
        // the balk falls.
        this.anim.currentFrame = Utils.getRandomInt(0, 7);
        this.anim.play = false;
        if (Game.state == 5 && this.onTheScreen && !Game.playingMinigame) {
            Game.playSound(19);
        }
        this.lives = 15;
    }

    private void balk_process() {
        switch (this.state) {
            case 0:
                // link to neighbouring balks on the left and on the right
                this.data[3] = -3;
                Collider.prepare(this, this.getBoxX() - this.getBoxW(), this.getBoxY(), this.getBoxW(), this.getBoxH());
                for (;;) {
                    GameObject objLeft = Collider.getNextObject();
                    if (objLeft == null) {
                        break;
                    }
                    if (objLeft.type == 170) {
                        this.data[3] = objLeft.id;
                        break;
                    }
                }
                this.data[4] = -3;
                Collider.prepare(this, this.getBoxRight(), this.getBoxY(), this.getBoxW(), this.getBoxH());
                for (;;) {
                    GameObject objRight = Collider.getNextObject();
                    if (objRight == null) {
                        break;
                    }
                    if (objRight.type == 170) {
                        this.data[4] = objRight.id;
                        break;
                    }
                }
                this.state = 1;
                break;

            case 2:
                if (Game.ticks % 2 == 0) {
                    this.setXY(this.data[0] + Utils.getRandomInt(-1, 1), this.data[1] + Utils.getRandomInt(-1, 1));
                }
                // After 15 ticks the exact home position that the jitter moved away from is
                // restored.
                if (--this.data[2] == 0) {
                    this.x = this.data[0];
                    this.y = this.data[1];
                    this.state = 1;
                }
                break;

            case 3:
                if (this.data[1] < Settings.MAX_G_SPEED) {
                    this.data[1] += Settings.G_STEP;
                } else {
                    this.data[1] = Settings.MAX_G_SPEED;
                }
                this.setY(this.y + this.data[1]);
                // Horizontal drift applies only while positive and drops by 1 every second tick,
                // e.g. 3 lasts 6 ticks.
                if (this.data[0] > 0) {
                    this.setX(this.x + this.data[0]);
                    if (Game.ticks % 2 == 0) {
                        this.data[0]--;
                    }
                }
                Collider.prepare(this, this.getBoxX(), this.getBoxY(), this.getBoxW(), this.getBoxH());
                for (;;) {
                    GameObject objBalk = Collider.getNextObject();
                    if (objBalk == null) {
                        return;
                    }
                    // Landing on any non-ignored object pushes the balk back on top of it and
                    // stops both the fall and the animation.
                    if (!objBalk.ignored && Collider.side == -1) {
                        Collider.back(this, objBalk, Collider.side, Collider.depth);
                        this.data[1] = 0;
                        this.anim.play = false;
                        break;
                    }
                }
        }
    }

    private void balk_damage(int damage) {
        if (this.lives > 0) {
            this.lives = (short)(this.lives - damage);
            if (this.lives <= 0) {
                this.balk_set_free();
                // Links hold object ids. -3 means none was found at link time and -1 means the
                // neighbour was freed, so only values >= 0 are looked up.
                if (this.data[3] >= 0) {
                    GameObject objLeft = Engine.findObject(this.data[3]);
                    // If the left chain did not fall, its nearest balk now borders a gap, so its
                    // right link becomes -1. A later break further along that chain will then let
                    // it fall.
                    if (!balk_process_isolated(objLeft, 3)) {
                        objLeft.data[4] = -1;
                    }
                }
                if (this.data[4] >= 0) {
                    GameObject objRight = Engine.findObject(this.data[4]);
                    if (!balk_process_isolated(objRight, 4)) {
                        objRight.data[3] = -1;
                    }
                }
                registerKill(this.type);
            } else {
                // Shakes for 15 ticks around the stored home position. data[0] and data[1] hold
                // coordinates in state 2 but velocities in state 3.
                this.data[2] = 15;
                this.data[0] = this.x;
                this.data[1] = this.y;
                this.state = 2;
            }
        }
    }

    private void balk_set_free() {
        this.movable = true;
        this.anim.play = true;
        this.data[0] = Utils.getRandomInt(-3, 3);
        this.data[1] = 0;
        if (Game.state == 5 && this.onTheScreen && !Game.playingMinigame) {
            Game.playSound(19);
        }
        this.state = 3;
    }

    // Frees the chain of balks on one side if it is no longer attached to anything
    private static boolean balk_process_isolated(GameObject objBalk, int curSide) {
        // Walks the links in direction curSide (3 is the left link, 4 the right) and returns true
        // when the far end is a freed gap (-1). Every balk on that path gets lives 0 and starts
        // falling. An end of -3, where no neighbour was found at link time, holds the chain, so
        // false is returned and nothing changes. Recursion depth equals the number of linked balks
        // on that side.
        int nextBalk = objBalk.data[curSide];
        if (nextBalk == -1) {
            // Lives 0 makes balk_damage ignore further hits on a balk that is already falling.
            objBalk.lives = 0;
            objBalk.balk_set_free();
            return true;
        }
        if (nextBalk >= 0) {
            GameObject objBalkNext = Engine.findObject(nextBalk);
            if (balk_process_isolated(objBalkNext, curSide)) {
                objBalk.lives = 0;
                objBalk.balk_set_free();
                return true;
            }
        }
        return false;
    }

    private void fake_plate_init() {
        this.data = new int[4];
        // data[0] and data[1] keep the home position, data[2] is the fall speed starting at 0, and
        // data[3] = -1 means idle.
        this.data[3] = -1;
        this.data[0] = this.x;
        this.data[1] = this.y;
        this.anim.play = false;
        this.state = 0;
    }

    private void fake_plate_process() {
        switch (this.state) {
            case 0:
                this.fake_plate_stand();
                break;

            case 1:
                this.fake_plate_fall();
                break;

            case 2:
                if (--this.data[3] == -1) {
                    this.x = this.data[0];
                    this.y = this.data[1];
                    this.setAnim(2057);
                    this.anim.playOnce = true;
                    Game.playSound(25);
                    this.state = 3;
                }
                break;

            case 3:
                if (!this.anim.play || !this.onTheScreen) {
                    this.setAnim(2056);
                    this.anim.play = false;
                    // Collision returns only once the reappear animation ends or the plate leaves
                    // the screen.
                    this.setCollidable(true);
                    this.state = 0;
                }
                break;
        }
    }

    private void fake_plate_stand() {
        if (this.data[3] == -1) {
            // start shaking when the player stands on the middle of the plate
            Collider.prepare(this, this.getBoxX() + (this.getBoxW() << 1) / 5, this.getBoxY() - 1, this.getBoxW() / 5, this.getBoxH());
            for (;;) {
                GameObject objPlr = Collider.getNextObject();
                if (objPlr == null) {
                    break;
                }
                if (objPlr.type == 0 && Collider.side == 1) {
                    this.data[3] = 10;
                }
            }
            return;
        }
        // data[3] counts from 10 down to -1, so the plate shakes for 11 ticks before it drops and
        // stops colliding.
        this.data[3]--;
        this.setXY(this.data[0] + Utils.getRandomInt(-1, 1), this.data[1] + Utils.getRandomInt(-1, 1));
        if (this.data[3] == -1) {
            this.anim.playOnce = true;
            this.anim.play = true;
            this.setCollidable(false);
            if (!Game.playingMinigame) {
                Game.playSound(19);
            }
            this.state = 1;
        }
    }

    private void fake_plate_fall() {
        // The plate falls only while its animation plays and it is on screen. data[2] grows by
        // G_STEP up to MAX_G_SPEED and is reset to 0 for the next fall.
        if (this.anim.play && this.onTheScreen) {
            this.setY(this.y + this.data[2]);
            if (this.data[2] < Settings.MAX_G_SPEED) {
                this.data[2] += Settings.G_STEP;
                return;
            }
            this.data[2] = Settings.MAX_G_SPEED;
            return;
        }
        this.anim.show = false;
        this.data[2] = 0;
        // The plate stays hidden for 126 ticks in state 2 (125 down to -1) before it reappears at
        // its home position.
        this.data[3] = 125;
        this.state = 2;
    }

    private void tip_init() {
        this.ignored = true;
        // Type is forced to 200 whatever the object was created as; the subtype lives in data[0].
        this.type = 200;
    }

    private void tip_process() {
        switch (this.data[0]) {
            case 280:
                this.tip_arrow_process();
                break;

            case 204:
                this.tip_key_process();
                break;

            case 203:
                this.tip_bonus_process();
                break;
        }
    }

    private void tip_activate() {
        switch (this.data[0]) {
            case 201:
                this.tip_text_activate();
                break;

            case 202:
                this.tip_camera_activate();
                break;

            case 204:
                this.tip_key_activate();
                break;

            case 280:
                this.tip_arrow_activate();
                break;

            case 203:
                this.tip_bonus_activate();
                break;

            case 210:
                this.tip_baloon_activate();
                break;
        }
    }

    private void tip_draw(Graphics g, int dx, int dy) {
        switch (this.data[0]) {
            case 280:
                this.tip_arrow_draw(g, dx, dy);
                break;

            // Case order does not matter in a switch; other subtypes draw nothing.
            default:
                break;

            case 203:
                this.tip_bonus_draw(g, dx, dy);
                break;
        }
    }



	
	/**
	 * Its meaning depends on the object kind, and each process method switches on it.
	 */
	private int state;
    public int type;
    public int x;
    public int y;
	
	public int id;
    /**
     * Allocated in each kind's init method; index meanings differ between kinds.
     */
    public int data[];
    public short lives;
	public boolean movable;
	public boolean ignored;
	private Animation anim;
    private int palette;
	public boolean onTheScreen;
    public boolean alwaysDraw;
	/**
	 * Shared by all objects; bat_static_init consumes it and clears it.
	 */
	private static short[] initParams;
    private static boolean for_Bat_Static_Attack;
	
}
