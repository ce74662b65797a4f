/*
 * Packet listener for the house screens. setHome installs the single static instance as the
 * ClientSession handler. onPacket then decodes each house packet type from the packet's input
 * stream and passes the parsed values to the HouseController singleton. Reads are sequential, so
 * the field order in each case must match the sender exactly. Any read error is caught and
 * printed, so a malformed packet is logged and not propagated.
 */
package game;

import game.main.GameCanvas;
import java.util.Vector;

public final class PacketHandler3 implements PacketListener {

	static {
		Static.regClass(74);
		cinitclone();
	}

	public static void cinitclone() {
		instance = new PacketHandler3();
	}

	private static PacketHandler3 instance;

	public static void setHome() {
		System.out.println("on homeHandler");
		// Later packets go to this instance until another handler replaces it; after clears, this
		// would install null.
		ClientSession.getInstance().handler = instance;
	}

	public final void onPacket(DataPacket packet) {
		try {
			byte[] png;
			switch (packet.type) {
			// A length-prefixed byte block is read in full and passed whole to applyData.
			case -73:
				int dataLen = packet.getInput().readInt();
				png = new byte[dataLen];
				packet.getInput().read(png);
				HouseController.getInstance().applyData(png);
				break;
			case -67:
				int count = 0;
				byte listType = packet.getInput().readByte();
				System.out.println("on get type house: " + listType);
				byte slot = -1;
				short tileMapId = 0;
				Vector houses = null;
				// Type 0 carries a tile map id and a slot. Any other type carries a count-prefixed
				// list of id and state pairs, and tileMapId and slot keep their defaults of 0 and
				// -1.
				if (listType != 0) {
					houses = new Vector();
					count = packet.getInput().readShort();
					for (int i = 0; i < count; i++) {
						Actor house = new Actor();
						house.id = packet.getInput().readInt();
						house.prevState = packet.getInput().readByte();
						houses.addElement(house);
					}
				} else {
					tileMapId = packet.getInput().readShort();
					slot = packet.getInput().readByte();
				}
				HouseController.getInstance().applyHouseList(listType, slot, tileMapId, houses);
				break;
			case -66:
				System.out.println("on del item");
				Item removed = new Item();
				removed.id = packet.getInput().readShort();
				removed.x = packet.getInput().readByte();
				removed.y = packet.getInput().readByte();
				HouseController.getInstance().removeReturnedItem();
				break;
			case -65:
				byte houseType = packet.getInput().readByte();
				int ownerId = packet.getInput().readInt();
				count = packet.getInput().readShort();
				short[] tiles = new short[count];
				for (int j = 0; j < count; j++) {
					// Tiles arrive as single bytes and are widened to short, so each value stays
					// in -128..127.
					tiles[j] = packet.getInput().readByte();
				}
				byte width = packet.getInput().readByte();
				Vector items = new Vector();
				int itemCount = packet.getInput().readShort();
				for (int i = 0; i < itemCount; i++) {
					Item item = new Item();
					item.id = packet.getInput().readShort();
					item.x = packet.getInput().readByte();
					item.y = packet.getInput().readByte();
					// Coordinates arrive as bytes and are scaled by 24, for example (3,2) becomes
					// (72,48).
					item.x *= 24;
					item.y *= 24;
					items.addElement(item);
				}
				// The player list follows the items in the same stream.
				Vector players = ClientSession.readPlayers(packet);
				// Existing map objects are cleared before applyHomeData installs the new home.
				LevelMap.clearObjects();
				HouseController.getInstance().applyHomeData(houseType, ownerId, tiles, width, items, players);
				break;
			case -46:
				System.out.println("on create home");
				byte saveResult = packet.getInput().readByte();
				String text = packet.getInput().readUTF();
				HouseController.getInstance().onCreateHome(saveResult, text);
				break;
			case -45:
				System.out.println("on buy home");
				byte buyResult = packet.getInput().readByte();
				// A result of -1 stops decoding here: the rest of the packet is not read and only
				// a message is shown.
				if (buyResult == -1) {
					GameCanvas.showMessage("Giao dịch không thành công.");
					break;
				}
				count = packet.getInput().readShort();
				short[] newTiles = new short[count];
				for (int i = 0; i < count; i++) {
					newTiles[i] = packet.getInput().readByte();
				}
				byte newWidth = packet.getInput().readByte();
				HouseController.getInstance().onBuyHome(buyResult, newTiles, newWidth);
				break;
			case -44:
				System.out.println("on get home map: ");
				byte houseCount;
				// The count byte sizes three parallel arrays, and each entry is read as type,
				// name, then cost.
				String[] names = new String[houseCount = packet.getInput().readByte()];
				byte[] types = new byte[houseCount];
				int[] costs = new int[houseCount];
				for (int i = 0; i < houseCount; i++) {
					types[i] = packet.getInput().readByte();
					names[i] = packet.getInput().readUTF();
					costs[i] = packet.getInput().readInt();
				}
				HouseController.getInstance().setHomeMap(names, types, costs);
				GameCanvas.hideDialog();
				break;
			case -43:
				System.out.println("on get img obj");
				short priceCount = packet.getInput().readShort();
				System.out.println("numtile: " + priceCount);
				// Each entry is a name, a price and a tael price, read in that order.
				ItemInfo2[] prices = new ItemInfo2[priceCount];
				for (int i = 0; i < priceCount; i++) {
					prices[i] = new ItemInfo2();
					prices[i].name = packet.getInput().readUTF();
					prices[i].price = packet.getInput().readInt();
					prices[i].taelPrice = packet.getInput().readInt();
				}
				HouseController.getInstance().setItemInfos(prices);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clears() {
		// After this, setHome would install null until cinitclone runs again.
		instance = null;
	}
}
