package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;

/**
 * A picture placed in world space, as CGEngineRenderer.RenderWorldObject draws it. m_nM mirrors it
 * (1 horizontal, 2 vertical, 3 both); with m_nAnimSize above 1, m_nCurrentFrame picks a cell of an
 * m_nAnimGridX by m_nAnimGridY grid.
 */
public class WorldObject
{
	public CGTexture[] m_Texture = null;
	public float m_fX;
	public float m_fY;
	public float m_fW;
	public float m_fH;
	public int m_nM = 0;
	public int m_nAnimSize = 1;
	public int m_nCurrentFrame = 0;
	public int m_nAnimGridX = 1;
	public int m_nAnimGridY = 1;
}
