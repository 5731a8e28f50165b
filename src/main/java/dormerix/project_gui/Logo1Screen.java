package dormerix.project_gui;

import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;

/**
 * Second logo. It closes by itself after 2.5 s, or sooner on a touch, and then opens the main menu.
 */
public class Logo1Screen extends UIScreen
{
	public Logo1Screen()
	{
		loadFromFile("/logo2_view.lrs");
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 300);
		m_nModalScreen = 2;
	}

	@Override
	public void onBack() {}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		return false;
	}

	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		if (lifeTime > 2500.0F && !readyForClose)
		{
			SetNextScreen(new MainMenuScreen());
			readyForClose = true;
			StartTransitionOut();
		}
	}

	@Override
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		if (lifeTime < 2200.0F)
			lifeTime = 2200.0F;
		return true;
	}
}
