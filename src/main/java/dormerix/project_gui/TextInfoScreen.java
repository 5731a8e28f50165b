/*
 * Callers set the message and its font size after construction; both go to the layout's text
 * control 200, whose alignment the constructor fixes.
 */
package dormerix.project_gui;

import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;

/**
 * A message over its parent; a tap or back closes it.
 */
public class TextInfoScreen extends UIScreen
{
	protected static final int ID_STATIC_TEXT = 200;

	public TextInfoScreen()
	{
		loadFromFile("/text_info_view.lrs");
		m_nModalScreen = 1;
		bDrawParent = true;
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
	}

	public void SetStringSize(float fSize)
	{
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(fSize);
	}

	public void SetString(String szText)
	{
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(szText);
	}

	@Override
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		// Only a touch-up closes, yet every touch phase is consumed by returning true.
		if (cmd.m_nPhase == TouchCommand.ePhase_Up)
			onBack();
		return true;
	}
}
