/*
 * Simulates a stone thrown up from near the bottom of the screen. It follows a parabola, drifts
 * sideways and is flagged destroyed once it falls back past y 900. Start picks the launch values.
 * Update computes Y directly from the elapsed time, so the height depends only on m_nJumpTime.
 * Init loads the textures and must precede rendering.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class FireBall
{
  public static float eJumpPhisycScale = 0.5f; 
  /**
   * After scaling, the launch speed is 800 units per second and gravity is 1000 units per second
   * squared.
   */
  public static float eJumpDefaultVelocity = 1600 * FireBall.eJumpPhisycScale;
  public static float eJumpDefaultG = 2000 * FireBall.eJumpPhisycScale;
  
  public float m_fX;
  public float m_fY;
  public float m_fJumpX;
  public float m_fJumpY;
  
  public float m_fSize;
  public float m_fAngle;
  
  public CGTexture m_Textures[] = null;
  
  public int m_nCurrentAnimFrame = 0;
  public boolean m_bDestroyed = false;
  
  public int m_nJumpTime = -1;
  public boolean m_bFlyUp = false;
  
  public float m_fStartJumpVelocity = 0;
  
  public float m_fDXPerMs = 0;
  
  public void Init()
  {
    // All eight entries load the same stone image, chosen at random from five.
    m_Textures = new CGTexture[8];
    
    m_nCurrentAnimFrame = RandSync.nextInt(5);    
    for (int i=0;i<8;i++)
      m_Textures[i] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/stones/stone_" + (m_nCurrentAnimFrame + 1) + ".png");      
    
    if (m_nCurrentAnimFrame==0) m_fSize = 8;
    if (m_nCurrentAnimFrame==1) m_fSize = 10;
    if (m_nCurrentAnimFrame==2) m_fSize = 12.5f;
    if (m_nCurrentAnimFrame==3) m_fSize = 12.5f;
    if (m_nCurrentAnimFrame==4) m_fSize = 15;

    m_bDestroyed = false;
    m_bFlyUp = true;
  }
  
  public void Update(final int nDeltaTimeInMs)
  {
    m_nJumpTime += nDeltaTimeInMs;
    
    float g = eJumpDefaultG;
    float t = m_nJumpTime / 1000.0f;
    
    // Y grows downward, so the stone rises until t = v/g. With v 400, the peak is at 0.4 s, 80
    // units above the start.
    float fPosY = m_fJumpY - (m_fStartJumpVelocity * t - g * t * t / 2.0f);            
    
    // 0.4 units per millisecond are 400 units per second.
    m_fX += nDeltaTimeInMs * m_fDXPerMs;
    
    // The flag clears once Y starts growing, and destruction is allowed only after that point.
    if (fPosY > this.m_fY) 
      m_bFlyUp = false;
        
    this.m_fY = fPosY;

    m_fAngle += 90.0f * nDeltaTimeInMs / 1000.0f;

    if (!m_bFlyUp && this.m_fY > 900)
      m_bDestroyed = true;
  }
  
  public void Start()
  {
    m_nJumpTime = 0;
    m_fJumpX = RandSync.nextInt(480);
    m_fX = m_fJumpX;
    m_fJumpY = 830 + RandSync.nextInt(30);
    // Speed is 0.5..0.99 of the default, i.e. 400..792.
    m_fStartJumpVelocity = eJumpDefaultVelocity * (0.5f + RandSync.nextInt(50) / 100.0f);
    
    m_bFlyUp = true;
    m_bDestroyed = false;
    
    m_nCurrentAnimFrame = RandSync.nextInt(5);
    
    // These sizes are 1.6 times the ones set in Init.
    if (m_nCurrentAnimFrame==0) m_fSize = 12.8f;
    if (m_nCurrentAnimFrame==1) m_fSize = 16;
    if (m_nCurrentAnimFrame==2) m_fSize = 20;
    if (m_nCurrentAnimFrame==3) m_fSize = 20;
    if (m_nCurrentAnimFrame==4) m_fSize = 24;
    
    m_fAngle = 0;
            
    // Speed is 0..0.399 units per ms. Launches right of 300 drift left; all others drift right,
    // because the random value is never negative.
    m_fDXPerMs = RandSync.nextInt(400)/1000.0f;    
    if (m_fJumpX>300) m_fDXPerMs = -Math.abs(m_fDXPerMs);
    else
    if(m_fJumpX<180) m_fDXPerMs = Math.abs(m_fDXPerMs);    
  }
  
  public void Render()
  {
    CGEngineRenderer.RenderFireBall(this);
  }
}
