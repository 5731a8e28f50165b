/*
 * Loads a level behind a black screen with a translated loading label, spreading the work over
 * many updates. Each update counts a tick and calls the game object's startLoading, then
 * stepLoading four times, then endLoading, before the screen closes.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen {
	
	public LoadingScreen() {
		loadFromFile("/splash_view.lrs");
		// The loading screen runs in main-menu mode.
		ApplicationData.setMainMenuMode();
		
		((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"));
	}
	
	static final int ID_STATIC_TEXT	= 200; 

	int nTicker = 0;

	private String levelToLoad =null;
	
	@Override
	public void drawBackground() {
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xff000000);
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
		return false;
	}

	@Override
	public void onBack(){}
	
  @Override
  public void onUpdate(int deltaTimeInMs){
    // super.onUpdate is not called, so lifeTime is advanced here directly.
    lifeTime += deltaTimeInMs;
    
    // Ticks count update calls, not elapsed time, so the loading pace follows the update rate.
    nTicker++;
    // The level index is forced to 0 on every update, so levelToLoad is always "/map_1.lrs".
    CGEngine.m_nCurrentLevel = 0;
    levelToLoad = "/map_"+(CGEngine.m_nCurrentLevel + 1)+".lrs";
    // the level is loaded in steps, one every 40 ticks
    if(nTicker==40) {
    	ApplicationData.getGame().startLoading(levelToLoad);
    } else if(nTicker==80) {
    	ApplicationData.getGame().stepLoading(levelToLoad);
    } else if(nTicker==120) {
    	ApplicationData.getGame().stepLoading(levelToLoad);
    } else if(nTicker==160) {
    	ApplicationData.getGame().stepLoading(levelToLoad);
    } else if(nTicker==200) {
    	ApplicationData.getGame().stepLoading(levelToLoad);
    } else if(nTicker==240) {
    	ApplicationData.getGame().endLoading(levelToLoad);
    	// After endLoading at tick 240, the screen closes.
    	readyForClose = true;
    }
    setParent( null);
  }
}
