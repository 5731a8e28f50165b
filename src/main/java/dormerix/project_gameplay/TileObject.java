package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;

/**
 * One background picture of a TileLayer, with a texture for each of the three scenery sets.
 */
public class TileObject
{
	public CGTexture[] m_Textures = new CGTexture[3];
	public float m_fX;
	public float m_fY;
	public float m_fW;
	public float m_fH;
}
