package game;

// "Làm đất": tills the plot, after asking when a crop still grows in it.
public final class TillAction implements Callback {
	private final FarmScreen2 owner;
	private final Task plot;

	TillAction(FarmScreen2 owner, Task plot) {
		this.owner = owner;
		this.plot = plot;
	}

	public final void run() {
		FarmScreen2.confirmRemoveCrop(this.owner, this.plot);
	}
}
