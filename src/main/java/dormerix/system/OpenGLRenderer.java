package dormerix.system;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.CGMeshManager;
import dormerix.graphic3d.CGShadowPlanar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * OpenGLRenderer class implements openGL functions
 */
public class OpenGLRenderer extends GLSurfaceView implements Renderer,View.OnTouchListener{
	public static GL11 GL = null;
	/**
	 * Static so full initialisation runs once per process, even when the view and its surface are
	 * created again; later surface changes take the else branch.
	 */
	private static boolean firstTimeInit = true;
	private Context context;

	public OpenGLRenderer(Context context) {
		super(context);

		// register our object as the renderer
		setRenderer(this);

		// Focus is requested so onKeyDown and onKeyUp receive key events.
		this.requestFocus();
		this.setFocusableInTouchMode(true);
		this.setOnTouchListener(this);

		this.context = context;
	}

	/**
	 * This method is called when the surface is created (or recreated).
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// cast to GL10 --> GL11
		GL = (GL11)gl;

		// color for clearing the screen when calling glClear
        gl.glClearColor( 0.0f,0.0f,0.0f, 0.0f );   // color = black

        // how objects are shaded
        // GL_FLAT: flat (constant) shading
        // GL_SMOOTH: smooth shading
        gl.glShadeModel(GL10.GL_SMOOTH);

        // specify the clear value for the depth buffer
        // after clearing the depth buffer to its default value
        // each pixel will have a depth value of 1.0
        gl.glClearDepthf( 1.0f );

        // enable depth test
        gl.glEnable(GL10.GL_DEPTH_TEST);

        // specifies the value used for depth buffer comparisons
        // GL_LEQUAL: passes if the incoming depth value is less than or equal to the stored depth value
        gl.glDepthFunc( GL10.GL_LEQUAL );

        // specifies whether polygons are front- or back-facing
        // by default, counterclockwise polygons are taken to be front-facing
        gl.glFrontFace( GL10.GL_CW );

        // turn off culling, so we see the front and back of the triangle
        gl.glDisable(GL10.GL_CULL_FACE);
        
        // used along with glTexCoordPointer()
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
        if (Platform.m_bFilteredTexture)
        {
        	gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
        	gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
        }
        else
        {
        	gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
        	gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_NEAREST);
        }
	}

	public void onDrawFrame(GL10 gl) {
		// Reassigned every frame so code reached from Step always uses the current context. The
		// state below is reset each frame in case Step changed it.
		GL = (GL11)gl;
		GL.glEnable(GL10.GL_DEPTH_TEST);
		GL.glFrontFace(GL10.GL_CW);
		GL.glDepthMask(true);
		// Culling is on while each frame is drawn, although onSurfaceCreated switches it off.
		GL.glEnable(GL10.GL_CULL_FACE);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		ApplicationData.Step();
	}

	/**
	 * This method is called if the geometry has changed, for example, the size
	 * of the surface has changed. 
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// set new width x height
		CGCamera.m_nViewDX = width;
		CGCamera.m_nViewDY = height;
		CGCamera.m_nViewRectMaxX = width;
		CGCamera.m_nViewRectMaxY = height;
		ApplicationData.screenWidth = width;
		ApplicationData.screenHeight = height;
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		if (OpenGLRenderer.firstTimeInit) {

			Runtime rt = Runtime.getRuntime();
			long maxMemory = rt.maxMemory();
			Log.v("onCreate", "maxMemory:" + Long.toString(maxMemory));

			// full detail only on wide screens with at least 48 MB of heap
			if ((ApplicationData.screenWidth > 480) && (maxMemory >= 50331648))
	        {
				// The detail level is chosen before TextureManager.Init and the other Init calls
				// below run.
				Platform.Set100Percent();
	        }
	        else
	        {
	        	Platform.Set50Percent();
	        }

			TextureManager.Init();
			// init all the needed variables for g3d
			CGMeshManager.Init();
			// init all the needed variables for g3d
			CGBillboard.Init();
			// init all the needed variables for g3d
			CGShadowPlanar.Init();
			// startApp runs only after the 2D and 3D managers are initialised.
			ApplicationData.startApp();

			OpenGLRenderer.firstTimeInit = false;
		}
		else {
			// Later surface changes only rerun TextureManager.Init; meshes, billboards, shadows
			// and application state from the first run are kept.
			TextureManager.Init();
		}

		// The camera is reset on every size change. It looks from the origin toward (10, 0, 10),
		// along the diagonal between the X and Z axes.
		CGCamera.m_fCameraX = 0.0f;
		CGCamera.m_fCameraY = 0.0f;
		CGCamera.m_fCameraZ = 0.0f;
		CGCamera.m_fTargetX = 10.0f;
		CGCamera.m_fTargetY = 0.0f;
		CGCamera.m_fTargetZ = 10.0f;
		CGCamera.SetFOV(60.0f);
		CGCamera.SetNearPlane(1.0f);
		CGCamera.SetFarPlane(500.0f);
		CGCamera.SetupCamera(gl);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	/**
	 * onKeyUp: a key is released
	 */
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return super.onKeyUp(keyCode, msg);
	}

	/**
	 * onKeyDown: a key is depressed
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return super.onKeyDown(keyCode, msg);
	}
	private int nLastTouchX;
	private int nLastTouchY;
	/**
	 * onTouch: touch the screen
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if( event.getAction() == MotionEvent.ACTION_DOWN) {
			nLastTouchX = (int) event.getX();
			nLastTouchY = (int) event.getY();

			MsgManager.onTouch((int) event.getX(), (int) event.getY(), TouchCommand.ePhase_Down);
		}
		else
		if( event.getAction() == MotionEvent.ACTION_UP) {
			// -1 marks no finger down, so MOVE events are not forwarded until the next DOWN.
			nLastTouchX = -1;
			nLastTouchY = -1;

			MsgManager.onTouch((int) event.getX(), (int) event.getY(), TouchCommand.ePhase_Up);
		}
		else
		if( event.getAction() == MotionEvent.ACTION_MOVE) {
			if( nLastTouchX >= 0 && nLastTouchY >= 0 ) {
				MsgManager.onTouch((int) event.getX(), (int) event.getY(), TouchCommand.ePhase_Move);
			}

			nLastTouchX = (int) event.getX();
			nLastTouchY = (int) event.getY();
		}

		// Every event is consumed, so MOVE and UP events keep arriving after DOWN.
		return true;
	}
}
