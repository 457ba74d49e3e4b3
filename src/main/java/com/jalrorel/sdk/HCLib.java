package com.jalrorel.sdk;

import android.Manifest;
import android.content.pm.PackageManager;

import com.jalrorel.sdk.android.AppCtrl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The SDK's entry points: start-up, global properties, the app's identity and the SDK's own modal
 * screen, which is the end of the trial in a demo build. Every member is harmless before init.
 */
public class HCLib {
	private static final String GLOBAL_STORE = "ycglobal";
	/** Holds a record once the full version has been bought. */
	private static final String FULL_STORE = "ycfull";
	private static final int KEY_LEFT_SOFT = -6;
	private static final int KEY_RIGHT_SOFT = -7;
	private static final int KEY_BACK = 0xFFFF0;
	private static final int CHOICE_NONE = 0;
	private static final int CHOICE_BUY = 1;
	private static final int CHOICE_EXIT = 2;

	private static boolean initialized;
	private static int width;
	private static int height;
	/** String, Integer or Boolean per key. */
	private static Hashtable globals = new Hashtable();
	private static boolean firstAppLaunch;
	/** Whether the full-version record has been looked up, and what was found. */
	private static boolean fullChecked;
	private static boolean fullVersion;
	/** The demo-end screen is up: the game is frozen and not painted. */
	private static boolean demoScreen;
	/**
	 * Set by a key or a tap on the demo-end screen, carried out on the game thread in update().
	 * Exit runs the game's teardown, which in a demo leaves ending the app to destroy().
	 */
	private static volatile int demoChoice = CHOICE_NONE;

	public static void init(int w, int h, Object a, boolean b, int frameTime, int c, int d, Class profileClass) {
		init(w, h, a, b, frameTime, c, d, profileClass, null);
	}

	/**
	 * Reads everything back from storage, as at each start: the global properties, the profiles
	 * (none active until the game activates one) and the full-version record.
	 */
	public static void init(int w, int h, Object a, boolean b, int frameTime, int c, int d, Class profileClass, Object e) {
		width = w;
		height = h;
		loadGlobalProperties();
		ProfileManager.init(profileClass);
		fullChecked = false;
		demoScreen = false;
		demoChoice = CHOICE_NONE;
		MonetizationProvider.init();
		initialized = true;
	}

	public static void setDelay(int min, int max) {
	}

	public static void setDebugDefenceEnabled(boolean enabled) {
	}

	public static boolean isDefUp() {
		return false;
	}

	public static void ready() {
	}

	/** 1: Android. */
	public static byte getPlatform() {
		return 1;
	}

	public static String getAppVersion() {
		return Utils.getAppProperty("VERSION");
	}

	public static String getProviderID() {
		return Utils.getAppProperty("PROVIDER");
	}

	/** The configured LANG, else the device's language. */
	public static String getAppLangID() {
		String lang = Utils.getAppProperty("LANG");
		return lang != null ? lang : Locale.getDefault().getLanguage();
	}

	public static boolean isSMSEnabled() {
		return AppCtrl.context != null
				&& AppCtrl.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	public static boolean isInternetEnabled() {
		return AppCtrl.context != null
				&& AppCtrl.context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isFirstAppLaunch() {
		return firstAppLaunch;
	}

	// global properties

	public static String getGlobalProperty(String key, String def) {
		Object value = globals.get(key);
		return value instanceof String ? (String) value : def;
	}

	public static int getGlobalProperty(String key, int def) {
		Object value = globals.get(key);
		return value instanceof Integer ? ((Integer) value).intValue() : def;
	}

	public static boolean getGlobalProperty(String key, boolean def) {
		Object value = globals.get(key);
		return value instanceof Boolean ? ((Boolean) value).booleanValue() : def;
	}

	public static void setGlobalProperty(String key, String value) {
		if (value == null)
			globals.remove(key);
		else
			globals.put(key, value);
	}

	public static void setGlobalProperty(String key, int value) {
		globals.put(key, new Integer(value));
	}

	public static void setGlobalProperty(String key, boolean value) {
		globals.put(key, Boolean.valueOf(value));
	}

	public static void saveGlobalProperties() {
		if (!initialized)
			return;
		writeGlobalProperties();
	}

	private static void writeGlobalProperties() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(globals.size());
			for (Enumeration keys = globals.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				Object value = globals.get(key);
				dos.writeUTF(key);
				if (value instanceof Integer) {
					dos.writeByte(1);
					dos.writeInt(((Integer) value).intValue());
				} else if (value instanceof Boolean) {
					dos.writeByte(2);
					dos.writeBoolean(((Boolean) value).booleanValue());
				} else {
					dos.writeByte(0);
					dos.writeUTF((String) value);
				}
			}
			Utils.saveRecord(GLOBAL_STORE, 1, bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** No stored properties means this is the app's first run; the store is made at once. */
	private static void loadGlobalProperties() {
		globals = new Hashtable();
		byte[] data = Utils.loadRecord(GLOBAL_STORE, 1);
		firstAppLaunch = data == null;
		if (data == null) {
			writeGlobalProperties();
			return;
		}
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			int n = dis.readInt();
			for (int i = 0; i < n; i++) {
				String key = dis.readUTF();
				int type = dis.readByte();
				if (type == 1)
					globals.put(key, new Integer(dis.readInt()));
				else if (type == 2)
					globals.put(key, Boolean.valueOf(dis.readBoolean()));
				else
					globals.put(key, dis.readUTF());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// the trial

	/**
	 * A demo build is one whose configuration names a demo product (AMPRDCTS_DMO). It stays a demo
	 * until a verified purchase of that product is recorded by fullVersionPurchased.
	 */
	public static boolean isDemoVersion() {
		if (Utils.getAppProperty("AMPRDCTS_DMO") == null)
			return false;
		if (!fullChecked) {
			fullVersion = Utils.loadRecord(FULL_STORE, 1) != null;
			fullChecked = true;
		}
		return !fullVersion;
	}

	/** Called by MonetizationProfile only, for a verified purchase of the demo product. */
	static void fullVersionPurchased() {
		Utils.saveRecord(FULL_STORE, 1, new byte[] {1});
		fullVersion = true;
		fullChecked = true;
		demoScreen = false;
	}

	/**
	 * In a demo, raises the demo-end screen: play stops until the full version is bought, or the
	 * player leaves. Nothing in a full build; calling it again while it is up changes nothing.
	 */
	public static void demoEnd() {
		if (!isDemoVersion() || demoScreen)
			return;
		demoChoice = CHOICE_NONE;
		demoScreen = true;
	}

	/** Runs the SDK's work of a game tick; true while its screen is up and the game must wait. */
	public static boolean update() {
		if (!initialized)
			return false;
		MonetizationProfile.update();
		YourCraftServer.update();
		int choice = demoChoice;
		demoChoice = CHOICE_NONE;
		if (demoScreen && choice == CHOICE_BUY)
			MonetizationProvider.purchaseProduct(MonetizationProvider.PRODUCT_FULL_VERSION, ProfileManager.getActiveProfile());
		else if (demoScreen && choice == CHOICE_EXIT && HCMIDlet.instance != null)
			HCMIDlet.instance.destroyApp(true);
		return demoScreen;
	}

	public static boolean isScreenBlocked() {
		return demoScreen;
	}

	/** Paints the demo-end screen over the whole canvas: its text, Buy on the left, Exit on the right. */
	public static void draw(Graphics g) {
		if (!demoScreen)
			return;
		Font font = Font.getDefaultFont();
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFF);
		String[] words = Utils.splitString(Strings.getProperty("TXT_DEMO_END"), ' ');
		int y = height / 3;
		String line = words[0];
		for (int i = 1; i <= words.length; i++) {
			if (i == words.length || font.stringWidth(line + " " + words[i]) > width - 8) {
				g.drawString(line, width / 2, y, Graphics.HCENTER | Graphics.TOP);
				y += font.getHeight();
				line = i < words.length ? words[i] : "";
			} else {
				line += " " + words[i];
			}
		}
		g.drawString(Strings.getProperty("TXT_BUY"), 4, height - 4, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString(Strings.getProperty("TXT_EXIT"), width - 4, height - 4, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/** type 0 press, 1 release; true when the SDK's screen took the key. */
	public static boolean keyEvent(int type, int key) {
		if (!demoScreen)
			return false;
		if (type == 0 && key == KEY_LEFT_SOFT)
			demoChoice = CHOICE_BUY;
		else if (type == 0 && (key == KEY_RIGHT_SOFT || key == KEY_BACK))
			demoChoice = CHOICE_EXIT;
		return true;
	}

	/** type 0 press, 1 release, 2 drag; true when the SDK's screen took the pointer. */
	public static boolean pointerEvent(int type, int x, int y) {
		if (!demoScreen)
			return false;
		if (type == 0)
			demoChoice = x < width / 2 ? CHOICE_BUY : CHOICE_EXIT;
		return true;
	}

	/** Teardown: billing, then the global properties and the active profile are saved. A demo ends the app here. */
	public static void destroy() {
		if (initialized) {
			MonetizationProvider.destroy();
			saveGlobalProperties();
			if (ProfileManager.getActiveProfile() != null)
				ProfileManager.getActiveProfile().save();
		}
		if (isDemoVersion() && HCMIDlet.instance != null)
			HCMIDlet.instance.notifyDestroyed();
	}
}
