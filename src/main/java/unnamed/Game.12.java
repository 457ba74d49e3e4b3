package unnamed;

import com.jalrorel.sdk.DataInputStreamEx;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ProfileManager;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.YourCraftProfile;
import java.io.IOException;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class Game implements Const, CommandListener {
	public static boolean A501;
	public static boolean NEALL;
	public static boolean NokiaN8 = false;
	public static int SOFT_H;
	public static byte appPlatform = 0;

	public static boolean volumeOn = false;
	public static byte vibraOn = 1;

	public static byte lastMusic = -1;
	public static boolean needMusicOn = false;

	public static boolean noPlaySound12 = false;

	static boolean paused = false;

	// скипаю 5 тиков до запуска звука.
	static int TickBeforeSound = 0;
	
	public boolean startMusic = false;	

	private static boolean puskSound = false;
	
	public static SoundManager soundManager;
	
  
	public static void playSound(int soundId) {
		// On A501 every throttle below is skipped, and only volume and a non-negative id are
		// checked.
		if (A501) {
			if (volumeOn && soundId >= 0) {
				soundManager.play(soundId, 1);
				lastSound = soundId;
				soundTime = System.currentTimeMillis();
			}
			return;
		}

		// A sound is dropped for 500 ms after sound 14 or 15, for 500 ms after sound 25 when 25
		// repeats, and for 1600 ms after sound 17 on level 24. Sound 19 is dropped while
		// noPlaySound12 is set. soundTime moves only when something plays, so a dropped sound does
		// not extend the window.
		if (volumeOn && !onlyMusic &&
			!(
				( lastSound == 15 | lastSound == 14) && 
				System.currentTimeMillis() - soundTime < 500
			) &&
			!(soundId == 19 && noPlaySound12) &&
			!
			(
				lastSound == 25 && soundId == lastSound &&
				System.currentTimeMillis() - soundTime < 500
			) &&
			!
			(
				currentLevel == 24 && lastSound == 17 &&
				System.currentTimeMillis() - soundTime < 1600
			)
			) {
			if (bonus_pickup_1raz &&
				lastSound == 2 &&
				soundId == lastSound &&
				System.currentTimeMillis() - soundTime < 500) {
				// don't repeat frequently
				return;
			}
			soundManager.play(soundId, 1);
			lastSound = soundId;
			soundTime = System.currentTimeMillis();
		}
	}

	public static void playSoundKakMusic(int soundId, int loop) {
		if (volumeOn && !onlyMusic && !NokiaN8) {
			soundManager.play(soundId, loop);
		}
	}

	public static void playMusic(byte musicId, int loopCount) {
		if (volumeOn) {
			// The previous track is stopped only when it differs, so asking for the playing track
			// again just calls play once more. NEALL stops every sound instead of one id.
			if (lastMusic >= 0 && lastMusic != musicId) {
				if (NEALL) {
					soundManager.stop();
				} else {
					soundManager.stop(lastMusic);
				}
			}
			// While paused the track is not started, but lastMusic and needMusicOn are still
			// updated so it can be resumed.
			if (!paused) {
				soundManager.play(musicId, loopCount);
			}
			needMusicOn = loopCount == -1;
		}

		// only looped music is remembered
		lastMusic = loopCount == -1 ? musicId : -1;
	}

	public void start() {
		paused = false;
		TickBeforeSound = 5;
		startMusic = true;
	}

	public static void stopMusic(byte musicId) {
		if (musicId < 0) {
			return;
		}

		if (NEALL) {
			soundManager.stop();
		} else {
			soundManager.stop(musicId);
		}
		lastMusic = -1;
		needMusicOn = false;
	}

	public static void gameMusic() {
		// Music is chosen only when multiSound or onlyMusic is set. A minigame takes priority over
		// the level. Any other backLevelAnimation leaves the current music as it is.
		if (!(multiSound || onlyMusic)) {
			return;
		}

		if (playingMinigame) {
			playMusic((byte) 37, -1);
		} else if (currentLevel == 15) {
			playMusic((byte) 38, -1);
		} else {
			switch (Animation.backLevelAnimation) {
				case 1:
				case 4:
					playMusic((byte) 38, -1);
					break;

				case 16:
					playMusic((byte) 36, -1);
					break;

				case 2:
					playMusic((byte) 34, -1);
					break;

				case 3:
					playMusic((byte) 35, -1);
					break;
			}
		}
	}


	private static void loadCommon() {
		currentProfileInd =
				HCLib.getGlobalProperty("currentProfileInd", currentProfileInd);

		if (currentProfileInd != -1) {

			// Reset first so any slot not read back keeps its default.
			resetScores();

			String recordsString = HCLib.getGlobalProperty("scores", null);
			if (recordsString != null) {
				String[] tmp = Utils.splitString(recordsString, '|');
				// This expects at least 10 "name:score" entries. saveCommon writes exactly 10,
				// each ending in '|'.
				for (int i = 0; i < 10; i++) {
					String[] tmp2 = Utils.splitString(tmp[i], ':');
					names[i] = tmp2[0];
					scores[i] = Integer.parseInt(tmp2[1]);
				}
			}

			nameEntered = HCLib.getGlobalProperty("nameEntered", false);
			vibraOn = (byte) HCLib.getGlobalProperty("vibraOn", 0);
			SoundManager.VibraIsOn = vibraOn == 1;

			fullGraph = HCLib.getGlobalProperty("fullGraph", false);

			// The profile must be active before Profile.active is read on the next line.
			ProfileManager.activateProfile(currentProfileInd);
			Main.curLangIdx = Profile.active.curLangIdx;
			gamerName = ProfileManager.getNameByIndex(currentProfileInd);
		} else {
			InitCommon();
		}
	}

	private static void InitCommon() {
		resetScores();

		nameEntered = false;

		ProfileManager.newProfile(gamerName);

		currentProfileInd = ProfileManager.getActiveProfileIndex();

		// Saving at once makes currentProfileInd != -1, so the next loadCommon takes the load
		// branch.
		saveCommon();
	}

	public static void saveCommon() {
		HCLib.setGlobalProperty("currentProfileInd", currentProfileInd);

		String recordsString = "";
		for (int i = 0; i < 10; i++) {
			recordsString += names[i] + ":" + scores[i] + "|";
		}

		HCLib.setGlobalProperty("scores", recordsString);
		HCLib.setGlobalProperty("nameEntered", nameEntered);
		HCLib.setGlobalProperty("vibraOn", vibraOn);

		HCLib.setGlobalProperty("fullGraph", fullGraph);

		HCLib.saveGlobalProperties();
	}

	private static void deleteProfile(int slot) {
		// The last remaining profile is never deleted.
		if (ProfileManager.getProfileQty() < 2) {
			return;
		}

		ProfileManager.activateProfile(slot);
		ProfileManager.deleteActiveProfile();

		// Falls back to the next profile when the deleted one had no previous.
		if (ProfileManager.activatePrev() == -1) {
			ProfileManager.activateNext();
		}

		currentProfileInd = ProfileManager.getActiveProfileIndex();
		gamerName = Profile.active.getProfileName();

		if (Main.curLangIdx != Profile.active.curLangIdx
				&& Main.curLangIdx != -1 && Main.biliVinitMultiLang) {
			Main.curLangIdx = Profile.active.curLangIdx;
			loadStrings(1);
		}

		saveCommon();
	}

	// Dialog...
	public static void setStateDefAbout(String text0, String text1, String text2, String
		  text3, String text4) {
		defAbout = true;
		defAboutLeft = false;
		defTxt = new String[4];
		defTxt[0] = text1;
		defTxt[1] = text2;
		defTxt[2] = text3;
		defTxt[3] = text4;
		// The left layout is used only when both text2 and text3 are present.
		if (text2 != null && text3 != null) {
			defAboutLeft = true;
		}
		
		supportEnabled = false;

		String str = text1 == null ? StringManager.getProperty("ABOUTTEXT") : text1;
		setWindow(0, 0, ScreenCanvas.width, ScreenCanvas.height - SOFT_H);
		// In the demo version the version string gets a leading ".".
		setWindowDialog(dialog2, PackFont.format(str, new Object[]{(HCLib.isDemoVersion() ? "." : "") + Main.version + '.'}));

		state = 4;
	}

	private static void resetScores() {
		names = new String[10];
		scores = new int[10];
		places = new int[10];
		for (int i = 0; i < 10; i++) {
			names[i] = "EMPTY";
			places[i] = i + 1;
			scores[i] = 0;
		}
	}

	public static void addRecord(String name, int score) {
		// Zero scores never enter the table.
		if (score == 0) {
			return;
		}

		int index = -1;
		for (int i = 0; i < scores.length; i++) {
			if (names[i].equals(name)) {
				index = i;
				break;
			}
		}

		if (index > -1) {
			// A known name keeps its best score. A lower score changes nothing.
			if (scores[index] > score) {
				return;
			}
			scores[index] = score;
		} else {
			// A new name enters only by replacing the last entry, and only if its score is at
			// least that entry's score. A tie therefore pushes the older entry out.
			if (scores[scores.length - 1] > score) {
				return;
			}
			names[names.length - 1] = name;
			scores[scores.length - 1] = score;
		}

		// sort records by score, highest first
		for (int i = 0; i < scores.length - 1; i++) {
			for (int j = i + 1; j < scores.length; j++) {
				if (scores[j] > scores[i]) {
					int tmpScore = scores[i];
					String tmpName = names[i];
					scores[i] = scores[j];
					names[i] = names[j];
					scores[j] = tmpScore;
					names[j] = tmpName;
				}
			}
		}
	}

	private static void localMoneySub(int amount) {
		// Bought money is spent first. If it would reach zero or below, the rest comes from
		// localMoney. For example, buy=30 and amount=50 give localMoney -20 and buy 0, while
		// buy=80 gives buy 30.
		if (Profile.active.localMoneyBuy.get() - amount > 0) {
			Profile.active.localMoneyBuy.sub(amount);
		} else {
			Profile.active.localMoney.sub(amount - Profile.active.localMoneyBuy.get());
			Profile.active.localMoneyBuy.set(0);
		}
	}

	// Scores...
	private static int currentProfileInd = -1;

	private static String[] names;
	private static int[] scores;
	private static int[] places;
	private static boolean nameEntered;

	private static boolean defAbout = false;
	private static boolean defAboutLeft = false;
	private static String[] defTxt;

	public static boolean fullGraph = false;

	public static Dialog dialog2;
	
	public static void vibrateIfStylus() {
	}

	private void vmestoSOUND_Q() {
		volumeOn = HCLib.getGlobalProperty("volumeOn", true);

		// The sound-off path sets the icon frame as well. Only the sound-on path sets puskSound.
		if (!volumeOn) {
			if (appPlatform == 1 && HCLib.isFirstAppLaunch()) {
				toHybridFullChangeQ();
			} else {
				setMenuMain();
				IconMenu.setFrameId(4 - onlineButtonNotExist, 1, 19);
				IconMenu.setSelector(2);

				state = 1;
			}
		} else {
			if (volumeOn) {
				if (appPlatform == 1 && HCLib.isFirstAppLaunch()) {
					toHybridFullChangeQ();
				} else {
					setMenuMain();
					IconMenu.setSelector(2);
					
					state = 1;
				}
				puskSound = true;
			}
		}
	}

	private static int lastSound = -1;
	private static long soundTime;
	private static boolean onlyMusic;

	private static boolean orangeECAP;
	public static boolean playingMinigame;

	public static String gamerName;

	private static boolean multiSound;
	private static boolean bonus_pickup_1raz = false;

	public static int onlineButtonNotExist;
	public static int indexSCR = -1;
	public static String fontPath = "", otherPath = "";
	public static String orangePath = "";
	public static int typeJst;
	
	public static int currentLevel;
	public static int state = -1;	
	
	public static int iLastSizeChangingW;
	public static int iLastSizeChangingH;
	
	public static void getRealPath(int iWidth, int iHeight) 
	{
		String s, sScreenSizes = "";
		DataInputStreamEx ds = new DataInputStreamEx(Utils.getResourceAsStream("/dnach"));
		
		s = "";
		while(s != null)
		{
			try 
			{				
				s = ds.readLineToEnd();
				
				if(s != null)
				{
					if(s.startsWith("SCRNNDXS"))
					{
						int ind = s.indexOf(":");
						// Takes the text after the colon and one following character, so the line
						// is expected as "SCRNNDXS: <list>".
						sScreenSizes = s.substring( ind + 2 );
						break;
					}
				}
			}
			catch (IOException e) 
			{
				System.out.println("!!! dnach Error");
				e.printStackTrace();
			}
		}		
		
		Utils.closeInputStream(ds);		
		
		String[] aScreenSizes = null;
		
		if(sScreenSizes.length() > 0)
		{
			aScreenSizes = Utils.splitString(sScreenSizes, ',');
		}	
		
		typeJst = StringManager.getProperty("JSTK", 0);
		
		if(aScreenSizes != null)
		{
			indexSCR = aScreenSizes.length - 1;
			// pick the first listed screen size that fits the given dimensions
			int[][] aScreenMap = new int[aScreenSizes.length][2];
			for(int i=0;i<aScreenSizes.length;i++)
			{
				int ind = aScreenSizes[i].indexOf("x");				
				aScreenMap[i][0] = Integer.parseInt(aScreenSizes[i].substring(0, ind) );
				aScreenMap[i][1] = Integer.parseInt(aScreenSizes[i].substring(ind+1, aScreenSizes[i].length()) );
				
				if(iHeight <= (int)aScreenMap[i][1] 
				   && iWidth <= (int)aScreenMap[i][0])
				{
					indexSCR = i;
					break;
				}
			}
		}
	}
	public static void getRealPathJst()
	{
		// Platform 1 picks asset folders by screen index. With disabledMT, typeJst becomes 1 or 2
		// instead of 3.
		if(HCLib.getPlatform() == 1) {
			switch (indexSCR) {
				case 0:
				case 1:
					fontPath = "/fonts/320x240/";
					orangePath = "/orange/s0/";
					typeJst = 1;
					break;
				case 2:
					fontPath = "/fonts/320x240/";
					orangePath = "/orange/s1/";
					if (ScreenCanvas.disabledMT) {
						typeJst = 1;
					} else {
						otherPath = "/other/480x320/";
						typeJst = 3;
					}

					break;
				case 3:
				case 4:
				case 5:
					fontPath = "/fonts/800x480/";
					orangePath = "/orange/s2/";
					if (ScreenCanvas.disabledMT) {
						otherPath = "/other/640/";
						typeJst = 1;
					} else {
						typeJst = 3;

						switch (indexSCR) {
							case 3:
								otherPath = "/other/800x480/";
								break;
							case 4:
								otherPath = "/other/960x540/";
								break;
							case 5:
								otherPath = "/other/1024x600/";
								break;
						}
					}
					break;
				case 6:
					fontPath = "/fonts/1280x800/";
					orangePath = "/orange/s3/";
					if (ScreenCanvas.disabledMT) {
						otherPath = "/other/640/";
						typeJst = 2;
					} else {
						otherPath = "/other/1280x800/";
						typeJst = 3;
					}
					break;
			}
		} else {
			// otherPath is set here only for width 640; other widths keep their previous value.
			if(ScreenCanvas.width == 640) {
				fontPath = "/fonts/";
				otherPath = "/other/640/";
			} else {
				fontPath = "/fonts/";
			}
		}
	}
	
	public static void processSizeChanging() 
	{
		ScreenCanvas.width = (iSizeChangedW);
		ScreenCanvas.height = (iSizeChangedH);
		// -1 marks that no size change is pending.
		iSizeChangedW = iSizeChangedH = -1;
		iLastSizeChangingW = ScreenCanvas.width;
		iLastSizeChangingH = ScreenCanvas.height;
		
		// States 0 and 6 stay paused after a resize. Every other state resumes and restarts music.
		switch(state)
		{
			case 0:
			case 6:
				break;

			default: 
				paused = false;
				if(	Main.currentGame != null)
				{
					Main.currentGame.startMusic = true;
				}
				break;
		}		
	}
	
	public static int iSizeChangedW = -1, iSizeChangedH = -1;

	
	public static boolean supportEnabled = false;
	
	private static boolean needOnlineButton()
	{
		if (orangeECAP) {
			return false;
		} else {
			return (HCLib.isSMSEnabled() && StringManager.getProperty("FRIEND",0) == 1)
					|| Profile.active.isExternalNetworkURLAvailable(2)
					|| Profile.active.isExternalNetworkURLAvailable(1)
					|| Profile.active.isExternalNetworkURLAvailable(0)
					|| YourCraftProfile.isFeatureSupported(256L);
		}
	}
	
	public static void g_fillTriangle(Graphics g, int lX1, int lY1, int lX2, int lY2, int lX3, int lY3) {
		int lX21 = lX2 - lX1;
		int	lY21 = lY2 - lY1;
		int	lX31 = lX3 - lX1;
		int	lY31 = lY3 - lY1;
		
		// Sign of the cross product of edges 1-2 and 1-3. Vertices are passed so that it is
		// positive; for (0,0),(10,0),(0,10) it is 100, so the order is kept. Collinear points take
		// the swapped order.
		if (lX21 * lY31 - lY21 * lX31 > 0) {
			g.fillTriangle(lX1, lY1, lX2, lY2, lX3, lY3);
		} else {
			g.fillTriangle(lX1, lY1, lX3, lY3, lX2, lY2);
		}
	}

	public static void g_fillRect(Graphics g, int lX1, int lY1, int lX2, int lY2) {
		// lX2 and lY2 are used as width and height, not as a second corner.
		g.fillRect(lX1, lY1, lX2, lY2);
	}
	
	private static byte recalcCategory(int type) {
		switch (type) {
			case 1 : return 1;
			case 2 : return 3;
			case 3 : return 4;
			case 4 : return 0;
			case 5 : return 2;
		}
		// Types outside 1..5 give -1.
		return -1;
	}

	public static boolean getBit(int b, int bitPos)
	{
		int res = (b >> bitPos) & 1;
		
		return res == 1;
	}

	public static int setBit(int b, int bitPos, int val)
	{
		// Any non-zero val sets the bit. For example, setBit(5,1,1) = 7 and setBit(5,0,0) = 4.
		if(val == 0)
			b = b & ~(1 << bitPos);
		else
			b = b | (1 << bitPos);
		
		return b;
	}
}
