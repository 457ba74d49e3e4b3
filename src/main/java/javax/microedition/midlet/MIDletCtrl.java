package javax.microedition.midlet;

/**
 * Lets the host Activity, in another package, call the MIDlet's protected lifecycle methods.
 */
public final class MIDletCtrl {

	private MIDletCtrl() {
	}

	public static void startApp(MIDlet m) throws MIDletStateChangeException {
		m.startApp();
	}

	public static void pauseApp(MIDlet m) {
		m.pauseApp();
	}

	/** Calls destroyApp(true) unless the MIDlet already called notifyDestroyed. */
	public static void destroyApp(MIDlet m) {
		if (!m.destroyed) {
			try {
				m.destroyApp(true);
			} catch (MIDletStateChangeException e) {
				// an unconditional destroy cannot be refused
			}
		}
	}
}
