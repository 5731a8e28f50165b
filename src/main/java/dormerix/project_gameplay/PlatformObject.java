/*
 * Models one platform whose type selects shared per-type size, collision offset, jump power and
 * animation frames held in static arrays. Initialize() fills those arrays and must run before any
 * instance's Init or Update, since both index them by type. Init picks a type, a horizontal speed
 * and a random idle phase. Each Update resolves the effective type from the active CGEngine
 * powerup, advances either the idle loop or the action animation, drops used-up platforms, and
 * bounces moving ones between x 0 and 480. Action starts the action animation and counts jumps,
 * and Render hands the object to CGEngineRenderer.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class PlatformObject
{
	/**
	 * Type codes index every per-type static array below; eType_Last is the count (8) that sizes
	 * them.
	 */
	final static int eType_Normal = 0,
					 eType_Move = 1,
					 eType_Power2X = 2,
					 eType_Dummy = 3,
					 eType_OneTime = 4,
					 eType_Slow = 5,
					 eType_Stop = 6,
					 eType_Killer = 7,
					 eType_Last = 8;

	public static float[] m_fWidth;
	public static float[] m_fHeight;
	/**
	 * Fraction of the type's height, not an absolute distance; GetCollisionY multiplies it by
	 * m_fHeight.
	 */
	public static float[] m_fHeightOffset;
	public static float[] m_fJumpPower;
	public static float m_fGlobalScale = 1f;
	
	/**
	 * Every table is allocated [eType_Last][8], but Update reads only Loop0 and Jump1, so those
	 * two must be filled for every type.
	 */
	public static CGTexture m_TexturesLoop0[][] = null; // [type][idx]
    public static CGTexture m_TexturesJump1[][] = null; // [type][idx]
    public static CGTexture m_TexturesLoop1[][] = null; // [type][idx]
    public static CGTexture m_TexturesJump2[][] = null; // [type][idx]
    public static CGTexture m_TexturesLoop2[][] = null; // [type][idx]
    public static CGTexture m_TexturesJump3[][] = null; // [type][idx]

	/**
	 * m_nType is the effective type that Update may override each frame from the powerup;
	 * m_nInitType keeps the type given to Init so it can be restored.
	 */
	public int m_nType = eType_Normal,
			   m_nInitType = eType_Normal;
	public float m_fX;
	public float m_fY;
	/**
	 * m_nActionTime is -1 while idle and counts milliseconds of the action animation otherwise;
	 * m_nIdleTime counts milliseconds for the idle loop.
	 */
	public int m_nCurrentRealFrame = 0,
			   m_nActionTime = -1,
			   m_nIdleTime = 0;
	/**
	 * Horizontal speed in units per second, since Update scales it by a millisecond delta divided
	 * by 1000; zero means the platform never moves.
	 */
	public float m_fDX = 0f;
	/**
	 * Counts Action calls since the last reset; once it reaches 3, the end of an action animation
	 * drops the platform.
	 */
	public int m_nJumpCounter = 0;

	// platform
	public static int animFrameSPlatform[] =
			{ 0,
			  0,
			  1,1,
			  2,2,
			  3,3,
			  4,4,
			  5,5,
			  6,6,
			  7,7,
			};

	public void Init(int nType)
	{
		m_nInitType = nType;
		m_nType = nType;
		if (m_nType == eType_Normal)
			m_fDX = 0;
		else if (m_nType == eType_Move)
		{
			// Speed is 100 plus RandSync.nextInt(100); a second draw above 5 turns it leftward.
			m_fDX = 100 + RandSync.nextInt(100);
			if (RandSync.nextInt(10) > 5)
				m_fDX = -m_fDX;
		}
		else if (m_nType == eType_Power2X)
		{
			// Negating zero leaves the platform still, but the draw still advances RandSync's
			// sequence.
			m_fDX = 0;
			if (RandSync.nextInt(10) > 5)
				m_fDX = -m_fDX;
		}
		else if (m_nType == eType_Dummy)
		{
			m_fDX = 0;
			if (RandSync.nextInt(10) > 5)
				m_fDX = -m_fDX;
		}
		else if (m_nType == eType_OneTime)
		{
			m_fDX = 0;
		}
		else if (m_nType == eType_Slow)
		{
			m_fDX = 0;
		}
		else if (m_nType == eType_Stop)
		{
			m_fDX = 0;
		}
		else if (m_nType == eType_Killer)
		{
			m_fDX = 0;
		}

		// Random start spreads platforms over the idle loop: an offset of 2350 ms gives frame 23 %
		// 8 = 7 on the first Update.
		m_nIdleTime = RandSync.nextInt(5000);
		m_nActionTime = -1;
		m_nJumpCounter = 0;
	}


	public float GetCollisionY()
	{
		// For a Normal platform the offset is 2/37.5 * 37.5 = 2, so collision sits 2 units below
		// m_fY in value terms: m_fY + 2.
		return m_fY + m_fHeightOffset[m_nType] * m_fHeight[m_nType];
	}

	public float GetCollisionYOffset()
	{
		return m_fHeightOffset[m_nType] * m_fHeight[m_nType];
	}

	public void Update(int nDeltaTimeInMs)
	{
		// Re-evaluated every frame, so a platform reverts to m_nInitType as soon as neither
		// powerup is active.
		if (CGEngine.m_nPowerupType == CGEngine.ePowerup_CookingTime)
		{
			m_nType = eType_Power2X;
		}
		else if (CGEngine.m_nPowerupType == CGEngine.ePowerup_SureStep)
		{
			m_nType = eType_Normal;
		}
		else
		{
			m_nType = m_nInitType;
		}
	
		if (m_nActionTime < 0)
		{
			m_nIdleTime += nDeltaTimeInMs;
			// One frame per 100 ms, wrapped to the loop length: 2350 ms gives frame 23 % 8 = 7.
			m_nCurrentRealFrame = m_nIdleTime / 100;
			m_nCurrentRealFrame %= m_TexturesLoop0[m_nType].length;
		}
		else
		{
			m_nActionTime += nDeltaTimeInMs;
			// Action sets the counter to 1, so the animation ends once frame 8 is reached, about
			// 800 ms later.
			m_nCurrentRealFrame = m_nActionTime / 100;
			if (m_nCurrentRealFrame >= m_TexturesJump1[m_nType].length)
			{
				// Back to idle with the loop restarted from frame 0.
				m_nActionTime = -1;
				m_nIdleTime = 0;
				m_nCurrentRealFrame = 0;

				// Stop and Killer never fall, and Killer starts its count again; Dummy and OneTime
				// fall after their first action animation, and every other type falls after its
				// third counted jump.
				if ((m_nType == eType_Stop) || (m_nType == eType_Killer))
				{
					if (m_nType == eType_Killer)
					{
						m_nJumpCounter = 0;
					}
				}
				else if ( (m_nType == eType_Dummy) || (m_nType == eType_OneTime) || (m_nJumpCounter >= 3))
				{
					// make platform fall down below the screen
					m_fY += 2000f;
				}
			}
		}
	
		// SureStep pauses motion without touching m_fDX, so the platform resumes in its previous
		// direction afterwards.
		if ( (CGEngine.m_nPowerupType != CGEngine.ePowerup_SureStep) && (m_fDX != 0))
		{
			// Distance is speed times elapsed seconds: 150 * 16 / 1000 = 2.4 units for a 16 ms
			// frame.
			m_fX += m_fDX * nDeltaTimeInMs / 1000f;
			if (m_fDX > 0)
			{
				// Only the sign flips, with no clamping, so the right edge can pass 480 by one
				// step before the platform heads back.
				if ((m_fX + m_fWidth[m_nType]) >= 480)
					m_fDX = -m_fDX;
			}
			else if (m_fDX < 0)
			{
				// Same bounce at the left edge, triggered once m_fX goes below 0.
				if (m_fX < 0)
					m_fDX = -m_fDX;
			}
		}
	}

	public void Render()
	{
		CGEngineRenderer.RenderPlatformObject(this);
	}

	public void Action()
	{
		// Under CookingTime the counter is reset before the increment, so it stays at 1 and never
		// reaches the drop threshold of 3.
		if (CGEngine.m_nPowerupType == CGEngine.ePowerup_CookingTime)
			m_nJumpCounter = 0;
	
		// Any non-negative value marks the action animation as running for Update.
		m_nActionTime = 1;
		m_nJumpCounter++;
	
		// A Stop platform cancels its animation at once and clears its count, so it neither
		// animates nor falls from jumping.
		if (m_nType == eType_Stop)
		{
			m_nActionTime = -1;
			m_nJumpCounter = 0;
		}
	}


	public static void Initialize()
	{
		// Sized by eType_Last so every type code indexes directly.
		m_fWidth = new float[eType_Last];
		m_fHeight = new float[eType_Last];
		m_fHeightOffset = new float[eType_Last];
		m_fJumpPower = new float[eType_Last];

		// allocate memory for textures
		m_TexturesLoop0 = new CGTexture[eType_Last][8]; 
		m_TexturesLoop1 = new CGTexture[eType_Last][8]; 
		m_TexturesLoop2 = new CGTexture[eType_Last][8];  
		m_TexturesJump1 = new CGTexture[eType_Last][8]; 
		m_TexturesJump2 = new CGTexture[eType_Last][8]; 
		m_TexturesJump3 = new CGTexture[eType_Last][8]; 

		// normal
		m_fWidth[eType_Normal] = 75;
		m_fHeight[eType_Normal] = 37.5f;
		// The ratio times the height of 37.5 gives an absolute offset of 2 units.
		m_fHeightOffset[eType_Normal] = 2f / 37.5f;
		m_fJumpPower[eType_Normal] = 1;
		// File suffixes run 1 to 8, matching the 8 frame slots.
		for (int i = 0; i < 8; ++i)
			m_TexturesLoop0[eType_Normal][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/loop_0/a_platform_2_def_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i)
			m_TexturesLoop1[eType_Normal][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/loop_1/a_platform_2_loop_1_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i)
			m_TexturesLoop2[eType_Normal][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/loop_2/a_platform_2_loop_2_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i)
			m_TexturesJump1[eType_Normal][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/jump_1/a_platform_2_jump_1_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i)
			m_TexturesJump2[eType_Normal][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/jump_2/a_platform_2_jump_2_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i)
			m_TexturesJump3[eType_Normal][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/jump_3/a_platform_2_jump_3_" + (i + 1) + ".png");

			// move left -> right
		m_fWidth[eType_Move] = 75;
		// Move uses the same sizes and the same asset paths as Normal.
		m_fHeight[eType_Move] = 37.5f;
		m_fHeightOffset[eType_Move] = 2f / 37.5f;
		m_fJumpPower[eType_Move] = 1;
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop0[eType_Move][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/loop_0/a_platform_2_def_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop1[eType_Move][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/loop_1/a_platform_2_loop_1_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop2[eType_Move][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/loop_2/a_platform_2_loop_2_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesJump1[eType_Move][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/jump_1/a_platform_2_jump_1_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesJump2[eType_Move][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/jump_2/a_platform_2_jump_2_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesJump3[eType_Move][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_1/jump_3/a_platform_2_jump_3_" + (i + 1) + ".png");
			
			
		// special
		m_fWidth[eType_Power2X] = 87.5f;
		m_fHeight[eType_Power2X] = 87.5f;
		// The ratio times 87.5 gives an absolute offset of 46.25 units.
		m_fHeightOffset[eType_Power2X] = 46.25f / 87.5f;
		m_fJumpPower[eType_Power2X] = 2;
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop0[eType_Power2X][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_3/loop_0/a_platform_1_def_" + (i + 1) + ".png");
		// All 8 Jump1 slots load one image, so the action still lasts 8 frames (800 ms) while
		// showing a single picture.
		for (int i = 0; i < 8; ++i) 
			m_TexturesJump1[eType_Power2X][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_3/jump_1/a_platform_1_jump_1_1.png");	
		
			// dummy
		m_fWidth[eType_Dummy] = 75;
		m_fHeight[eType_Dummy] = 37.5f;
		m_fHeightOffset[eType_Dummy] = 5f / 37.5f;
		// Jump power is 0 for this type, unlike every other type.
		m_fJumpPower[eType_Dummy] = 0;
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop0[eType_Dummy][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_4/loop_0/a_platform_4_def_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesJump1[eType_Dummy][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_4/jump_1/a_platform_4_jump_" + (i + 1) + ".png");	
		
			// onetime
		m_fWidth[eType_OneTime] = 75;
		m_fHeight[eType_OneTime] = 37.5f;
		m_fHeightOffset[eType_OneTime] = 2.5f / 37.5f;
		m_fJumpPower[eType_OneTime] = 1;
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop0[eType_OneTime][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_8/loop_0/a_platform_8_def_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesJump1[eType_OneTime][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_8/jump_1/a_platform_8_jump_" + (i + 1) + ".png");	
		
			// slow
		m_fWidth[eType_Slow] = 82.5f;
		m_fHeight[eType_Slow] = 41.25f;
		// The ratio is over 37.5 but multiplied by this type's height of 41.25, giving 2 / 37.5 *
		// 41.25 = 2.2 units.
		m_fHeightOffset[eType_Slow] = 2f / 37.5f;
		m_fJumpPower[eType_Slow] = 0.75f;
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop0[eType_Slow][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_6/loop_0/a_platform_6_def_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop1[eType_Slow][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_6/loop_1/a_platform_6_loop_1_" + (i + 1) + ".png");	
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop2[eType_Slow][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_6/loop_2/a_platform_6_loop_2_" + (i + 1) + ".png");	
		for (int i = 0; i < 8; ++i) 
			m_TexturesJump1[eType_Slow][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_6/jump_1/a_platform_6_jump_1_" + (i + 1) + ".png");	
		for (int i = 0; i < 8; ++i)
			m_TexturesJump2[eType_Slow][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_6/jump_2/a_platform_6_jump_2_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i)
			m_TexturesJump3[eType_Slow][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_6/jump_3/a_platform_6_jump_3_" + (i + 1) + ".png");

			// stop
		m_fWidth[eType_Stop] = 75;
		m_fHeight[eType_Stop] = 37.5f;
		m_fHeightOffset[eType_Stop] = 5f / 37.5f;
		m_fJumpPower[eType_Stop] = 1;
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop0[eType_Stop][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_7/loop_0/a_platform_7_def_" + (i + 1) + ".png");
		for (int i = 0; i < 8; ++i) 
			m_TexturesJump1[eType_Stop][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_7/jump_1/a_platform_7_jump_" + (i + 1) + ".png");	
		
			// killer
		m_fWidth[eType_Killer] = 114.399994f;
		m_fHeight[eType_Killer] = 97.5f;
		// Times 97.5 this gives an offset of about 48.1 units.
		m_fHeightOffset[eType_Killer] = 0.49333334f;
		m_fJumpPower[eType_Killer] = 1;
		for (int i = 0; i < 8; ++i) 
			m_TexturesLoop0[eType_Killer][i] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/loop_0/a_platform_5_def_" + (i + 1) + ".png");
		// Jump1 frames are listed one by one: slots 4 to 7 repeat the fourth image, holding that
		// pose to the end of the 800 ms animation.
		m_TexturesJump1[eType_Killer][0] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/jump_1/a_platform_5_jump_1_1.png");	
		m_TexturesJump1[eType_Killer][1] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/jump_1/a_platform_5_jump_1_2.png");	
		m_TexturesJump1[eType_Killer][2] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/jump_1/a_platform_5_jump_1_3.png");	
		m_TexturesJump1[eType_Killer][3] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/jump_1/a_platform_5_jump_1_4.png");	
		m_TexturesJump1[eType_Killer][4] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/jump_1/a_platform_5_jump_1_4.png");	
		m_TexturesJump1[eType_Killer][5] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/jump_1/a_platform_5_jump_1_4.png");	
		m_TexturesJump1[eType_Killer][6] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/jump_1/a_platform_5_jump_1_4.png");	
		m_TexturesJump1[eType_Killer][7] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/platform_5/jump_1/a_platform_5_jump_1_4.png");	
		
	}
}
