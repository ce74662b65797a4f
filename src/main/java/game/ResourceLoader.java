package game;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

// Reads a resource pack (.av): entries until the end of the stream, each the entry name (writeUTF), its length
// (writeInt) and that many bytes. One pack is open at a time, from load() to release().
public final class ResourceLoader
{
	public static ResourceLoader instance;

	private final Hashtable entries = new Hashtable();

	static
	{
		Static.regClass(21);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = null;
	}

	public static void clears()
	{
		instance = null;
	}

	public static void load(String path)
	{
		instance = new ResourceLoader();
		InputStream stream = instance.getClass().getResourceAsStream(path);
		if (stream == null)
		{
			System.out.println("No pack " + path);
			return;
		}
		DataInputStream in = new DataInputStream(stream);
		try
		{
			while (true)
			{
				String name;
				try
				{
					name = in.readUTF();
				}
				catch (EOFException e)
				{
					break;
				}
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				instance.entries.put(name, data);
			}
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

	public final byte[] readBytes(String name)
	{
		return (byte[]) entries.get(name);
	}

	public static Image loadImage(String name)
	{
		byte[] data = instance.readBytes(name);
		if (data == null)
		{
			System.out.println("No image " + name);
			return null;
		}
		return Image.createImage(data, 0, data.length);
	}

	public static void release()
	{
		instance = null;
	}
}
