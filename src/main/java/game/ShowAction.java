/*
 * Callback that calls open on the HouseController it was built with.
 */
package game;

public final class ShowAction implements Callback {

	private HouseController controller;

	ShowAction(HouseController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.open();
	}
}
