package dormerix.graphic3d;

/**
 * The game draws no 3D, so there is nothing to prepare.
 */
public class CGShadowPlanar
{
	public static void Init()
	{
	}
}
