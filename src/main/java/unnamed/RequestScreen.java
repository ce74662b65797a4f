package unnamed;

import java.util.Vector;

import main.GameView;

// A menu the server sends (-50 of stubs/src/stubs/Protocol.java): AlertScreen builds one ConfirmAction per entry;
// while the menu is up it is GameView.inputDialog.target, whose id is the menu's action the entries answer with.
public final class RequestScreen
{
	private final int id;

	RequestScreen(int id)
	{
		this.id = id;
	}

	public final int getId()
	{
		return id;
	}

	public final void show(String title, Vector items)
	{
		// Set before the dialog shows, so the entry picked answers with this menu's id.
		GameView.inputDialog.target = this;
		GameView.showDialog(title, items);
	}
}
