package dormerix.core;

public class MathExt
{
	/**
	 * Moves from toward to by at most step and lands exactly on to, so callers may compare the
	 * result with == once it arrives.
	 */
	public static float Lerp(float from, float to, float step)
	{
		if (Math.abs(to - from) <= step)
		{
			return to;
		}
		return (to > from) ? from + step : from - step;
	}
}
