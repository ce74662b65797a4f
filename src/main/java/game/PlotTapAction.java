package game;

// The centre key on a plot: tills, waters, cares for, plants or harvests it.
public final class PlotTapAction implements Callback {
	private final FarmScreen2 owner;

	PlotTapAction(FarmScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.onPlotTap();
	}
}
