/*
 * Splash screen that fades in from black over 300 ms and, once its lifetime passes 2500 ms,
 * switches a single time: with a language already chosen it loads the languages and moves to
 * Logo1Screen, otherwise to LanguageScreen, and it saves the configuration before the outgoing
 * transition starts.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

public class Logo0Screen
  extends UIScreen
{
  public Logo0Screen() {
    loadFromFile("/logo1_view.lrs");
    SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 300);
    
    m_nModalScreen = 2;
  }
  
  public void onBack() {}
  
  public boolean onTouchUpAction(int nID) {
    return false;
  }
  
  public void onUpdate(int deltaTimeInMs)
  {
    super.onUpdate(deltaTimeInMs);
    if ((this.lifeTime > 2500.0F) && (!this.readyForClose))
    {
      if (Options.isLanguageSelected)
      {
        ApplicationData.loadLanguages();
        SetNextScreen(new Logo1Screen());
      }
      else
      {
        SetNextScreen(new LanguageScreen());
      }
      Options.writeConfigurationToStore();
      this.readyForClose = true;
      StartTransitionOut();
    }
  }
  
  public void paint()
  {
    Graphic2D.SetColor(-1);
    Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    
    drawControlls();
    drawTransition();
  }
  
  public boolean keyTouchEvent(TouchCommand cmd)
  {
    // Sets lifeTime to exactly 2200 whatever it was (400 becomes 400 + 2500 - 400 - 300), so a
    // touch cuts the remaining wait to about 300 ms.
    this.lifeTime += 2500.0F - this.lifeTime - 300.0F;
    

    return true;
  }
}
