package dormerix.project_gameplay;

import dormerix.graphic2d.TextureManager;

import java.util.Vector;

/**
 * Background layer that repeats its objects every m_nTileSize units vertically and scrolls at
 * m_fDistanceFactor times the camera speed: 0 stays still, 1 moves with the platforms.
 */
public class TileLayer
{
	public float m_fDistanceFactor = 1.0f;
	public int m_nTileSize = 1024;

	Vector m_Objects = new Vector();

	/**
	 * The three textures are the object's pictures for scenery sets 1 to 3. CGEngine.Load1 passes
	 * the last two values as literals; drawing reads neither.
	 */
	public void AddObject(float fX, float fY, float fW, float fH, String szTexture1, String szTexture2, String szTexture3, int nUnused, float fUnused)
	{
		TileObject o = new TileObject();
		o.m_fX = fX;
		o.m_fY = fY;
		o.m_fW = fW;
		o.m_fH = fH;
		o.m_Textures[0] = TextureManager.CreateFilteredTexture(szTexture1);
		o.m_Textures[1] = TextureManager.CreateFilteredTexture(szTexture2);
		o.m_Textures[2] = TextureManager.CreateFilteredTexture(szTexture3);
		m_Objects.addElement(o);
	}

	/**
	 * Draws every object once per tile from above the top of the visible area (which lies above
	 * the 480x800 design area on tall screens) down to its bottom at 800. The camera's X is not
	 * used: layers do not scroll sideways.
	 */
	public void Render(float fCamX, float fCamY)
	{
		float fOffsetY = (-fCamY * m_fDistanceFactor) % m_nTileSize;
		float fTop = -CGEngineRenderer.m_fScreenOffsetY / CGEngine.m_fEngineScale;

		// An object may reach up to a tile below its copy's offset, so the first copy starts more
		// than a tile above the top.
		while (fOffsetY > fTop - m_nTileSize)
		{
			fOffsetY -= m_nTileSize;
		}

		for (; fOffsetY < 800; fOffsetY += m_nTileSize)
		{
			int nS = m_Objects.size();
			for (int i = 0; i < nS; i++)
			{
				CGEngineRenderer.RenderTileObject((TileObject) m_Objects.elementAt(i), fOffsetY);
			}
		}
	}
}
