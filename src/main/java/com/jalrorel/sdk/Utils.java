package com.jalrorel.sdk;

import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;

import com.jalrorel.sdk.android.AppCtrl;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class Utils {
	private static final Random random = new Random();
	/** The app's configuration, asset dnach: one "KEY: value" a line. Null until read. */
	static Hashtable config;

	/** Inclusive at both ends, in either order. */
	public static int getRandomInt(int min, int max) {
		if (min > max) {
			int t = min;
			min = max;
			max = t;
		}
		return min + random.nextInt(max - min + 1);
	}

	/** "/a/b" and "a/b" are both the asset "a/b"; null when it is absent. */
	public static InputStream getResourceAsStream(String path) {
		if (AppCtrl.context == null || path == null)
			return null;
		if (path.startsWith("/"))
			path = path.substring(1);
		try {
			return AppCtrl.context.getAssets().open(path);
		} catch (IOException e) {
			return null;
		}
	}

	public static String getAppProperty(String key) {
		if (config == null) {
			if (AppCtrl.context == null)
				return null;
			Hashtable table = new Hashtable();
			DataInputStreamEx dis = new DataInputStreamEx(getResourceAsStream("/dnach"));
			try {
				String line;
				while ((line = dis.readLineToEnd()) != null) {
					int i = line.indexOf(':');
					if (i > 0)
						table.put(line.substring(0, i), i + 2 <= line.length() ? line.substring(i + 2) : "");
				}
			} catch (IOException e) {
			}
			closeInputStream(dis);
			config = table;
		}
		return (String) config.get(key);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public static void gc() {
		System.gc();
	}

	/** Silent, also for null and for a stream that wraps null. */
	public static void closeInputStream(InputStream is) {
		try {
			if (is != null)
				is.close();
		} catch (Exception e) {
		}
	}

	public static void closeOutputStream(OutputStream os) {
		try {
			if (os != null)
				os.close();
		} catch (Exception e) {
		}
	}

	public static void closeRecordStore(RecordStore rs) {
		try {
			if (rs != null)
				rs.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/** Splits at every delimiter and keeps every token, empty ones included: n delimiters give n + 1 tokens. */
	public static String[] splitString(String s, char delimiter) {
		Vector parts = new Vector();
		int start = 0;
		int i;
		while ((i = s.indexOf(delimiter, start)) >= 0) {
			parts.addElement(s.substring(start, i));
			start = i + 1;
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	public static int str2int(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** Lowercase hex MD5 of the string's UTF-8 bytes. */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++)
				sb.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1));
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Decodes modified UTF-8 bytes as DataInput.readUTF does. withLength: the bytes start with the
	 * two-byte length that writeUTF puts first.
	 */
	public static String utfBytes2String(byte[] bytes, boolean withLength) {
		try {
			byte[] data = bytes;
			if (!withLength) {
				data = new byte[bytes.length + 2];
				data[0] = (byte) (bytes.length >> 8);
				data[1] = (byte) bytes.length;
				System.arraycopy(bytes, 0, data, 2, bytes.length);
			}
			return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
		} catch (IOException e) {
			return null;
		}
	}

	public static void openBrowser(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppCtrl.context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/** True when the message was handed to the device for sending. */
	public static boolean sendSMS(String number, String text) {
		try {
			SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Analytics event: only logged on the device. */
	public static void track(String page) {
		Log.d("track", page);
	}

	/** Record id of the store, or null when the store or the record is absent. */
	static byte[] loadRecord(String store, int id) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(store, false);
			return rs.getNumRecords() >= id ? rs.getRecord(id) : null;
		} catch (RecordStoreNotFoundException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeRecordStore(rs);
		}
	}

	static void saveRecord(String store, int id, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(store, true);
			while (rs.getNumRecords() < id)
				rs.addRecord(new byte[0], 0, 0);
			rs.setRecord(id, data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeRecordStore(rs);
		}
	}
}
