package dormerix.justjump2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

/**
 * Starts the game: a full-screen GL view that runs the frame loop. The back key and the menu key
 * (external command 1000) go to the current screen.
 */
public class MainActivity extends Activity
{
	private OpenGLRenderer m_GLView = null;
	private boolean[] m_bWasPlaying = new boolean[CGSoundSystemEnums.eLastSound];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SoundEngine.m_AppActivity = this;
		m_GLView = new OpenGLRenderer(this);
		setContentView(m_GLView);
	}

	/**
	 * Once the career is loaded, the sounds playing are paused and remembered, and the career and
	 * the options are saved.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		m_GLView.onPause();
		if (CGUserCareer.m_bReadyToSave)
		{
			for (int nID = 0; nID < m_bWasPlaying.length; nID++)
			{
				m_bWasPlaying[nID] = SoundEngine.IsPlaying(nID);
			}
			SoundEngine.pauseAllSounds();
			CGUserCareer.Save();
			Options.writeConfigurationToStore();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		ApplicationData.resetFrameTime();
		m_GLView.onResume();
		for (int nID = 0; nID < m_bWasPlaying.length; nID++)
		{
			if (m_bWasPlaying[nID])
			{
				SoundEngine.resumeSound(nID);
				m_bWasPlaying[nID] = false;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			MsgManager.onBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			MsgManager.onExternalMethod(1000);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
