package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.HudScreen;
import dormerix.system.Platform;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Level loader that LoadingScreen drives in stages: startLoading, four stepLoading calls, then
 * endLoading. The pictures depend on Assets.folder (the character), so every run loads them again.
 */
public class CGGame
{
	private int m_nStep = 0;

	public void startLoading(String szLevel)
	{
		CGEngineRenderer.Init();
		m_nStep = 0;
	}

	/**
	 * Loads the next object set: platforms, coins, cannon, enemies.
	 */
	public void stepLoading(String szLevel)
	{
		if (m_nStep == 0)
			PlatformObject.Initialize();
		else if (m_nStep == 1)
			CoinObject.Initialize();
		else if (m_nStep == 2)
			CannonObject.Initialize();
		else if (m_nStep == 3)
			EnemyObject.Initialize();
		m_nStep++;
	}

	/**
	 * Builds the level from its file and starts a run, then queues the HUD as the next screen
	 * and switches to game mode.
	 */
	public void endLoading(String szLevel)
	{
		try
		{
			DataInputStream dis = new DataInputStream(Platform.openAsset(szLevel));
			CGEngine.Load1(dis);
			CGEngine.Load2(dis);
			dis.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException("Level " + szLevel + " cannot be read", e);
		}

		UIScreen.SetNextScreen(new HudScreen());
		ApplicationData.setGameMode();
	}
}
