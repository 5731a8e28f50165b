/*
 * Static gameplay drawing helpers: Init loads every texture into the static fields, and the Render
 * methods draw the scenery, hero, tentacles, fireballs, platforms, cannons, enemies, coins, tiles,
 * world objects and the hi-score line each frame. Most methods turn a world position into a screen
 * position by subtracting the camera position in CGEngine, multiplying by CGEngine.m_fEngineScale
 * and adding m_fScreenOffsetX/Y. Each then hands a rectangle to Graphic2D.DrawRegion, whose
 * arguments here read as texture, left, top, u1, v1, right, bottom, u2, v2. CGLevelStats.m_nScore,
 * compared with the two scenery distances, picks which of three scenery sets the background and
 * tiles use. Init must run before any Render call, because every texture field starts as null.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.HudScreen;

public class CGEngineRenderer
{
	
	/**
	 * Offsets in screen pixels, added after scaling; the background, window background, tentacle
	 * x-less y and hi-score line x do not use them.
	 */
	public static float m_fScreenOffsetX = 0;
	public static float m_fScreenOffsetY = 0;
	
	/**
	 * One full-screen background per scenery stage, indexed 0 to 2 by score.
	 */
	public static CGTexture[] m_BackGroundTexture = null;
	public static CGTexture m_WindowBackGroundTexture = null;
	public static CGTexture m_EnemyMarkerTexture = null;	
	public static CGTexture m_HiScoreLineTexture = null;
	public static CGTexture m_HiScoreBoardTexture = null;	
	/**
	 * Indexed [side][frame]: side 0 holds the left tentacle, side 1 the right, five frames each.
	 */
	public static CGTexture[][] m_TentaclesTexture = null;
	/**
	 * Nine combo images, index n holding file n+1.png.
	 */
	public static CGTexture[] m_ComboTextures = null;
	
	public static CGTexture m_Combox2MarkerTexture = null;
	
	/**
	 * Score thresholds: below 20000 uses scenery 0, from 20000 to below 40000 scenery 1, and 40000
	 * or more scenery 2.
	 */
	public static float m_Scenery2Distance = 20000;
	public static float m_Scenery3Distance = 20000+20000;

	/**
	 * Loads all textures as filtered textures; gameplay paths insert Assets.folder so the same
	 * layout is read from the chosen asset subfolder. Calling it again replaces every array with
	 * new textures.
	 */
	public static void Init()
	{
		int i;
		m_WindowBackGroundTexture = TextureManager.CreateFilteredTexture("/menu/bg_alpha.png");
		
		m_BackGroundTexture = new CGTexture[3];
		m_BackGroundTexture[0] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bg_1/bg.png");
		m_BackGroundTexture[1] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bg_2/bg.png");
		m_BackGroundTexture[2] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/bg_3/bg.png");
		
		m_ComboTextures = new CGTexture[9];
		m_ComboTextures[0] = TextureManager.CreateFilteredTexture("/menu/combo/1.png");
		m_ComboTextures[1] = TextureManager.CreateFilteredTexture("/menu/combo/2.png");
		m_ComboTextures[2] = TextureManager.CreateFilteredTexture("/menu/combo/3.png");
		
		m_ComboTextures[3] = TextureManager.CreateFilteredTexture("/menu/combo/4.png");
		m_ComboTextures[4] = TextureManager.CreateFilteredTexture("/menu/combo/5.png");
		m_ComboTextures[5] = TextureManager.CreateFilteredTexture("/menu/combo/6.png");
		
		m_ComboTextures[6] = TextureManager.CreateFilteredTexture("/menu/combo/7.png");
		m_ComboTextures[7] = TextureManager.CreateFilteredTexture("/menu/combo/8.png");
		m_ComboTextures[8] = TextureManager.CreateFilteredTexture("/menu/combo/9.png");
		
		m_HiScoreLineTexture = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/line.png");
		m_HiScoreBoardTexture = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/hi_score_ico.png");	
				
		m_Combox2MarkerTexture = TextureManager.CreateFilteredTexture("/menu/x2.png");		
		m_EnemyMarkerTexture = TextureManager.CreateFilteredTexture("/menu/warn.png");
		
				
		m_TentaclesTexture = new CGTexture[2][5];
		// File numbers run from i+1, so frames 0..4 load tentacle_left_1..5 and
		// tentacle_right_1..5.
		for(i=0;i<m_TentaclesTexture[0].length;++i)
		{
			m_TentaclesTexture[0][i] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/tentacles/tentacle_left_"+(i+1)+".png");
			m_TentaclesTexture[1][i] = TextureManager.CreateFilteredTexture("/gameplay"+Assets.folder+"/tentacles/tentacle_right_"+(i+1)+".png");			
		}
	}

	/**
	 * Stretches one background over the whole screen with full UVs, ignoring camera and screen
	 * offsets. The three branches cover every score, e.g. 25000 falls in the second and draws
	 * background 1.
	 */
	public static void Render()
	{	
	    if(CGLevelStats.m_nScore < m_Scenery2Distance) 
	    {
	        Graphic2D.DrawRegion(
	                m_BackGroundTexture[0],
	                0,0,0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,1,1);
	    }
	    else if(CGLevelStats.m_nScore >= m_Scenery2Distance && CGLevelStats.m_nScore < m_Scenery3Distance) 
	    {
            Graphic2D.DrawRegion(
                    m_BackGroundTexture[1],
                    0,0,0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,1,1);
	    }
	    else if(CGLevelStats.m_nScore >= m_Scenery3Distance)
	    {
            Graphic2D.DrawRegion(
                    m_BackGroundTexture[2],
                    0,0,0,0,ApplicationData.screenWidth,ApplicationData.screenHeight,1,1);
	    }
	}
	
	/**
	 * Draws the hero centred on m_fX, shrunk during the kill animation and blinking during a
	 * restart.
	 */
	public static void RenderHero(Hero h)
	{
		float fX,fY;
		CGTexture texture;
		float fScale = 1.0f;
		
		if(h.m_nKillTime>0)
		{
		    // Scale falls with kill time: 1000 gives 1.0, 900 gives 0.5, and 800 or less would
		    // give zero or below, so it is clamped to 0.0001 to keep a non-zero size.
		    fScale = (float)(h.m_nKillTime-800)/200;
		    if(fScale <=0) fScale = 0.0001f;
		}
		
		// The scaled width keeps the sprite centred horizontally while it shrinks; the height
		// offset is scaled so it shrinks toward its anchor.
		fX = h.m_fX - h.m_fWidth*fScale/2 - CGEngine.m_fCameraPosX;
		fY = h.m_fY - (h.m_fHeightOffset * fScale) - CGEngine.m_fCameraPosY;
				
		// The state and frame sprite is the default; fly states 1 and 3 replace it with their
		// fly-in and fly-out frames.
		texture = h.m_Textures[h.m_nState][h.m_nCurrentRealFrame];

		if(h.m_nFlyInOutState==1) 
		{
			texture = h.m_FlyInOut[0][(int)h.m_fFlyInOutFrame];
		}
		else
		if(h.m_nFlyInOutState==2) 
		{				
			// In fly state 2 the end-of-flight frames are only used once the powerup time drops
			// below 4000; before that the normal sprite stays.
			if(CGEngine.m_nPowerupTime<4000)
				texture = h.m_FlyEnd[(int)h.m_fFlyInOutFrame];
		}
		else 
		if(h.m_nFlyInOutState==3) 
		{
			texture = h.m_FlyInOut[1][(int)h.m_fFlyInOutFrame];
		}
			
		
			// While restart time is in 0..3000 the hero is drawn only in the first half of each
			// 500-unit period, e.g. 0–249 drawn and 250–499 hidden, at its unscaled size.
			if(h.m_nRestartTime>=0 && h.m_nRestartTime<=3000)
			{		    
			    // blink while restarting
			    if(h.m_nRestartTime%500<250) 
			    {
			        Graphic2D.DrawRegion(
			                texture,
			                m_fScreenOffsetX+fX*CGEngine.m_fEngineScale,
			                m_fScreenOffsetY+fY*CGEngine.m_fEngineScale,
			                0,0,
			                m_fScreenOffsetX+(h.m_fWidth+fX)*CGEngine.m_fEngineScale,
			                m_fScreenOffsetY+(h.m_fHeight+fY)*CGEngine.m_fEngineScale,1,1);
			    }
			}
			else
			{
			    Graphic2D.DrawRegion(
			            texture,
			            m_fScreenOffsetX+fX*CGEngine.m_fEngineScale,
			            m_fScreenOffsetY+fY*CGEngine.m_fEngineScale,
			            0,0,
			            m_fScreenOffsetX+(h.m_fWidth*fScale+fX)*CGEngine.m_fEngineScale,
			            m_fScreenOffsetY+(h.m_fHeight*fScale+fY)*CGEngine.m_fEngineScale,1,1);
			}	
		
	}
	
	/**
	 * Draws two 128 by 128 tentacle sprites fixed to the bottom of the screen, not camera
	 * relative, meeting at x 240 in unscaled units: the left spans 112..240 and the right
	 * 240..368.
	 */
	public static void RenderTentacles(Hero h)
	{
		float fY;
		float fW,fH;		
		CGTexture texture;
		
		fW=128;
		fH=128;
		
		// The sprites sit on the screen bottom, then move down by 20% of their height; with screen
		// height 800 and scale 1, top becomes 672 + 25.6 = 697.6 and 25.6 units hang below the
		// screen.
		fY = ApplicationData.screenHeight - fH*CGEngine.m_fEngineScale;
		fY += fH*CGEngine.m_fEngineScale*0.2f;
		
		// Every 100 units of m_nFrameTentacle advance one step in each side's frame table,
		// wrapping by the table length; the table entry then picks one of the five textures.
		int nF0 = h.m_nAnimFramesTentaclesLeft[(h.m_nFrameTentacle/100)%h.m_nAnimFramesTentaclesLeft.length];
		int nF1 = h.m_nAnimFramesTentaclesRight[(h.m_nFrameTentacle/100)%h.m_nAnimFramesTentaclesRight.length];
		
		texture = m_TentaclesTexture[0][nF0];		
		Graphic2D.DrawRegion(
				texture,
				m_fScreenOffsetX+(240-fW)*CGEngine.m_fEngineScale,
				fY,
				0,0,
				m_fScreenOffsetX+240*CGEngine.m_fEngineScale,
				fY+fH*CGEngine.m_fEngineScale,1,1);			
		
		texture = m_TentaclesTexture[1][nF1];
		Graphic2D.DrawRegion(
				texture,
				m_fScreenOffsetX+240*CGEngine.m_fEngineScale,
				fY,
				0,0,
				m_fScreenOffsetX+(240+fW)*CGEngine.m_fEngineScale,
				fY+fH*CGEngine.m_fEngineScale,1,1);		
			
		
	}
	
	/**
	 * Draws a fireball from its position without subtracting the camera; m_fSize is half the
	 * extent, so the sprite is twice m_fSize wide and high.
	 */
	public static void RenderFireBall(FireBall h)
	{
		float fX,fY,fW,fH;
		CGTexture texture;
				
		fX = h.m_fX;
		fY = h.m_fY;
		fW = h.m_fSize;
		fH = h.m_fSize;
		
		// Wraps the frame in place on the fireball itself, keeping it in 0..4 to match five
		// textures.
		h.m_nCurrentAnimFrame %= 5;
		texture = h.m_Textures[h.m_nCurrentAnimFrame];				
		
		Graphic2D.DrawRegion(
				texture,
				m_fScreenOffsetX+(fX-fW)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY+(fY-fH)*CGEngine.m_fEngineScale,
				0,0,
				m_fScreenOffsetX+(fW+fX)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY+(fH+fY)*CGEngine.m_fEngineScale,1,1);
	}	

	
	public static void RenderPlatformObject(PlatformObject o)
	{
		float fX,fY;
		CGTexture texture;
		
		// Drawn while an action runs, or before a set number of jumps: 3 for most types, 1 for
		// Dummy and OneTime. Otherwise the platform is not drawn at all.
		if(o.m_nActionTime>=0 || ( (o.m_nType!=PlatformObject.eType_Dummy) && (o.m_nType!=PlatformObject.eType_OneTime) && o.m_nJumpCounter<3) || ( ((o.m_nType==PlatformObject.eType_Dummy) || (o.m_nType==PlatformObject.eType_OneTime) ) && o.m_nJumpCounter<1) )
		{
			// Each texture list is indexed modulo its own length, so one frame counter serves
			// lists of different sizes.
			texture = PlatformObject.m_TexturesLoop0[o.m_nType][o.m_nCurrentRealFrame%PlatformObject.m_TexturesLoop0[o.m_nType].length];					
			
			// With no action running, jump counter 0, 1 and 2 pick loop sets 0, 1 and 2; while an
			// action runs, counters 1, 2 and 3 or more pick jump sets, and counter 0 keeps loop
			// set 0.
			if(o.m_nActionTime<0)
			{
			    if(o.m_nJumpCounter==1)
			        texture = PlatformObject.m_TexturesLoop1[o.m_nType][o.m_nCurrentRealFrame%PlatformObject.m_TexturesLoop1[o.m_nType].length];
				else
		        if(o.m_nJumpCounter==2)
		            texture = PlatformObject.m_TexturesLoop2[o.m_nType][o.m_nCurrentRealFrame%PlatformObject.m_TexturesLoop2[o.m_nType].length];
			}
			else
			{
		        if(o.m_nJumpCounter==1)
		            texture = PlatformObject.m_TexturesJump1[o.m_nType][o.m_nCurrentRealFrame%PlatformObject.m_TexturesJump1[o.m_nType].length];					
		        else
		        if(o.m_nJumpCounter==2)
		            texture = PlatformObject.m_TexturesJump2[o.m_nType][o.m_nCurrentRealFrame%PlatformObject.m_TexturesJump2[o.m_nType].length];
		        else
		        if(o.m_nJumpCounter>=3)
		            texture = PlatformObject.m_TexturesJump3[o.m_nType][o.m_nCurrentRealFrame%PlatformObject.m_TexturesJump3[o.m_nType].length];
			}
							
			
			// The sprite is centred on m_fX using the global scale, and its top is raised by the
			// collision offset so it extends down from there by its scaled height.
			fX = o.m_fX-CGEngine.m_fCameraPosX;
			fY = o.m_fY-o.GetCollisionYOffset() - CGEngine.m_fCameraPosY;
					Graphic2D.DrawRegion(
							texture,
							m_fScreenOffsetX+(fX-PlatformObject.m_fGlobalScale*PlatformObject.m_fWidth[o.m_nType]/2)*CGEngine.m_fEngineScale,
							m_fScreenOffsetY+fY*CGEngine.m_fEngineScale,
							0,0,
							m_fScreenOffsetX+(PlatformObject.m_fGlobalScale*PlatformObject.m_fWidth[o.m_nType]/2+fX)*CGEngine.m_fEngineScale,
							m_fScreenOffsetY+(PlatformObject.m_fGlobalScale*PlatformObject.m_fHeight[o.m_nType]+fY)*CGEngine.m_fEngineScale,1,1);
		}

	}
	
	/**
	 * Draws the cannon base with m_Cannon[1], then the head with m_Cannon[0] on top of it;
	 * m_fSpring sets how tall the base is drawn.
	 */
	public static void RenderCannonObject(CannonObject o)
	{
		float fX,fY;
		CGTexture texture;
		
		fX = o.m_fX - CGEngine.m_fCameraPosX;
		// fY is the base bottom, one cannon height below m_fY; the base top is raised by height
		// times spring, e.g. height 100 and spring 0.5 give a 50-unit base.
		fY = o.m_fY + CannonObject.m_fHeight - CGEngine.m_fCameraPosY;
				
		texture = CannonObject.m_Cannon[1];
		Graphic2D.DrawRegion(
				texture,
				m_fScreenOffsetX+(fX-CannonObject.m_fWidth/2)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY+(fY-CannonObject.m_fHeight*CannonObject.m_fSpring)*CGEngine.m_fEngineScale,
				0,0,
				m_fScreenOffsetX+(CannonObject.m_fWidth/2+fX)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY+fY*CGEngine.m_fEngineScale,1,1);
		
		// Moves fY to the base top minus 5, so the head, centred on that point and one height
		// tall, follows the spring.
		fY -= CannonObject.m_fHeight*CannonObject.m_fSpring + 5.0f;
				
		texture = CannonObject.m_Cannon[0];
		Graphic2D.DrawRegion(
				texture,
				m_fScreenOffsetX+(fX-CannonObject.m_fWidth/2)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY+(fY-CannonObject.m_fHeight/2)*CGEngine.m_fEngineScale,
				0,0,
				m_fScreenOffsetX+(CannonObject.m_fWidth/2+fX)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY+(CannonObject.m_fHeight/2+fY)*CGEngine.m_fEngineScale,1,1);
	
	}
	
	public static void RenderEnemyObject(EnemyObject o)
	{
		float fX,fY;
		int nF;
		
		CGTexture texture;
		

		// Advances one of six frames every 80 time units, e.g. time 500 gives 500/80 = 6 and 6 % 6
		// = 0.
		nF = (o.m_nTime/80)%6;
		texture = EnemyObject.m_Textures[o.m_nType][nF];
		
		fX = o.m_fX - CGEngine.m_fCameraPosX;
		fY = o.m_fY - CGEngine.m_fCameraPosY;
				
		Graphic2D.DrawRegion(
				texture,
				m_fScreenOffsetX+(fX-o.m_fWidth/2)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY+(fY-o.m_fHeight/2)*CGEngine.m_fEngineScale,
				0,0,
				m_fScreenOffsetX+(o.m_fWidth/2+fX)*CGEngine.m_fEngineScale,
				m_fScreenOffsetY+(o.m_fHeight/2+fY)*CGEngine.m_fEngineScale,1,1);	
	
	}
	
	/**
	 * Draws a tiled line at the best score of level 0 and toggles the HUD's hi-score beaten
	 * notice; nothing happens while that score is zero or below.
	 */
	public static void RenderHiScoreLine()
	{
		if(CGUserCareer.m_arrLevelScore[0]>0)
		{
			float fW,fH;
			int nMax;
			int i;
			
			float fY;
			float fLineY;
			
			// Score maps to world height 10 units per point upward, e.g. score 300 puts the line
			// at y -3000.
			fLineY = -CGUserCareer.m_arrLevelScore[0] * 10;
			
			fY = fLineY - CGEngine.m_fCameraPosY;
						
			fW = 48*CGEngine.m_fEngineScale;
			// Tiles are 48 scaled units wide; one extra tile covers the remainder, e.g. width 480
			// at scale 1 gives 10 + 1 = 11 tiles starting at x 0.
			nMax = ApplicationData.screenWidth/(int)fW;
			nMax++;
			
			for(i=0;i<nMax;++i)
			{
				float fFrom,fTo;
				fFrom = i*fW;
				fTo = (i+1)*fW;
				
				Graphic2D.DrawRegion(
						m_HiScoreLineTexture,
						fFrom,
						m_fScreenOffsetY+fY*CGEngine.m_fEngineScale,
						0,0,
						fTo,
						m_fScreenOffsetY+(12+fY)*CGEngine.m_fEngineScale,
						1,1);	
			}
			
			fH = 75.0f;
			
			fY = fY - fH;
			
			// The current screen's x offset is zeroed for this step and restored below, after the
			// try block, so it is restored even when the cast fails.
			float fOffsetXBackup = UIScreen.GetCurrentScreen().m_fScreenOffsetX;
			UIScreen.GetCurrentScreen().m_fScreenOffsetX = 0;
			
			ApplicationData.defaultFont.SetSize(40);
			
			// With the line at -3000, the first test needs camera y at most -3300 and the second
			// camera y above -5100, so the notice shows only in that camera window.
			float fBeatenScoreLine = fLineY + 500;
			
			// The cast fails when the current screen is not a HudScreen; the exception is printed
			// and the notice left unchanged.
			try
			{
				if(fBeatenScoreLine >= CGEngine.m_fCameraPosY+800 && CGEngine.m_fCameraPosY+2100 > fLineY)
					((HudScreen)UIScreen.GetCurrentScreen()).showHiscoreBeatenInfo(true);
				else
					((HudScreen)UIScreen.GetCurrentScreen()).showHiscoreBeatenInfo(false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			UIScreen.GetCurrentScreen().m_fScreenOffsetX = fOffsetXBackup;
		}
	}
	
	/**
	 * Draws a live coin with a three-frame animation, or a four-frame burst once it is destroyed.
	 */
	public static void RenderCoinObject(CoinObject o)
	{
		boolean bVisible = true;
		
		float fX,fY,fW,fH;
		int nT;
		float fScale;
		CGTexture texture;
		
		fScale = 1;
		
		fX = o.m_fX-CGEngine.m_fCameraPosX;
		fY = o.m_fY-CGEngine.m_fCameraPosY;
		
		if(o.m_bDestroyed == false)
		{
		    // A new frame every 200 time units, cycling 0..2.
		    nT = (o.m_nTime/200)%3;
		
		    if(o.m_nType > CoinObject.eType_BigCoin) //special types
		    {
		        // Special types pulse between scale 0.8 and 1.2; time is integer-divided before
		        // the sine, so the size changes in steps every 200 units.
		        fScale = 1+0.2f*(float)Math.sin((float)(o.m_nTime/200));
		        
		        // Special types are hidden while any powerup is active.
		        if(CGEngine.m_nPowerupTime>=0)
		            bVisible = false;
		    }
		
		    if(bVisible)
		    {
			    // Clamps the frame because a negative time makes the remainder negative.
			    if(nT<0) nT = 0; else if(nT>2) nT = 2;			
			    // Only types 0 to 4 have main textures, so other types draw nothing here.
			    if(o.m_nType>=0 && o.m_nType<5)
			    {				
				    texture = CoinObject.m_MainTextures[o.m_nType][nT];			
				    Graphic2D.DrawRegion(
						    texture,
						    m_fScreenOffsetX + (fX-o.m_fWidth*fScale/2)*CGEngine.m_fEngineScale,
						    m_fScreenOffsetY + (fY-o.m_fHeight*fScale/2)*CGEngine.m_fEngineScale,
						    0,0,
						    m_fScreenOffsetX + (o.m_fWidth*fScale/2+fX)*CGEngine.m_fEngineScale,
						    m_fScreenOffsetY + (o.m_fHeight*fScale/2+fY)*CGEngine.m_fEngineScale,1,1);
			    }
		    }
		    
		    // While the Multi powerup is active, small and big coins get the x2 marker. It spans 7.5
		    // left to 40 right of x and 40 above to 7.5 below y (fAW/4 and fAW/3*4).
		    if(  
		    		(CGEngine.m_nPowerupType == CGEngine.ePowerup_Multi)
		    		&& CGEngine.m_nPowerupTime >= 0
		    		&&
		    		(
		    			o.m_nType == CoinObject.eType_SmallCoin
		    			||
		    			o.m_nType == CoinObject.eType_BigCoin			    		
		    		))
		    {
		        float fAX,fAW,fAH;
		        
		        fAX = fX + o.m_fWidth/2;
		        ApplicationData.defaultFont.SetSize(50);
		        
		        fAW = 30.000002f;
		        fAH = 30.000002f;					
		        Graphic2D.DrawRegion(m_Combox2MarkerTexture,
		                m_fScreenOffsetX + (fX-fAW/4)*CGEngine.m_fEngineScale,
		                m_fScreenOffsetY + (fY-fAH/3*4)*CGEngine.m_fEngineScale,
		                0,0,
		                m_fScreenOffsetX + (fAW/3*4+fX)*CGEngine.m_fEngineScale,
		                m_fScreenOffsetY + (fAH/4+fY)*CGEngine.m_fEngineScale
		                ,1,1);
		    }	
		}
		else
		{
		    // The burst is a fixed 72 by 72 square centred on the coin, one of four frames every
		    // 80 units of destroy time.
		    fW = 72;
		    fH = 72;
		    
		    int nFr = o.m_nDestroyTime/80;
		    nFr = nFr % 4;
		    
		    Graphic2D.DrawRegion(
					    CoinObject.m_Textures[nFr],
					    m_fScreenOffsetX+(fX-fW/2)*CGEngine.m_fEngineScale,
					    m_fScreenOffsetY+(fY-fH/2)*CGEngine.m_fEngineScale,
					    0,0,
					    m_fScreenOffsetX+(fW/2+fX)*CGEngine.m_fEngineScale, 
					    m_fScreenOffsetY+(fH/2+fY)*CGEngine.m_fEngineScale,
					    1,1);
		}
		
	}
	
	/**
	 * Draws a tile at its own position plus fOffsetY without subtracting the camera, skipping it
	 * when its rectangle lies wholly off screen.
	 */
	public static void RenderTileObject(TileObject w,float fOffsetY)
	{
		float fX,fY;
		float fViewModeScale;
		CGTexture texture;
		int nIndex;
		
		if(w.m_Textures==null) return;
		
		nIndex = 0;
		
		fViewModeScale = 1.0f;
		
		fViewModeScale *= CGEngine.m_fEngineScale;		
			
		fX = w.m_fX;
		fY = w.m_fY + fOffsetY;
				
		// skip tiles outside the screen
		float fF = (m_fScreenOffsetX + fX*fViewModeScale);
		// Four edge tests: left edge past the right of the screen, right edge before 0, top below
		// the screen, bottom above 0; any one returns early.
		if(fF>ApplicationData.screenWidth) return;
		fF = (m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale);
		if(fF<0) return;
		
		fF = (m_fScreenOffsetY + fY*fViewModeScale);
		if(fF>ApplicationData.screenHeight) return;
		fF = (m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale);
		if(fF<0) return;
		
		// Strict comparisons, so a score of exactly 20000 still picks index 0 here while Render
		// already shows background 1; m_Textures needs three entries once scores pass 40000.
		if(CGLevelStats.m_nScore > m_Scenery3Distance)
            nIndex = 2;
		else if(CGLevelStats.m_nScore > m_Scenery2Distance)
			nIndex = 1;
		
        texture = w.m_Textures[ nIndex ];            
		
		
		Graphic2D.DrawRegion(
				texture,
				m_fScreenOffsetX + fX*fViewModeScale,
				m_fScreenOffsetY + fY*fViewModeScale,
				0,0,
				m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale,
				m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale,1,1);
	}
		
	public static void RenderWindowBackground()
	{
		// Darkening window background stretched over the full screen, ignoring offsets.
		Graphic2D.DrawRegion(
				m_WindowBackGroundTexture,
				0,
 				0,
				0,0,
				ApplicationData.screenWidth,
				ApplicationData.screenHeight,1,1);
	}
	
	/**
	 * Draws a camera-relative world object, culled like tiles, either as a whole texture or as one
	 * cell of an animation grid, with optional mirroring.
	 */
	public static void RenderWorldObject(WorldObject w)
	{
		float fX,fY;
		float fViewModeScale;
		CGTexture t;
		
		float u1,v1,u2,v2;
		int nX,nY;
		int nCurrentFrame;
		
		float fF;
		
		t = w.m_Texture[0];		
		
		
		// Objects with no first texture are skipped.
		if(t==null) return;
		
		
		fViewModeScale = 1.0f;
		fViewModeScale *= CGEngine.m_fEngineScale;		
		
		
		fX = w.m_fX - CGEngine.m_fCameraPosX;
		fY = w.m_fY - CGEngine.m_fCameraPosY;
		
		
		// skip objects outside the screen
		fF = (m_fScreenOffsetX + fX*fViewModeScale);
		if(fF>ApplicationData.screenWidth) return;
		fF = (m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale);
		if(fF<0) return;
		
		fF = (m_fScreenOffsetY + fY*fViewModeScale);
		if(fF>ApplicationData.screenHeight) return;
		fF = (m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale);
		if(fF<0) return;
		
		
		// m_nM selects mirroring: 1 horizontal, 2 vertical, 3 both
		if(w.m_nAnimSize<=1)
		{
		    // Mirroring swaps the u corners, the v corners, or both, so the same rectangle shows
		    // the texture flipped.
		    if(w.m_nM == 1)
		    Graphic2D.DrawRegion(
		            w.m_Texture[0],
		            m_fScreenOffsetX + fX*fViewModeScale,
		            m_fScreenOffsetY + fY*fViewModeScale,
		            1,0,
		            m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale,
		            m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale,0,1);     
		    else
            if(w.m_nM == 2)
                Graphic2D.DrawRegion(
                        w.m_Texture[0],
                        m_fScreenOffsetX + fX*fViewModeScale,
                        m_fScreenOffsetY + fY*fViewModeScale,
                        0,1,
                        m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale,
                        m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale,1,0);
		    else
            if(w.m_nM == 3)
            Graphic2D.DrawRegion(
                    w.m_Texture[0],
                    m_fScreenOffsetX + fX*fViewModeScale,
                    m_fScreenOffsetY + fY*fViewModeScale,
                    1,1,
                    m_fScreenOffsetX + (w.m_fW+fX)*CGEngine.m_fEngineScale,
                    m_fScreenOffsetY + (w.m_fH+fY)*CGEngine.m_fEngineScale,0,0);
                    
		    else
		        Graphic2D.DrawRegion(
		                w.m_Texture[0],
		                m_fScreenOffsetX + fX*fViewModeScale,
		                m_fScreenOffsetY + fY*fViewModeScale,
		                0,0,
		                m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale,
		                m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale,1,1);
		}
		else
		{
		    u1 = 0;
		    v1 = 0;
		    u2 = 1;
		    v2 = 1;
		    
		    if(w.m_nAnimSize>1) 
		    {
		        // pick the current frame's cell from the animation grid
		        nCurrentFrame = w.m_nCurrentFrame;				
				// Cells run row by row, e.g. a 4 by 2 grid and frame 5 give column 1, row 1, so u
				// spans 0.25..0.5 and v spans 0.5..1.0.
				nX = nCurrentFrame%w.m_nAnimGridX;
				nY = nCurrentFrame/w.m_nAnimGridX;

				u1 = (float)nX/(float)w.m_nAnimGridX;
				v1 = (float)nY/(float)w.m_nAnimGridY;

				u2 = u1 + (float)1/(float)w.m_nAnimGridX;
				v2 = v1 + (float)1/(float)w.m_nAnimGridY;
		    }
		    
		    // The same corner swaps as the unanimated case, applied to the chosen cell's UV bounds
		    // so only that cell is flipped.
		    if(w.m_nM == 1)
		    Graphic2D.DrawRegion(
		            w.m_Texture[0],
		            m_fScreenOffsetX + fX*fViewModeScale,
		            m_fScreenOffsetY + fY*fViewModeScale,
		            u2,v1,
		            m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale,
		            m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale,u1,v2);     
		    else
            if(w.m_nM == 2)
                Graphic2D.DrawRegion(
                        w.m_Texture[0],
                        m_fScreenOffsetX + fX*fViewModeScale,
                        m_fScreenOffsetY + fY*fViewModeScale,
                        u1,v2,
                        m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale,
                        m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale,u2,v1);
		    else
            if(w.m_nM == 3)
            Graphic2D.DrawRegion(
                    w.m_Texture[0],
                    m_fScreenOffsetX + fX*fViewModeScale,
                    m_fScreenOffsetY + fY*fViewModeScale,
                    u2,v2,
                    m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale,
                    m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale,u1,v1);
		    else
			Graphic2D.DrawRegion(
					w.m_Texture[0],
					m_fScreenOffsetX + fX*fViewModeScale,
					m_fScreenOffsetY + fY*fViewModeScale,
					u1,v1,
					m_fScreenOffsetX + (w.m_fW+fX)*fViewModeScale,
					m_fScreenOffsetY + (w.m_fH+fY)*fViewModeScale,u2,v2);
		}
	}
	
}
