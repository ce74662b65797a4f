/*
 * Byte-buffer message tagged with a one-byte type, which works in one of two modes. A packet built
 * with only a type is for writing: data goes through getOutput() and toBytes() returns what was
 * written. A packet built with a type and a byte array is for reading through getInput().
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataPacket {
	public byte type;
	private ByteArrayOutputStream outBuffer;
	private DataOutputStream outStream;
	private ByteArrayInputStream inBuffer;
	private DataInputStream inStream;

	/**
	 * Leaves both streams null, so toBytes() would throw until another constructor's buffers
	 * exist.
	 */
	public DataPacket() {
		outBuffer = null;
		outStream = null;
		inBuffer = null;
		inStream = null;
	}

	/**
	 * Write mode: getInput() returns null for this packet.
	 */
	public DataPacket(byte type) {
		outBuffer = null;
		outStream = null;
		inBuffer = null;
		inStream = null;
		this.type = type;
		outBuffer = new ByteArrayOutputStream();
		outStream = new DataOutputStream(outBuffer);
	}

	/**
	 * Read mode: toBytes() and getOutput() have no buffer here.
	 */
	DataPacket(byte type, byte[] data) {
		outBuffer = null;
		outStream = null;
		inBuffer = null;
		inStream = null;
		this.type = type;
		inBuffer = new ByteArrayInputStream(data);
		inStream = new DataInputStream(inBuffer);
	}

	public final byte[] toBytes() {
		return outBuffer.toByteArray();
	}

	public final DataInputStream getInput() {
		return inStream;
	}

	public final DataOutputStream getOutput() {
		return outStream;
	}

	/**
	 * Closes whichever streams exist and ignores any IOException.
	 */
	public final void close() {
		try {
            if (this.inStream != null) {
                this.inStream.close();
            }
            if (this.outStream == null) {
                return;
            }
            this.outStream.close();
        } catch (final IOException ex) {
		}
	}
}
