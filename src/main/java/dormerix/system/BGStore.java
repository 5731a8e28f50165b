/*
 * Each store wraps one private file of the app in a data stream, opened for either reading or
 * writing by a static factory; the other stream stays null, and close shuts whichever is open.
 */
package dormerix.system;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A named store: one private file of the app.
 */
public class BGStore
{
	private DataInputStream m_InStream = null;
	private DataOutputStream m_OutStream = null;

	/**
	 * Null when nothing was stored under the name yet.
	 */
	public static BGStore openStoreToRead(String name)
	{
		try
		{
			BGStore store = new BGStore();
			// openFileInput throws FileNotFoundException when no such file exists, which the catch
			// turns into null.
			store.m_InStream = new DataInputStream(SoundEngine.m_AppActivity.openFileInput(name));
			return store;
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
	}

	public static BGStore openStoreToWrite(String name)
	{
		try
		{
			BGStore store = new BGStore();
			// MODE_PRIVATE without append replaces any earlier contents.
			store.m_OutStream = new DataOutputStream(SoundEngine.m_AppActivity.openFileOutput(name, Context.MODE_PRIVATE));
			return store;
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
	}

	public DataInputStream getInStream()
	{
		return m_InStream;
	}

	public DataOutputStream getOutStream()
	{
		return m_OutStream;
	}

	public void close() throws IOException
	{
		if (m_InStream != null)
		{
			m_InStream.close();
		}
		if (m_OutStream != null)
		{
			m_OutStream.close();
		}
	}
}
