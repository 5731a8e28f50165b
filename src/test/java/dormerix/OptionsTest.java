/*
 * Drives the options screen through GameHost: one test flips its three check buttons and restarts
 * to see them kept, the other visits about, help and reset and checks their effect on the career
 * and the menu.
 */
package dormerix;

import static org.junit.Assert.*;

import dormerix.core.TouchCommand;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.*;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest
{
	static String checks(GameHost h)
	{
		String s = "";
		// Checked 102 and 103 go with music and sound off, checked 108 with the accelerometer off;
		// the defaults give --x.
		for (int id : new int[] { 102, 103, 108 })
		{
			s += ((UICheckButton) h.current().findByID(id)).getCheck() ? "x" : "-";
		}
		return s;
	}

	// The switches set Options, which a restart keeps
	@Test
	public void switchesSetOptionsKeptAcrossRestart()
	{
		GameHost h = AppFlowTest.toMenu(0);
		h.tapControl(122);
		assertEquals("--x", checks(h));
		h.tapControl(102);
		h.tapControl(103);
		h.tapControl(108);
		assertEquals("xx-", checks(h));
		assertFalse(Options.MusicOnOff || Options.SoundOnOff);
		assertTrue(Options.Accelerometer);
		h.restart();
		assertTrue(h.waitFor(MainMenuScreen.class, 6000));
		assertFalse(Options.MusicOnOff || Options.SoundOnOff);
		assertTrue(Options.Accelerometer);
		h.tapControl(122);
		assertEquals("xx-", checks(h));
	}

	// About and help open from the options (help scrolls, its arrows hide at each end); reset asks, then clears the career
	@Test
	public void aboutHelpAndReset()
	{
		GameHost h = GameHost.start();
		assertTrue(h.waitFor(LanguageScreen.class, 3000));
		h.tapControl(101);
		assertTrue(h.waitFor(Logo1Screen.class, 500));
		// Added while the second logo shows, the score is already in the menu built next, where
		// control 31 is visible.
		CGUserCareer.AddNewScore(900, "x");
		assertTrue(h.waitFor(MainMenuScreen.class, 3000));
		UIScreen menu = h.current();
		assertTrue(menu.findByID(31).isVisible());
		h.tapControl(122);
		UIScreen options = h.current();
		h.tapControl(112);
		assertTrue(h.current() instanceof AboutScreen);
		h.tapControl(100);
		assertSame(options, h.current());
		h.tapControl(113);
		assertTrue(h.current() instanceof SubHelp1Screen);
		h.frame();
		assertEquals("-+", arrows(h));
		// A 100-pixel drag upward moves off the start of the help, so both arrows show.
		h.touch(240, 600, TouchCommand.ePhase_Down);
		h.touch(240, 500, TouchCommand.ePhase_Move);
		h.frame();
		assertEquals("++", arrows(h));
		// A drag far past the end leaves the help at its end, where 351 hides.
		h.touch(240, -3000, TouchCommand.ePhase_Move);
		h.touch(240, -3000, TouchCommand.ePhase_Up);
		h.frame();
		assertEquals("+-", arrows(h));
		h.tapControl(103);
		assertSame(options, h.current());
		h.tapControl(114);
		assertTrue(h.current() instanceof ResetAppScreen);
		assertEquals(900, CGUserCareer.m_arrLevelScore[0]);
		h.tapControl(101);
		assertSame(options, h.current());
		h.tapControl(100);
		assertSame(menu, h.current());
		// The score is zero once back in the menu, and one more frame hides its best-score
		// controls 30 and 31.
		assertEquals(0, CGUserCareer.m_arrLevelScore[0]);
		h.frame();
		assertFalse(menu.findByID(30).isVisible() || menu.findByID(31).isVisible());
	}

	static String arrows(GameHost h)
	{
		// A plus marks a visible arrow, 350 first and 351 second.
		return (h.current().findByID(350).isVisible() ? "+" : "-") + (h.current().findByID(351).isVisible() ? "+" : "-");
	}
}
