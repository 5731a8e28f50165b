package dormerix.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Translated texts read from the strings file: one TID a line, then a tab-separated text per
 * language (0 English first). "\n" in a text is a line break.
 */
public class LanguagePack
{
	private HashMap<String, String[]> m_Texts = new HashMap<String, String[]>();

	public void Load(InputStream in) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null)
		{
			if (line.length() == 0 || line.startsWith("#"))
			{
				continue;
			}
			String[] parts = line.replace("\\n", "\n").split("\t");
			m_Texts.put(parts[0], parts);
		}
		reader.close();
	}

	/**
	 * A text missing in the language falls back to English, an unknown TID to the TID itself.
	 */
	public String getTranslatedString(int languageID, String tid)
	{
		String[] parts = m_Texts.get(tid);
		if (parts == null || parts.length < 2)
		{
			return tid;
		}
		if (languageID + 1 < parts.length && parts[languageID + 1].length() > 0)
		{
			return parts[languageID + 1];
		}
		return parts[1];
	}
}
