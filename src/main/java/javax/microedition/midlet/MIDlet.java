package javax.microedition.midlet;

import android.app.Activity;

import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.android.AppCtrl;

/**
 * Base of the application. The host Activity (AppCtrl) drives the lifecycle through MIDletCtrl.
 */
public abstract class MIDlet {

	/** Set by notifyDestroyed, so the host does not call destroyApp again. */
	boolean destroyed;

	protected MIDlet() {
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/**
	 * The Activity lifecycle decides when startApp runs again, so there is nothing to hand on.
	 */
	public final void notifyPaused() {
	}

	/**
	 * Ends the Activity on the UI thread. destroyApp is not called again.
	 */
	public final void notifyDestroyed() {
		destroyed = true;
		final Activity a = AppCtrl.context;
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.finish();
			}
		});
	}

	public final String getAppProperty(String key) {
		return Utils.getAppProperty(key);
	}
}
