package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The default font: the system's default typeface, drawn into textures white with a dark edge so it
 * stays readable on any background. Sizes are the text height in pixels.
 */
public class CGFont
{
	public static final float eLineSpacing = 1.25f;

	/**
	 * Text textures by what they show, least recently drawn first; beyond the limit the oldest is
	 * freed. Texts drawn every frame stay.
	 */
	private static final int eMaxTextTextures = 64;
	private static final LinkedHashMap<String, CGTexture> m_TextTextures = new LinkedHashMap<String, CGTexture>(16, 0.75f, true)
	{
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, CGTexture> eldest)
		{
			if (size() <= eMaxTextTextures)
			{
				return false;
			}
			TextureManager.Release(eldest.getValue());
			return true;
		}
	};

	/**
	 * Each text is drawn at the size of its control, so the font keeps none.
	 */
	public void SetSize(int nSize)
	{
	}

	/**
	 * The typeface draws any character, so the text is shown as it is.
	 */
	public String encodeDynamicString(String text)
	{
		return text;
	}

	private static Paint NewPaint(float fSize)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(fSize);
		return paint;
	}

	/**
	 * Splits the text at its line breaks and wraps each line at word ends to the width.
	 */
	public static String[] WrapText(String text, float fSize, float fWidth)
	{
		Paint paint = NewPaint(fSize);
		ArrayList<String> lines = new ArrayList<String>();
		for (String paragraph : text.split("\n", -1))
		{
			String line = "";
			for (String word : paragraph.split(" "))
			{
				String candidate = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && paint.measureText(candidate) > fWidth)
				{
					lines.add(line);
					line = word;
				}
				else
				{
					line = candidate;
				}
			}
			lines.add(line);
		}
		return lines.toArray(new String[0]);
	}

	private static int PowerOfTwo(int n)
	{
		int p = 1;
		while (p < n)
		{
			p <<= 1;
		}
		return p;
	}

	/**
	 * The texture of the lines, made again for a new GL context.
	 */
	public static CGTexture GetTextTexture(String[] lines, float fSize, float fWidth, int nAlignment)
	{
		String key = fSize + "|" + fWidth + "|" + nAlignment + "|" + String.join("\n", lines);
		CGTexture t = m_TextTextures.get(key);
		if (t == null || t.m_nGeneration != TextureManager.m_nGeneration)
		{
			t = MakeTextTexture(lines, fSize, fWidth, nAlignment);
			m_TextTextures.put(key, t);
		}
		return t;
	}

	/**
	 * Draws the lines into a power-of-two texture, the first line at its top-left corner and each line
	 * placed in the width by the alignment bits (1 centre, 8 right, otherwise left).
	 */
	private static CGTexture MakeTextTexture(String[] lines, float fSize, float fWidth, int nAlignment)
	{
		Paint paint = NewPaint(fSize);
		float fLineHeight = fSize * eLineSpacing;
		Bitmap bmp = Bitmap.createBitmap(PowerOfTwo((int) Math.ceil(fWidth)), PowerOfTwo((int) Math.ceil(lines.length * fLineHeight)), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		for (int i = 0; i < lines.length; i++)
		{
			float fX = 0;
			float fLineWidth = paint.measureText(lines[i]);
			if ((nAlignment & 1) != 0)
			{
				fX = (fWidth - fLineWidth) / 2;
			}
			else if ((nAlignment & 8) != 0)
			{
				fX = fWidth - fLineWidth;
			}
			float fY = i * fLineHeight + fSize;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(fSize / 8);
			paint.setColor(0xFF202020);
			canvas.drawText(lines[i], fX, fY, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFFFFFFF);
			canvas.drawText(lines[i], fX, fY, paint);
		}
		CGTexture t = new CGTexture(null);
		TextureManager.Upload(t, bmp);
		bmp.recycle();
		return t;
	}
}
