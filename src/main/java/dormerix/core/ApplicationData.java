package dormerix.core;

import android.os.SystemClock;

import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGGame;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.Logo0Screen;
import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import java.io.IOException;

/**
 * Application state and the frame loop that OpenGLRenderer drives.
 */
public class ApplicationData
{
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public static CGFont defaultFont = new CGFont();
	public static LanguagePack lp = new LanguagePack();

	private static CGGame m_Game = new CGGame();
	private static boolean m_bGameMode = false;
	private static long m_lLastFrameTime = -1;

	public static void startApp()
	{
		// Load resets the career first, which clears two options, so the options are read after it.
		CGUserCareer.Load();
		Options.readConfigurationFromStore();
		CGSoundSystemEnums.initialize();
		PlayMusicMenu();
		UIScreen.SetCurrentScreen(new Logo0Screen());
	}

	/**
	 * One frame: queued input, then in game mode the game's update and drawing, then the screens.
	 */
	public static void Step()
	{
		long lNow = SystemClock.uptimeMillis();
		int nDeltaTimeInMs = (m_lLastFrameTime < 0) ? 0 : (int) (lNow - m_lLastFrameTime);
		m_lLastFrameTime = lNow;

		MsgManager.ProcessMessages();
		Graphic2D.Begin();
		if (m_bGameMode)
		{
			CGEngine.Update(nDeltaTimeInMs);
			CGEngineRenderer.Render();
			CGEngine.Render();
		}
		UIScreen.UpdateScreens(nDeltaTimeInMs);
		UIScreen.PaintScreens();
	}

	/**
	 * The next frame counts no time, so time spent away from the app is not played.
	 */
	public static void resetFrameTime()
	{
		m_lLastFrameTime = -1;
	}

	public static void loadLanguages()
	{
		try
		{
			lp.Load(Platform.openAsset("/strings.txt"));
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4, "Reading strings failed!");
		}
	}

	public static CGGame getGame()
	{
		return m_Game;
	}

	public static void setGameMode()
	{
		m_bGameMode = true;
	}

	public static void setMainMenuMode()
	{
		m_bGameMode = false;
	}

	public static boolean isInGameMode()
	{
		return m_bGameMode;
	}

	public static void PlayMusicMenu()
	{
		if (Options.MusicOnOff)
		{
			SoundEngine.playSound(CGSoundSystemEnums.eMenu2, 100, true);
		}
	}
}
