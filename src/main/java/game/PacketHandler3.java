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
		ClientSession.getInstance().handler = instance;
	}

	public final void onPacket(DataPacket packet) {
		try {
			byte[] bytes;
			switch (packet.type) {
			case -73:
				int dataLen = packet.getInput().readInt();
				bytes = new byte[dataLen];
				packet.getInput().read(bytes);
				HouseController.getInstance().applyData(bytes);
				break;
			case -67:
				int bLen = 0;
				byte fType = packet.getInput().readByte();
				System.out.println("on get type house: " + fType);
				byte fLevel = -1;
				short xp = 0;
				Vector h = null;
				if (fType != 0) {
					h = new Vector();
					bLen = packet.getInput().readShort();
					for (int i = 0; i < bLen; i++) {
						Actor act = new Actor();
						act.id = packet.getInput().readInt();
						act.prevState = packet.getInput().readByte();
						h.addElement(act);
					}
				} else {
					xp = packet.getInput().readShort();
					fLevel = packet.getInput().readByte();
				}
				HouseController.getInstance().applyHouseList(fType, fLevel, xp, h);
				break;
			case -66:
				System.out.println("on del item");
				Item item2 = new Item();
				item2.id = packet.getInput().readShort();
				item2.x = packet.getInput().readByte();
				item2.y = packet.getInput().readByte();
				HouseController.getInstance().refreshItems();
				break;
			case -65:
				byte bgType = packet.getInput().readByte();
				int catLen = packet.getInput().readInt();
				bLen = packet.getInput().readShort();
				short[] itemIds = new short[bLen];
				for (int j = 0; j < bLen; j++) {
					itemIds[j] = packet.getInput().readByte();
				}
				byte extra = packet.getInput().readByte();
				Vector itemList = new Vector();
				int iLen = packet.getInput().readShort();
				for (int i = 0; i < iLen; i++) {
					Item item3 = new Item();
					item3.id = packet.getInput().readShort();
					item3.x = packet.getInput().readByte();
					item3.y = packet.getInput().readByte();
					item3.x *= 24;
					item3.y *= 24;
					itemList.addElement(item3);
				}
				Vector otherHomes = ClientSession.readItemList(packet);
				LevelMap.clearObjects();
				HouseController.getInstance().applyHomeData(bgType, catLen, itemIds, extra, itemList, otherHomes);
				break;
			case -46:
				System.out.println("on create home");
				byte furnLen = packet.getInput().readByte();
				String hid = packet.getInput().readUTF();
				HouseController.getInstance().onCreateHome(furnLen, hid);
				break;
			case -45:
				System.out.println("on buy home");
				byte itLen = packet.getInput().readByte();
				if (itLen == -1) {
					GameCanvas.showMessage("Giao dịch không thành công.");
					break;
				}
				bLen = packet.getInput().readShort();
				short[] buffer = new short[bLen];
				for (int i = 0; i < bLen; i++) {
					buffer[i] = packet.getInput().readByte();
				}
				byte sellerId = packet.getInput().readByte();
				HouseController.getInstance().onBuyHome(itLen, buffer, sellerId);
				break;
			case -44:
				System.out.println("on get home map: ");
				byte lvl;
				String[] homeIds = new String[lvl = packet.getInput().readByte()];
				byte[] roomIds = new byte[lvl];
				int[] furnTypes = new int[lvl];
				for (int i = 0; i < lvl; i++) {
					roomIds[i] = packet.getInput().readByte();
					homeIds[i] = packet.getInput().readUTF();
					furnTypes[i] = packet.getInput().readInt();
				}
				HouseController.getInstance().setHomeMap(homeIds, roomIds, furnTypes);
				GameCanvas.hideDialog();
				break;
			case -43:
				System.out.println("on get img obj");
				short tileMapLen = packet.getInput().readShort();
				System.out.println("numtile: " + tileMapLen);
				ItemInfo2[] list = new ItemInfo2[tileMapLen];
				for (int i = 0; i < tileMapLen; i++) {
					list[i] = new ItemInfo2();
					list[i].name = packet.getInput().readUTF();
					list[i].price = packet.getInput().readInt();
					list[i].taelPrice = packet.getInput().readInt();
				}
				HouseController.getInstance().setItemInfos(list);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clears() {
		instance = null;
	}
}
