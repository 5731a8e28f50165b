package dormerix.core;

import java.util.Random;

/**
 * One random source shared by the whole game.
 */
public class RandSync
{
	private static Random m_Random = new Random();

	public static int nextInt(int n)
	{
		return m_Random.nextInt(n);
	}
}
