/*
 * Shows a picture stretched over its box, or the colour fill of UIControl when no texture was
 * given.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class UIImage extends UIControl
{
	private CGTexture m_Texture = null;

	public void setTexture(CGTexture texture)
	{
		m_Texture = texture;
	}

	@Override
	public void setPicture(String picture)
	{
		super.setPicture(picture);
		if (picture.startsWith("/"))
		{
			m_Texture = TextureManager.CreateFilteredTexture(picture);
		}
	}

	@Override
	public void paint(UIScreen screen)
	{
		// A texture whose asset failed to load is not null, so it draws nothing instead of the
		// colour.
		if (m_Texture == null)
		{
			super.paint(screen);
			return;
		}
		Graphic2D.DrawRegion(m_Texture, screen.GetScreenX(m_fX), screen.GetScreenY(m_fY), 0, 0, screen.GetScreenX(m_fX + m_fW), screen.GetScreenY(m_fY + m_fH), 1, 1);
	}
}
