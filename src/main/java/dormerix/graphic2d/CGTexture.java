package dormerix.graphic2d;

/**
 * A GL texture. Width and height stay 0 until it is loaded; m_nGeneration tells the GL context it
 * was loaded into.
 */
public class CGTexture
{
	public String m_szPath;
	public int m_nTextureID = 0;
	public int m_nWidth = 0;
	public int m_nHeight = 0;
	public int m_nGeneration = -1;

	public CGTexture(String path)
	{
		m_szPath = path;
	}
}
