package javax.microedition.marketbilling;

import java.util.Hashtable;

/**
 * Billing facade. The purchase methods return one of the RESULT_ codes below, and state changes
 * arrive through Callback.
 */
public interface AndroidMarketBilling {
	/**
	 * Purchased purchase state
	 */
	int STATE_PURCHASED = 0;
	/**
	 * Canceled purchase state
	 */
	int STATE_CANCELED = 1;
	/**
	 * Refunded purchase state
	 */
	int STATE_REFUNDED = 2;

	/**
	 * result ok
	 */
	int RESULT_OK = 0;
	/**
	 * result user canceled
	 */
	int RESULT_USER_CANCELED = 1;
	/**
	 * result service unavailable
	 */
	int RESULT_SERVICE_UNAVAILABLE = 2;
	/**
	 * result billing unavailable
	 */
	int RESULT_BILLING_UNAVAILABLE = 3;
	/**
	 * result item unavailable
	 */
	int RESULT_ITEM_UNAVAILABLE = 4;
	/**
	 * result developer error
	 */
	int RESULT_DEVELOPER_ERROR = 5;
	/**
	 * result error
	 */
	int RESULT_ERROR = 6;
	/**
	 * result error response timeout
	 */
	int RESULT_RESPONSE_TIMEOUT = 7;

	/**
	 * result error connecting to android market
	 */
	int RESULT_ERROR_CONNECTING_TO_ANDROID_MARKET = 8;

	/**
	 * The return value is passed back from AndroidMarketBillingBase.onPurchaseStateChanged, which
	 * gives false when no callback is set.
	 */
	interface Callback {
		/**
		 * Purchase callback
		 */
		boolean onPurchaseStateChanged(final int purchaseState, final String productId, final String orderId, final long purchaseTime, final String developerPayload);
	}

	int purchase(String item, String developerPayload);

	int purchaseSelected(String items_code[][], String title, String cancel);

	/**
	 * Maps productId to purchased minus refunded. Null while a transaction restore is pending.
	 */
	Hashtable getPurchases();

	/**
	 * Returns 0 for an unknown product or while a restore is pending.
	 */
	int getPurchaseItemQty(String productName);

	AndroidMarketPurchaseRecord[] getPurchasesHistory();

	void destroy();
}
