package dormerix.project_gameplay;

import dormerix.system.Options;
import dormerix.system.SoundEngine;

/**
 * Game sounds by CGSoundSystemEnums id, heard only while the sound option is on.
 */
public class CGSoundSystem
{
	public static void Play(int nID, boolean bLoop)
	{
		if (Options.SoundOnOff)
		{
			SoundEngine.playSound(nID, 100, bLoop);
		}
	}

	/**
	 * Pauses the menu music rather than stopping it, so it can start again later.
	 */
	public static void StopMusic()
	{
		SoundEngine.pauseSound(CGSoundSystemEnums.eMenu2);
	}
}
