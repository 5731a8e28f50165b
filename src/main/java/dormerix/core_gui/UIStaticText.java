package dormerix.core_gui;

import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * Text wrapped at the box width and placed in the box by the alignment bits (1 HCENTER, 2 VCENTER,
 * 4 LEFT, 8 RIGHT, 16 TOP, 32 BOTTOM). With clipping, text taller than the box shows only the box
 * and, when interactive, scrolls by drag.
 */
public class UIStaticText extends UIControl
{
	private String m_szText = "";
	private int m_nAlignment = 3;
	private float m_fFontSize = 30;
	private boolean m_bClipping = false;
	private boolean m_bInteractive = false;
	private float m_fScroll = 0;

	private String[] m_Lines = null;
	private String m_szLinesKey = null;

	public void setText(String text)
	{
		m_szText = (text == null) ? "" : text;
	}

	public String getText()
	{
		return m_szText;
	}

	public void setAlignment(int nAlignment)
	{
		m_nAlignment = nAlignment;
	}

	/**
	 * The default font is the only one, so there is nothing to choose.
	 */
	public void SetFontID(int nFontID)
	{
	}

	public void setFontSize(float fSize)
	{
		m_fFontSize = fSize;
	}

	public void SetClipping(boolean bClipping)
	{
		m_bClipping = bClipping;
	}

	public void SetInteractive(boolean bInteractive)
	{
		m_bInteractive = bInteractive;
	}

	@Override
	public boolean isTouchable()
	{
		return m_bInteractive;
	}

	private String[] GetLines()
	{
		String key = m_fFontSize + "|" + m_fW + "|" + m_szText;
		if (!key.equals(m_szLinesKey))
		{
			m_Lines = CGFont.WrapText(m_szText, m_fFontSize, m_fW);
			m_szLinesKey = key;
		}
		return m_Lines;
	}

	private float GetTextHeight()
	{
		return GetLines().length * m_fFontSize * CGFont.eLineSpacing;
	}

	private float GetMaxScroll()
	{
		return Math.max(0, GetTextHeight() - m_fH);
	}

	public boolean isScrollMin()
	{
		return m_fScroll <= 0;
	}

	public boolean isScrollMax()
	{
		return m_fScroll >= GetMaxScroll();
	}

	/**
	 * Moves the text with a drag of fDY design units (down shows what lies above).
	 */
	public void Scroll(float fDY)
	{
		m_fScroll = Math.max(0, Math.min(GetMaxScroll(), m_fScroll - fDY));
	}

	@Override
	public void paint(UIScreen screen)
	{
		super.paint(screen);
		if (m_szText.length() == 0)
		{
			return;
		}
		float fScale = screen.GetScale();
		CGTexture texture = CGFont.GetTextTexture(GetLines(), m_fFontSize * fScale, m_fW * fScale, m_nAlignment);
		float fTextHeight = GetTextHeight();
		float fShown = fTextHeight;
		float fTop = 0;
		if (m_bClipping && fTextHeight > m_fH)
		{
			fShown = m_fH;
			fTop = m_fScroll;
		}
		float fY = m_fY + (m_fH - fShown) / 2;
		if ((m_nAlignment & 16) != 0)
		{
			fY = m_fY;
		}
		else if ((m_nAlignment & 32) != 0)
		{
			fY = m_fY + m_fH - fShown;
		}
		Graphic2D.DrawRegion(texture,
				screen.GetScreenX(m_fX), screen.GetScreenY(fY),
				0, fTop * fScale / texture.m_nHeight,
				screen.GetScreenX(m_fX + m_fW), screen.GetScreenY(fY + fShown),
				m_fW * fScale / texture.m_nWidth, (fTop + fShown) * fScale / texture.m_nHeight);
	}
}
