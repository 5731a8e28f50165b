package dormerix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program and prints each screen that becomes current with its texts.
 * mvn -q test -Dtest=Example -Dms=15000 -Dtaps="3000:240,400;9000:back"
 * (time in ms from the start, then x,y or back or menu).
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run()
	{
		GameHost host = GameHost.start();
		host.print = true;
		System.out.println(host.screens.get(0));
		for (String tap : System.getProperty("taps", "").split(";"))
		{
			if (tap.isEmpty())
			{
				continue;
			}
			String[] f = tap.split(":");
			host.runTo(Integer.parseInt(f[0].trim()));
			String what = f[1].trim();
			if (what.equals("back"))
			{
				host.back();
			}
			else if (what.equals("menu"))
			{
				host.menu();
			}
			else
			{
				String[] xy = what.split(",");
				host.tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
			}
		}
		host.runTo(Integer.parseInt(System.getProperty("ms", "15000")));
	}
}
