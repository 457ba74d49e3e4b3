package javax.microedition.lcdui;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrorel.sdk.android.AppCtrl;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet's screen: AppCtrl's root view. setCurrent records the Displayable at once and swaps the
 * view on the UI thread.
 */
public class Display {

	private static final Hashtable<MIDlet, Display> displays = new Hashtable<MIDlet, Display>();

	private volatile Displayable current;

	private Display() {
	}

	public static Display getDisplay(MIDlet m) {
		synchronized (displays) {
			Display d = displays.get(m);
			if (d == null)
				displays.put(m, d = new Display());
			return d;
		}
	}

	public Displayable getCurrent() {
		return current;
	}

	/** null shows nothing. The old Displayable gets hideNotify and the new one showNotify. */
	public void setCurrent(final Displayable next) {
		final Displayable prev = current;
		current = next;
		AppCtrl.context.runOnUiThread(new Runnable() {
			public void run() {
				FrameLayout root = AppCtrl.appcontrol.root;
				root.removeAllViews();
				if (next != null) {
					View v = next.getView();
					root.addView(v);
					v.requestFocus();
				}
				if (prev != next) {
					if (prev != null)
						prev.hideNotify();
					if (next != null)
						next.showNotify();
				}
			}
		});
	}

	public boolean vibrate(int duration) {
		Vibrator v = (Vibrator) AppCtrl.context.getSystemService(Context.VIBRATOR_SERVICE);
		if (v == null || !v.hasVibrator())
			return false;
		v.vibrate(duration);
		return true;
	}

	/** Host entry (UI thread): a key event with its MIDP code, for the current Canvas. */
	public void hostKey(int keyCode, boolean pressed) {
		Displayable d = current;
		if (d instanceof Canvas) {
			if (pressed)
				((Canvas) d).keyPressed(keyCode);
			else
				((Canvas) d).keyReleased(keyCode);
		}
	}

	/** Host entry (UI thread): the Activity came to the front (showNotify) or left it (hideNotify). */
	public void hostVisible(boolean visible) {
		Displayable d = current;
		if (d != null) {
			if (visible)
				d.showNotify();
			else
				d.hideNotify();
		}
	}
}
