/*
 * Sets up the fixed-function GL view from static fields. SetupCamera applies the viewport, then a
 * perspective projection, then a look-at view, in that order. The setters and public fields only
 * store values, so a change takes effect on the next SetupCamera call.
 */
package dormerix.graphic3d;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * The view: viewport size, perspective and where the camera looks.
 */
public class CGCamera
{
	public static int m_nViewDX;
	public static int m_nViewDY;
	public static int m_nViewRectMaxX;
	public static int m_nViewRectMaxY;

	public static float m_fCameraX;
	public static float m_fCameraY;
	public static float m_fCameraZ;
	public static float m_fTargetX;
	public static float m_fTargetY;
	public static float m_fTargetZ;

	private static float m_fFOV = 60.0f;
	private static float m_fNearPlane = 1.0f;
	private static float m_fFarPlane = 500.0f;

	public static void SetFOV(float fFOV)
	{
		m_fFOV = fFOV;
	}

	public static void SetNearPlane(float fNear)
	{
		m_fNearPlane = fNear;
	}

	public static void SetFarPlane(float fFar)
	{
		m_fFarPlane = fFar;
	}

	public static void SetupCamera(GL10 gl)
	{
		gl.glViewport(0, 0, m_nViewDX, m_nViewDY);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The aspect ratio is a float division; a 480x800 view gives 0.6. If m_nViewDY is 0, the
		// result is Infinity or NaN.
		GLU.gluPerspective(gl, m_fFOV, (float) m_nViewDX / m_nViewDY, m_fNearPlane, m_fFarPlane);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// The modelview is reset before gluLookAt, so transforms from earlier frames do not stack;
		// up is +Y.
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, m_fCameraX, m_fCameraY, m_fCameraZ, m_fTargetX, m_fTargetY, m_fTargetZ, 0, 1, 0);
	}
}
