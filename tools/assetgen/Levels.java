/*
 * Level data for the asset generator: /level0.dat../level24.dat, /level8b.dat and
 * /minigame00.dat../minigame42.dat, in the layout that Game.loadLevel, Location.load and
 * GameObject.load read (big-endian):
 *   s8 n, n x s8 pack; Location: s16 cell map x,y,w,h; s8 perspective (2 = HYBRID);
 *   s16 originX, originY, w, h (tiles); s16 tile anim; s8 palette; h rows of w bytes (0 empty,
 *   v = frame v-1); 6 x s16 parallax %; s16 plane anim; s8 palette; s16 plane y; s32 ground colour;
 *   s32 sky colour; s16 routes, each s8 k + k x (s16 dx, s16 dy);
 *   s16 objects, each: s16 box x0,y0,x1,y1; s16 vis box; s16 x, y; s16 anim; s16 vector anim;
 *   s8 layer; s16 type; s8 boxType (0); s16 p + p x s16 init params.
 * Layout: 16-px tiles (the tile anim's frame 0 is taken as 16 px wide), 8 rows from y 384; the
 * ground top is at y 448 (the last 4 rows, one type-60 block, and the background plane's colour
 * below y 448); walls are type-60 blocks at both ends.
 * A level is 768 px wide: wolf at x 56 (behind the player), dragon at x 160, a row of 24 coins
 * from x 176 to 406 (enough for a perk in the level, and, tripled for all gold, 72 gold a level),
 * checkpoint (type 590) at 304, finish (type 370) at 480. Levels 0-7 use dragon 1 in the
 * forest (pack 16), 8-12 dragon 2 in the cave (pack 3), 13-24 dragon 3 in the castle (pack 2).
 * Level 4 has no checkpoint (a respawn there needs a type-380 object). Level 8 ends on a
 * collect goal (type 373, tag 0x21), which loads /level8b.dat, which holds the finish.
 * Minigames (id*10+variant) use a fixed camera on a 320-px arena and end on a type-371 timer of
 * 30, 45 or 60 s by variant (or sooner on the minigame's own loss or goal), except minigame 3,
 * which scrolls with its leader over 1600 px to a finish.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Levels {
	/** Rect ids 100.. in common.dat: {x, y, w, h}. 100 is the wolf's zone. */
	public static final int[][] RECTS = {{-48, -64, 96, 80}};
	public static final int[] VECTOR_IDS = {};

	private static final int T = 16, ROWS = 8, GROUND = 448, TOP = GROUND - 4 * T;
	private static final int[] THEME_PACK = {16, 3, 2};
	private static final int[] THEME_TILES = {16398, 3088, 2079};
	private static final int[] THEME_PLANE = {16412, 3086, 2079};
	private static final int[] THEME_SKY = {0x4CA9FF, 0x202030, 0x303050};
	private static final int[] THEME_GROUND = {0x5A3A1A, 0x504030, 0x606060};

	public static void main(String[] a) throws Exception {
		write(new File(a.length > 0 ? a[0] : "src/main/assets"));
	}

	public static void write(File dir) throws Exception {
		dir.mkdirs();
		for (int n = 0; n < 25; n++) {
			int form = n < 8 ? 1 : n < 13 ? 2 : 3;
			save(dir, "level" + n, level(form, form - 1, n != 4, n == 8));
		}
		save(dir, "level8b", level(2, 1, true, false));
		for (int id = 0; id < 5; id++)
			for (int v = 0; v < 3; v++)
				save(dir, "minigame" + id + v, minigame(id, v));
	}

	private static void save(File dir, String name, byte[] b) throws IOException {
		FileOutputStream f = new FileOutputStream(new File(dir, name + ".dat"));
		f.write(b);
		f.close();
	}

	/** A plain level: walk right from x 160 to the finish at x 480. */
	private static byte[] level(int form, int theme, boolean checkpoint, boolean toPartB) throws IOException {
		Lvl l = new Lvl(new int[] {THEME_PACK[theme], 4 + form, 8}, 48, theme, null);
		l.dragon(form, 160);
		l.obj(100, 56, GROUND, -16, -24, 15, -1, -1, 1, 100);
		if (checkpoint)
			l.obj(590, 304, GROUND, -8, -48, 7, -1, 23);
		for (int x = 176; x < 416; x += 10)
			l.obj(91, x, GROUND - 16, -8, -8, 7, 7, -1);
		if (toPartB)
			l.logic(373, 0, 0, 0x21, 8, 2);
		else
			l.obj(370, 480, GROUND, -32, -96, 31, -1, -1);
		return l.bytes();
	}

	private static byte[] minigame(int id, int v) throws IOException {
		int ticks = 750 + 375 * v;
		Lvl l;
		switch (id) {
		case 0: // break the box and the stone and pick up the gold in time
			l = new Lvl(new int[] {16, v == 1 ? 6 : 5, 8}, 20, 0, new int[][] {{-64, 24}, {16, 24}, {112, 24}});
			l.obj(80, 128, GROUND, -12, -24, 11, -1, 21);
			l.obj(20, 208, GROUND, -12, -24, 11, -1, 39);
			l.dragon(v == 1 ? 2 : 1, 48);
			l.logic(244, 160, GROUND - 40, 0, 0, 8, 3 + v);
			l.logic(374, 0, 0, 8, 0);
			break;
		case 1: // dodge the stones falling in three columns, catch the coins
			l = new Lvl(new int[] {16, 5}, 20, 0, null);
			l.obj(230, 160, GROUND - 1, -12, -40, 11, -1, 5139);
			for (int c = 0; c < 3; c++)
				l.logic(240 + c, 96 + 64 * c, 0);
			break;
		case 2: // dodge the falling stones and boxes, one hit ends it
			l = new Lvl(new int[] {16, 6}, 20, 0, null);
			l.dragon(2, 160);
			l.logic(243, 160, 0);
			break;
		case 3: // fly right with the leader to the finish, past the gold and the ghost
			l = new Lvl(new int[] {16, 7, 8}, 100, 0, null);
			l.obj(231, 160, 380, -12, -32, 11, -1, 7178);
			l.logic(246, 200, 430);
			for (int x = 500; x < 1200; x += 300)
				l.obj(91, x, 364, -8, -8, 7, 7, -1);
			l.obj(122, 900, 220, -16, -24, 15, -1, 8215);
			l.obj(370, 1400, GROUND, -32, -GROUND, 31, -1, -1);
			return l.bytes();
		default: // fly around catching coins under a cloud that drops stones
			l = new Lvl(new int[] {16, 7}, 20, 0, null);
			l.obj(232, 160, GROUND - 1, -12, -32, 11, -1, 7178);
			l.obj(245, 160, 0, -8, -8, 7, 7, 16391);
			l.obj(247, 160, 360, -120, -60, 119, 60, -1);
			break;
		}
		l.logic(371, 0, 0, 5, ticks);
		return l.bytes();
	}

	/** One level file under construction: the packs, the location and the objects. */
	private static final class Lvl {
		final int[] packs;
		final int w, theme;
		final int[][] route;
		final Obj[] objects = new Obj[40];
		int count;

		Lvl(int[] packs, int w, int theme, int[][] route) {
			this.packs = packs;
			this.w = w;
			this.theme = theme;
			this.route = route;
			obj(60, 0, GROUND, 0, 0, w * T - 1, TOP + ROWS * T - GROUND - 1, -1);
			obj(60, 0, 0, 0, 0, T - 1, GROUND - 1, -1);
			obj(60, (w - 1) * T, 0, 0, 0, T - 1, GROUND - 1, -1);
		}

		void dragon(int form, int x) {
			obj(form, x, GROUND - 1, -12, -40, 11, -1, -1);
		}

		Obj obj(int type, int x, int y, int x0, int y0, int x1, int y1, int anim, int... params) {
			return objects[count++] = new Obj(type, x, y, new int[] {x0, y0, x1, y1}, anim, params);
		}

		/** An object that only runs logic: on layer 0, so it never collides. */
		void logic(int type, int x, int y, int... params) {
			obj(type, x, y, -8, -8, 7, 7, -1, params).layer = 0;
		}

		byte[] bytes() throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(packs.length);
			for (int p : packs)
				d.writeByte(p);
			d.writeShort(0);
			d.writeShort(0);
			d.writeShort(w * T);
			d.writeShort(TOP + ROWS * T);
			d.writeByte(2);
			d.writeShort(0);
			d.writeShort(TOP);
			d.writeShort(w);
			d.writeShort(ROWS);
			d.writeShort(THEME_TILES[theme]);
			d.writeByte(1);
			for (int r = 0; r < ROWS; r++)
				for (int c = 0; c < w; c++)
					d.writeByte(TOP + r * T >= GROUND || c == 0 || c == w - 1 ? 1 : 0);
			for (int i = 0; i < 6; i++)
				d.writeShort(100);
			d.writeShort(THEME_PLANE[theme]);
			d.writeByte(1);
			d.writeShort(GROUND);
			d.writeInt(THEME_GROUND[theme]);
			d.writeInt(THEME_SKY[theme]);
			d.writeShort(route == null ? 0 : 1);
			if (route != null) {
				d.writeByte(route.length);
				for (int[] pt : route) {
					d.writeShort(pt[0]);
					d.writeShort(pt[1]);
				}
			}
			d.writeShort(count);
			for (int i = 0; i < count; i++)
				objects[i].write(d);
			return b.toByteArray();
		}
	}

	private static final class Obj {
		final int type, x, y, anim;
		final int[] box, params;
		int layer = 1;

		Obj(int type, int x, int y, int[] box, int anim, int[] params) {
			this.type = type;
			this.x = x;
			this.y = y;
			this.box = box;
			this.anim = anim;
			this.params = params;
		}

		void write(DataOutputStream d) throws IOException {
			for (int v : box)
				d.writeShort(v);
			for (int i = 0; i < 4; i++)
				d.writeShort(box[i] + (i < 2 ? -16 : 16));
			d.writeShort(x);
			d.writeShort(y);
			d.writeShort(anim);
			d.writeShort(-1);
			d.writeByte(layer);
			d.writeShort(type);
			d.writeByte(0);
			d.writeShort(params.length);
			for (int p : params)
				d.writeShort(p);
		}
	}
}
