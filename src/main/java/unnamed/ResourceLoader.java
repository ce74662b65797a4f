package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

// Reads a resource pack (.av): entries until the end of the stream, each writeUTF(name), writeInt(length), bytes.
// One pack is open at a time; its images are read while it is open.
public final class ResourceLoader
{
	public static ResourceLoader pack;

	private final Hashtable entries = new Hashtable();

	static
	{
		Static.regClass(21);
		cinitclone();
	}

	public static void cinitclone()
	{
		pack = null;
	}

	public static void open(String name)
	{
		pack = new ResourceLoader();
		InputStream stream = pack.getClass().getResourceAsStream(name);
		if (stream == null)
		{
			System.out.println("no pack " + name);
			return;
		}
		DataInputStream in = new DataInputStream(stream);
		try
		{
			while (true)
			{
				String entry = in.readUTF();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				pack.entries.put(entry, data);
			}
		}
		catch (EOFException end)
		{
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			in.close();
		}
		catch (IOException e)
		{
		}
	}

	public static void close()
	{
		pack = null;
	}

	public final byte[] readBytes(String name)
	{
		return (byte[])entries.get(name);
	}

	public static Image loadImage(String name)
	{
		byte[] data = pack.readBytes(name);
		if (data == null)
		{
			System.out.println("no image " + name);
			return null;
		}
		return Image.createImage(data, 0, data.length);
	}

	public static void clears()
	{
		pack = null;
	}
}
