package unnamed;

import main.GameMidlet;

// The "Cập nhật" soft key of the server list: reads the server list setting again.
public final class ServerListAction implements Action
{
	private final LoginScreen owner;

	ServerListAction(LoginScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		GameMidlet.loadServers();
		owner.drawServerHint();
	}
}
