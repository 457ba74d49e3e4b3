package com.jalrorel.sdk;

import java.util.Hashtable;

/**
 * STAND-IN of the maker's news server, which cannot be reached from here. No article is fetched
 * and the news button is not drawn: it keeps which buttons are set up and where each is shown.
 * Every button is supported, so the game's show and hide calls keep their meaning.
 */
public class ServerArticles {
	/**
	 * Button id to {x, y, anchor}
	 */
	private static final Hashtable<Integer, int[]> SHOWN = new Hashtable<Integer, int[]>();
	/**
	 * Button id to the category passed to init
	 */
	private static final Hashtable<Integer, Integer> INITED = new Hashtable<Integer, Integer>();

	public static void init(int id, int category) {
		INITED.put(id, category);
	}

	public static boolean isSupported(int id) {
		return true;
	}

	public static boolean isButtonShown(int id) {
		return SHOWN.containsKey(id);
	}

	public static void showButton(int id, int x, int y, int anchor) {
		SHOWN.put(id, new int[] { x, y, anchor });
	}

	public static void hideButton(int id) {
		SHOWN.remove(id);
	}
}
