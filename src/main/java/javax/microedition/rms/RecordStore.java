/*
 * Keeps each store's records in memory as byte arrays and rewrites the whole file after each add
 * or set. Open stores are shared through a static table keyed by name, with a count of opens per
 * instance. Static calls lock that table, while record calls lock the instance. The file holds a
 * record count, then each record's length and bytes.
 */
package javax.microedition.rms;

import com.jalrorel.sdk.android.AppCtrl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A record store kept as one file in the app's private files folder, rewritten on every change.
 * Record ids start at 1 (index + 1). Opening an open store returns the same instance; the last
 * close lets the next open read the file again.
 */
public class RecordStore {

	/**
	 * Stores now open, by name; guarded by synchronizing on the table itself.
	 */
	private static final Hashtable<String, RecordStore> open = new Hashtable<String, RecordStore>();

	private final String name;
	private final File file;
	private final Vector<byte[]> records = new Vector<byte[]>();
	/**
	 * Unclosed opens of this instance; at 0 it leaves the table.
	 */
	private int opens;

	private RecordStore(String name) {
		this.name = name;
		file = file(name);
	}

	/** Letters and digits stay, any other character becomes %xxxx, so names cannot collide. */
	private static File file(String name) {
		StringBuffer sb = new StringBuffer("rms_");
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Only ASCII letters and digits pass unchanged; for example "a b" gives "rms_a%0020b".
			if (c < 128 && Character.isLetterOrDigit(c))
				sb.append(c);
			else
				sb.append('%').append(String.format("%04x", (int) c));
		}
		return new File(AppCtrl.context.getFilesDir(), sb.toString());
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		synchronized (open) {
			RecordStore rs = open.get(name);
			if (rs == null) {
				rs = new RecordStore(name);
				// An existing file is read; a missing one is written empty, with count 0, when
				// creation is allowed.
				if (rs.file.exists())
					rs.load();
				else if (createIfNecessary)
					rs.save();
				else
					throw new RecordStoreNotFoundException(name);
				open.put(name, rs);
			}
			// Every open, first or repeated, counts, so each needs its own close.
			rs.opens++;
			return rs;
		}
	}

	/** Deletes the store even while it is open; the next open starts again from record 1. */
	public static void deleteRecordStore(String name) throws RecordStoreException {
		synchronized (open) {
			// Dropping the entry makes the next open build a new instance from the file, or fail
			// if there is none.
			open.remove(name);
			if (!file(name).delete())
				throw new RecordStoreNotFoundException(name);
		}
	}

	public void closeRecordStore() throws RecordStoreException {
		synchronized (open) {
			// The identity check stops an instance left over after delete and reopen from removing
			// the newer one.
			if (--opens == 0 && open.get(name) == this)
				open.remove(name);
		}
	}

	public synchronized int getNumRecords() throws RecordStoreException {
		return records.size();
	}

	public synchronized byte[] getRecord(int recordId) throws RecordStoreException {
		// Returns a copy, so changes by the caller never reach the stored bytes.
		return record(recordId).clone();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		records.addElement(copy(data, offset, numBytes));
		// The new size is the new record's id: the third record gets 3.
		save();
		return records.size();
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreException {
		// Only rejects an id outside 1..size before the replacement.
		record(recordId);
		records.setElementAt(copy(newData, offset, numBytes), recordId - 1);
		save();
	}

	private byte[] record(int recordId) throws RecordStoreException {
		if (recordId < 1 || recordId > records.size())
			throw new RecordStoreException("invalid record id " + recordId);
		return records.elementAt(recordId - 1);
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}

	private void load() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				// Reads in the order save writes: the count, then each length and its bytes.
				for (int n = in.readInt(); n > 0; n--) {
					byte[] b = new byte[in.readInt()];
					in.readFully(b);
					records.addElement(b);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private void save() throws RecordStoreException {
		try {
			// Opening truncates the file before the full list is written again.
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(records.size());
				for (int i = 0; i < records.size(); i++) {
					byte[] b = records.elementAt(i);
					out.writeInt(b.length);
					out.write(b);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}
}
