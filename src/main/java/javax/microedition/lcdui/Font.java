package javax.microedition.lcdui;

import android.content.res.Resources;
import android.graphics.Paint;

/** The default font: the system typeface at 16 density-independent pixels. */
public class Font {

	private static Font defaultFont;

	final Paint paint = new Paint();
	/** Distance from the top to the baseline, and the line height, in pixels. */
	final int ascent, height;

	private Font() {
		paint.setTextSize(16 * Resources.getSystem().getDisplayMetrics().density);
		Paint.FontMetrics m = paint.getFontMetrics();
		ascent = (int) Math.ceil(-m.ascent);
		height = (int) Math.ceil(m.descent - m.ascent);
	}

	public static synchronized Font getDefaultFont() {
		if (defaultFont == null)
			defaultFont = new Font();
		return defaultFont;
	}

	public int getHeight() {
		return height;
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}
}
