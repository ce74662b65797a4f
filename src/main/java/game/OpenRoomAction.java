package game;

// "Chọn" of the room list: the tables of the chosen room
public final class OpenRoomAction implements Callback {
	private AudioPlayer owner;

	OpenRoomAction(AudioPlayer owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.openRoom();
	}
}
