package dormerix.graphic2d;

import dormerix.core.ApplicationData;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 2D drawing in screen pixels, y down. Bitmaps are uploaded with premultiplied alpha, so colours are
 * premultiplied too.
 */
public class Graphic2D
{
	private static int m_nColor = 0xFFFFFFFF;
	private static FloatBuffer m_Vertices = NewBuffer();
	private static FloatBuffer m_TexCoords = NewBuffer();

	private static FloatBuffer NewBuffer()
	{
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Sets the 2D state for the frame: orthographic pixels, blending, no depth test or culling.
	 */
	public static void Begin()
	{
		GL10 gl = OpenGLRenderer.GL;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public static void SetClip(int x, int y, int w, int h)
	{
		GL10 gl = OpenGLRenderer.GL;
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		gl.glScissor(x, ApplicationData.screenHeight - y - h, w, h);
	}

	private static void PutQuad(FloatBuffer b, float x1, float y1, float x2, float y2)
	{
		b.clear();
		b.put(x1).put(y1).put(x2).put(y1).put(x1).put(y2).put(x2).put(y2);
		b.position(0);
	}

	/**
	 * Draws the texture into the rectangle from (x1,y1) to (x2,y2); (u1,v1) lands on the first corner
	 * and (u2,v2) on the second. A null or unloaded texture draws nothing.
	 */
	public static void DrawRegion(CGTexture t, float x1, float y1, float u1, float v1, float x2, float y2, float u2, float v2)
	{
		if (t == null || t.m_nWidth == 0)
		{
			return;
		}
		GL10 gl = OpenGLRenderer.GL;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, t.m_nTextureID);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		PutQuad(m_Vertices, x1, y1, x2, y2);
		PutQuad(m_TexCoords, u1, v1, u2, v2);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_Vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TexCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public static void SetColor(int argb)
	{
		m_nColor = argb;
	}

	public static void FillRect(int x, int y, int w, int h)
	{
		Fill(x, y, x + w, y + h, m_nColor);
	}

	/**
	 * Covers the rectangle with the colour; a colour with alpha below 0xFF leaves what is beneath
	 * showing through.
	 */
	public static void ClearScreen(int x, int y, int w, int h, long argb)
	{
		Fill(x, y, x + w, y + h, (int) argb);
	}

	public static void Fill(float x1, float y1, float x2, float y2, int argb)
	{
		GL10 gl = OpenGLRenderer.GL;
		float a = (argb >>> 24) / 255.0f;
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glColor4f(a * ((argb >> 16) & 0xFF) / 255.0f, a * ((argb >> 8) & 0xFF) / 255.0f, a * (argb & 0xFF) / 255.0f, a);
		PutQuad(m_Vertices, x1, y1, x2, y2);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_Vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
