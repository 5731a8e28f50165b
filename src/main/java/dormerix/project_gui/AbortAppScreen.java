/*
 * Confirmation dialog for quitting. The constructor loads the layout and fills the question in the
 * current language. onTouchUpAction maps the two button IDs to finishing the Activity or going
 * back, and plays the menu click on each.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

/**
 * Asks before quitting: yes finishes the Activity, no or back returns to the menu.
 */
public class AbortAppScreen extends UIScreen
{
	protected static final int ID_BUTTON_YES = 101;
	protected static final int ID_BUTTON_NO = 102;
	protected static final int ID_STATIC_TEXT = 200;

	public AbortAppScreen()
	{
		loadFromFile("/abort_app_view.lrs");
		m_nModalScreen = 1;
		bDrawParent = true;
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(40.0F);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_EXIT_QUESTION"));
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_YES)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// finish is posted through runOnUiThread rather than called here, so it runs on the
			// Activity's own thread whichever thread delivers the touch.
			SoundEngine.m_AppActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					SoundEngine.m_AppActivity.finish();
				}
			});
			return true;
		}
		if (nID == ID_BUTTON_NO)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		}
		// Any other ID returns false, leaving the touch unhandled by this screen.
		return false;
	}
}
