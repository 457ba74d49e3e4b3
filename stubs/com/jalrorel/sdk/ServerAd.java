package com.jalrorel.sdk;

import java.util.Hashtable;

/**
 * STAND-IN of the maker's ad server, which cannot be reached from here. No ad is fetched or shown:
 * it only keeps which ad slots were set up and which of them are playing.
 */
public class ServerAd {
	/**
	 * Slot to playing
	 */
	private static final Hashtable<Integer, Boolean> SLOTS = new Hashtable<Integer, Boolean>();

	public static void init(int slot, int a, int b, long c, long d, int e, int f, boolean g, boolean h, int i, int j) {
		SLOTS.put(slot, Boolean.FALSE);
	}

	/**
	 * Called every frame while the slot may show; a slot that was not set up stays off.
	 */
	public static void play(int slot) {
		if (SLOTS.containsKey(slot))
			SLOTS.put(slot, Boolean.TRUE);
	}

	public static void stop(int slot, boolean now) {
		if (SLOTS.containsKey(slot))
			SLOTS.put(slot, Boolean.FALSE);
	}
}
