package dormerix.project_gameplay;

/**
 * Start marker of a run: CGEngine makes one per run and resets it; it holds no state of its own.
 */
public class Starter
{
	public void Reset()
	{
	}
}
