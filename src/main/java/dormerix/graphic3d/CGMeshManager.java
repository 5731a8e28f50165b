package dormerix.graphic3d;

/**
 * The game draws no 3D, so there is nothing to prepare.
 */
public class CGMeshManager
{
	public static void Init()
	{
	}
}
