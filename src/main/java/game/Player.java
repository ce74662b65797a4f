package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// The item and sprite database: item templates by id (some are Recipes), the sprite frames and sheets they
// are drawn from, the food shop entries, the items placed on the maps, their footprints and the notice
// boards. It is read from the entry "item" of /data.av (sheets are its images "i0", "i1", ...):
//   short sheets; short frames, each {short sheet, short x, short y, byte w, byte h};
//   byte n, n * byte slot type that can't be taken off; byte n, n * byte slot type shown on the farm;
//   short items, each {short id, byte slot, byte category, short parentIndex, int xu, int luong, UTF name,
//     short icon frame, byte level, byte n (n > 0: a Recipe), [byte tier, n * {short frame, short dx, short dy}]};
//   short footprints, each {short type, byte n, n * {byte dx, byte dy}};
//   short placed items, each {byte map, byte col, byte row, byte variant, short id};
//   short shop entries, each {short id, byte type, int xu, int luong, UTF name, UTF description};
//   short boards, each {UTF title, UTF subtitle, byte feature, UTF url, UTF sms text, UTF sms number,
//     byte n, n * {byte map, byte col, byte row}}.
public final class Player {
	public static Item[] templates;
	public static SpriteFrame2[] frames;
	public static Vector shopEntries;
	public static Vector items;
	public static Vector records;
	private static SpriteSheet[] sheets;
	private static Vector footprints;
	private static byte[] fixedTypes;
	private static byte[] farmTypes;

	static {
		Static.regClass(70);
		cinitclone();
	}

	public static void cinitclone() {
		templates = new Item[0];
		frames = new SpriteFrame2[0];
		sheets = new SpriteSheet[0];
		shopEntries = new Vector();
		items = new Vector();
		records = new Vector();
		footprints = new Vector();
		fixedTypes = farmTypes = new byte[0];
	}

	public Player() {
		reset();
	}

	// Reads the database again from the jar; an absent entry leaves it empty.
	public static void reset() {
		// The tables are emptied first, so reading again does not append to the old vectors.
		cinitclone();
		ResourceLoader.load("/data.av");
		byte[] data = ResourceLoader.instance.readBytes("item");
		try {
			if (data != null) {
				read(new DataInputStream(new ByteArrayInputStream(data)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The loader is released only after every sheet image has been loaded from it.
		ResourceLoader.release();
	}

	private static void read(DataInputStream in) throws Exception {
		sheets = new SpriteSheet[in.readShort()];
		for (int i = 0; i < sheets.length; i++) {
			// Sheets are images "i0" to "i(n-1)" of the same archive, loaded before any frame
			// refers to them.
			Image image = ResourceLoader.loadImage("i" + i);
			sheets[i] = new SpriteSheet(image, image.getWidth(), image.getHeight());
		}
		frames = new SpriteFrame2[in.readShort()];
		for (int i = 0; i < frames.length; i++) {
			SpriteFrame2 f = frames[i] = new SpriteFrame2();
			f.spriteId = in.readShort();
			f.regionX = in.readShort();
			f.regionY = in.readShort();
			f.regionW = in.readByte();
			f.regionH = in.readByte();
		}
		// The counts are signed bytes. A count above 127 reads as negative, throws here, and ends
		// the read.
		in.readFully(fixedTypes = new byte[in.readByte()]);
		in.readFully(farmTypes = new byte[in.readByte()]);
		templates = new Item[in.readShort()];
		for (int i = 0; i < templates.length; i++) {
			short id = in.readShort();
			byte slot = in.readByte(), category = in.readByte();
			short parent = in.readShort();
			int xu = in.readInt(), luong = in.readInt();
			String name = in.readUTF();
			short icon = in.readShort();
			byte level = in.readByte(), n = in.readByte();
			// The frame count decides the class: only templates with frames become Recipes.
			Item item = n > 0 ? new Recipe() : new Item();
			if (n > 0) {
				Recipe r = (Recipe) item;
				r.tier = in.readByte();
				r.frameIds = new short[n];
				r.offsetX = new short[n];
				r.offsetY = new short[n];
				for (int j = 0; j < n; j++) {
					r.frameIds[j] = in.readShort();
					r.offsetX[j] = in.readShort();
					r.offsetY[j] = in.readShort();
				}
			}
			item.id = id;
			item.slotType = slot;
			item.category = category;
			item.parentIndex = parent;
			// Index 0 holds the xu price and index 1 the luong price.
			item.prices[0] = xu;
			item.prices[1] = luong;
			item.name = name;
			item.frameIndex = icon;
			item.level = level;
			templates[i] = item;
		}
		// Counts are read signed, so a zero or negative count adds nothing.
		for (int i = in.readShort(); i > 0; i--) {
			ItemDef def = new ItemDef();
			def.typeId = in.readShort();
			for (int j = in.readByte(); j > 0; j--) {
				def.footprint.addElement(new Move(in.readByte(), in.readByte()));
			}
			footprints.addElement(def);
		}
		for (int i = in.readShort(); i > 0; i--) {
			Item placed = new Item();
			placed.level = in.readByte();
			placed.tileX = in.readByte();
			placed.tileY = in.readByte();
			placed.variant = in.readByte();
			placed.id = in.readShort();
			items.addElement(placed);
		}
		for (int i = in.readShort(); i > 0; i--) {
			ItemInfo entry = new ItemInfo();
			// One short gives both the id and the level.
			entry.id = entry.level = in.readShort();
			entry.type = in.readByte();
			entry.values[0] = in.readInt();
			entry.values[1] = in.readInt();
			entry.name = in.readUTF();
			entry.description = in.readUTF();
			shopEntries.addElement(entry);
		}
		for (int i = in.readShort(); i > 0; i--) {
			MessageRecord board = new MessageRecord();
			board.title = in.readUTF();
			board.subtitle = in.readUTF();
			board.kind = in.readByte();
			board.url = in.readUTF();
			board.smsText = in.readUTF();
			board.smsNumber = in.readUTF();
			board.spots = new Vector();
			for (int j = in.readByte(); j > 0; j--) {
				// The map byte comes before col and row in the data, but Move takes it last.
				byte map = in.readByte();
				board.spots.addElement(new Move(in.readByte(), in.readByte(), map));
			}
			records.addElement(board);
		}
	}

	public static Item getItem(int id) {
		// The lookup uses the array position; the id read with each template is not consulted. Out
		// of range gives null.
		return id >= 0 && id < templates.length ? templates[id] : null;
	}

	public static Recipe getRecipe(int id) {
		Item item = getItem(id);
		return item instanceof Recipe ? (Recipe) item : null;
	}

	public static String getName(Item item) {
		return item.name;
	}

	public static SpriteSheet sheetFor(int id) {
		return sheets[id];
	}

	public static ItemDef find(int typeId) {
		for (int i = 0; i < footprints.size(); i++) {
			ItemDef def = (ItemDef) footprints.elementAt(i);
			if (def.typeId == typeId) {
				return def;
			}
		}
		// An unknown type gives a fresh ItemDef rather than null.
		return new ItemDef();
	}

	// The owned item that takes the given slot.
	public static Item2 findEquipment(int slotType, Vector owned) {
		for (int i = 0; i < owned.size(); i++) {
			Item2 entry = (Item2) owned.elementAt(i);
			Item item = getItem(entry.id);
			if (item != null && item.slotType == slotType) {
				return entry;
			}
		}
		return null;
	}

	public static Item2 findOwnedItem(Vector owned, int id) {
		for (int i = 0; i < owned.size(); i++) {
			Item2 entry = (Item2) owned.elementAt(i);
			if (entry.id == id) {
				return entry;
			}
		}
		return null;
	}

	// The Recipe of the owned item that takes the given slot.
	public static Recipe findRecipe(Vector owned, int slotType) {
		Item2 entry = findEquipment(slotType, owned);
		// findEquipment only returns entries whose template exists, so getItem is not null here.
		return entry == null ? null : getItem(entry.id).recipe();
	}

	// Slot types that can't be taken off or put in the chest.
	public static boolean isEquippable(int slotType) {
		// The slot type counts only when it is listed in the data's first type table.
		return contains(fixedTypes, slotType);
	}

	// Slot types still drawn on avatars in the farm.
	public static boolean isAlwaysShown(int slotType) {
		return contains(farmTypes, slotType);
	}

	private static boolean contains(byte[] types, int type) {
		for (int i = 0; i < types.length; i++) {
			if (types[i] == type) {
				return true;
			}
		}
		return false;
	}

	public static void clears() {
		templates = null;
		frames = null;
		sheets = null;
		shopEntries = null;
		items = null;
		records = null;
		footprints = null;
		// Until cinitclone or reset runs again, every lookup here meets null tables.
		fixedTypes = farmTypes = null;
	}
}
