/*
 * Empties the Hud's input text and clears the static Hud.showing flag.
 */
package unnamed;

public final class ClearMessageAction implements Action
{
	private Hud hud;

	ClearMessageAction(Hud owner)
	{
		hud =   owner;
	}

	public final void run()
	{
		hud.input.setText("");
		Hud.showing = false;
	}
}
