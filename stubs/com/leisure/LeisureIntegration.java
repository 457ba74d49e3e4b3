package com.leisure;

/**
 * STAND-IN of the interstitial ad network, which cannot be reached from here. An ad always counts
 * as loaded; showing one shows nothing and only counts it.
 */
public class LeisureIntegration {
	/**
	 * Interstitials shown so far
	 */
	public static int shown;

	public static boolean isLoaded() {
		return true;
	}

	public static void showAds() {
		shown++;
	}
}
