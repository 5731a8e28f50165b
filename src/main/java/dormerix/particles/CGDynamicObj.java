package dormerix.particles;

/**
 * The game makes no particle dynamics, so there is nothing to step.
 */
public class CGDynamicObj
{
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
	}
}
