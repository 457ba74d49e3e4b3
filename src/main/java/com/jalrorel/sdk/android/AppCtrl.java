package com.jalrorel.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Display;
import javax.microedition.marketbilling.AndroidMarketBillingBase;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletCtrl;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The launcher Activity: hosts the game's MIDlet (unnamed.Main), drives its lifecycle and turns
 * Android keys into MIDP key codes for the current Canvas.
 */
public class AppCtrl extends Activity {

	/** Told when the application comes back to the front (onStart) or leaves it (onStop). */
	public interface ApplicationStatusListener {
		void onStart();

		void onStop();
	}

	public static AppCtrl appcontrol;
	public static Activity context;

	private static final CopyOnWriteArrayList<ApplicationStatusListener> listeners = new CopyOnWriteArrayList<ApplicationStatusListener>();

	/** Holds the view of the current Displayable. */
	public FrameLayout root;
	private MIDlet midlet;
	private boolean started;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appcontrol = this;
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		root = new FrameLayout(this);
		setContentView(root);
		AndroidMarketBillingBase.onCreate();
		try {
			midlet = (MIDlet) Class.forName("unnamed.Main").newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The first call starts the MIDlet; later ones resume it and show its current Displayable. */
	protected void onResume() {
		super.onResume();
		if (started) {
			for (ApplicationStatusListener l : listeners)
				l.onStart();
		}
		try {
			MIDletCtrl.startApp(midlet);
		} catch (MIDletStateChangeException e) {
			// the MIDlet stays paused
			return;
		}
		if (started)
			Display.getDisplay(midlet).hostVisible(true);
		started = true;
	}

	protected void onPause() {
		Display.getDisplay(midlet).hostVisible(false);
		MIDletCtrl.pauseApp(midlet);
		for (ApplicationStatusListener l : listeners)
			l.onStop();
		super.onPause();
	}

	protected void onDestroy() {
		MIDletCtrl.destroyApp(midlet);
		AndroidMarketBillingBase.onDestroy();
		super.onDestroy();
	}

	/** Main.run waits while this is true; the host needs no wait. */
	public boolean getNeedWhile() {
		return false;
	}

	public static void addApplicationStatusListener(ApplicationStatusListener l) {
		listeners.add(l);
	}

	public static void removeApplicationStatusListener(ApplicationStatusListener l) {
		listeners.remove(l);
	}

	/** The MIDP key code for an Android key, or 0 for a key the game does not take. */
	static int midpKey(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		case KeyEvent.KEYCODE_STAR:
			return '*';
		case KeyEvent.KEYCODE_POUND:
			return '#';
		case KeyEvent.KEYCODE_BACK:
			return 0xFFFF0;
		case KeyEvent.KEYCODE_MENU:
			return 0xFFFF1;
		}
		return 0;
	}

	/** Mapped keys go to the current Canvas and are consumed, BACK included; repeats are dropped. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int k = midpKey(keyCode);
		if (k == 0)
			return super.onKeyDown(keyCode, event);
		if (event.getRepeatCount() == 0)
			Display.getDisplay(midlet).hostKey(k, true);
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int k = midpKey(keyCode);
		if (k == 0)
			return super.onKeyUp(keyCode, event);
		Display.getDisplay(midlet).hostKey(k, false);
		return true;
	}
}
