package unnamed;

public class GameObject implements Const
{

    public int x, y, type;
    private int state;
    public short lives;
    private Animation anim;
    private VectorAnimation vAnim;
    public int[ ] data;
    public boolean ignored, alwaysDraw, onTheScreen;
    private static short[ ] initParams;
    private int palette;
    
    /* LEVEL GOAL */

    private void level_kill_init ()
    {
        setCollidable (false);
        ignored = true;
        data = new int [16];
        // initParams is a static buffer of tag/value pairs shared by whichever object is being set
        // up. It is nulled once read so the next object does not consume it again.
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                short param = initParams [i ++];
                switch (param) {
                // Tags map to killed[] slots: 100, 101, 120, 121 give 0 to 3, 130 to 132 give 4 to
                // 6, 160 and 161 give 7 and 8, and 19 to 25 give 9 to 15.
                case 0x64 : //100 kills for 1st enemy type
                    data [0] = initParams [i ++];
                    break;
                case 0x65 : //101
                    data [1] = initParams [i ++];
                    break;
                case 0x78 : //120
                    data [2] = initParams [i ++];
                    break;
                case 0x79 : //121
                    data [3] = initParams [i ++];
                    break;
                case 0x13 : //19
                    data [9] = initParams [i ++];
                    break;
                case 0x14 : //20
                    data [10] = initParams [i ++];
                    break;
                case 0x15 : //21
                    data [11] = initParams [i ++];
                    break;
                case 0x16 : //22
                    data [12] = initParams [i ++];
                    break;
                case 0x17 : //23
                    data [13] = initParams [i ++];
                    break;
                case 0x18 : //24
                    data [14] = initParams [i ++];
                    break;
                case 0x19 : //25
                    data [15] = initParams [i ++];
                    break;
                case (short)0x82 : //130
                    data [4] = initParams [i ++];
                    break;
                case (short)0x83 : //131
                    data [5] = initParams [i ++];
                    break;
                case (short)0x84 : //132
                    data [6] = initParams [i ++];
                    break;
                case (short)0xa0 : //160
                    data [7] = initParams [i ++];
                    break;
                case (short)0xa1 : //161
                    data [8] = initParams [i ++];
                    break;
                default :
                    // An unknown tag is logged but its value is not skipped, so that value is read
                    // as the next tag.
                    out ("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams [i - 1]);
                    break;
                }
            }
            initParams = null;
        }
        Game.levelCheckers [1] = 0;
        if (Game.targetIcons [0] == -1)
            Game.targetIcons [0] = 10;
        else Game.targetIcons [1] = 10;
    }

    
    private void level_kill_process ()
    {
        if (Game.levelFlag != 0)
            return;
        boolean done = true;
        for (int j = 0; j < 16; j ++)
            if (data [j] > 0 && Game.killed [j] < data [j]) {
                done = false;
                break;
            }
        if (done) {
            Game.levelCheckers [1] = 1;
            // Each goal object sets its own levelCheckers slot, and the level ends only when every
            // other slot is non-zero too.
            if (Game.levelCheckers [0] != 0 &&
                Game.levelCheckers [2] != 0 &&
                Game.levelCheckers [4] != 0 &&
                Game.levelCheckers [3] != 0)
                Game.setLevelDone ();
        }
    }
    
    private void level_collect_init ()
    {
        setCollidable (false);
        ignored = true;
        Game.levelCheckers [2] = 0;
        data = new int [3];
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                short param = initParams [i ++];
                switch (param) {
                    // Tag 0x21 carries no value. It makes the finished level go through levelFlag
                    // 2 and the 15-tick levelEndTimer instead of setLevelDone.
                    case 0x21 : //33
                        data [0] = 1;
                        break; 
                    case 8 :
                        Game.goldToCollect = data [1] = initParams [i ++];
                        break;
                    case 9 :
                        Game.crystalToCollect = data [2] = initParams [i ++];
                        break;
                    default :
                        out ("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams [i - 1]);
                        break;
                }
            }
            initParams = null;
        }
    }

    private void level_collect_process ()
    {
        if (Game.levelFlag != 0)
            return;
        boolean md =
            (data [1] > 0 && Game.levelGold < data [1]) ||
            (data [2] > 0 && Game.levelScore < data [2]);
        if (! md) {
            Game.levelCheckers [2] = 1;
            if (Game.levelCheckers [0] != 0 &&
                Game.levelCheckers [1] != 0 &&
                Game.levelCheckers [4] != 0 &&
                Game.levelCheckers [3] != 0) {
                if (data [0] == 0)
                    Game.setLevelDone ();
                else {
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 15;
                }
            }
        }
    }

    private void level_collect_all_init ()
    {
        setCollidable (false);
        ignored = true;
        Game.levelCheckers [3] = 0;
        data = new int [5];
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                short param = initParams [i ++];
                switch (param) {
                    case 0x21 : //33
                        data [0] = 1;
                        break;
                    case 8 : //golds
                        data [1] = 1;
                        // Only the presence of these tags counts here. The targets come from the
                        // level totals in Game.
                        i ++; //the value is skipped
                        break;
                    case 9 : //crystals
                        data [2] = 1;
                        i ++;
                        break;
                    case 0x1e :
                        data [3] = 1; //tables
                        i ++;
                        break;
                    case 0x1f :
                        data [4] = 1; //amulets
                        i ++;
                        break;
                    default :
                        out ("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams [i - 1]);
                        break;
                }
            }
            initParams = null;
        }
        if (data [3] > 0) {
            // Takes icon slot 0 if it is free (-1). Otherwise slot 1 is written, replacing
            // anything already there.
            if (Game.targetIcons [0] == -1)
                Game.targetIcons [0] = 9;
            else Game.targetIcons [1] = 9;
        }
        if (data [4] > 0) {
            if (Game.targetIcons [0] == - 1)
                Game.targetIcons [0] = 8;
            else Game.targetIcons [1] = 8;
        }
    }

    private void level_collect_all_process ()
    {
        if (Game.levelFlag != 0)
            return;
        boolean md =
            (data [1] == 1 && Game.levelGold < Game.levelTotalGold) ||
            (data [2] == 1 && Game.levelScore < Game.levelTotalCrystal) ||
            (data [3] == 1 && Game.levelTables < Game.levelTotalTables) ||
            (data [4] == 1 && Game.levelAmulets < Game.levelTotalAmulets);
        if (! md) {
            Game.levelCheckers [3] = 1;
            if (Game.levelCheckers [0] != 0 &&
                Game.levelCheckers [1] != 0 &&
                Game.levelCheckers [4] != 0 &&
                Game.levelCheckers [2] != 0)
                if (data [0] == 0)
                    Game.setLevelDone ();
                else {
                    Game.levelFlag = 2;
                    Game.levelEndTimer = 15;
                }
        }
    }
    
    /* DRACULA */

    private void dracula_init ()
    {
        ignored = true;
        int index, j;
        short routeIndex = 0;
        // The first 24 slots of data hold the boss's working values and the script starts at slot
        // 24. Relative script positions (goto targets, data[4], data[7]) therefore get 24 added.
        if (initParams != null) {
            for (int i = 0; i < initParams.length; ) {
                short param = initParams [i ++];
                switch (param) {
                case 0x1a : //26 script
                    // Tag 0x1a is followed by a size and then that many script words. For example,
                    // size 5 at i copies the five words after it into data[24..28], and i then
                    // moves past them.
                    index = i + 1;
                    short size = initParams [i ++];
                    data = new int [24 + size];
                    for (j = 0; j < size; j ++)
                        data [24 + j] = initParams [index ++];
                    data [17] = 24;
                    i = index;
                    break;
                case 7 :
                    routeIndex = initParams [i ++];
                    break;
                default :
                    out ("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams [i - 1]);
                    break;
                }
            }
            initParams = null;
        }
        // The boss starts facing left, with no attack target (-1).
        data [2] = -2;
        data [20] = 1;
        data [13] = x;
        data [14] = y;
        data [9] = routeIndex;
        data [22] = -1;
        lives = 1000;
        data [3] = (int)lives;
        Game.bossObj = this;
        Game.draculaShieldAnim = new Animation (4116);
        vAnim.play = false;

        // On level 24 the boss also counts toward the level's enemy total.
        if (Game.currentLevel == 24)
            Game.levelTotalEnemies ++;

        dracula_interpret();
    }
    
    
    private void dracula_process ()
    {
        // State 14 freezes the boss completely.
        if (state == 14) return;
        // Collisions are skipped while dying, teleporting out, and in state 13.
        if (state != 7 && state != 5 && state != 13)
            enemy_collision ();
        if (data [12] > 0)
            data [12] --;
        // When the stored condition no longer holds, the script jumps to the relative target in
        // data[7], which also becomes the stored position. data[5] = -1 clears the condition. A
        // dying boss never jumps.
        if (state != 7 && ! boss_check_condition ()) {
            data [17] = data [4] = data [7];
            data [17] += 24;
            data [5] = -1;
            dracula_interpret ();
            alwaysDraw = false;
        } 
        switch (state) {
            case 13:
                dracula_mutate_off ();
                break;
            case 0:
                dracula_pre_dive ();
                break;
            case 1:
                dracula_dive ();
                break;
            case 2:
                dracula_dive_hit ();
                break;
            case 17:
                dracula_immobile ();
                break;
            case 5:
                dracula_teleport_off ();
                break;
            case 6:
                dracula_on ();
                break;
            case 7:
                dracula_die ();
                break;
            case 8:
                dracula_damage ();
                break;
            case 9:
                dracula_go ();
                break;
            case 10:
                dracula_wait ();
                break;
            case 11:
                dracula_fly ();
                break;
            case 12:
                dracula_hit ();
                break;
            case 3:
                dracula_throw ();
                break;
            case 4:
                dracula_call ();
                break;
            case 15:
                dracula_heal ();
                break;
            case 16:
                dracula_hunt ();
                break;
        }
    }
    
        
    /**
     * Runs the boss script from the program counter in data[17], an absolute index into data.
     * Opcodes that only set a value loop on through repeat, while opcodes that start an action set
     * state and stop. The state handlers call this again when their action ends. An unknown opcode
     * is stepped over without repeating, and state is left unchanged.
     */
    private void dracula_interpret ()
    {
        boolean repeat;
        int index = data [17], p;
        do {
            repeat = false;
            switch (data [index ++]) {
            case 0x7530 : //30000
                data [10] = data [index ++];
                state = 9;
                data [23] = 1;
                break;
            case 0x7531 : //30001
                data [11] = data [index ++];
                if (data [23] == 1) {
                    setAnim (data [2] == -2 ? 4117 : 4118);
                    data [19] = 1;
                } else {
                    setAnim (data [2] == -2 ? 4108 : 4109);
                    data [19] = 0;
                }
                state = 10;
                break;
            case 0x7532 : //30002
                data [10] = data [index ++];
                state = 11;
                data [23] = 0;
                break;
            case 0x7533 : //30003
                setAnim (data [2] == -2 ? 4096 : 4097);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                alwaysDraw = true;
                state = 12;
                break;
            case 0x7534 : //30004
                setAnim (data [2] == -2 ? 4120 : 4121);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                alwaysDraw = true;
                state = 3;
                break;
            case 0x7535 : //30005
                dracula_set_pre_dive ();
                break;
            case 0x7536 : //30006 teleport
                data [10] = data [index];
                index ++;
                setAnim (4112);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                state = 5;
                break;
            case 0x7537 : //30007 set call
                Game.playSound (17);
                data [8] = data [index]; //pos index
                setAnim (4098);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                state = 4;
                index ++;
                break;
            case 30008 :
                setAnim (4112);
                anim.playOnce = true;
                state = 13;
                break;
            case 30009 :
                setAnim (4099);
                anim.playOnce = true;
                anim.currentFrame = 0;
                anim.play = true;
                state = 15;
                break;
            case 30010 :
                data [21] = data [index ++];
                repeat = true;
                break;
            case 30013 :
                data [20] = data [index ++];
                repeat = true;
                break;
            case 30014 :
                data [16] = data [index ++];
                data [12] = 0;
                repeat = true;
                break;
            case 30015 : //left
                data [2] = -2;
                repeat = true;
                break;
            case 30016 : //right
                data [2] = 2;
                repeat = true;
                break;
            case 30017 : //attack
                data [22] = data [index ++];
                state = 16;
                break;
            case 30018 : //jump to the stored position
                p = data [4];
                index = p + 24;
                repeat = true;
                break;
            case 30019 : //set conditional jump
            case 30020 :
            case 30021 :
                // Keeps the condition opcode in data[5] and its two operands in data[6] and
                // data[7]. Adding 3 moves the stored position past the opcode and both operands.
                data [5] = data [index - 1];
                data [6] = data [index ++];
                data [7] = data [index ++];
                data [4] += 3;
                repeat = true;
                break;
            case 30022 : //goto
                p = data [index ++];
                data [4] = p;
                index = p + 24;
                repeat = true;
                break;
            case 30024 : //Eye of truth
                p = data [index ++];
                int[ ] phrases = new int [p << 1];
                // p counts phrase pairs, so p = 3 reads 6 words. A flag of 0 skips the block. A
                // flag of 1 is set to 0, so the block plays only once. Any other flag plays it
                // every time.
                if (data [index ++] == 0) { //this is not used, just skip it
                    index += p << 1;
                    repeat = true;
                    break;
                } else if (data [index - 1] == 1)
                    data [index - 1] = 0; //then turn it off
                for (int i = 0; i < (p << 1); i ++)
                    phrases [i] = data [index ++];
                Kbd.releaseKeys ();
                Game.phrases = phrases;
                Game.setDragonTalkAnim ();
                Game.baloonX = (Game.viewW >> 1) - Game.BALOON_CORNER;
                Game.state = 11;
                Game.rightTalkAnim = new Animation (4119); //dragon eye
                // A wait counter of 0 is decremented to -1 on the next frame, so the script moves
                // on as soon as the boss is processed again.
                data [11] = data [19] = 0;
                state = 10;
                break;
            }
        } while (repeat);
        
        // Saving the counter lets the next call resume right after the opcode that stopped this
        // run.
        data [17] = index;
    }
    
    
    private void dracula_go ()
    {
        enemy_inertia ();
        // Route points are offsets from the start position kept in data[13] and data[14]. data[9]
        // picks the route and data[10] the point.
        int targetX = data [13] + Location.routes [data [9]] [data [10]] [0];
        if (x < targetX) {
            data [2] = 2;
            setAnim (4111);
            x += Settings.DRACULA_STEP;
        } else {
            data [2] = -2;
            setAnim (4110);
            x -= Settings.DRACULA_STEP;
        }
        // Snaps to the target once it is closer than one step. With a step of 4, x = 98 and a
        // target of 100, x becomes 102. The gap is then 2, below 4, so x is set to 100.
        if (Math.abs (targetX - x) < Settings.DRACULA_STEP) {
            setX (targetX);
            dracula_interpret ();
        } else setX (x);
    }

    
    private void dracula_fly ()
    {
        int targetX = data [13] + Location.routes [data [9]] [data [10]] [0];
        int targetY = data [14] + Location.routes [data [9]] [data [10]] [1];
        if (x < targetX) {
            data [2] = 2;
            setAnim (4109);
        } else {
            data [2] = -2;
            setAnim (4108);
        }
        int[ ] cPoint = MyUtils.getBresLinePoint (x, y, targetX, targetY, Settings.DRACULA_STEP);
        // A null point is treated as arrival at the target.
        if (cPoint == null) {
            setXY (targetX, targetY);
            dracula_interpret ();
        } else setXY (x = cPoint [0], y = cPoint [1]);
    }
    
    private void dracula_damage (int type, int damage)
    {
        // No damage while data[16] is set, for damage type 6, or while a stagger is already
        // playing.
        if (data [16] != 0 || type == 6 || state == 8)
            return;
        // lives is a short. It is clamped to 0 once it reaches or drops below zero.
        if ((lives -= damage) <= 0) {
            // Any killing blow of a type other than 5 clears Game.onlyFireKill.
            if (type != 5)
                Game.onlyFireKill = false;
            lives = 0;
            Game.playSound (11);
            state = 7;
            setAnim (4102);
            anim.playOnce = true;
            registerKill (this.type);
        } else if (state == 9 ||
                (state == 10 && data [19] == 1)) {
            setAnim (data [2] == -2 ? 4100 : 4101);
            anim.playOnce = true;
            data [15] = state;
            state = 8;
        } else data [12] = 50; //timeout before caring about shoots
    }
    
    private void dracula_die ()
    {
        // Being off-screen counts as the animation having ended, so the boss is removed and the
        // script keeps going without waiting for it to play out.
        if (! anim.play || ! onTheScreen) {
            destroy ();
            Game.bossObj = null;
        }
    }
    
    private void dracula_damage ()
    {
        enemy_inertia ();
        if (! anim.play || ! onTheScreen) {
            state = data [15];
        }
    }

    private void dracula_throw ()
    {
        int id = anim.getCollisionRectId ();
        // 0xFFF means the current frame has no collision rectangle. One knife is spawned on each
        // frame that has one.
        if (id != 0xFFF) {
            //spawn the thrown object
            int[ ] box = Engine.getRect (id);
            GameObject obj = Engine.createObject ();
            obj.x = x + box [0]; 
            obj.y = y + box [1];
            obj.setBox (31);
            obj.setVisBox (31);
            Game.playSound (4);
            obj.INIT (0x96); //150
            if (data [2] == -2) {
                obj.setAnim (4124);
                // The sign of data[0] follows the boss's facing, which is -2 for left and 2 for
                // right.
                obj.data [0] = -100;
            } else {
                obj.setAnim (4125);
                obj.data [0] = 100;
            }
            obj.data [1] = 0;
            obj.palette = 0;
            if (data [2] == -2)
                obj.data [3] = 4122;
            else obj.data [3] = 4123;
            obj.data [4] = Settings.SWORD_STEP;
            obj.data [5] = 9;
            obj.data [6] = 80;
            obj.data [2] = 125;
            obj.lives = 1;
            Game.playSound (13);
        }
        if (! anim.play) {
            alwaysDraw = false;
            dracula_interpret ();
        }
    }
    
    private void dracula_set_pre_dive ()
    {
        Game.playSound (17);
        setAnim (data [2] == -2 ? 4114 : 4115);
        anim.playOnce = true;
        state = 0;
    }
    
    private void dracula_pre_dive ()
    {
        if (! anim.play || ! onTheScreen) {
            setAnim (data [2] == -2 ? 4105 : 4106);
            data [18] = 0;
            state = 1;
        }
    }
    
    private void dracula_dive ()
    {
        // Fall speed grows by G_STEP each frame and is capped at MAX_G_SPEED. data[18] counts the
        // frames spent falling.
        if (data [1] < Settings.MAX_G_SPEED)
            data [1] += Settings.G_STEP;
        else data [1] = Settings.MAX_G_SPEED;
        y += data [1];
        setY (y);
        data [18] ++;
        if (enemy_has_floor (false)) {
            setAnim (data [2] == -2 ? 4103 : 4104);
            anim.playOnce = true;
            alwaysDraw = true;
            Game.playSound (23);
            state = 2;
            Location.quakeTimer = 12;
            SoundManager.vibrate (12);
        }
    }
    
    private void dracula_dive_hit ()
    {
        int id = anim.getCollisionRectId ();
        if (id != 0xFFF) {
            int[ ] rect = Engine.getRect (id);
            Collider.prepare (this, x + rect [0], y + rect [1], rect [2], rect [3]);
            GameObject go;
            while ((go = Collider.getNextObject ()) != null) {
                // Only the first live object that is not ignored, or that is an enemy, is hit,
                // once per frame.
                if ((! go.ignored || go.isEnemy ()) &&
                        go.lives > 0) {
                    go.DAMAGE (10, 20);
                    break;
                }
            }
        }
        if (! anim.play) {
            alwaysDraw = false;
            // With an attack target in data[22], the boss resumes hunting instead of reading the
            // next opcode.
            if (data [22] == -1)
                dracula_interpret ();
            else state = 16;
        }
    }
    
    private void dracula_wait ()
    {
        if (data [19] == 1)
            enemy_inertia ();
        // The counter is decremented before the test, so a wait of 0 or 1 ends after one frame.
        if (-- data [11] <= 0) {
            dracula_interpret ();
        }
    }
    
    private void dracula_hit ()
    {
        int id = anim.getCollisionRectId ();
        if (id != 0xFFF) {
            int[ ] rect = Engine.getRect (id);
            Collider.prepare (this, x + rect [0], y + rect [1], rect [2], rect [3]);
            GameObject go;
            while ((go = Collider.getNextObject ()) != null) {
                // Type 0 is the only object this strike damages.
                if (go.type == 0) {
                    //hit only hero
                    go.DAMAGE (8, 60);
                    break;
                }
            }
        }
        if (! anim.play) {
            alwaysDraw = false;
            dracula_interpret ();
        }
    }
    
    private void dracula_teleport_off ()
    {
        if (! anim.play || ! onTheScreen) {
            int index = data [10];
            // The new position is read from the same route table as the movement, with the point
            // index taken from data[10].
            x = data [13] + Location.routes [data [9]] [index] [0];
            y = data [14] + Location.routes [data [9]] [index] [1];
            setXY (x, y);
            setAnim (4113);
            anim.playOnce = true;
            state = 6;
        }
    }
    
    
    private void dracula_on ()
    {
        if (! anim.play || ! onTheScreen)
            dracula_interpret ();
    }

}
