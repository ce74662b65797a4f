package game;

// "Đóng" in the house bag: back to the plain visit.
public final class CloseBagAction implements Callback {
	private final OpenBagAction source;

	CloseBagAction(OpenBagAction source) {
		this.source = source;
	}

	public final void run() {
		HouseController.open(source.owner);
	}
}
