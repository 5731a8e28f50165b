/*
 * Five settings live in static fields; readConfigurationFromStore fills them from the store and
 * writeConfigurationToStore saves them, each in the same fixed order of four booleans then an int.
 */
package dormerix.system;

import dormerix.core.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Player settings, kept in the "Options" store.
 */
public class Options
{
	public static boolean MusicOnOff = true;
	public static boolean SoundOnOff = true;
	public static boolean Accelerometer = false;
	public static boolean isLanguageSelected = false;
	public static int languageID = 0;

	/**
	 * Keeps the current values when nothing was stored yet.
	 */
	public static void readConfigurationFromStore()
	{
		BGStore store = BGStore.openStoreToRead("Options");
		if (store == null)
		{
			return;
		}
		try
		{
			// These reads must match the write order below field for field.
			DataInputStream in = store.getInStream();
			MusicOnOff = in.readBoolean();
			SoundOnOff = in.readBoolean();
			Accelerometer = in.readBoolean();
			isLanguageSelected = in.readBoolean();
			languageID = in.readInt();
			store.close();
		}
		catch (IOException e)
		{
			// On a short or damaged file the fields read before the failure keep their new values
			// and the rest keep the old ones.
			Log.DEBUG_LOG(4, "Reading Options failed!");
		}
	}

	public static void writeConfigurationToStore()
	{
		BGStore store = BGStore.openStoreToWrite("Options");
		if (store == null)
		{
			return;
		}
		try
		{
			DataOutputStream out = store.getOutStream();
			out.writeBoolean(MusicOnOff);
			out.writeBoolean(SoundOnOff);
			out.writeBoolean(Accelerometer);
			out.writeBoolean(isLanguageSelected);
			out.writeInt(languageID);
			store.close();
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4, "Writing Options failed!");
		}
	}
}
