/*
 * Callback that calls finishEdit on the HouseController it was built with.
 */
package game;

public final class UpdateAction2 implements Callback {

	private HouseController controller;

	UpdateAction2(HouseController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.finishEdit();
	}
}
