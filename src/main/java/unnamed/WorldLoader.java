package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

// The farm's data (messages 51, 54, 55, 56 through PacketRouter): crops (sprites), supplies (items), animals
// (trades), and the frames and images they are drawn with (SpriteSheet.frames, SpriteSheet.sheets).
// state: 0 the data is complete; 1 the versions (51) differ from the data held, an update (54..56) is coming.
public final class WorldLoader
{
	public static int state;
	public static SpriteInfo[] sprites;
	public static ItemData[] items;
	public static Vector trades;
	private static short[] versions;

	static
	{
		Static.regClass(5);
		cinitclone();
	}

	public static void cinitclone()
	{
		sprites = new SpriteInfo[0];
		items = new ItemData[0];
		trades = new Vector();
	}

	public static void clears()
	{
		state = 0;
		sprites = null;
		items = null;
		trades = null;
		versions = null;
	}

	// 51: the version of each part of the data
	public static void setVersions(int count, short[] values, int first, int second)
	{
		state = 0;
		for (int i = 0; i < count; i++)
		{
			// State becomes 1 if no versions are held, the count differs, or any value differs.
			// The null and length checks come first, so versions[i] is only read when it exists.
			if (versions == null || versions.length != count || versions[i] != values[i])
			{
				state = 1;
			}
		}
		// The array passed in is kept and compared against when the next 51 arrives; values needs
		// at least count entries.
		versions = values;
	}

	// 54: an image the frames are cut from
	public static void loadSheet(short id, short version, byte[] data)
	{
		// Grows the table to id + 1 and keeps the old entries. With 3 sheets and id 5 there are 6
		// slots, and slots 3 and 4 stay null.
		if (id >= SpriteSheet.sheets.length)
		{
			Sprite[] sheets = new Sprite[id + 1];
			System.arraycopy(SpriteSheet.sheets, 0, sheets, 0, SpriteSheet.sheets.length);
			SpriteSheet.sheets = sheets;
		}
		Image image = Image.createImage(data, 0, data.length);
		SpriteSheet.sheets[id] = new Sprite(image, image.getWidth(), image.getHeight());
	}

	// 55: the farm's frames, by frame id, over those of the item database
	public static void loadFrames(SpriteFrame[] frames)
	{
		SpriteFrame[] all = new SpriteFrame[Math.max(frames.length, SpriteSheet.frames.length)];
		for (int i = 0; i < all.length; i++)
		{
			// A non-null farm frame wins; the database frame stays where the farm's is null. Past
			// the database's end the farm's frame is taken even when null.
			all[i] = i < frames.length && frames[i] != null || i >= SpriteSheet.frames.length ? frames[i] : SpriteSheet.frames[i];
		}
		SpriteSheet.frames = all;
	}

	// 56: crops, supplies and animals; the data is complete
	public static void loadDefinitions(int count, SpriteInfo[] crops, ItemData[] supplies, Vector animals)
	{
		sprites = crops;
		items = supplies;
		trades = animals;
		state = 0;
	}

	// The crop of this type, or null
	public static SpriteInfo findSprite(int type)
	{
		// Needs sprites set: clears() leaves it null, and the empty array from cinitclone() finds
		// nothing.
		for (int i = 0; i < sprites.length; i++)
		{
			if (sprites[i].type == type)
			{
				return sprites[i];
			}
		}
		return null;
	}
}
