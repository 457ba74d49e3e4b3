package javax.microedition.marketbilling;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

import javax.microedition.lcdui.AndroidUtils;
import javax.microedition.util.Base64;
import javax.microedition.util.Base64DecoderException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verifies signed purchase responses and tracks the nonces of pending requests.
 */
public class BillingSecurity {

    /**
     * A purchase that passed verifyPurchase, or one reloaded from the record store.
     */
    public static class VerifiedPurchase extends AndroidMarketPurchaseRecord {

        public VerifiedPurchase(VerifiedPurchase vp) {
			this(vp.purchaseState, vp.notificationId, vp.productId, vp.orderId, vp.purchaseTime, vp.developerPayload);
		}
    	
		/**
         * Constructor.
         * @param purchaseState the purchase state of the item
         * @param notificationId the notification id
         * @param productId the product id
         * @param orderId the order id
         * @param purchaseTime the time the product was purchased, in
         *     milliseconds
         * @param developerPayload developer provided data
         */
        public VerifiedPurchase(int purchaseState, String notificationId,
                String productId, String orderId, long purchaseTime,
                String developerPayload) {
            this.purchaseState = purchaseState;
            this.notificationId = notificationId;
            this.productId = productId;
            this.orderId = orderId;
            this.purchaseTime = purchaseTime;
            this.developerPayload = developerPayload;
        }

    	/**
    	 * Field order must match load. writeUTF rejects null, so null strings go through
    	 * toNullUTF.
    	 */
    	public void save(DataOutputStream dos) throws IOException {
    		dos.writeInt(purchaseState);
    		dos.writeUTF(AndroidUtils.toNullUTF(notificationId));
    		dos.writeUTF(AndroidUtils.toNullUTF(productId)); 
    		dos.writeUTF(AndroidUtils.toNullUTF(orderId));
    		dos.writeLong(purchaseTime);
    		dos.writeUTF(AndroidUtils.toNullUTF(developerPayload));
    	}
    	
		/**
		 * Reads fields in the same order save writes them.
		 */
		public static final VerifiedPurchase load(DataInputStream dis) throws IOException {
			int _purchaseState = dis.readInt();
			String _notificationId = AndroidUtils.fromNullUTF(dis.readUTF());
			String _productId = AndroidUtils.fromNullUTF(dis.readUTF());
			String _orderId = AndroidUtils.fromNullUTF(dis.readUTF());
			long _purchaseTime = dis.readLong();
			String _developerPayload = AndroidUtils.fromNullUTF(dis.readUTF());
			return new VerifiedPurchase(_purchaseState, _notificationId, _productId, _orderId, _purchaseTime, _developerPayload);
		}
    }

    private static final String TAG = "Security";

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    // Constants for nonce generation.
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A set of nonces that have not yet been acknowledged by the server. */
    private static HashSet<Long> sKnownNonces = new HashSet<Long>();

    /**
     * Registered so that a response carrying this nonce is accepted once, in verifyPurchase.
     */
    public static long generateNonce() {
        long nonce = RANDOM.nextLong();
        sKnownNonces.add(nonce);
        return nonce;
    }

    public static void removeNonce(long nonce) {
        sKnownNonces.remove(nonce);
    }

    public static boolean isNonceKnown(long nonce) {
        return sKnownNonces.contains(nonce);
    }

    /**
     * Verifies that the data was signed with the given signature, and returns
     * the verified purchases. The data is in JSON format and signed
     * with a private key. The data also contains the {@link BillingConsts.PurchaseState}
     * and product ID of the purchase.
     * @param signedData the signed JSON string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     */
    public static ArrayList<VerifiedPurchase> verifyPurchase(String signedData, String signature) {
        if (signedData == null) {
            return null;
        }
        ArrayList<VerifiedPurchase> purchases;
        JSONObject jObject;
        int numTransactions = 0;
        long nonce;
        boolean verified = false;

        // A null or empty signature skips verification. verified stays false, and PURCHASED
        // entries are dropped below.
        if (!TextUtils.isEmpty(signature)) {
            // An invalid key makes generatePublicKey throw IllegalArgumentException, which leaves
            // this method.
            PublicKey key = generatePublicKey(AndroidUtils.getAM_BASE64_PUBLIC_KEY());
        	verified = verify(key, signedData, signature);
            if (!verified) {
                return null;
            }
        }
        JSONArray jTransactionsArray = null;
        try {
            jObject = new JSONObject(signedData);

   			// A missing nonce reads as 0 and passes only if 0 is a known nonce.
   			nonce = jObject.optLong("nonce");
            // Without "orders" there are no transactions. An empty list is returned and the nonce
            // is removed.
            jTransactionsArray = jObject.optJSONArray("orders");
            if (jTransactionsArray != null) {
                numTransactions = jTransactionsArray.length();
            }
        } catch (JSONException e) {
            return null;
        }
        // A nonce never generated, or already removed, rejects the whole response.
        if (!isNonceKnown(nonce)) {
            return null;
        }

        purchases = new ArrayList<VerifiedPurchase>();
        JSONObject jElement;
        for (int i = 0; i < numTransactions; i++) {
            try {
                jElement = jTransactionsArray.getJSONObject(i);
                // A missing required field throws JSONException, and the whole batch returns null.
                int response = jElement.getInt("purchaseState");
                BillingConsts.PurchaseState purchaseState = BillingConsts.PurchaseState.valueOf(response);
                String productId = jElement.getString("productId");
                // required field, only checked for presence
                jElement.getString("packageName");
                long purchaseTime = jElement.getLong("purchaseTime");
                // orderId defaults to an empty string. notificationId stays null when absent.
                String orderId = jElement.optString("orderId", "");
                String notifyId = null;
                if (jElement.has("notificationId")) {
                    notifyId = jElement.getString("notificationId");
                }
                // If the purchase state is PURCHASED, then we require a
                // verified signature.
                String developerPayload = jElement.optString("developerPayload", null);
                if (purchaseState == BillingConsts.PurchaseState.PURCHASED && !verified) {
                    // A skipped entry does not fail the rest of the batch.
                    continue;
                }
                purchases.add(new VerifiedPurchase(purchaseState.ordinal(), notifyId, productId, orderId, purchaseTime, developerPayload));
            } catch (JSONException e) {
                // One malformed entry discards the batch and leaves the nonce known, so the same
                // nonce can still be accepted.
                return null;
            }
        }
        // The nonce is removed only after every entry parsed.
        removeNonce(nonce);
        return purchases;
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo.
            byte[] decodedKey = Base64.decode(encodedPublicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            // Bad input throws instead of returning null, so callers get an exception.
            throw new IllegalArgumentException(e);
        } catch (Base64DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature from the server matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // Uses the platform default charset, which is UTF-8 on Android. The bytes must match
            // what the signature covers.
            sig.update(signedData.getBytes());
            // A mismatch returns false. Bad Base64 and crypto exceptions also end in false.
            if (!sig.verify(Base64.decode(signature))) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
        } catch (InvalidKeyException e) {
        } catch (SignatureException e) {
        } catch (Base64DecoderException e) {
        }
        return false;
    }
}
