/*
 * Dispatches each incoming server packet by its type code, reading the payload from the packet's
 * input stream and updating the lobby, table and seat state. Types not handled here go to
 * nextHandler, so handlers form a chain; register installs the shared instance as the session's
 * listener. Table packets act on TradePanel's static state and on currentPanel, which must be set
 * before a snapshot (type 8) or a join (type 12) arrives. Any exception while reading or applying
 * a packet is caught and printed, and the rest of that packet is dropped.
 */
package game;

import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class PacketHandler implements PacketListener {
	public static PacketHandler instance;
	public PacketListener nextHandler;
	/**
	 * Panel that table snapshots, joins and kicks are applied to.
	 */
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
					final Vector<Slot> rooms = new Vector<Slot>();
					// Each entry is four bytes, repeating until the input is empty; the third byte
					// is read only to skip it.
					while (packet.getInput().available() > 0) {
						final Slot slot = new Slot();
						slot.state = packet.getInput().readByte();
						slot.level = packet.getInput().readByte();
						packet.getInput().readByte();
						slot.kind = packet.getInput().readByte();
						rooms.addElement(slot);
					}
					GameCanvas.hideDialog();
					AudioPlayer.getInstance().setItems(rooms);
					AudioPlayer.getInstance().refresh();
					break;
				}
				case 7: {
					final Vector<TableInfo> tables = new Vector<TableInfo>();
					final byte roomType = packet.getInput().readByte();
					while (packet.getInput().available() > 0) {
						final TableInfo table = new TableInfo();
						table.number = packet.getInput().readByte();
						// One byte carries two 4-bit values
						final int counts = packet.getInput().readUnsignedByte();
						// For counts 0x42 (66), the low nibble gives 2 and the high nibble gives
						// 4.
						table.playerCount = (byte)(counts % 16);
						table.seatCount = (byte)(counts / 16);
						// Bit 0 marks playing and bit 1 marks locked; other bits are ignored.
						final int flags = packet.getInput().readUnsignedByte();
						table.playing = (flags & 0x1) != 0x0;
						table.locked = (flags & 0x2) != 0x0;
						table.bet = packet.getInput().readInt();
						table.betText = GameCanvas.formatMoney(table.bet);
						tables.addElement(table);
					}
					GameCanvas.hideDialog();
					TableSelectScreen.getInstance().roomType = roomType;
					TableSelectScreen.getInstance().setTables(tables);
					TableSelectScreen.getInstance().onEnter();
					break;
				}
				case 8: {
					final byte room = packet.getInput().readByte();
					final byte table = packet.getInput().readByte();
					final int ownerId = packet.getInput().readInt();
					final int stake = packet.getInput().readInt();
					final Vector players = new Vector();
					while (packet.getInput().available() > 0) {
						final Actor friend = new Actor();
						friend.id = packet.getInput().readInt();
						// An id of -1 is an empty seat that gets an empty label and carries no
						// further fields, so the next record starts right after the id.
						if (friend.id != -1) {
							friend.setLabel(packet.getInput().readUTF());
							friend.setMoney(packet.getInput().readInt());
							final byte itemCount = packet.getInput().readByte();
							for (int i = 0; i < itemCount; ++i) {
								friend.addItem(new Item2(packet.getInput().readShort()));
							}
							final int experience = packet.getInput().readInt();
							friend.setExperience(experience);
							friend.hidden = packet.getInput().readBoolean();
							// The local player's own record refreshes its experience and money.
							if (friend.id == GameMidlet.player.id) {
								GameMidlet.player.setExperience(experience);
								GameMidlet.player.setMoney(friend.getMoney());
							}
						}
						else {
							friend.setLabel("");
						}
						players.addElement(friend);
					}
					GameCanvas.hideDialog();
					PacketHandler.currentPanel.setup(room, table, ownerId, stake, players);
					PlayScreen.getInstance().refreshNeeded = true;
					TradePanel.dirty = false;
					// The owner's seat is flagged through hidden, and the local player's money is
					// synced again from its seat.
					for (int size = players.size(), n = 0; n < size; ++n) {
						final Actor seated = (Actor)players.elementAt(n);
						if (seated.id == ownerId) {
							seated.hidden = true;
						}
						if (seated.id == GameMidlet.player.id) {
							GameMidlet.player.setMoney(seated.getMoney());
						}
					}
					// Game kind 0 loads room map 60; any other kind loads map 61.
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
					final byte room = packet.getInput().readByte();
					final byte table = packet.getInput().readByte();
					final int playerId = packet.getInput().readInt();
					final String text = packet.getInput().readUTF();
					// Chat for any other room or table is ignored.
					if (TradePanel.isCurrent(room, table)) {
						TradePanel.showChat(playerId, text);
						return;
					}
					return;
				}
				case 11: {
					final byte room = packet.getInput().readByte();
					final byte table = packet.getInput().readByte();
					final int playerId = packet.getInput().readInt();
					if (TradePanel.isCurrent(room, table)) {
						TradePanel.removePlayer(playerId);
						// Being removed from the current table shows a notice whose action is
						// TableListAction.
						if (playerId == GameMidlet.player.id) {
							GameCanvas.showAction("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", new TableListAction(this));
							return;
						}
					}
					return;
				}
				case 61: {
					// Subtypes 1, 3, 5 and 7 each prepare their mode, then break to the room
					// request below; any other subtype returns without requesting.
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
					final Actor joined = new Actor();
					final byte seat = packet.getInput().readByte();
					joined.id = packet.getInput().readInt();
					joined.setLabel(packet.getInput().readUTF());
					joined.setMoney(packet.getInput().readInt());
					final byte itemCount = packet.getInput().readByte();
					for (int i = 0; i < itemCount; ++i) {
						joined.addItem(new Item2(packet.getInput().readShort()));
					}
					joined.initialDir = 0;
					joined.setExperience(packet.getInput().readInt());
					joined.hidden = false;
					PlayScreen.getInstance().refreshNeeded = true;
					joined.hidden = false;
					PacketHandler.currentPanel.addPlayer(seat, joined);
					break;
				}
				case 19: {
					final byte room = packet.getInput().readByte();
					final byte table = packet.getInput().readByte();
					final int playerId = packet.getInput().readInt();
					if (TradePanel.isCurrent(room, table)) {
						PacketHandler.currentPanel.kick(playerId);
						return;
					}
					return;
				}
				case 14: {
					final int leaverId = packet.getInput().readInt();
					final int ownerId = packet.getInput().readInt();
					// While playing in room kind 2, a notice is shown before the leaver is removed
					// and the owner from the packet is set.
					if (TradePanel.playing && TradePanel.roomKind == 2) {
						TradePanel.showNotice("\u0110\u1ed1i th\u1ee7 tho\u00e1t ngang kh\u1ecfi b\u00e0n. B\u1ea1n gi\u00e0nh chi\u1ebfn th\u1eafng", 65, -1);
					}
					PlayScreen.getInstance().refreshNeeded = true;
					TradePanel.removePlayer(leaverId);
					TradePanel.setOwner(ownerId);
					break;
				}
				case 16: {
					final int playerId = packet.getInput().readInt();
					final boolean ready = packet.getInput().readBoolean();
					// The local player's own ready packet also hides the open dialog.
					if (playerId == GameMidlet.player.id) {
						GameCanvas.hideDialog();
					}
					TradePanel.setReadyMark(playerId, ready);
					return;
				}
				case 52: {
					// Two leading bytes are read and discarded.
					packet.getInput().readByte();
					packet.getInput().readByte();
					final int playerId = packet.getInput().readInt();
					final int delta = packet.getInput().readInt();
					final String text = packet.getInput().readUTF();
					final Actor player = TradePanel.findPlayer(playerId);
					// A zero delta or a player not at the table changes nothing and shows no text.
					// Otherwise the change is applied, mirrored to the local player and shown with
					// the message.
					if (delta != 0 && player != null) {
						player.setMoney(player.getMoney() + delta);
						if (GameMidlet.player.id == playerId) {
							GameMidlet.player.setMoney(player.getMoney());
						}
						TradePanel.showChat(playerId, text);
						TradePanel.showDelta(playerId, delta);
						return;
					}
					return;
				}
				default: {
					// Unknown types go down the chain.
					this.nextHandler.onPacket(packet);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Drops both static references; cinitclone creates the instance again.
	 */
	public static void clears() {
		PacketHandler.instance = null;
		PacketHandler.currentPanel = null;
	}
}
