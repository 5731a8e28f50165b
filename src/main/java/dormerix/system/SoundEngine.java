package dormerix.system;

import android.app.Activity;
import android.media.MediaPlayer;

import dormerix.core.Log;

import java.util.Vector;

/* maps sound ids to raw resources and plays them */
public class SoundEngine
{
	public static Activity m_AppActivity = null;

	private static int DEFAULT_SFX_VOLUME = 40;// 40%

	private static boolean deviceIsMixCapable = false;

	private static boolean enableSound = true;

	private static int numberOfSounds = 0;
	private static MediaPlayer[] players = null;//must use an initSound() to populate the array
	private static int[] playersID = null;//raw resource ids
	private static boolean[] playersPaused = null;//paused by pauseSound and not started or stopped since
	private static Vector<MediaPlayer> newPlayers = null;

	public static boolean isDeviceSupportMixing()
	{
		return deviceIsMixCapable;
	}

	public static void enableSound()
	{
		enableSound = true;
	}

	public static void disableSound()
	{
		enableSound = false;
	}

	public static boolean isSoundEnabled()
	{
		return enableSound;
	}

	public static void turnOnOrOff()
	{
		enableSound = enableSound ? false:true;
	}

	/**
	 * Must run before any other call. It replaces all arrays, and -1 in playersID marks an id with
	 * no resource assigned.
	 */
	public static void setNumberOfSounds(int numberOfSounds)
	{
		SoundEngine.numberOfSounds = numberOfSounds;
		SoundEngine.players = new MediaPlayer[numberOfSounds];
		SoundEngine.playersID = new int[numberOfSounds];
		SoundEngine.playersPaused = new boolean[numberOfSounds];
		SoundEngine.newPlayers = new Vector<MediaPlayer>();

		for (int nID = 0; nID < SoundEngine.numberOfSounds; nID++)
		{
			SoundEngine.playersID[nID] = -1;
		}
	}

	public static void initSound(int nID, int waveIndex)
	{
		// Ids outside 0 to numberOfSounds-1 are ignored.
		if ((nID >= 0) && (nID < SoundEngine.numberOfSounds))
		{
			/* remember the id of player */
			SoundEngine.playersID[nID] = waveIndex;
			SoundEngine.players[nID] = MediaPlayer.create(m_AppActivity, waveIndex);
		}
	}

	public static void stopSound(int player)
	{
		// Exceptions are caught here, including out-of-range ids. resumeSound and IsPlaying do not
		// catch them.
		try
		{
			if ( null != SoundEngine.players[player] )
			{
				SoundEngine.playersPaused[player] = false;
				SoundEngine.players[player].stop();
				SoundEngine.players[player].prepare();//a stopped player starts only once prepared again
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void resumeSound(int player)
	{
		if ( null != SoundEngine.players[player] && SoundEngine.playersPaused[player] )
		{
			Log.DEBUG_LOG(16, "Resuming sound:"+player);
			SoundEngine.playersPaused[player] = false;
			SoundEngine.players[player].start();
		}
	}

	public static void pauseSound(int player)
	{
		try
		{
			if ( null != SoundEngine.players[player] )
			{
				// Only playing players are paused, so pauseAllSounds can be called whatever state
				// each player is in.
				if (SoundEngine.players[player].isPlaying())
				{
					Log.DEBUG_LOG(16, "Pausing sound:"+player);
					SoundEngine.players[player].pause();
					SoundEngine.playersPaused[player] = true;
				}
			}
		}
		catch(Exception e)
		{
		}
	}

	public static void stopAllSounds()
	{
		for (int nID = 0; nID < SoundEngine.numberOfSounds; nID++)
		{
			SoundEngine.stopSound(nID);
		}
	}

	public static void pauseAllSounds()
	{
		for (int nID = 0; nID < SoundEngine.numberOfSounds; nID++)
		{
			SoundEngine.pauseSound(nID);
		}
	}

	/**
	 * This function shall perform the unpausing of the sounds.
	 */
	public static void resumeAllSounds()
	{
		for (int nID = 0; nID < SoundEngine.numberOfSounds; nID++)
		{
			SoundEngine.resumeSound(nID);
		}
	}

	/**
	 * Releases the extra players that are no longer playing.
	 */
	private static void Release()
	{
		MediaPlayer temp = null;

		for(int i = 0; i < SoundEngine.newPlayers.size(); i++)
		{
			temp = SoundEngine.newPlayers.get(i);

			if ( null != temp )
			{
				if ( !temp.isPlaying() )
				{
					temp.release();
					SoundEngine.newPlayers.remove(i);
				}
			}
		}
	}

	public static boolean IsPlaying(int player)
	{
		// An id with no created player reports false.
		if(SoundEngine.players[player] != null)
		{
			return SoundEngine.players[player].isPlaying();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Plays a sound if it is not already playing, creating its player from the
	 * resource id when needed. The looping flag is not used.
	 */
	public static void playSound(int player, int pVolume, boolean looping)
	{
		MediaPlayer playerHandle = null;

		// While sound is disabled, no players are created or started.
		if (SoundEngine.enableSound)
		{
			// Creates the player lazily from its stored resource id. This also retries when
			// MediaPlayer.create returned null in initSound.
			if (SoundEngine.players[player] == null && SoundEngine.playersID[player] >= 0)
			{
				//create it now from its id!
				SoundEngine.players[player] = MediaPlayer.create(m_AppActivity, SoundEngine.playersID[player]);
			}

			playerHandle = SoundEngine.players[player];

			// A sound that is already playing is neither restarted nor given the new volume.
			if( null!= playerHandle && !playerHandle.isPlaying() )
			{
				// pVolume is a percentage: 40 gives 0.4f on both channels.
				playerHandle.setVolume((float)pVolume / 100, (float)pVolume / 100);
				playerHandle.start();
				SoundEngine.playersPaused[player] = false;
			}
		}
	}
}
