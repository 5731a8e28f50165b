/*
 * Mirrors shared game state into the in-game HUD every frame: score, money, the combo banner,
 * three life icons and the gameplay buttons, all widgets of the layout the constructor loads.
 * onUpdate reads static fields of CGLevelStats, CGEngine and CGUserCareer and never caches them,
 * so the HUD follows whatever the engine last wrote. Each life slot runs a small state machine
 * that plays a six-frame loss animation on one clock shared by all slots. Touch handlers open the
 * pause screen, buy power-ups by deducting money, or fire the cannon.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class HudScreen extends UIScreen {
	public static final int ID_IMAGE_LIFE1 = 10;
	public static final int ID_IMAGE_LIFE2 = 11;
	public static final int ID_IMAGE_LIFE3 = 12;

	public static final int ID_BUTTON_PAUSE = 101;
	public static final int ID_BUTTON_LEFT = 102;
	public static final int ID_BUTTON_RIGHT = 103;
	public static final int ID_BUTTON_POWERUP2 = 104;
	public static final int ID_BUTTON_POWERUP1 = 105;

	public static final int ID_BUTTON_TAP = 15;

	public static final int ID_IMAGE_COMBOBG = 20;
	public static final int ID_IMAGE_COMBO = 21;

	public static final int ID_STATIC_TAPCONTINUE = 665;
	public static final int ID_STATIC_HISCORE = 666;
	public static final int ID_STATIC_SCORE = 205;
	public static final int ID_STATIC_MONEY = 206;

	CGTexture m_LifeTextures[] = null; //0 jest z lifem, 1 jest bez
	/**
	 * Six loss-animation frames, fail_hud_1 to fail_hud_6, indexed by animFrame 0 to 5.
	 */
	CGTexture m_LifeLostTextures[] = null;
	
	UIStaticText m_Result = null;
	
	/**
	 * Milliseconds since the current loss animation began; zeroed whenever a slot starts or
	 * finishes losing.
	 */
	private int animTime = 0;
	/**
	 * Frame derived from animTime; values 0 to 5 pick a loss frame, and 6 ends the animation for
	 * every slot in state 2.
	 */
	private int animFrame = 0;
	private int tmp = 0;
	// per life slot: 1 = full, 2 = playing the loss animation, 0 = empty
	private int lifeLosts[] = new int[3];
	
	public HudScreen() {
		m_nModalScreen = 0;
		SetAlignment(3);
		
		// The layout must load first, because every findByID call below and in the other methods
		// looks up IDs defined in it.
		loadFromFile("/hud_default.lrs");
		
		m_Result = (UIStaticText)findByID(ID_STATIC_SCORE);
		if(m_Result != null){
			m_Result.setAlignment(6);
			m_Result.SetFontID(0);
			m_Result.setFontSize(45);
			m_Result.setText(CGLevelStats.m_ScoreString);			
		}
		
		((UIStaticText)findByID(ID_STATIC_MONEY)).setAlignment(6);
		((UIStaticText)findByID(ID_STATIC_MONEY)).setFontSize(45);
		((UIStaticText)findByID(ID_STATIC_HISCORE)).setVisible(false);
		m_LifeTextures = new CGTexture[2];
		m_LifeTextures[0] = TextureManager.CreateFilteredTexture("/menu/up_full.png");
		m_LifeTextures[1] = TextureManager.CreateFilteredTexture("/menu/up_empty.png");
		m_LifeLostTextures = new CGTexture[6];
		m_LifeLostTextures[0] = TextureManager.CreateFilteredTexture("/menu/fail_hud_1.png");
		m_LifeLostTextures[1] = TextureManager.CreateFilteredTexture("/menu/fail_hud_2.png");
		m_LifeLostTextures[2] = TextureManager.CreateFilteredTexture("/menu/fail_hud_3.png");
		m_LifeLostTextures[3] = TextureManager.CreateFilteredTexture("/menu/fail_hud_4.png");
		m_LifeLostTextures[4] = TextureManager.CreateFilteredTexture("/menu/fail_hud_5.png");
		m_LifeLostTextures[5] = TextureManager.CreateFilteredTexture("/menu/fail_hud_6.png");
		// All slots start full, so if the first update sees fewer lives, the missing slots play
		// the loss animation rather than starting empty.
		lifeLosts[0] = 1;
		lifeLosts[1] = 1;
		lifeLosts[2] = 1;
		
		((UIStaticText)findByID(ID_STATIC_TAPCONTINUE)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_TAPCONTINUE)).setFontSize(50);
		((UIStaticText)findByID(ID_STATIC_TAPCONTINUE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_START_TAP"));
		((UIStaticText)findByID(ID_STATIC_TAPCONTINUE)).setVisible(false);
		
		SetTransition(UIScreen.eTransitionType_Black,UIScreen.eTransitionType_Black, 300);
	}
	
	@Override
	public void onUpdate(int deltaTimeInMs){
		super.onUpdate(deltaTimeInMs);
		
		// Slot n (counting from 1) is full while m_Lifes is at least n. Gaining a life refills the
		// icon at once, even mid-animation, but losing one starts the animation only from the full
		// state, so an empty slot never replays it.
		if (CGLevelStats.m_Lifes >= 1 && lifeLosts[0] != 1) {
			lifeLosts[0] = 1;
			((UIImage)findByID(ID_IMAGE_LIFE1)).setTexture( m_LifeTextures[0]);
		} else if (CGLevelStats.m_Lifes < 1 && lifeLosts[0] == 1){
			// Resetting the shared clock also restarts any slot already animating, so a second
			// loss during the first makes both begin again at frame 0.
			lifeLosts[0] =2;
			animTime = 0;
		}
		
		if (CGLevelStats.m_Lifes >= 2 && lifeLosts[1] != 1) {
			lifeLosts[1] = 1;
			((UIImage)findByID(ID_IMAGE_LIFE2)).setTexture( m_LifeTextures[0]);
		} else if (CGLevelStats.m_Lifes < 2 && lifeLosts[1] == 1){
			lifeLosts[1] =2;
			animTime = 0;
		}
		
		if (CGLevelStats.m_Lifes >= 3 && lifeLosts[2] != 1) {
			// Caps the shared life count at 3, but only on the update where slot 3 turns full.
			CGLevelStats.m_Lifes = 3;
			lifeLosts[2] = 1;
			((UIImage)findByID(ID_IMAGE_LIFE3)).setTexture( m_LifeTextures[0]);
		} else if (CGLevelStats.m_Lifes < 3 && lifeLosts[2] == 1){
			lifeLosts[2] =2;
			animTime = 0;
		}

		// advance the loss animation one frame every 120 ms
		if(lifeLosts[0] == 2 || lifeLosts[1] == 2 || lifeLosts[2] == 2){
			// animTime is one clock shared by every slot in state 2, so slots that start losing
			// on the same update animate in step.
			animTime += deltaTimeInMs;
			// Example: animTime 250 gives 250/120 = 2, which shows fail_hud_3; at 720 the frame
			// reaches 6 and the loss ends.
			animFrame = (animTime/120 ) % 10;
		}
		
		if(lifeLosts[0] == 2){
			if(animFrame < 6){
				((UIImage)findByID(ID_IMAGE_LIFE1)).setTexture(m_LifeLostTextures[animFrame]);
			} else {
				((UIImage)findByID(ID_IMAGE_LIFE1)).setTexture( m_LifeTextures[1]);
				// animFrame is not recomputed after this reset, so later slots still in state 2
				// also see frame 6 and finish in the same update.
				lifeLosts[0] =0;
				animTime = 0;
			}
		}
		
		if(lifeLosts[1] == 2){
			if(animFrame < 6){
				((UIImage)findByID(ID_IMAGE_LIFE2)).setTexture(m_LifeLostTextures[animFrame]);
			} else {
				((UIImage)findByID(ID_IMAGE_LIFE2)).setTexture(m_LifeTextures[1]);
				lifeLosts[1] =0;
				animTime = 0;
			}
		}

		if(lifeLosts[2] == 2){
			if(animFrame < 6){
				((UIImage)findByID(ID_IMAGE_LIFE3)).setTexture(m_LifeLostTextures[animFrame]);
			} else {
				((UIImage)findByID(ID_IMAGE_LIFE3)).setTexture(m_LifeTextures[1]);
				lifeLosts[2] =0;
				animTime = 0;
			}
		}
		
		// While the prompt is shown, its text and size are rewritten every frame, replacing the
		// constructor's TID_START_TAP at size 50 with TID_START_TAP2 at size 40.
		if(CGUserCareer.m_bTapToContinue && CGUserCareer.m_nTapToContinue <=3){
			findByID(ID_STATIC_TAPCONTINUE).setVisible(true);
			((UIStaticText)findByID(ID_STATIC_TAPCONTINUE)).setFontSize(40);
			((UIStaticText)findByID(ID_STATIC_TAPCONTINUE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_START_TAP2"));
		} else {
			findByID(ID_STATIC_TAPCONTINUE).setVisible(false);
		}
		
		m_Result.setText(ApplicationData.defaultFont.encodeDynamicString(CGLevelStats.m_ScoreString));
		
		//combo horizontal banner
		if(CGEngine.m_nComboStartTime > 0){
			findByID(ID_IMAGE_COMBOBG).setVisible(true);
			findByID(ID_IMAGE_COMBO).setVisible(true);
			((UIImage)findByID(ID_IMAGE_COMBO)).setTexture(CGEngineRenderer.m_ComboTextures[CGLevelStats.m_nCombo-2]);
		} else {
			findByID(ID_IMAGE_COMBOBG).setVisible(false);
			findByID(ID_IMAGE_COMBO).setVisible(false);
		}
		
		((UIStaticText)findByID(ID_STATIC_MONEY)).setText( ApplicationData.defaultFont.encodeDynamicString( "" + CGUserCareer.m_nMoney) );
		// Left and right are hidden every frame, while the branches below still switch them active
		// or inactive.
		findByID(ID_BUTTON_LEFT).setVisible(false);
		findByID(ID_BUTTON_RIGHT).setVisible(false);

		// During the start state, a pause, or while the hero's restart time is above 100, only the
		// tap overlay is offered; otherwise the overlay hides and the buttons follow money and the
		// running power-up.
		if(CGEngine.m_bStartState || CGEngine.m_bPause || CGEngine.m_Hero.m_nRestartTime > 100){
			findByID(ID_BUTTON_POWERUP1).setActive(false);
			findByID(ID_BUTTON_POWERUP2).setActive(false);
			findByID(ID_BUTTON_LEFT).setActive(false);
			findByID(ID_BUTTON_RIGHT).setActive(false);
			findByID(ID_BUTTON_TAP).setVisible(true);
		} else {
			findByID(ID_BUTTON_TAP).setVisible(false);
			findByID(ID_BUTTON_LEFT).setActive(true);
			findByID(ID_BUTTON_RIGHT).setActive(true);
			// The button is enabled with no power-up (negative type) or with another one running,
			// so it is off while CookingTime, which it starts, is running.
			if(CGUserCareer.m_nMoney >= CGEngine.m_nPowerup_CookingTime_Price){
				if(CGEngine.m_nPowerupType < 0 || CGEngine.m_nPowerupType == CGEngine.ePowerup_Fly || CGEngine.m_nPowerupType == CGEngine.ePowerup_Multi || CGEngine.m_nPowerupType == CGEngine.ePowerup_SureStep){
					findByID(ID_BUTTON_POWERUP1).setActive(true);
				} else {
					findByID(ID_BUTTON_POWERUP1).setActive(false);
				}
			} else {
				findByID(ID_BUTTON_POWERUP1).setActive(false);
			}
			// Same rule for the other power-up, which starts SureStep and is off while SureStep
			// runs.
			if(CGUserCareer.m_nMoney >= CGEngine.m_nPowerup_SureStep_Price){
				if(CGEngine.m_nPowerupType < 0 || CGEngine.m_nPowerupType == CGEngine.ePowerup_Fly || CGEngine.m_nPowerupType == CGEngine.ePowerup_Multi || CGEngine.m_nPowerupType == CGEngine.ePowerup_CookingTime){
					findByID(ID_BUTTON_POWERUP2).setActive(true);
				} else {
					findByID(ID_BUTTON_POWERUP2).setActive(false);
				}
			} else {
				findByID(ID_BUTTON_POWERUP2).setActive(false);
			}
			
		}
	}
	
	@Override
	public boolean onTouchUpAction(int nID) {
		// Returns true for pause and both power-ups; a tap returns false even when it acts.
		if(nID == ID_BUTTON_PAUSE){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			// The pause screen is queued before GetNextScreen is read, so setParent links the new
			// pause screen back to this HUD.
			UIScreen.SetNextScreen(new LevelPauseScreen());
			CGEngine.m_bPause = true;
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			return true;
		} 
		if(nID == ID_BUTTON_POWERUP1){
			CGSoundSystem.Play(CGSoundSystemEnums.ePowerup1, false);
			// Starts CookingTime with 20000 as its duration argument, then charges the price;
			// money is floored at 0, so 30 against a price of 50 leaves 0.
			CGEngine.SetPowerup(CGEngine.ePowerup_CookingTime,20000);

			CGUserCareer.m_nMoney -= CGEngine.m_nPowerup_CookingTime_Price;
			if(CGUserCareer.m_nMoney < 0){
				CGUserCareer.m_nMoney = 0;
			}

			return true;
		}
		if(nID == ID_BUTTON_POWERUP2){
			CGSoundSystem.Play(CGSoundSystemEnums.ePowerup2, false);
			// Same purchase flow for SureStep, with 15000 as the duration argument and its own
			// price.
			CGEngine.SetPowerup(CGEngine.ePowerup_SureStep,15000);

			CGUserCareer.m_nMoney -= CGEngine.m_nPowerup_SureStep_Price;
			if(CGUserCareer.m_nMoney < 0){
				CGUserCareer.m_nMoney = 0;
			}
			return true;
		}
		if(nID == ID_BUTTON_TAP){
			// Fires the cannon only before play starts; outside the start state, a tap while the
			// game is active and paused unpauses it instead.
			if(CGEngine.m_bGameActive && CGEngine.m_bStartState && !CGEngine.m_bPause && CGEngine.m_bEnableJump){
				CGEngine.m_Cannon.Action();
			} else {
				if(!CGEngine.m_bStartState && CGEngine.m_bGameActive && CGEngine.m_bPause)
					CGEngine.m_bPause = false;
			}
		}
		return false;
	}
	
	/**
	 * Same cannon trigger as the tap button, callable without a HUD instance and without the
	 * unpause branch.
	 */
	public static void StartGameplay(){
		if(CGEngine.m_bGameActive && CGEngine.m_bStartState && !CGEngine.m_bPause && CGEngine.m_bEnableJump){
			CGEngine.m_Cannon.Action();
		}
	}

	@Override
	public void onBack(){
		// Unlike the pause button, this plays no sound, makes the pause screen current at once,
		// then clears the queued next screen.
		CGEngine.m_bPause = true;
		UIScreen.SetNextScreen(new LevelPauseScreen());
		UIScreen.GetNextScreen().setParent(this);
		readyForClose = true;
		UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
		UIScreen.SetNextScreen(null);		
		readyForClose = true;
	}

	@Override
	public boolean onTouchDownAction(int nID) {
		// Left and right presses are consumed here with no further action.
		if(nID == ID_BUTTON_LEFT || nID == ID_BUTTON_RIGHT){
			return true;
		}
		return false;
	}
	
	
	public void addLifeOnHUD(){
		
	}
	
	public void removeLifeFromHUD(){
		
	}

	public void actualizeNumberOfLifes(){
	}

	/**
	 * False hides the label; true shows the translated TID_HISCORE text followed by ": " and the
	 * first entry of m_arrLevelScore.
	 */
	public void showHiscoreBeatenInfo(boolean bShow){
		if(bShow == false){
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setVisible(false);
		} else {
			String tmp = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_HISCORE") + ApplicationData.defaultFont.encodeDynamicString(": " + CGUserCareer.m_arrLevelScore[0]);
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setAlignment(3);
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setFontSize(52);
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setText(tmp);
			((UIStaticText)findByID(ID_STATIC_HISCORE)).setVisible(true);
		}
		
	}
}
