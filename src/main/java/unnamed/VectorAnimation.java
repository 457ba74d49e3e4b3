package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Animations drawn from coloured lines, rectangles and triangles, read from the tail of
 * common.dat. Each frame is a list of primitives: kind, colour, then coordinates relative to the
 * draw point (0 line x1 y1 x2 y2, 1 rect outline x y w h, 2 filled rect x y w h, 3 filled
 * triangle x1 y1 x2 y2 x3 y3). A frame shows for one draw. An id missing from the table draws
 * nothing but still runs UNKNOWN_FRAMES frames, so play-once runs end.
 */
public class VectorAnimation {
	private static final int UNKNOWN_FRAMES = 8;

	private static short[] ids = new short[0];
	private static int[][][] frames;

	/** Primitives drawn since the caller last cleared it. */
	public static int primCount;

	public int id;
	public boolean play = true;
	public boolean playOnce = false;
	private int currentFrame;

	public VectorAnimation(int id) {
		this.id = id;
	}

	public static void init(DataInputStream dis) throws IOException {
		int n = dis.readShort();
		ids = new short[n];
		frames = new int[n][][];
		for (int a = 0; a < n; a++) {
			ids[a] = dis.readShort();
			frames[a] = new int[dis.readUnsignedByte()][];
			for (int f = 0; f < frames[a].length; f++) {
				int prims = dis.readUnsignedByte();
				int[] frame = new int[prims * 8];
				for (int p = 0; p < prims; p++) {
					int kind = dis.readUnsignedByte();
					frame[p * 8] = kind;
					frame[p * 8 + 1] = dis.readInt();
					for (int c = 0; c < (kind == 3 ? 6 : 4); c++)
						frame[p * 8 + 2 + c] = dis.readShort();
				}
				frames[a][f] = frame;
			}
		}
	}

	private static int[][] getFrames(int id) {
		for (int a = 0; a < ids.length; a++)
			if (ids[a] == id) return frames[a];
		return null;
	}

	private int getFrameCount() {
		int[][] fr = getFrames(id);
		return fr == null || fr.length == 0 ? UNKNOWN_FRAMES : fr.length;
	}

	public void reset() {
		currentFrame = 0;
		play = true;
		playOnce = false;
	}

	/**
	 * Past the last frame a play-once run stops and holds the last frame; otherwise it wraps to 0.
	 */
	public void setNextFrame() {
		currentFrame++;
		int count = getFrameCount();
		if (currentFrame >= count) {
			if (playOnce) {
				play = false;
				currentFrame = count - 1;
			} else {
				currentFrame = 0;
			}
		}
	}

	public void draw(Graphics g, int x, int y) {
		int[][] fr = getFrames(id);
		if (fr != null && currentFrame < fr.length) {
			int[] p = fr[currentFrame];
			for (int i = 0; i < p.length; i += 8) {
				g.setColor(p[i + 1]);
				switch (p[i]) {
					case 0: g.drawLine(x + p[i + 2], y + p[i + 3], x + p[i + 4], y + p[i + 5]); break;
					case 1: g.drawRect(x + p[i + 2], y + p[i + 3], p[i + 4], p[i + 5]); break;
					case 2: Game.g_fillRect(g, x + p[i + 2], y + p[i + 3], p[i + 4], p[i + 5]); break;
					case 3: Game.g_fillTriangle(g, x + p[i + 2], y + p[i + 3], x + p[i + 4], y + p[i + 5], x + p[i + 6], y + p[i + 7]); break;
				}
				primCount++;
			}
		}
		if (play && Animation.globalPlay)
			setNextFrame();
	}
}
