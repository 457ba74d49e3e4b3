/*
 * Holds one player's preferences and progress and moves them between a local stream, a server
 * stream and a merge with another copy of the profile. onSave and onLoad must write and read
 * fields in the same order. onSaveToServer and onLoadFromServer share a shorter layout without
 * language, appearance, localMoneyBuy and selectedThing_my. onActivate publishes the instance
 * through the static active field, which merging and purchase handling read, and the async
 * callbacks report back to Game through static flags.
 */
package unnamed;

import com.jalrorel.sdk.DataInputStreamEx;
import com.jalrorel.sdk.DataOutputStreamEx;
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.Utils;
import com.jalrorel.sdk.XInt;
import com.jalrorel.sdk.YourCraftException;
import com.jalrorel.sdk.YourCraftProfile;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class Profile extends YourCraftProfile
{
	/**
	 * Set only by onActivate; onProfileSynchronization and onPurchaseStateChanged read through it,
	 * so a profile must be activated before they run.
	 */
	public static Profile active;
	
	//preferences
	public int curLangIdx = -1;
	
	/**
	 * Static, so the last server score results are shared by all profiles until the next callback
	 * replaces them.
	 */
	public static int[] forScoreInfo;
	public static String[][] forScores;
	
	//progress
	public int dragonType = 1;
	public int appearance = 0;
	public Vector gallery = new Vector();
	public int gold = 0;
	/**
	 * Holds 25 rows of 10 ints; the constructor and clearProgress set column 3 to -1 and the rest
	 * to 0, and merging keeps the larger value per cell.
	 */
	public int levelInfo[][] = new int[25][10];
	public XInt localMoney = new XInt(0);
	public XInt localMoneyBuy = new XInt(0);
	
	
	//shop
	public boolean paid_my[] = new boolean[25];
	/**
	 * Five entries, each -1 by default and after clearProgress; stored only in the local save,
	 * never sent to the server.
	 */
	public byte selectedThing_my[] = new byte[] {-1,-1,-1,-1,-1};
    public boolean levelRespawnIsPaid[] = new boolean[25];
	public boolean clearProgressButton = false;
	
	public boolean perkTipShown;
	
	public int lastDoneLevel;
	public byte numInvitations;
	public int numBoughtCheckpoints;
	public byte numBoughts;
	public int numDestroyedObjects;
	
	public Profile()
	{
		curLangIdx = Main.curLangIdx;
		dragonType = 1;
		appearance = 0;
		appearance = Game.setBit(appearance, 12, 1);
		perkTipShown = false;
		// the starting dragon is always in the gallery
		gallery.addElement(new Integer(dragonType | ((appearance&0x7FFF) << 2)));
		lastDoneLevel = -1;

		for (int i = 0; i < 25; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				levelInfo[i][j] = 0;
			}
			levelInfo[i][3] = -1;
		}

		numInvitations = 0;
		numBoughtCheckpoints = 0;
		numBoughts = 0;
		numDestroyedObjects = 0;
		gold = 0;
		clearProgressButton = false;
	}
	
	protected void onLoad(DataInputStreamEx dis, int fileVersion) throws IOException
	{
		// The needSync flag is cleared before any field is read.
		Game.needSync = false;
		
		this.curLangIdx = dis.readInt();

		dragonType = dis.readInt(); // type of selected dragon
		appearance = dis.readInt();
		int gallerySize = dis.readInt();
		for (int i = 0; i < gallerySize; i++)
		{
			int a = dis.readInt();
			// The gallery is not cleared first, so loaded entries join the constructor's starting
			// entry, and any value already present is skipped.
			if(!gallery.contains(new Integer(a)))
			{
				gallery.addElement(new Integer(a));
			}
		}
		gold = dis.readInt();
		lastDoneLevel = dis.readInt();

		for (int i = 0; i < 25; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				levelInfo[i][j] = dis.readInt();
			}
		}


		perkTipShown = dis.readBoolean();
		localMoney.readFrom(dis);
		localMoneyBuy.readFrom(dis);
		numBoughtCheckpoints = dis.readInt();
		numInvitations = dis.readByte();
		numDestroyedObjects = dis.readInt();
		numBoughts = (byte)dis.readByte();

		for(int i=0; i<paid_my.length; i++)
		{
			paid_my[i] = dis.readBoolean();
		}

		for(int i=0; i<selectedThing_my.length; i++)
		{
			selectedThing_my[i] = (byte)dis.readByte();
		}
		
		for (int i = 0; i < levelRespawnIsPaid.length; i++)
		{
			levelRespawnIsPaid[i] = dis.readBoolean();
		}
		
		// Not stored in the stream; it is true once lastDoneLevel is 0 or more.
		clearProgressButton = (lastDoneLevel >= 0) ? true : false;
	}
	
	protected void onActivate()
	{
		active = this;
	}

	protected void onDeactivate()
	{
		// After this, the save, load and merge methods that touch these fields cannot run on this
		// instance.
		gallery = null;
		levelInfo = null;
		paid_my = null;
		selectedThing_my = null;
		localMoney = null;
		localMoneyBuy = null;
		Utils.gc();
	}
	
	protected void onSave(DataOutputStreamEx dos) throws IOException
	{
		dos.writeInt(this.curLangIdx);

		dos.writeInt(dragonType);
		// On the gallery screen the value written is Game.savedAppearance rather than the
		// appearance field.
		if (Game.state == Game.STATE_GALLERY)
		{
			dos.writeInt(Game.savedAppearance);
		}
		else
		{
			dos.writeInt(appearance);
		}
		dos.writeInt(gallery.size());
		for (int i = 0; i < gallery.size(); i++)
		{
			dos.writeInt(((Integer)gallery.elementAt(i)).intValue());
		}
		dos.writeInt(gold);
		dos.writeInt(lastDoneLevel);

		for (int i = 0; i < 25; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				dos.writeInt(levelInfo[i][j]);
			}
		}


		dos.writeBoolean(perkTipShown);
		localMoney.writeTo(dos);
		localMoneyBuy.writeTo(dos);
		dos.writeInt(numBoughtCheckpoints);
		dos.writeByte(numInvitations);
		dos.writeInt(numDestroyedObjects);
		dos.writeByte(numBoughts);

		for(int i=0; i<paid_my.length; i++)
		{
			dos.writeBoolean(paid_my[i]);
		}
		
		for(int i=0; i<selectedThing_my.length; i++)
		{
			dos.writeByte(selectedThing_my[i]);
		}
		
		for (int i = 0; i < levelRespawnIsPaid.length; i++)
		{
			dos.writeBoolean(levelRespawnIsPaid[i]);
		}
	}
	
	protected void onLoadFromServer(DataInputStreamEx dis, int fileVersion) throws IOException
	{
		dragonType = dis.readInt(); // type of selected dragon
		
		// Unlike onLoad, the server copy replaces the gallery outright; duplicate values are still
		// skipped.
		gallery.removeAllElements();
		int gallerySize = dis.readInt();
		for (int i = 0; i < gallerySize; i++)
		{
			int a = dis.readInt();
			if(!gallery.contains(new Integer(a)))
			{
				gallery.addElement(new Integer(a));
			}
		}
		
		gold = dis.readInt();
		lastDoneLevel = dis.readInt();

		for (int i = 0; i < 25; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				levelInfo[i][j] = dis.readInt();
			}
		}

		perkTipShown = dis.readBoolean();
		localMoney.readFrom(dis);
		numBoughtCheckpoints = dis.readInt();
		numInvitations = dis.readByte();
		numDestroyedObjects = dis.readInt();
		numBoughts = (byte)dis.readByte();
       
		for(int i=0; i<paid_my.length; i++)
		{
			paid_my[i] = dis.readBoolean();
		}
		
		for (int i = 0; i < levelRespawnIsPaid.length; i++)
		{
			levelRespawnIsPaid[i] = dis.readBoolean();
		}
		
	}
	
	protected void onSaveToServer(DataOutputStreamEx dos) throws IOException
	{
		dos.writeInt(dragonType);
		
		// With Game.galleryLimit set, at most 60 entries are sent; with 75 entries the count 60 is
		// written and then exactly 60 values, so the reader's loop stays aligned.
		int galleryLimit = gallery.size();
		if (Game.galleryLimit)
		{
			galleryLimit = Math.min(galleryLimit, 60);
		}

		dos.writeInt(galleryLimit);
		for (int i = 0; i < galleryLimit; i++)
		{
			dos.writeInt(((Integer)gallery.elementAt(i)).intValue());
		}
		dos.writeInt(gold);
		dos.writeInt(lastDoneLevel);
		for (int i = 0; i < 25; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				dos.writeInt(levelInfo[i][j]);
			}
		}
		
		dos.writeBoolean(perkTipShown);
		localMoney.writeTo(dos);
		dos.writeInt(numBoughtCheckpoints);
		dos.writeByte(numInvitations);
		dos.writeInt(numDestroyedObjects);
		dos.writeByte(numBoughts);
		
		for(int i=0; i<paid_my.length; i++)
		{
			dos.writeBoolean(paid_my[i]);
		}
		
		for (int i = 0; i < levelRespawnIsPaid.length; i++)
		{
			dos.writeBoolean(levelRespawnIsPaid[i]);
		}	
	}
	
	protected void onProfileSynchronization(YourCraftProfile p)
	{
		Profile pSync = (Profile)p;
		
		// Each counter keeps the larger of the two values; dragonType, gold and lastDoneLevel
		// compare the static active profile rather than this one.
		this.dragonType = Math.max(active.dragonType, pSync.dragonType);
		
		for (int i = 0; i < pSync.gallery.size(); i++)
		{
			int a = ((Integer)pSync.gallery.elementAt(i)).intValue();
			if(!this.gallery.contains(new Integer(a)))
			{
				this.gallery.addElement(new Integer(a));
			}
		}
		
		this.gold = Math.max(active.gold, pSync.gold);
		this.lastDoneLevel = Math.max(active.lastDoneLevel, pSync.lastDoneLevel);

		for (int i = 0; i < 25; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				// Merged cell by cell: a local 3 against a synced 5 becomes 5, and a local 5
				// against 3 stays 5.
				if (this.levelInfo[i][j] < pSync.levelInfo[i][j])
				{
					this.levelInfo[i][j] = pSync.levelInfo[i][j];
				}
			}
		}

		if (pSync.perkTipShown)
		{
			this.perkTipShown = true;
		}
		
		// Only localMoney is merged; localMoneyBuy keeps this profile's value.
		this.localMoney.set(Math.max(this.localMoney.get(), pSync.localMoney.get()));
		this.numBoughtCheckpoints = Math.max(this.numBoughtCheckpoints, pSync.numBoughtCheckpoints);
		this.numInvitations = (byte)Math.max(this.numInvitations, pSync.numInvitations);
		this.numDestroyedObjects = Math.max(this.numDestroyedObjects, pSync.numDestroyedObjects);
		this.numBoughts = (byte)Math.max(this.numBoughts, pSync.numBoughts);

		for(int i=0; i<paid_my.length; i++)
		{
			if (pSync.paid_my[i])
			{
				this.paid_my[i] = true;
			}
		}

		// Entries 20 to 24 of the other profile's paid_my map to bits 0 to 4 of category 4; a set
		// paid_my[22] sets bit 2.
		for(int i=0; i<5; i++)
		{
			if (pSync.paid_my[i+20])
            {
                 Game.setCategoryBit(4, i, 1);
            }
		}

		for (int i = 0; i < levelRespawnIsPaid.length; i++)
		{
			// A respawn paid in either copy stays paid.
			levelRespawnIsPaid[i] = (pSync.levelRespawnIsPaid[i]) || (levelRespawnIsPaid[i]);
		}
		// Runs after all fields are merged, so the appearance and the recorded score reflect the
		// combined progress.
		Game.setAppearance();
		
		//records
		int score = Game.getScore();
		Game.addRecord(getProfileName(), score);
		
		clearProgressButton = (lastDoneLevel >= 0) ? true : false;
	}
	
	/**
	 * Returns progress to the constructor's starting values but keeps curLangIdx and paid_my, and
	 * clears only the current level's respawn flag.
	 */
	public void clearProgress()
	{
		dragonType = 1;
		appearance = 0;
		appearance = Game.setBit(appearance, 12, 1);
		for(int i=0; i<selectedThing_my.length; i++)
		{
			selectedThing_my[i] = -1;
		}
		perkTipShown = false;
		gallery.removeAllElements();
		gallery.addElement(new Integer(dragonType | ((appearance&0x7FFF) << 2)));
		lastDoneLevel = -1;

		for (int i = 0; i < 25; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				levelInfo[i][j] = 0;
			}
			levelInfo[i][3] = -1;
		}

		numInvitations = 0;
		numBoughtCheckpoints = 0;
		numBoughts = 0;
		numDestroyedObjects = 0;
		gold = 0;
		// New XInt objects replace the old ones rather than resetting them in place.
		localMoney = new XInt(0);
		localMoneyBuy = new XInt(0);
        
        levelRespawnIsPaid[Game.currentLevel] = false;
		
		clearProgressButton = false;
	}

	protected void onReceiveBonuses(Hashtable bonuses)
	{
		
	}

	/**
	 * Every product type is accepted.
	 */
	protected boolean canApplyProduct(int productType)
	{
		return true;
	}
	
	protected void onPurchaseStateChanged(int productType, int amount, int purchaseState, int freeAmount)
	{
		// States 0 and 6 both turn the ad flag off and store ANY_PROD as a global property.
		if (purchaseState == 0 || purchaseState == 6)
		{
			Game.bShowGoogleAdMob = false;
			HCLib.setGlobalProperty("ANY_PROD", true);
			HCLib.saveGlobalProperties();
		}
		// State 5 is ignored, and only state 0 credits the product.
		if (purchaseState == 5)
		{}
		else if (purchaseState == 0)
		{
			if (productType == 0)
			{
				// Product 0 adds 300 to the bought-money counter, not to localMoney.
				active.localMoneyBuy.add(300);
			}
			if (productType == 1)
			{
				// In Game.state 80, product 1 marks the current level's respawn as paid; in any
				// other state it raises the global respCNT counter, which starts from 0 when
				// absent.
				if (Game.state == 80)
				{
					active.levelRespawnIsPaid[Game.currentLevel] = true;
					active.numBoughtCheckpoints++;
					Utils.track("/BuyCheckpointLevel" + (Game.currentLevel + 1));
				}
				else
				{
					HCLib.setGlobalProperty("respCNT", HCLib.getGlobalProperty("respCNT", 0) + 1);
					HCLib.saveGlobalProperties();
				}
			}
			// Saves only when a product was credited.
			save();
		}
		// Cleared for every purchase state, including ignored ones.
		Game.bWaitForMarket = false;
	}
	
	protected void onEarnStateChanged(int productType, int amount, int earnState, int paidAmount){}
	
	protected void onDemoDialog(String promo_descr, String region, String purch, String msg, String yes)
	{
		Game.setStateDefAbout(promo_descr, region, purch, msg, yes);
	}
	public void onPurchaseStateChangedMy(String state, int productType){}

	protected void onAuthorizationFormResult(Object userData, YourCraftException error)
	{
		super.onAuthorizationFormResult(userData, error);
		// Each async callback first passes to the base class, then sets the ready flag and records
		// whether an error was passed.
		Game.asyncResultIsReady = true;
		Game.ycErr = (error != null);
	}
	
	protected void onSyncAchievementsResult(byte[] achievements, Object userData,YourCraftException error)
	{
		super.onSyncAchievementsResult(achievements, userData, error);
		Game.asyncResultIsReady = true;
		Game.ycErr = (error != null);
	}
	
	protected void onSyncToServerResult(Object userData, YourCraftException error)
	{
		super.onSyncToServerResult(userData, error);
		Game.asyncResultIsReady = true;
		Game.ycErr = (error != null);
	}
	protected void onSubmitServerScoresResult(int[] scoreInfo, Object userData, YourCraftException error)
	{
		super.onSubmitServerScoresResult(scoreInfo, userData, error);
		// Stored even when an error is reported, so readers should check Game.ycErr.
		Profile.forScoreInfo = scoreInfo;
		Game.asyncResultIsReady = true;
		Game.ycErr = (error != null);
		
	}
	protected void onGetServerScoresResult(String[][] recs, Object userData, YourCraftException error)
	{
		super.onGetServerScoresResult(recs, userData, error);
		// Replaces the shared table with whatever the callback delivers.
		Profile.forScores = recs;
		Game.asyncResultIsReady = true;
		Game.ycErr = (error != null);
	}
}
