package dormerix.core;

/**
 * One touch in screen pixels. m_nPhase: 1 down, 0 up, 2 move.
 */
public class TouchCommand
{
	public static final int ePhase_Up = 0;
	public static final int ePhase_Down = 1;
	public static final int ePhase_Move = 2;

	public int m_nX;
	public int m_nY;
	public int m_nPhase;

	public TouchCommand(int x, int y, int phase)
	{
		m_nX = x;
		m_nY = y;
		m_nPhase = phase;
	}
}
