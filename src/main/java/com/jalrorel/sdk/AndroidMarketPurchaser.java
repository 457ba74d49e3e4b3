/*
 * Connects the SDK's purchaser to the market billing layer. init reads the product lists from
 * properties and asks for a billing instance only when at least one product is configured; it
 * clears both lists when no instance results. start sends a purchase with the profile's RMS id as
 * developer payload. onPurchaseStateChanged records each reported state change through
 * MonetizationProfile. The billing instance is a static field shared by all purchasers.
 */
package com.jalrorel.sdk;

import javax.microedition.marketbilling.AndroidMarketBilling;
import javax.microedition.marketbilling.AndroidMarketBillingBase;

class AndroidMarketPurchaser extends MonetizationProvider.BasePurchaser implements AndroidMarketBilling.Callback {
	private static final String PRP_PRODUCTS = "AMPRDCTS";
	private static AndroidMarketBilling androidMarketBilling;

	@Override
	public void init() {
		boolean hasProducts = parseProducts(PRP_PRODUCTS);
		boolean hasDemoProduct = parseDemoProduct(PRP_PRODUCTS + "_DMO");
		if (hasProducts || hasDemoProduct)
			androidMarketBilling = AndroidMarketBillingBase.getAndroidMarketBilling(this);
		// This is still null when no products were parsed, or when the billing layer declined
		// because there is no service or billing is unsupported.
		if (androidMarketBilling == null) {
			resetProducts();
			resetDemoProduct();
		}
	}

	@Override
	public String getName() {
		return Strings.getProperty(Strings.TXT_BILLING_TYPE_ANDROID_MARKET);
	}

	@Override
	public boolean start(int productID, YourCraftProfile ycp, String displayName) {
		setMessage(null);
		if (isProductSupported(productID)) {
			// The payload is the profile RMS id as a decimal string; onPurchaseStateChanged parses
			// it back with Utils.str2int.
			int purchaseStatus = androidMarketBilling.purchase(getProduct(productID), ycp.getProfileRMSID() + "");
			switch (purchaseStatus) {
				case AndroidMarketBilling.RESULT_OK:
				// A timeout counts as started, the same as RESULT_OK.
				case AndroidMarketBilling.RESULT_RESPONSE_TIMEOUT:
					return true;
				case AndroidMarketBilling.RESULT_USER_CANCELED:
					return false;
				default:
					// For example, RESULT_SERVICE_UNAVAILABLE gives the error text followed by ":
					// 2".
					setMessage(Strings.getProperty(Strings.TXT_ERROR) + ": " + purchaseStatus);
			}
		}
		return false;
	}

	@Override
	public boolean onPurchaseStateChanged(int purchaseState, String productId, String orderId, long purchaseTime, String developerPayload) {
		int productID = getProductLIBID(productId);
		// unknown product bought: store it with state 3
		if (productID < 0 && purchaseState == AndroidMarketBilling.STATE_PURCHASED)
			purchaseState = 3;

		// A purchase gets transaction id -1; other states pass their own number. That is 1 for
		// canceled, 2 for refunded, and 3 for an unknown product that was bought.
		int transactionID = (purchaseState == AndroidMarketBilling.STATE_PURCHASED) ? -1 : purchaseState;
		// A payload that is missing or not numeric falls back to -1 as the profile id.
		MonetizationProfile.addPurchaseProduct(purchaseState, productID, -1, Utils.str2int(developerPayload, -1), 2, transactionID);
		return true;
	}

	@Override
	public void destroy() {
		if (androidMarketBilling != null)
			androidMarketBilling.destroy();
	}
}
