package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.Vector;

/**
 * Stones thrown up from below the screen now and then during a run. They fly in screen space and
 * only decorate: nothing tests them against the hero. Spent stones go back to the m_TmpVector
 * pool.
 */
public class FireBallManager
{
	static Vector m_TmpVector;
	static Vector m_Vector;

	static int m_nLaunchTime = 0;

	/**
	 * Each FireBall picks its stone picture in Init, so the pool is made again on every load.
	 */
	public static void Init()
	{
		m_TmpVector = new Vector();
		for (int i = 0; i < 5; i++)
		{
			FireBall f = new FireBall();
			f.Init();
			m_TmpVector.addElement(f);
		}

		m_Vector = new Vector();

		m_nLaunchTime = NextLaunchTime();
	}

	/**
	 * 2000 to 4999 ms until the next stone.
	 */
	static int NextLaunchTime()
	{
		return 2000 + RandSync.nextInt(3000);
	}

	/**
	 * Stones are launched only once the hero has left the cannon and while the run lasts; those in
	 * the air keep flying after it ends.
	 */
	public static void Update(int nDeltaTimeInMs)
	{
		int nS = m_Vector.size();
		for (int i = nS - 1; i >= 0; i--)
		{
			FireBall f = (FireBall) m_Vector.elementAt(i);
			f.Update(nDeltaTimeInMs);
			if (f.m_bDestroyed)
			{
				m_TmpVector.addElement(f);
				m_Vector.removeElementAt(i);
			}
		}

		m_nLaunchTime -= nDeltaTimeInMs;
		if (m_nLaunchTime <= 0)
		{
			if (CGEngine.m_bGameActive && !CGEngine.m_bStartState && m_TmpVector.size() > 0)
			{
				FireBall f = (FireBall) m_TmpVector.elementAt(0);
				m_TmpVector.removeElementAt(0);
				f.Start();
				m_Vector.addElement(f);
			}
			m_nLaunchTime = NextLaunchTime();
		}
	}

	public static void Render()
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			FireBall f = (FireBall) m_Vector.elementAt(i);
			f.Render();
		}
	}
}
