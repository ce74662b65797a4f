/*
 * Singleton message listener that decodes room and table packets by type, reading fields from
 * p.stream() in a fixed order, and forwards every other type to handler. Each case updates shared
 * state: ItemPanel for slots, TableSelectScreen for tables, the static room (a SoundIds) and
 * GameRoom for seats, players and messages. GameMidlet.player's value and experience are updated
 * when an entry matches the local id. install needs the instance created by the static
 * initializer, and room and handler must be set before the packets that use them arrive. Any
 * exception while decoding is printed and the rest of that packet is dropped.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;

// Xử lý các packet phòng/bàn chơi từ server, còn lại chuyển cho handler.
public final class PacketHandler implements MessageListener {

    // Singleton.
    public static PacketHandler instance;

    // Listener cũ cần forward packet.
    public MessageListener handler;

    // Singleton SoundIds dùng chung.
    public static SoundIds room;

    // Đăng ký handler này làm listener của AlertScreen.
    public static void install() {
        // Makes the singleton the listener of AlertScreen; instance comes from the static
        // initializer.
        AlertScreen.getInstance().listener = instance;
    }

    public final void onPacket(Packet p) {
        // One try covers all cases, so a short or malformed packet stops at the failing read, and
        // work after that read in the same case is skipped.
        try {
            switch (p.type) {
                case 6: {
                    Vector itemList = new Vector();

                    // Slot records fill the rest of the packet at four bytes each; the third byte
                    // is read and discarded.
                    while (p.stream().available() > 0) {
                        SlotInfo slot = new SlotInfo();
                        slot.number = p.stream().readByte();
                        slot.count = p.stream().readByte();
                        p.stream().readByte();
                        slot.level = p.stream().readByte();
                        itemList.addElement(slot);
                    }

                    GameView.closeDialog();
                    ItemPanel.getInstance().setItems(itemList);
                    ItemPanel.getInstance().open();
                    break;
                }
                case 7: {
                    Vector tableList = new Vector();
                    // The mode byte comes before the table records and becomes the screen's
                    // roomType.
                    byte mode = p.stream().readByte();

                    while (p.stream().available() > 0) {
                        TableInfo table = new TableInfo();

                        table.number = p.stream().readByte();

                        // One byte holds two 4-bit fields, seats in the low nibble and free in the
                        // high; for example, 82 gives seats 2 and free 5.
                        int coord = p.stream().readUnsignedByte();
                        table.seats = (byte) (coord % 16);
                        table.free = (byte) (coord / 16);

                        // Bit 0 is ready and bit 1 is locked; the other bits are ignored.
                        int flags = p.stream().readUnsignedByte();
                        table.ready = (flags & 1) != 0;
                        table.locked = (flags & 2) != 0;

                        // The price is kept both as the raw int and as formatted text.
                        table.price = p.stream().readInt();
                        table.priceText = GameView.formatMoney(table.price);
                        tableList.addElement(table);
                    }

                    GameView.closeDialog();
                    TableSelectScreen.getInstance().roomType = mode;
                    TableSelectScreen.getInstance().setTables(tableList);
                    TableSelectScreen.getInstance().updateScreen();
                    break;
                }
                case 8: {
                    // The header holds phase, turn, turn player id and stake; player entries
                    // follow up to the end of the packet.
                    byte phase = p.stream().readByte();
                    byte turn = p.stream().readByte();
                    int turnPlayerId = p.stream().readInt();
                    int stake = p.stream().readInt();

                    Vector players = new Vector();

                    while (p.stream().available() > 0) {
                        Unit unit = new Unit();
                        unit.id = p.stream().readInt();

                        // Id -1 marks an empty seat with no further fields; it still takes a place
                        // in the list, with an empty name.
                        if (unit.id != -1) {
                            unit.setName(p.stream().readUTF());
                            unit.setValue(p.stream().readInt());

                            byte itemCount = p.stream().readByte();
                            for (int i = 0; i < itemCount; i++) {
                                unit.addItem(new Item(p.stream().readShort()));
                            }

                            int exp = p.stream().readInt();
                            unit.setExperience(exp);
                            unit.active = p.stream().readBoolean();

                            // The local player's experience and value are copied from its own
                            // entry.
                            if (unit.id == GameMidlet.player.id) {
                                GameMidlet.player.setExperience(exp);
                                GameMidlet.player.setValue(unit.getValue());
                            }
                        } else {
                            unit.setName("");
                        }

                        players.addElement(unit);
                    }

                    GameView.closeDialog();
                    // After the room is set up, the turn player is marked active and the local
                    // value is synced again.
                    room.setupRoom(phase, turn, turnPlayerId, stake, players);
                    GameRoom.getInstance().seatsChanged = true;
                    SoundIds.busy = false;

                    int size = players.size();
                    for (int i = 0; i < size; i++) {
                        Unit unit = (Unit) players.elementAt(i);

                        if (unit.id == turnPlayerId) {
                            unit.active = true;
                        }

                        if (unit.id == GameMidlet.player.id) {
                            GameMidlet.player.setValue(unit.getValue());
                        }
                    }

                    // The map follows TableSelectScreen.mode: 0 loads 60, any other mode loads 61.
                    if (TableSelectScreen.mode == 0) {
                        room.loadMap(60);
                    } else {
                        room.loadMap(61);
                    }

                    room.refresh();
                    GameRoom.getInstance().setBusy(false);
                    break;
                }
                case 9: {
                    // The message is added only when SoundIds.canAct accepts the source type and
                    // id.
                    byte sourceType = p.stream().readByte();
                    byte sourceId = p.stream().readByte();
                    int playerId = p.stream().readInt();
                    String message = p.stream().readUTF();

                    if (SoundIds.canAct(sourceType, sourceId)) {
                        SoundIds.addMessage(playerId, message);
                    }
                    break;
                }
                case 11: {
                    byte type = p.stream().readByte();
                    byte sourceId = p.stream().readByte();
                    int playerId = p.stream().readInt();

                    // The player is removed; if it is the local player, an OK dialog leads on to
                    // FetchTableListAction.
                    if (SoundIds.canAct(type, sourceId)) {
                        SoundIds.removePlayer(playerId);

                        if (playerId == GameMidlet.player.id) {
                            GameView.showOk(
                                    "Bạn bị kick bởi chủ bàn",
                                    new FetchTableListAction(this)
                            );
                        }
                    }
                    break;
                }
                case 12: {
                    Unit unit = new Unit();

                    byte sourceType = p.stream().readByte();
                    unit.id = p.stream().readInt();
                    unit.setName(p.stream().readUTF());
                    unit.setValue(p.stream().readInt());

                    byte itemCount = p.stream().readByte();
                    for (int i = 0; i < itemCount; i++) {
                        unit.addItem(new Item(p.stream().readShort()));
                    }

                    // A joining player starts in group 0 and inactive, and seatsChanged flags the
                    // seat change for GameRoom.
                    unit.group = 0;

                    int exp = p.stream().readInt();
                    unit.setExperience(exp);
                    unit.active = false;
                    GameRoom.getInstance().seatsChanged = true;
                    unit.active = false;

                    room.addPlayer(sourceType, unit);
                    break;
                }
                case 14: {
                    int playerId = p.stream().readInt();
                    int forfeitId = p.stream().readInt();

                    // The win message appears only while SoundIds.active is set and phase is 2;
                    // the leaver is removed and the second id becomes owner either way.
                    if (SoundIds.active && SoundIds.phase == 2) {
                        room.showMessage("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
                    }

                    GameRoom.getInstance().seatsChanged = true;
                    SoundIds.removePlayer(playerId);
                    SoundIds.setOwner(forfeitId);
                    break;
                }
                case 16: {
                    int playerId = p.stream().readInt();
                    boolean ready = p.stream().readBoolean();

                    // A ready change for the local player closes the open dialog first.
                    if (playerId == GameMidlet.player.id) {
                        GameView.closeDialog();
                    }

                    SoundIds.setReady(playerId, ready);
                    break;
                }
                case 19: {
                    byte sourceType = p.stream().readByte();
                    byte sourceId = p.stream().readByte();
                    int count = p.stream().readInt();

                    if (SoundIds.canAct(sourceType, sourceId)) {
                        room.playerLeft(count);
                    }
                    break;
                }
                case 30: {
                    AlertScreen.handleAlert(p);
                    break;
                }
                case 31: {
                    AlertScreen.handleAlertClose(p);
                    break;
                }
                case 52: {
                    // Two leading bytes are skipped; a zero delta or an unknown player changes
                    // nothing and shows no message.
                    p.stream().readByte();
                    p.stream().readByte();
                    int playerId = p.stream().readInt();
                    int delta = p.stream().readInt();
                    String title = p.stream().readUTF();

                    Unit unit = SoundIds.findPlayer(playerId);
                    if (delta != 0 && unit != null) {
                        unit.setValue(unit.getValue() + delta);
                        if (GameMidlet.player.id == playerId) {
                            GameMidlet.player.setValue(unit.getValue());
                        }

                        SoundIds.addMessage(playerId, title);
                        SoundIds.showDelta(playerId, delta);
                    }
                    break;
                }
                case 61: {
                    // Only subtypes 1, 3, 5 and 7 run an install and then request the room list;
                    // any other subtype returns without further reads.
                    int subtype = p.stream().readByte();

                    switch (subtype) {
                        case 1:
                            LevelTable.install(1);
                            break;
                        case 3:
                            InfoPanel.install();
                            break;
                        case 5:
                            LevelTable.install(0);
                            break;
                        case 7:
                            RoomSorter.install();
                            break;
                        default:
                            return;
                    }

                    GameView.showWait("Lấy danh sách phòng..");
                    ServerClient.getInstance().requestRoomList();
                    ItemPanel.getInstance().reload();
                    break;
                }
                default:
                    // Unhandled types go to the previous listener; if handler is null, the
                    // resulting exception is caught below.
                    handler.onPacket(p);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Xoá các tham chiếu tĩnh.
    public static void clears() {
        // After this, install would set a null listener until cinitclone runs again.
        instance = null;
        room = null;
    }

    static {
        // Registers under 11, then creates the singleton that install hands out.
        Static.regClass(11);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new PacketHandler();
    }
}
