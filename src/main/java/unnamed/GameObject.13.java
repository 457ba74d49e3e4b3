package unnamed;
import com.jalrorel.sdk.Utils;

import javax.microedition.lcdui.Graphics;

public class GameObject implements Const
{
    public int x;
    public int y;
    private int boxX0;
    private int boxY0;
    private int boxX1;
    private int boxY1;
    public int type;
    public int id;

    public boolean onTheScreen;
    public boolean alwaysDraw;
    public boolean ignored;

    public short lives;
    public int[] data;

    private Animation anim;
    private int state;
    private int palette;

    private static short[] initParams;

    private void trigger_process()
    {
        boolean soundFlag = true;
        int objIdx = 0;
        GameObject obj;

        switch (state)
        {
            case 1:
                break;

            case 2:
                // While the animation runs on screen, the trigger waits. Off screen it goes on at
                // once.
                if (anim.play && onTheScreen)
                    break;

                // The branch depends on which animation trigger_damage started: data[0] + 1 when
                // the trigger was in state 0, data[0] when it was in state 1.
                if (anim.id != data[0])
                {
                    // Activation. Outside the minigame, the view first moves to the target area
                    // after a 25-tick pause. In the minigame, the blocks switch at once.
                    if (!Game.playingMinigame)
                    {
                        Game.playSound(18);

                        data[2] = 25;

                        state = 3;
                    }
                    else
                    {
                        switchable_blocks_on(id);

                        state = 1;
                    }
                    break;
                }

                state = 0;

                int[] rect = Engine.getRect(data[1]);

                Collider.prepare(this, x + rect[0], y + rect[1], rect[2], rect[3]);

                while (true)
                {
                    obj = Collider.getNextObject();
                    if (obj == null)
                        break;

                    int objType = obj.type;

                    if (objType == 420)
                    {
                        // the sound is played only once for all hidden blocks
                        if (soundFlag)
                        {
                            Game.playSound(18);

                            soundFlag = false;
                        }

                        obj.hidden_block_off(objIdx);

                        // Each further block waits 5 more ticks, so the blocks go one after
                        // another at 0, 5, 10 and so on.
                        objIdx += 5;
                    }
                    else if (objType == 580)
                    {
                        obj.bars_off();
                    }
                }
                break;

            case 3:
                if (--data[2] == 0)
                {
                    dragon_deactivate();

                    obj = Engine.createObject();
                    obj.INIT(340);
                    obj.x = Location.x;
                    obj.y = Location.y;

                    rect = Engine.getRect(data[1]);
                    // Centres the view on the rect. With rect x offset 0, width 200 and viewW 176,
                    // the target is x + 12.
                    obj.data[1] = x + rect[0] + ((rect[2] - Game.viewW) >> 1);
                    obj.data[2] = y + rect[1] + ((rect[3] - Game.viewH) >> 1);
                    // The current view is kept so it can be returned to later.
                    obj.data[3] = Location.x;
                    obj.data[4] = Location.y;
                    obj.data[5] = id;

                    obj.setFocus();

                    Location.linkType = 3;
                    Location.smoothScroll = false;
                    Location.recalcMapCoords();

                    state = 1;
                }
                break;

            case 4:
                setAnim(data[0] + 1);

                anim.play = false;

                switchable_blocks_on(id);

                state = 1;
                break;
        }
    }

    private void trigger_damage(int damage, int fireType)
    {
        switch (damage)
        {
            case 1:
            case 4:
                switch (state)
                {
                    case 0:
                        setAnim(data[0] + 1);
                        anim.playOnce = true;
                        anim.play = true;

                        state = 2;
                        break;

                    case 1:
                        setAnim(data[0]);
                        anim.playOnce = true;
                        anim.play = true;

                        state = 2;
                        break;
                }
                break;
        }
    }

    private void hidden_block_init()
    {
        data = new int[2];

        anim.play = false;
        anim.show = false;

        ignored = true;
    }

    private void hidden_block_process()
    {
        switch (state)
        {
            case 2:
                // With delay 0 this fires on the first tick; with 5, on the fifth.
                if (--data[0] <= 0)
                {
                    // data[1] is the state to end in: 1 shows the block and makes it solid, 0
                    // hides it and makes it ignored.
                    if ((state = data[1]) == 1)
                    {
                        Game.playSound(25);

                        setAnim(3077);

                        ignored = false;
                        anim.playOnce = true;
                        anim.show = true;
                        anim.play = true;
                    }
                    else
                    {
                        setAnim(3076);

                        anim.playOnce = true;
                        anim.play = true;

                        ignored = true;
                    }

                    // Kept drawn until the animation ends, so the transition finishes even off
                    // screen.
                    alwaysDraw = true;
                }
                break;

            case 0:
                if (!anim.play)
                {
                    anim.show = false;

                    alwaysDraw = false;
                }
                break;

            case 1:
                if (!anim.play)
                {
                    alwaysDraw = false;
                }
                break;
        }
    }

    private void hidden_block_on(int delay)
    {
        data[1] = 1;
        data[0] = delay;

        state = 2;

        setAnim(3076);
    }

    private void hidden_block_off(int delay)
    {
        data[1] = 0;
        data[0] = delay;

        state = 2;
    }

    /**
     * Bridge part jumping animation controller.
     */
    private void bridge_part_init()
    {
        // Layout: [0] rest y, [1] current offset, [2] direction, [3] amplitude, [4] cooldown.
        data = new int[10 >> 1];
        data[0] = y; /* original position */
        data[4] = 0;

        if(anim == null)
            ignored = true;
    }

    private void bridge_part_process()
    {
        if (anim != null)
        {
            Collider.prepare(this, getBoxX() + 1, getBoxY() - 1, getBoxW() - 2, 1);

            GameObject collidedObj;
            do
            {
                collidedObj = Collider.getNextObject();
            } while(collidedObj!=null && collidedObj.getBoxY()+((collidedObj.getBoxH() >> 1))>=getBoxY());

            if (collidedObj != null)
            {
                if (data[4] == 0)
                {
                    data[3] = Settings.BRIDGE_PART_MAX_DY;
                    data[1] = Settings.BRIDGE_PART_MAX_DY;
                    data[2] = -1;

                    // The wave spreads to both sides, getting one step smaller per part. With
                    // BRIDGE_PART_MAX_DY = 4, the stepped part swings 4, its neighbours 3, then 2,
                    // then 1.
                    bridge_part_set_move(-2, Settings.BRIDGE_PART_MAX_DY - 1);
                    bridge_part_set_move(2, Settings.BRIDGE_PART_MAX_DY - 1);
                }

                // The cooldown is refreshed every tick while something stays on the part. A new
                // wave can therefore only start after it has been left alone for BRIDGE_PART_DELAY
                // ticks.
                data[4] = Settings.BRIDGE_PART_DELAY;
            }
            else
            if (data[4] > 0)
                data[4]--;
        }

        if (data[3] > 0)
        {
            setY(y = data[0] + data[1]);

            if (data[2] == -1)
            {
                if (++data[1] >= data[3])
                    data[2] = 1;
            }
            else
            {
                if (--data[1] <= 0)
                    data[2] = -1;
            }

            // The amplitude decays by one every 8 ticks. When it reaches zero the part snaps back
            // to its rest y in data[0].
            if ((Game.ticks & 7) == 0)
            if (--data[3] == 0)
            {
                setY(data[0]);
            }
        }
    }

    private void bridge_part_set_move(int dir, int length)
    {
        Collider.prepare(
                this,
                getBoxX() + (dir == -2 ? -(getBoxW()>>1) : getBoxW()),
                getBoxY(),
                getBoxW()>>1,
                getBoxH());

        GameObject otherPart;
        do
        {
            otherPart = Collider.getNextObject();
        } while (otherPart != null && otherPart.type != 430);

        if (otherPart == null)
            return;

        otherPart.data[2] = -1;

        if (otherPart.data[3] < length)
        {
            otherPart.data[3] = length;
            otherPart.data[1] = length;

            if (length > 1)
                otherPart.bridge_part_set_move(dir, length - 1);
        }
    }

    private void bridge_part_draw(Graphics g, int x, int y)
    {
        int viewX = Location.x;
        int viewY = Location.y;

        Collider.prepare(this, getBoxX() - (getBoxW() >> 1), getBoxY(), getBoxW() >> 1, getBoxH());

        int lx = 0;
        int ly = 0;
        boolean onPart = false;

        while (true)
        {
            GameObject collidedObj = Collider.getNextObject();

            if (collidedObj == null)
                break;

            // Only the first bridge part found to the left is linked.
            if (collidedObj.type == 430 ||
                    collidedObj.type == 431)
            {
                lx = collidedObj.x - viewX;
                ly = collidedObj.y - viewY;
                onPart = true;
                break;
            }
        }

        if (onPart)
        {
            int[] rect = Engine.getRect(38);

            // The darker line, shifted by rect 38, is drawn before the part and the lighter one
            // after it. The part covers the first line, and the second line covers the part.
            g.setColor(0x4a2e1a);

            g.drawLine(x + rect[0], y + rect[1], lx + rect[0], ly + rect[1]);

            if (anim != null)
            {
                anim.draw(g, x, y, palette);
            }

            g.setColor(0x865430);

            g.drawLine(x, y, lx, ly);
        }
        else
        {
            if (anim != null)
            {
                anim.draw(g, x, y, palette);
            }
        }
    }

    private void effect_init()
    {
        data = new int[1 + 8 * 2];
        effect_reset();
    }

    private void effect_reset()
    {
        // Random wait in ticks before the next burst.
        data[0] = Utils.getRandomInt(25, 125);

        int d = 1;

        for (int i = 0; i < 8; i++, d += 2)
        {
            // position and speed are packed as ((y + 32000) << 16) | (x + 32000)
            data[d    ] = 2097184000;
            int dx = Utils.getRandomInt(-1, 1);
            int dy = Utils.getRandomInt(Settings.LAVA_EFFECT_MIN_DY, Settings.LAVA_EFFECT_MAX_DY);
            // Each axis is offset by 32000 and kept in 16 bits, so values from -32000 to 33535
            // survive the round trip. Readers subtract 32000 and cast to short.
            data[d + 1] = (dy + 32000) << 16 | dx + 32000;
        }

        state = 0;
    }

    private void effect_process()
    {
        if (state == 0)
        {
            if (--data[0] < 0)
            {
                // The burst's x is picked within the current view width, offset by Location.lx[5].
                x = Utils.getRandomInt(0, Game.viewW) + Location.lx[5];

                state = 1;
            }
        }
        else
        {
            boolean active = false;

            for (int i = 0; i < 8; i++)
            {
                int d = (i << 1) + 1;

                int px = (short) ((data[d] & 0xffff) - 32000); //currentX
                // Mask after the shift: y + 32000 can reach the sign bit, and the arithmetic shift
                // would otherwise carry it into the upper bits. For example, x = 5, y = -3 is
                // stored as ((31997) << 16) | 32005.
                int py = (short) (((data[d] >> 16) & 0xffff) - 32000); //currentY

                int vx = (short) ((data[d + 1] & 0xffff) - 32000); //currentVx
                int vy = (short) (((data[d + 1] >> 16) & 0xffff) - 32000); //currentVy

                // An x of -1000 marks a switched-off particle. When no particle is left active,
                // effect_reset starts a new burst after a fresh random delay.
                if (px != -1000)
                {
                    px += vx;
                    py += vy;

                    vy++;

                    if (vy > Settings.MAX_G_SPEED)
                        vy = Settings.MAX_G_SPEED;

                    // a particle that falls below its start line is switched off
                    data[d] = ((py + 32000) << 16) | ((py <= 0 ? px : -1000) + 32000);
                    data[d + 1] = ((vy + 32000) << 16) | (vx + 32000);

                    active = true;
                }
            }

            if (!active)
                effect_reset();
        }
    }

    private void effect_draw(Graphics g, int x, int y)
    {
        if (state != 1)
            return;

        int d = 1;

        for (int i = 0; i < 8; i++, d += 2)
        {
            int px = ((short) ((data[d] & 0xffff) - 32000)) + x;
            int py = (short) (((data[d] >> 16) & 0xffff) - 32000) + y;

            int vy = (short) (((data[d + 1] >> 16) & 0xffff) - 32000); //currentVy

            if (px != -1000 + x)
            {
                // Colour follows vertical speed: rising, slow falling (below half of MAX_G_SPEED)
                // and fast falling.
                if (vy < 0)
                {
                    g.setColor(0xfee542);
                }
                else if (vy < (Settings.MAX_G_SPEED >> 1))
                {
                    g.setColor(0xefab3e);
                }
                else
                {
                    g.setColor(0xe56b3b);
                }

                Game.g_fillRect(g, px, py, 2, 2);
            }
        }
    }

    private void flash_init()
    {
        data = new int[2];
        data[1] = y;

        anim.playOnce = true;

        flash_reset();
    }

    private void flash_reset()
    {
        data[0] = Utils.getRandomInt(25, 125);

        // Each flash appears at a random height within the box's vertical span below the base y
        // kept in data[1].
        y = data[1] + Utils.getRandomInt(boxY0, boxY1);

        anim.currentFrame = 0;
        anim.play = true;

        state = 0;
    }

    private void flash_process()
    {
        if (state == 0)
        {
            if (--data[0] == 0)
            {
                x = Utils.getRandomInt(0, Game.viewW) + Location.lx[5];

                state = 1;
            }
        }
        else
        {
            if (!anim.play)
                flash_reset();
        }
    }

    private void ice_init()
    {
        lives = 30;

        anim.play = false;
        anim.playOnce = true;
    }

    private void ice_process()
    {
        if (state == 1)
        {
            if (anim.play && onTheScreen)
                return;

            destroy();
        }
    }

    private void ice_damage(int dmg)
    {
        Game.playSound(24);

        // Any hit below 30 lives shows the cracked frame. At zero or below, the breaking animation
        // plays and the object is destroyed once it ends or goes off screen.
        if ((lives = (short) (lives - dmg)) <= 0)
        {
            anim.play = true;

            state = 1;
        }
        else if (lives < 30)
            anim.currentFrame = 1;
    }

    private void boom_init()
    {
        // Layout: [0] delay, [1] remaining frames, then per particle a triple of packed position,
        // packed velocity and colour.
        data = new int[8 * 3 + 2];

        boom_reset();

        alwaysDraw = true;
        setCollidable(false);
    }

    private void boom_process()
    {
        if (state == 0)
        if (--data[0] <= 0)
        {
            state = 1;
        }
    }

    private void boom_reset()
    {
        data[1] = 25;

        final int[] pixels = new int[] {
            0xFFFFFF, 0xFF0000, 0x00FF00,
            0x0000FF, 0xFFFF00, 0x00FFFF,
            0xFF00FF
        };

        x = Utils.getRandomInt(Location.x, Location.x + Game.viewW);
        y = Utils.getRandomInt(Location.y + Game.SOFT_W, Location.y + (Game.viewH >> 1));

        int d = 2;

        for (int i = 0; i < 8; i++, d += 3)
        {
            data[d] = 2097184000;

            int dx = Utils.getRandomInt(-Settings.BOOM_DX, Settings.BOOM_DX);
            int dy = Utils.getRandomInt(Settings.BOOM_DY, 0);
            data[d + 1] = (dy + 32000) << 16 | dx + 32000;

            data[d + 2] = pixels[Utils.getRandomInt(0, 6)];
        }
    }

    private void boom_draw(Graphics g, int x, int y)
    {
        if (state == 0 || Game.state != 5)
            return;

        int i = data[1];

        boolean dark = false;
        boolean veryDark = false;
        
        if (i < 12)
        {
            if (i >= 6)
            {
                dark = true;
                veryDark = false;
            }
            else
            {
                dark = true;
                veryDark = true;
            }
        }

        // Positions advance here, so the particles move only on frames that pass the check at the
        // top of this method.
        int d = 2;

        for (i = 0; i < 8; i++, d += 3)
        {
            int px = (short) ((data[d] & 0xffff) - 32000); //currentX
            int py = (short) (((data[d] >> 16) & 0xffff) - 32000); //currentY

            int vx = (short) ((data[d + 1] & 0xffff) - 32000); //currentVx
            int vy = (short) (((data[d + 1] >> 16) & 0xffff) - 32000); //currentVy

            int oldX = px;
            int oldY = py;

            px += vx;
            py += vy;

            vy++;

            if (vy > Settings.MAX_G_SPEED)
                vy = Settings.MAX_G_SPEED;

            data[d] = ((py + 32000) << 16) | (px + 32000);
            data[d + 1] = ((vy + 32000) << 16) | (vx + 32000);

            int color = data[d + 2];

            if (dark)
            {
                int red = (color >>> 16);
                int green = (color >>> 8) & 0xff;
                int blue = (color) & 0xff;

                if (veryDark)
                {
                    red = (red * 55) / 100;
                    green = (green * 55) / 100;
                    blue = (blue * 55) / 100;
                }
                else
                {
                    red = (red * (80)) / 100;
                    green = (green * (80)) / 100;
                    blue = (blue * (80)) / 100;
                }

                color = (red << 16) | (green << 8) | blue;
            }

            g.setColor(color);

            g.drawLine(px + x, py + y, oldX + x, oldY + y);
            if (Settings.BOOM_PARTICLE_SIZE > 2)
            {
                g.drawLine(px + x + 1, py + y, oldX + x + 1, oldY + y);
            }

            Game.g_fillRect(g, px + x, py + y, Settings.BOOM_PARTICLE_SIZE, Settings.BOOM_PARTICLE_SIZE);
        }

        if (--data[1] == 0)
            boom_reset();
    }

    private void talk_init()
    {
        setCollidable(false);

        if (initParams == null)
            return;

        // Format: code 0x20, a count n, then n value pairs copied into data. {0x20, 2, a, b, c, d}
        // gives data = {a, b, c, d}. Any other code is logged and only that one value is skipped.
        for (int j = 0; j < initParams.length;)
        {
            switch(initParams[j++])
            {
                case 0x20:
                    data = new int[(initParams[j++]) << 1];

                    for (int i = 0; i < data.length;)
                    {
                        data[i++] = initParams[j++];
                        data[i++] = initParams[j++];
                    }
                    break;
                default:
                    out("UNKNOWN INITPARAM: objType=" + type + " param=" + initParams[j-1]);
                    break;
            }
        }

        // Cleared so that the next object's init does not read the same parameters.
        initParams = null;
    }

    private void talk_process()
    {
        if (state != 0)
            return;

        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

        while (true)
        {
            GameObject collidedObj = Collider.getNextObject();

            if (collidedObj == null)
                break;

            if (collidedObj.type == 0)
            {
                // Held keys are released before Game.state changes to 11.
                Kbd.releaseKeys();

                // The dialogue takes over data, so this object must not read data again after this
                // point.
                Game.phrases = data;
                data = null;

                Game.setDragonTalkAnim();
                Game.baloonX = (Game.viewW >> 1) - Game.BALOON_CORNER;
                Game.state = 11;

                // Type 462 stays in state 1 and never triggers again. Every other type is removed
                // after one use.
                if (type == 462)
                {
                    Game.rightTalkAnim = new Animation(9217);

                    state = 1;
                }
                else
                {
                    if (type == 461)
                        Game.rightTalkAnim = new Animation(4119);

                    destroy();
                }

                break;
            }
        }
    }

    private void movie_stage1_init()
    {
        data = new int[1];

        setCollidable(false);

        // Needs initParams to be set with at least two entries. Only the second one is used, as
        // the route index.
        data[0] = initParams[1];

        initParams = null;
    }

    private void movie_stage1_process()
    {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

        while (true)
        {
            GameObject collidedObj = Collider.getNextObject();

            if (collidedObj == null)
                break;

            int collidedType = collidedObj.type;

            if (collidedType == 0 &&
                    collidedObj.lives > 0)
            {
                dragon_deactivate();

                Game.dragonObj.anim.show = false;

                GameObject obj = Engine.createObject();

                obj.x = collidedObj.x;
                obj.y = collidedObj.y;

                obj.INIT(490);

                // The target is the first point of route data[0], relative to this object.
                obj.data[0] = x + Location.routes[data[0]][0][0];
                obj.data[1] = y + Location.routes[data[0]][0][1];

                // An object of type 380 must exist here, as must types 490 and 481 in movie_stage2
                // and types 490, 482 and 484 in fake_dracula.
                GameObject drac = Engine.findObjectByType(380);
                drac.setAnim(4109);
                drac.state = 17;

                break;
            }

            if (collidedType == 380 &&
                    collidedObj.state == 1 &&
                    Collider.side == 1)
            {
                // Type 380 in state 1, touching from side 1, is pushed back out of this object.
                Collider.push(this, collidedObj, Collider.side, Collider.depth, true);

                if (collidedObj.data[22] == -1)
                {
                    collidedObj.dracula_interpret();
                }
                else
                {
                    collidedObj.state = 16;
                }

                break;
            }
        }
    }

    private void fake_dragon_init()
    {
        data = new int[3];
        data[2] = 2;

        boxX0 = -10;
        boxX1 = 10;
        boxY0 = -20;

        ignored = true;

        setAnim(5126);

        anim.play = false;

        setFocus();
    }

    private void fake_dragon_process()
    {
        int deltaX;
        int deltaY;
        int[] move;

        switch (state)
        {
            case 0:
                deltaX = data[0];
                deltaY = data[1];

                // Steps toward (data[0], data[1]) by up to MAX_G_SPEED per tick. A null result
                // means the target is reached, and the object then falls.
                move = MyUtils.getBresLinePoint(x, y, deltaX, deltaY, Settings.MAX_G_SPEED);

                if (move == null)
                {
                    x = deltaX;
                    y = deltaY;

                    state = 1;
                }
                else
                {
                    x = move[0];
                    y = move[1];
                }
                break;

            case 1: /* fall down */
                y += Settings.MAX_G_SPEED;
                break;
        }

        setXY(x, y);
    }

    private void fake_dragon_draw(Graphics g, int x, int y)
    {
        // State 2 hides this object without removing it.
        if (state == 2)
            return;

        Animation.dragonManualDraw(g, x, y, anim, Game.dragonPal);
    }

    private void movie_stage2_init()
    {
        data = new int[1];

        setCollidable(false);
    }

    private void movie_stage2_process()
    {
        GameObject obj;
        GameObject animObj;

        switch (state)
        {
            case 0:
                Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

                while (true)
                {
                    obj = Collider.getNextObject();

                    if (obj == null)
                        break;

                    if (obj.type == 490)
                    {
                        Location.linkType = 2;

                        setFocus();

                        // The camera holds on this point for 25 ticks before the scene goes on.
                        data[0] = 25;
                        state = 1;
                        break;
                    }
                }
                break;

            case 1:
                if (--data[0] == 0)
                {
                    obj = Engine.findObjectByType(490);
                    obj.setCollidable(false);
                    obj.state = 2;

                    animObj = Engine.findObjectByType(481);

                    GameObject pTile = Engine.createObject();

                    pTile.x = obj.x;
                    pTile.y = animObj.getBoxY();

                    pTile.INIT(491);

                    Location.linkType = 0;

                    Location.recalcMapCoords();

                    animObj.destroy();

                    state = 2;
                }
                break;
        }
    }

    private void movie_stage3_init()
    {
        setCollidable(false);
    }

    private void movie_stage3_process()
    {
        Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

        while (true)
        {
            GameObject obj = Collider.getNextObject();

            if (obj == null)
                break;

            if (obj.type == 491)
            {
                int[] objData = obj.data;
                // The current y becomes the landing height in data[3], and data[1] gets an upward
                // start speed.
                objData[3] = obj.y;
                objData[1] = -Settings.DRAGON1_JUMP_DY;

                obj.state = 3;

                destroy();
                break;
            }
        }
    }

    private void movie_stage4_init()
    {
        setCollidable(false);
    }

    private void movie_stage4_process()
    {
        if (state == 1)
        {
            Collider.prepare(this, getBoxX(), getBoxY(), getBoxW(), getBoxH());

            while (true)
            {
                GameObject obj = Collider.getNextObject();

                if (obj == null)
                    break;

                if (obj.type == 490)
                {
                    Game.setLevelDone();

                    destroy();
                    break;
                }
            }
        }
    }

    private void fake_dracula_init()
    {
        data = new int[4];
        data[2] = 2;

        ignored = true;

        setAnim(4109);

        setFocus();

        data[0] = 25;
    }

    private void fake_dracula_process()
    {
        switch (state)
        {
            case 0:
                if (--data[0] == 0)
                {
                    setAnim(4115);
                    anim.playOnce = true;

                    state = 1;
                }
                break;

            case 1:
                if (!anim.play)
                {
                    setAnim(4106);

                    state = 2;
                    break;
                }
                break;

            case 2:
                setXY(x, (y + Settings.MAX_G_SPEED));

                break;

            case 3:
                setY(y + data[1]);

                // Gravity adds G_STEP per tick, capped at MAX_G_SPEED.
                data[1] += Settings.G_STEP;

                if (data[1] >= Settings.MAX_G_SPEED)
                    data[1] = Settings.MAX_G_SPEED;

                if (y > (data[3]))
                {
                    setY((data[3]));

                    setAnim(4118);

                    data[0] = 20;

                    state = 4;
                }
                break;

            default:
                // The data[0] > 0 check makes this hand-over run once. After reaching zero the
                // counter stays there.
                if (data[0] > 0)
                if (--data[0] == 0)
                {
                    GameObject dragon = Engine.findObjectByType(490);

                    dragon.setCollidable(true);
                    dragon.state = 1;

                    GameObject floor = Engine.findObjectByType(482);

                    // The dragon is put on the bottom of floor 482 before that floor is destroyed.
                    dragon.setY(floor.getBoxBottom());
                    dragon.setFocus();

                    Location.recalcMapCoords();

                    floor.destroy();

                    floor = Engine.findObjectByType(484);

                    floor.state = 1;
                }
                break;
        }
    }
}
