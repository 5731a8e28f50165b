package dormerix.core_gui;

import dormerix.graphic2d.Graphic2D;

/**
 * Base of the controls a layout holds. The box is in the 480x800 design space of the screen.
 */
public class UIControl
{
	public int m_nID;
	public float m_fX;
	public float m_fY;
	public float m_fW;
	public float m_fH;
	/**
	 * The word drawn on a button; the first text of a text control.
	 */
	public String m_szCaption = "";
	/**
	 * Fill colour (ARGB) when the layout gives a colour instead of a picture; 0 draws none.
	 */
	public int m_nColor = 0;

	protected boolean m_bVisible = true;
	protected boolean m_bActive = true;

	public void setVisible(boolean bVisible)
	{
		m_bVisible = bVisible;
	}

	public boolean isVisible()
	{
		return m_bVisible;
	}

	public void setActive(boolean bActive)
	{
		m_bActive = bActive;
	}

	public boolean isActive()
	{
		return m_bActive;
	}

	public boolean contains(float x, float y)
	{
		return x >= m_fX && x < m_fX + m_fW && y >= m_fY && y < m_fY + m_fH;
	}

	/**
	 * Whether a touch can reach the control.
	 */
	public boolean isTouchable()
	{
		return false;
	}

	/**
	 * The layout's picture field: a path for a picture or a colour as #AARRGGBB.
	 */
	public void setPicture(String picture)
	{
		if (picture.startsWith("#"))
		{
			m_nColor = (int) Long.parseLong(picture.substring(1), 16);
		}
	}

	public void paint(UIScreen screen)
	{
		FillBox(screen, m_nColor);
	}

	protected void FillBox(UIScreen screen, int argb)
	{
		if ((argb >>> 24) != 0)
		{
			Graphic2D.Fill(screen.GetScreenX(m_fX), screen.GetScreenY(m_fY), screen.GetScreenX(m_fX + m_fW), screen.GetScreenY(m_fY + m_fH), argb);
		}
	}
}
