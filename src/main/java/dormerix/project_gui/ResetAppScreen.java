/*
 * Confirmation for wiping the career. Yes resets CGUserCareer and saves it at once; no changes
 * nothing. Both play the menu click and close through onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * Asks before clearing the career; either answer returns to the options.
 */
public class ResetAppScreen extends UIScreen
{
	protected static final int ID_BUTTON_YES = 101;
	protected static final int ID_BUTTON_NO = 102;
	protected static final int ID_STATIC_TEXT = 200;

	public ResetAppScreen()
	{
		loadFromFile("/reset_app_view.lrs");
		m_nModalScreen = 1;
		bDrawParent = true;
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(40.0F);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESET_QUESTION"));
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_YES)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			CGUserCareer.Reset();
			// The save follows the reset at once, so the cleared career is written now. Otherwise
			// it would wait for MainActivity.onPause, which saves only when m_bReadyToSave is set.
			CGUserCareer.Save();
			onBack();
			return true;
		}
		if (nID == ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		}
		return false;
	}
}
