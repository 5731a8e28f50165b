/*
 * Models pickups: small and big coins and three powerups, all sharing static textures. Initialize
 * loads a 5x3 table with three frames per row, where each powerup row repeats one image, plus four
 * star images. Init places and sizes an instance by type. Update advances either the live timer
 * or, after Destroy, the destroy timer. IsFinalyDestroyed turns true once that timer passes 250
 * ms, and drawing is handed to CGEngineRenderer.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class CoinObject {
	/**
	 * Type codes passed to Init; only the two coin types get their own size.
	 */
	public static int eType_SmallCoin = 0;
	public static int eType_BigCoin = 1;
	public static int eType_PowerupFly = 2;
	public static int eType_PowerupLife = 3;
	public static int eType_PowerupMulti = 4;
	
	public static CGTexture[][] m_MainTextures = null;
	
	public static CGTexture[] m_Textures = null;
	
	public float m_fX;
	public float m_fY;
	
	public float m_fWidth;
	public float m_fHeight;
	
	public int m_nType = 0;
	/**
	 * Advances only while the object is not destroyed.
	 */
	public int m_nTime = 0;
	
	public boolean m_bDestroyed = false;
	
	/**
	 * Stays -1 until Destroy sets it to 0; it is read only while m_bDestroyed is true.
	 */
	public int m_nDestroyTime = -1;
	
	public static void Initialize()
	{
		Log.DEBUG_LOG(16, "CoinObject Init");
		m_MainTextures = new CGTexture[5][3];
		
		m_MainTextures[0][0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/ac_1.png");
		m_MainTextures[0][1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/ac_2.png");
		m_MainTextures[0][2] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/ac_3.png");
		
		m_MainTextures[1][0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/ac_2_1.png");
		m_MainTextures[1][1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/ac_2_2.png");
		m_MainTextures[1][2] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/ac_2_3.png");
		
		m_MainTextures[2][0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_fly.png");
		m_MainTextures[2][1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_fly.png");
		m_MainTextures[2][2] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_fly.png");
		
		m_MainTextures[3][0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_life.png");
		m_MainTextures[3][1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_life.png");
		m_MainTextures[3][2] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_life.png");
		
		m_MainTextures[4][0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_x2.png");
		m_MainTextures[4][1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_x2.png");
		m_MainTextures[4][2] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/pow_x2.png");

		m_Textures = new CGTexture[4];
		
  		m_Textures[0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/stars/stars1.png");
  		m_Textures[1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/stars/stars2.png");
  		m_Textures[2] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/stars/stars3.png");
   		m_Textures[3] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/stars/stars4.png");
  }
	
	public CoinObject()
	{
		
	}
	
	/**
	 * Does not reset m_nDestroyTime; a reused object is still safe because IsFinalyDestroyed
	 * checks m_bDestroyed first.
	 */
	public void Init(int nType, float fX, float fY)
	{
		m_fX = fX;
		m_fY = fY;
		
		m_bDestroyed = false;
		m_nTime = 0;
		m_nType = nType;
		
		if (m_nType == eType_SmallCoin)
		{
			m_fWidth = 60.0f;
			m_fHeight = 60.0f;
		}
		else if (m_nType == eType_BigCoin)
		{
			m_fWidth = 100.0f;
			m_fHeight = 100.0f;
		}
		else
		{
			// All three powerups, and any other code, get 80x80.
			m_fWidth = 80.0f;
			m_fHeight = 80.0f;
		}
	}
	
	public void Update(int nDeltaTime)
	{
		if (m_bDestroyed == true)
		{
			m_nDestroyTime += nDeltaTime;
		}
		else
		{
			m_nTime += nDeltaTime;
		}
	}
	
	/**
	 * A second call restarts the destroy timer at 0.
	 */
	public void Destroy()
	{
		m_bDestroyed = true;
		m_nDestroyTime = 0;
	}
	
	/**
	 * The check is strict: with 16 ms frames, 15 frames give 240 (false) and the 16th gives 256
	 * (true).
	 */
	public boolean IsFinalyDestroyed()
	{
		if (m_bDestroyed == true)
		{
			// destroy animation lasts 250 ms
			if (m_nDestroyTime > 250)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public void Render()
	{
		CGEngineRenderer.RenderCoinObject(this);
	}
}
