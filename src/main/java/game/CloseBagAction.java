package game;

// "Đóng" in the house bag: back to the plain visit.
public final class CloseBagAction implements Callback {
	private final OpenBagAction source;

	CloseBagAction(OpenBagAction source) {
		this.source = source;
	}

	public final void run() {
		HouseController owner = source.owner;
		owner.leftCommand = owner.menuCommand;
		owner.centerCommand = SocialScreen.getInstance().defaultButton;
		owner.rightCommand = null;
		HouseController.open(owner);
	}
}
