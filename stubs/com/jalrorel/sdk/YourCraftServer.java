package com.jalrorel.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * STAND-IN of the maker's online service, which cannot be reached from here. It runs in-process
 * and keeps what it is sent in a record store on this device: score tables, synced profiles and
 * achievements, under the profile's name as login. Every answer is read from that store. Async
 * calls are answered on the next update() through the profile's on...Result callbacks, errors too.
 * Switched on by the config keys YC_ENABLED, YC_MODE and YC_FEATURES; when off, every call fails.
 */
public class YourCraftServer {
	private static final String RS_NAME = "ycserver";
	/**
	 * Achievement ids the game uses are 0..39.
	 */
	private static final int ACHIEVEMENTS = 40;
	/**
	 * Async calls waiting for the next update()
	 */
	private static final Vector<Runnable> QUEUE = new Vector<Runnable>();
	/**
	 * "login\ntable" to the score last set
	 */
	private static final Hashtable<String, Integer> SCORES = new Hashtable<String, Integer>();

	public static boolean isEnabled() {
		return "true".equals(Utils.getAppProperty("YC_ENABLED"));
	}

	/**
	 * 0 or 2: scores are shown in the browser, 1: in the game
	 */
	public static int getMode() {
		return Utils.str2int(Utils.getAppProperty("YC_MODE"), 0);
	}

	public static boolean isFeatureSupported(long feature) {
		try {
			return (Long.parseLong(Utils.getAppProperty("YC_FEATURES").trim()) & feature) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getYourCraftLogin(YourCraftProfile ycp) {
		return ycp.getProfileName();
	}

	public static void setScore(YourCraftProfile ycp, String table, int score) {
		SCORES.put(ycp.getProfileName() + "\n" + table, score);
	}

	/**
	 * True when the table holds the score last set, or a better one, for this player.
	 */
	public static boolean isScoreSubmitted(YourCraftProfile ycp, String table) {
		try {
			Vector<Object[]> rows = readTable(load(), table);
			int i = indexOf(rows, login(ycp));
			Integer score = SCORES.get(ycp.getProfileName() + "\n" + table);
			return i >= 0 && (score == null || ((Integer) rows.elementAt(i)[1]) >= score);
		} catch (YourCraftException e) {
			return false;
		}
	}

	/**
	 * Sends the score last set. Returns {score, place, best score, players in the table}.
	 */
	public static int[] submitServerScores(YourCraftProfile ycp, String table) throws YourCraftException {
		String login = login(ycp);
		Integer score = SCORES.get(ycp.getProfileName() + "\n" + table);
		if (score == null)
			throw new YourCraftException("no score set");
		Hashtable<String, byte[]> data = load();
		Vector<Object[]> rows = readTable(data, table);
		int i = indexOf(rows, login);
		int best = score;
		if (i >= 0) {
			best = Math.max(best, (Integer) rows.elementAt(i)[1]);
			rows.removeElementAt(i);
		}
		// the rows stay sorted by score, best first
		int place = 0;
		while (place < rows.size() && (Integer) rows.elementAt(place)[1] >= best)
			place++;
		rows.insertElementAt(new Object[] { login, best }, place);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(rows.size());
			for (int r = 0; r < rows.size(); r++) {
				dos.writeUTF((String) rows.elementAt(r)[0]);
				dos.writeInt((Integer) rows.elementAt(r)[1]);
			}
			data.put("S" + table, bos.toByteArray());
		} catch (Exception e) {
			throw new YourCraftException(e.toString());
		}
		save(data);
		return new int[] { score, place + 1, best, rows.size() };
	}

	/**
	 * Rows {place, name, score, "*" for this player or ""}: the first top rows, and the rows from
	 * above places before the player to below places after. The period is not kept.
	 */
	public static String[][] getServerScores(YourCraftProfile ycp, String table, int period, int top, int above, int below) throws YourCraftException {
		Vector<Object[]> rows = readTable(load(), table);
		int me = indexOf(rows, login(ycp));
		Vector<String[]> result = new Vector<String[]>();
		for (int i = 0; i < rows.size(); i++) {
			if (i < top || (me >= 0 && i >= me - above && i <= me + below))
				result.addElement(new String[] { "" + (i + 1), (String) rows.elementAt(i)[0], "" + rows.elementAt(i)[1], i == me ? "*" : "" });
		}
		String[][] recs = new String[result.size()][];
		result.copyInto(recs);
		return recs;
	}

	public static boolean isAchievementsSynchronized(YourCraftProfile ycp) {
		try {
			byte[] stored = load().get("A" + login(ycp));
			for (int i = 0; i < ACHIEVEMENTS; i++)
				if ((stored != null && stored[i] != 0) != ycp.getAchievement(i))
					return false;
			return true;
		} catch (YourCraftException e) {
			return false;
		}
	}

	/**
	 * Both sides end with every achievement either of them had.
	 */
	public static void syncAchievements(YourCraftProfile ycp) throws YourCraftException {
		mergeAchievements(ycp);
	}

	/**
	 * Merges the copy kept here into the profile, keeps the result, and syncs the achievements.
	 */
	public static void syncToServer(YourCraftProfile ycp) throws YourCraftException {
		String login = login(ycp);
		Hashtable<String, byte[]> data = load();
		byte[] stored = data.get("P" + login);
		try {
			if (stored != null) {
				YourCraftProfile copy = ycp.getClass().newInstance();
				copy.onLoadFromServer(new DataInputStreamEx(new ByteArrayInputStream(stored)), 0);
				ycp.onProfileSynchronization(copy);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStreamEx dos = new DataOutputStreamEx(bos);
			ycp.onSaveToServer(dos);
			dos.flush();
			data.put("P" + login, bos.toByteArray());
		} catch (Exception e) {
			throw new YourCraftException(e.toString());
		}
		save(data);
		mergeAchievements(ycp);
	}

	public static void submitServerScoresAsync(final YourCraftProfile ycp, final String table, final Object userData) {
		QUEUE.addElement(new Runnable() {
			@Override
			public void run() {
				try {
					ycp.onSubmitServerScoresResult(submitServerScores(ycp, table), userData, null);
				} catch (YourCraftException e) {
					ycp.onSubmitServerScoresResult(null, userData, e);
				}
			}
		});
	}

	public static void getServerScoresAsync(final YourCraftProfile ycp, final String table, final int period, final int top, final int above, final int below, final Object userData) {
		QUEUE.addElement(new Runnable() {
			@Override
			public void run() {
				try {
					ycp.onGetServerScoresResult(getServerScores(ycp, table, period, top, above, below), userData, null);
				} catch (YourCraftException e) {
					ycp.onGetServerScoresResult(null, userData, e);
				}
			}
		});
	}

	public static void syncAchievementsAsync(final YourCraftProfile ycp, final Object userData) {
		QUEUE.addElement(new Runnable() {
			@Override
			public void run() {
				try {
					ycp.onSyncAchievementsResult(mergeAchievements(ycp), userData, null);
				} catch (YourCraftException e) {
					ycp.onSyncAchievementsResult(null, userData, e);
				}
			}
		});
	}

	public static void syncToServerAsync(final YourCraftProfile ycp, final Object userData) {
		QUEUE.addElement(new Runnable() {
			@Override
			public void run() {
				try {
					syncToServer(ycp);
					ycp.onSyncToServerResult(userData, null);
				} catch (YourCraftException e) {
					ycp.onSyncToServerResult(userData, e);
				}
			}
		});
	}

	/**
	 * Answers the async calls made before this tick.
	 */
	public static void update() {
		for (int n = QUEUE.size(); n > 0; n--)
			QUEUE.remove(0).run();
	}

	/**
	 * Returns the merged achievements, one byte per id (1 = got).
	 */
	private static byte[] mergeAchievements(YourCraftProfile ycp) throws YourCraftException {
		String login = login(ycp);
		Hashtable<String, byte[]> data = load();
		byte[] merged = data.get("A" + login);
		if (merged == null)
			merged = new byte[ACHIEVEMENTS];
		for (int i = 0; i < ACHIEVEMENTS; i++) {
			if (ycp.getAchievement(i))
				merged[i] = 1;
			else if (merged[i] != 0)
				ycp.addAchievement(i);
		}
		data.put("A" + login, merged);
		save(data);
		return merged;
	}

	private static String login(YourCraftProfile ycp) throws YourCraftException {
		if (!isEnabled())
			throw new YourCraftException("service disabled");
		String login = ycp.getProfileName();
		if (login == null)
			throw new YourCraftException("not logged in");
		return login;
	}

	/**
	 * Rows {name, Integer score}, best first
	 */
	private static Vector<Object[]> readTable(Hashtable<String, byte[]> data, String table) throws YourCraftException {
		Vector<Object[]> rows = new Vector<Object[]>();
		byte[] b = data.get("S" + table);
		if (b != null) {
			try {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
				for (int n = dis.readInt(); n > 0; n--)
					rows.addElement(new Object[] { dis.readUTF(), dis.readInt() });
			} catch (Exception e) {
				throw new YourCraftException(e.toString());
			}
		}
		return rows;
	}

	private static int indexOf(Vector<Object[]> rows, String login) {
		for (int i = 0; i < rows.size(); i++)
			if (rows.elementAt(i)[0].equals(login))
				return i;
		return -1;
	}

	/**
	 * Everything kept: key to bytes. Keys are "S"+table, "P"+login and "A"+login.
	 */
	private static Hashtable<String, byte[]> load() throws YourCraftException {
		Hashtable<String, byte[]> data = new Hashtable<String, byte[]>();
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(RS_NAME, true);
			if (rs.getNumRecords() > 0) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				for (int n = dis.readInt(); n > 0; n--) {
					String key = dis.readUTF();
					byte[] value = new byte[dis.readInt()];
					dis.readFully(value);
					data.put(key, value);
				}
			}
		} catch (Exception e) {
			throw new YourCraftException(e.toString());
		} finally {
			Utils.closeRecordStore(rs);
		}
		return data;
	}

	private static void save(Hashtable<String, byte[]> data) throws YourCraftException {
		RecordStore rs = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(data.size());
			for (Enumeration<String> e = data.keys(); e.hasMoreElements();) {
				String key = e.nextElement();
				byte[] value = data.get(key);
				dos.writeUTF(key);
				dos.writeInt(value.length);
				dos.write(value);
			}
			byte[] buf = bos.toByteArray();
			rs = RecordStore.openRecordStore(RS_NAME, true);
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, buf, 0, buf.length);
			else
				rs.addRecord(buf, 0, buf.length);
		} catch (Exception e) {
			throw new YourCraftException(e.toString());
		} finally {
			Utils.closeRecordStore(rs);
		}
	}
}
