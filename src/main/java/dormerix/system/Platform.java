package dormerix.system;

import java.io.IOException;
import java.io.InputStream;

/**
 * Device-dependent settings and the app's assets.
 */
public class Platform
{
	public static boolean m_bFilteredTexture = true;
	/**
	 * Pictures are decoded at 1/m_nTextureSampleSize of their size.
	 */
	public static int m_nTextureSampleSize = 1;

	public static void Set100Percent()
	{
		m_bFilteredTexture = true;
		m_nTextureSampleSize = 1;
	}

	public static void Set50Percent()
	{
		m_bFilteredTexture = false;
		m_nTextureSampleSize = 2;
	}

	/**
	 * Opens an asset by its path in the code ("/menu/x.png" is the asset "menu/x.png").
	 */
	public static InputStream openAsset(String path) throws IOException
	{
		return SoundEngine.m_AppActivity.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
	}
}
