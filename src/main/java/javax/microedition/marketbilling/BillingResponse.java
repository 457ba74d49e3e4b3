package javax.microedition.marketbilling;

import java.util.ArrayList;

/**
 * Entry for the billing service, which lives in another package: it hands over the store's answer
 * to a purchase or restore request.
 */
public class BillingResponse {

	/**
	 * Verifies the signed answer and passes each order to AndroidMarketBillingBase.onPurchaseStateChanged.
	 * Returns false when the answer is refused (bad signature, unknown nonce, malformed data or no
	 * valid public key).
	 */
	public static boolean purchaseStateChanged(String signedData, String signature) {
		ArrayList<BillingSecurity.VerifiedPurchase> purchases;
		try {
			purchases = BillingSecurity.verifyPurchase(signedData, signature);
		} catch (IllegalArgumentException e) {
			return false;
		}
		if (purchases == null)
			return false;
		for (BillingSecurity.VerifiedPurchase vp : purchases)
			AndroidMarketBillingBase.onPurchaseStateChanged(vp);
		return true;
	}
}
