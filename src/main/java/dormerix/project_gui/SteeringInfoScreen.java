package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

/**
 * How to steer by touch, shown once over the HUD; a tap or back returns to the HUD. The game is
 * paused while it shows and goes on once the HUD is current again.
 */
public class SteeringInfoScreen extends UIScreen
{
	protected static final int ID_STATIC_TEXT = 200;

	public SteeringInfoScreen()
	{
		this("/steering_info_view.lrs", "TID_STEERING_TOUCH");
	}

	protected SteeringInfoScreen(String szLayout, String szTID)
	{
		loadFromFile(szLayout);
		m_nModalScreen = 1;
		bDrawParent = true;
		CGEngine.m_bPause = true;
		((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(38.0F);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, szTID));
	}

	/**
	 * Unpaused in the update that closes it, after this frame's game update, so the game runs only
	 * with the HUD current.
	 */
	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		if (readyForClose)
			CGEngine.m_bPause = false;
	}

	@Override
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		if (cmd.m_nPhase == TouchCommand.ePhase_Up)
			onBack();
		return true;
	}
}
