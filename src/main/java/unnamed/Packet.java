package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// One message of the socket protocol (stubs/src/stubs/Protocol.java): its type byte and its payload, written with
// getOutput() to be sent or read with stream() when it has arrived.
public final class Packet
{
	public byte type;
	private ByteArrayOutputStream outBuffer;
	private DataOutputStream output;
	private DataInputStream input;

	public Packet(byte type)
	{
		this.type = type;
		outBuffer = new ByteArrayOutputStream();
		output = new DataOutputStream(outBuffer);
	}

	Packet(byte type, byte[] data)
	{
		this.type = type;
		input = new DataInputStream(new ByteArrayInputStream(data));
	}

	public final byte[] toBytes()
	{
		return outBuffer.toByteArray();
	}

	public final DataInputStream stream()
	{
		return input;
	}

	public final DataOutputStream getOutput()
	{
		return output;
	}
}
