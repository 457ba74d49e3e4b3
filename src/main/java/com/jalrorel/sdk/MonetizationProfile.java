package com.jalrorel.sdk;

import java.util.Vector;

/**
 * Hands purchase results to the profile they belong to. Results may arrive on any thread; they are
 * queued and delivered by update() on the game thread.
 */
public class MonetizationProfile {
	/**
	 * Queued results: {purchaseState, productID, amount, profileRMSID, storeId, transactionID}
	 */
	private static final Vector<int[]> PENDING = new Vector<int[]>();

	/**
	 * profileRMSID -1 means any profile. storeId and transactionID only describe the source.
	 */
	public static void addPurchaseProduct(int purchaseState, int productID, int amount, int profileRMSID, int storeId, int transactionID) {
		PENDING.addElement(new int[] { purchaseState, productID, amount, profileRMSID, storeId, transactionID });
	}

	/**
	 * Delivers the queued results of the active profile. Results of another profile, or of a product
	 * the profile cannot apply now, stay queued.
	 */
	public static void update() {
		YourCraftProfile ycp = ProfileManager.getActiveProfile();
		if (ycp == null)
			return;
		synchronized (PENDING) {
			for (int i = 0; i < PENDING.size();) {
				int[] p = PENDING.elementAt(i);
				if ((p[3] != -1 && p[3] != ycp.getProfileRMSID()) || !ycp.canApplyProduct(p[1])) {
					i++;
					continue;
				}
				PENDING.removeElementAt(i);
				if (p[0] == 0 && p[1] == MonetizationProvider.PRODUCT_FULL_VERSION)
					HCLib.fullVersionPurchased();
				else
					ycp.onPurchaseStateChanged(p[1], p[2], p[0], 0);
			}
		}
	}
}
