/*
 * First-run language picker. Each button calls selectLanguage with index 0 or 1. That stores and
 * loads the choice, saves the options, then queues Logo1Screen and closes with the black
 * transition.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * First-run language choice; the choice is stored and the next logo follows.
 */
public class LanguageScreen extends UIScreen
{
	protected static final int ID_BUTTON_ENGLISH = 101;
	protected static final int ID_BUTTON_DEUTSCH = 102;

	public LanguageScreen()
	{
		loadFromFile("/language_view.lrs");
		m_nModalScreen = 1;
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 300);
	}

	@Override
	public void onBack() {}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_ENGLISH)
		{
			selectLanguage(0);
			return true;
		}
		if (nID == ID_BUTTON_DEUTSCH)
		{
			selectLanguage(1);
			return true;
		}
		return false;
	}

	private void selectLanguage(int nLanguageID)
	{
		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
		// Both options are set before loadLanguages and writeConfigurationToStore, so the reload
		// and the save see the new language.
		Options.languageID = nLanguageID;
		Options.isLanguageSelected = true;
		ApplicationData.loadLanguages();
		Options.writeConfigurationToStore();
		SetNextScreen(new Logo1Screen());
		readyForClose = true;
		StartTransitionOut();
	}
}
