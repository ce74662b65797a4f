package unnamed;

// Message 61 (type 7): the rooms and tables of the other card game (Phỏm) follow; its tables take four players and
// their messages are the card messages of InfoPanel.
public final class RoomSorter
{
	public static void install()
	{
		InfoPanel.install();
		// The table header of SoundIds shows this title: board label 1 here.
		ItemPanel.title = Strings.boardLabels[1];
	}
}
