package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * MIDP drawing over an android.graphics.Canvas, without anti-aliasing or filtering. The translation
 * and the clip are kept here; the clip is held in absolute coordinates and set on the canvas by
 * restoring its base state, so setClip replaces it and clipRect intersects with it.
 */
public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;

	private static final DashPathEffect DOTS = new DashPathEffect(new float[] {1, 1}, 0);

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final Matrix matrix = new Matrix();
	private final int base;
	private int tx, ty, cx, cy, cw, ch;
	private boolean dotted;

	Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		base = canvas.save();
		paint.setAntiAlias(false);
		paint.setFilterBitmap(false);
		reset();
	}

	/** The state each paint starts from: no translation, the whole canvas, black, SOLID. */
	void reset() {
		tx = ty = 0;
		setColor(0);
		dotted = false;
		setClip(0, 0, canvas.getWidth(), canvas.getHeight());
	}

	/** MIDP ignores the top byte, so the colour is always opaque. */
	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int red, int green, int blue) {
		setColor((red << 16) | (green << 8) | blue);
	}

	public void setStrokeStyle(int style) {
		dotted = style == DOTTED;
	}

	/** A 1 px outline: a hairline, or for lines a 1 px stroke with square caps. */
	private Paint stroke(boolean line) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(line ? 1 : 0);
		paint.setStrokeCap(line ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
		paint.setPathEffect(dotted ? DOTS : null);
		return paint;
	}

	private Paint fill() {
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		return paint;
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width > 0 && height > 0)
			canvas.drawRect(x + tx, y + ty, x + tx + width, y + ty + height, fill());
	}

	/** Outlines (width + 1) x (height + 1) pixels. */
	public void drawRect(int x, int y, int width, int height) {
		if (width >= 0 && height >= 0)
			canvas.drawRect(x + tx + .5f, y + ty + .5f, x + tx + width + .5f, y + ty + height + .5f, stroke(false));
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (width >= 0 && height >= 0)
			canvas.drawRoundRect(new RectF(x + tx + .5f, y + ty + .5f, x + tx + width + .5f, y + ty + height + .5f),
					arcWidth / 2f, arcHeight / 2f, stroke(false));
	}

	/** Both end points are drawn. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1 + tx + .5f, y1 + ty + .5f, x2 + tx + .5f, y2 + ty + .5f, stroke(true));
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(x1 + tx, y1 + ty);
		p.lineTo(x2 + tx, y2 + ty);
		p.lineTo(x3 + tx, y3 + ty);
		p.close();
		canvas.drawPath(p, fill());
	}

	private static int anchorX(int x, int width, int anchor) {
		return (anchor & HCENTER) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
	}

	private static int anchorY(int y, int height, int anchor) {
		return (anchor & VCENTER) != 0 ? y - height / 2 : (anchor & BOTTOM) != 0 ? y - height : y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap b = img.bitmap;
		canvas.drawBitmap(b, anchorX(x, b.getWidth(), anchor) + tx, anchorY(y, b.getHeight(), anchor) + ty, fill());
	}

	/**
	 * Draws the region through one of the 8 Sprite transforms (0 NONE, 1 MIRROR_ROT180, 2 MIRROR,
	 * 3 ROT180, 4 MIRROR_ROT270, 5 ROT90, 6 ROT270, 7 MIRROR_ROT90). Transforms 4..7 swap width and
	 * height, and the anchor applies to the transformed box.
	 */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform,
			int x_dest, int y_dest, int anchor) {
		boolean swap = transform >= 4;
		int bw = swap ? height : width, bh = swap ? width : height;
		int x = anchorX(x_dest, bw, anchor) + tx, y = anchorY(y_dest, bh, anchor) + ty;
		// box point = (a*u + b*v + c, d*u + e*v + f) for region point (u, v)
		int a = 0, b = 0, d = 0, e = 0, c, f;
		if (swap) {
			b = (transform & 1) != 0 ? -1 : 1;
			d = (transform & 2) != 0 ? -1 : 1;
			c = b < 0 ? height : 0;
			f = d < 0 ? width : 0;
		} else {
			a = (transform & 2) != 0 ? -1 : 1;
			e = (transform & 1) != 0 ? -1 : 1;
			c = a < 0 ? width : 0;
			f = e < 0 ? height : 0;
		}
		matrix.setValues(new float[] {a, b, x + c - a * x_src - b * y_src, d, e, y + f - d * x_src - e * y_src, 0, 0, 1});
		canvas.save();
		canvas.clipRect(x, y, x + bw, y + bh);
		canvas.drawBitmap(src.bitmap, matrix, fill());
		canvas.restore();
	}

	/** Uses the default font. VCENTER is not allowed for text, as in MIDP. */
	public void drawString(String str, int x, int y, int anchor) {
		if ((anchor & VCENTER) != 0)
			throw new IllegalArgumentException("anchor " + anchor);
		Font font = Font.getDefaultFont();
		paint.setTextSize(font.paint.getTextSize());
		if ((anchor & BASELINE) == 0)
			y += (anchor & BOTTOM) != 0 ? font.ascent - font.height : font.ascent;
		canvas.drawText(str, anchorX(x, font.stringWidth(str), anchor) + tx, y + ty, fill());
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public void setClip(int x, int y, int width, int height) {
		clip(x + tx, y + ty, width, height);
	}

	public void clipRect(int x, int y, int width, int height) {
		int l = Math.max(cx, x + tx), t = Math.max(cy, y + ty);
		clip(l, t, Math.min(cx + cw, x + tx + width) - l, Math.min(cy + ch, y + ty + height) - t);
	}

	private void clip(int x, int y, int width, int height) {
		cx = x;
		cy = y;
		cw = Math.max(width, 0);
		ch = Math.max(height, 0);
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(cx, cy, cx + cw, cy + ch);
	}

	public int getClipX() {
		return cx - tx;
	}

	public int getClipY() {
		return cy - ty;
	}

	public int getClipWidth() {
		return cw;
	}

	public int getClipHeight() {
		return ch;
	}
}
