package game;

import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class PacketHandler implements PacketListener {
	public static PacketHandler instance;
	public PacketListener nextHandler;
	public static TradePanel currentPanel;

	static {
		Static.regClass(11);
		cinitclone();
	}

	public static void cinitclone() {
		PacketHandler.instance = new PacketHandler();
	}

	public static void register() {
		ClientSession.getInstance().listener = PacketHandler.instance;
	}

	@Override
	public final void onPacket(final DataPacket packet) {
		try {
			switch (packet.type) {
				case 30: {
					ClientSession.handleSession(packet);
					return;
				}
				case 31: {
					ClientSession.handleLogout(packet);
					return;
				}
				case 6: {
					final Vector<Slot> vector = new Vector<Slot>();
					while (packet.getInput().available() > 0) {
						final Slot slot = new Slot();
						slot.state = packet.getInput().readByte();
						slot.level = packet.getInput().readByte();
						packet.getInput().readByte();
						slot.kind = packet.getInput().readByte();
						vector.addElement(slot);
					}
					GameCanvas.hideDialog();
					AudioPlayer.getInstance().setItems(vector);
					AudioPlayer.getInstance().refresh();
					break;
				}
				case 7: {
					final Vector<TableInfo> vector2 = new Vector<TableInfo>();
					final byte roomType = packet.getInput().readByte();
					while (packet.getInput().available() > 0) {
						final TableInfo table = new TableInfo();
						table.number = packet.getInput().readByte();
						// One byte carries two 4-bit values
						final int unsignedByte = packet.getInput().readUnsignedByte();
						table.playerCount = (byte)(unsignedByte % 16);
						table.seatCount = (byte)(unsignedByte / 16);
						final int unsignedByte2 = packet.getInput().readUnsignedByte();
						table.playing = (unsignedByte2 & 0x1) != 0x0;
						table.locked = (unsignedByte2 & 0x2) != 0x0;
						table.bet = packet.getInput().readInt();
						table.betText = GameCanvas.formatMoney(table.bet);
						vector2.addElement(table);
					}
					GameCanvas.hideDialog();
					TableSelectScreen.getInstance().roomType = roomType;
					TableSelectScreen.getInstance().setTables(vector2);
					TableSelectScreen.getInstance().onEnter();
					break;
				}
				case 8: {
					final byte byte2 = packet.getInput().readByte();
					final byte byte3 = packet.getInput().readByte();
					final int intExact = packet.getInput().readInt();
					final int int2 = packet.getInput().readInt();
					final Vector vector3 = new Vector();
					while (packet.getInput().available() > 0) {
						final Actor friend = new Actor();
						friend.id = packet.getInput().readInt();
						if (friend.id != -1) {
							friend.setLabel(packet.getInput().readUTF());
							friend.setItemId(packet.getInput().readInt());
							final byte itemCount = packet.getInput().readByte();
							for (int i = 0; i < itemCount; ++i) {
								friend.addItem(new Item2(packet.getInput().readShort()));
							}
							final int int3 = packet.getInput().readInt();
							friend.setExperience(int3);
							friend.hidden = packet.getInput().readBoolean();
							if (friend.id == GameMidlet.player.id) {
								GameMidlet.player.setExperience(int3);
								GameMidlet.player.setItemId(friend.getItemId());
							}
						}
						else {
							friend.setLabel("");
						}
						vector3.addElement(friend);
					}
					GameCanvas.hideDialog();
					PacketHandler.currentPanel.setup(byte2, byte3, intExact, int2, vector3);
					PlayScreen.getInstance().refreshNeeded = true;
					TradePanel.dirty = false;
					for (int size = vector3.size(), n = 0; n < size; ++n) {
						final Actor friend2 = (Actor)vector3.elementAt(n);
						if (friend2.id == intExact) {
							friend2.hidden = true;
						}
						if (friend2.id == GameMidlet.player.id) {
							GameMidlet.player.setItemId(friend2.getItemId());
						}
					}
					if (TableSelectScreen.gameKind == 0) {
						PacketHandler.currentPanel.loadRoomMap(60);
					}
					else {
						PacketHandler.currentPanel.loadRoomMap(61);
					}
					PacketHandler.currentPanel.onEnter();
					PlayScreen.getInstance().setLoading(false);
					break;
				}
				case 9: {
					final byte byte4 = packet.getInput().readByte();
					final byte byte5 = packet.getInput().readByte();
					final int intExact2 = packet.getInput().readInt();
					final String utf = packet.getInput().readUTF();
					if (TradePanel.isCurrent(byte4, byte5)) {
						TradePanel.showChat(intExact2, utf);
						return;
					}
					return;
				}
				case 11: {
					final byte byte6 = packet.getInput().readByte();
					final byte byte7 = packet.getInput().readByte();
					final int intExact3 = packet.getInput().readInt();
					if (TradePanel.isCurrent(byte6, byte7)) {
						TradePanel.removePlayer(intExact3);
						if (intExact3 == GameMidlet.player.id) {
							GameCanvas.showAction("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", new TableListAction(this));
							return;
						}
					}
					return;
				}
				case 61: {
					switch (packet.getInput().readByte()) {
						case 1: {
							MessageHandler.startScreen(1);
							break;
						}
						case 3: {
							ServerMessageHandler.initState();
							break;
						}
						case 5: {
							MessageHandler.startScreen(0);
							break;
						}
						case 7: {
							ExtraModeStarter.start();
							break;
						}
						default: {
							return;
						}
					}
					GameCanvas.showNotice("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
					Game.getInstance().requestRooms();
					AudioPlayer.getInstance().reset();
					return;
				}
				case 12: {
					final Actor onPlayerJoined = new Actor();
					final byte byte8 = packet.getInput().readByte();
					onPlayerJoined.id = packet.getInput().readInt();
					onPlayerJoined.setLabel(packet.getInput().readUTF());
					onPlayerJoined.setItemId(packet.getInput().readInt());
					final byte itemCount = packet.getInput().readByte();
					for (int i = 0; i < itemCount; ++i) {
						onPlayerJoined.addItem(new Item2(packet.getInput().readShort()));
					}
					onPlayerJoined.initialDir = 0;
					onPlayerJoined.setExperience(packet.getInput().readInt());
					onPlayerJoined.hidden = false;
					PlayScreen.getInstance().refreshNeeded = true;
					onPlayerJoined.hidden = false;
					PacketHandler.currentPanel.addPlayer(byte8, onPlayerJoined);
					break;
				}
				case 19: {
					final byte byte9 = packet.getInput().readByte();
					final byte byte10 = packet.getInput().readByte();
					final int intExact4 = packet.getInput().readInt();
					if (TradePanel.isCurrent(byte9, byte10)) {
						PacketHandler.currentPanel.kick(intExact4);
						return;
					}
					return;
				}
				case 14: {
					final int intExact5 = packet.getInput().readInt();
					final int intExact6 = packet.getInput().readInt();
					if (TradePanel.playing && TradePanel.roomKind == 2) {
						TradePanel.showNotice("\u0110\u1ed1i th\u1ee7 tho\u00e1t ngang kh\u1ecfi b\u00e0n. B\u1ea1n gi\u00e0nh chi\u1ebfn th\u1eafng", 65, -1);
					}
					PlayScreen.getInstance().refreshNeeded = true;
					TradePanel.removePlayer(intExact5);
					TradePanel.setOwner(intExact6);
					break;
				}
				case 16: {
					final int intExact7 = packet.getInput().readInt();
					final boolean boolean1 = packet.getInput().readBoolean();
					if (intExact7 == GameMidlet.player.id) {
						GameCanvas.hideDialog();
					}
					TradePanel.setReadyMark(intExact7, boolean1);
					return;
				}
				case 52: {
					packet.getInput().readByte();
					packet.getInput().readByte();
					final int intExact8 = packet.getInput().readInt();
					final int intExact9 = packet.getInput().readInt();
					final String utf2 = packet.getInput().readUTF();
					final Actor player = TradePanel.findPlayer(intExact8);
					if (intExact9 != 0 && player != null) {
						player.setItemId(player.getItemId() + intExact9);
						if (GameMidlet.player.id == intExact8) {
							GameMidlet.player.setItemId(player.getItemId());
						}
						TradePanel.showChat(intExact8, utf2);
						TradePanel.showDelta(intExact8, intExact9);
						return;
					}
					return;
				}
				default: {
					this.nextHandler.onPacket(packet);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void clears() {
		PacketHandler.instance = null;
		PacketHandler.currentPanel = null;
	}
}
