package javax.microedition.marketbilling;

/**
 * One entry of the purchase history: a store order as it was reported.
 */
public class AndroidMarketPurchaseRecord {
	/**
	 * AndroidMarketBilling.STATE_PURCHASED, STATE_CANCELED or STATE_REFUNDED
	 */
	public int purchaseState;
	public String notificationId;
	public String productId;
	public String orderId;
	public long purchaseTime;
	public String developerPayload;
}
