package game;

// Base of the senders: builds one message (ids and layouts: stubs/src/stubs/Protocol.java) and queues it on the
// socket client, which sends it once the key has arrived.
public class MessageSender {
	protected DataPacket message;

	protected final void beginMessage(byte type) {
		message = new DataPacket(type);
	}

	protected final void putByte(int value) {
		try {
			message.getOutput().writeByte(value);
		} catch (Exception e) {
		}
	}

	protected final void putShort(int value) {
		try {
			message.getOutput().writeShort(value);
		} catch (Exception e) {
		}
	}

	protected final void putInt(int value) {
		try {
			message.getOutput().writeInt(value);
		} catch (Exception e) {
		}
	}

	protected final void putString(String value) {
		try {
			message.getOutput().writeUTF(value == null ? "" : value);
		} catch (Exception e) {
		}
	}

	protected final void sendMessage() {
		SocketClient.getInstance().send(message);
	}
}
