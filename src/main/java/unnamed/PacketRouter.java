/*
 * Decodes server packets by type and hands their fields to the alert, world loader, farm and
 * village screens. initialize creates the single router and registers it as the alert screen's
 * listener, so packets reach onPacket only after that call. Each case reads the packet stream in a
 * fixed wire order and must consume fields in exactly that order. Any exception while reading is
 * caught and printed, which abandons the rest of that packet without affecting later ones. Unknown
 * types are ignored.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;

public final class PacketRouter implements MessageListener {

    private static PacketRouter instance;

    /**
     * Safe to call repeatedly: it reuses the existing router and only re-registers it.
     */
    public static void initialize() {
        if (instance == null) {
            instance = new PacketRouter();
        }
        AlertScreen.getInstance().listener = instance;
    }

    public final void onPacket(Packet packet) {
        try {
            switch (packet.type) {
                case 30:
                    AlertScreen.handleAlert(packet);
                    return;
                case 31:
                    AlertScreen.handleAlertClose(packet);
                    return;
                case 51: {
                    // Each entry is a pair of shorts; after the entries come two ints, passed on
                    // together with the count and the second short of each pair.
                    byte count = packet.stream().readByte();
                    short[] keys = new short[count];
                    short[] values = new short[count];

                    for (int i = 0; i < count; ++i) {
                        keys[i] = packet.stream().readShort();
                        values[i] = packet.stream().readShort();
                    }

                    WorldLoader.setVersions(count, values, packet.stream().readInt(), packet.stream().readInt());
                    return;
                }
                case 54: {
                    short id = packet.stream().readShort();
                    short version = packet.stream().readShort();
                    // Length is a signed short, and the sheet bytes follow it one by one.
                    short length = packet.stream().readShort();
                    byte[] data = new byte[length];
                    for (int i = 0; i < length; i++) {
                        data[i] = packet.stream().readByte();
                    }
                    WorldLoader.loadSheet(id, version, data);
                    return;
                }
                case 55: {
                    short count = packet.stream().readShort();
                    Vector frames = new Vector();
                    short maxId = 0;

                    for (int i = 0; i < count; ++i) {
                        SpriteFrame frame = new SpriteFrame();
                        frame.flags = packet.stream().readShort();
                        if (frame.flags > maxId) {
                            maxId = frame.flags;
                        }

                        frame.imageIndex = packet.stream().readShort();
                        frame.regionX = packet.stream().readByte();
                        frame.regionY = packet.stream().readByte();
                        frame.regionWidth = packet.stream().readByte();
                        frame.regionHeight = packet.stream().readByte();
                        frames.addElement(frame);
                    }

                    // Frames are stored by their flags value, so the table is sized to the largest
                    // one plus one. Example: flags 0, 3 and 7 give a table of 8 with nulls in the
                    // gaps. A repeated flags value keeps the later frame, and a negative value
                    // throws, which drops the packet.
                    SpriteFrame[] frameTable = new SpriteFrame[maxId + 1];

                    for (int i = 0; i < count; ++i) {
                        SpriteFrame frame = (SpriteFrame) frames.elementAt(i);
                        frameTable[frame.flags] = frame;
                    }

                    WorldLoader.loadFrames(frameTable);
                    return;
                }
                case 56: {
                    short spriteCount = packet.stream().readShort();
                    SpriteInfo[] sprites = new SpriteInfo[spriteCount];

                    for (int i = 0; i < spriteCount; ++i) {
                        sprites[i] = new SpriteInfo();
                        sprites[i].type = packet.stream().readByte();
                        sprites[i].name = packet.stream().readUTF();
                        sprites[i].lowerName = sprites[i].name.toLowerCase();
                        sprites[i].dims = new byte[2];
                        sprites[i].dims[0] = packet.stream().readByte();
                        sprites[i].dims[1] = packet.stream().readByte();
                        sprites[i].xuPrice = packet.stream().readShort();
                        sprites[i].luongPrice = packet.stream().readShort();
                        sprites[i].offsets[0] = packet.stream().readShort();
                        sprites[i].originX = packet.stream().readShort();
                        sprites[i].originY = packet.stream().readShort();
                        // Each sprite carries eight frame ids.
                        sprites[i].frames = new short[8];

                        for (int j = 0; j < sprites[i].frames.length; ++j) {
                            sprites[i].frames[j] = packet.stream().readShort();
                        }
                    }

                    short itemCount = packet.stream().readShort();
                    ItemData[] items = new ItemData[itemCount];

                    for (int i = 0; i < itemCount; ++i) {
                        items[i] = new ItemData();
                        items[i].id = packet.stream().readByte();
                        items[i].counts[0] = packet.stream().readShort();
                    }

                    // The wire is interleaved: the second offset of every sprite comes only after
                    // all item ids and first counts, and the second count of every item follows
                    // it.
                    for (int i = 0; i < spriteCount; ++i) {
                        sprites[i].offsets[1] = packet.stream().readShort();
                    }

                    for (int i = 0; i < itemCount; ++i) {
                        items[i].counts[1] = packet.stream().readShort();
                    }

                    short tradeCount = packet.stream().readShort();
                    Vector trades = new Vector();

                    // Trade entries are collected in order before all definitions are handed over
                    // together.
                    for (int i = 0; i < tradeCount; ++i) {
                        TradeEntry entry = new TradeEntry();
                        entry.type = packet.stream().readByte();
                        entry.title = packet.stream().readUTF();
                        entry.subtitle = packet.stream().readUTF();
                        entry.values[0] = packet.stream().readInt();
                        entry.values[1] = packet.stream().readShort();
                        entry.minutes = packet.stream().readShort();
                        entry.amount = packet.stream().readShort();
                        trades.addElement(entry);
                    }

                    WorldLoader.loadDefinitions(spriteCount, sprites, items, trades);
                    return;
                }
                case 60: {
                    byte shopCount = packet.stream().readByte();
                    Vector shopItems = new Vector();
                    Vector specialItems = new Vector();

                    for (int i = 0; i < shopCount; ++i) {
                        ItemData item = new ItemData();
                        item.id = packet.stream().readByte();
                        item.price = packet.stream().readShort();
                        // Ids above 100 go to a separate special list; the rest are shop items.
                        if (item.id > 100) {
                            specialItems.addElement(item);
                        } else {
                            shopItems.addElement(item);
                        }
                    }

                    byte stockCount = packet.stream().readByte();
                    Vector stockItems = new Vector();

                    for (int i = 0; i < stockCount; ++i) {
                        ItemData item = new ItemData();
                        item.id = packet.stream().readByte();
                        item.price = packet.stream().readShort();
                        stockItems.addElement(item);
                    }

                    // The farm balance, status and mode follow both lists.
                    GameMidlet.player.values[1] = packet.stream().readInt();
                    GameMidlet.player.status = packet.stream().readByte();
                    GameMidlet.player.mode = packet.stream().readByte();
                    Farm.getInstance().loadItems(shopItems, stockItems, specialItems);
                    // In world-loader state 0 this also joins map 25 and loads farm resources.
                    if (WorldLoader.state == 0) {
                        Inventory.getInstance().joinMap(25, 0);
                        Farm.loadResources();
                    }
                    return;
                }
                case 61: {
                    int farmId = packet.stream().readInt();
                    Vector plots = new Vector();
                    Vector animals = new Vector();

                    // A farm id of -1 carries no plots or animals, so empty lists are passed on.
                    if (farmId != -1) {
                        byte plotCount = packet.stream().readByte();

                        for (int i = 0; i < plotCount; ++i) {
                            PlotData plot = new PlotData();
                            plot.state = packet.stream().readByte();
                            // A plot with state -1 has no further fields.
                            if (plot.state == -1) {
                                plots.addElement(plot);
                            } else {
                                plot.duration = packet.stream().readShort();
                                // Example: a duration of 5 gives 300 grow ticks.
                                plot.growTicks = plot.duration * 60;
                                plot.level = packet.stream().readByte();
                                plot.fertilizer = packet.stream().readByte();
                                plot.needsWater = packet.stream().readBoolean();
                                plot.hasBugs = packet.stream().readBoolean();
                                plot.hasWeeds = packet.stream().readBoolean();
                                plots.addElement(plot);
                            }
                        }

                        byte animalCount = packet.stream().readByte();

                        // Leaving level 24 resets the animal counters and the list; on level 24
                        // they are kept so existing animals can be reused.
                        if (GameMap.currentLevel != 24) {
                            Monster.rightCount = 0;
                            Monster.leftCount = 0;
                            Monster.spawnCount = 0;
                            PlantTask.progress = 0;
                            HarvestTask.progress = 0;
                            HarvestTask.cooldown = 0;
                            Farm.animals.removeAllElements();
                        }

                        for (int index = 0; index < animalCount; ++index) {
                            byte kind = packet.stream().readByte();
                            int existing = Farm.animals.size();
                            Entity animal;
                            // On level 24 the already loaded animals are reused when their number matches
                            if (GameMap.currentLevel != 24 || existing == 0 || existing != animalCount) {
                                // Kind 50 becomes a harvest task, 51 and 52 monsters, 53 a plant
                                // task, and any other kind a plain entity.
                                switch (kind - 50) {
                                    case 0:
                                        HarvestTask.index = index;
                                        animal = new HarvestTask(index);
                                        break;
                                    case 1:
                                        animal = new Monster(index, (byte) 51);
                                        break;
                                    case 2:
                                        animal = new Monster(index, (byte) 52);
                                        break;
                                    case 3:
                                        animal = new PlantTask(index);
                                        break;
                                    default:
                                        animal = new Entity();
                                }
                            } else {
                                animal = (Entity) Farm.animals.elementAt(index);
                            }

                            // Kind -1 has no further fields and is not added to the list, though
                            // an object is still created for it.
                            if (kind != -1) {
                                animal.kind = kind;
                                animal.uid = packet.stream().readInt();
                                animal.slot = packet.stream().readByte();
                                // This byte is read only to keep the stream aligned.
                                packet.stream().readByte();
                                animal.level = packet.stream().readByte();
                                animal.hungry = packet.stream().readBoolean();
                                animal.flags[0] = packet.stream().readBoolean();
                                animal.flags[1] = packet.stream().readBoolean();
                                animals.addElement(animal);
                            }
                        }
                    }

                    Farm.getInstance().enterFarm(farmId, plots, animals);
                    return;
                }
                case 62: {
                    ItemData item = new ItemData();
                    item.id = packet.stream().readByte();
                    // Here the price is a single byte, unlike the short used in the shop lists.
                    item.price = packet.stream().readByte();
                    int amount = packet.stream().readInt();
                    byte slot = packet.stream().readByte();
                    Farm.getInstance().addItem(item, amount, slot);
                    return;
                }
                case 63: {
                    int earned = packet.stream().readInt();
                    int money = packet.stream().readInt();
                    Farm.getInstance().showSaleResult(earned, money);
                    return;
                }
                case 64: {
                    // The leading int is read and discarded.
                    packet.stream().readInt();
                    byte plot = packet.stream().readByte();
                    byte state = packet.stream().readByte();
                    Farm.getInstance().setPlotState(plot, state);
                    return;
                }
                case 65: {
                    byte target = packet.stream().readByte();
                    byte action = packet.stream().readByte();
                    byte kind = -1;
                    // Only actions 101 and 104 carry a kind byte; actions up to 103 update a plot,
                    // and higher ones update an animal.
                    if (action == 101 || action == 104) {
                        kind = packet.stream().readByte();
                    }

                    if (action <= 103) {
                        Farm.getInstance().updatePlot(target, action, kind);
                        return;
                    }

                    Farm.getInstance().updateAnimal(target, action, kind);
                    return;
                }
                case 66: {
                    byte slot = packet.stream().readByte();
                    short amount = packet.stream().readShort();
                    Farm.getInstance().harvestAt(slot, amount);
                    return;
                }
                case 67: {
                    Farm farm = Farm.getInstance();
                    // The int is read and discarded.
                    packet.stream().readInt();
                    farm.showCaughtNotice();
                    return;
                }
                case 69:
                    Farm.getInstance().showAmountMenu(packet.stream().readUTF());
                    return;
                case 70: {
                    int owner = packet.stream().readInt();
                    int money = packet.stream().readInt();
                    byte slot = packet.stream().readByte();
                    Farm.getInstance().notifyLandPurchased(owner, money, slot);
                    return;
                }
                case 71: {
                    ItemData item = new ItemData();
                    // Unlike type 62, no price byte is sent, so the item's price is left at its
                    // default.
                    item.id = packet.stream().readByte();
                    int amount = packet.stream().readInt();
                    byte slot = packet.stream().readByte();
                    Farm.getInstance().addItem(item, amount, slot);
                    return;
                }
                case 72: {
                    byte animal = packet.stream().readByte();
                    String text = packet.stream().readUTF();
                    Farm.getInstance().showPrompt(animal, text);
                    return;
                }
                case 73: {
                    // The leading int is read and discarded.
                    packet.stream().readInt();
                    byte slot = packet.stream().readByte();
                    int money = packet.stream().readInt();
                    Farm.getInstance().removeAnimal(slot, money);
                    return;
                }
                case 74: {
                    byte slot = packet.stream().readByte();
                    short amount = packet.stream().readShort();
                    Farm.getInstance().addCollectedProduce(slot, amount);
                    return;
                }
                case 75: {
                    int added = packet.stream().readInt();
                    int farmBalance = packet.stream().readInt();
                    // The transferred amount goes to the player's main balance, and the farm
                    // balance is replaced outright before a success message is shown.
                    GameMidlet.player.addBalance(added);
                    GameMidlet.player.values[1] = farmBalance;
                    GameView.showMessage("Đã chuyển tiền thành công.");
                    return;
                }
                case 76: {
                    int id = packet.stream().readInt();
                    short x = packet.stream().readShort();
                    short y = packet.stream().readShort();
                    byte dir = packet.stream().readByte();
                    VillageScreen.getInstance().movePlayer(id, x, y, dir);
                    return;
                }
                case 77: {
                    int id = packet.stream().readInt();
                    String text = packet.stream().readUTF();
                    VillageScreen.getInstance().showChatLine(id, text);
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the router; initialize must run again before packets are routed to a new one.
     */
    public static void clears() {
        instance = null;
    }

    // Resets static state; called from the static initializer
    public static void cinitclone() {
    }

    static {
        // Registers the class under id 19 with Static when the class loads.
        Static.regClass(19);
        cinitclone();
    }
}
