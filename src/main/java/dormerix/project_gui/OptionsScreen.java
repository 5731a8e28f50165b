/*
 * Options overlay that labels its credits, help and reset entries with translated text and binds
 * three check buttons to the music, sound and accelerometer flags in Options. The binding is
 * inverted: a checked box means the flag is false. Touch-down handlers write the flags, touch-up
 * handlers play the menu sound and open child screens parented to this one, and the reset entry is
 * hidden while a game is running.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class OptionsScreen
  extends UIScreen
{
  protected static final int ID_BUTTON_ABOUT = 112;
  protected static final int ID_BUTTON_HELP = 113;
  protected static final int ID_BUTTON_RESET = 114;
  protected static final int ID_BUTTON_BACK = 100;
  protected static final int ID_CHECK_MUSIC = 102;
  protected static final int ID_CHECK_SOUND = 103;
  protected static final int ID_CHECK_ACCEL = 108;
  protected static final int ID_STATIC_ABOUT = 212;
  protected static final int ID_STATIC_HELP = 213;
  protected static final int ID_STATIC_RESET = 214;
  
  public OptionsScreen()
  {
    loadFromFile("/options_view.lrs");
    
    m_nModalScreen = 1;
    ((UIStaticText)findByID(ID_STATIC_ABOUT)).setFontSize(40.0F);
    ((UIStaticText)findByID(ID_STATIC_ABOUT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS"));
    ((UIStaticText)findByID(ID_STATIC_HELP)).setFontSize(40.0F);
    ((UIStaticText)findByID(ID_STATIC_HELP)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP"));
    ((UIStaticText)findByID(ID_STATIC_RESET)).setFontSize(40.0F);
    ((UIStaticText)findByID(ID_STATIC_RESET)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESETGAME"));
    // Hiding both the button and its label keeps reset out of reach whenever
    // ApplicationData.isInGameMode() is true.
    if (ApplicationData.isInGameMode())
    {
      findByID(ID_BUTTON_RESET).setVisible(false);
      findByID(ID_STATIC_RESET).setVisible(false);
    }
    // For example, MusicOnOff true leaves the music box unchecked; sound and accelerometer follow
    // the same rule.
    if (Options.MusicOnOff) {
      ((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(false);
    } else {
      ((UICheckButton)findByID(ID_CHECK_MUSIC)).setCheck(true);
    }
    if (Options.SoundOnOff) {
      ((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(false);
    } else {
      ((UICheckButton)findByID(ID_CHECK_SOUND)).setCheck(true);
    }
    if (!Options.Accelerometer) {
      ((UICheckButton)findByID(ID_CHECK_ACCEL)).setCheck(true);
    } else {
      ((UICheckButton)findByID(ID_CHECK_ACCEL)).setCheck(false);
    }
  }
  
  public void drawBackground()
  {
    Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
  }
  
  public void onUpdate(int deltaTimeInMs)
  {
    super.onUpdate(deltaTimeInMs);
    
    // Only the accelerometer box is re-synced on each update, so changes to Options.Accelerometer
    // made elsewhere show here; the music and sound boxes are set once in the constructor.
    if (!Options.Accelerometer) {
      ((UICheckButton)findByID(ID_CHECK_ACCEL)).setCheck(true);
    } else {
      ((UICheckButton)findByID(ID_CHECK_ACCEL)).setCheck(false);
    }
  }
  
  public void onBack()
  {
    // No new screen is created; the screen only raises readyForClose with a null next screen.
    SetNextScreen(null);
    
    this.readyForClose = true;
  }
  
  public boolean onTouchDownAction(int nID)
  {
    boolean handled = true;
    // Each flag becomes the opposite of the box's current getCheck() value: unchecked gives true,
    // checked gives false.
    if (nID == ID_CHECK_ACCEL)
    {
      if (!((UICheckButton)findByID(ID_CHECK_ACCEL)).getCheck()) {
        Options.Accelerometer = true;
      } else {
        Options.Accelerometer = false;
      }
    }
    else if (nID == ID_CHECK_MUSIC)
    {
      // Besides the flag, music is stopped when switched off and the menu music is started when
      // switched on; sound has no immediate side effect here.
      if (((UICheckButton)findByID(ID_CHECK_MUSIC)).getCheck())
      {
        Options.MusicOnOff = false;
        CGSoundSystem.StopMusic();
      }
      else
      {
        Options.MusicOnOff = true;
        ApplicationData.PlayMusicMenu();
      }
    }
    else if (nID == ID_CHECK_SOUND) {
      if (((UICheckButton)findByID(ID_CHECK_SOUND)).getCheck()) {
        Options.SoundOnOff = false;
      } else {
        Options.SoundOnOff = true;
      }
    } else {
      handled = false;
    }
    return handled;
  }
  
  public boolean onTouchUpAction(int nID)
  {
    boolean handled = true;
    // Every child screen gets this screen as its parent before this one is marked readyForClose.
    if (nID == ID_BUTTON_ABOUT)
    {
      CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
      SetNextScreen(new AboutScreen());
      
      GetNextScreen().setParent(this);
      
      this.readyForClose = true;
    }
    else if (nID == ID_BUTTON_HELP)
    {
      CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
      SetNextScreen(new SubHelp1Screen());
      
      GetNextScreen().setParent(this);
      
      this.readyForClose = true;
    }
    else if (nID == ID_BUTTON_RESET)
    {
      CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
      
      SetNextScreen(new ResetAppScreen());
      
      GetNextScreen().setParent(this);
      
      this.readyForClose = true;
    }
    else if (nID == ID_BUTTON_BACK)
    {
      CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
      onBack();
    }
    else {
      handled = false;
    }
    return handled;
  }
}
