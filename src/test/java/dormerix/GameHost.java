package dormerix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import dormerix.core.TouchCommand;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.justjump2.MainActivity;
import dormerix.system.OpenGLRenderer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the program as a device would under Robolectric: builds MainActivity, does the GL surface's
 * part with the GL stand-in and draws a frame every 30 ms of Robolectric's clock. Use it from a
 * test run by RobolectricTestRunner.
 */
public class GameHost
{
	public static final int FRAME_MS = 30;
	private static final String[] PACKAGES = { "core", "core_gui", "graphic2d", "graphic3d", "particles", "system",
		"project_gameplay", "project_gui", "justjump2" };

	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public OpenGLRenderer view;
	public GL11 gl = GLStub.create();
	/** ms of Robolectric's clock since start() */
	public int time = 0;
	/** each screen that became current, as describe() gives it, with the time */
	public List<String> screens = new ArrayList<String>();
	/** print each screen that becomes current */
	public boolean print = false;
	private UIScreen m_LastScreen = null;
	private long m_lDownTime = 0;

	/** A fresh program, as on a new install (Robolectric gives each test new files). */
	public static GameHost start()
	{
		GameHost host = new GameHost();
		host.launch();
		return host;
	}

	/** A new process start that keeps the files: the Activity pauses and goes, the program starts again. */
	public void restart()
	{
		controller.pause().stop().destroy();
		launch();
	}

	private void launch()
	{
		resetStatics();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = (OpenGLRenderer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 480, 800);
		check();
	}

	/**
	 * Runs the static initialisers of every program class again: robolectric.properties has
	 * Robolectric instrument them, which keeps each class's initialiser as __staticInitializer__.
	 */
	static void resetStatics()
	{
		try
		{
			OpenGLRenderer.class.getDeclaredMethod("__staticInitializer__");
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalStateException("robolectric.properties must list the program's packages as instrumentedPackages");
		}
		Path root = new File("target/classes/dormerix").toPath();
		for (String p : PACKAGES)
		{
			Path dir = root.resolve(p);
			if (!Files.isDirectory(dir))
			{
				continue;
			}
			try (Stream<Path> files = Files.list(dir))
			{
				for (Path f : (Iterable<Path>) files::iterator)
				{
					String name = f.getFileName().toString();
					if (name.endsWith(".class"))
					{
						Class<?> c = Class.forName("dormerix." + p + "." + name.substring(0, name.length() - 6));
						if (Stream.of(c.getDeclaredMethods()).anyMatch(m -> m.getName().equals("__staticInitializer__")))
						{
							RobolectricInternals.performStaticInitialization(c);
						}
					}
				}
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	/** One frame: the clock moves on 30 ms (the main looper runs what is due), then onDrawFrame. */
	public void frame()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		time += FRAME_MS;
		view.onDrawFrame(gl);
		check();
	}

	/** Frames for about ms milliseconds. */
	public void frames(int ms)
	{
		runTo(time + ms);
	}

	/** Frames until time reaches ms. */
	public void runTo(int ms)
	{
		while (time < ms)
		{
			frame();
		}
	}

	/** Frames until the current screen is of class c, for at most ms; true when it is. */
	public boolean waitFor(Class<? extends UIScreen> c, int ms)
	{
		int end = time + ms;
		while (!c.isInstance(current()) && time < end)
		{
			frame();
		}
		return c.isInstance(current());
	}

	/** One touch event to the view, phase a TouchCommand.ePhase_ value (screen pixels). No frame runs. */
	public void touch(int x, int y, int phase)
	{
		long now = SystemClock.uptimeMillis();
		int action = phase == TouchCommand.ePhase_Down ? MotionEvent.ACTION_DOWN : phase == TouchCommand.ePhase_Up ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
		if (phase == TouchCommand.ePhase_Down)
		{
			m_lDownTime = now;
		}
		MotionEvent e = MotionEvent.obtain(m_lDownTime, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Down, a frame, up, a frame. */
	public void tap(int x, int y)
	{
		touch(x, y, TouchCommand.ePhase_Down);
		frame();
		touch(x, y, TouchCommand.ePhase_Up);
		frame();
	}

	/** Holds a touch down for ms, then lifts it. */
	public void hold(int x, int y, int ms)
	{
		touch(x, y, TouchCommand.ePhase_Down);
		frames(ms);
		touch(x, y, TouchCommand.ePhase_Up);
		frame();
	}

	/** Taps the middle of the current screen's control with this id. */
	public void tapControl(int id)
	{
		UIScreen s = current();
		UIControl c = s.findByID(id);
		tap((int) s.GetScreenX(c.m_fX + c.m_fW / 2), (int) s.GetScreenY(c.m_fY + c.m_fH / 2));
	}

	/** The back key (down and up) to the Activity, then a frame. */
	public void back()
	{
		key(KeyEvent.KEYCODE_BACK);
	}

	/** The menu key (down and up) to the Activity, then a frame. */
	public void menu()
	{
		key(KeyEvent.KEYCODE_MENU);
	}

	private void key(int code)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frame();
	}

	public UIScreen current()
	{
		return UIScreen.GetCurrentScreen();
	}

	/** The texts of the current screen's visible controls, as describe() lists them. */
	public List<String> texts()
	{
		return texts(current());
	}

	public static List<String> texts(UIScreen s)
	{
		List<String> list = new ArrayList<String>();
		for (UIControl c : s.m_Controls)
		{
			String text = c instanceof UIStaticText ? ((UIStaticText) c).getText() : c instanceof UIButton ? c.m_szCaption : null;
			if (c.isVisible() && text != null && text.length() > 0)
			{
				list.add(text);
			}
		}
		return list;
	}

	/** The screen's class name and the texts its visible controls show. */
	public static String describe(UIScreen s)
	{
		if (s == null)
		{
			return "(no screen)";
		}
		StringBuilder sb = new StringBuilder(s.getClass().getSimpleName());
		for (String t : texts(s))
		{
			sb.append(" | ").append(t.replace("\n", "\\n"));
		}
		return sb.toString();
	}

	private void check()
	{
		UIScreen s = current();
		if (s != m_LastScreen)
		{
			m_LastScreen = s;
			String line = time + " ms: " + describe(s);
			screens.add(line);
			if (print)
			{
				System.out.println(line);
			}
		}
	}
}
