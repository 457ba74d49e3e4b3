/*
 * Singleton bridge between an ABService billing service and one app callback. onCreate creates the
 * service. getAndroidMarketBilling then registers the callback and builds the instance only if
 * billing is supported, loading saved history from a record store or else asking the service to
 * restore transactions. Each verified purchase is appended to HISTORY and forwarded to the
 * callback. Per-product quantities come from HISTORY and are cached in PURCHASES until
 * historyUpdated marks them stale. HISTORY also serves as the lock for history reads and for
 * load/save.
 */
package javax.microedition.marketbilling;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.SystemClock;

import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.android.ABService;
import com.jalrorel.sdk.android.AppCtrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.rms.RecordStore;

public class AndroidMarketBillingBase implements AndroidMarketBilling {

	private final static String TAG = AndroidMarketBillingBase.class.getSimpleName();

	/**
	 * Turned into a string by Utils.utfBytes2String in getRSName and appended to the device unique
	 * string, so each device gets its own store name.
	 */
	private static final byte[] RMS_NAME = {0, 9, 67, 56, 57, 70, 121, 68, 99, 52, 55};
	/**
	 * Written as the first byte of the saved record; loadRMS reads it back into rms_protocol.
	 */
	private static final byte RMS_PROTOCOL_VER = 0x01;
	/**
	 * Protocol version read from the record store
	 */
	private static byte rms_protocol = 0;
	/**
	 * Server response timeout in seconds
	 */
	public static final int RESPONSE_WAIT_TIMEOUT = 120;

	protected static AndroidMarketBillingBase amb = null;
	protected static ABService mABService = null;
	/**
	 * Only one listener is held; each getAndroidMarketBilling call replaces it.
	 */
	public static AndroidMarketBilling.Callback callback = null;

    // This is the Method object that represents the
    // Context.startIntentSender method.
    private static Method mStartIntentSender;
    // Arguments passed to Context.startIntentSender
    private static Object[] mStartIntentSenderArgs = new Object[5];
    /**
     * Parameter types of Context.startIntentSender, looked up reflectively in
     * initCompatibilityLayer.
     */
    private static final Class[] START_INTENT_SENDER_SIG = new Class[] {
        IntentSender.class, Intent.class, int.class, int.class, int.class
    };

    /**
     * Every verified purchase event in arrival order, including canceled and refunded ones.
     */
    protected static final Vector<BillingSecurity.VerifiedPurchase> HISTORY = new Vector<BillingSecurity.VerifiedPurchase>();
    private static Hashtable<String, Integer> PURCHASES = new Hashtable<String, Integer>();
    /**
     * Starts true, so the first quantity query builds the cache.
     */
    private static boolean historyUpdated = true;
    /**
     * While true, history queries return null and saveRMS only deletes the store.
     */
    protected static boolean restoreTransactionsRequest = false;

    @Override
	public int purchase(String item_code, String developerPayload) {
		int ret = RESULT_ERROR_CONNECTING_TO_ANDROID_MARKET;
		if (mABService != null) {
			ret = mABService.requestPurchase(item_code, developerPayload);
		}
		return ret;
	}

    @Override
	public int purchaseSelected(String items_code[][], String title, String cancel) {
		// This stays the result when the list is empty, no dialog is created, or the dialog closes
		// with nothing selected.
		int ret = RESULT_USER_CANCELED;
		if (mABService != null) {
			if (items_code != null && items_code.length > 0) {
				ShopDialog sd = ShopDialog.create(items_code, title, cancel);
				if (sd != null) {
					// Blocks the calling thread, polling every 50 ms until the dialog closes.
					while (sd.isActive()) {
						SystemClock.sleep(50);
					}
					
					String[] selected_item = sd.getSelectedItem();
					if (selected_item != null) {
						// In the selected row, index 1 is the product code and index 2 the
						// developer payload.
						ret = purchase(selected_item[1], selected_item[2]);
					}
				}
			}
		}
		else {
			ret = RESULT_ERROR_CONNECTING_TO_ANDROID_MARKET;
		}
		return ret;
	}
    
    @Override
    public Hashtable getPurchases() {
		synchronized (HISTORY) {
			if (restoreTransactionsRequest)
				return null;
			
			Hashtable purchases =  new Hashtable<String, Integer>();
			
	    	final int size = HISTORY.size();
	    	for (int i=0; i<size; i++) {
	    		AndroidMarketPurchaseRecord apr = HISTORY.elementAt(i);
	    		Integer oldQtyInteger = (Integer)purchases.get(apr.productId);
	    		int oldQty = (oldQtyInteger == null) ? 0 : oldQtyInteger.intValue();
	    		
	    		// Example: A purchased, A purchased, A refunded and A canceled give 1+1-1 = 1. A
	    		// canceled-only product still gets an entry of 0.
	    		if (apr.purchaseState == STATE_PURCHASED) oldQty++;
	    		else if (apr.purchaseState == STATE_REFUNDED) oldQty--;
	    		
	    		purchases.put(apr.productId, oldQty);
	    	}
			
			return purchases;
		}
	}
    
    @Override
    public int getPurchaseItemQty(String productName) {
		synchronized (HISTORY) {
			// The cache is rebuilt only after the history has changed.
			if (historyUpdated) {		
				PURCHASES = getPurchases();
				historyUpdated = false;
			}
			// getPurchases returns null during a restore; because historyUpdated is now false,
			// this returns 0 until the history changes again.
			if (PURCHASES == null)
				return 0;
			
			try {
				Integer qtyInteger = (Integer)PURCHASES.get(productName);
				if (qtyInteger == null)
					return 0;
				else
					return qtyInteger.intValue();
			} catch(Exception e) {
				return 0;
			}
		}
    }

	@Override
	public AndroidMarketPurchaseRecord[] getPurchasesHistory() {
		AndroidMarketPurchaseRecord[] apr = null;
		
    	synchronized (HISTORY) {
	    	if (restoreTransactionsRequest)
	    		return null;
	    	
	    	final int size = HISTORY.size();
	    	apr = new AndroidMarketPurchaseRecord[size];
	    	for (int i=0; i<size; i++) {
	    		// Callers get copies, so changing them leaves HISTORY untouched.
	    		apr[i] = new BillingSecurity.VerifiedPurchase(HISTORY.elementAt(i));
	    	}
    	}
    	return apr;
	}
    
    @Override
    public void destroy() {
        deinit();
    }
    
    public static final void onCreate() {
    	// Repeated calls are ignored once the service exists.
    	if (mABService == null) {
			mABService = new ABService();
			mABService.setContext(AppCtrl.context);
			
			initCompatibilityLayer();
		}
	}
    
    public static final void onDestroy() {
		if (mABService != null) {
			mABService.unbind();
			// With the service gone, getAndroidMarketBilling returns null until onCreate runs
			// again.
			mABService = null;
			callback = null;
		}
	}

	public static final AndroidMarketBilling getAndroidMarketBilling(AndroidMarketBilling.Callback callbackListener) {
		
		if (mABService == null)
			return null;
		
		callback = callbackListener;
		
		// A cached instance is reused, but only after the new callback has been registered.
		if (amb != null)
			return amb;
		
		amb = new AndroidMarketBillingBase();
		
		if (isSupported()) {
			// When there is no readable saved history, the service is asked to restore
			// transactions instead.
			if (!loadRMS())
				mABService.restoreTransactions();
			return amb;
		}
		
		// Unsupported billing discards the instance, so a later call checks again.
		amb = null;
		return null;
	}
	
    private static final void deinit() {
		// History is saved before the instance and callback are dropped.
		saveRMS();
		amb = null;
		callback = null;
	}
	
	// asks the billing service whether in-app billing is supported
	private static final boolean isSupported() {
		if (mABService == null)
			return false;
		return mABService.checkBillingSupported();
	}

	private static void initCompatibilityLayer() {
        try {
            // If the lookup fails, startBuyPageActivity falls back to PendingIntent.send.
            mStartIntentSender = AppCtrl.context.getClass().getMethod("startIntentSender",
                    START_INTENT_SENDER_SIG);
        } catch (SecurityException e) {
        	mStartIntentSender = null;
        } catch (NoSuchMethodException e) {
        	mStartIntentSender = null;
        }
    }
	
	private static final boolean loadRMS() {
		synchronized (HISTORY) {
			DataInputStream dis = null;
			RecordStore db = null;
			try {
				// false means the open throws when the store does not exist, so this returns
				// false. Record 1 is read because saveRMS writes a single record into a fresh
				// store.
				db = RecordStore.openRecordStore(getRSName(), false);
				byte[] buf = db.getRecord(1);
				dis = new DataInputStream(new ByteArrayInputStream(buf));
				// The layout is a version byte, an int count, then that many records. A parse
				// error after this point leaves partial history and returns false.
				HISTORY.clear();
				historyUpdated = true;
				rms_protocol = dis.readByte();
				int records = dis.readInt();
				if (records > 0) {
					for (int i=0; i<records; i++) {
						BillingSecurity.VerifiedPurchase vp = BillingSecurity.VerifiedPurchase.load(dis);
						HISTORY.add(vp);
					}
				}
				Utils.closeInputStream(dis);
			} catch (Exception rse) {
				return false;
			} finally {
				Utils.closeRecordStore(db);
			}
		}
		return true;
	}
	
	protected static final void saveRMS() {
		
		synchronized (HISTORY) {
			try {
				// Deleting first makes the new store hold exactly one record, the first id, which
				// loadRMS reads back.
				RecordStore.deleteRecordStore(getRSName());
			} catch (Exception e) {
				
			}
			if (restoreTransactionsRequest)
				return;
	
			RecordStore db = null;
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeByte(RMS_PROTOCOL_VER); //version
				final int size = HISTORY.size();
				dos.writeInt(size);
				if (size > 0) {
					Vector v = HISTORY;
					for (Enumeration e=v.elements(); e.hasMoreElements();) {
						BillingSecurity.VerifiedPurchase vp = (BillingSecurity.VerifiedPurchase) e.nextElement(); 
						vp.save(dos);
					}
				}
				// The bytes are taken before the stream is closed.
				byte[] buf = baos.toByteArray();
				Utils.closeOutputStream(dos);
				db = RecordStore.openRecordStore(getRSName(), true);
				db.addRecord(buf, 0, buf.length);
			} catch (Exception rse) {
				rse.printStackTrace();
			} finally {
				Utils.closeRecordStore(db);
			}
		}
	}
	
	private static final String getRSName() {
		return AndroidUtils.getDeviceUniqueString() + Utils.utfBytes2String(RMS_NAME, true);
	}

    /**
     * This is the callback that is invoked when an item is purchased or refunded.
     * 
     * @param vp the verified purchase information
     */
    protected static boolean onPurchaseStateChanged(BillingSecurity.VerifiedPurchase vp) {
    	// Marks the quantity cache stale before the new event is added.
    	historyUpdated = true;
    	HISTORY.add(vp);
    	boolean ret = false;
    	try {
	    	if (callback != null) {
	    		ret = callback.onPurchaseStateChanged(vp.purchaseState, vp.productId, vp.orderId, vp.purchaseTime, vp.developerPayload);
	    	}
    	} catch (Throwable e) {
    		e.printStackTrace();
    	}
    	return ret;
    }

    protected static void onBillingSupportedResponce(boolean supported) {
	}
    
    protected static void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
    	if (mStartIntentSender != null) {
    		try {
				// The static argument array is reused for each call, with the flag arguments all
				// set to 0.
				mStartIntentSenderArgs[0] = pendingIntent.getIntentSender();
				mStartIntentSenderArgs[1] = intent;
				mStartIntentSenderArgs[2] = Integer.valueOf(0);
				mStartIntentSenderArgs[3] = Integer.valueOf(0);
				mStartIntentSenderArgs[4] = Integer.valueOf(0);
				mStartIntentSender.invoke(AppCtrl.context, mStartIntentSenderArgs);
			} catch (Exception e) {
			}
    	} else {
			try {
				// The fallback used when startIntentSender could not be found.
				pendingIntent.send(AppCtrl.context, 0, intent);
			} catch (PendingIntent.CanceledException e) {
			}
       	}
    }
}
