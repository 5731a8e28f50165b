/*
 * Holds a pressed flag that the screen sets through onPress on touch down and clears on touch up;
 * paint reads that flag and the active flag to choose a texture or a fill colour, then lays a
 * reused caption label over the same box.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

/**
 * A button drawn from its pictures (normal, pressed, inactive) or, without pictures, in its colour:
 * darker while pressed and grey while inactive. Its caption word is drawn on top.
 */
public class UIButton extends UIControl
{
	public boolean m_bPressed = false;

	private CGTexture m_Normal = null;
	private CGTexture m_PressedTexture = null;
	private CGTexture m_Inactive = null;
	private UIStaticText m_Label = new UIStaticText();

	public void setTextures(String normal, String pressed, String inactive)
	{
		m_Normal = TextureManager.CreateFilteredTexture(normal);
		m_PressedTexture = TextureManager.CreateFilteredTexture(pressed);
		m_Inactive = TextureManager.CreateFilteredTexture(inactive);
	}

	@Override
	public void setPicture(String picture)
	{
		super.setPicture(picture);
		// One path picture serves all three states, so such a button looks the same pressed and
		// inactive; a colour leaves the textures null and paint fills instead.
		if (picture.startsWith("/"))
		{
			setTextures(picture, picture, picture);
		}
	}

	@Override
	public boolean isTouchable()
	{
		return true;
	}

	/**
	 * A touch down on the button.
	 */
	public void onPress()
	{
		m_bPressed = true;
	}

	protected int GetColor()
	{
		if (!m_bActive)
		{
			return 0xFF606060;
		}
		if (m_bPressed)
		{
			// Masking with 0xFEFEFE drops each channel's low bit so the shift cannot carry into
			// the next channel, keeping alpha: 0xFF80C040 becomes 0xFF406020.
			return (m_nColor & 0xFF000000) | ((m_nColor & 0xFEFEFE) >> 1);
		}
		return m_nColor;
	}

	@Override
	public void paint(UIScreen screen)
	{
		CGTexture t = !m_bActive ? m_Inactive : (m_bPressed ? m_PressedTexture : m_Normal);
		if (t != null)
		{
			Graphic2D.DrawRegion(t, screen.GetScreenX(m_fX), screen.GetScreenY(m_fY), 0, 0, screen.GetScreenX(m_fX + m_fW), screen.GetScreenY(m_fY + m_fH), 1, 1);
		}
		else
		{
			FillBox(screen, GetColor());
		}
		if (m_szCaption.length() > 0)
		{
			m_Label.m_fX = m_fX;
			m_Label.m_fY = m_fY;
			m_Label.m_fW = m_fW;
			m_Label.m_fH = m_fH;
			// Half the box height, capped at 30: a 50-high button gets 25.
			m_Label.setFontSize(Math.min(30, m_fH / 2));
			m_Label.setText(m_szCaption);
			m_Label.paint(screen);
		}
	}
}
