package game;

public final class UpdateAction2 implements Callback {

	private HouseController controller;

	UpdateAction2(HouseController controller) {
		this.controller = controller;
	}

	public final void execute() {
		this.controller.rebuild();
	}
}
