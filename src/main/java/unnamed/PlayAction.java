package unnamed;

// A soft key of the table games: runs the table's move of the given kind (see SoundIds.play).
public final class PlayAction implements Action
{
	private final SoundIds table;
	private final int kind;

	PlayAction(SoundIds table, int kind)
	{
		this.table = table;
		this.kind = kind;
	}

	public final void run()
	{
		table.play(kind);
	}
}
