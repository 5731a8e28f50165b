/*
 * Lists the career's stored top ten. The constructor fills the title, two column headers and ten
 * rows, all through setLabel, reading scores and coins from the CGUserCareer arrays at indexes 0
 * to 9. Only the back button is handled.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * The ten best scores with the coins of each run.
 */
public class BestScoresScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK = 100;
	protected static final int ID_STATIC_TITLE = 200;
	protected static final int ID_STATIC_HEAD_SCORE = 201;
	protected static final int ID_STATIC_HEAD_COINS = 202;
	/**
	 * Row labels take consecutive IDs: the score of row i is 300 + i and its coins 310 + i, so the
	 * layout must hold IDs 300 to 319.
	 */
	protected static final int ID_STATIC_SCORE = 300;
	protected static final int ID_STATIC_COINS = 310;

	public BestScoresScreen()
	{
		loadFromFile("/best_scores_view.lrs");
		m_nModalScreen = 1;
		setLabel(ID_STATIC_TITLE, 50.0F, 3, ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORES"));
		setLabel(ID_STATIC_HEAD_SCORE, 34.0F, 6, ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_DIST"));
		setLabel(ID_STATIC_HEAD_COINS, 34.0F, 3, ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_COINS"));
		for (int i = 0; i < 10; i++)
		{
			// Each row is the rank, then the score: i = 0 with score 1520 gives "1.  1520". Row
			// texts go through encodeDynamicString, not the translation table.
			setLabel(ID_STATIC_SCORE + i, 36.0F, 6, ApplicationData.defaultFont.encodeDynamicString((i + 1) + ".  " + CGUserCareer.m_arrLevelScore[i]));
			setLabel(ID_STATIC_COINS + i, 36.0F, 3, ApplicationData.defaultFont.encodeDynamicString(CGUserCareer.m_arrLevelCoins[i]));
		}
	}

	private void setLabel(int nID, float fSize, int nAlignment, String szText)
	{
		// The label is used without a null check, so every ID passed must exist in the layout.
		UIStaticText text = (UIStaticText)findByID(nID);
		text.setFontSize(fSize);
		text.setAlignment(nAlignment);
		text.setText(szText);
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		if (nID == ID_BUTTON_BACK)
		{
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			onBack();
			return true;
		}
		return false;
	}
}
