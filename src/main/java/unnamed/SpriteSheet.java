package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// The item database: the items (icons, by id), the frames their sprites are cut from and the sheets those frames
// lie on, the food and seller items (shopItems), the furniture (tiles: footprint and frame), the furniture standing
// in the maps (pieces) and the notice boards of the maps (gates). Read from the entry "item" of /data.av, in the
// layout below (sheets are the images "i0", "i1", ... of the same pack):
//   short sheets; short frames, each {short sheet, short x, short y, byte w, byte h};
//   byte n, n * byte slot that can't be taken off; byte n, n * byte slot still drawn on the farm;
//   short items, each {short id, byte slot, byte category, short parentIndex, int xu, int luong, UTF name,
//     short icon frame, byte level, byte n (n > 0: a TileSprite), [byte tier, n * {short frame, short dx, short dy}]};
//   short footprints, each {short id, byte n, n * {byte dx, byte dy}};
//   short placed items, each {byte map, byte col, byte row, byte variant, short id};
//   short shop entries, each {short id, byte type, int xu, int luong, UTF name, UTF description};
//   short boards, each {UTF title, UTF text, byte feature, UTF url, UTF sms text, UTF sms number,
//     byte n, n * {byte map, byte col, byte row}}.
public final class SpriteSheet
{
	public static Icon[] icons;
	public static SpriteFrame[] frames;
	public static Sprite[] sheets;
	public static Vector shopItems;
	public static Vector tiles;
	public static Vector pieces;
	public static Vector gates;
	private static byte[] fixedSlots;
	private static byte[] farmSlots;

	static
	{
		Static.regClass(70);
		cinitclone();
	}

	public static void cinitclone()
	{
		clearCache();
	}

	// Reads the database from the jar (LoginScreen, before the first map); an absent entry leaves it empty.
	public static void initialize()
	{
		// Cleared first. A read that fails midway keeps the tables read so far, and only the stack
		// trace reports it.
		clearCache();
		ResourceLoader.open("/data.av");
		byte[] data = ResourceLoader.pack.readBytes("item");
		try
		{
			if (data != null)
			{
				read(new DataInputStream(new ByteArrayInputStream(data)));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached even when reading fails, because the exception is caught above.
		ResourceLoader.close();
	}

	// Empties every table (the "clear data" entry of the login menu); initialize() reads them again.
	public static void clearCache()
	{
		icons = new Icon[0];
		frames = new SpriteFrame[0];
		sheets = new Sprite[0];
		shopItems = new Vector();
		tiles = new Vector();
		pieces = new Vector();
		gates = new Vector();
		// Both share one empty array; read() replaces each of them separately.
		fixedSlots = farmSlots = new byte[0];
	}

	private static void read(DataInputStream in) throws Exception
	{
		sheets = new Sprite[in.readShort()];
		for (int i = 0; i < sheets.length; i++)
		{
			// Sheet i is the image "i" + i of the pack opened in initialize().
			Image image = ResourceLoader.loadImage("i" + i);
			sheets[i] = new Sprite(image, image.getWidth(), image.getHeight());
		}
		frames = new SpriteFrame[in.readShort()];
		for (int i = 0; i < frames.length; i++)
		{
			SpriteFrame frame = frames[i] = new SpriteFrame();
			frame.imageIndex = in.readShort();
			frame.regionX = in.readShort();
			frame.regionY = in.readShort();
			// Width and height are signed bytes, so a frame fits in 127 by 127.
			frame.regionWidth = in.readByte();
			frame.regionHeight = in.readByte();
		}
		in.readFully(fixedSlots = new byte[in.readByte()]);
		in.readFully(farmSlots = new byte[in.readByte()]);
		icons = new Icon[in.readShort()];
		for (int i = 0; i < icons.length; i++)
		{
			short id = in.readShort();
			byte slot = in.readByte();
			byte category = in.readByte();
			short parent = in.readShort();
			int xu = in.readInt();
			int luong = in.readInt();
			String name = in.readUTF();
			short iconFrame = in.readShort();
			byte level = in.readByte();
			byte n = in.readByte();
			Icon icon = new Icon();
			// With n > 0 the item has sprite frames: its level becomes the sprite's kind, and a
			// tier byte comes next.
			if (n > 0)
			{
				TileSprite sprite = new TileSprite();
				sprite.kind = level;
				sprite.layer = in.readByte();
				sprite.frameIndices = new short[n];
				sprite.offsetsX = new byte[n];
				sprite.offsetsY = new byte[n];
				for (int j = 0; j < n; j++)
				{
					sprite.frameIndices[j] = in.readShort();
					// Offsets are read as shorts but kept as bytes, so only -128..127 survive
					// unchanged; 200 becomes -56.
					sprite.offsetsX[j] = (byte) in.readShort();
					sprite.offsetsY[j] = (byte) in.readShort();
				}
				icon = sprite;
			}
			icon.id = id;
			icon.slot = slot;
			icon.category = category;
			icon.parentIndex = parent;
			icon.prices[0] = xu;
			icon.prices[1] = luong;
			icon.name = name;
			icon.iconFrame = iconFrame;
			// icons is filled in the order read, while findIcon looks up by id, so item k must
			// have id k.
			icons[i] = icon;
		}
		for (int i = in.readShort(); i > 0; i--)
		{
			TileInfo tile = new TileInfo();
			tile.id = in.readShort();
			for (int j = in.readByte(); j > 0; j--)
			{
				// Java evaluates the arguments left to right, so dx is read before dy.
				tile.cells.addElement(new Point(in.readByte(), in.readByte()));
			}
			// Footprints come after the items, so the name, frame and prices can be copied from
			// them; a footprint whose item is missing keeps the defaults.
			Icon icon = findIcon(tile.id);
			if (icon != null)
			{
				tile.name = icon.name;
				tile.frameIndex = icon.iconFrame;
				tile.xuPrice = icon.prices[0];
				tile.luongPrice = icon.prices[1];
			}
			tiles.addElement(tile);
		}
		for (int i = in.readShort(); i > 0; i--)
		{
			byte map = in.readByte();
			byte col = in.readByte();
			byte row = in.readByte();
			byte variant = in.readByte();
			// The id is read last, as the layout orders it.
			pieces.addElement(new PieceSprite(map, col, row, variant, in.readShort()));
		}
		for (int i = in.readShort(); i > 0; i--)
		{
			ItemData entry = new ItemData();
			// The shop entry's id is also stored as its level.
			entry.id = entry.level = in.readShort();
			entry.type = in.readByte();
			entry.counts[0] = in.readInt();
			entry.counts[1] = in.readInt();
			entry.name = in.readUTF();
			entry.description = in.readUTF();
			shopItems.addElement(entry);
		}
		for (int i = in.readShort(); i > 0; i--)
		{
			MenuItemData board = new MenuItemData();
			board.title = in.readUTF();
			board.message = in.readUTF();
			board.type = in.readByte();
			board.url = in.readUTF();
			board.smsText = in.readUTF();
			board.smsNumber = in.readUTF();
			board.points = new Vector();
			for (int j = in.readByte(); j > 0; j--)
			{
				byte map = in.readByte();
				// map is read first although it is the third Point argument, because the stream
				// puts it before col and row.
				board.points.addElement(new Point(in.readByte(), in.readByte(), map));
			}
			gates.addElement(board);
		}
	}

	public static Icon findIcon(int id)
	{
		// An id out of range gives null rather than an exception.
		return id >= 0 && id < icons.length ? icons[id] : null;
	}

	// The item as the sprite it is (a pet, a gift), cast by the callers that need its frames.
	public static TileSprite getTileSprite(int id)
	{
		// A plain Icon (an item with n = 0) throws ClassCastException; null passes through the
		// cast.
		return (TileSprite) findIcon(id);
	}

	public static TileSprite getSprite(int index)
	{
		// Unlike findIcon, the index is not range-checked.
		return (TileSprite) icons[index];
	}

	public static Sprite getSheet(int index)
	{
		return sheets[index];
	}

	public static TileInfo findTile(int id)
	{
		for (int i = 0; i < tiles.size(); i++)
		{
			TileInfo tile = (TileInfo) tiles.elementAt(i);
			if (tile.id == id)
			{
				return tile;
			}
		}
		return null;
	}

	// The item of the list with this id.
	public static Item findItem(Vector items, int id)
	{
		for (int i = 0; i < items.size(); i++)
		{
			Item item = (Item) items.elementAt(i);
			if (item.id == id)
			{
				return item;
			}
		}
		return null;
	}

	// The item of the list that takes this slot type.
	public static Item findItem(int type, Vector items)
	{
		for (int i = 0; i < items.size(); i++)
		{
			Item item = (Item) items.elementAt(i);
			Icon icon = findIcon(item.id);
			if (icon != null && icon.slot == type)
			{
				return item;
			}
		}
		return null;
	}

	// The sprite of the item of the list that takes this slot type.
	public static TileSprite findSprite(Vector items, int type)
	{
		Item item = findItem(type, items);
		// findIcon can't be null here, because findItem matched only items that have an icon.
		return item == null ? null : findIcon(item.id).sprite();
	}

	// A slot still drawn on the units in the farm.
	public static boolean isFarmSlot(int type)
	{
		return contains(farmSlots, type);
	}

	// A slot whose item can't be taken off nor put in the chest.
	public static boolean isPermanent(int type)
	{
		return contains(fixedSlots, type);
	}

	private static boolean contains(byte[] slots, int type)
	{
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i] == type)
			{
				return true;
			}
		}
		return false;
	}

	// The item's name and prices, for the shop's detail lines.
	public static String describe(Icon icon)
	{
		StringBuffer text = new StringBuffer(icon.name);
		// Zero prices are left out: 0 xu and 5 lượng gives "name - 5 lượng".
		if (icon.prices[0] > 0)
		{
			text.append(" - ").append(icon.prices[0]).append(" xu");
		}
		if (icon.prices[1] > 0)
		{
			text.append(" - ").append(icon.prices[1]).append(" l\u01b0\u1ee3ng");
		}
		return text.toString();
	}

	public static void clears()
	{
		icons = null;
		frames = null;
		sheets = null;
		shopItems = null;
		tiles = null;
		pieces = null;
		gates = null;
		fixedSlots = farmSlots = null;
	}
}
