/*
 * Callback that calls hide on the HouseController it was built with.
 */
package game;

public final class HideAction2 implements Callback {

	private HouseController controller;

	HideAction2(HouseController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.hide();
	}
}
