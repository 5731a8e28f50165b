/*
 * Holds the asset folder name that CGEngine builds its background texture paths from.
 */
package dormerix.project_gameplay;

public class  Assets
{
	public static String folder = "/frog";
	public static String lastFolder = "/frog";
}
