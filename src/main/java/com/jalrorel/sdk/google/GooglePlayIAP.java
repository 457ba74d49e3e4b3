/*
 * Wraps Google Play in-app billing in a singleton that reports results through StateListener. init
 * stores the settings, loads the stored owned SKUs and starts IabHelper setup; onIabSetupFinished
 * registers a purchases-updated receiver and queries inventory with details for every SKU key in
 * the consumable map. purchase hands off to startPurchase, which launches the purchase flow from a
 * worker thread. The result arrives in onIabPurchaseFinished, is checked by verifyPurchaseOnline
 * against a server, then is consumed or recorded as an owned non-consumable. Each inventory query
 * reconciles the owned set persisted in SharedPreferences, reporting new purchases and refunds;
 * many listener calls come from worker threads.
 */
package com.jalrorel.sdk.google;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/** Google Play IAP. */
public final class GooglePlayIAP
		implements IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener,
					IabHelper.QueryInventoryFinishedListener, IabBroadcastReceiver.IabBroadcastListener  {

	/**
	 * Value passed to StateListener.onError, pairing a response code with an optional message; the
	 * code comes either from an IabResult or from this class's GPIAP_ERROR constants.
	 */
	public static final class Error {
		private int code;
		private String message;
		
		private Error(int code, String message) {
			this.code = code;
			this.message = message;
		}
		
		/**
		 * A null result maps to GPIAP_ERROR_DEFAULT with no message, so handleError can still
		 * build an Error when the purchase result is missing.
		 */
		private Error(IabResult r) {
			this.code = (r == null ? GPIAP_ERROR_DEFAULT : r.getResponse());
			this.message = (r == null ? null : r.getMessage());
		}
		
		public int getCode() {
			return code;
		}
		
		public String getMessage() {
			return message;
		}
		
		/**
		 * Only these two codes count; any other failure, including a verification failure, returns
		 * false.
		 */
		public boolean isUserCanceled() {
			return (code == 1 || code == -1005);
		}
		
		/**
		 * Matches errors built with GPIAP_ERROR_ONLINE_VERIFY_FAILED: a successful purchase the
		 * server did not confirm, or a consume that threw IabException without a result; the code
		 * one above it, used for other consume exceptions, does not match.
		 */
		public boolean isOnlineVerifyFailed() {
			return (code == GPIAP_ERROR_ONLINE_VERIFY_FAILED);
		}
	} // Error

	/** InApp billing listener interface. */
	public interface StateListener {
		/**
		 * Called after setup with false when IabHelper setup fails; purchase returns NOT_INITED
		 * until setup has succeeded.
		 */
		void onInited(boolean success);
		/**
		 * Called when a SKU stored as an owned non-consumable no longer appears among the
		 * inventory's non-consumable purchases.
		 */
		void onRefund(String sku);
		/**
		 * tag is the developer payload read back from the Purchase, which startPurchase passes to
		 * launchPurchaseFlow.
		 */
		void onPurchase(String sku, String tag);
		/**
		 * sku may be null when neither the Purchase nor the active SKU was known.
		 */
		void onError(String sku, Error error);
		/**
		 * Called at most once per instance, after the first processed inventory; dtls may be null
		 * if building the array threw.
		 */
		void onGotSkuDetails(ProductInfo[] dtls);
	} // StateListener

	
	/**
	 * Holder for the store listing of one SKU; priceAmount is the decimal form of the store micros
	 * value, e.g. 990000 micros becomes "0.99".
	 */
	public static class ProductInfo {
		public String sku = null;
		public String price = null;
		public String name = null;
		public String description = null;
		public String priceAmount = null;
		public String priceCurrencyCode = null;
	
		public ProductInfo() {
			super();
		}
		
		public ProductInfo(
				String sku, String price, String name, String description,
				String priceAmount, String priceCurrencyCode) {
			super();
			this.sku = sku;
			this.price = price;
			this.name = name;
			this.description = description;
			this.priceAmount = priceAmount;
			this.priceCurrencyCode = priceCurrencyCode;
		}

		@Override
		public String toString() {
			return ("{PI: '" + sku + "', '" + price
					+ "','" + name + "','" + description + "','" + priceAmount
					+ "','" + priceCurrencyCode + "'}");
		}
	} // ProductInfo
	
	
	/**
	 * Immediate answer of purchase(); OK only means the flow was handed to a worker thread, and
	 * the final outcome arrives through StateListener.
	 */
	public static enum PurchaseResponseCode {
		OK,
		PRODUCT_NOT_SUPPORTED,
		NOT_INITED,
		GENERAL_ERROR,
		IN_PROGRESS;
		
		public final boolean isSuccess() {
			return this == OK;
		}
	}
	
	
	static final String EXTRA_SKU = "gpiaprdct";
	
	static final String EXTRA_PAYLOAD = "gpiadpl";
	
	/**
	 * Passed to launchPurchaseFlow as the activity request code.
	 */
	private static final int INTENT_REQUEST_CODE = 12121;
	
	private static final boolean VERIFY_PURCHASE_ONLINE = true;
	
    /**
     * Goes into both signature sources and the [sid] URL placeholder in verifyPurchaseOnline.
     */
    private static final int VERIFY_PURCHASE_ONLINE_STORE_ID = 2;

	/**
	 * Used both as the SharedPreferences file name and as the key of the single string stored in
	 * it.
	 */
	private static final String RMS_NAME = new String(new byte[] {
		0x30, 0x47, 0x50, 0x50, 0x5F, 0x37, 0x34, 0x79, 0x37, 0x52, 0x73, 0x38, 0x30, 0x30, 0x31, 0x30
	});
	
	/**
	 * Its bytes are appended to the source of the expected server response in
	 * verifyPurchaseOnline.
	 */
	private static final byte[] TRUE = new byte []{ 0x74, 0x72, 0x75, 0x65 };
	
	/**
	 * Verification endpoint used when init received a null or empty URL.
	 */
	private static final byte[] VERIFY_PURCHASE_ONLINE_URL_DEFAULT = new byte[] {
		0x68, 0x74, 0x74, 0x70, 0x3A, 0x2F, 0x2F, 0x79, 0x63, 0x2E, 0x68,
		0x65, 0x72, 0x6F, 0x63, 0x72, 0x61, 0x66, 0x74, 0x2E, 0x63, 0x6F,
		0x6D, 0x2F, 0x75, 0x73, 0x65, 0x72, 0x73, 0x2F, 0x61, 0x70, 0x69
	};	
	
	/**
	 * Query template appended to the verification URL before its bracketed placeholders are
	 * replaced.
	 */
	private static final byte[] VERIFY_PURCHASE_ONLINE_URL_PARAMS = new byte[] {
		0x76, 0x3D, 0x32, 0x26, 0x61, 0x63, 0x74, 0x69, 0x6F, 0x6E, 0x3D,
		0x73, 0x74, 0x6F, 0x72, 0x65, 0x5F, 0x76, 0x65, 0x72, 0x69, 0x66,
		0x79, 0x26, 0x64, 0x61, 0x74, 0x61, 0x3D, 0x5B, 0x64, 0x5D, 0x26,
		0x73, 0x69, 0x67, 0x6E, 0x3D, 0x5B, 0x73, 0x5D, 0x26, 0x74, 0x69,
		0x6D, 0x65, 0x3D, 0x5B, 0x74, 0x5D, 0x26, 0x67, 0x61, 0x6D, 0x65,
		0x5F, 0x69, 0x64, 0x3D, 0x5B, 0x67, 0x69, 0x64, 0x5D, 0x26, 0x73,
		0x74, 0x6F, 0x72, 0x65, 0x5F, 0x69, 0x64, 0x3D, 0x5B, 0x73, 0x69,
		0x64, 0x5D, 0x26, 0x74, 0x61, 0x67, 0x3D, 0x5B, 0x74, 0x61, 0x67, 0x5D
	};
	
	/**
	 * Code given to an Error built from a null IabResult.
	 */
	private static final int GPIAP_ERROR_DEFAULT = 111;
	
	/**
	 * Code for a purchase the server did not confirm; processConsumablePurchase also uses it, and
	 * the value one above it, for consume failures.
	 */
	private static final int GPIAP_ERROR_ONLINE_VERIFY_FAILED = 101;
	
	static private volatile GooglePlayIAP instance = null;
	
	private Activity activity = null;

	private StateListener stateListener = null;

	/**
	 * Owned non-consumable SKUs, mirrored in SharedPreferences; the vector itself is the lock for
	 * every read-modify-write and for save and load.
	 */
	private final Vector<String> alreadyPurchasedNonConsumable = new Vector<String>();

	/**
	 * Maps SKU to whether it is consumable; its keys also choose which SKU details are queried. A
	 * SKU that is missing or mapped to false counts as non-consumable.
	 */
	private Hashtable<String, Boolean> consumableFlags = null;

	/**
	 * Set only by onIabSetupFinished; getHelper hides the helper and purchase returns NOT_INITED
	 * while it is false.
	 */
	private boolean bReady = false;

	/**
	 * Non-null from init until deinit; callbacks and worker threads treat null as the signal to
	 * stop.
	 */
	private IabHelper mHelper = null;
	
	private boolean debug = false;
	
	private String gameId = null;
	
	/**
	 * Optional verification URL from init; null or empty selects the default.
	 */
	private String vrfyUrl = null;
	
	/**
	 * Lets only the first processed inventory produce onGotSkuDetails.
	 */
	private boolean skuDetailsProcessed = false;
	
	/**
	 * SKU of the flow being launched or awaited; while non-null, purchase returns IN_PROGRESS.
	 * Cleared when the purchase callback arrives or launching fails.
	 */
	private String activeSku = null;
	
	/**
	 * Read and written only inside runOnUiThread runnables.
	 */
	private ProgressDialog progressDialog = null;
	
	/**
	 * Registered after successful setup; deinit unregisters it.
	 */
	IabBroadcastReceiver mBroadcastReceiver;
	
	
	/** Singleton. */
	private GooglePlayIAP() {
		super();
	}
	

	/** Get instance. */
	static public synchronized GooglePlayIAP getInstance() {
		if (instance == null) {
			instance = new GooglePlayIAP();
		}
		return instance;
	}
	
	
	
	/**
	 * Initializes in app billing in async mode.
	 * You should call it only once.
	 * You should call this method in your Activity onCreate() method.
	 * If debug is true then detailed logs will be sent to standard output,
	 * use this mode only for debug purpose.
	 *
	 * @param    cfc         - map with product ids of Consumable products and corresponding boolean flags.
	 * @param    a           - your Activity instance.
	 * @param    publicKey64 - public key in Base64 format.
	 * @param    listener    - listens when billing is done and when perchases are restored.
	 * @param    debug       - if true then full debug log messages will be sent to standard output.
	 * @param    gid         - your game id.
	 * @param    vrfupu      - verifyPurchaseOnlineURL (if null then the default url will be used)
	 */
	public synchronized void init(
			final Hashtable<String, Boolean> cfc, final Activity a,
			final String publicKey64, final StateListener listener,
			final boolean debug, final String gid, final String vrfyUrl) {
		// After deinit mHelper is null again, so init may run anew; a second init without deinit
		// throws.
		if (mHelper != null) {
			throw new IllegalStateException("G_P inited");
		}
		if (a == null) {
			throw new NullPointerException("G_P null cntxt");
		}
		if (publicKey64 == null) {
			throw new NullPointerException("G_P null 64");
		}
		if (listener == null) {
			throw new NullPointerException("G_P null lst");
		}
		if (gid == null) {
			throw new NullPointerException("G_P null gid");
		}

		// cfc may be null; then every SKU is non-consumable and no extra SKU details are
		// requested.
		consumableFlags = cfc;
		activity = a;
		stateListener = listener;
		this.debug = debug;
		gameId = gid;
		this.vrfyUrl = vrfyUrl;
		
		// Loaded before setup starts so the stored owned set is in place when the first inventory
		// is reconciled against it.
		loadPurchasedProducts();

	    mHelper = new IabHelper(activity, publicKey64);

	    mHelper.enableDebugLogging(this.debug);
		
		// Setup is asynchronous; the result arrives in onIabSetupFinished.
		mHelper.startSetup(this);
	} // init
	
	
	/**
	 * This method unsubscribes you from in app billing.
	 * You should call this method in your Activity onDestroy().
	 */
	public synchronized void deinit() {
	    // very important:
	    if (mBroadcastReceiver != null) {
	        // Unregistered before the helper is dropped, since receivedBroadcast queries through
	        // mHelper.
	        activity.unregisterReceiver(mBroadcastReceiver);
	    }

	    // very important:
	    if (debug) {
	        System.out.println("!!! Destroying helper.");
	    }
	    
	    if (mHelper != null) {
	    	try {
	    		// Disposal exceptions are ignored so the reference below is cleared even on
	    		// failure, which is what makes pending callbacks and threads return early.
	    		mHelper.disposeWhenFinished();
	    	} catch(Exception e) {}
	        mHelper = null;
	    }
	} // deinit
	

	/**
	 * Starts purchase flow.
	 * The state listener will receive the result when purchase is finished.
	 *
	 * @param    productId - SKU.
	 * @return   PurchaseResponseCode - response code. 
	 */
	public synchronized PurchaseResponseCode purchase(final String productId, final String tag) {
		// Checks run in order: readiness, a non-empty SKU, then no flow already in progress.
		PurchaseResponseCode r = PurchaseResponseCode.GENERAL_ERROR;
		if (!bReady || mHelper == null) {
			return PurchaseResponseCode.NOT_INITED;
		}
		if (productId == null || productId.length() == 0) {
			return PurchaseResponseCode.PRODUCT_NOT_SUPPORTED;
		}
		if (activeSku != null) {
			return PurchaseResponseCode.IN_PROGRESS;			
		}

		// OK here only means the worker thread was started.
		startPurchase(productId, tag);
		r = PurchaseResponseCode.OK;
		return r;
	} // purchase


	/**
	 * Restore Purchases.
	 * The state listener will receive the result when it is finished.
	 */
	public void restorePurchases() {
		// Does nothing until setup succeeded. The stored owned list is cleared and saved on a
		// worker thread, then a query without details is started on the UI thread; its result goes
		// through onQueryInventoryFinished, which re-adds and reports each verified
		// non-consumable.
		if (bReady) {
			Thread t = new Thread() {
				public void run() {
					if (mHelper == null) {
						return;
					}
		
					// clear current purchased products list and save it
					clearPurchasedProducts();
					
					activity.runOnUiThread(new Runnable() {
						public void run() {
							if (mHelper == null) {
								return;
							}
							
							try {
								// Exceptions, such as another async operation in progress, are
								// only printed; the listener hears nothing.
								mHelper.queryInventoryAsync(false, null, null, GooglePlayIAP.this);
							} catch (Exception e) {
								e.printStackTrace();
							}	
						}
					});
				}
			};
			
			t.start();
		}
	} // restorePurchases
	
	
	/**
	 * This method is used to propagate Activity's result method to in app billing.
	 * This method must be called in Activity.onActivityResult(requestCode, resultCode, data) method.
	 * If in app billing is not inited then this method does nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Logs in both modes; the arguments are printed only in debug.
		if (debug) {
			System.out.println("G_P onActivityResult("
					+ requestCode + ", " + resultCode + ", " + data + ")");			
		}
		else {
			System.out.println("G_P oAR");
		}

		try {
	        // getHelper returns null until setup succeeded, so results arriving earlier are
	        // dropped; any Throwable is caught so a billing failure does not reach the Activity's
	        // own onActivityResult.
	        IabHelper h = getHelper();

	        if (h == null) {
	        	return;
	        }

	        // Pass on the activity result to the helper for handling
	        h.handleActivityResult(requestCode, resultCode, data);
		}
		catch(Throwable t) {
			System.out.println("G_P oAR exc=" + t);
			t.printStackTrace();
		}
    } // onActivityResult
	

	// Listener that's called when we finish querying the items and subscriptions we own
	@Override
	public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
		// Returns if deinit ran while the query was pending.
		if (mHelper == null) {
			return;
		}
		
		if (debug) {
			System.out.println("G_P oQIF: " + result + "/" + inventory);
		}

		if (result == null || inventory == null) {
			return;
		}
		
		// Failed queries are only logged in debug; the listener is not told.
		if(result.isSuccess()) {
			processInventory(inventory);
		}
		else if (debug) {
			System.out.println("G_P oQIF res-" + result);
		}
	} // onQueryInventoryFinished
	
	
	// Callback for when a purchase is finished
	@Override
	public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) {
		// activeSku is captured and cleared first, so a new purchase may start while this one is
		// still being verified; the captured value names the SKU for an error when purchase is
		// null.
		final String temp_activeSku = activeSku;
		activeSku = null;
		
		if (mHelper == null) {
			hideProgressDialog();
			return;
		}		
		
		// Verification does network I/O, so it runs on its own thread.
		Thread t = new Thread() {
			public void run() {
				IabResult _result = result;

				try {
					if (mHelper == null) {
						hideProgressDialog();
						return;
					}
					
					if (debug) {
						System.out.println("G_P oIPF: " + _result + "/" + String.valueOf(purchase)
								+ ", _activeSku=" + temp_activeSku);
					}
		
					// Three outcomes: a verified success goes to processPurchase and skips
					// handleError; a success the server rejects has its result replaced by
					// GPIAP_ERROR_ONLINE_VERIFY_FAILED and is reported; any other failure is
					// reported unchanged.
					if (_result.isSuccess()) {
						boolean verified = verifyPurchaseOnline(purchase);
						if (verified) {
							hideProgressDialog();
							
							processPurchase(purchase);
							
							return;
						} else {
							_result = new IabResult(GPIAP_ERROR_ONLINE_VERIFY_FAILED, null);
						}
					}
					// item already owned
					else if (_result.getResponse() == 7) {
						restorePurchases();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Reached on every path except a verified success, which hides the dialog itself.
				hideProgressDialog();
				handleError(_result, purchase, temp_activeSku);
			}
		};
		
		t.start();
	} // onIabPurchaseFinished
	
	
    
	//// IabBroadcastReceiver.IabBroadcastListener
    
    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        if (debug) {
            System.out.println("!!! Received broadcast notification. Querying inventory.");
        }
        try {
			// Re-queries inventory without details; the result passes through
			// onQueryInventoryFinished and can report new purchases or refunds.
			mHelper.queryInventoryAsync(this);
		} catch (IabHelper.IabAsyncInProgressException e) {
	        if (debug) {
	            System.out.println("!!! Error querying inventory. Another async operation in progress.");
	        }
		}
    }
	
	
    
    // OnIabSetupFinishedListener
    
	@Override
	public void onIabSetupFinished(IabResult result) {
        // Have we been disposed of in the meantime? If so, quit.
        if (mHelper == null) {
            return;
        }

        if (debug) {
        	System.out.println("G_P oISF:" + result);
        }

        // On failure no receiver is registered and no inventory is queried.
        if (!result.isSuccess()) {
            bReady = false;
            if (stateListener != null) {
				stateListener.onInited(false);
			}
            return;
        }

    	mBroadcastReceiver = new IabBroadcastReceiver(this);
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        activity.registerReceiver(mBroadcastReceiver, broadcastFilter);

        if (debug) {
        	System.out.println("!!! Setup successful. Querying inventory.");
        }
        
        // Set before onInited(true) so the listener may call purchase from inside that callback.
        bReady = true;
        
        if (stateListener != null) {
			stateListener.onInited(true);
		}
		
		try {
	        List<String> moreSkus = null;
	        
	        // Every non-empty key is requested, whether its flag is true or false; e.g. keys "a",
	        // "b" and "" request "a" and "b".
	        if (consumableFlags != null && consumableFlags.size() > 0) {
				moreSkus = new ArrayList<String>();
				for (Enumeration<String> eks = consumableFlags.keys(); eks.hasMoreElements(); /* */) {
					String sku = eks.nextElement();
					if (sku != null && sku.length() > 0) {
						if(debug) {
							System.out.println("G_P oISF:  mS.a(" + sku + ")");				
						}
						moreSkus.add(sku);
					}
				}
			}
	        
	        // Query with details; the result arrives in onQueryInventoryFinished.
	        mHelper.queryInventoryAsync(true, moreSkus, null, this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // onIabSetupFinished
	
	
	/**
	 * Yields null both before setup succeeded and after deinit, so callers treat the two alike.
	 */
	private final IabHelper getHelper() {
		return (bReady ? mHelper : null);
	}


	/**
	 * On a worker thread: shows the dialog, sleeps 500 ms, sets activeSku and launches the flow.
	 * If launching fails, activeSku is cleared and the dialog hidden; on success both are left for
	 * onIabPurchaseFinished.
	 */
	private final void startPurchase(final String productId, final String tag) {
		Thread t = new Thread() {
			public void run() {
				try {
					if(debug) {
						System.out.println("G_P sP-" + productId + "/" + tag);
					}

					IabHelper h = getHelper();
					if (h == null) {
						return;
					}

					showProgressDialog();
					SystemClock.sleep(500L);
					
					// Set just before launching so onIabPurchaseFinished can name the SKU if the
					// Purchase is null.
					activeSku = productId;
					
					try {
						h.launchPurchaseFlow(activity,
								productId, INTENT_REQUEST_CODE,	GooglePlayIAP.this, tag);
					}
					catch (IabHelper.IabAsyncInProgressException e) {
				        if (debug) {
				            System.out.println("!!! Error launching purchase flow. Another async operation in progress.");
				        
				        	System.out.println("G_P sP exc=" + e);
				        	e.printStackTrace();
				        }
				        
						activeSku = null;
						hideProgressDialog();
					}
				}
				catch(Exception e) {
					activeSku = null;					
					
					System.out.println("G_P sP exc=" + e);
					e.printStackTrace();
					
					hideProgressDialog();
				}
			}
		};
		
		t.start();
		Thread.yield();
	} // startPurchase
	
	
	/**
	 * Runs on a worker thread: SKU details are processed for the first inventory only, then
	 * purchases are reconciled.
	 */
	private final void processInventory(final Inventory inventory) {
		Thread t = new Thread() {
			public void run() {
				if (!skuDetailsProcessed) {
					skuDetailsProcessed = true;
					processSkuDetailsProc(inventory);
				}
				
				processInventoryProc(inventory);
			}
		};
		
		t.start();
		Thread.yield();
	} // processInventory
	
	
	
	/**
	 * Builds ProductInfo entries for consumable-map keys that have details; a lookup that throws
	 * skips that SKU, and a failure outside the loop leaves dtls null. The listener is called in
	 * every case.
	 */
	private final void processSkuDetailsProc(final Inventory result) {
		if(debug) {
			System.out.println("G_P pSD:" + result);
		}
		
		ProductInfo[] dtls = null;
		
		try {
			Vector<ProductInfo> dtlsV = new Vector<ProductInfo>();
			
			if (consumableFlags != null && consumableFlags.size() > 0) {
				for (Enumeration<String> eks = consumableFlags.keys(); eks.hasMoreElements(); /* */) {
					String sku = eks.nextElement();
					if (sku != null && sku.length() > 0) {
						try {
							SkuDetails sd = result.getSkuDetails(sku);
							if(debug) {
								System.out.println("G_P pSD sd='" + sd + "'");
							}
							if (sd != null) {
								ProductInfo di = new ProductInfo();
								di.sku = sku;
								di.price = sd.getPrice();
								di.name = sd.getTitle();
								di.description = sd.getDescription();
								// Micros pass through a string and are divided by one million;
								// e.g. 5000000 gives "5.0".
								di.priceAmount = priceAmountMicrosToFloatingPointString("" + sd.getPriceAmountMicros());
								di.priceCurrencyCode = sd.getPriceCurrencyCode();
								dtlsV.add(di);
								if(debug) {
									System.out.println(" G_P pSD *** dtls:'" + di + "'");
								}
							}
						} catch (Throwable t) {
							System.out.println(" G_P pSD error 1");
							t.printStackTrace();
						}
					}
				}
			}
			
			// Copied into an array in the Hashtable's key enumeration order.
			int c = dtlsV.size();
			dtls = new ProductInfo[c];
			for (int i = 0; i < c; ++i) {
				dtls[i] = dtlsV.elementAt(i);
			}
		} catch (Throwable t) {
			System.out.println(" G_P pSD error 2");
			t.printStackTrace();
		}
		
		stateListener.onGotSkuDetails(dtls);
	} // processSkuDetailsProc
	
	
	/**
	 * Splits the inventory into consumable and non-consumable purchases, reconciles the
	 * non-consumables against the stored owned set under its lock, then verifies and consumes each
	 * consumable with reportOnError false, so consume failures found here are silent.
	 */
	private final void processInventoryProc(final Inventory inventory) {
		if (debug) {
			System.out.println("G_P pIP:" + inventory);
		}
		
		try {
			List<Purchase> inv = inventory.getAllPurchases();
			
			Vector<Purchase> pcs = new Vector<Purchase>();
			Vector<Purchase> cpcs = new Vector<Purchase>();
			
			separatePurchases(inv, cpcs, pcs);
			
			boolean needsave = false;
			
			synchronized (alreadyPurchasedNonConsumable) {
				try {
					for (Purchase p : pcs) {
						final String sku = p.getSku();
						final String tag = p.getDeveloperPayload();

						// Stored SKUs are not re-verified or re-reported; e.g. stored {A} and
						// inventory {A, B} verifies and reports only B.
						if (!alreadyPurchasedNonConsumable.contains(sku)) {
							boolean verified = verifyPurchaseOnline(p);
							if (verified) {
								alreadyPurchasedNonConsumable.add(sku);
								needsave = true;
								stateListener.onPurchase(sku, tag);
							}
						}
					}
					
					// e.g. stored {A, B} with inventory non-consumables {A} removes B and calls
					// onRefund("B").
					for (Iterator<String> it = alreadyPurchasedNonConsumable.iterator(); it.hasNext(); /* */) {
						String s = it.next();
						boolean found = false;
						for (Purchase p : pcs) {
							final String sku = p.getSku();
							found = s.equals(sku);
							if (found) {
								break;
							}
						}
						
						if (!found) {
							if (debug) {
								System.out.println("...G_P pIP rfnd: " + s);
							}
							
							it.remove();
							needsave = true;
							stateListener.onRefund(s);
						}
					}				
				} catch (Exception e) {
					if (debug) {
						System.out.println("...G_P pIP NC exc: " + e);
					}
					e.printStackTrace();
				}
				finally {
					// Saved in finally so changes made before an exception still persist, and only
					// once per pass.
					if (needsave) {
						savePurchasedProducts(); 
					}
				}
			}				
			
			
			// Runs outside the lock; each verified consumable is consumed and reported through
			// onPurchase.
			for (Purchase p : cpcs) {
				boolean verified = verifyPurchaseOnline(p);
				if (verified) {
					processConsumablePurchase(p, false);
				}
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	} // processInventoryProc
	
	
	/**
	 * Purchases with a null or empty SKU are logged and dropped; the rest are split by
	 * isConsumable. Nothing is added if any argument is null.
	 */
	private final void separatePurchases(
			final List<Purchase> in, final Vector<Purchase> out_cp,
			final Vector<Purchase> out_npc) {
		
		if (in != null) {
			if (out_cp != null && out_npc != null) {
				for (Purchase p : in) {
					final String sku = p.getSku();
					if (sku == null || sku.length() <= 0) {
						System.out.println("G_P sP bogus sku:" + sku);
					}
					else {
						if (isConsumable(sku)) {
							out_cp.add(p);
						}
						else {
							out_npc.add(p);
						}
					}
				}
			}
		}
	} // separatePurchases
	
	
	/**
	 * Blocks on network I/O, so it is only called from worker threads here. Returns true only when
	 * the response body equals a locally computed MD5; a null purchase, empty response or any
	 * exception yields false.
	 */
	private final boolean verifyPurchaseOnline(final Purchase purchase) {
		try {
			if (debug) {
				System.out.println("G_P vPO: " + purchase);
			}
			
			if (purchase != null) {
				SystemClock.sleep(50);
				
				final String productId = purchase.getSku();
				final String sign = purchase.getToken();
				final String time = "" + purchase.getPurchaseTime();
				final String tag = purchase.getDeveloperPayload();
				
				// d is the Base64 of "package,sku,token".
				String dParamSrc = activity.getPackageName() + "," + productId + "," + sign;
				
				if(debug) {
					System.out.println("G_P vPO dParamSrc='" + dParamSrc + "'");
				}
				
				String dParam = Base64.encode(dParamSrc.getBytes());
				
				// s is MD5 of MD5(d) + time + gameId + store id; e.g. time 1000, gameId "g" and
				// store id 2 append "1000g2".
				String sParamSrc = Utils.MD5(dParam) + time + gameId + VERIFY_PURCHASE_ONLINE_STORE_ID;

				if(debug) {
					System.out.println("G_P vPO sParamSrc='" + sParamSrc + "'");
				}
				
				String sParam = Utils.MD5(sParamSrc); 
				
				// The expected reply is MD5 of d + time + gameId + store id + the TRUE bytes.
				String pRespSrc = dParam + time + gameId + VERIFY_PURCHASE_ONLINE_STORE_ID + new String(TRUE);
				
				if(debug) {
					System.out.println("G_P vPO pRespSrc='" + pRespSrc + "'");
				}

				String resp = Utils.MD5(pRespSrc);
				
				String url = vrfyUrl;

				if (url == null || url.length() < 1) {
					url = new String(VERIFY_PURCHASE_ONLINE_URL_DEFAULT);
				}
				
				// A URL without "?" gets "?", one containing "?" gets "&", and one already ending
				// in either is kept as is.
				if (!url.endsWith("?") && !url.endsWith("&")) {
					if (!url.contains("?")) {
						url += "?";
					}
					else {
						url += "&";
					}
				}
				
				url += new String(VERIFY_PURCHASE_ONLINE_URL_PARAMS);

				// Values are URL-encoded with spaces as %20; the numeric store id is inserted as
				// is, and a null tag becomes empty.
				url = (url
						.replace("[d]", urlEncode(dParam))
						.replace("[s]", urlEncode(sParam))
						.replace("[t]", urlEncode(time))
						.replace("[gid]", urlEncode(gameId))
						.replace("[sid]", "" + VERIFY_PURCHASE_ONLINE_STORE_ID)
						.replace("[tag]", urlEncode(tag != null ? tag : ""))
						);
				
				if (debug) {
					System.out.println("G_P vPO URL='" + url + "'");
				}
		
				byte[] respData = Utils.httpRequest(url);
				
				if(debug) {
					System.out.println("G_P vPO respData='" + respData + "' length="
							+ (respData != null ? respData.length : -1));
				}
				
				if(respData != null && respData.length > 0) {
					String r = new String(respData);
					if(debug) {
						System.out.println("G_P vPO resp='" + resp + " <|> " + r + "'");
					}
					boolean eq =(resp.equals(r));
					System.out.println("G_P vPO r-" + (eq ? 1 : 0));
					return eq;
				}
			}
		} catch(Exception e) {
			System.out.println("G_P vPO exc=" + e);
			e.printStackTrace();
		}
		return false;
	} // verifyPurchaseOnline
	
	
	/**
	 * Does nothing unless setup succeeded; an empty SKU is ignored. Consumables are consumed with
	 * reportOnError true, so consume failures reach onError.
	 */
	private final void processPurchase(final Purchase purchase) {
		if (debug) {
			System.out.println("G_P pP: " + purchase);
		}
		
		try {
			IabHelper h = getHelper();

			if (h == null) {
				return;
			}
			
			final String sku = purchase.getSku();
			
			if (sku == null || sku.length() <= 0) {
				
			}
			else {
				if (isConsumable(sku)) {
					processConsumablePurchase(purchase, true);
				}
				else {
					processNonConsumablePurchase(purchase);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	} // processPurchase
	
	
	/**
	 * Adds the SKU and reports it, then saves in finally so the set persists even if the listener
	 * throws.
	 */
	private final void processNonConsumablePurchase(final Purchase purchase) {
		synchronized (alreadyPurchasedNonConsumable) {
			try {
				String sku = purchase.getSku();
				String tag = purchase.getDeveloperPayload();
				
				alreadyPurchasedNonConsumable.add(sku);
						
				stateListener.onPurchase(sku, tag);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				savePurchasedProducts();
			}
		}
	} // processNonConsumablePurchase
	
	
	/**
	 * Consumes synchronously on the calling thread and calls onPurchase only after the consume
	 * succeeds. An IabException with a result becomes an Error from that result, one without
	 * becomes GPIAP_ERROR_ONLINE_VERIFY_FAILED, and any other exception becomes that code plus
	 * one.
	 */
	private final void processConsumablePurchase(final Purchase purchase, final boolean reportOnError) {
		if (mHelper == null) {
			return;
		}
		
		final String sku = purchase.getSku();
		final String tag = purchase.getDeveloperPayload();
		
		Error error = null;
		
		try {
			mHelper.consume(purchase);
		}
		catch (IabException e) {
			if (debug) {
				System.out.println("...G_P ppp cons err1: " + e);
			}
			
			e.printStackTrace();

			IabResult r = e.getResult();
			if (r == null) {
				error = new Error(GPIAP_ERROR_ONLINE_VERIFY_FAILED, null);
			}
			else {
				error = new Error(r);
			}
		}
		catch (Exception e) {
			System.out.println("...G_P ppp cons err2: " + e);
			e.printStackTrace();

			error = new Error(GPIAP_ERROR_ONLINE_VERIFY_FAILED + 1, null);
		}
		
		if (error != null) {
			if (reportOnError) {
				stateListener.onError(sku, error);
			}
		}
		else {
			stateListener.onPurchase(sku, tag);
		}
	} // processConsumablePurchase
	
	
	/**
	 * Any exception, such as a null map or a missing SKU whose null flag fails to unbox, yields
	 * false, so unknown SKUs are non-consumable.
	 */
	private boolean isConsumable(String sku) {
		boolean ret = false;
		try {
			ret = consumableFlags.get(sku).booleanValue();
		}
		catch (Exception e) {
		}
		return ret;
	}
	
	
	/**
	 * Reports only a null or failed result; the SKU comes from the Purchase, else from the last
	 * active SKU. Exceptions from the listener are printed and swallowed.
	 */
	private final void handleError(final IabResult result, final Purchase p, final String lastActiveSku) {
		try {
			if (result == null || result.isFailure()) {
				String sku;
				
				sku = (p == null ? null : p.getSku());
				
				if (sku == null) {
					sku = lastActiveSku;
				}
				
				Error error = new Error(result);
		
				stateListener.onError(sku, error);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // handleError
		
	
	
	/**
	 * Format: an int count, then each SKU as modified UTF-8 with a two-byte length,
	 * Base64-encoded; e.g. {"A"} is 4 + 2 + 1 = 7 bytes before encoding. Stored in private mode
	 * with a synchronous commit.
	 */
	private final void savePurchasedProducts() {
		synchronized (alreadyPurchasedNonConsumable) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				
				dos.writeInt(alreadyPurchasedNonConsumable.size());
				for (int i = 0; i < alreadyPurchasedNonConsumable.size(); ++i) {
					dos.writeUTF(alreadyPurchasedNonConsumable.elementAt(i));
				}
				
				String s = new String(Base64.encode(baos.toByteArray()));
				
				SharedPreferences settings = activity.getSharedPreferences(RMS_NAME, 0);
				SharedPreferences.Editor editor = settings.edit();
				
				editor.putString(RMS_NAME, s);
				
				editor.commit();
			}
			catch(Exception e) {
				if (debug) {
					System.out.println("G_P ssp err");
				}
				e.printStackTrace();
			}
		}
	} // savePurchasedProducts
	
	
	/**
	 * Clears first, so a missing or empty entry leaves the set empty; on a decoding error, entries
	 * read before it are kept.
	 */
	private final void loadPurchasedProducts() {
		synchronized (alreadyPurchasedNonConsumable) {
			try {
				alreadyPurchasedNonConsumable.clear();
				
				SharedPreferences settings = activity.getSharedPreferences(RMS_NAME, 0);
				String s = settings.getString(RMS_NAME, null);
				
				if (s == null) {
					return;
				}
				
				byte[] ba = Base64.decode(s);
				
				if (ba == null || ba.length <= 0) {
					return;
				}
				
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(ba));
				int size = dis.readInt();
				
				for (int i = 0; i < size; ++i) {
					alreadyPurchasedNonConsumable.addElement(dis.readUTF());
				}
			}
			catch(Exception e) {
				if (debug) {
					System.out.println("G_P lpp err");
				}
			}
		}
	} // loadPurchasedProducts
	
	
	/**
	 * Holds the lock across clear and save so no other thread sees the cleared set before it is
	 * stored.
	 */
	private final void clearPurchasedProducts() {
		synchronized(alreadyPurchasedNonConsumable) {
			alreadyPurchasedNonConsumable.clear();
			savePurchasedProducts();
		}
	} // clearPurchasedProducts
	
	
	private static final String urlEncode(final String url) {
		if (url == null) {
			return url;
		}
		try {
			// URLEncoder writes spaces as "+", replaced by %20; e.g. "a b" becomes "a%20b". Null
			// returns null, and an encoding failure returns the input unchanged.
			return URLEncoder.encode(url, "UTF-8").replace("+", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return url;
	} // urlEncode

	
	/**
	 * Divides the parsed number by one million and formats with Double's string form, e.g.
	 * "1990000" gives "1.99"; unparsable input returns null.
	 */
	private static final String priceAmountMicrosToFloatingPointString(String s) {
		String r = null;
		try {
			double v = Double.parseDouble(s);
			v /= 1e6;
			r = "" + v;
		}
		catch (Exception e) {
			System.out.println("G_P priceAMTFPS exc!");
			e.printStackTrace();
			r = null;
		}
		return r;
	} // priceAmountMicrosToFloatingPointString
	
	
	/**
	 * Posted to the UI thread; creates an indeterminate, non-cancelable dialog only when none is
	 * shown.
	 */
	private final void showProgressDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(activity, null, "Google Play", true, false);
				}
			}
		});
		Thread.yield();
	} // showProgressDialog
	
	
	/**
	 * Posted to the UI thread; does nothing when no dialog is shown, so the several paths that
	 * call it may overlap.
	 */
	private final void hideProgressDialog() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
		Thread.yield();
	} // hideProgressDialog
	
} // GooglePlayIAP
