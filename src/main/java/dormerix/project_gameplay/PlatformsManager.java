package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.Vector;

/**
 * Keeps the live platforms in m_Vector and recycles spent ones through the m_TmpVector pool,
 * capped at 100. Platforms are placed as a chain going up (Y grows downward) that a jump of power
 * 1 always reaches, with Dummy and Killer platforms beside it. A hero shot from the cannon (peak
 * about 1740 above the cannon) falls onto the first link, right under the shot at X 240.
 */
public class PlatformsManager
{
	static Vector m_TmpVector;
	static Vector m_Vector;

	/**
	 * The last four chain links placed, newest first. The next one goes 130 to 229 above the
	 * newest (130 to 199 above a Slow link, whose jump reaches only about 253), and at most 200 to
	 * either side.
	 */
	static float[] m_fLinkX = new float[4];
	static float[] m_fLinkY = new float[4];
	static int[] m_nLinkType = new int[4];

	/**
	 * Placement runs this far above the camera, so that coins, which CoinsManager places up to
	 * about 5500 above the camera, already see the killer platforms near them.
	 */
	static final float m_fPlaceAhead = 6000;

	static final int[] m_nSpecialChainTypes = { PlatformObject.eType_Move, PlatformObject.eType_Power2X,
			PlatformObject.eType_OneTime, PlatformObject.eType_Slow, PlatformObject.eType_Stop };

	/**
	 * Makes the pool and places a run, so that CoinsManager.Init, which comes next, already sees
	 * the killer platforms.
	 */
	public static void Init()
	{
		m_TmpVector = new Vector();
		for (int i = 0; i < 100; i++)
		{
			m_TmpVector.addElement(new PlatformObject());
		}

		m_Vector = new Vector();

		Reset();
	}

	static PlatformObject NewPlatformObject()
	{
		PlatformObject p;
		if (m_TmpVector.size() > 0)
		{
			p = (PlatformObject) m_TmpVector.elementAt(0);
			m_TmpVector.removeElementAt(0);
		}
		else
		{
			p = new PlatformObject();
		}

		return p;
	}

	static void AddPlatform(int nType, float fX, float fY)
	{
		PlatformObject p = NewPlatformObject();
		p.Init(nType);
		p.m_fX = fX;
		p.m_fY = fY;
		m_Vector.addElement(p);
	}

	/**
	 * Returns every live platform to the pool and places a new run from the first link at (240,
	 * -1500) up to the start camera (-700, set later by Hero.Start) plus m_fPlaceAhead.
	 */
	public static void Reset()
	{
		int nS = m_Vector.size();
		for (int i = nS - 1; i >= 0; i--)
		{
			if (m_TmpVector.size() < 100)
				m_TmpVector.addElement(m_Vector.elementAt(i));
			m_Vector.removeElementAt(i);
		}

		for (int i = 0; i < m_fLinkX.length; i++)
		{
			m_fLinkX[i] = 240;
			m_fLinkY[i] = -1500;
			m_nLinkType[i] = PlatformObject.eType_Normal;
		}
		AddPlatform(PlatformObject.eType_Normal, 240, -1500);

		Generate(-700 - m_fPlaceAhead);
	}

	/**
	 * Places chain links up to fTopY. The height nH is the score the hero has at a link's Y.
	 * From a height of 500, an extra platform may sit half way between two links (chance nH / 50
	 * percent, at most 50) at one of three random X tried, at least 150 to the side of the upper
	 * link and where IsBesideLinks allows it.
	 */
	static void Generate(float fTopY)
	{
		while (m_fLinkY[0] > fTopY)
		{
			int nGap = 130 + RandSync.nextInt(m_nLinkType[0] == PlatformObject.eType_Slow ? 70 : 100);
			float fY = m_fLinkY[0] - nGap;
			int nH = -(int) (fY / 10);

			int nDX = RandSync.nextInt(401) - 200;
			float fX = m_fLinkX[0] + nDX;
			if (fX < 60 || fX > 420)
				fX = m_fLinkX[0] - nDX;
			if (fX < 60)
				fX = 60;
			if (fX > 420)
				fX = 420;

			int nExtra = nH / 50;
			if (nExtra > 50)
				nExtra = 50;
			if (nH >= 500 && RandSync.nextInt(100) < nExtra)
			{
				float fExtraY = m_fLinkY[0] - nGap / 2;
				for (int i = 0; i < 3; i++)
				{
					float fExtraX = 60 + RandSync.nextInt(361);
					if (Math.abs(fExtraX - fX) >= 150 && IsBesideLinks(fExtraX, fExtraY))
					{
						AddPlatform(ExtraType(nH), fExtraX, fExtraY);
						break;
					}
				}
			}

			for (int i = m_fLinkX.length - 1; i > 0; i--)
			{
				m_fLinkX[i] = m_fLinkX[i - 1];
				m_fLinkY[i] = m_fLinkY[i - 1];
				m_nLinkType[i] = m_nLinkType[i - 1];
			}
			m_fLinkX[0] = fX;
			m_fLinkY[0] = fY;
			m_nLinkType[0] = ChainType(nH);
			AddPlatform(m_nLinkType[0], fX, fY);
		}
	}

	/**
	 * A hero falls at most about 500 below the peak of his jump before he loses a life, so an
	 * extra platform could lie in the way of a landing on any link up to 500 below it. It goes
	 * only where it is at least 150 to the side of each such link (no overlap even under Sure
	 * Step), and not above a Move link, which sweeps the whole field.
	 */
	static boolean IsBesideLinks(float fX, float fY)
	{
		for (int i = 0; i < m_fLinkX.length; i++)
		{
			if (m_fLinkY[i] - fY <= 500 &&
					(m_nLinkType[i] == PlatformObject.eType_Move || Math.abs(fX - m_fLinkX[i]) < 150))
				return false;
		}
		return true;
	}

	/**
	 * Only Normal links below a height of 300; then a share of special links growing from 13%
	 * by one point every 100 of height up to 60% (at 5000). Move and Power2X come first, OneTime
	 * joins at 1000, Slow at 1500 and Stop at 2500, each as likely as the others.
	 */
	static int ChainType(int nH)
	{
		int nSpecial = 10 + nH / 100;
		if (nSpecial > 60)
			nSpecial = 60;
		if (nH < 300 || RandSync.nextInt(100) >= nSpecial)
			return PlatformObject.eType_Normal;

		int nKinds = 2;
		if (nH >= 1000)
			nKinds = 3;
		if (nH >= 1500)
			nKinds = 4;
		if (nH >= 2500)
			nKinds = 5;
		return m_nSpecialChainTypes[RandSync.nextInt(nKinds)];
	}

	/**
	 * Extras are Dummy below a height of 1000; from there Killer (40%, one point more every 100
	 * of height up to 70%) or Dummy.
	 */
	static int ExtraType(int nH)
	{
		int nKiller = 0;
		if (nH >= 1000)
			nKiller = 30 + nH / 100;
		if (nKiller > 70)
			nKiller = 70;

		if (RandSync.nextInt(100) < nKiller)
			return PlatformObject.eType_Killer;
		return PlatformObject.eType_Dummy;
	}

	/**
	 * Cooking Time: every running jump animation stops at once, so no platform falls when it
	 * would have ended.
	 */
	public static void NoAction()
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			PlatformObject p = (PlatformObject) m_Vector.elementAt(i);
			p.m_nActionTime = -1;
		}
	}

	/**
	 * The first platform at or below fY (the smallest Y not above it), or null.
	 */
	public static PlatformObject GetNearestPlatformObject(float fY)
	{
		PlatformObject pNearest = null;
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			PlatformObject p = (PlatformObject) m_Vector.elementAt(i);
			if (p.m_fY >= fY && (pNearest == null || p.m_fY < pNearest.m_fY))
				pNearest = p;
		}
		return pNearest;
	}

	/**
	 * Square test like CoinsManager.IsPointNear: true if a killer platform lies within 120 on both
	 * axes.
	 */
	public static boolean IsPointNearKillerPlatformObject(float fX, float fY)
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			PlatformObject p = (PlatformObject) m_Vector.elementAt(i);
			if (p.m_nInitType == PlatformObject.eType_Killer &&
					Math.abs(fX - p.m_fX) < 120 &&
					Math.abs(fY - p.m_fY) < 120)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Platforms more than 1600 below the camera (fallen ones too) go back to the pool; while the
	 * run lasts, new ones are placed up to m_fPlaceAhead above the camera.
	 */
	public static void Update(int nDeltaTimeInMs)
	{
		int nS = m_Vector.size();
		for (int i = nS - 1; i >= 0; i--)
		{
			PlatformObject p = (PlatformObject) m_Vector.elementAt(i);
			if (p.m_fY > CGEngine.m_fCameraPosY + 1600)
			{
				if (m_TmpVector.size() < 100)
					m_TmpVector.addElement(p);
				m_Vector.removeElementAt(i);
			}
			else
			{
				p.Update(nDeltaTimeInMs);
			}
		}

		if (CGEngine.m_bGameActive)
			Generate(CGEngine.m_fCameraPosY - m_fPlaceAhead);
	}

	public static void Render()
	{
		int nS = m_Vector.size();
		for (int i = 0; i < nS; i++)
		{
			PlatformObject p = (PlatformObject) m_Vector.elementAt(i);
			p.Render();
		}
	}
}
