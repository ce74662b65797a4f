package game;

import game.main.GameCanvas;

// "Đổi nhà", confirmed: asks for the houses one can change to.
public final class MoveHouseAction implements Callback {
	MoveHouseAction(ConfirmMoveAction confirm) {
	}

	public final void run() {
		GameCanvas.showHome();
		RequestSender.getInstance().requestRoomList();
	}
}
