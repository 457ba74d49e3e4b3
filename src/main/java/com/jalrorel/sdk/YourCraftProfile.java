/*
 * Keeps one player profile's stored state and passes its product and online calls on. save writes
 * DATA_VERSION and then the subclass's onSave output into record 1 of the store named from rmsId.
 * Achievements are kept apart, as a 64-bit mask in record 2: addAchievement writes it for each new
 * achievement and loadAchievements reads it back. Both writes do nothing while rmsId is negative
 * or once deactivated is set. The purchase, score and sync methods hand this profile to
 * MonetizationProvider or YourCraftServer, the URL methods read URL_* application properties, and
 * the protected on* methods are empty or default hooks for subclasses.
 */
package com.jalrorel.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Base of the game's profile. ProfileManager creates, loads and activates the instances; this
 * class stores the achievements itself and hands the game's own data to onSave/onLoad. Products
 * go to MonetizationProvider, online calls to YourCraftServer.
 */
public abstract class YourCraftProfile {
	/** Format of the stored profile data, passed to onLoad. */
	static final int DATA_VERSION = 1;

	String name;
	/**
	 * -1 means no store yet; save and addAchievement skip any negative value.
	 */
	int rmsId = -1;
	/**
	 * Bit n set means achievement n is earned, so the mask covers ids 0..63.
	 */
	long achievements;
	/** Set once onDeactivate has run: the game's fields may be gone, so it is never saved. */
	boolean deactivated;

	public YourCraftProfile() {
	}

	public void save() {
		if (deactivated || rmsId < 0)
			return;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStreamEx dos = new DataOutputStreamEx(bos);
			// The version goes first as a 4-byte int, so the game's data always follows it in the
			// record.
			dos.writeInt(DATA_VERSION);
			onSave(dos);
			dos.flush();
			// Everything is buffered first so the record is written in one call; an exception from
			// onSave or from the write is printed and dropped, so the caller gets no sign of
			// failure.
			Utils.saveRecord(ProfileManager.storeName(rmsId), 1, bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getProfileName() {
		return name;
	}

	/** Stable and never given to another profile; purchases carry it to find their profile. */
	public int getProfileRMSID() {
		return rmsId;
	}

	public boolean getAchievement(int id) {
		// Java uses only the low six bits of a long shift count, so ids above 63 wrap onto 0..63,
		// for example 64 reads bit 0.
		return (achievements & (1L << id)) != 0;
	}

	/** Stored at once, apart from the game's data. */
	public void addAchievement(int id) {
		// An id already earned returns before any write, so a repeat never rewrites the record;
		// the bit is set only when the profile can be stored.
		if (getAchievement(id) || deactivated || rmsId < 0)
			return;
		achievements |= 1L << id;
		byte[] data = new byte[8];
		// Little-endian: a mask of 0x0102 gives data {0x02, 0x01, 0, 0, 0, 0, 0, 0}.
		for (int i = 0; i < 8; i++)
			data[i] = (byte) (achievements >> (i * 8));
		Utils.saveRecord(ProfileManager.storeName(rmsId), 2, data);
	}

	void loadAchievements() {
		// A missing record (null) or a short one leaves the absent high bytes at zero, and bytes
		// past the eighth are ignored.
		byte[] data = Utils.loadRecord(ProfileManager.storeName(rmsId), 2);
		achievements = 0;
		// The & 0xFFL stops sign extension: without it, byte 0x80 would set every bit above it.
		for (int i = 0; data != null && i < data.length && i < 8; i++)
			achievements |= (data[i] & 0xFFL) << (i * 8);
	}

	// products

	public static boolean isBillingSupported() {
		return MonetizationProvider.isBillingSupported();
	}

	public static boolean isProductSupported(int productID) {
		return MonetizationProvider.isProductSupported(productID);
	}

	/** True when a purchase has started; its result comes through onPurchaseStateChanged. */
	public boolean purchaseProduct(int productID) {
		return MonetizationProvider.purchaseProduct(productID, this);
	}

	// online service

	public static boolean isEnabled() {
		return YourCraftServer.isEnabled();
	}

	public static int getMode() {
		return YourCraftServer.getMode();
	}

	public static boolean isFeatureSupported(long feature) {
		return YourCraftServer.isFeatureSupported(feature);
	}

	/**
	 * Each instance method here passes this profile as the first argument, while the static ones
	 * above query the service without a profile.
	 */
	public void setScore(String table, int score) {
		YourCraftServer.setScore(this, table, score);
	}

	public boolean isScoreSubmitted(String table) {
		return YourCraftServer.isScoreSubmitted(this, table);
	}

	public int[] submitServerScores(String table) throws YourCraftException {
		return YourCraftServer.submitServerScores(this, table);
	}

	public void submitServerScoresAsync(String table, Object userData) {
		YourCraftServer.submitServerScoresAsync(this, table, userData);
	}

	public String[][] getServerScores(String table, int period, int top, int above, int below) throws YourCraftException {
		return YourCraftServer.getServerScores(this, table, period, top, above, below);
	}

	public void getServerScoresAsync(String table, int period, int top, int above, int below, Object userData) {
		YourCraftServer.getServerScoresAsync(this, table, period, top, above, below, userData);
	}

	public void syncAchievements() throws YourCraftException {
		YourCraftServer.syncAchievements(this);
	}

	public void syncAchievementsAsync(Object userData) {
		YourCraftServer.syncAchievementsAsync(this, userData);
	}

	public boolean isAchievementsSynchronized() {
		return YourCraftServer.isAchievementsSynchronized(this);
	}

	public void syncToServer() throws YourCraftException {
		YourCraftServer.syncToServer(this);
	}

	public void syncToServerAsync(Object userData) {
		YourCraftServer.syncToServerAsync(this, userData);
	}

	public String getYourCraftLogin() {
		return YourCraftServer.getYourCraftLogin(this);
	}

	// web pages, from the configuration's URL_* entries

	public void openScoresURL(String table, int period, int top, int above, int below) {
		Utils.openBrowser(Utils.getAppProperty("URL_SCORES"));
	}

	public boolean isMoreGamesURLAvailable() {
		// True whenever the property is present, even if its value is empty.
		return Utils.getAppProperty("URL_MORE_GAMES") != null;
	}

	public void openMoreGamesURL() {
		Utils.openBrowser(Utils.getAppProperty("URL_MORE_GAMES"));
	}

	public boolean isSupportURLAvailable() {
		return Utils.getAppProperty("URL_SUPPORT") != null;
	}

	public void openSupportURL() {
		Utils.openBrowser(Utils.getAppProperty("URL_SUPPORT"));
	}

	public void openDiscussionURL() {
		Utils.openBrowser(Utils.getAppProperty("URL_DISCUSSION"));
	}

	public boolean isExternalNetworkURLAvailable(int network) {
		// The key is built from the number: network 2 reads URL_EXT2.
		return Utils.getAppProperty("URL_EXT" + network) != null;
	}

	public void openExternalNetworkURL(int network) {
		Utils.openBrowser(Utils.getAppProperty("URL_EXT" + network));
	}

	// hooks

	protected abstract void onLoad(DataInputStreamEx dis, int fileVersion) throws IOException;

	/**
	 * Its bytes follow the version int in record 1, and an IOException thrown here aborts the
	 * whole save.
	 */
	protected abstract void onSave(DataOutputStreamEx dos) throws IOException;

	protected void onActivate() {
	}

	protected void onDeactivate() {
	}

	protected void onLoadFromServer(DataInputStreamEx dis, int fileVersion) throws IOException {
	}

	protected void onSaveToServer(DataOutputStreamEx dos) throws IOException {
	}

	protected void onProfileSynchronization(YourCraftProfile p) {
	}

	protected void onReceiveBonuses(Hashtable bonuses) {
	}

	/**
	 * By default every product type is accepted.
	 */
	protected boolean canApplyProduct(int productType) {
		return true;
	}

	protected void onPurchaseStateChanged(int productType, int amount, int purchaseState, int freeAmount) {
	}

	protected void onEarnStateChanged(int productType, int amount, int earnState, int paidAmount) {
	}

	protected void onDemoDialog(String promo_descr, String region, String purch, String msg, String yes) {
	}

	protected void onAuthorizationFormResult(Object userData, YourCraftException error) {
	}

	protected void onSyncAchievementsResult(byte[] achievements, Object userData, YourCraftException error) {
	}

	protected void onSyncToServerResult(Object userData, YourCraftException error) {
	}

	protected void onSubmitServerScoresResult(int[] scoreInfo, Object userData, YourCraftException error) {
	}

	protected void onGetServerScoresResult(String[][] recs, Object userData, YourCraftException error) {
	}
}
