package com.jalrorel.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * The game's profiles. An index is a slot that keeps its number while the profile lives; a
 * deleted profile leaves its slot empty for the next new one. The list of names and ids is in the
 * record store "ycprofiles", each profile's data in "ycprofile" + its RMS id. One profile is
 * loaded at a time: the active one.
 */
public class ProfileManager {
	private static final String INDEX_STORE = "ycprofiles";

	private static Class profileClass;
	/** Per slot: the name, or null for an empty slot. */
	private static Vector names = new Vector();
	/** Per slot: the profile's RMS id, an Integer. */
	private static Vector ids = new Vector();
	private static int nextId;
	private static YourCraftProfile active;
	private static int activeIndex = -1;

	static String storeName(int rmsId) {
		return "ycprofile" + rmsId;
	}

	/** Reads the list of profiles; none is active yet. */
	static void init(Class cls) {
		profileClass = cls;
		active = null;
		activeIndex = -1;
		names = new Vector();
		ids = new Vector();
		nextId = 0;
		byte[] data = Utils.loadRecord(INDEX_STORE, 1);
		if (data == null)
			return;
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			nextId = dis.readInt();
			int n = dis.readInt();
			for (int i = 0; i < n; i++) {
				boolean used = dis.readBoolean();
				names.addElement(used ? dis.readUTF() : null);
				ids.addElement(new Integer(used ? dis.readInt() : -1));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void saveIndex() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(nextId);
			dos.writeInt(names.size());
			for (int i = 0; i < names.size(); i++) {
				String name = (String) names.elementAt(i);
				dos.writeBoolean(name != null);
				if (name != null) {
					dos.writeUTF(name);
					dos.writeInt(((Integer) ids.elementAt(i)).intValue());
				}
			}
			Utils.saveRecord(INDEX_STORE, 1, bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean exists(int index) {
		return index >= 0 && index < names.size() && names.elementAt(index) != null;
	}

	public static YourCraftProfile getActiveProfile() {
		return active;
	}

	public static int getActiveProfileIndex() {
		return activeIndex;
	}

	public static int getProfileQty() {
		int n = 0;
		for (int i = 0; i < names.size(); i++) {
			if (names.elementAt(i) != null)
				n++;
		}
		return n;
	}

	/** The names in slot order. */
	public static String[] getProfileNames() {
		String[] result = new String[getProfileQty()];
		int n = 0;
		for (int i = 0; i < names.size(); i++) {
			if (names.elementAt(i) != null)
				result[n++] = (String) names.elementAt(i);
		}
		return result;
	}

	public static String getNameByIndex(int index) {
		return exists(index) ? (String) names.elementAt(index) : null;
	}

	public static int getIndexByName(String name) {
		return name == null ? -1 : names.indexOf(name);
	}

	public static boolean nameExists(String name) {
		return getIndexByName(name) >= 0;
	}

	/** Creates, stores and activates a profile with the class given to HCLib.init. */
	public static void newProfile(String name) {
		if (profileClass == null)
			return;
		int slot = names.indexOf(null);
		if (slot < 0) {
			slot = names.size();
			names.addElement(null);
			ids.addElement(null);
		}
		names.setElementAt(name, slot);
		ids.setElementAt(new Integer(nextId++), slot);
		saveIndex();
		activate(slot, false);
	}

	public static void renameActiveProfile(String name) {
		if (active == null)
			return;
		names.setElementAt(name, activeIndex);
		active.name = name;
		saveIndex();
	}

	/**
	 * Saves and deactivates the active profile, then loads and activates the one at index, which
	 * may be the same. A missing index falls back to the first profile, or to a new one.
	 */
	public static void activateProfile(int index) {
		if (profileClass == null)
			return;
		if (!exists(index)) {
			for (index = 0; index < names.size() && !exists(index); index++)
				;
			if (!exists(index)) {
				newProfile("");
				return;
			}
		}
		activate(index, true);
	}

	private static void activate(int slot, boolean load) {
		YourCraftProfile p;
		try {
			p = (YourCraftProfile) profileClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (active != null) {
			active.save();
			active.onDeactivate();
			active.deactivated = true;
		}
		p.name = (String) names.elementAt(slot);
		p.rmsId = ((Integer) ids.elementAt(slot)).intValue();
		p.loadAchievements();
		byte[] data = load ? Utils.loadRecord(storeName(p.rmsId), 1) : null;
		if (data != null && data.length > 0) {
			try {
				DataInputStreamEx dis = new DataInputStreamEx(new ByteArrayInputStream(data));
				p.onLoad(dis, dis.readInt());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		active = p;
		activeIndex = slot;
		p.onActivate();
		if (!load)
			p.save();
	}

	/** Deletes the active profile's data and name; no profile is active until the next activate. */
	public static void deleteActiveProfile() {
		if (active == null)
			return;
		active.onDeactivate();
		active.deactivated = true;
		try {
			RecordStore.deleteRecordStore(storeName(active.rmsId));
		} catch (Exception e) {
		}
		names.setElementAt(null, activeIndex);
		ids.setElementAt(new Integer(-1), activeIndex);
		saveIndex();
		active = null;
	}

	/** Activates the nearest profile before the active (or just deleted) slot; -1 when none. */
	public static int activatePrev() {
		for (int i = activeIndex - 1; i >= 0; i--) {
			if (exists(i)) {
				activate(i, true);
				return i;
			}
		}
		return -1;
	}

	/** Activates the nearest profile after the active (or just deleted) slot; -1 when none. */
	public static int activateNext() {
		for (int i = activeIndex + 1; i < names.size(); i++) {
			if (exists(i)) {
				activate(i, true);
				return i;
			}
		}
		return -1;
	}
}
