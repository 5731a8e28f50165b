/*
 * Help overlay showing the translated help text in a clipped, interactive static text, with up and
 * down arrow images that appear only while the text can still scroll that way. The back button or
 * onBack closes it without setting a new screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SubHelp1Screen
  extends UIScreen
{
  protected static final int ID_STATIC_TEXT = 10000;
  protected static final int ID_BUTTON_BACK = 103;
  
  public SubHelp1Screen()
  {
    loadFromFile("/help_view.lrs");
    m_nModalScreen = 1;
    ((UIStaticText)findByID(ID_STATIC_TEXT)).setFontSize(40.0F);
    

    ((UIStaticText)findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_TEXT"));
    ((UIStaticText)findByID(ID_STATIC_TEXT)).SetClipping(true);
    ((UIStaticText)findByID(ID_STATIC_TEXT)).SetInteractive(true);
    ((UIStaticText)findByID(ID_STATIC_TEXT)).setAlignment(17);
  }
  
  protected static final int ID_IMAGE_UP = 350;
  protected static final int ID_IMAGE_DOWN = 351;
  
  public void onUpdate(int deltaTimeInMs)
  {
    super.onUpdate(deltaTimeInMs);
    
    // An arrow is hidden at its scroll end: at the minimum scroll the up image disappears, and at
    // the maximum the down image does.
    findByID(ID_IMAGE_UP).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMin());
    findByID(ID_IMAGE_DOWN).setVisible(!((UIStaticText)findByID(ID_STATIC_TEXT)).isScrollMax());
  }
  
  public void drawBackground()
  {
    Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
  }
  
  public void onBack()
  {
    // When opened with no parent, a fresh OptionsScreen is attached as parent before closing.
    if (getParent() == null) {
      setParent(new OptionsScreen());
    }
    SetNextScreen(null);
    
    this.readyForClose = true;
  }
  
  public boolean onTouchUpAction(int nID)
  {
    boolean handled = true;
    if (nID == ID_BUTTON_BACK)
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
