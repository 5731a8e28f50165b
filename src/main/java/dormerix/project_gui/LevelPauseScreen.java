/*
 * Pause menu over the running level. Resume closes it, options opens OptionsScreen with this menu
 * as its parent, and exit leaves for the main menu. Back acts as resume. The title comes from the
 * translation table and the backdrop from CGEngineRenderer.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Pause menu over the HUD (its parent). Outside the start state the HUD's tap button ends the pause.
 */
public class LevelPauseScreen extends UIScreen
{
	protected static final int ID_BUTTON_RESUME = 101;
	protected static final int ID_BUTTON_OPTIONS = 102;
	protected static final int ID_BUTTON_EXIT = 103;
	protected static final int ID_STATIC_TITLE = 200;

	public LevelPauseScreen()
	{
		loadFromFile("/level_pause_view.lrs");
		m_nModalScreen = 1;
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50.0F);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_PAUSE"));
	}

	@Override
	public void drawBackground()
	{
		CGEngineRenderer.RenderWindowBackground();
	}

	@Override
	public void onBack()
	{
		// Back goes through the resume branch, so it also plays the click and follows the same
		// start-state rule.
		onTouchUpAction(ID_BUTTON_RESUME);
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_RESUME)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Outside the start state, m_bPause stays true after this menu closes.
			if (CGEngine.m_bStartState)
				CGEngine.m_bPause = false;
			SetNextScreen(null);
			readyForClose = true;
			return true;
		}
		if (nID == ID_BUTTON_OPTIONS)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			SetNextScreen(new OptionsScreen());
			GetNextScreen().setParent(this);
			readyForClose = true;
			return true;
		}
		if (nID == ID_BUTTON_EXIT)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Exit clears m_bGameActive and m_bPause along with the mode switch. With
			// m_bGameActive false, PlatformsManager stops placing platforms and FireBallManager
			// stops launching stones.
			ApplicationData.setMainMenuMode();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			SetNextScreen(new MainMenuScreen());
			readyForClose = true;
			return true;
		}
		return false;
	}
}
