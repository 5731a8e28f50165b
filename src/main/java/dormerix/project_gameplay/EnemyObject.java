/*
 * Drives one enemy that switches between an inactive state (negative m_nType) and three active
 * kinds. Kinds 0 and 2 fly rightward across the top. Kind 1 rises from below the screen and is the
 * only kind that hits the hero. Update runs the invulnerability timer, respawns the enemy after 20
 * s of inactivity, moves it, deactivates it when it leaves the view and handles the collision.
 * Initialize fills the shared textures and must run before any drawing. RenderBird and Render
 * split the kinds so callers can draw them in separate layers.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class EnemyObject
{
  public float m_fX;
  public float m_fY;  
  public int  m_nType;  
  /**
   * Milliseconds since the last Init or deactivation; it drives the respawn delay and the 15 s
   * limit for kind 1.
   */
  public int m_nTime; 
  /**
   * After a hit, collisions are ignored until this reaches 5000 ms.
   */
  public int m_nNoKillTime = 0;
  public boolean m_bNoKill = false;
  /**
   * Indexed [kind][frame]: 3 kinds with 6 frames each, shared by all instances.
   */
  public static CGTexture m_Textures[][] = null;
  public float m_fWidth;
  public float m_fHeight;  
  
  /**
   * Only kinds 0..2 set a size; any other type keeps the previous width and height.
   */
  public void Init(int nType, float x,float y)
  {
    m_fX = x;
    m_fY = y;
    m_nTime = 0;
    m_nType = nType;
    
    if (m_nType==0)
    {    	
      m_fWidth = 110;
      m_fHeight = 61;
    }
    else if (m_nType==1)
    {
      m_fWidth = 90;
      m_fHeight = 90;  
    }
    else if (m_nType == 2)
    {
    	m_fWidth = 110;
        m_fHeight = 70; 
    }
  }
  
  public static void Initialize()
  {
    m_Textures = new CGTexture[3][6];  
    
    m_Textures[0][0] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bird/bird_1_1.png");
    m_Textures[0][1] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bird/bird_1_2.png");
    m_Textures[0][2] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bird/bird_1_3.png");
    m_Textures[0][3] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bird/bird_1_4.png");
    m_Textures[0][4] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bird/bird_1_5.png");
    m_Textures[0][5] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bird/bird_1_6.png");
    
    m_Textures[1][0] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/redfrog/redfrog_1_1.png");
    m_Textures[1][1] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/redfrog/redfrog_1_2.png");
    m_Textures[1][2] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/redfrog/redfrog_1_3.png");
    m_Textures[1][3] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/redfrog/redfrog_1_4.png");
    m_Textures[1][4] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/redfrog/redfrog_1_5.png");
    m_Textures[1][5] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/redfrog/redfrog_1_6.png");
    
    m_Textures[2][0] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/ufo/ufo_1_1.png");
    m_Textures[2][1] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/ufo/ufo_1_2.png");
    m_Textures[2][2] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/ufo/ufo_1_3.png");
    m_Textures[2][3] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/ufo/ufo_1_4.png");
    m_Textures[2][4] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/ufo/ufo_1_5.png");
    m_Textures[2][5] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/ufo/ufo_1_6.png");
    
  }  
  
  public void Update(int nDeltaTimeInMs)
  {
    //########## invincible ############
    if (m_bNoKill)
    {
      m_nNoKillTime += nDeltaTimeInMs;
      if (m_nNoKillTime >= 5000)
      {
        m_nNoKillTime = 0;
        m_bNoKill = false;
      }
    }
    
    // inactive: respawn as a flying or jumping enemy after a while
    if (m_nType < 0 && CGEngine.m_Hero!=null && !CGEngine.m_Hero.m_bFailDown)
    {
      m_nTime += nDeltaTimeInMs;
      // After 20000 ms inactive, a 50/50 roll chooses the next kind. One outcome is a flyer at x
      // -100, 300 units above the camera: kind 0 before the score reaches m_Scenery3Distance, kind
      // 2 from then on. The other is kind 1, 1600 units below the camera, with X in 90..209 or
      // 270..389.
      if (m_nTime>20000)
      {
        int nR = RandSync.nextInt(2);
                
        if (nR==0)
        {
          m_bNoKill = false;
          m_nNoKillTime = 0;

          if(CGLevelStats.m_nScore < CGEngineRenderer.m_Scenery3Distance)
            Init(0,-100, -300 + CGEngine.m_fCameraPosY);
          else Init(2, -100, -300 + CGEngine.m_fCameraPosY);
        }
        else
        if (nR==1)
        {
          m_bNoKill = false;
          m_nNoKillTime = 0;          
          
          if (RandSync.nextInt(2)%2==0) 
            Init(1, 90+RandSync.nextInt(120), CGEngine.m_fCameraPosY + 1600);
          else Init(1, 270+RandSync.nextInt(120), CGEngine.m_fCameraPosY + 1600);
        }
      }
    }
    else if (m_nType >= 0 && CGEngine.m_Hero != null)
    {
      m_nTime += nDeltaTimeInMs;
      if (m_nType == 0)
      {
        // At 200 units per second, a flyer starting at x -100 passes 550 after 3.25 s and turns
        // inactive.
        m_fX += 200 * nDeltaTimeInMs/1000.0f;
        
        if (m_fX > 550)
        {
          m_nType = -1;
          m_nTime = 0;
        }
      }
      
      if(m_nType == 2){
    	  m_fX += 200 * nDeltaTimeInMs/1000.0f;
          
          if (m_fX > 550)
          {
            m_nType = -1;
            m_nTime = 0;
          }
      }
      else
      if (m_nType == 1)
      {
        // Kind 1 rises 500 units per second but is held at 1600 below the camera. It gives up if
        // it is still held there after 15 s, or once it is more than 500 units above the camera.
        m_fY -= 500 * nDeltaTimeInMs/1000.0f;
        
        if (m_nTime>15000 && m_fY>CGEngine.m_fCameraPosY + 1600)
        {
          m_nType = -1;
          m_nTime = 0;
        }
        else
        if (m_fY > CGEngine.m_fCameraPosY + 1600)
          m_fY = CGEngine.m_fCameraPosY + 1600;
        
        if (m_fY<CGEngine.m_fCameraPosY - 500)
        {
          m_nType = -1;
          m_nTime = 0;
        }
      }
      
      float fHeroX = CGEngine.m_Hero.m_fX;
      // Hero Y adjusted by the height offset plus half the height, used as the comparison point.
      float fHeroY = CGEngine.m_Hero.m_fY - CGEngine.m_Hero.m_fHeightOffset + CGEngine.m_Hero.m_fHeight / 2;
      
      // collision with the hero
      if (m_nType == 1 && m_bNoKill == false &&      
        Math.abs(m_fX - fHeroX) < 0.3f * (m_fWidth + CGEngine.m_Hero.m_fWidth) &&
        Math.abs(m_fY - fHeroY) < 0.25f * (m_fHeight + CGEngine.m_Hero.m_fHeight) &&
        CGLevelStats.m_Lifes>0 && CGEngine.m_Hero.m_fY < 800)
      {
        // Going invulnerable for 5 s stops the same enemy from hitting again on every frame; the
        // hero loses the combo, bounces via Jump(-0.2f) and stops being collidable.
        m_bNoKill = true;
        m_nNoKillTime = 0;
        
        CGLevelStats.m_nCombo = 0;
        CGEngine.m_nComboStartTime = -1;
        
        CGEngine.m_Hero.Jump(-0.2f);
        CGEngine.m_Hero.m_bCollidable = false;        
      }      
    }    
  }
  
  public void RenderBird()  
  {
      if ( m_nType==0 || m_nType == 2)
        CGEngineRenderer.RenderEnemyObject(this);
  }
  
  public void Render()  
  {
      if ( m_nType==1)
        CGEngineRenderer.RenderEnemyObject(this);
  }
}
