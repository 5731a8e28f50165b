package dormerix.project_gameplay;

import static org.junit.Assert.*;

import dormerix.GameHost;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LevelLostScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest
{
	static final float V = Hero.eJumpDefaultVelocity;
	Hero hero;

	/** A loaded run past its start, with the HUD current and no platforms. */
	@Before
	public void load()
	{
		GameHost.start();
		CGGame g = ApplicationData.getGame();
		g.startLoading("/map_1.lrs");
		for (int i = 0; i < 4; i++)
			g.stepLoading("/map_1.lrs");
		g.endLoading("/map_1.lrs");
		UIScreen.SetCurrentScreen(new HudScreen());
		hero = CGEngine.m_Hero;
		hero.FirstJump(0);
		CGEngine.m_Cannon.m_nActionTime = 1000000;
		PlatformsManager.m_Vector.clear();
	}

	/** The hero drops from just above a lone platform of this type for 300 ms. */
	PlatformObject land(int type)
	{
		PlatformsManager.m_Vector.clear();
		PlatformsManager.AddPlatform(type, 240, 0);
		hero.m_fX = 240;
		hero.m_fY = -10;
		hero.Jump(0);
		for (int i = 0; i < 10; i++)
			hero.Update(30);
		return (PlatformObject) PlatformsManager.m_Vector.get(0);
	}

	// each platform type's rule on landing; ten combo landings in a row slow game time to a third
	@Test
	public void platformTypes()
	{
		land(PlatformObject.eType_Power2X);
		assertEquals(2 * V, hero.m_fStartJumpVelocity, 0.1f);
		land(PlatformObject.eType_Power2X);
		assertEquals(2 * 1.1f * V, hero.m_fStartJumpVelocity, 0.1f);
		assertTrue(CGLevelStats.m_nCombo == 2 && CGEngine.m_nComboStartTime > 0);
		for (int i = 2; i < 10; i++)
			land(PlatformObject.eType_Power2X);
		int ms = CGLevelStats.m_nTimeStatsInMs;
		CGEngine.UpdateInternal(1000);
		assertEquals(333, CGLevelStats.m_nTimeStatsInMs - ms);
		PlatformObject p = land(PlatformObject.eType_Normal);
		assertEquals(V, hero.m_fStartJumpVelocity, 0.1f);
		assertEquals(0, CGLevelStats.m_nCombo);
		p.Update(900);
		assertEquals(0, p.m_fY, 0);
		p = land(PlatformObject.eType_OneTime);
		assertEquals(V, hero.m_fStartJumpVelocity, 0.1f);
		p.Update(900);
		assertEquals(2000, p.m_fY, 0);
		land(PlatformObject.eType_Slow);
		assertEquals(0.75f * V, hero.m_fStartJumpVelocity, 0.1f);
		land(PlatformObject.eType_Dummy);
		assertTrue(hero.m_fY > 20 && !hero.m_bFlyUp && hero.m_fJumpY == -10);
		p = land(PlatformObject.eType_Stop);
		for (int i = 0; i < 30; i++)
			hero.Update(30);
		assertTrue(hero.m_pWaitPlatform == p && hero.m_fY == 0);
		land(PlatformObject.eType_Killer);
		assertTrue(CGLevelStats.m_Lifes == 2 && hero.m_nKillTime > 0 && hero.m_fY == 5);
	}

	/** Money the pick-up of one coin of this type brings (the same goes to the run's coins). */
	int collect(int type)
	{
		int money = CGUserCareer.m_nMoney, coins = CGLevelStats.m_nCoins;
		CoinObject c = new CoinObject();
		c.Init(type, 240, 0);
		CoinsManager.m_Vector.add(c);
		CoinsManager.Check(240, 100, 240, -100);
		CoinsManager.Update(300);
		CoinsManager.Update(30);
		assertFalse(CoinsManager.m_Vector.contains(c));
		assertEquals(CGLevelStats.m_nCoins - coins, CGUserCareer.m_nMoney - money);
		return CGUserCareer.m_nMoney - money;
	}

	// coin values: small 1, big 3, doubled under the x2 power-up
	@Test
	public void coinValues()
	{
		assertEquals(1, collect(CoinObject.eType_SmallCoin));
		assertEquals(3, collect(CoinObject.eType_BigCoin));
		CGEngine.SetPowerup(CGEngine.ePowerup_Multi, 15000);
		assertEquals(6, collect(CoinObject.eType_BigCoin));
	}

	// a fall below the screen costs one life and slows game time for a second; the third ends the run once,
	// on the result screen after 2 s of game time
	@Test
	public void livesAndGameOver()
	{
		for (int n = 2; n >= 0; n--)
		{
			hero.Jump(0);
			hero.m_fY = CGEngine.m_fCameraPosY + 1000;
			hero.Update(30);
			hero.Update(30);
			assertEquals(n, CGLevelStats.m_Lifes);
			assertEquals(n == 0, CGEngine.m_bGameOver);
		}
		assertEquals(-1, CGEngine.m_nGameResult);
		int ms = CGLevelStats.m_nTimeStatsInMs;
		for (int t = 0; t < 1000; t += 30)
			CGEngine.UpdateInternal(30);
		assertTrue(CGLevelStats.m_nTimeStatsInMs - ms < 700);
		while (CGLevelStats.m_nTimeStatsInMs - ms < 1950)
			CGEngine.UpdateInternal(30);
		assertTrue(UIScreen.GetCurrentScreen() instanceof HudScreen);
		CGEngine.UpdateInternal(60);
		assertTrue(UIScreen.GetCurrentScreen() instanceof LevelLostScreen);
	}

	// the best scores stay sorted, the lowest drops out, a tie goes below the older score
	@Test
	public void scoreTable()
	{
		CGUserCareer.Reset();
		for (int s : new int[] { 30, 100, 10, 70, 50, 90, 20, 60, 40, 80 })
			CGUserCareer.AddNewScore(s, "d" + s);
		CGUserCareer.AddNewScore(50, "tie");
		CGUserCareer.AddNewScore(5, "low");
		assertArrayEquals(new int[] { 100, 90, 80, 70, 60, 50, 50, 40, 30, 20 }, CGUserCareer.m_arrLevelScore);
		assertEquals("d50", CGUserCareer.m_arrLevelCoins[5]);
		assertEquals("tie", CGUserCareer.m_arrLevelCoins[6]);
		assertEquals("d20", CGUserCareer.m_arrLevelCoins[9]);
	}

	// the cannon bobs between 0.8 and 1.0, fires once when its spring reaches 0.5
	@Test
	public void cannon()
	{
		CannonObject c = CGEngine.m_Cannon;
		c.Init();
		CGEngine.m_bStartState = true;
		float min = 1, max = 0;
		for (int t = 0; t < 3000; t += 17)
		{
			c.Update(17);
			min = Math.min(min, CannonObject.m_fSpring);
			max = Math.max(max, CannonObject.m_fSpring);
		}
		assertTrue(min == 0.8f && max == 1f && CGEngine.m_bStartState);
		c.Action();
		for (int t = 0; t < 1000 && CGEngine.m_bStartState; t += 17)
			c.Update(17);
		assertFalse(CGEngine.m_bStartState);
		assertEquals(0.5f, CannonObject.m_fSpring, 0);
		assertEquals(2 * V, hero.m_fStartJumpVelocity, 0.1f);
		CGEngine.m_bStartState = true;
		for (int t = 0; t < 2000; t += 17)
			c.Update(17);
		assertTrue(CGEngine.m_bStartState && c.m_nActionTime == 1000000);
	}

	// stones fly up from below now and then and are dropped once down again; a climbing enemy knocks the hero down once in 5 s;
	// with no hero an idle enemy waits
	@Test
	public void stonesAndEnemies()
	{
		for (int t = 0; t < 5000 && FireBallManager.m_Vector.isEmpty(); t += 30)
			FireBallManager.Update(30);
		FireBall f = (FireBall) FireBallManager.m_Vector.get(0);
		for (int t = 0; t < 5000 && !f.m_bDestroyed; t += 30)
			FireBallManager.Update(30);
		assertTrue(f.m_bDestroyed && f.m_fY > 900 && !FireBallManager.m_Vector.contains(f));
		EnemyObject e = CGEngine.m_Enemy;
		e.Init(1, hero.m_fX, hero.m_fY - hero.m_fHeightOffset + hero.m_fHeight / 2);
		e.Update(0);
		assertTrue(e.m_bNoKill && !hero.m_bCollidable && hero.m_fForceY < 0);
		hero.m_bCollidable = true;
		e.Update(0);
		assertTrue(hero.m_bCollidable);
		e.Init(-1, 0, 0);
		CGEngine.m_Hero = null;
		e.Update(30);
		CGEngine.m_Hero = hero;
		assertEquals(-1, e.m_nType);
	}

	// usable platforms follow each other within a jump's reach (up and sideways), all inside the field;
	// the hero tests the first platform at or below him
	@Test
	public void platformPlacement()
	{
		PlatformsManager.Reset();
		PlatformsManager.Generate(-100000);
		List<PlatformObject> chain = new ArrayList<PlatformObject>();
		for (Object o : PlatformsManager.m_Vector)
		{
			PlatformObject p = (PlatformObject) o;
			float w = PlatformObject.m_fWidth[p.m_nType] / 2;
			assertTrue(p.m_fX - w >= 0 && p.m_fX + w <= 480);
			if (p.m_nType != PlatformObject.eType_Dummy && p.m_nType != PlatformObject.eType_Killer)
				chain.add(p);
		}
		chain.sort((a, b) -> Float.compare(b.m_fY, a.m_fY));
		assertTrue(chain.get(chain.size() - 1).m_fY < -90000);
		for (int i = 1; i < chain.size(); i++)
		{
			PlatformObject a = chain.get(i - 1), b = chain.get(i);
			float v = V * PlatformObject.m_fJumpPower[a.m_nType], peak = v * v / (2 * Hero.eJumpDefaultG);
			float dy = a.m_fY - b.m_fY, dx = Math.abs(a.m_fX - b.m_fX);
			assertTrue(dy > 0 && dy < peak);
			float air = v / Hero.eJumpDefaultG + (float) Math.sqrt(2 * (peak - dy) / Hero.eJumpDefaultG);
			assertTrue(Math.min(dx, 480 - dx) <= 300 * air);
		}
		PlatformsManager.m_Vector.clear();
		for (float y : new float[] { -100, 50, 0 })
			PlatformsManager.AddPlatform(PlatformObject.eType_Normal, 240, y);
		assertEquals(0, PlatformsManager.GetNearestPlatformObject(-50).m_fY, 0);
		assertEquals(0, PlatformsManager.GetNearestPlatformObject(0).m_fY, 0);
		assertNull(PlatformsManager.GetNearestPlatformObject(60));
	}
}
