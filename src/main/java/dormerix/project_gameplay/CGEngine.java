/*
 * Runs one game session through static state that all its methods share. Load1 fits the view to
 * the screen and builds the background layers, managers, hero, cannon and enemy. Load2 then resets
 * scores, timers and flags, so Load1 must run first. Update scales the frame time, may show a
 * one-time steering tutorial screen, and feeds UpdateInternal steps of at most 30 ms.
 * UpdateInternal applies slow motion and powerup timers, moves managers and actors, and after a
 * game-over delay saves the career and opens the result screen, while Render draws the scene
 * around a camera that follows the hero.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.LevelLostScreen;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.SteeringInfoScreen;
import dormerix.project_gui.SteeringInfoScreenAccel;
import dormerix.system.Options;

import java.io.DataInputStream;

public class CGEngine
{
	/**
	 * Created anew and reset by Load2 for every run.
	 */
	public  static Starter m_Starter = null;
	
	public  static int m_nCurrentLevel = 0;
	/**
	 * Cleared by Load2; Update sets it once the game is active and the steering tutorial for the
	 * chosen input has been shown or isn't needed.
	 */
	public  static boolean m_bEnableJump = false;
	public  static boolean m_bGameActive = false;
	public  static float m_fCameraPosX = 0;
	public  static float m_fCameraPosY = 0;
	public  static boolean m_nTouchActive = false;
	public  static float m_fTouchDX = 0;
	public  static float m_fTouchDY = 0;

	public  static Hero m_Hero = null;
	public  static EnemyObject m_Enemy = null;
	public  static CannonObject m_Cannon = null;

	/**
	 * Three layers built in Load1 and drawn in index order, so layer 0 ends up behind the others.
	 */
	public static TileLayer[] m_TileLayer = null;
	
	/**
	 * Set to -1 when no powerup runs; otherwise set by SetPowerup and cleared together with
	 * m_nPowerupTime when that time runs out.
	 */
	public static int m_nPowerupType = -1;
	public static int m_nPowerupTime = -1;
	public static final int ePowerup_CookingTime = 1;
	public static final int ePowerup_SureStep = 2;
	public static final int ePowerup_Fly = 3;
	public static final int ePowerup_Multi = 4;
	
	public static final int m_nPowerup_SureStep_Price = 15;
	public static final int m_nPowerup_CookingTime_Price = 25;
	
	
	/**
	 * Milliseconds of slow motion left, counted down in UpdateInternal, with -1 meaning off.
	 */
	public static int m_nSlowMotionTime = -1;
	/**
	 * Divisor for each step's time: 1 is normal speed, and 3 runs the game at a third of real
	 * speed.
	 */
	public static float m_fSlowMotionValue = 1.0f;
	
	/**
	 * Set to -1 while no combo runs; otherwise UpdateInternal advances it by slowed step time.
	 */
	public static int m_nComboStartTime = -1;
	
	public static int[] m_nComboAnimFrames = { 0, 1, 2, 2, 2, 1 };

	public  static int m_nSterringValue = 0;
	
	public static int m_nTimeEnemy = -1;
	
	/**
	 * Multiplier on real frame time in Update; Load2 resets it to 1.
	 */
	public static int m_nTimeFactor = 1;
	
	/**
	 * Uniform scale from the 480x800 design area to the screen, set in Load1.
	 */
	public static float	m_fEngineScale		= 1;
	
	public static boolean m_bPause		= false;
	
	public static boolean m_bGameOver		= false;
	/**
	 * Milliseconds of slowed game time between EventWin or EventLost and the result screen.
	 */
	public static int m_nGameOverDelay		= 0;
	public static int m_nGameResult	= 0;	// -1 -> lost / +1 -> win
	
	public static final int m_nSurvivalTime	= 120000;	// 120 seconds
	
	/**
	 * Last frame time after the time factor but before slow motion; Render steps particle dynamics
	 * with it.
	 */
	protected static int m_nUpdateDeltaTime = 0; 
	/**
	 * Sum of frame times since Load2; the tutorial screens wait until it reaches 200 ms.
	 */
	public  static int m_nEngineTime = 0;
	
	public static boolean m_bStartState = true;
	public static boolean m_bNoLifeLimit = false;
	
	public static boolean m_bDisplayFPS = false;
	
	public static void Load1(DataInputStream dis) 
	{
		Destroy();
		
		int nScreenX = 480;
		int nScreenY = 800;
		
		float multiWidth = (ApplicationData.screenWidth) / (float) nScreenX;
		float multiHeight = (ApplicationData.screenHeight) / (float) nScreenY;
		
		// The smaller ratio is used so the whole design area fits. On a 600x800 screen the ratios
		// are 1.25 and 1.0, so the scale is 1.0, and the offsets come out as X = (600-480)/2 = 60
		// and Y = 0.
		if (multiWidth < multiHeight)
		{
			m_fEngineScale = multiWidth;
		}
		else 
		{
			m_fEngineScale = multiHeight;
		}
		
		// X centres the scaled area, and Y puts all spare height before it, so the area sits flush
		// with the bottom edge.
		CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - nScreenX * m_fEngineScale) / 2;
		CGEngineRenderer.m_fScreenOffsetY = ApplicationData.screenHeight - nScreenY * m_fEngineScale;
				
		// Records the folder this load builds its texture paths from.
		if (Assets.folder != Assets.lastFolder) {
			Assets.lastFolder = Assets.folder;
		}

		// level
		PlatformsManager.Init();
		CoinsManager.Init();
		FireBallManager.Init();
		
		// Each AddObject gets three texture paths, one per bg_1, bg_2 and bg_3 subfolder of the
		// current asset folder.
		m_TileLayer = new TileLayer[3];
		
		m_TileLayer[0] = new TileLayer();
		m_TileLayer[0].m_fDistanceFactor = 0.2f;
		m_TileLayer[0].m_nTileSize = 1200;
		m_TileLayer[0].AddObject(120, 100, 250, 1000, "/gameplay" + Assets.folder + "/bg_1/bg_2.png", 
														"/gameplay" + Assets.folder + "/bg_2/bg_2.png", 
														"/gameplay" + Assets.folder + "/bg_3/bg_2.png"
														, 6, 1.0f);
		
		
		m_TileLayer[1] = new TileLayer();
		m_TileLayer[1].m_fDistanceFactor = 0.5f;
		m_TileLayer[1].m_nTileSize = 1200;
		m_TileLayer[1].AddObject(50, 300, 200, 76, "/gameplay" + Assets.folder + "/bg_1/cloud_1.png", 
												"/gameplay" + Assets.folder + "/bg_2/cloud_1.png", 
												"/gameplay" + Assets.folder + "/bg_3/cloud_1.png", 
												4, -1.0f);
		m_TileLayer[1].AddObject(200, 800, 200, 62, "/gameplay" + Assets.folder + "/bg_1/cloud_2.png", 
												"/gameplay" + Assets.folder + "/bg_2/cloud_2.png", 
												"/gameplay" + Assets.folder + "/bg_3/cloud_2.png",  
												4, -1.0f);
		
		m_TileLayer[2] = new TileLayer(); 
		m_TileLayer[2].m_fDistanceFactor = 0.8f;
		
		m_TileLayer[2].m_nTileSize = 1024;
		
		m_TileLayer[2].AddObject(-100, 0, 256, 1024, "/gameplay" + Assets.folder + "/bg_1/bg_l.png", 
					   "/gameplay" + Assets.folder + "/bg_2/bg_l.png", 
					   "/gameplay" + Assets.folder + "/bg_3/bg_l.png", 
					   0,0);
		
		
		m_TileLayer[2].AddObject(324, 0, 256, 1024, "/gameplay" + Assets.folder + "/bg_1/bg_r.png", 
				   "/gameplay" + Assets.folder + "/bg_2/bg_r.png", 
				   "/gameplay" + Assets.folder + "/bg_3/bg_r.png", 
				   0,0);

		// Actors are created last, and Load2 relies on m_Hero and m_Cannon existing.
		m_Hero = new Hero();
		m_Hero.Init();
		
		m_Cannon = new CannonObject();
		m_Cannon.Init();
		
		m_Enemy 	= new EnemyObject();
		m_Enemy.Init(-1, 0.0f, 0.0f);
		
	}
	
	/**
	 * Resets the state of a new run using the objects Load1 created; it also zeroes the career
	 * money.
	 */
	public static void Load2(DataInputStream dis)
	{
		CGLevelStats.Reset();
		CGUserCareer.m_nMoney = 0;
		
		// reset
		m_bPause = false;
		
		m_nEngineTime = 0;
	
		m_bGameOver = false;
		m_nGameOverDelay = 0;
		m_nGameResult = 0;

		m_nTimeFactor 	= 1;
		
		m_nUpdateDeltaTime = 0;
		
		PlatformsManager.Reset();
		CoinsManager.Reset();

		m_Hero.Start();
		
		m_Cannon.Init();
		
		m_bGameActive = true;
		
		m_nPowerupType = -1;
		m_nPowerupTime = -1;
		
		// Each run gets a fresh Starter, with the start state on and jumping disabled until Update
		// enables it.
		m_Starter = new Starter();
		m_Starter.Reset();
		m_bStartState = true;
		m_bEnableJump = false;
		
		m_nComboStartTime = -1;

		m_nTimeEnemy 	= -1;
		
		CGUserCareer.m_bTapToContinue = false;
	}
		
	public static int Init() {
		return 1;
	}

	public static void Destroy()
	{		
	}
	
	public static void SetPowerup(int nType, int nTime)
	{
		if(CGLevelStats.m_Lifes > 0)
		{
			m_nPowerupType = nType;
			m_nPowerupTime = nTime;
			
			if ( m_nPowerupType == CGEngine.ePowerup_CookingTime )
			{
				PlatformsManager.NoAction();
			}
			
			CoinsManager.DeletePowerups();			
		}
	}

	public static void StartSlowMotion() 
	{
		m_nSlowMotionTime = 5000;
	}

	public static void StopSlowMotion()
	{
		m_nSlowMotionTime = 1000;
	}

	/**
	 * Does nothing while paused, so engine time and the tutorial checks stop as well.
	 */
	public static void Update(int nDeltaTimeInMs)
	{
		if (m_bPause == false) 
		{
			m_nUpdateDeltaTime = m_nTimeFactor * nDeltaTimeInMs;
			m_nEngineTime += m_nUpdateDeltaTime;
			// Accelerometer steering: after 200 ms with the tutorial counter positive, it enables
			// jumping and queues the info screen as a child of the current one. It also marks the
			// current screen to close and zeroes the counter, so later frames take the else
			// branch.
			if(m_bGameActive && CGUserCareer.m_nTutorialTouchNeeded>0
					&& m_nEngineTime >= 200 
					&& Options.Accelerometer == true)
			{
				m_bEnableJump = true;
				SteeringInfoScreenAccel infoScreen = new SteeringInfoScreenAccel();
								
				UIScreen.SetNextScreen(infoScreen);
				CGUserCareer.m_nTutorialTouchNeeded = 0;
				UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
				UIScreen.GetCurrentScreen().readyForClose = true;
			}
			else
				if(m_bGameActive && CGUserCareer.m_nTutorialTouchNeeded <=0 && Options.Accelerometer == true) {
					m_bEnableJump = true;
				}	
			// Same flow for touch steering, with its own counter and screen.
			if(m_bGameActive && CGUserCareer.m_nTutorialNeeded>0 && m_nEngineTime >= 200  && Options.Accelerometer == false)
			{
				m_bEnableJump = true;
				SteeringInfoScreen infoScreen = new SteeringInfoScreen();
								
				UIScreen.SetNextScreen(infoScreen);
				CGUserCareer.m_nTutorialNeeded = 0;
				UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
				UIScreen.GetCurrentScreen().readyForClose = true;
			}
			else
				if(m_bGameActive && CGUserCareer.m_nTutorialNeeded<=0 && Options.Accelerometer == false) {
					m_bEnableJump = true;
				}				
			
			// split long frames into 30 ms steps plus the remainder
			if ( m_nUpdateDeltaTime > 30 ) 
			{
				int i = 30;
				// For 95 ms the loop runs at 30, 60 and 90, giving three 30 ms steps, then 95 % 30
				// = 5 ms follows, totalling 95.
				for ( i = 30; i <= m_nUpdateDeltaTime; i += 30 ) 
				{
					UpdateInternal(30);
				}
				int nRemain = m_nUpdateDeltaTime % 30;
				if ( nRemain > 0 ) 
				{
					UpdateInternal(nRemain);
				}
				
			} 
			else 
			{
				UpdateInternal(m_nUpdateDeltaTime);
			}
					
		}
	}	
	
	public static void UpdateInternal(int nRealDeltaTimeInMs) 
	{	
		if (m_bPause == true) 
		{
			return;
		}
		
		// Raises both career unlock scores to the current score when it is higher, so they track
		// the best score reached; EventWin and EventLost repeat this.
		if(CGLevelStats.m_nScore>CGUserCareer.m_scoreToUnlockSecondCharacter)
			CGUserCareer.m_scoreToUnlockSecondCharacter = CGLevelStats.m_nScore;
		
		if(CGLevelStats.m_nScore>CGUserCareer.m_scoreToUnlockThirdCharacter)
			CGUserCareer.m_scoreToUnlockThirdCharacter = CGLevelStats.m_nScore;
		
		
		// Resets to normal speed each step, so only an active slow motion changes it.
		m_fSlowMotionValue = 1.0f;
		
		if ( m_nSlowMotionTime > 0 ) 
		{
			m_nSlowMotionTime -= nRealDeltaTimeInMs;
			
			// The 5000 ms runs in three phases. The first 500 ms ramp from 1 to 3 (at 4750 left, 1
			// + 2*250/500 = 2). It holds 3 down to 1000 left, then ramps back (at 500 left, 3 -
			// 2*500/1000 = 2). At zero or below it turns to -1 and this step keeps value 1.
			if ( m_nSlowMotionTime > 4500 ) 
			{
				m_fSlowMotionValue = 1.0f + 2.0f * (5000 - m_nSlowMotionTime) / 500.0f;
			} 
			else if ( m_nSlowMotionTime > 1000 ) 
			{
				m_fSlowMotionValue = 3.0f;
			} 
			else if ( m_nSlowMotionTime > 0 ) 
			{
				m_fSlowMotionValue = 3.0f - 2.0f * (1000.0f - m_nSlowMotionTime) / 1000.0f;
			} 
			else 
			{
				m_nSlowMotionTime = -1;
			}
		}

		// The int cast drops fractions: 30 ms at value 3 gives 10, and at 2.4 gives 12.
		int nDeltaTimeInMs = (int) ( nRealDeltaTimeInMs / m_fSlowMotionValue );
		
		CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
		
		if ( m_nComboStartTime >= 0 ) 
		{
			m_nComboStartTime += nDeltaTimeInMs;
		}

		// Powerups run on slowed game time; at zero or below both type and time go back to -1.
		if ( m_nPowerupTime > 0 ) 
		{
			m_nPowerupTime -= nDeltaTimeInMs;
			if ( m_nPowerupTime <= 0 ) 
			{
				m_nPowerupTime = -1;
				m_nPowerupType = -1;
			}
		}

		// SureStep enlarges every platform by 25% through the shared scale, and every other case
		// restores 1.
		if ( m_nPowerupTime >= 0 && m_nPowerupType == ePowerup_SureStep ) 
		{
			PlatformObject.m_fGlobalScale = 1.25f;
		} 
		else 
		{
			PlatformObject.m_fGlobalScale = 1.0f;
		}
		
		// Managers update even when the game is not active, while the cannon, hero and enemy
		// update only while it is.
		PlatformsManager.Update(nDeltaTimeInMs);
		CoinsManager.Update(nDeltaTimeInMs);
		FireBallManager.Update(nDeltaTimeInMs);
		
		if ( m_bGameActive ) 
		{
			m_Cannon.Update(nDeltaTimeInMs);
			// While the cannon's action time is negative or exactly 1, the hero is placed at
			// CannonObject.m_fHeight * (1 - m_fSpring) before its own update.
			if ( m_Cannon.m_nActionTime < 0 || m_Cannon.m_nActionTime == 1 ) 
			{
				m_Hero.m_fY = CannonObject.m_fHeight - CannonObject.m_fHeight * CannonObject.m_fSpring;
			}
			
			m_Hero.Update(nDeltaTimeInMs);
			
			m_Enemy.Update(nDeltaTimeInMs);
		}
		else
		{
			// Without an active game, any powerup is dropped.
			m_nPowerupTime = -1;
			m_nPowerupType = -1;
		}
		
		// Counts down in slowed game time. When the delay expires, it saves the career and clears
		// both current and next screens before setting the result screen.
		if (m_bGameActive && m_bGameOver && m_nGameOverDelay > 0) 
		{
			m_nGameOverDelay -= nDeltaTimeInMs;

			if ( m_nGameOverDelay <= 0 ) 
			{
				m_nGameOverDelay = 0;
				
				CGUserCareer.Save();
				
				// result screen
				UIScreen.SetCurrentScreen(null);
				UIScreen.SetNextScreen(null);
	
				// A lost run records score and coins, and shows the win screen if the score beats
				// m_arrLevelScore[0]; a won run shows the win screen without recording.
				if(m_nGameResult<0)
				{
					if(CGLevelStats.m_nScore > CGUserCareer.m_arrLevelScore[0])
					{
						CGUserCareer.AddNewScore(CGLevelStats.m_nScore, ApplicationData.defaultFont.encodeDynamicString(""+CGLevelStats.m_nCoins));
						UIScreen.SetCurrentScreen(new LevelWinScreen());
					}
					else
					{
						CGUserCareer.AddNewScore(CGLevelStats.m_nScore, ApplicationData.defaultFont.encodeDynamicString(""+CGLevelStats.m_nCoins));
						UIScreen.SetCurrentScreen(new LevelLostScreen());
					}
				}
				else
				{
					UIScreen.SetCurrentScreen(new LevelWinScreen());
				}
			}
		}
	}
	
	/**
	 * Only the first win or loss counts, because later calls are ignored while m_bGameOver is set.
	 */
	public static void EventWin()
	{
		if ( m_bGameOver == false )
		{
			m_bGameOver = true;
			m_nGameOverDelay = 5000;
			m_nGameResult = 1;
			
			if(CGLevelStats.m_nScore>CGUserCareer.m_scoreToUnlockSecondCharacter)
				CGUserCareer.m_scoreToUnlockSecondCharacter = CGLevelStats.m_nScore;
			
			if(CGLevelStats.m_nScore>CGUserCareer.m_scoreToUnlockThirdCharacter)
				CGUserCareer.m_scoreToUnlockThirdCharacter = CGLevelStats.m_nScore;
		}
	}
	
	/**
	 * Works like EventWin, but with a 2000 ms delay and result -1; the sound plays only when
	 * asked.
	 */
	public static void EventLost(boolean bPlaySound)
	{
		if ( m_bGameOver == false )
		{
			m_bGameOver = true;
			m_nGameOverDelay = 2000;
			m_nGameResult = -1;
			
			if(CGLevelStats.m_nScore>CGUserCareer.m_scoreToUnlockSecondCharacter)
				CGUserCareer.m_scoreToUnlockSecondCharacter = CGLevelStats.m_nScore;
			
			if(CGLevelStats.m_nScore>CGUserCareer.m_scoreToUnlockThirdCharacter)
				CGUserCareer.m_scoreToUnlockThirdCharacter = CGLevelStats.m_nScore;
			
			if ( bPlaySound == true)
				CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa2, false);
		}
	}

	/**
	 * Camera Y only ever decreases: it drops to hero Y minus 500 whenever it lies above that, so a
	 * camera at 0 with the hero at 300 moves to -200.
	 */
	public static void Render() 
	{
		m_fCameraPosX = 0;
		if (m_bGameActive == true)
		{
			if ( m_fCameraPosY > m_Hero.m_fY - 500)			
			{
				m_fCameraPosY = m_Hero.m_fY - 500;
			}
			
			if ( m_Hero.m_bFlyUp == true )
			{
			}
			else
			{
			}
		}
		

		
		// Layers and the enemy's bird come first, then the score line, fireballs, platforms and
		// coins, then the actors on top.
		for (int i = 0; i < m_TileLayer.length; i++) 
		{
			m_TileLayer[i].Render(m_fCameraPosX, m_fCameraPosY);
		}
		m_Enemy.RenderBird();
		
		if ( m_bGameActive == true)
		{
			CGEngineRenderer.RenderHiScoreLine();
		}
		
		
		
		FireBallManager.Render();
		PlatformsManager.Render();
		
		CoinsManager.Render();

		if (m_bGameActive == true )
		{
			m_Cannon.Render(); 
			m_Hero.Render();
			m_Enemy.Render();
		}
		
		// blinking marker at the screen bottom for an enemy below the view
		if (m_Enemy.m_nType == 1 
				&& m_Enemy.m_fY > m_fCameraPosY + 900 
				&& m_Enemy.m_nTime % 300 < 200)
		{
			// A 64-unit square centred on the enemy's X is drawn flush with the bottom edge; the
			// m_nTime % 300 < 200 test shows it 200 ms of every 300.
			float nRectSize = 64;
			
			Graphic2D.DrawRegion(
					CGEngineRenderer.m_EnemyMarkerTexture, 
					CGEngineRenderer.m_fScreenOffsetX + (m_Enemy.m_fX - nRectSize / 2) * m_fEngineScale, 								// left
					ApplicationData.screenHeight - nRectSize * m_fEngineScale, 
					0, 
					0, 				
					CGEngineRenderer.m_fScreenOffsetX + (m_Enemy.m_fX + nRectSize / 2) * m_fEngineScale, // right 
					ApplicationData.screenHeight - nRectSize * m_fEngineScale + nRectSize * m_fEngineScale,												
					1, 
					1);		
		}
		
		// Particles step with the unslowed frame time, from Render rather than Update.
		CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
	}
}
