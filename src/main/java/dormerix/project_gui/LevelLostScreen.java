/*
 * Shows the modal results screen after a failed level, over a translucent black fill. The
 * constructor pauses the engine, loads the fail layout, fills three label and value pairs
 * (distance with the level score, hiscore, and coins), picks a hero image and marks the game
 * inactive. Exit returns to the main menu and Next queues the loading screen; both clear the
 * active and pause flags and start the out transition, and Back runs the Exit path.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Assets;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class LevelLostScreen extends UIScreen {

	protected static final int ID_BUTTON_NEXT	= 120;
	protected static final int ID_BUTTON_EXIT	= 121;
	
	protected static final int ID_STATIC_STATS1	= 200;
	protected static final int ID_STATIC_STATS2	= 201;
	protected static final int ID_STATIC_STATS3	= 202;
	protected static final int ID_STATIC_STATS4	= 203;
	protected static final int ID_STATIC_STATS5	= 204;
	protected static final int ID_STATIC_STATS6	= 205;

	private static final int ID_IMAGE_HERO = 3;

	protected boolean m_bEndOfCareer = false;
	
	public LevelLostScreen() {
		// Pausing comes first, so the engine is stopped before the layout and textures load.
		CGEngine.m_bPause = true;
		loadFromFile("/level_fail_view.lrs");
		m_nModalScreen = 1;

		((UIStaticText)findByID(ID_STATIC_STATS1)).setFontSize(38);
		((UIStaticText)findByID(ID_STATIC_STATS1)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_DIST"));
		
		((UIStaticText)findByID(ID_STATIC_STATS2)).setFontSize(42);
		((UIStaticText)findByID(ID_STATIC_STATS2)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS2)).setText(ApplicationData.defaultFont.encodeDynamicString(""+CGLevelStats.m_nScore));

		((UIStaticText)findByID(ID_STATIC_STATS3)).setFontSize(38);
		((UIStaticText)findByID(ID_STATIC_STATS3)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HISCORE"));
		
		((UIStaticText)findByID(ID_STATIC_STATS4)).setFontSize(42);
		((UIStaticText)findByID(ID_STATIC_STATS4)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS4)).setText(ApplicationData.defaultFont.encodeDynamicString(" "+CGUserCareer.m_arrLevelScore[0]));
		
		((UIStaticText)findByID(ID_STATIC_STATS5)).setFontSize(38);
		((UIStaticText)findByID(ID_STATIC_STATS5)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS5)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_COINS"));
		
		((UIStaticText)findByID(ID_STATIC_STATS6)).setFontSize(42);
		((UIStaticText)findByID(ID_STATIC_STATS6)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS6)).setText(ApplicationData.defaultFont.encodeDynamicString(" "+CGLevelStats.m_nCoins));
		
		// Hero image by Assets.folder: the literal "/frog" gives character1_fail, "/poodle" gives
		// character2_fail, and any other value gives character3_fail.
		if(Assets.folder == "/frog"){
			((UIImage)findByID(ID_IMAGE_HERO)).setTexture( TextureManager.CreateFilteredTexture("/menu/character1_fail.png"));
		} else if(Assets.folder == "/poodle"){
			((UIImage)findByID(ID_IMAGE_HERO)).setTexture( TextureManager.CreateFilteredTexture("/menu/character2_fail.png"));
		} else {
			((UIImage)findByID(ID_IMAGE_HERO)).setTexture( TextureManager.CreateFilteredTexture("/menu/character3_fail.png"));
		}
		CGEngine.m_bGameActive = false;
		bDrawParent = false;
		
		// No transition on entering, a black one of 300 on leaving.
		SetTransition(UIScreen.eTransitionType_None,UIScreen.eTransitionType_Black, 300);
	}
	
	@Override
	public void onFocusBack(){
		super.onFocusBack();
		ApplicationData.setGameMode();
	}
	
	@Override
	public void drawBackground() {
		// semi-transparent black
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}
	
	@Override
	public void onBack(){
		onTouchUpAction(ID_BUTTON_EXIT);
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		// Exit switches to main-menu mode, queues MainMenuScreen and clears both engine flags
		// before the out transition starts.
		if(nID == ID_BUTTON_EXIT){
		  	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			readyForClose = true;
			ApplicationData.setMainMenuMode();
			UIScreen.SetNextScreen(new MainMenuScreen());
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			StartTransitionOut();
			return true;
		} else if(nID == ID_BUTTON_NEXT){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// Next detaches from its parent before queuing LoadingScreen, which loads the level
			// again; any other ID returns false.
			setParent( null );
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			StartTransitionOut();
			return true;
		}
		
		return false;
	}
}
