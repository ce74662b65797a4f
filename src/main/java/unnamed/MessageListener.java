package unnamed;

// Takes the messages the session hands on (AlertScreen.listener, AlertScreen.handler, PacketHandler.handler).
public interface MessageListener
{
	void onPacket(Packet packet);
}
