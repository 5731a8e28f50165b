/*
 * Credits screen. The constructor loads the layout, then sets the title and body from the
 * translation table for Options.languageID, each with its own size and alignment. Only the back
 * button reacts to touches.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Credits text with a back button.
 */
public class AboutScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK = 100;
	protected static final int ID_STATIC_TEXT = 200;
	protected static final int ID_STATIC_TITLE = 201;

	public AboutScreen()
	{
		loadFromFile("/about_view.lrs");
		m_nModalScreen = 1;
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(50.0F);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS"));
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(34.0F);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ABOUT_TEXT"));
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		// The back button plays the menu click before closing through onBack.
		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		}
		// IDs other than 100 return false, so the touch counts as not handled.
		return false;
	}
}
