/*
 * Main menu that shows the score in entry 0 of the career score array when it is positive, draws
 * the two lockable character buttons from unlock counters, and routes button taps to other
 * screens. Overlay screens (best scores, options, exit, console, unlock notices) are set as the
 * next screen with a parent link back, and then the menu is marked readyForClose. Starting a game
 * instead sets Assets.folder, resets the level to 0, drops the parent and fades out to
 * LoadingScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Assets;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class MainMenuScreen
  extends UIScreen
{
  protected static final int ID_BUTTON_BEST_SCORE = 121;
  protected static final int ID_BUTTON_OPTIONS = 122;
  protected static final int ID_BUTTON_EXIT = 123;
  protected static final int ID_BUTTON_FROG = 124;
  protected static final int ID_BUTTON_POODLE = 125;
  protected static final int ID_BUTTON_MOUSE = 126;
  private static final int ID_IMAGE_HIGHSCORE_BG = 5;
  private static final int ID_STATIC_HIGHSCORE = 30;
  private static final int ID_STATIC_HIGHSCORE_VALUE = 31;
  protected static final int ID_STATIC_1 = 220;
  protected static final int ID_STATIC_2 = 221;
  protected static final int ID_STATIC_3 = 222;
  protected static final int ID_STATIC_4 = 223;
  /**
   * Index 0 belongs to the poodle button and index 1 to the mouse button; a locked button uses the
   * normal and select images, while an unlocked one uses the active image for all three states.
   */
  protected static String[] normalTextures = { "/menu/b_char_poodle_i.png", "/menu/b_char_mouse_i.png" };
  
  protected static String[] selectTextures = { "/menu/b_char_poodle_i_s.png", "/menu/b_char_mouse_i_s.png" };
  
  protected static String[] activeTextures = { "/menu/b_char_poodle.png", "/menu/b_char_mouse.png" };
  
  public MainMenuScreen()
  {
    loadFromFile("/main_menu_view.lrs");
    m_nModalScreen = 1;
    
    SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 200);
    // A score of 0 or less hides the background, label and value; otherwise the label gets the
    // translated hiscore text and the value is the score turned into a string and passed through
    // the default font encoder.
    if (CGUserCareer.m_arrLevelScore[0] <= 0)
    {
      findByID(ID_IMAGE_HIGHSCORE_BG).setVisible(false);
      findByID(ID_STATIC_HIGHSCORE).setVisible(false);
      findByID(ID_STATIC_HIGHSCORE_VALUE).setVisible(false);
    }
    else
    {
      ((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setAlignment(3);
      ((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setFontSize(40.0F);
      ((UIStaticText)findByID(ID_STATIC_HIGHSCORE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_HISCORE"));
      
      ((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setAlignment(3);
      ((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setFontSize(60.0F);
      ((UIStaticText)findByID(ID_STATIC_HIGHSCORE_VALUE)).setText(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrLevelScore[0]));
    }
  }
  
  public void drawBackground() {}
  
  /**
   * Opens AbortAppScreen on top of the menu; unlike onPlayTouched, no outgoing transition is
   * started here.
   */
  public void onBack()
  {
    SetNextScreen(new AbortAppScreen());
    
    GetNextScreen().setParent(this);
    
    this.readyForClose = true;
  }
  
  public void onUpdate(int deltaTimeInMs)
  {
    super.onUpdate(deltaTimeInMs);
    
    // Button textures are reapplied on every update, so a change to the unlock counters shows
    // without rebuilding the menu.
    if (CGUserCareer.m_scoreToUnlockSecondCharacter < CGUserCareer.SECOND_CHARACTER_UNLOCK_SCORE) {
      ((UIButton)findByID(ID_BUTTON_POODLE)).setTextures(normalTextures[0], selectTextures[0], normalTextures[0]);
    } else {
      ((UIButton)findByID(ID_BUTTON_POODLE)).setTextures(activeTextures[0], activeTextures[0], activeTextures[0]);
    }
    if (CGUserCareer.m_scoreToUnlockThirdCharacter < CGUserCareer.THIRD_CHARACTER_UNLOCK_SCORE) {
      ((UIButton)findByID(ID_BUTTON_MOUSE)).setTextures(normalTextures[1], selectTextures[1], normalTextures[1]);
    } else {
      ((UIButton)findByID(ID_BUTTON_MOUSE)).setTextures(activeTextures[1], activeTextures[1], activeTextures[1]);
    }
    // This only hides; widgets hidden here or in the constructor are not made visible again by
    // this class.
    if (CGUserCareer.m_arrLevelScore[0] <= 0)
    {
      findByID(ID_IMAGE_HIGHSCORE_BG).setVisible(false);
      findByID(ID_STATIC_HIGHSCORE).setVisible(false);
      findByID(ID_STATIC_HIGHSCORE_VALUE).setVisible(false);
    }
  }
  
  /**
   * Callers set Assets.folder first, as each character branch does; the menu clears its own parent
   * before handing over to LoadingScreen.
   */
  public void onPlayTouched()
  {
    CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
    CGEngine.m_nCurrentLevel = 0;
    setParent(null);
    UIScreen.SetNextScreen(new LoadingScreen());
    StartTransitionOut();
    
    this.readyForClose = true;
  }
  
  public boolean onTouchUpAction(int nID)
  {
    // Unknown IDs return false so the touch stays unhandled.
    boolean handled = true;
    if (nID == ID_BUTTON_BEST_SCORE)
    {
      CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
      
      SetNextScreen(new BestScoresScreen());
      
      GetNextScreen().setParent(this);
      
      this.readyForClose = true;
    }
    else if (nID == ID_BUTTON_OPTIONS)
    {
      CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
      
      SetNextScreen(new OptionsScreen());
      
      GetNextScreen().setParent(this);
      
      this.readyForClose = true;
    }
    else if (nID == ID_BUTTON_EXIT)
    {
      CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
      onBack();
    }
    else if (nID == ID_BUTTON_FROG)
    {
      Assets.folder = "/frog";
      onPlayTouched();
    }
    else if (nID == ID_BUTTON_POODLE)
    {
      // While the counter is below the unlock constant, a notice is built from two translated
      // parts around the literal " 5000 " text instead of starting a game; the mouse branch does
      // the same with " 10000 ".
      if (CGUserCareer.m_scoreToUnlockSecondCharacter < CGUserCareer.SECOND_CHARACTER_UNLOCK_SCORE)
      {
        TextInfoScreen tis = new TextInfoScreen();
        
        tis.SetStringSize(40.0F);
        tis.SetString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_UNLOCK_1") + ApplicationData.defaultFont.encodeDynamicString(" 5000 ") + ApplicationData.lp.getTranslatedString(Options.languageID, "TID_UNLOCK_2"));
        
        SetNextScreen(tis);
        
        // The notice is parented to the current screen rather than to this, and it is that screen
        // which is marked readyForClose.
        GetNextScreen().setParent(GetCurrentScreen());
        
        GetCurrentScreen().readyForClose = true;
      }
      else
      {
        Assets.folder = "/poodle";
        onPlayTouched();
      }
    }
    else if (nID == ID_BUTTON_MOUSE)
    {
      if (CGUserCareer.m_scoreToUnlockThirdCharacter < CGUserCareer.THIRD_CHARACTER_UNLOCK_SCORE)
      {
        TextInfoScreen tis = new TextInfoScreen();
        tis.SetStringSize(40.0F);
        tis.SetString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_UNLOCK_1") + ApplicationData.defaultFont.encodeDynamicString(" 10000 ") + ApplicationData.lp.getTranslatedString(Options.languageID, "TID_UNLOCK_2"));
        
        SetNextScreen(tis);
        
        GetNextScreen().setParent(GetCurrentScreen());
        
        GetCurrentScreen().readyForClose = true;
      }
      else
      {
        Assets.folder = "/mouse";
        onPlayTouched();
      }
    }
    else {
      handled = false;
    }
    return handled;
  }
  
  public void onExternalMethod(int nCommand)
  {
    // Command 1000 is the only external command handled; it opens ConsoleScreen over the menu.
    if (nCommand == 1000)
    {
      SetNextScreen(new ConsoleScreen());
      
      GetNextScreen().setParent(this);
      
      this.readyForClose = true;
    }
  }
}
