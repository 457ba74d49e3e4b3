package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.jalrorel.sdk.android.AppCtrl;

/**
 * Painting is synchronous: serviceRepaints paints a pending repaint on the calling thread into a
 * backing Bitmap, under a lock, and the view then shows that Bitmap. Nothing waits for the UI
 * thread.
 */
public abstract class Canvas extends Displayable {

	private final Object lock = new Object();
	private final View view;
	private Bitmap buffer;
	private Graphics graphics;
	private volatile boolean pending;

	protected Canvas() {
		view = new View(AppCtrl.context) {
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				synchronized (lock) {
					width = w;
					height = h;
					buffer = null;
				}
				sizeChanged(w, h);
			}

			protected void onDraw(android.graphics.Canvas c) {
				synchronized (lock) {
					if (pending)
						paintLocked();
					if (buffer != null)
						c.drawBitmap(buffer, 0, 0, null);
				}
			}

			public boolean onTouchEvent(MotionEvent e) {
				touch(e);
				return true;
			}
		};
	}

	View getView() {
		return view;
	}

	protected abstract void paint(Graphics g);

	public final void repaint() {
		pending = true;
		view.postInvalidate();
	}

	public final void serviceRepaints() {
		if (pending) {
			synchronized (lock) {
				paintLocked();
			}
			view.postInvalidate();
		}
	}

	private void paintLocked() {
		pending = false;
		if (buffer == null) {
			buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			graphics = new Graphics(new android.graphics.Canvas(buffer));
		}
		graphics.reset();
		paint(graphics);
	}

	/** Single touch: the primary pointer goes to the (x, y) callbacks. */
	void touch(MotionEvent e) {
		int x = (int) e.getX(), y = (int) e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pointerReleased(x, y);
			break;
		}
	}

	/** The view always fills the screen. */
	public void setFullScreenMode(boolean mode) {
	}

	/** UP 1, DOWN 6, LEFT 2, RIGHT 5, FIRE 8 for the D-pad codes -1..-5 and the keys 2, 8, 4, 6, 5. */
	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case -1:
		case '2':
			return 1;
		case -2:
		case '8':
			return 6;
		case -3:
		case '4':
			return 2;
		case -4:
		case '6':
			return 5;
		case -5:
		case '5':
			return 8;
		}
		return 0;
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}
}
