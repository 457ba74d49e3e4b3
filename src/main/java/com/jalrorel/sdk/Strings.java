package com.jalrorel.sdk;

/**
 * The SDK's texts and settings, all read from the app's configuration, and its list of
 * localizations.
 */
public class Strings {
	public static final String TXT_BILLING_TYPE_ANDROID_MARKET = "TXT_BILLING_TYPE_ANDROID_MARKET";
	public static final String TXT_ERROR = "TXT_ERROR";

	/** The value, or null; lang_list defaults to the short codes joined by ','. */
	public static String getProperty(String key) {
		String value = Utils.getAppProperty(key);
		if (value == null && "lang_list".equals(key)) {
			String[] locs = getLocalizationsShort();
			value = locs[0];
			for (int i = 1; i < locs.length; i++)
				value += "," + locs[i];
		}
		return value;
	}

	public static int getProperty(String key, int def) {
		return Utils.str2int(Utils.getAppProperty(key), def);
	}

	public static boolean getProperty(String key, boolean def) {
		String value = Utils.getAppProperty(key);
		return value == null ? def : "true".equalsIgnoreCase(value.trim());
	}

	/**
	 * Tells the SDK the language the game shows (index into getLocalizationsShort(), -1 for the
	 * default). The SDK's own texts come in the configuration's one language, so nothing changes.
	 */
	public static void activateLocalization(int index) {
	}

	/** Two-letter codes, LOCS_SHORT; only the app's language when none are configured. */
	public static String[] getLocalizationsShort() {
		String value = Utils.getAppProperty("LOCS_SHORT");
		return value == null ? new String[] {HCLib.getAppLangID()} : Utils.splitString(value, ',');
	}

	/** Names of the same localizations, LOCS_FULL; the short codes when none are configured. */
	public static String[] getLocalizationsFull() {
		String value = Utils.getAppProperty("LOCS_FULL");
		return value == null ? getLocalizationsShort() : Utils.splitString(value, ',');
	}

	public static boolean isMultilang() {
		return getLocalizationsShort().length > 1;
	}

	public static boolean isUseSystemFont() {
		return false;
	}
}
