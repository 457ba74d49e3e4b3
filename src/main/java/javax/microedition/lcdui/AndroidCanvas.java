package javax.microedition.lcdui;

import android.util.SparseArray;
import android.view.MotionEvent;

/**
 * A Canvas that can take every touch pointer. With multi-touch on, touches reach only the Pointer
 * callbacks; otherwise the primary one reaches the (x, y) callbacks.
 */
public abstract class AndroidCanvas extends Canvas {

	/** One touch: Android's pointer id, where it is, and where it first touched down. */
	public static class Pointer {
		public int id, x, y, down_x, down_y;
	}

	private final SparseArray<Pointer> pointers = new SparseArray<Pointer>();
	private boolean multiTouch;

	public boolean enableMultiTouch() {
		multiTouch = true;
		return true;
	}

	/** 0: a plain Android device. */
	public int getDeviceType() {
		return 0;
	}

	void touch(MotionEvent e) {
		if (!multiTouch) {
			super.touch(e);
			return;
		}
		int action = e.getActionMasked(), index = e.getActionIndex();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			Pointer p = new Pointer();
			p.id = e.getPointerId(index);
			p.x = p.down_x = (int) e.getX(index);
			p.y = p.down_y = (int) e.getY(index);
			pointers.put(p.id, p);
			pointerPressed(p);
			return;
		}
		for (int i = 0; i < e.getPointerCount(); i++) {
			Pointer p = pointers.get(e.getPointerId(i));
			if (p == null)
				continue;
			p.x = (int) e.getX(i);
			p.y = (int) e.getY(i);
			if (action == MotionEvent.ACTION_MOVE) {
				pointerDragged(p);
			} else if (action == MotionEvent.ACTION_CANCEL
					|| i == index && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
				pointers.remove(p.id);
				pointerReleased(p);
			}
		}
	}

	protected void pointerPressed(Pointer p) {
	}

	protected void pointerReleased(Pointer p) {
	}

	protected void pointerDragged(Pointer p) {
	}
}
