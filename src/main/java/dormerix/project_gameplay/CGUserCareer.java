/*
 * Keeps the player's saved progress in static fields: adventure level, a ten-slot high-score table
 * with a coin string per slot, money, tutorial flags, character-unlock scores and a
 * tap-to-continue counter. Load resets everything, allows saving, then reads the "UserCareer"
 * store field by field. Save writes the same fields in the same order, so the two methods must
 * always change together. Save does nothing until Load has run. AddNewScore keeps the table
 * sorted, highest first, by shifting lower entries down one slot.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer {
	public static final int SECOND_CHARACTER_UNLOCK_SCORE = 5000;
	public static final int THIRD_CHARACTER_UNLOCK_SCORE = 10000;
	public static final int eMaxLevels = 25;

	

	protected static String m_szNick = new String("");
	protected static String m_szDevicePlatform;	
	/**
	 * Raised to 100 by UnlockAllLevels, above eMaxLevels (25).
	 */
	protected static int m_nAdventureLevel = 0;	
	/**
	 * High-score table, kept sorted from highest at index 0 to lowest at index 9; m_arrLevelCoins
	 * holds the coins of the run in each slot.
	 */
	public static int[] m_arrLevelScore = new int[10];	
	public static String[] m_arrLevelCoins = new String[10];
	public static int m_nMoney = 0;
	public static int m_nTutorialNeeded = 1;
	public static int m_nTutorialTouchNeeded = 1;
	public static int m_nPowerup1TutorialNeeded = 1;
	public static int m_nPowerup2TutorialNeeded = 1;
	
	public static int m_scoreToUnlockSecondCharacter = 0;
	public static int m_scoreToUnlockThirdCharacter = 0;
	
	/**
	 * Set only by Load; Save checks it, so a Save before Load cannot overwrite the store with
	 * defaults.
	 */
	public static boolean m_bReadyToSave = false;
	/**
	 * Not written by Save, unlike m_nTapToContinue below.
	 */
	public static boolean m_bTapToContinue = false;
	public static int m_nTapToContinue = 0;
	
	/**
	 * Restores defaults: empty coin slots read "---". It also clears two Options flags. It leaves
	 * m_bReadyToSave and m_bTapToContinue as they are.
	 */
	public static void Reset()
	{
		m_nAdventureLevel = 0;
		
		m_szNick = "";
		m_szDevicePlatform = "";
		
		m_arrLevelScore = new int[10];
		for (int i = 0; i < 10; i++)
		{
			m_arrLevelScore[i] = 0;
		}
		m_arrLevelCoins = new String[10];
		for (int i = 0; i < 10; i++)
		{
			m_arrLevelCoins[i] = "---";
		}
		m_nMoney = 0;
		m_nTutorialNeeded = 1;
		m_nTutorialTouchNeeded = 1;
		m_nPowerup1TutorialNeeded = 1;
		m_nPowerup2TutorialNeeded = 1;
		m_scoreToUnlockSecondCharacter = 0;
		m_scoreToUnlockThirdCharacter = 0;
		m_nTapToContinue = 0;
		
		Options.isLanguageSelected = false;
		Options.Accelerometer = false;
	}
	
	/**
	 * Compares against slot 9, the lowest kept score, using strict greater-than like AddNewScore;
	 * with 300 at the bottom, 300 fails and 301 qualifies.
	 */
	public static boolean IsGoodScore(int iScore)
	{
		return (iScore > m_arrLevelScore[9]);
	}
	
	/**
	 * Inserts before the first slot holding a lower score, so an equal score lands after the
	 * existing one. For example, inserting 400 into [900,500,300,0,...] picks index 2, shifts
	 * slots 2..8 into 3..9 and gives [900,500,400,300,0,...].
	 */
	public static void AddNewScore(int iScore, String szCoins)
	{
		int i;
		int nInsertIndex = -1;
		
		for (i = 0; i < 10; i++)
		{
			if (m_arrLevelScore[i] < iScore)
			{
				nInsertIndex = i;
				break;
			}
		}
		
		// No slot holds a lower score, so the score is not kept.
		if (nInsertIndex < 0)
			return;
		
		// Runs from the bottom up so no entry is overwritten before it moves; the old slot 9 entry
		// is dropped.
		for (i = 8; i >= nInsertIndex; i--)
		{
			m_arrLevelScore[i + 1] = m_arrLevelScore[i];
			m_arrLevelCoins[i + 1] = m_arrLevelCoins[i];
		}
		
		m_arrLevelScore[nInsertIndex] = iScore;
		m_arrLevelCoins[nInsertIndex] = szCoins;
	}
	
	public static void Load()
	{
		int i;
		// Resetting first means a missing or empty store leaves every field at its default.
		Reset();
		
		// Set before the store is opened, so Save works even when no store exists yet and can
		// create the first one.
		m_bReadyToSave = true;
		
		BGStore Storage = BGStore.openStoreToRead("UserCareer");
		if (Storage == null) {
		// Storage not found
			return;
		}
		
		try
		{
			DataInputStream input = Storage.getInStream();
			if (input == null || input.available() <= 0)
			{
				Storage.close();
				return;
			}
			// The read order here must match the write order in Save exactly.
			m_nAdventureLevel = input.readInt();
			
			m_arrLevelScore = new int[10];
			for (i = 0; i < 10; i++)
			{
				m_arrLevelScore[i] = input.readInt();
			}
			
			m_arrLevelCoins = new String[10];
			for (i = 0; i < 10; i++)
			{
				m_arrLevelCoins[i] = input.readUTF();
			}
			m_nMoney = input.readInt();
			m_nTutorialNeeded = input.readInt();
			m_nTutorialTouchNeeded = input.readInt();
			m_nPowerup1TutorialNeeded = input.readInt();
			m_nPowerup2TutorialNeeded = input.readInt();
			m_scoreToUnlockSecondCharacter = input.readInt();
		    m_scoreToUnlockThirdCharacter = input.readInt();
		    m_nTapToContinue = input.readInt();
		    
			Storage.close();
		}
		catch (Exception e)
		{
			// Any failure, such as data ending early, resets again so half-read values do not
			// survive. Saving stays enabled, so the next Save writes defaults.
			Log.DEBUG_LOG(4,"Reading UserCareer from RS failed!");	
			Reset();
			try
			{
				Storage.close();
			}
			catch (IOException e2)
			{
			}
		}
	}
	
	public static void Save()
	{
		
			
		// Skips saving until Load has run, and while the score or coin tables are missing.
		if (!m_bReadyToSave || m_arrLevelScore == null || m_arrLevelCoins == null || m_arrLevelCoins[0] == null)
			return;
		
		BGStore Storage = BGStore.openStoreToWrite("UserCareer");
		if (Storage == null) {
		// Storage not found
			return;
		}
		
		try{
	    DataOutputStream Output = Storage.getOutStream();
	    Output.writeInt(m_nAdventureLevel);
	    int i;
	    for (i = 0; i < 10; i++)
	    {
	    	Output.writeInt(m_arrLevelScore[i]);
	    }

	    for (i = 0; i < 10; i++)
	    {
	    	Output.writeUTF(m_arrLevelCoins[i]);
	    }
	    
	    Output.writeInt(m_nMoney);
	    Output.writeInt(m_nTutorialNeeded);
	    Output.writeInt(m_nTutorialTouchNeeded);
	    Output.writeInt(m_nPowerup1TutorialNeeded);
	    Output.writeInt(m_nPowerup2TutorialNeeded);
	    Output.writeInt(m_scoreToUnlockSecondCharacter);
	    Output.writeInt(m_scoreToUnlockThirdCharacter);
	    Output.writeInt(m_nTapToContinue);
	    
	    Storage.close();
		} catch (IOException e) {
		    // Close is still attempted after a failed write; errors from that close are ignored.
		    Log.DEBUG_LOG(4,"Serialization of UserCareer failed!");
		    e.printStackTrace();
		    try {
		    	Storage.close();
		    } catch (IOException e2) {
		    }
		}
	}
	
	public static void SetAdventureLevel(int nLevel)
	{
		m_nAdventureLevel = nLevel; 
	}
	public static int GetAdventureLevel()
	{
		return m_nAdventureLevel; 
	}
	public static void SetNick(String szNick)
	{
		m_szNick = szNick; 
	}
	public static String GetNick()
	{
		return m_szNick; 
	}
	
	public static void SetDevicePlatform(String szDevicePlatform)
	{
		m_szDevicePlatform = szDevicePlatform; 
	}
	public static String GetDevicePlatform()
	{
		return m_szDevicePlatform; 
	}
	
	public static void UnlockAllLevels()
	{
		m_nAdventureLevel = 100;
	}		
}
