package com.jalrorel.sdk;

import javax.microedition.midlet.MIDlet;

/**
 * MIDlet base of the game. The SDK reaches the running MIDlet through instance, to end the app
 * from its own screen.
 */
public abstract class HCMIDlet extends MIDlet {
	static HCMIDlet instance;

	public HCMIDlet() {
		instance = this;
	}

	/** The SDK ends the app through the game's own teardown. */
	protected abstract void destroyApp(boolean unconditional);

	/** For the game to repaint at once. */
	protected void forceRedraw() {
	}
}
