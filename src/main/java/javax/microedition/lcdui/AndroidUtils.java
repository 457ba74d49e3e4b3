package javax.microedition.lcdui;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;

import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.android.AppCtrl;

import java.io.IOException;
import java.util.UUID;

public final class AndroidUtils {

	/** Stands for null in strings written with writeUTF, which rejects null. */
	private static final String NULL_UTF = "\u0000";

	private AndroidUtils() {
	}

	/** "/a/b" and "a/b" name the asset "a/b". */
	static String assetName(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}

	/** null when the asset is absent (or stored compressed). */
	public static AssetFileDescriptor getResourceAsAssetFileDescriptor(String name) {
		try {
			return AppCtrl.context.getAssets().openFd(assetName(name));
		} catch (IOException e) {
			return null;
		}
	}

	/** A random id made on first use and kept in the app's preferences. */
	public static synchronized String getDeviceUniqueString() {
		SharedPreferences p = AppCtrl.context.getSharedPreferences("device", 0);
		String id = p.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			p.edit().putString("id", id).commit();
		}
		return id;
	}

	public static String getAM_BASE64_PUBLIC_KEY() {
		return Utils.getAppProperty("AM_PUBLIC_KEY");
	}

	public static String toNullUTF(String s) {
		return s == null ? NULL_UTF : s;
	}

	public static String fromNullUTF(String s) {
		return NULL_UTF.equals(s) ? null : s;
	}
}
