package game;

// Message 61, type 7 (Phỏm): its rooms and tables follow; its tables take four players and its messages are the
// card messages of ServerMessageHandler.
public final class ExtraModeStarter {
	public static void start() {
		ServerMessageHandler.initState();
		AudioPlayer.gameName = GameStrings.gameNames[1];
	}
}
