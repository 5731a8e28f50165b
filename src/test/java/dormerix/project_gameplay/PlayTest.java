package dormerix.project_gameplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import dormerix.GameHost;
import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gui.*;
import dormerix.system.Options;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
	GameHost h = GameHost.start();

	void menu()
	{
		if (h.waitFor(LanguageScreen.class, 3000))
			h.tapControl(101);
		assertTrue(h.waitFor(MainMenuScreen.class, 8000));
	}

	Hero play(int button)
	{
		h.tapControl(button);
		return hud();
	}

	/** The loading screen, then the HUD (its steering help closed by a tap). */
	Hero hud()
	{
		assertTrue(h.waitFor(LoadingScreen.class, 1000));
		assertTrue(h.waitFor(HudScreen.class, 9000));
		if (h.waitFor(SteeringInfoScreen.class, 600))
			h.tap(240, 400);
		assertTrue(h.current() instanceof HudScreen && ApplicationData.isInGameMode());
		return CGEngine.m_Hero;
	}

	void until(BooleanSupplier b, int ms)
	{
		for (int end = h.time + ms; !b.getAsBoolean() && h.time < end;)
			h.frame();
		assertTrue(b.getAsBoolean());
	}

	/** A pick-up of this type right on the hero's way; its reward comes after the 250 ms it takes to vanish. */
	void pickUp(Hero hero, int type)
	{
		CoinObject c = new CoinObject();
		c.Init(type, hero.m_fX, hero.m_fY - 60);
		CoinsManager.m_Vector.add(c);
		h.frames(360);
	}

	// The frog's run starts after the loading screen; a tap fires the cannon
	@Test
	public void playAsFrog()
	{
		menu();
		Hero hero = play(124);
		h.frames(1000);
		assertTrue(CGEngine.m_bStartState);
		h.tap(240, 400);
		h.frames(300);
		assertFalse(CGEngine.m_bStartState);
		assertTrue(hero.m_bFlyUp && hero.m_fY < -100);
		assertFalse(Log.GetRecentText(), Log.GetRecentText().contains("Texture not found"));
	}

	// Landing and climbing, a coin in the HUD's money, steering by touch and by tilt
	@Test
	public void run()
	{
		menu();
		SensorManager sm = (SensorManager) h.activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Options.Accelerometer = true;
		Hero hero = play(124);
		h.tap(240, 400);
		until(() -> hero.m_fJumpY <= -1500, 4000);
		int score = CGLevelStats.m_nScore;
		float cam = CGEngine.m_fCameraPosY;
		pickUp(hero, CoinObject.eType_SmallCoin);
		assertEquals(1, CGUserCareer.m_nMoney);
		assertEquals("1", ((UIStaticText) h.current().findByID(HudScreen.ID_STATIC_MONEY)).getText());
		assertTrue(CGLevelStats.m_nScore > score && CGEngine.m_fCameraPosY < cam);
		hero.m_fX = 240;
		h.hold(60, 400, 150);
		assertTrue(hero.m_fX < 210);
		float x = hero.m_fX;
		h.hold(420, 400, 150);
		assertTrue(hero.m_fX > x + 30);
		x = hero.m_fX;
		Sensor s = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, new float[] { -4.9f, 0, 8.5f }).build());
		h.frames(150);
		assertTrue(hero.m_fX > x + 30);
	}

	// The Stop platform waits for a tap; pick-ups (life, x2, fly) and the two bought power-ups
	@Test
	public void stopAndPowerups()
	{
		menu();
		Hero hero = play(124);
		h.tap(240, 400);
		until(() -> !CGEngine.m_bStartState && !hero.m_bFlyUp, 3000);
		// Right at the falling hero's Y, so no chain link lies between him and it: the landing test looks at the nearest platform below only.
		PlatformsManager.AddPlatform(PlatformObject.eType_Stop, hero.m_fX, hero.m_fY);
		h.frames(300);
		assertNotNull(hero.m_pWaitPlatform);
		float y = hero.m_fY;
		h.frames(1000);
		assertTrue(hero.m_fY == y && h.current().findByID(HudScreen.ID_STATIC_TAPCONTINUE).isVisible());
		h.tap(240, 400);
		assertNull(hero.m_pWaitPlatform);
		assertTrue(hero.m_bFlyUp);

		CoinsManager.m_Vector.clear();
		CoinsManager.m_nGenerateTime = Integer.MAX_VALUE;
		CGLevelStats.m_Lifes = 2;
		pickUp(hero, CoinObject.eType_PowerupLife);
		assertEquals(3, CGLevelStats.m_Lifes);
		pickUp(hero, CoinObject.eType_PowerupMulti);
		assertEquals(CGEngine.ePowerup_Multi, CGEngine.m_nPowerupType);
		CGEngine.m_nPowerupTime = 1;
		h.frame();
		pickUp(hero, CoinObject.eType_PowerupFly);
		assertEquals(CGEngine.ePowerup_Fly, CGEngine.m_nPowerupType);

		CGEngine.m_nPowerupTime = 1;
		CGUserCareer.m_nMoney = 40;
		h.frame();
		h.tapControl(HudScreen.ID_BUTTON_POWERUP2);
		assertEquals(CGEngine.ePowerup_SureStep, CGEngine.m_nPowerupType);
		assertEquals(25, CGUserCareer.m_nMoney);
		h.tapControl(HudScreen.ID_BUTTON_POWERUP1);
		assertEquals(CGEngine.ePowerup_CookingTime, CGEngine.m_nPowerupType);
		assertEquals(0, CGUserCareer.m_nMoney);
	}

	// Pause by back key (start state: resume goes on) and button (resume, then a tap goes on); options; exit
	@Test
	public void pause()
	{
		menu();
		Hero hero = play(124);
		h.back();
		assertTrue(h.current() instanceof LevelPauseScreen && CGEngine.m_bPause);
		h.tapControl(101);
		assertTrue(h.current() instanceof HudScreen && !CGEngine.m_bPause);
		h.tap(240, 400);
		h.frames(300);
		h.tapControl(HudScreen.ID_BUTTON_PAUSE);
		assertTrue(h.current() instanceof LevelPauseScreen && CGEngine.m_bPause);
		float y = hero.m_fY;
		h.frames(500);
		assertEquals(y, hero.m_fY, 0);
		h.tapControl(101);
		assertTrue(h.current() instanceof HudScreen);
		h.tap(240, 400);
		assertFalse(CGEngine.m_bPause);
		h.frames(100);
		assertNotEquals(y, hero.m_fY, 1);
		h.touch(60, 400, TouchCommand.ePhase_Down);
		h.frame();
		h.back();
		assertTrue(h.current() instanceof LevelPauseScreen && CGEngine.m_bPause);
		h.touch(60, 400, TouchCommand.ePhase_Up);
		h.frame();
		assertEquals(0, CGEngine.m_nSterringValue);
		h.tapControl(102);
		assertTrue(h.current() instanceof OptionsScreen);
		h.back();
		assertTrue(h.waitFor(LevelPauseScreen.class, 300));
		h.tapControl(103);
		assertTrue(h.waitFor(MainMenuScreen.class, 1000));
		assertFalse(ApplicationData.isInGameMode());
	}

	// The tilt help, shown when tilt is switched on mid-run, holds the game until it closes
	@Test
	public void steeringHelpHoldsTheGame()
	{
		menu();
		Hero hero = play(124);
		h.tap(240, 400);
		h.frames(300);
		Options.Accelerometer = true;
		h.frame();
		assertTrue(h.current() instanceof SteeringInfoScreenAccel && CGEngine.m_bPause);
		float y = hero.m_fY;
		h.frames(500);
		assertEquals(y, hero.m_fY, 0);
		h.tap(240, 400);
		h.frames(100);
		assertTrue(h.current() instanceof HudScreen && !CGEngine.m_bPause);
		assertNotEquals(y, hero.m_fY, 1);
	}

	// Time the Activity spends paused is not played when it resumes
	@Test
	public void awayTimeNotPlayed()
	{
		menu();
		Hero hero = play(124);
		h.tap(240, 400);
		h.frames(300);
		float y = hero.m_fY;
		h.controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		h.controller.resume();
		h.frame();
		assertEquals(y, hero.m_fY, 50);
		assertEquals(3, CGLevelStats.m_Lifes);
	}

	/** The last life lost: the hero put below the screen. */
	int fall()
	{
		CGLevelStats.m_Lifes = 1;
		CGEngine.m_Hero.m_fY = CGEngine.m_fCameraPosY + 1500;
		CGEngine.m_Hero.m_fForceY = 0;
		h.frame();
		return CGLevelStats.m_nScore;
	}

	// A new best shows the win screen, a lower score the lost screen; the table keeps both; the steering info shows at the first run only
	@Test
	public void runEnds()
	{
		menu();
		play(124);
		h.tap(240, 400);
		until(() -> CGLevelStats.m_nScore >= 150, 3000);
		int best = fall();
		assertTrue(h.waitFor(LevelWinScreen.class, 3000));
		assertEquals(best, CGUserCareer.m_arrLevelScore[0]);
		h.tapControl(120);
		hud();
		assertEquals(1, h.screens.stream().filter(s -> s.contains("SteeringInfoScreen")).count());
		assertTrue(CGLevelStats.m_nScore == 0 && CGLevelStats.m_Lifes == 3);
		h.tap(240, 400);
		until(() -> CGLevelStats.m_nScore >= 50, 3000);
		int second = fall();
		assertTrue(h.waitFor(LevelLostScreen.class, 3000));
		h.tapControl(121);
		assertTrue(h.waitFor(MainMenuScreen.class, 1000));
		h.restart();
		assertArrayEquals(new int[] { best, second, 0 }, Arrays.copyOf(CGUserCareer.m_arrLevelScore, 3));
	}

	// Characters unlocked by score play with their own pictures, all found in the assets
	@Test
	public void unlockedCharacters()
	{
		menu();
		CGUserCareer.m_scoreToUnlockSecondCharacter = CGUserCareer.SECOND_CHARACTER_UNLOCK_SCORE;
		CGUserCareer.m_scoreToUnlockThirdCharacter = CGUserCareer.THIRD_CHARACTER_UNLOCK_SCORE;
		assertTrue(play(125).m_Textures[0][0].m_szPath.startsWith("/gameplay/poodle/"));
		h.back();
		h.tapControl(103);
		assertTrue(h.waitFor(MainMenuScreen.class, 1000));
		assertTrue(play(126).m_Textures[0][0].m_szPath.startsWith("/gameplay/mouse/"));
		assertTrue(PlatformObject.m_TexturesLoop0[0][0].m_szPath.startsWith("/gameplay/mouse/"));
		assertFalse(Log.GetRecentText(), Log.GetRecentText().contains("Texture not found"));
	}
}
