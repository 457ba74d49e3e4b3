/*
 * Makes the game's data under src/main/assets (or args[0]), in the layouts the game reads (see
 * the readers: Engine.init, VectorAnimation.init, Animation.loadAnimData, ImagePack1, PackFont,
 * SoundManager): /common.dat, /anims0..16.dat+.pak, the fonts, the touch-control images,
 * the splash, /other/noflip.png and /noises/*.wav. Levels.write adds the levels, Texts.write the
 * texts and /dnach. All art is a plain placeholder: one solid shape per sprite, a colour per kind of
 * thing (dragons green, enemies red, gold yellow, ground brown, buttons with their word).
 * Glyphs are drawn from the machine's DejaVu Sans Bold.
 * Run: javac -d /tmp/ag tools/assetgen/*.java && java -Djava.awt.headless=true -cp /tmp/ag AssetGen src/main/assets
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import javax.imageio.ImageIO;

/**
 * Builds every generated asset from static tables. main fills in dir and font and appends its
 * computed lines to SPEC, and it must do so before pack, pixels, fonts or card run, because all of
 * them read this shared static state.
 */
public class AssetGen {
	/**
	 * Set once by main. Every file written by out, fonts and card resolves against it.
	 */
	static File dir;
	/**
	 * Loaded in main. pixels, fonts and card derive sizes from it, so it must be set before any of
	 * them is called.
	 */
	static Font font;

	/** Sprite colours by index: 0 clear, 1 black, 2 white (1 and 2 keep their colour in every palette). */
	static final int[] RGB = {0, 0x000000, 0xFFFFFF, 0x30C030, 0xD03030, 0xFFD820, 0x8B5A2B, 0x3060E0, 0x909090,
			0x40E0E0, 0xFF8C1A, 0x9040C0, 0xB2EBFB, 0x1A2A60, 0xFF70C0, 0x206020, 0xD0D0D0, 0x505050};
	/**
	 * Palette p mixes colours 3.. with TINT[p], a third (palettes 2-4 a half): 1 blue, 2 bronze, 3 silver, 4 gold, ...
	 * In the dragon packs 5-7 the colour looks (Game.calcDragonPal) 1 and 2 turn the green alone red and blue.
	 */
	static final int[] TINT = {-1, 0x3060FF, 0xCD7F32, 0xF0F0F0, 0xFFD700, 0xA040FF, 0x202020, 0x101010, 0x3040FF,
			0x8B4513, 0xA040FF, 0x808080, 0x202020, 0x000000, 0x8B4513, 0x20C040};
	/**
	 * Animation count per pack. An animation id is p << 10 | a, so pack 2 covers ids 2048..2081
	 * (34 animations), the range its SPEC lines use. The array length, 17, is also written as the
	 * pack count at the head of anims0.dat.
	 */
	static final int[] ANIMS = {41, 12, 34, 23, 30, 23, 26, 31, 50, 2, 1, 3, 8, 4, 3, 1, 44};
	/**
	 * Fills all 12 bits that an entry gives to its collision rect (bits 39..50 in entries), so it
	 * can never clash with a real rect id, all of which are below 128.
	 */
	static final int NO_RECT = 4095;

	/**
	 * Sprite of each animation frame: "ids[.frames] w h shape+colour anchor [@dx,dy] [/rect] [#bit] [WORD]".
	 * The last line that matches a frame wins; a line starting with + adds a second shape to it.
	 * Shapes: R rect, O oval, D diamond, ^ v < > triangles. Anchors (where the draw point sits):
	 * C centre, B bottom centre, U top centre, T top left, R top right, L bottom left, Q bottom
	 * right, M middle left, X icon left of the point. #bit: drawn by Animation.dragonManualDraw only
	 * with that appearance bit set.
	 */
	static final List<String> SPEC = new ArrayList<String>(List.of(
			"0-40 16 16 O5 C", "0 20 20 D14 C", "1 32 32 v5 C", "2 32 32 <5 C", "3 32 32 >5 C", "4 32 32 ^5 C",
			"5-7 20 20 D14 C", "8-12 16 20 D9 C", "18-20 20 16 R10 C", "21-22 32 32 R6 B", "23 12 48 R8 B",
			"24 12 48 R9 B", "25-29 16 16 O10 C", "30 24 24 O2 C", "31 12 12 O9 C @-126,10", "32 16 16 O5 C @-226,10",
			"33 120 40 R11 B PERK", "36 16 24 O17 B", "37 16 24 O5 B", "38 40 8 R16 R", "39 24 24 O17 C",
			"40 48 48 O17 C",
			"34 20 20 O16 C", "34.0 32 32 R7 T S", "34.1 32 32 R4 T B", "34.2 32 32 R3 T R", "34.3 32 32 R5 T G",
			"34.4 32 32 R14 T +", "34.5 32 32 R10 T F", "34.6 96 48 R7 Q MENU", "34.7 24 24 O16 X",
			"34.8 24 24 D14 X", "34.9 24 24 R10 X", "34.10 24 24 R4 X", "34.11 112 48 R10 Q BACK",
			"34.12 112 48 R4 Q EXIT", "34.13 112 48 R11 Q VAULT", "34.14 112 48 R10 Q CANCEL", "34.15 112 48 R3 L OK",
			"34.16 112 48 R5 L SHOP", "34.18 20 20 O5 C", "34.19 20 20 D9 C", "34.20 20 20 R4 C", "34.21 20 20 O14 C",
			"34.22 20 20 D5 C", "34.23 20 20 O11 C", "34.24 20 20 R5 C", "34.26 20 20 D10 C", "34.27 20 20 D16 C",
			"34.28 20 20 R6 C", "34.29 20 20 O10 C", "34.30 24 24 ^2 C", "34.31 24 24 v2 C", "34.32 24 24 <2 C",
			"34.33 24 24 >2 C", "34.34 16 16 R12 T", "34.35 16 16 R12 R", "34.36 16 16 R12 Q", "34.37 16 16 R12 L",
			"34.38 112 48 R3 L +", "34.39 112 48 R7 L MENU", "34.40 40 32 R4 M DEL", "34.41 44 44 R3 Q NEXT",
			"34.42 44 44 R4 L X", "34.43 112 48 R9 L GO",
			"35 32 32 R13 T", "35.0-2 200 40 R13 T /90", "35.3 160 68 R13 T @-40,0 /91", "35.4 220 36 R13 R /92",
			"35.15-17 32 28 R7 M", "35.21 8 24 R16 T /93", "35.22 16 24 R16 T", "35.23 8 24 R16 T",
			"35.24 220 40 R13 R /94", "35.25 10 36 R9 T @188,2", "35.26 32 32 >5 M",
			"1024-1035 96 56 D11 C", "1026-1027 96 56 D8 C", "1030 40 40 O11 R", "1035 24 24 O17 C",
			"2048-2081 32 32 R8 B", "2048 24 24 D16 C", "2049 96 16 R6 B", "2050-2052 32 96 R17 B", "2053 16 32 R5 B",
			"2054 16 32 O5 B", "2055 48 64 R6 B", "2056 64 16 R10 B", "2057 64 16 R6 B", "2058 32 96 R17 B",
			"2059-2061 48 24 D5 C", "2062-2064 32 16 ^16 B", "2065 96 16 R6 B", "2066 64 16 R6 B", "2067 32 32 O7 B",
			"2068-2071 32 32 R6 B", "2072-2075 32 64 R8 B", "2076-2078 16 48 ^16 B", "2081 16 32 R5 B",
			"3072-3094 32 32 R17 B", "3072-3074 32 12 R6 B", "3075 96 16 R6 B", "3076 32 32 R8 B", "3077 32 32 R16 B",
			"3078-3080 32 16 R9 B", "3081 64 16 R10 B", "3082-3085 64 16 R8 B", "3086 160 80 ^17 T",
			"3087 16 32 v17 U", "3090 16 32 R5 B", "3092 16 32 R5 B", "3094 16 32 R5 B",
			"4096-4125 40 64 R11 B", "4102 40 64 R8 B", "4107 40 40 O11 R", "4116 48 64 O7 B", "4119 40 40 O11 R",
			"4122-4125 32 8 R16 C",
			"5120-5142 40 48 O3 B", "5120 40 48 O2 B", "5121-5124 40 32 O8 B", "5142 40 40 O3 T",
			"6144-6169 48 56 O3 B", "6144 48 56 O2 B", "6145-6148 48 40 O8 B", "6169 40 40 O3 T",
			"7168-7198 56 64 O3 B", "7168 56 64 O2 B", "7169-7170 56 40 O8 B", "7198 40 40 O3 T",
			"8192-8241 32 32 R4 B", "8192-8202 32 24 D4 C", "8203-8207 64 80 ^4 B", "8208 40 40 ^4 R",
			"8209 24 24 O17 B", "8210 40 32 O17 B", "8211-8219 32 48 ^4 B", "8220-8222 16 16 O4 C",
			"8223-8224 12 12 O11 C", "8225-8232 32 16 R4 B", "8233-8234 12 12 O17 C", "8235-8240 48 28 R4 B",
			"8241 32 48 R8 B",
			"9216 32 48 R10 B", "9217 40 40 O10 R", "10240 240 80 R5 C LOGO",
			"11264 760 440 R3 T @-380,20", "11266 24 20 v4 C @-12,-56",
			"12288 800 160 R15 T @-400,80", "12289 104 56 R7 C", "12290-12293 12 12 R5 C", "12295 16 16 v5 T @40,-18",
			"13312 12 24 O5 C @-100,30", "13313 16 96 R6 T", "13314 480 160 R6 T", "13315 48 64 R10 T @-24,8",
			"14336 16 16 v5 T @16,-16", "14337.0 1200 64 R6 T @0,416", "14337.1 1280 320 R17 T @0,96",
			"14337.2 64 32 ^5 T @-32,384", "14337.3 96 48 ^5 T @-48,368", "14337.4 128 64 ^5 T @-64,352",
			"14337.5 160 80 ^5 T @-80,336", "14337.6-9 64 32 R9 T @-32,40", "14338.0 48 24 D9 T @-68,392",
			"14338.1 64 32 D9 T @-84,384", "14338.2 80 40 D9 T @-100,376", "14338.3 96 48 D9 T @-116,368",
			"14338.4 48 48 R17 T", "15360 256 96 R5 C VICTORY",
			"16384-16427 32 32 R15 B", "16384 128 16 R6 B", "16385 32 40 O10 B", "16386 24 30 O10 B",
			"16387 16 8 v17 C", "16388 48 64 R6 B", "16389-16390 48 24 O15 B", "16391 96 40 O16 C",
			"16392 48 20 O16 C", "16393 32 14 O16 C", "16394 16 16 O2 C", "16395 192 32 R6 B", "16396 128 32 R6 B",
			"16397 96 16 R6 B", "16399 16 8 O3 C", "16400 8 64 R15 U", "16401-16407 48 48 O10 B",
			"16408-16410 24 24 O10 B", "16411 64 96 O10 B", "16412 160 80 ^15 T", "16413-16414 96 16 R9 B",
			"16415-16417 8 8 O3 C", "16418 32 16 O9 B", "16419 64 16 R6 B", "16420 8 12 O9 C", "16422-16425 64 128 ^15 B",
			"16426 32 128 R9 B", "16427 16 8 R14 B"));
	static final String[] MENU = {"GAME", "AWARDS", "PLAY", "ONLINE", "OPTIONS", "STORY", "MINI", "INFO", "VAULT",
			"SCORES", "GALLERY", "SMS", "LINK_2", "LINK_1", "FORUM", "-", "SHOP", "MORE", "SOUND", "MUTED", "VIBRA",
			"NO_VIBRA", "PROFILE", "-", "LANG", "LINK_0", "CLEAR", "HI-FI", "LO-FI"};
	static final String[] SHOP = {"NECK", "COLOR", "MINI", "HEAD", "TAIL"};
	/** The look of each appearance bit: 0-2 the upgrades (dots), 3-5 head, 6-8 neck, 9-11 tail (Game.setCategoryBit). */
	static final String[] LOOKS = {"O12", "O13", "O1", "^2", "D11", "R5", "v17", "D9", "R10", "O6", "D16", "^14"};
	/** Attack animations: the collision rect on frame 4 (95 ahead right, 96 ahead left, 98 below). */
	static final int[][] ATTACK = {{95, 4097, 4104, 4121, 6168, 7174, 7176, 7197, 8193, 8200, 8212, 8219, 8226, 8236},
			{96, 4096, 4103, 4120, 6167, 7173, 7175, 7196, 8192, 8199, 8211, 8218, 8225, 8235}, {98, 1034, 8194, 8202}};
	/** The 25 level spots of the map, x from the screen centre: 5 rows of 5, in a snake. */
	static int spotX(int i) {
		// Even rows run left to right and odd rows right to left. For example, i = 7 is row 1 with
		// c = 2, giving -340 + 150 * 2 = -40, and i = 5 gives -340 + 600 = 260.
		int c = i % 5;
		return -340 + 150 * ((i / 5) % 2 == 0 ? c : 4 - c);
	}

	static int spotY(int i) {
		// Each row of five sits 84 px below the one before: i = 7 gives y = 124.
		return 40 + 84 * (i / 5);
	}

	public static void main(String[] a) throws Exception {
		// With no argument the files go under src/main/assets relative to the working directory.
		dir = new File(a.length > 0 ? a[0] : "src/main/assets");
		// createFont throws if this file is absent, which ends the run before any file is written.
		font = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"));
		// Sixteen 16 px tile frames for each of the three tile animations that Levels uses
		// (THEME_TILES and THEME_PLANE). The colour cycles 6, 17, 8, 15 by f % 4.
		for (int f = 0; f < 16; f++) {
			int c = new int[] {6, 17, 8, 15}[f % 4];
			SPEC.add("2079." + f + " 16 16 R" + c + " T");
			SPEC.add("3088." + f + " 16 16 R" + c + " T");
			SPEC.add("16398." + f + " 16 16 R" + c + " T");
		}
		// The 40 px spot icon is moved 8 px in from the spot's 56 px rect (r[50 + i] in common),
		// so it sits centred inside it.
		for (int i = 0; i < 25; i++)
			SPEC.add("11265." + i + " 40 40 O16 T @" + (spotX(i) + 8) + "," + (spotY(i) + 8));
		// PLAY (index 2) is green, MUTED and NO_VIBRA grey, CLEAR red, and every other button
		// blue.
		for (int i = 0; i < MENU.length; i++)
			SPEC.add("12289." + i + " 104 56 R" + (i == 2 ? 3 : i == 19 || i == 21 ? 8 : i == 26 ? 4 : 7) + " C " + MENU[i]);
		// Added after the loop, so these lines win over frames 16 and 17 (the last matching line
		// wins) and give SHOP and MORE other colours and anchors.
		SPEC.add("12289.16 104 56 R5 T SHOP");
		SPEC.add("12289.17 104 56 R9 R MORE");
		// Even frames are unlocked buttons MINI_1..MINI_5 (i / 2 + 1), odd frames the LOCKED look.
		// entries turns the underscore into a space.
		for (int i = 0; i < 10; i++)
			SPEC.add("12294." + i + " 96 64 R" + (i % 2 == 0 ? "3 T MINI_" + (i / 2 + 1) : "8 T LOCKED"));
		for (int i = 0; i < 5; i++) {
			// The same x as the tab rect r[45 + i] that common writes, so the drawn tab and its
			// touch area line up.
			int x = 16 + 92 * i;
			// The + prefix adds each tab on top of frame 0's background from the plain 13314 line
			// instead of replacing it, so frame 0 ends up with six entries.
			SPEC.add("+13314.0 80 48 R7 T @" + x + ",100 " + SHOP[i]);
			SPEC.add("13314." + (i + 1) + " 80 8 R5 T @" + (x - new int[] {0, 0, 240, 240, 480}[i]) + ",152");
			// Frames 6..10 carry rect 80 + i, the price point that common writes for the same tab.
			SPEC.add("13314." + (i + 6) + " 60 20 R17 T @" + (x + 10) + ",76 /" + (80 + i));
		}
		for (int d = 0; d < 3; d++) // on the dragons' bodies; not on their die, shock or talk frames
			for (int b = 0; b < LOOKS.length; b++) {
				// Body size grows 8 px per dragon form, matching the plain lines for packs 5, 6
				// and 7 (40x48, 48x56, 56x64).
				int w = 40 + 8 * d, h = 48 + 8 * d;
				// Offsets are from the body's bottom-centre draw point: upgrade dots at
				// mid-height, head above the top, neck across two-thirds up, and tail near the
				// ground.
				String at = b < 3 ? "6 6 " + LOOKS[b] + " T @" + (8 * b - 11) + "," + (-h / 2 - 3)
						: b < 6 ? "16 12 " + LOOKS[b] + " T @-8," + (-h - 8)
						: b < 9 ? (w - 16) + " 6 " + LOOKS[b] + " T @" + (8 - w / 2) + "," + (-h * 2 / 3 - 3)
						: "14 12 " + LOOKS[b] + " T @-7,-14";
				// One + line per id range, so the look is layered over every body frame in those
				// ranges and tagged with its bit.
				for (String ids : new String[][] {{"5125-5136", "5138-5141"}, {"6149-6168"}, {"7171-7192", "7194-7197"}}[d])
					SPEC.add("+" + ids + " " + at + " #" + b);
			}
		// Frames 5..44 of 14338 get one of ten colours by f % 10, adding to the four hand-written
		// frames above.
		for (int f = 5; f < 45; f++)
			SPEC.add("14338." + f + " 48 48 R" + new int[] {3, 5, 9, 10, 11, 14, 7, 4, 16, 12}[f % 10] + " T");
		// common and pack both need the finished SPEC and the Levels tables, so they run after all
		// the additions above.
		dir.mkdirs();
		common();
		for (int p = 0; p < ANIMS.length; p++)
			pack(p);
		fonts();
		images();
		sounds();
		Levels.write(dir);
		Texts.write(dir);
	}

	/**
	 * Creates missing parent folders, so names such as noises/x.wav work. The caller must close
	 * the stream.
	 */
	static DataOutputStream out(String name) throws IOException {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		return new DataOutputStream(new FileOutputStream(f));
	}

	/** Engine's 128 rects, then the vector animations. */
	static void common() throws IOException {
		// Slots that nothing fills stay null and are written below as a 16x16 box at the origin.
		int[][] r = new int[128][];
		// Settings.R_* 0..44 (x, y, w, h from the object's point): boxes and visboxes, the enemies' zones (29, 30,
		// 34, 35), 38 the bridge rope, 39..44 the eight directions
		int[] box = {-10, -10, 20, 20, -8, -8, 16, 16, -8, -8, 16, 16, -6, -6, 12, 12, -22, -26, 44, 26, -26, -30, 52,
				32, -16, -20, 32, 20, -10, -10, 20, 20, -8, -8, 16, 16, -6, -6, 12, 12, -8, -8, 16, 16, -10, -10, 20, 20,
				-16, -52, 32, 52, -26, -58, 52, 60, -20, -60, 40, 60, -30, -66, 60, 68, -12, -12, 24, 24, -14, -14, 28,
				28, -16, -32, 32, 32, -18, -34, 36, 36, -8, -10, 16, 20, -10, -12, 20, 24, -16, -16, 32, 32, -14, -10,
				28, 20, -18, -14, 36, 28, -14, -44, 28, 44, -18, -50, 36, 52, -48, -20, 96, 40, -50, -22, 100, 44, -320,
				-240, 640, 480, -320, -160, 640, 320, -16, -4, 32, 8, -14, -16, 28, 16, -18, -20, 36, 22, -320, -160,
				640, 320, -400, -100, 800, 600, -12, -12, 24, 24, -14, -14, 28, 28, 0, -4, 0, 0, -32, -32, 32, 32, 0,
				-32, 32, 32, -16, -32, 32, 32, -16, 0, 32, 32, -32, -16, 32, 32, 0, -16, 32, 32};
		// The 180 values of box give rects 0..44, four values each.
		for (int i = 0; i < 45; i++)
			r[i] = new int[] {box[4 * i], box[4 * i + 1], box[4 * i + 2], box[4 * i + 3]};
		for (int i = 0; i < 5; i++) { // shop tabs (from the shop's left edge) and their price points
			r[45 + i] = new int[] {16 + 92 * i, 100, 80, 48};
			r[80 + i] = new int[] {56 + 92 * i, 86, 1, 1};
		}
		for (int i = 0; i < 25; i++)
			r[50 + i] = new int[] {spotX(i), spotY(i), 56, 56};
		r[75] = new int[] {0, 0, 800, 480};
		r[76] = new int[] {-320, -160, 640, 320};
		r[77] = new int[] {-400, -300, 800, 600};
		// the HUD's lives bar, target text, gold text, load bar, boss bar; attack boxes ahead right, left, below
		r[90] = new int[] {46, 12, 140, 16};
		r[91] = new int[] {8, 4, 100, 30};
		r[92] = new int[] {-210, 6, 100, 24};
		r[93] = new int[] {4, 4, 4, 16};
		r[94] = new int[] {-190, 12, 140, 16};
		r[95] = new int[] {4, -24, 44, 24};
		r[96] = new int[] {-48, -24, 44, 24};
		r[98] = new int[] {0, 12, 8, 8};
		// Level rects start at 100, so Levels.RECTS can hold at most 28 entries before the
		// 128-slot array overflows.
		for (int i = 0; i < Levels.RECTS.length; i++)
			r[100 + i] = Levels.RECTS[i];
		DataOutputStream d = out("common.dat");
		// Count first, then one long per rect. Rect ids are their positions.
		d.writeShort(r.length);
		for (int[] q : r) {
			q = q != null ? q : new int[] {0, 0, 16, 16};
			// x + 32000 goes in bits 0..15, y + 32000 in bits 16..31, w in 32..47 and h in 48..63.
			// For {-10, -10, 20, 20} that gives 31990, 31990, 20, 20. Offsets must stay within
			// -32000..33535, and w and h within 0..65535, or the fields overlap.
			d.writeLong((q[0] + 32000L) | (q[1] + 32000L) << 16 | (long) q[2] << 32 | (long) q[3] << 48);
		}
		int[] extra = Levels.VECTOR_IDS;
		// The six fixed animations are ids 0, 1893, 1694, 2059, 1408 and 1444.
		d.writeShort(6 + extra.length);
		// Each vector animation is an id short, a frame-count byte, and per frame a
		// primitive-count byte followed by the primitives.
		d.writeShort(0); // id 0: one tiny frame
		d.writeByte(1);
		d.writeByte(1);
		prim(d, 2, 0x505050, -1, -1, 2, 2);
		d.writeShort(1893); // loading clock: a hand going round
		d.writeByte(12);
		for (int f = 0; f < 12; f++) {
			// Each frame turns the hand 30 degrees. Frame 0 points straight up to (0, -11) and
			// frame 3 points right to (11, 0).
			double t = Math.PI * f / 6;
			d.writeByte(2);
			prim(d, 1, 0xFFFFFF, -14, -14, 28, 28);
			prim(d, 0, 0xFFD820, 0, 0, (int) Math.round(11 * Math.sin(t)), (int) Math.round(-11 * Math.cos(t)));
		}
		for (int big = 0; big < 2; big++) { // stars 1694 and 2059: a pulsing six-pointed star
			d.writeShort(big == 0 ? 1694 : 2059);
			d.writeByte(8);
			for (int f = 0; f < 8; f++) {
				// The size falls to the middle frame and grows back. The small star runs 8 at
				// frame 0 down to 4 at frame 4, the big star 18 down to 10.
				int s = (big == 0 ? 4 : 10) + (big + 1) * Math.abs(f - 4);
				d.writeByte(2);
				// An upward and a downward triangle overlap into the six-pointed outline.
				prim(d, 3, 0xFFD820, 0, -s, -s, s / 2, s, s / 2);
				prim(d, 3, 0xFFD820, 0, s, -s, -s / 2, s, -s / 2);
			}
		}
		for (int side = -1; side <= 1; side += 2) { // birds 1408 (left) and 1444 (right): three flapping Vs
			d.writeShort(side < 0 ? 1408 : 1444);
			d.writeByte(8);
			for (int f = 0; f < 8; f++) {
				// Frames 0, 1, 4 and 5 have the wing tips 4 px up, and the other frames 3 px down.
				int wy = f % 4 < 2 ? -4 : 3;
				d.writeByte(6);
				for (int b = 0; b < 3; b++) {
					// The lead bird sits at the origin. The other two trail 14 px behind it,
					// against the direction of flight, one 8 px above and one 8 px below.
					int x = b == 0 ? 0 : -side * 14, y = b == 0 ? 0 : b == 1 ? -8 : 8;
					prim(d, 0, 0x202020, x - 5, y + wy, x, y);
					prim(d, 0, 0x202020, x, y, x + 5, y + wy);
				}
			}
		}
		for (int id : extra) { // a swaying green plant
			d.writeShort(id);
			d.writeByte(8);
			for (int f = 0; f < 8; f++) {
				d.writeByte(1);
				// The tip sways between x = 2 at frame 0 and x = -2 at frame 4.
				prim(d, 3, 0x30C030, -8, 0, 8, 0, Math.abs(f - 4) - 2, -24);
			}
		}
		d.close();
	}

	/**
	 * No value count is written, so the reader has to know how many shorts follow each kind. Here
	 * kinds 0, 1 and 2 take four and kind 3 takes six.
	 */
	static void prim(DataOutputStream d, int kind, int rgb, int... c) throws IOException {
		d.writeByte(kind);
		d.writeInt(rgb);
		for (int v : c)
			d.writeShort(v);
	}

	/** One pack: /anims<p>.dat (frames) and /anims<p>.pak (16 palettes, the sprites as indexed PNG parts). */
	static void pack(int p) throws IOException {
		// Maps a sprite key "w h shape+colour [word]" to its index in insertion order. Identical
		// blocks are shared across frames, and this order fixes the sprite order in the .pak.
		LinkedHashMap<String, Integer> sprites = new LinkedHashMap<String, Integer>();
		// Frames are buffered because the .dat needs the sprite count before them, and that count
		// is only known once every frame is built.
		ByteArrayOutputStream ab = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ab);
		for (int a = 0; a < ANIMS[p]; a++) {
			// At least 8 frames. A spec line with a frame range raises the count to its last frame
			// + 1, so 34.43 gives animation 34 its 44 frames. Lines without frames add nothing,
			// since -1 + 1 = 0.
			int id = p << 10 | a, frames = 8, rect = -1;
			for (String line : SPEC)
				if (id >= rng(line)[0] && id <= rng(line)[1])
					frames = Math.max(frames, rng(line)[3] + 1);
			// If an id is listed in an ATTACK row, that row's rect is used, and a later row wins.
			for (int[] atk : ATTACK)
				for (int i = 1; i < atk.length; i++)
					rect = atk[i] == id ? atk[0] : rect;
			// Every animation lists all 16 palettes, numbered 0..15.
			d.writeByte(16);
			for (int pal = 0; pal < 16; pal++)
				d.writeByte(pal);
			d.writeByte(frames);
			for (int f = 0; f < frames; f++) {
				List<Long> entries = new ArrayList<Long>();
				for (String line : SPEC)
					if (matches(line, id, f)) {
						// A plain line throws away what earlier lines gave this frame, which is
						// why the last match wins. A + line only appends.
						if (!line.startsWith("+"))
							entries.clear();
						// The attack rect goes only on frame 4.
						entries(line, sprites, entries, f == 4 ? rect : -1);
					}
				// A frame that no line covers still gets one sprite: a yellow oval in pack 0, a
				// grey block elsewhere.
				if (entries.isEmpty())
					entries(p == 0 ? "0 16 16 O5 C" : "0 32 32 R8 B", sprites, entries, -1);
				d.writeByte(p == 10 ? 5 : 1);
				d.writeByte(entries.size());
				for (long e : entries)
					d.writeLong(e);
			}
		}
		DataOutputStream dat = out("anims" + p + ".dat");
		// Only the first .dat starts with the number of packs.
		if (p == 0)
			dat.writeByte(ANIMS.length);
		dat.writeByte(ANIMS[p]);
		dat.writeByte(16);
		dat.writeShort(sprites.size());
		dat.write(ab.toByteArray());
		dat.close();
		DataOutputStream pak = out("anims" + p + ".pak");
		pak.writeInt(0x4847494D);
		pak.writeInt(1);
		pak.writeShort(16);
		// Palette and sprite names are just their decimal indices.
		for (int i = 0; i < 16; i++)
			pak.writeUTF("" + i);
		pak.writeShort(sprites.size());
		for (int i = 0; i < sprites.size(); i++)
			pak.writeUTF("" + i);
		List<byte[]> idat = new ArrayList<byte[]>();
		for (String key : sprites.keySet()) {
			// Split into at most 4 parts, so a word that now contains a space, such as MINI 1,
			// stays whole in k[3].
			String[] k = key.split(" ", 4);
			int w = Integer.parseInt(k[0]), h = Integer.parseInt(k[1]);
			pak.writeShort(w);
			pak.writeShort(h);
			// Width and height as 32-bit big-endian values with the top two bytes zero, bit depth
			// 8 and colour type 3 (indexed), as PNG lays out IHDR.
			byte[] ihdr = chunk("IHDR", new byte[] {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 3,
					0, 0, 0});
			// After w and h, only IHDR's last four bytes, its CRC, go into the .pak.
			pak.write(ihdr, ihdr.length - 4, 4);
			// Pixel chunks are held back so that all 16 palettes are written before them.
			idat.add(chunk("IDAT", pixels(w, h, k[2].charAt(0), Integer.parseInt(k[2].substring(1)),
					k.length > 3 ? k[3] : null)));
		}
		for (int pal = 0; pal < 16; pal++) {
			byte[] plte = new byte[RGB.length * 3];
			for (int c = 0; c < RGB.length; c++) {
				// In the dragon packs, palettes 1 and 2 swap colour 3 (the green) for red and blue
				// outright, with no tint.
				boolean look = p >= 5 && p <= 7 && (pal == 1 || pal == 2);
				int v = look && c == 3 ? RGB[pal == 1 ? 4 : 7] : RGB[c];
				// k is the mixing divisor. 0 keeps the colour; 2 takes half colour, half tint; 3
				// takes two-thirds colour, one-third tint. Palette 0 and colours 0..2 are never
				// tinted.
				int k = look || pal == 0 || c < 3 ? 0 : pal <= 4 && pal >= 2 ? 2 : 3;
				for (int ch = 0; ch < 3; ch++) {
					int x = v >> 16 - 8 * ch & 255, t = TINT[pal] >> 16 - 8 * ch & 255;
					// Example, palette 1, colour 3: red (0x30 * 2 + 0x30) / 3 = 0x30, green (0xC0
					// * 2 + 0x60) / 3 = 0xA0, blue (0x30 * 2 + 0xFF) / 3 = 117.
					plte[3 * c + ch] = (byte) (k == 0 ? x : (x * (k - 1) + t) / k);
				}
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(chunk("PLTE", plte));
			// A single tRNS byte of 0 makes palette index 0 fully transparent and leaves every
			// other index opaque.
			b.write(chunk("tRNS", new byte[] {0}));
			pak.writeShort(b.size());
			b.writeTo(pak);
		}
		for (byte[] b : idat) {
			// Under 32768 the length takes two bytes. Above that, the flag bit and the low 15 bits
			// come first and a byte with the rest follows. For example 40000 is written as 0x8000
			// | 7232, then 1. Lengths of 2^23 or more would lose bits in that byte.
			if (b.length < 0x8000) {
				pak.writeShort(b.length);
			} else {
				pak.writeShort(0x8000 | (b.length & 0x7FFF));
				pak.writeByte(b.length >> 15);
			}
			pak.write(b);
		}
		pak.close();
	}

	/**
	 * Parsed ranges cached by the full line text, since pack parses every line once per animation
	 * and frame.
	 */
	static final HashMap<String, int[]> RANGES = new HashMap<String, int[]>();

	/** The ids and frames a spec line covers: {first id, last id, first frame, last frame (-1 = all)}. */
	static int[] rng(String line) {
		int[] r = RANGES.get(line);
		if (r == null) {
			String ids = line.substring(line.startsWith("+") ? 1 : 0, line.indexOf(' '));
			int dot = ids.indexOf('.');
			// A line without a dot gets frame range -1, meaning every frame.
			String a = dot < 0 ? ids : ids.substring(0, dot), f = dot < 0 ? "-1" : ids.substring(dot + 1);
			// The frame dash is searched from index 1, so the leading minus of -1 is not taken as
			// a range. Without a dash, substring(ad + 1) is the whole text and last equals first:
			// "14337.6-9" gives {14337, 14337, 6, 9}, and "0-40" gives {0, 40, -1, -1}.
			int ad = a.indexOf('-'), fd = f.indexOf('-', 1);
			RANGES.put(line, r = new int[] {Integer.parseInt(ad < 0 ? a : a.substring(0, ad)),
					Integer.parseInt(a.substring(ad + 1)), Integer.parseInt(fd < 0 ? f : f.substring(0, fd)),
					Integer.parseInt(f.substring(fd + 1))});
		}
		return r;
	}

	static boolean matches(String line, int id, int f) {
		int[] r = rng(line);
		return id >= r[0] && id <= r[1] && (r[3] < 0 || f >= r[2] && f <= r[3]);
	}

	/** Adds the entries of one spec line; shapes over 256 px are built from 80-px blocks. */
	static void entries(String line, LinkedHashMap<String, Integer> sprites, List<Long> out, int rect) {
		String[] t = line.split(" ");
		int w = Integer.parseInt(t[1]), h = Integer.parseInt(t[2]), dx = 0, dy = 0, look = 0;
		String word = null;
		char an = t[4].charAt(0);
		// Anchors become the offset of the sprite's top-left from the draw point. For B with 32x32
		// that is (-16, -32), and X puts the sprite 4 px further left than Q.
		dx = "CBU".indexOf(an) >= 0 ? -w / 2 : "RQX".indexOf(an) >= 0 ? -w - (an == 'X' ? 4 : 0) : 0;
		dy = an == 'C' || an == 'M' ? -h / 2 : "BLQ".indexOf(an) >= 0 ? -h : 0;
		for (int i = 5; i < t.length; i++)
			if (t[i].startsWith("@")) {
				dx = Integer.parseInt(t[i].substring(1).split(",")[0]);
				dy = Integer.parseInt(t[i].split(",")[1]);
			} else if (t[i].startsWith("/") && t[i].length() > 1) {
				// Any other token becomes the word, including one-character ones such as S, X or
				// +, which are drawn on the sprite.
				rect = Integer.parseInt(t[i].substring(1));
			} else if (t[i].startsWith("#")) {
				// Stored as bit + 1, so 0 in the entry means the sprite always draws.
				look = Integer.parseInt(t[i].substring(1)) + 1;
			} else {
				word = t[i].replace('_', ' ');
			}
		// Up to 256 px a side the shape is one block. Larger shapes are cut into 80 px blocks:
		// 760x440 becomes 10 by 6 blocks, with the last column and row 40 px.
		int bs = w > 256 || h > 256 ? 80 : Math.max(w, h);
		for (int y = 0; y < h; y += bs)
			for (int x = 0; x < w; x += bs) {
				String key = Math.min(bs, w - x) + " " + Math.min(bs, h - y) + " " + t[3] + (word == null ? "" : " " + word);
				if (!sprites.containsKey(key))
					sprites.put(key, sprites.size());
				// The rect goes only on the first entry of the frame, so a + line never carries
				// one, and a tiled shape carries it on its first block only.
				long r = out.isEmpty() && rect >= 0 ? rect : NO_RECT;
				// x + 2048 goes in bits 0..11, y + 2048 in bits 12..23, the sprite index in
				// 24..38, the rect in 39..50 and the look from bit 51. Offsets must lie within
				// -2048..2047.
				out.add((dx + x + 2048L) | (dy + y + 2048L) << 12 | (long) sprites.get(key) << 24 | r << 39
						| (long) look << 51);
			}
	}

	/** The zlib stream of an indexed image: the shape in colour c, its word in black or white. */
	static byte[] pixels(int w, int h, char shape, int c, String word) throws IOException {
		// The colour index is drawn as the grey level (c, c, c), so each pixel's low byte is its
		// palette index. Untouched pixels stay 0, the transparent index.
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		// With text smoothing off, no in-between greys appear, and those would read as wrong
		// palette indices.
		g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setColor(new Color(c, c, c));
		int[][] tri = {{w / 2, 0, w, h, 0, h}, {0, 0, w, 0, w / 2, h}, {w, 0, w, h, 0, h / 2}, {0, 0, w, h / 2, 0, h},
				{w / 2, 0, w, h / 2, w / 2, h, 0, h / 2}};
		// Triangles and the diamond all go through a four-point polygon. A triangle repeats its
		// third point.
		int s = "^v<>D".indexOf(shape);
		if (shape == 'R')
			g.fillRect(0, 0, w, h);
		else if (shape == 'O')
			g.fillOval(0, 0, w, h);
		else
			g.fillPolygon(new int[] {tri[s][0], tri[s][2], tri[s][4], s == 4 ? tri[s][6] : tri[s][4]},
					new int[] {tri[s][1], tri[s][3], tri[s][5], s == 4 ? tri[s][7] : tri[s][5]}, 4);
		if (word != null) {
			int light = RGB[c];
			// Weighted brightness 3R + 6G + B, out of 2550 at most. Green 0x30C030 scores 1344 and
			// gets white text; yellow 0xFFD820 scores 2093 and gets black.
			boolean dark = ((light >> 16 & 255) * 3 + (light >> 8 & 255) * 6 + (light & 255)) < 1400;
			// Grey 2 is palette index 2 (white) and grey 1 is index 1 (black).
			g.setColor(dark ? new Color(2, 2, 2) : new Color(1, 1, 1));
			float size = Math.min(h * 0.6f, 18);
			// The font shrinks one point at a time until the word fits within w - 4 or the size
			// reaches 6. Each pass sets the size before it is decremented.
			do
				g.setFont(font.deriveFont(size--));
			while (g.getFontMetrics().stringWidth(word) > w - 4 && size > 6);
			g.drawString(word, (w - g.getFontMetrics().stringWidth(word)) / 2,
					(h + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(b, new Deflater(9));
		for (int y = 0; y < h; y++) {
			// Each row starts with PNG filter type 0 (none).
			z.write(0);
			for (int x = 0; x < w; x++)
				z.write(im.getRGB(x, y) & 255);
		}
		z.close();
		return b.toByteArray();
	}

	static byte[] chunk(String type, byte[] data) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(data.length);
		d.writeBytes(type);
		d.write(data);
		CRC32 crc = new CRC32();
		// The CRC covers the type and the data, skipping the four length bytes, as PNG requires.
		crc.update(b.toByteArray(), 4, data.length + 4);
		d.writeInt((int) crc.getValue());
		return b.toByteArray();
	}

	/** Strips of every printable ASCII glyph with a dark outline; lower case takes upper case's glyph. */
	static void fonts() throws IOException {
		String[] names = {"fontstd_", "fontind_", "fontdlg_", "fontstd_gray"};
		int[] fill = {0xFFFFFF, 0xFFE040, 0xFFF4D0, 0xA0A0A0};
		for (int n = 0; n < 4; n++) {
			Font f = font.deriveFont(n == 2 ? 15f : 16f);
			// This 1x1 image only supplies font metrics for sizing the strip.
			BufferedImage m = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = m.createGraphics();
			g.setFont(f);
			int[] w = new int[95];
			// Height and ascent leave room for the one-pixel outline on each side.
			int total = 0, h = g.getFontMetrics().getHeight() + 2, asc = g.getFontMetrics().getAscent() + 1;
			for (int i = 0; i < 95; i++)
				total += w[i] = g.getFontMetrics().charWidth(Character.toUpperCase((char) (32 + i))) + 2;
			BufferedImage im = new BufferedImage(total, h, BufferedImage.TYPE_INT_ARGB);
			g = im.createGraphics();
			g.setFont(f);
			g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			for (int i = 0, x = 0; i < 95; x += w[i++]) {
				String c = "" + Character.toUpperCase((char) (32 + i));
				g.setColor(new Color(0x202020));
				// Nine copies at offsets 0..2 each way surround the fill drawn at (x + 1, asc),
				// forming the outline.
				for (int o = 0; o < 9; o++)
					g.drawString(c, x + o % 3, asc + o / 3 - 1);
				g.setColor(new Color(fill[n]));
				g.drawString(c, x + 1, asc);
			}
			ImageIO.write(im, "png", new File(dir, names[n] + "0.png"));
			// The grey font gets only its image and no .dat.
			if (n == 3)
				continue;
			DataOutputStream d = out(names[n] + "0.dat");
			// The .dat holds 95 entries. Each lists the real character (lower case too) and its
			// strip width, so x positions follow by summing widths in order.
			d.writeByte(95);
			d.writeByte(0);
			for (int i = 0; i < 95; i++) {
				d.writeUTF("" + (char) (32 + i));
				d.writeByte(w[i]);
			}
			d.close();
		}
	}

	/** The multitouch controls (idle and active in different colours, with their word), splash, noflip. */
	static void images() throws IOException {
		card("jstk_big", 160, 160, 0x80707070, null);
		card("jstk_small", 64, 64, 0xC0E0E0E0, null);
		String[][] b = {{"jstk_f", "FIRE", "B0C05010", "FFFFA020"}, {"jstk_s", "HIT", "B0A01818", "FFFF5050"},
				{"jstk_verh", "JUMP", "B01838A0", "FF50A0FF"}};
		for (String[] s : b) {
			// Parsed as long because values such as B0C05010 exceed int's range. The cast keeps
			// all 32 bits, alpha included.
			card(s[0], 96, 96, (int) Long.parseLong(s[2], 16), s[1]);
			card(s[0] + "_akt", 96, 96, (int) Long.parseLong(s[3], 16), s[1]);
		}
		card("prov", 320, 120, 0xFF1A2A60, "SPLASH", true);
		card("other/noflip", 320, 120, 0xFF1A2A60, "ROTATE DEVICE", true);
	}

	/**
	 * Any value passed in rect, even false, selects a rectangle. Passing none gives an oval.
	 */
	static void card(String name, int w, int h, int argb, String word, boolean... rect) throws IOException {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = im.createGraphics();
		g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(argb, true));
		if (rect.length > 0)
			g.fillRect(0, 0, w, h);
		else
			g.fillOval(0, 0, w, h);
		if (word != null) {
			g.setFont(font.deriveFont(22f));
			g.setColor(Color.WHITE);
			g.drawString(word, (w - g.getFontMetrics().stringWidth(word)) / 2, (h + g.getFontMetrics().getAscent()) / 2 - 3);
		}
		// Needed for names with a folder, such as other/noflip.
		new File(dir, name).getParentFile().mkdirs();
		ImageIO.write(im, "png", new File(dir, name + ".png"));
	}

	/** 39 short tones, each a different pitch; the music ones (0, 1, 33..38) last a second. */
	static void sounds() throws IOException {
		String[] names = ("menu map bonus_pickup enemy_melee_attack enemy_distant_shot drako_hit netop_scream netop_dead "
				+ "drako_dead ghost_hit ghost_dead drakula_death enemy_dies headthrow jump_on_enemy big_drako level_complete "
				+ "drakula_laughs button object_fall spikes coins perk_ready fireball jump_on_obstacle objects_appear "
				+ "rolling_stones appeared_on_checkpoint advice text menu_click points achievement statistics castle cave "
				+ "forest bonus boss").split(" ");
		for (int i = 0; i < names.length; i++) {
			// Sounds 0, 1 and 33..38 get rate samples, one second. The rest get rate * 3 / 20 =
			// 1653 samples, about 0.15 s.
			int rate = 11025, n = (i < 2 || i > 32 ? rate : rate * 3 / 20);
			// Pitch doubles every nine sounds: sound 0 is 200 Hz, sound 9 400 Hz, and sound 38
			// about 3733 Hz, below the 5512 Hz limit of this rate.
			double hz = 200 * Math.pow(2, i / 9.0);
			DataOutputStream d = out("noises/" + names[i] + ".wav");
			d.writeBytes("RIFF");
			// WAV fields are little-endian while DataOutputStream writes big-endian, hence
			// reverseBytes. 36 + n counts everything after this field.
			d.writeInt(Integer.reverseBytes(36 + n));
			d.writeBytes("WAVEfmt ");
			d.writeInt(Integer.reverseBytes(16));
			// PCM format, one channel, byte rate equal to the sample rate, one-byte blocks, 8 bits
			// per sample.
			d.writeShort(Short.reverseBytes((short) 1));
			d.writeShort(Short.reverseBytes((short) 1));
			d.writeInt(Integer.reverseBytes(rate));
			d.writeInt(Integer.reverseBytes(rate));
			d.writeShort(Short.reverseBytes((short) 1));
			d.writeShort(Short.reverseBytes((short) 8));
			d.writeBytes("data");
			d.writeInt(Integer.reverseBytes(n));
			for (int s = 0; s < n; s++)
				d.writeByte(128 + (int) (60.0 * (n - s) / n * Math.sin(2 * Math.PI * hz * s / rate)));
			d.close();
		}
	}
}
