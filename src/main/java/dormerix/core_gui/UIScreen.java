package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A screen: a layout of controls designed on 480x800 and fitted to the display like the game
 * (smallest scale; placed by the alignment bits, centred and at the bottom by default). One screen is
 * current. When it is ready to close, the next screen becomes current or, with none, its parent,
 * which gets onFocusBack.
 */
public class UIScreen
{
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;

	private static final float eDesignWidth = 480;
	private static final float eDesignHeight = 800;

	private static UIScreen m_CurrentScreen = null;
	private static UIScreen m_NextScreen = null;

	public boolean readyForClose = false;
	public float lifeTime = 0;
	/**
	 * 0 lets touches that no control takes go to the game (the HUD).
	 */
	public int m_nModalScreen = 1;
	public boolean bDrawParent = false;
	public float m_fScreenOffsetX = 0;
	public Vector<UIControl> m_Controls = new Vector<UIControl>();

	private UIScreen m_Parent = null;
	private int m_nAlignment = 1 | 32;
	private int m_nTransitionIn = eTransitionType_None;
	private int m_nTransitionOut = eTransitionType_None;
	private int m_nTransitionTime = 0;
	private int m_nTransitionInTime = 0;
	/**
	 * -1 until StartTransitionOut.
	 */
	private int m_nTransitionOutTime = -1;

	private UIControl m_PressedControl = null;
	private int m_nLastTouchY = 0;
	private boolean m_bGameTouch = false;

	public static void SetCurrentScreen(UIScreen screen)
	{
		m_CurrentScreen = screen;
	}

	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}

	public static void SetNextScreen(UIScreen screen)
	{
		m_NextScreen = screen;
	}

	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}

	/**
	 * Updates the current screen and closes it once it is ready and its out transition is over.
	 */
	public static void UpdateScreens(int nDeltaTimeInMs)
	{
		UIScreen screen = m_CurrentScreen;
		if (screen == null)
		{
			return;
		}
		screen.m_nTransitionInTime += nDeltaTimeInMs;
		if (screen.m_nTransitionOutTime >= 0)
		{
			screen.m_nTransitionOutTime += nDeltaTimeInMs;
		}
		screen.onUpdate(nDeltaTimeInMs);
		if (screen.readyForClose && (screen.m_nTransitionOutTime < 0 || screen.m_nTransitionOutTime >= screen.m_nTransitionTime))
		{
			if (m_NextScreen != null)
			{
				m_CurrentScreen = m_NextScreen;
				m_NextScreen = null;
			}
			else
			{
				m_CurrentScreen = screen.m_Parent;
				if (m_CurrentScreen != null)
				{
					m_CurrentScreen.onFocusBack();
				}
			}
		}
	}

	public static void PaintScreens()
	{
		if (m_CurrentScreen != null)
		{
			m_CurrentScreen.paint();
		}
	}

	/**
	 * Reads a layout: one control a line, "type id x y w h picture caption", where type is image,
	 * text, button or check and picture is a path, a colour #AARRGGBB or -.
	 */
	public void loadFromFile(String path)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(Platform.openAsset(path), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
			{
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
				{
					continue;
				}
				String[] f = line.split("\\s+", 8);
				UIControl c;
				if (f[0].equals("image"))
				{
					c = new UIImage();
				}
				else if (f[0].equals("text"))
				{
					c = new UIStaticText();
				}
				else if (f[0].equals("check"))
				{
					c = new UICheckButton();
				}
				else
				{
					c = new UIButton();
				}
				c.m_nID = Integer.parseInt(f[1]);
				c.m_fX = Float.parseFloat(f[2]);
				c.m_fY = Float.parseFloat(f[3]);
				c.m_fW = Float.parseFloat(f[4]);
				c.m_fH = Float.parseFloat(f[5]);
				c.setPicture(f[6]);
				if (f.length > 7)
				{
					c.m_szCaption = f[7];
					if (c instanceof UIStaticText)
					{
						((UIStaticText) c).setText(f[7]);
					}
				}
				m_Controls.add(c);
			}
			reader.close();
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4, "Layout not found: " + path);
		}
	}

	public UIControl findByID(int nID)
	{
		for (UIControl c : m_Controls)
		{
			if (c.m_nID == nID)
			{
				return c;
			}
		}
		return null;
	}

	public void setParent(UIScreen parent)
	{
		m_Parent = parent;
	}

	public UIScreen getParent()
	{
		return m_Parent;
	}

	public void SetAlignment(int nAlignment)
	{
		m_nAlignment = nAlignment;
	}

	public void SetTransition(int nIn, int nOut, int nTimeInMs)
	{
		m_nTransitionIn = nIn;
		m_nTransitionOut = nOut;
		m_nTransitionTime = nTimeInMs;
		m_nTransitionInTime = 0;
	}

	/**
	 * The screen closes only after the out transition; with none it closes at once.
	 */
	public void StartTransitionOut()
	{
		if (m_nTransitionOut != eTransitionType_None)
		{
			m_nTransitionOutTime = 0;
		}
	}

	public float GetScale()
	{
		return Math.min(ApplicationData.screenWidth / eDesignWidth, ApplicationData.screenHeight / eDesignHeight);
	}

	public float GetScreenX(float x)
	{
		float fFree = ApplicationData.screenWidth - eDesignWidth * GetScale();
		float fOffset = fFree / 2;
		if ((m_nAlignment & 4) != 0)
		{
			fOffset = 0;
		}
		else if ((m_nAlignment & 8) != 0)
		{
			fOffset = fFree;
		}
		return fOffset + m_fScreenOffsetX + x * GetScale();
	}

	public float GetScreenY(float y)
	{
		float fFree = ApplicationData.screenHeight - eDesignHeight * GetScale();
		float fOffset = fFree;
		if ((m_nAlignment & 16) != 0)
		{
			fOffset = 0;
		}
		else if ((m_nAlignment & 2) != 0)
		{
			fOffset = fFree / 2;
		}
		return fOffset + y * GetScale();
	}

	public void onUpdate(int deltaTimeInMs)
	{
		lifeTime += deltaTimeInMs;
	}

	public boolean onTouchUpAction(int nID)
	{
		return false;
	}

	public boolean onTouchDownAction(int nID)
	{
		return false;
	}

	/**
	 * Closes back to the parent.
	 */
	public void onBack()
	{
		SetNextScreen(null);
		readyForClose = true;
	}

	public void onFocusBack()
	{
		readyForClose = false;
		m_nTransitionOutTime = -1;
	}

	public void onExternalMethod(int nCommand)
	{
	}

	public void drawBackground()
	{
	}

	public void paint()
	{
		if (bDrawParent && m_Parent != null)
		{
			m_Parent.paint();
		}
		drawBackground();
		drawControlls();
		drawTransition();
	}

	public void drawControlls()
	{
		for (UIControl c : m_Controls)
		{
			if (c.isVisible())
			{
				c.paint(this);
			}
		}
	}

	/**
	 * A black transition fades in from black when the screen shows and out to black before it closes.
	 */
	public void drawTransition()
	{
		float fAlpha = 0;
		if (m_nTransitionOutTime >= 0)
		{
			fAlpha = Math.min(1, m_nTransitionOutTime / (float) m_nTransitionTime);
		}
		else if (m_nTransitionIn == eTransitionType_Black && m_nTransitionInTime < m_nTransitionTime)
		{
			fAlpha = 1 - m_nTransitionInTime / (float) m_nTransitionTime;
		}
		if (fAlpha > 0)
		{
			Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, ((long) (fAlpha * 255)) << 24);
		}
	}

	private UIControl FindTouchable(float x, float y)
	{
		for (int i = m_Controls.size() - 1; i >= 0; i--)
		{
			UIControl c = m_Controls.get(i);
			if (c.isTouchable() && c.isVisible() && c.isActive() && c.contains(x, y))
			{
				return c;
			}
		}
		return null;
	}

	/**
	 * A touch down presses the topmost button under it (a check button flips) and calls
	 * onTouchDownAction; lifted over the same button it calls onTouchUpAction. A drag scrolls an
	 * interactive text. On a non-modal screen a touch that no control takes goes to the game.
	 */
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		float fScale = GetScale();
		float fX = (cmd.m_nX - GetScreenX(0)) / fScale;
		float fY = (cmd.m_nY - GetScreenY(0)) / fScale;
		UIControl pressed = m_PressedControl;
		if (cmd.m_nPhase == TouchCommand.ePhase_Down)
		{
			m_nLastTouchY = cmd.m_nY;
			m_bGameTouch = false;
			m_PressedControl = FindTouchable(fX, fY);
			if (m_PressedControl instanceof UIButton)
			{
				((UIButton) m_PressedControl).onPress();
				onTouchDownAction(m_PressedControl.m_nID);
			}
			else if (m_PressedControl == null && m_nModalScreen == 0)
			{
				m_bGameTouch = true;
				if (CGEngine.m_Hero.m_pWaitPlatform != null)
				{
					CGEngine.m_Hero.m_nWaitTime = 0;
				}
			}
		}
		else if (cmd.m_nPhase == TouchCommand.ePhase_Move)
		{
			if (pressed instanceof UIStaticText)
			{
				((UIStaticText) pressed).Scroll((cmd.m_nY - m_nLastTouchY) / fScale);
			}
			m_nLastTouchY = cmd.m_nY;
		}
		else
		{
			m_PressedControl = null;
			m_bGameTouch = false;
			if (pressed instanceof UIButton)
			{
				((UIButton) pressed).m_bPressed = false;
				if (pressed.isVisible() && pressed.isActive() && pressed.contains(fX, fY))
				{
					onTouchUpAction(pressed.m_nID);
				}
			}
		}
		if (m_bGameTouch)
		{
			CGEngine.m_nSterringValue = (cmd.m_nX < ApplicationData.screenWidth / 2) ? -1 : 1;
		}
		return true;
	}
}
