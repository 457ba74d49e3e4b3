package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import unnamed.J2meRunner;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
	private static final int BG = 0xFF000000;

	/** Source pixels A B C / D E F, each a colour that names it. */
	private static int colour(char c) {
		return 0xFF000000 | (c - 'A' + 1) * 0x203040;
	}

	private static Bitmap dest(int size) {
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		b.eraseColor(BG);
		return b;
	}

	/** Each MIDP transform, anchored BOTTOM|RIGHT at (8, 8), so the box ends at (7, 7). */
	@Test
	public void drawRegionTransformsAndAnchorsTheTransformedBox() {
		Bitmap src = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 6; i++)
			src.setPixel(i % 3, i / 3, colour((char) ('A' + i)));
		String[] expected = {"ABC/DEF", "DEF/ABC", "CBA/FED", "FED/CBA", "AD/BE/CF", "DA/EB/FC", "CF/BE/AD", "FC/EB/DA"};
		for (int t = 0; t < 8; t++) {
			Bitmap b = dest(10);
			new Graphics(new android.graphics.Canvas(b)).drawRegion(new Image(src), 0, 0, 3, 2, t, 8, 8,
					Graphics.BOTTOM | Graphics.RIGHT);
			String[] rows = expected[t].split("/");
			int w = rows[0].length(), h = rows.length;
			for (int y = 7 - h; y < 8; y++)
				for (int x = 7 - w; x < 8; x++) {
					boolean in = x > 7 - w && y > 7 - h;
					int want = in ? colour(rows[y - 8 + h].charAt(x - 8 + w)) : BG;
					assertEquals("transform " + t + " at " + x + "," + y, Integer.toHexString(want),
							Integer.toHexString(b.getPixel(x, y)));
				}
		}
	}

	/** The clip is given and read in translated coordinates; clipRect intersects, setClip replaces. */
	@Test
	public void clipFollowsTranslate() {
		Bitmap b = dest(20);
		Graphics g = new Graphics(new android.graphics.Canvas(b));
		g.setColor(0x12FFFFFF);
		g.translate(5, 5);
		g.setClip(0, 0, 6, 6);
		g.clipRect(2, -3, 10, 6);
		assertEquals(2, g.getClipX());
		assertEquals(0, g.getClipY());
		assertEquals(4, g.getClipWidth());
		assertEquals(3, g.getClipHeight());
		g.fillRect(-5, -5, 20, 20);
		assertEquals(0xFFFFFFFF, b.getPixel(7, 5));
		assertEquals(0xFFFFFFFF, b.getPixel(10, 7));
		assertEquals(BG, b.getPixel(6, 5));
		assertEquals(BG, b.getPixel(7, 8));
		assertEquals(BG, b.getPixel(11, 7));

		g.translate(-5, -5);
		assertEquals(7, g.getClipX());
		g.setClip(0, 0, 20, 20);
		g.fillRect(0, 0, 20, 20);
		assertEquals(0xFFFFFFFF, b.getPixel(0, 0));
	}
}
