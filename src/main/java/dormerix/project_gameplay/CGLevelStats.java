package dormerix.project_gameplay;

/**
 * Statistics of the current run. m_ScoreString is the text the HUD shows for m_nScore.
 */
public class CGLevelStats
{
	public static int m_Lifes = 3;
	public static int m_nScore = 0;
	public static String m_ScoreString = "0";
	public static int m_nCoins = 0;
	public static int m_nCombo = 0;
	public static int m_nTimeStatsInMs = 0;

	public static void Reset()
	{
		m_Lifes = 3;
		m_nCoins = 0;
		m_nCombo = 0;
		m_nTimeStatsInMs = 0;
		SetScore(0);
	}

	public static void SetScore(int nScore)
	{
		m_nScore = nScore;
		m_ScoreString = "" + nScore;
	}
}
