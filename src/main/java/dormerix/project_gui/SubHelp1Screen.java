package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * Scrollable help text. Up and down arrows show only while more text lies in that direction.
 */
public class SubHelp1Screen
  extends UIScreen
{
  protected static final int ID_STATIC_TEXT = 10000;
  protected static final int ID_BUTTON_BACK = 103;
  
  public SubHelp1Screen()
  {
    loadFromFile("/help_view.lrs");
    m_nModalScreen = 1;
    ((UIStaticText)findByID(10000)).setFontSize(40.0F);
    

    ((UIStaticText)findByID(10000)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_TEXT"));
    ((UIStaticText)findByID(10000)).SetClipping(true);
    ((UIStaticText)findByID(10000)).SetInteractive(true);
    ((UIStaticText)findByID(10000)).setAlignment(17);
  }
  
  protected static final int ID_IMAGE_UP = 350;
  protected static final int ID_IMAGE_DOWN = 351;
  
  public void onUpdate(int deltaTimeInMs)
  {
    super.onUpdate(deltaTimeInMs);
    
    // Each arrow is hidden once the text reaches that end of its scroll range.
    findByID(350).setVisible(!((UIStaticText)findByID(10000)).isScrollMin());
    findByID(351).setVisible(!((UIStaticText)findByID(10000)).isScrollMax());
  }
  
  public void drawBackground()
  {
    Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
  }
  
  public void onBack()
  {
    // Opened without a parent, back would have nowhere to return. The options screen is used as
    // the fallback.
    if (getParent() == null) {
      setParent(new OptionsScreen());
    }
    SetNextScreen(null);
    
    this.readyForClose = true;
  }
  
  public boolean onTouchUpAction(int nID)
  {
    boolean handled = true;
    if (nID == 103)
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
