/*
 * Checks engine rules with a running GameHost: bare screens switch by frames, buttons get
 * keyTouchEvent calls directly, and the career file is rewritten between loads.
 */
package dormerix;

import static org.junit.Assert.*;

import dormerix.core.TouchCommand;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGUserCareer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest
{
	// A screen closes back to its parent (which gets onFocusBack) or, with a next screen set, to that one
	@Test
	public void closingGoesToNextElseParent()
	{
		GameHost h = GameHost.start();
		h.frame();
		UIScreen p = new UIScreen(), c = new UIScreen(), c2 = new UIScreen(), n = new UIScreen();
		UIScreen.SetCurrentScreen(p);
		open(h, p, c);
		c.onBack();
		h.frames(60);
		assertSame(p, h.current());
		// open() set the parent's close flag, and returning to it must clear it, or the parent
		// would close again.
		assertFalse(p.readyForClose);
		open(h, p, c2);
		UIScreen.SetNextScreen(n);
		// With a next screen set, the child closes to that screen rather than to p, and the
		// next-screen slot is emptied.
		c2.readyForClose = true;
		h.frame();
		assertSame(n, h.current());
		assertNull(UIScreen.GetNextScreen());
	}

	/**
	 * Switches from p to child by naming child the next screen and marking p ready to close; one
	 * frame makes the change.
	 */
	static void open(GameHost h, UIScreen p, UIScreen child)
	{
		UIScreen.SetNextScreen(child);
		child.setParent(p);
		p.readyForClose = true;
		h.frame();
		assertSame(child, h.current());
	}

	// A button acts on touch-up only over the same button; inactive or invisible ones take no touch; a check flips on touch-down
	@Test
	public void touchDispatch()
	{
		GameHost.start();
		List<String> log = new ArrayList<String>();
		UIScreen s = new UIScreen()
		{
			public boolean onTouchDownAction(int nID)
			{
				return log.add("d" + nID);
			}

			public boolean onTouchUpAction(int nID)
			{
				return log.add("u" + nID);
			}
		};
		UIButton b1 = new UIButton(), b2 = new UIButton();
		UICheckButton c = new UICheckButton();
		UIButton[] all = { b1, b2, c };
		for (int i = 0; i < 3; i++)
		{
			all[i].m_nID = i + 1;
			// Buttons span x 0 to 80, 100 to 180 and 200 to 280, so x 40, 140 and 240 hit b1, b2
			// and c.
			all[i].m_fX = i * 100;
			all[i].m_fW = all[i].m_fH = 80;
			s.m_Controls.add(all[i]);
		}
		// Down on b1 then up over b2 logs only d1: neither button acts on that up.
		touch(s, 40, TouchCommand.ePhase_Down);
		touch(s, 140, TouchCommand.ePhase_Up);
		touch(s, 40, TouchCommand.ePhase_Down);
		touch(s, 40, TouchCommand.ePhase_Up);
		// From here b1 and b2 take no touch, so the next four events add nothing to the log.
		b1.setActive(false);
		b2.setVisible(false);
		touch(s, 40, TouchCommand.ePhase_Down);
		touch(s, 40, TouchCommand.ePhase_Up);
		touch(s, 140, TouchCommand.ePhase_Down);
		touch(s, 140, TouchCommand.ePhase_Up);
		touch(s, 240, TouchCommand.ePhase_Down);
		assertTrue(c.getCheck());
		touch(s, 240, TouchCommand.ePhase_Up);
		assertTrue(c.getCheck());
		touch(s, 240, TouchCommand.ePhase_Down);
		assertFalse(c.getCheck());
		assertEquals("[d1, d1, u1, d3, u3, d3]", log.toString());
	}

	static void touch(UIScreen s, int x, int nPhase)
	{
		s.keyTouchEvent(new TouchCommand(x, 40, nPhase));
	}

	// A truncated, empty or missing "UserCareer" store loads as the defaults
	@Test
	public void brokenCareerStoreLoadsDefaults() throws Exception
	{
		GameHost h = GameHost.start();
		CGUserCareer.AddNewScore(700, "d");
		CGUserCareer.m_nMoney = 5;
		CGUserCareer.Save();
		File f = h.activity.getFileStreamPath("UserCareer");
		byte[] good = Files.readAllBytes(f.toPath());
		// Four damaged forms: the first 16 bytes, all but the last two, an empty file, and null,
		// which means the file is deleted.
		for (byte[] bad : new byte[][] { Arrays.copyOf(good, 16), Arrays.copyOf(good, good.length - 2), new byte[0], null })
		{
			// Each round first restores the good bytes and proves they load 700, so the defaults
			// after it come from the damage alone.
			Files.write(f.toPath(), good);
			CGUserCareer.Load();
			assertEquals(700, CGUserCareer.m_arrLevelScore[0]);
			if (bad == null)
			{
				f.delete();
			}
			else
			{
				Files.write(f.toPath(), bad);
			}
			CGUserCareer.Load();
			assertEquals(0, CGUserCareer.m_arrLevelScore[0]);
			assertEquals("---", CGUserCareer.m_arrLevelCoins[0]);
			assertEquals(0, CGUserCareer.m_nMoney);
		}
	}

	// A black out transition keeps the screen current until its time has run
	@Test
	public void blackTransitionDelaysClose()
	{
		GameHost h = GameHost.start();
		h.frame();
		UIScreen s = new UIScreen(), n = new UIScreen();
		s.SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
		UIScreen.SetCurrentScreen(s);
		UIScreen.SetNextScreen(n);
		s.readyForClose = true;
		s.StartTransitionOut();
		// Started at 30 ms, the 300 ms transition has run 240 ms when the clock reaches 270 ms,
		// and 330 ms at 360 ms after three more frames.
		h.frames(240);
		assertSame(s, h.current());
		h.frames(90);
		assertSame(n, h.current());
	}
}
