package game;

// A handler the session hands a message on to: the table games, the farm (positive ids) and the house (negative).
public interface PacketListener {
	void onPacket(DataPacket packet);
}
