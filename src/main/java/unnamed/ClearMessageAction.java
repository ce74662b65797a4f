package unnamed;

public final class ClearMessageAction implements Action
{
	private Hud owner1;

	ClearMessageAction(Hud owner)
	{
		owner1 =   owner;
	}

	public final void run()
	{
		owner1.input.setText("");
		Hud.showing = false;
	}
}
