package dormerix;

import static org.junit.Assert.*;

import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.*;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest
{
	static GameHost toMenu(int nLanguage)
	{
		GameHost h = GameHost.start();
		assertTrue(h.waitFor(LanguageScreen.class, 3000));
		h.tapControl(101 + nLanguage);
		assertTrue(h.waitFor(Logo1Screen.class, 500));
		assertTrue(h.waitFor(MainMenuScreen.class, 3000));
		return h;
	}

	static String text(GameHost h, int nID)
	{
		return ((UIStaticText) h.current().findByID(nID)).getText();
	}

	// The first logo passes after 2.5 s, or sooner on a tap
	@Test
	public void firstLogoPassesByItselfOrOnTap()
	{
		GameHost h = GameHost.start();
		assertTrue(h.current() instanceof Logo0Screen);
		h.runTo(2400);
		assertTrue(h.current() instanceof Logo0Screen);
		assertTrue(h.waitFor(LanguageScreen.class, 300));
		h.restart();
		int nStart = h.time;
		h.frames(300);
		h.tap(240, 400);
		assertTrue(h.waitFor(LanguageScreen.class, 500));
		assertTrue(h.time - nStart < 1000);
	}

	// The language chosen is kept; later starts skip the language screen
	@Test
	public void languageChoiceKept()
	{
		GameHost h = toMenu(1);
		assertEquals(1, Options.languageID);
		h.restart();
		int n = h.screens.size();
		assertTrue(h.waitFor(MainMenuScreen.class, 6000));
		assertFalse(h.screens.subList(n, h.screens.size()).toString().contains("LanguageScreen"));
		h.tapControl(122);
		assertTrue(h.texts().containsAll(Arrays.asList("Mitwirkende", "Hilfe")));
	}

	// The menu shows no best score until one is stored; the career survives a restart
	@Test
	public void menuShowsBestScoreOnceStored()
	{
		GameHost h = toMenu(0);
		assertFalse(h.current().findByID(30).isVisible() || h.current().findByID(31).isVisible());
		CGUserCareer.AddNewScore(1234, "x");
		h.restart();
		assertTrue(h.waitFor(MainMenuScreen.class, 6000));
		assertTrue(h.texts().containsAll(Arrays.asList("Best score", "1234")));
	}

	// The best scores screen lists the ten best entries
	@Test
	public void bestScoresShowTenEntries()
	{
		GameHost h = toMenu(0);
		UIScreen menu = h.current();
		for (int i = 1; i <= 12; i++)
		{
			CGUserCareer.AddNewScore(i * 100, "d" + i);
		}
		h.tapControl(121);
		assertTrue(h.current() instanceof BestScoresScreen);
		for (int i = 0; i < 10; i++)
		{
			assertEquals((i + 1) + ".  " + (1200 - i * 100), text(h, 300 + i));
			assertEquals("d" + (12 - i), text(h, 310 + i));
		}
		h.tapControl(100);
		assertSame(menu, h.current());
	}

	// A locked character shows the unlock hint; a tap returns to the menu
	@Test
	public void lockedCharacterShowsUnlockHint()
	{
		GameHost h = toMenu(0);
		UIScreen menu = h.current();
		h.tapControl(125);
		assertTrue(h.current() instanceof TextInfoScreen);
		assertEquals("Score 5000 points to unlock", text(h, 200));
		h.tap(240, 100);
		assertSame(menu, h.current());
		h.frames(300);
		assertSame(menu, h.current());
	}

	// Exit asks; No stays in the menu, Yes finishes the Activity; back asks too
	@Test
	public void exitAsksThenCloses()
	{
		GameHost h = toMenu(0);
		UIScreen menu = h.current();
		h.back();
		assertTrue(h.current() instanceof AbortAppScreen);
		h.tapControl(102);
		assertSame(menu, h.current());
		assertFalse(h.activity.isFinishing());
		h.tapControl(123);
		assertTrue(h.current() instanceof AbortAppScreen);
		h.tapControl(101);
		h.frames(100);
		assertTrue(h.activity.isFinishing());
	}

	// The menu key opens the console with the recent log lines; back returns
	@Test
	public void menuKeyOpensConsole()
	{
		GameHost h = toMenu(0);
		UIScreen menu = h.current();
		Log.DEBUG_LOG(1, "probe line");
		h.menu();
		assertTrue(h.current() instanceof ConsoleScreen);
		assertTrue(text(h, 200).endsWith("probe line"));
		h.back();
		assertSame(menu, h.current());
	}

	// Clicks play only while sound is on; the menu music plays at start and follows its switch
	@Test
	public void soundsFollowTheirSwitches()
	{
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		GameHost h = GameHost.start();
		assertTrue(SoundEngine.IsPlaying(CGSoundSystemEnums.eMenu2));
		assertTrue(h.waitFor(LanguageScreen.class, 3000));
		h.tapControl(101);
		assertTrue(SoundEngine.IsPlaying(CGSoundSystemEnums.eMenu1));
		assertTrue(h.waitFor(MainMenuScreen.class, 6000));
		h.tapControl(122);
		h.tapControl(103);
		h.frames(200);
		h.tapControl(100);
		assertFalse(SoundEngine.IsPlaying(CGSoundSystemEnums.eMenu1));
		h.tapControl(122);
		h.tapControl(102);
		h.tapControl(102);
		assertTrue(SoundEngine.IsPlaying(CGSoundSystemEnums.eMenu2));
		h.tapControl(102);
		assertFalse(SoundEngine.IsPlaying(CGSoundSystemEnums.eMenu2));
		// resuming all starts only the paused sounds, and a stopped sound plays again, where a
		// player is in error when it is started in a state a device refuses
		for (ShadowMediaPlayer p : players)
		{
			p.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		}
		SoundEngine.playSound(CGSoundSystemEnums.eJump, 100, false);
		SoundEngine.stopSound(CGSoundSystemEnums.eMenu1);
		SoundEngine.pauseAllSounds();
		SoundEngine.resumeAllSounds();
		assertTrue(SoundEngine.IsPlaying(CGSoundSystemEnums.eJump));
		assertFalse(SoundEngine.IsPlaying(CGSoundSystemEnums.eMenu1) || SoundEngine.IsPlaying(CGSoundSystemEnums.eHighJump));
		SoundEngine.playSound(CGSoundSystemEnums.eMenu1, 100, false);
		assertTrue(SoundEngine.IsPlaying(CGSoundSystemEnums.eMenu1));
	}
}
