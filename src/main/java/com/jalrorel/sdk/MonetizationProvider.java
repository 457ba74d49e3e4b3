package com.jalrorel.sdk;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps the purchasers and sends each purchase to the first one that sells the product.
 */
public class MonetizationProvider {
	/**
	 * Product id of the full version, bought from the demo.
	 */
	public static final int PRODUCT_FULL_VERSION = 99;

	private static BasePurchaser[] purchasers;

	/**
	 * A way of paying. Products are configured as "id:sku" pairs separated by commas.
	 */
	public static abstract class BasePurchaser {
		/**
		 * Product id to sku
		 */
		private final Hashtable<Integer, String> products = new Hashtable<Integer, String>();
		/**
		 * Last error text for the player, or null
		 */
		private String message;

		public abstract void init();

		public abstract String getName();

		/**
		 * Returns true when the purchase was started; its result arrives through MonetizationProfile.
		 */
		public abstract boolean start(int productID, YourCraftProfile ycp, String displayName);

		public abstract void destroy();

		/**
		 * Reads the products from the app property, e.g. "0:coins300,1:respawn". True if any was read.
		 */
		protected boolean parseProducts(String prop) {
			String value = Utils.getAppProperty(prop);
			boolean found = false;
			if (value == null)
				return false;
			String[] items = Utils.splitString(value, ',');
			for (int i = 0; i < items.length; i++) {
				int colon = items[i].indexOf(':');
				if (colon <= 0)
					continue;
				int id = Utils.str2int(items[i].substring(0, colon).trim(), -1);
				String sku = items[i].substring(colon + 1).trim();
				if (id < 0 || sku.length() == 0)
					continue;
				products.put(id, sku);
				found = true;
			}
			return found;
		}

		/**
		 * Reads the sku of the full version from the app property. True if it is set.
		 */
		protected boolean parseDemoProduct(String prop) {
			String sku = Utils.getAppProperty(prop);
			if (sku == null || sku.trim().length() == 0)
				return false;
			products.put(PRODUCT_FULL_VERSION, sku.trim());
			return true;
		}

		/**
		 * Drops every product but the full version.
		 */
		protected void resetProducts() {
			String demo = products.get(PRODUCT_FULL_VERSION);
			products.clear();
			if (demo != null)
				products.put(PRODUCT_FULL_VERSION, demo);
		}

		protected void resetDemoProduct() {
			products.remove(PRODUCT_FULL_VERSION);
		}

		protected void setMessage(String message) {
			this.message = message;
		}

		public boolean isProductSupported(int productID) {
			return products.containsKey(productID);
		}

		protected String getProduct(int productID) {
			return products.get(productID);
		}

		/**
		 * Returns the product id of the sku, or -1 when it is not configured.
		 */
		protected int getProductLIBID(String sku) {
			for (Enumeration<Integer> e = products.keys(); e.hasMoreElements();) {
				Integer id = e.nextElement();
				if (products.get(id).equals(sku))
					return id;
			}
			return -1;
		}
	}

	public static void init() {
		purchasers = new BasePurchaser[] { new AndroidMarketPurchaser() };
		for (int i = 0; i < purchasers.length; i++)
			purchasers[i].init();
	}

	public static void destroy() {
		if (purchasers == null)
			return;
		for (int i = 0; i < purchasers.length; i++)
			purchasers[i].destroy();
		purchasers = null;
	}

	/**
	 * True when some purchaser sells at least one product.
	 */
	public static boolean isBillingSupported() {
		if (purchasers != null)
			for (int i = 0; i < purchasers.length; i++)
				if (!purchasers[i].products.isEmpty())
					return true;
		return false;
	}

	public static boolean isProductSupported(int productID) {
		return getPurchaser(productID) != null;
	}

	/**
	 * Returns true when a purchase was started; false when no purchaser sells the product or the
	 * purchase did not start.
	 */
	public static boolean purchaseProduct(int productID, YourCraftProfile ycp) {
		BasePurchaser purchaser = getPurchaser(productID);
		if (purchaser == null)
			return false;
		return purchaser.start(productID, ycp, purchaser.getName());
	}

	private static BasePurchaser getPurchaser(int productID) {
		if (purchasers != null)
			for (int i = 0; i < purchasers.length; i++)
				if (purchasers[i].isProductSupported(productID))
					return purchasers[i];
		return null;
	}
}
