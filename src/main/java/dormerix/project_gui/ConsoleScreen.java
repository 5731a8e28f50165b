/*
 * Shows Log.GetRecentText as one clipped, interactive text over a filled backdrop. Only the back
 * button is handled.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;

/**
 * The recent log lines over the menu, scrollable by drag.
 */
public class ConsoleScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK = 100;
	protected static final int ID_STATIC_TEXT = 200;

	public ConsoleScreen()
	{
		loadFromFile("/console_view.lrs");
		m_nModalScreen = 1;
		bDrawParent = true;
		UIStaticText text = (UIStaticText)findByID(ID_STATIC_TEXT);
		text.setFontSize(24.0F);
		text.setAlignment(20);
		text.SetClipping(true);
		text.SetInteractive(true);
		// The text is read once, when the screen is built, so lines logged later appear only when
		// the console is opened again.
		text.setText(Log.GetRecentText());
	}

	@Override
	public void drawBackground()
	{
		// The fill covers the whole screen from 0,0 in place of the usual background.
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		}
		return false;
	}
}
