package dormerix.core_gui;

/**
 * A button that flips its check on each touch down; checked it is drawn dark red.
 */
public class UICheckButton extends UIButton
{
	private boolean m_bCheck = false;

	public void setCheck(boolean bCheck)
	{
		m_bCheck = bCheck;
	}

	public boolean getCheck()
	{
		return m_bCheck;
	}

	@Override
	public void onPress()
	{
		super.onPress();
		m_bCheck = !m_bCheck;
	}

	@Override
	protected int GetColor()
	{
		return m_bCheck ? 0xFF802020 : super.GetColor();
	}
}
