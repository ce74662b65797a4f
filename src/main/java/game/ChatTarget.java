package game;

// The screen that gets the text typed in the chat box (AiController).
public interface ChatTarget {
	void sendChat(String text);
}
