package game;

// Main menu entry for the other functions
public final class OptionsAction implements Callback {

	OptionsAction(MainMenu menu) {
	}

	public final void run() {
		// Running this entry only stops the audio player.
		AudioPlayer.getInstance().stop();
	}
}
