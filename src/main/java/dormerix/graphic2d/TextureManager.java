package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import dormerix.core.Log;
import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * One texture per asset path. A new GL context loses every texture, so Init loads them all again.
 */
public class TextureManager
{
	private static HashMap<String, CGTexture> m_Textures = new HashMap<String, CGTexture>();

	/**
	 * Counts the GL contexts; textures made for an older one are stale.
	 */
	public static int m_nGeneration = 0;

	public static void Init()
	{
		m_nGeneration++;
		for (CGTexture t : m_Textures.values())
		{
			Load(t);
		}
	}

	public static CGTexture CreateFilteredTexture(String path)
	{
		CGTexture t = m_Textures.get(path);
		if (t == null)
		{
			t = new CGTexture(path);
			m_Textures.put(path, t);
			Load(t);
		}
		return t;
	}

	private static void Load(CGTexture t)
	{
		Bitmap bmp = null;
		try
		{
			InputStream in = Platform.openAsset(t.m_szPath);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = Platform.m_nTextureSampleSize;
			bmp = BitmapFactory.decodeStream(in, null, opts);
			in.close();
		}
		catch (IOException e)
		{
		}
		if (bmp == null)
		{
			Log.DEBUG_LOG(4, "Texture not found: " + t.m_szPath);
			return;
		}
		Upload(t, bmp);
		bmp.recycle();
	}

	/**
	 * Frees a texture that nothing draws any more; one from an older GL context is gone already.
	 */
	public static void Release(CGTexture t)
	{
		if (t != null && t.m_nGeneration == m_nGeneration)
		{
			OpenGLRenderer.GL.glDeleteTextures(1, new int[] { t.m_nTextureID }, 0);
		}
	}

	/**
	 * Makes a GL texture with linear filtering from the bitmap.
	 */
	public static void Upload(CGTexture t, Bitmap bmp)
	{
		GL10 gl = OpenGLRenderer.GL;
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		t.m_nTextureID = ids[0];
		t.m_nWidth = bmp.getWidth();
		t.m_nHeight = bmp.getHeight();
		t.m_nGeneration = m_nGeneration;
	}
}
