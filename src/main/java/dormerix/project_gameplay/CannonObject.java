/*
 * Animates a launch cannon whose spring scale idles between 0.8 and 1.0. After Action it
 * compresses to 0.5, launches the hero through FirstJump(2.0f), springs back to 1.0 and then stops
 * drawing. Initialize loads the shared textures; Init resets one launch. The spring values are
 * static, so every instance shares them.
 */
package dormerix.project_gameplay;

import dormerix.core.MathExt;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class CannonObject {
	public static CGTexture[] m_Textures = null;
	public static CGTexture[] m_Cannon = null;
	public static float m_fWidth;
	public static float m_fHeight;
	public static float m_fSpring;
	private static float m_fDestSpring;
	public float m_fX;
	public float m_fY;
	
	public int m_nCurrentRealFrame = 0; 	
	/**
	 * Phase marker: -1 idle, 1 compressing, 2 releasing, 1000000 finished.
	 */
	public int m_nActionTime = -1;
	
	public static void Initialize()
	{
		m_Textures = new CGTexture[4];
		
		m_fWidth = 120.0f;
		m_fHeight = 120.0f;	
		
		m_fSpring = 1.0f;
		m_fDestSpring = 1.0f;
		
		m_Textures[0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/cannon/cannon_1.png");
    	m_Textures[1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/cannon/cannon_2.png");
    	m_Textures[2] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/cannon/cannon_3.png");
    	m_Textures[3] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/cannon/cannon_4.png");
    		
    	m_Cannon = new CGTexture[2];
    	
    	m_Cannon[0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/cannon/cannon.png");
    	m_Cannon[1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/cannon/spring.png");
	}
	
	public CannonObject()
	{
		m_nCurrentRealFrame = 0;
	}
	
	public void Init()
	{
		m_nActionTime = -1;
		m_fDestSpring = 1.0f;
		m_fSpring = 1.0f;
		
		m_fX = 240.0f;
		m_fY = 40.0f;
	}
	
	public void Update(int nDeltaTime)
	{
		if (m_nActionTime < 1000000)
		{
			if (m_nActionTime < 0)
			{
				// The step factor scales with frame time, so the easing speed follows elapsed
				// time.
				m_fSpring = MathExt.Lerp(m_fSpring, m_fDestSpring, 0.0002f * nDeltaTime);
				
				// Flipping the target at each bound keeps the idle spring bouncing between 0.8 and
				// 1.0.
				if (m_fSpring >= 1.0f)
				{
					m_fDestSpring = 0.8f;
				}
				else if (m_fSpring <= 0.8f)
				{
					m_fDestSpring = 1.0f;
				}
			}
			else if (m_nActionTime == 1)
			{
				m_fDestSpring = 0.5f;
				
				m_fSpring = MathExt.Lerp(m_fSpring, m_fDestSpring, 0.002f * nDeltaTime);
				
				// Launches only when the spring equals 0.5 exactly; the increment then moves to
				// the release phase (2).
				if (m_fSpring == m_fDestSpring)
				{
					CGEngine.m_Hero.FirstJump(2.0f);
					
					m_nActionTime++;
				}
			}
			else
			{
				m_fDestSpring = 1.0f;
				
				m_fSpring = MathExt.Lerp(m_fSpring, m_fDestSpring, 0.005f * nDeltaTime);
				
				if (m_fSpring == m_fDestSpring)
				{
					// From here Update does nothing and Render draws nothing.
					m_nActionTime = 1000000;
				}
			}
		}
	}
	
	public void Render()
	{
		if (m_nActionTime >= 1000000)
		{
			return;
		}
		
		CGEngineRenderer.RenderCannonObject(this);
	}
	
	public void Action()
	{
		m_nActionTime = 1;
	}
}
