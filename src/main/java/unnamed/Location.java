/*
 * Loads one level from a data stream and then serves as the camera and background renderer for it,
 * all through static state. load reads the collider cells, tile grid, parallax factors, background
 * planes and routes in one fixed order, starting with reset. recalcMapCoords then moves the camera
 * x,y toward the focused object, clamps it to the map and derives the per-layer parallax offsets.
 * The draw methods read those offsets, so they show the camera from the last recalcMapCoords call.
 * setBuffer snaps the camera with smoothing turned off.
 */
package unnamed;

import com.jalrorel.sdk.Utils;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Location implements Const {
    //Perspective Types
    public static final int FULL = 0;
    /**
     * In SIMPLE perspective tile ids are drawn as stored and the camera is also clamped at the map
     * top; the other types treat tile 0 as empty and read extra plane data in load.
     */
    public static final int SIMPLE = 1;
    public static final int HYBRID = 2;

    /**
     * Selects how recalcMapCoords picks the camera target from the focused object.
     */
    public static final int LINK_STANDART = 0;
    public static final int LINK_SIT = 1;
    public static final int LINK_FIXED = 2;
    public static final int LINK_DIRECT = 3;

    /**
     * setBuffer zeroes buffX and buffY and copies the snapped camera into prevX and prevY.
     */
    public static int buffX;
    public static int buffY;
    public static int prevX;
    public static int prevY;

    /**
     * Indexed [row][column]. Each byte is a tile id that drawTileMap reads as unsigned, 0 to 255.
     */
    private static byte[][] map;
    /**
     * Six percentage factors: lx[i] and ly[i] are the camera scaled by PARALLAX[i]/100. Indices 2
     * to 4 serve planes 0 to 2, and index 5 serves the far plane 3.
     */
    public static int[] PARALLAX = new int[6];
    private static short animId;
    public static int perspectiveType;
    public static int mapOriginX;
    public static int mapOriginY;
    public static boolean smoothScroll;
    public static int maxMapX;
    public static int maxMapY;
    /**
     * Largest camera top-left that keeps the view inside the map. Example: origin 0, 20 tiles of
     * 16 and viewW 128 give maxX = 320 - 1 - 128 = 191, and maxMapX = 319, the last map pixel.
     */
    public static int maxX;
    public static int maxY;
    private static int tileSize;
    private static int palette;

    public static int x;
    public static int y;

    /**
     * Frames of camera shake left; each recalcMapCoords call uses one.
     */
    public static int quakeTimer;

    /**
     * Rows of four shorts, filled only when useFragments is already set at load time.
     */
    private static short[][] fragments;
    public static boolean useFragments;
    private static Animation backAnim;

    public static int linkType;
    /**
     * Vertical anchor that LINK_STANDART keeps between calls, so the camera does not follow every
     * small vertical move.
     */
    public static int fixY;

    /**
     * One array per route, each point a pair of shorts.
     */
    public static short[][][] routes;

    //**** LAYERS ****//
    private static int planesAnimId;
    private static int planesPalette;
    private static int skyColor;
    private static int planeCol[] = new int[4];

    public static int planeY[] = new int[4];
    public static int lx[] = new int[6];
    public static int ly[] = new int[6];
    /**
     * Plane i stores its width at 2*i and its height at 2*i+1, so indices 6 and 7 belong to the
     * far plane 3.
     */
    private static int planeSize[] = new int[8];
    /**
     * World Y of the opaque edge of planes 0 to 2. opaqueScrY holds it in screen space and is set
     * to viewH for absent planes, which leaves them no effect on the occlusion band.
     */
    public static int opaqueY[] = new int[3];
    public static int opaqueScrY[] = new int[4];
    /**
     * Type 0 planes are filled with their colour below the sprite row, and other types above it,
     * as drawPlane shows.
     */
    public static byte planeType[] = new byte[4];
    //**** LAYERS ****//

    public static boolean backBufferInvalid;

    /**
     * Each read must match the stream layout in order, since a missed or extra read shifts every
     * later field.
     */
    public static void load(DataInputStream data) throws IOException {
        smoothScroll = true;
        reset();

        // The first four shorts in the stream go straight to the collider.
        Collider.initCellMap(data.readShort(), data.readShort(), data.readShort(), data.readShort());

        perspectiveType = data.readByte();
        mapOriginX = data.readShort();
        mapOriginY = data.readShort();

        short w = data.readShort();
        short h = data.readShort();
        // Rows come first: h rows of w bytes, each read whole.
        map = new byte[h][w];

        animId = data.readShort();
        palette = data.readByte();

        // The tile size is the width of frame 0 of the tile animation and serves both axes, so
        // tiles are square.
        tileSize = Animation.getWidth(animId, 0);

        for (int j = 0; j < h; j++) {
            data.readFully(map[j]);
        }

        maxX = mapOriginX + w * tileSize - 1 - Game.viewW;
        maxY = mapOriginY + h * tileSize - 1 - Game.viewH;
        maxMapX = maxX + Game.viewW;
        maxMapY = maxY + Game.viewH;

        linkType = LINK_STANDART;

        for (int i = 0; i < PARALLAX.length; i++) {
            PARALLAX[i] = data.readShort();
        }

        if (perspectiveType == FULL) {
            planesAnimId = data.readShort();
            planesPalette = data.readByte();
            // Each of the four planes has a Y short. When the plane is present it is followed by a
            // colour int, an opaque-edge short for the first three planes only, and a type byte.
            for (int i = 0; i < 4; i++) {
                planeY[i] = data.readShort();
                if (planeY[i] != NO_PLANE) {
                    planeCol[i] = data.readInt();

                    // Elements 2 and 3 of the frame rectangle are kept as the plane's width and
                    // height.
                    int[] r = Animation.getRect(planesAnimId, i);
                    planeSize[i << 1] = r[2];
                    planeSize[(i << 1) + 1] = r[3];

                    if (i < 3) {
                        opaqueY[i] = data.readShort();
                    }
                    planeType[i] = data.readByte();

                } else {
                    opaqueScrY[i] = Game.viewH;
                    planeType[i] = 0;
                }
            }
            skyColor = data.readInt();

            short id = data.readShort();
            // An id below 0 means no back animation. Auto play is off because drawBackAnim
            // advances the frame itself.
            if (id > -1) {
                backAnim = new Animation(id);

                backAnim.autoPlay = false;
            }

            // The count is an unsigned byte. The two leading shorts are present only when it is
            // positive.
            int fragsLen = data.readUnsignedByte();
            if (useFragments) {
                fragments = new short[fragsLen][4];
                if (fragsLen > 0) {
                    data.readShort();
                    data.readShort();
                    for (int i = 0; i < fragsLen; i++) {
                        fragments[i][0] = data.readShort();
                        fragments[i][1] = data.readShort();
                        fragments[i][2] = data.readShort();
                        fragments[i][3] = data.readShort();
                    }
                }
            } else {
                if (fragsLen > 0) {
                    // Skips 8 bytes per fragment (four shorts) plus the two leading shorts, e.g. 3
                    // fragments give 28 bytes.
                    MyUtils.qSkip(data, (fragsLen << 3) + 4);
                }
            }

        } else if (perspectiveType == HYBRID) {
            // HYBRID has one plane with no opaque edge or type, then a sky colour.
            planesAnimId = data.readShort();
            planesPalette = data.readByte();
            planeY[0] = data.readShort();
            planeCol[0] = data.readInt();

            int[] r = Animation.getRect(planesAnimId, 0);
            planeSize[0] = r[2];
            planeSize[1] = r[3];

            skyColor = data.readInt();
        }

        // A short route count, then per route a byte point count followed by its short pairs.
        short len = data.readShort();
        routes = new short[len][][];
        for (int i = 0; i < len; i++) {
            byte len2 = data.readByte();
            routes[i] = new short[len2][2];
            for (int j = 0; j < len2; j++) {
                routes[i][j][0] = data.readShort();
                routes[i][j][1] = data.readShort();
            }
        }
    }

    /**
     * Draws only the tiles that overlap the view, with the start and end indices clamped to the
     * grid.
     */
    public static void drawTileMap(Graphics g) {

        int x1 = x - mapOriginX;
        int y1 = y - mapOriginY;

        int startJ = x1 / tileSize; if(startJ < 0) startJ = 0;
        int startK = y1 / tileSize; if(startK < 0) startK = 0;
        
        int endJ = (x1 + Game.viewW) / tileSize; if (endJ >= map[0].length) endJ = map[0].length - 1;
        int endK = (y1 + Game.viewH) / tileSize; if (endK >= map.length) endK = map.length - 1;

        // Screen position of the first visible tile. Example: x1 = 37 and tileSize 16 give startJ
        // = 2 and a screen x of 32 - 37 = -5.
        x1 = startJ * tileSize - x1;
        y1 = startK * tileSize - y1;

        int dx1 = x1;
        for (; startK <= endK; startK++) {
            x1 = dx1;
            for (int j = startJ; j <= endJ; j++) {
                int id = map[startK][j];
                // Turns the signed byte into 0 to 255, so stored -1 becomes 255.
                if(id < 0) {
                    id += 256;
                }

                if (perspectiveType != SIMPLE) {
                    // tile 0 is empty
                    id--;
                }

                if (id >= 0) {
                    Animation.drawFrame(g, x1, y1, animId, id, palette);
                }

                x1 += tileSize;
            }
            y1 += tileSize;
        }
    }

    /**
     * Picks a target from linkType, steps toward it, adds shake, clamps, then refreshes the
     * parallax offsets and plane edges.
     */
    public static void recalcMapCoords() {
        if (Engine.focusedObj != null) {
            int xx = Engine.focusedObj.x;
            int yy = Engine.focusedObj.y;
            switch (linkType) {
                case LINK_STANDART:
                    // Динамически подтягивается вперед в зависимости от направления объекта
                    xx -= ((Engine.focusedObj.data[2] == 2) ? Game.viewW : Game.viewW * 2) / 3;
                    // Держим объект в коридоре между 1/5 и 4/5 высоты экрана,
                    // с выравниванием на 4/5, если объект вышел за пределы
                    if (yy < fixY + Game.viewH / 5) {
                        //вышли за пределы сверху
                        fixY = yy - 4 * Game.viewH / 5;
                    } else if (yy > fixY + 4 * Game.viewH / 5) {
                        //вышли за пределы снизу
                        fixY = yy - 4 * Game.viewH / 5;
                    }
                    yy = fixY;
                    break;
                case LINK_SIT:
                    xx -= ((Engine.focusedObj.data[2] == 2) ? Game.viewW : Game.viewW * 2) / 3;
                    yy -= Game.viewH / 3;
                    break;
                case LINK_DIRECT:
                    break;
                case LINK_FIXED:
                    // The target equals the current camera, so only shake and clamping move it.
                    xx = x;
                    yy = y;
                    break;
                default:
                    xx = 0;
                    yy = 0;
            }
            if (smoothScroll) {
                // x closes 1/16 of the gap per call and y closes 1/6, with at least one pixel in
                // the gap's sign. Example: a gap of 40 moves x by 2 and y by 6.
                if (x != xx) {
                    int delta = (xx - x) >> 4;
                    if (delta == 0) {
                        delta = (xx - x) / Math.abs(xx - x);
                    }
                    x += delta;
                }
                if (y != yy) {
                    int delta = (yy - y) / 6;
                    if (delta == 0) {
                        delta = (yy - y) / Math.abs(yy - y);
                    }
                    y += delta;
                }
                // Even while smoothing, the object is never allowed below 4/5 of the view height,
                // and fixY follows the snap.
                if (Engine.focusedObj.y > y + 4 * Game.viewH / 5) {
                    y = Engine.focusedObj.y - 4 * Game.viewH / 5;
                    fixY = y;
                }
            } else {
                x = xx;
                y = yy;
            }
        }

        // Shake is applied before the clamps, so it never shows area outside the map edges.
        if (quakeTimer > 0) {
            quakeTimer--;
            x += Utils.getRandomInt(-Settings.QUAKE_DELTA, Settings.QUAKE_DELTA);
            y += Utils.getRandomInt(-Settings.QUAKE_DELTA, Settings.QUAKE_DELTA);
        }

        // The horizontal clamp applies only when the map is at least as wide as the view.
        if (maxX >= mapOriginX) {
            if (x < mapOriginX) {
                x = mapOriginX;
            } else if (x > maxX) {
                x = maxX;
            }
        }

        if (perspectiveType == SIMPLE) {
            if (maxY >= mapOriginY) {
                if (y < mapOriginY) {
                    y = mapOriginY;
                }
            }
        }

        // The bottom clamp applies in every perspective, unlike the top one.
        if (y > maxY) {
            y = maxY;
        }

        for (int i = 0; i < lx.length; i++) {
            lx[i] = x * PARALLAX[i] / 100;
            // Vertical parallax is anchored at the view bottom. Example: PARALLAX 50, y 200 and
            // viewH 160 give 360*50/100 - 160 = 20, and a factor of 100 gives ly equal to y.
            ly[i] = (y + Game.viewH) * PARALLAX[i] / 100 - Game.viewH;
        }

        for (int i = 0; i < 3; i++) {
            if (planeY[i] != NO_PLANE) {
                opaqueScrY[i] = opaqueY[i] - ly[i + 2];
            }
        }
    }

    /**
     * HYBRID draws its plane at full camera speed, tiled across the width, fills sky above it and
     * the plane colour below, then draws the tile map on top.
     */
    public static void drawBackBuffer(Graphics g) {
        if (perspectiveType == HYBRID) {
            int planeW = planeSize[0];

            int xx = x;
            // Wraps the start x into (-planeW, 0]. Example with planeW 64: x 70 gives -6, and x
            // -10 gives -(-10 + 64) = -54, since Java % keeps the sign.
            if (xx >= 0) {
                xx = -(xx % planeW);
            } else {
                xx = -(xx % planeW + planeW);
            }

            int scrY = planeY[0] - y;
            do {
                Animation.drawFrame(g, xx, scrY, planesAnimId, 0, planesPalette);
                xx += planeW;
            } while (xx < Game.viewW);

            if (scrY > 0) {
                g.setColor(skyColor);
                Game.g_fillRect(g, 0, 0, Game.viewW, scrY);
            }
            int d = scrY + planeSize[1];
            if (d < Game.viewH) {
                g.setColor(planeCol[0]);
                Game.g_fillRect(g, 0, d, Game.viewW, Game.viewH - d);
            }
        }

        drawTileMap(g);
    }

    /**
     * Smoothing is turned off for one recalculation so the camera lands on its target at once,
     * then the flag is restored.
     */
    public static void setBuffer() {
        boolean oldSmooth = smoothScroll;
        smoothScroll = false;
        recalcMapCoords();
        smoothScroll = oldSmooth;

        prevX = x;
        prevY = y;

        buffX = buffY = 0;
    }

    /**
     * Draws plane ID (0 to 2) only inside the band left by the planes with lower indices: scrG is
     * the lowest edge of those covering from above, and hg is the highest edge of type 0 ones. If
     * scrG passes hg, nothing is visible.
     */
    public static void drawPlane(Graphics g, int ID) {
        int scrY = planeY[ID];
        if (scrY == NO_PLANE) {
            return;
        }

        int planeW = planeSize[ID << 1];

        int xx = lx[ID + 2];
        if (xx >= 0) {
            xx = -(xx % planeW);
        } else {
            xx = -(xx % planeW + planeW);
        }

        scrY -= ly[ID + 2];
        boolean drawTransp = false;
        boolean fillOpq = false;
        int minY = Game.viewH;
        int maxY = scrY + planeSize[(ID << 1) + 1];
        int scrG = 0;
        int hg = Game.viewH;

        for (int i = ID - 1; i >= 0; i--) {
            if (planeY[i] != NO_PLANE) {
                if (planeType[i] == 0) {
                    if (opaqueScrY[i] < hg) {
                        hg = opaqueScrY[i];
                    }
                } else {
                    if (opaqueScrY[i] > scrG) {
                        scrG = opaqueScrY[i];
                    }
                }
            }
        }

        if (scrG > hg) {
            return;
        }

        // The sprite row is drawn only if it overlaps the band from scrG to hg.
        if (scrY <= hg) {
            if (maxY >= scrG) {
                drawTransp = true;
            }
        }

        // maxY becomes the fill top and minY the fill height. Example for type 0: scrY 50, height
        // 30, scrG 0 and hg 120 give a fill from 80 with height 40.
        if (planeType[ID] == 0) {
            if (maxY <= hg) {
                fillOpq = true;
                if (maxY < scrG) {
                    maxY = scrG;
                }
                minY = hg - maxY;
            }
        } else {
            if (scrY >= scrG) {
                fillOpq = true;
                minY = scrY > hg ? hg : scrY;
                minY -= scrG;
                maxY = scrG;
            }
        }

        if (drawTransp) {
            do {
                Animation.drawFrame(g, xx, scrY, planesAnimId, ID, planesPalette);
                xx += planeW;
            } while (xx < Game.viewW);
        }

        if (fillOpq) {
            g.setColor(planeCol[ID]);
            Game.g_fillRect(g, 0, maxY, Game.viewW, minY);
        }
    }

    public static void reset() {
        routes = null;
        map = null;
        linkType = LINK_STANDART;
        quakeTimer = 0;
        backAnim = null;
        fragments = null;
    }

    /**
     * Tiles frame 3 across the view at the far-plane offset lx[5].
     */
    public static void drawBackPlane(Graphics g, int scrY) {
        int planeW = planeSize[6];

        int xx = lx[5];
        if (xx >= 0) {
            xx = -(xx % planeW);
        } else {
            xx = -(xx % planeW + planeW);
        }
        do {
            Animation.drawFrame(g, xx, scrY, planesAnimId, 3, planesPalette);
            xx += planeW;
        } while (xx < Game.viewW);
    }

    /**
     * Frame 0 is never drawn, yet the frame is advanced on every call, so the animation keeps its
     * timing while hidden. backAnim must be set before this is called.
     */
    public static void drawBackAnim(Graphics g, int scrY) {
        int planeW = planeSize[6];

        int xx = lx[5];
        if (xx >= 0) {
            xx = -(xx % planeW);
        } else {
            xx = -(xx % planeW + planeW);
        }

        if (backAnim.currentFrame > 0) {
            do {
                backAnim.draw(g, xx, scrY, planesPalette);
                xx += planeW;
            } while (xx < Game.viewW);
        }

        backAnim.setNextFrame();
    }

    /**
     * Draws the far plane 3 behind all three near planes. Sky fills the band above its sprite row,
     * and the plane colour fills below it down to hg.
     */
    public static void drawFarPlane(Graphics g) {
        int scrY = planeY[3] - ly[5];
        boolean drawTransp = false;
        boolean fillOpq = false;
        int minY = Game.viewH;
        int maxY = scrY + planeSize[7];
        int scrG = 0;
        int hg = Game.viewH;

        for (int i = 2; i >= 0; i--) {
            if (planeY[i] != NO_PLANE) {
                if (planeType[i] == 0) {
                    if (opaqueScrY[i] < hg) {
                        hg = opaqueScrY[i];
                    }
                } else {
                    if (opaqueScrY[i] > scrG) {
                        scrG = opaqueScrY[i];
                    }
                }
            }
        }

        if (scrG > hg) {
            return;
        }

        if (scrY > scrG) {
            // Sky runs from scrG to the sprite top or to hg, whichever is higher. Example: scrG
            // 10, scrY 60 and hg 100 give height 50, and scrY 140 gives 90.
            int f = scrY < hg ? scrY - scrG : hg - scrG;
            g.setColor(skyColor);
            Game.g_fillRect(g, 0, scrG, Game.viewW, f);
        }

        if (scrY <= hg) {
            if (maxY >= scrG) {
                drawTransp = true;
            }
        }

        if (maxY < hg) {
            fillOpq = true;
            if (maxY < scrG) {
                maxY = scrG;
            }
            minY = hg - maxY;
        }

        if (drawTransp) {
            drawBackPlane(g, scrY);
            if (backAnim != null) {
                drawBackAnim(g, scrY);
            }
        }

        if (fillOpq) {
            g.setColor(planeCol[3]);
            Game.g_fillRect(g, 0, maxY, Game.viewW, minY);
        }
    }
}
