package javax.microedition.marketbilling;

public class BillingConsts {

	/**
	 * The ordinals are the store's purchaseState values and the AndroidMarketBilling.STATE_ codes.
	 */
	public enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED;

		/**
		 * A value the store did not define gives CANCELED, so it is never taken for a purchase.
		 */
		public static PurchaseState valueOf(int index) {
			PurchaseState[] values = values();
			if (index < 0 || index >= values.length)
				return CANCELED;
			return values[index];
		}
	}
}
