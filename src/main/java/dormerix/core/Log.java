package dormerix.core;

import java.util.LinkedList;

/**
 * Debug log. Lines go to Android's log and the most recent ones are kept for the console screen.
 */
public class Log
{
	private static final int eMaxLines = 64;
	private static final LinkedList<String> m_Lines = new LinkedList<String>();

	public static void DEBUG_LOG(int level, String text)
	{
		android.util.Log.d("dormerix", text);
		synchronized (m_Lines)
		{
			m_Lines.addLast(text);
			if (m_Lines.size() > eMaxLines)
			{
				m_Lines.removeFirst();
			}
		}
	}

	public static String GetRecentText()
	{
		synchronized (m_Lines)
		{
			return String.join("\n", m_Lines);
		}
	}
}
