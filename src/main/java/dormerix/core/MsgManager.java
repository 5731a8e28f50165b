package dormerix.core;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Input from the UI thread is queued here and handed to the current screen on the GL thread, at the
 * start of the next ApplicationData.Step.
 */
public class MsgManager
{
	private static final int eMsg_Touch = 0;
	private static final int eMsg_Back = 1;
	private static final int eMsg_External = 2;

	private static final ConcurrentLinkedQueue<int[]> m_Queue = new ConcurrentLinkedQueue<int[]>();

	public static void onTouch(int x, int y, int phase)
	{
		m_Queue.add(new int[] { eMsg_Touch, x, y, phase });
	}

	public static void onBack()
	{
		m_Queue.add(new int[] { eMsg_Back });
	}

	public static void onExternalMethod(int nCommand)
	{
		m_Queue.add(new int[] { eMsg_External, nCommand });
	}

	/**
	 * A screen that is closing takes no more input. Lifting the finger ends steering whichever
	 * screen gets it.
	 */
	public static void ProcessMessages()
	{
		int[] msg;
		while ((msg = m_Queue.poll()) != null)
		{
			if (msg[0] == eMsg_Touch && msg[3] == TouchCommand.ePhase_Up)
			{
				CGEngine.m_nSterringValue = 0;
			}
			UIScreen screen = UIScreen.GetCurrentScreen();
			if (screen == null || screen.readyForClose)
			{
				continue;
			}
			if (msg[0] == eMsg_Touch)
			{
				screen.keyTouchEvent(new TouchCommand(msg[1], msg[2], msg[3]));
			}
			else if (msg[0] == eMsg_Back)
			{
				screen.onBack();
			}
			else
			{
				screen.onExternalMethod(msg[1]);
			}
		}
	}
}
