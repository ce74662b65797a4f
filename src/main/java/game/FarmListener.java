/*
 * Parses the farm service's messages: install puts the single instance into
 * ClientSession.listener, which then gets every positive type the session's switch does not
 * handle. Messages 51 to 56 fill World with the static data: versions, sprite sheets, a region
 * table, and the crop, supply and animal templates. Message 56 also sets World.state to 0; message
 * 60, when that state is 0, joins map 25 and loads the sprites. Later messages change the
 * inventory, plots, animals and money through FarmScreen2. A read error is caught and printed, and
 * unknown types are ignored.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// The farm's share of the message routing: installed as the session's listener when
// the server switches to service 10, it parses the farm's messages (ids and layouts: stubs/src/stubs/Protocol.java)
// and calls FarmScreen2's callbacks. 30 and 31 are taken by ClientSession first.
public final class FarmListener implements PacketListener {
	private static FarmListener instance;

	static {
		Static.regClass(19);
		cinitclone();
	}

	public static void cinitclone() {
		instance = new FarmListener();
	}

	public static void clears() {
		instance = null;
	}

	/**
	 * After clears this stores null, and the farm messages are then dropped until cinitclone runs.
	 */
	public static void install() {
		ClientSession.getInstance().listener = instance;
	}

	public final void onPacket(DataPacket packet) {
		try {
			DataInputStream in = packet.getInput();
			switch (packet.type) {
			case 51: {
				// Each entry is two shorts. The first is discarded, so a version is known only by
				// its position.
				short[] versions = new short[in.readByte()];
				for (int i = 0; i < versions.length; i++) {
					in.readShort();
					versions[i] = in.readShort();
				}
				World.setVersions(versions);
				return;
			}
			case 54: {
				short id = in.readShort();
				in.readShort();
				// The id, a discarded short and a length, then readFully takes exactly that many
				// bytes.
				byte[] png = new byte[in.readShort()];
				in.readFully(png);
				World.setSheet(id, png);
				return;
			}
			case 55: {
				Vector frames = new Vector();
				int maxId = 0;
				for (int n = in.readShort(); n > 0; n--) {
					SpriteFrame2 frame = new SpriteFrame2();
					frame.x = in.readShort();
					if (frame.x > maxId) {
						maxId = frame.x;
					}
					frame.spriteId = in.readShort();
					frame.regionX = in.readByte();
					frame.regionY = in.readByte();
					frame.regionW = in.readByte();
					frame.regionH = in.readByte();
					frames.addElement(frame);
				}
				// The table is sized by the largest id, so ids 3, 7 and 5 give 8 slots with 0, 1,
				// 2, 4 and 6 left null. Of two frames with the same id, the later one wins.
				SpriteFrame2[] table = new SpriteFrame2[maxId + 1];
				for (int i = 0; i < frames.size(); i++) {
					SpriteFrame2 frame = (SpriteFrame2) frames.elementAt(i);
					table[frame.x] = frame;
				}
				World.regions = table;
				return;
			}
			case 56: {
				SpriteFrame[] crops = new SpriteFrame[in.readShort()];
				for (int i = 0; i < crops.length; i++) {
					SpriteFrame crop = crops[i] = new SpriteFrame();
					crop.id = in.readByte();
					crop.name = in.readUTF();
					crop.label = crop.name.toLowerCase();
					crop.frameData = new byte[] {in.readByte(), in.readByte()};
					crop.prices[0] = in.readShort();
					crop.prices[1] = in.readShort();
					crop.growTime = in.readShort();
					crop.lifeTime = in.readShort();
					crop.y = in.readShort();
					crop.frames = new short[8];
					for (int j = 0; j < crop.frames.length; j++) {
						crop.frames[j] = in.readShort();
					}
				}
				// The layout is interleaved: supplies with their first price, then the crops' sell
				// prices, then the supplies' second prices. The counts read earlier are reused.
				ItemInfo[] supplies = new ItemInfo[in.readShort()];
				for (int i = 0; i < supplies.length; i++) {
					supplies[i] = new ItemInfo();
					supplies[i].id = in.readByte();
					supplies[i].values[0] = in.readShort();
				}
				for (int i = 0; i < crops.length; i++) {
					crops[i].sellPrice = in.readShort();
				}
				for (int i = 0; i < supplies.length; i++) {
					supplies[i].values[1] = in.readShort();
				}
				Vector animals = new Vector();
				for (int n = in.readShort(); n > 0; n--) {
					AnimalTemplate template = new AnimalTemplate();
					template.type = in.readByte();
					template.name = in.readUTF();
					template.productName = in.readUTF();
					template.prices[0] = in.readInt();
					template.prices[1] = in.readShort();
					template.growTime = in.readShort();
					template.icon = in.readShort();
					animals.addElement(template);
				}
				// World is assigned only after the whole message is read, so a failed read leaves
				// the old tables and state in place.
				World.crops = crops;
				World.supplies = supplies;
				World.animalTemplates = animals;
				World.state = 0;
				return;
			}
			case 60: {
				// the seeds (ids below 100) and supplies in store, then the produce to sell
				Vector seeds = new Vector();
				Vector supplies = new Vector();
				for (int n = in.readByte(); n > 0; n--) {
					ItemInfo item = readItem(in);
					// Ids are bytes, and only ids above 100 count as supplies; an id of exactly
					// 100 lands with the seeds.
					if (item.id > 100) {
						supplies.addElement(item);
					} else {
						seeds.addElement(item);
					}
				}
				Vector produce = new Vector();
				for (int n = in.readByte(); n > 0; n--) {
					produce.addElement(readItem(in));
				}
				// This is the farm account balance, the same slot ClientSession.readSelf fills at
				// login.
				GameMidlet.player.values[1] = in.readInt();
				FarmScreen2.loadInventory(seeds, produce, supplies);
				if (World.state == 0) {
					EventBus.getInstance().joinMap(25, 0);
					FarmScreen2.loadSprites();
				}
				return;
			}
			case 61: {
				int ownerId = in.readInt();
				Vector plots = new Vector();
				Vector animals = new Vector();
				// An owner of -1 carries no body, and enterFarm gets two empty lists.
				if (ownerId != -1) {
					for (int n = in.readByte(); n > 0; n--) {
						Task plot = new Task();
						plot.cropId = in.readByte();
						// A crop of -1 marks an empty plot, and no further fields follow for it.
						if (plot.cropId != -1) {
							// The short is scaled by 60, so 5 becomes 300.
							plot.age = in.readShort() * 60;
							plot.takenAmount = in.readByte();
							plot.fertilizer = in.readByte();
							plot.needsWater = in.readBoolean();
							plot.hasBugs = in.readBoolean();
							plot.hasWeeds = in.readBoolean();
						}
						plots.addElement(plot);
					}
					int count = in.readByte();
					// on the farm the animals already there are kept when the farm and their number are the same; new ones
					// replace them there (enterFarm takes the new ones only when coming onto the farm)
					boolean renew = LevelMap.currentLevel != 24 || count != FarmScreen2.animals.size() || ownerId != FarmScreen2.ownerId;
					if (renew) {
						// On renewal the animal classes' static counters are reset, and the old
						// animals leave the map's actor list before new ones are made.
						PlayerSlot.createdNormal = 0;
						PlayerSlot.createdSpecial = 0;
						PlayerSlot.count = 0;
						Farmland.count = 0;
						Farmland.produceReady = 0;
						FarmVisit.pendingCount = 0;
						FarmVisit.stealing = false;
						for (int i = 0; i < FarmScreen2.animals.size(); i++) {
							LevelMap.actors.removeElement(FarmScreen2.animals.elementAt(i));
						}
						FarmScreen2.animals.removeAllElements();
					}
					for (int index = 0; index < count; index++) {
						byte kind = in.readByte();
						Tile animal;
						if (renew) {
							// Kind 50 is a Farmland, 51 and 52 a PlayerSlot, 53 a Tree, and any
							// other kind a plain Tile.
							switch (kind - 50) {
							case 0:
								animal = new Farmland(index);
								break;
							case 1:
							case 2:
								animal = new PlayerSlot(index, kind);
								break;
							case 3:
								animal = new Tree(index);
								break;
							default:
								animal = new Tile();
							}
						} else {
							// Without renewal the object at the same index is reused; this depends
							// on the count matching the list size, which renew checks.
							animal = (Tile) FarmScreen2.animals.elementAt(index);
						}
						// Kind -1 is an empty slot: no fields follow, and nothing is added to
						// animals.
						if (kind != -1) {
							animal.type = kind;
							animal.age = in.readInt();
							in.readByte();
							animal.stamina = in.readByte();
							animal.produce = in.readByte();
							animal.hungry = in.readBoolean();
							animal.sick[0] = in.readBoolean();
							animal.sick[1] = in.readBoolean();
							animals.addElement(animal);
						}
					}
					// Only renewed animals on level 24 go into FarmScreen2's list and onto the
					// map; otherwise they only reach enterFarm.
					for (int i = 0; renew && LevelMap.currentLevel == 24 && i < animals.size(); i++) {
						FarmScreen2.animals.addElement(animals.elementAt(i));
						LevelMap.actors.addElement(animals.elementAt(i));
					}
				}
				FarmScreen2.getInstance().enterFarm(ownerId, plots, animals);
				return;
			}
			case 62: {
				ItemInfo item = new ItemInfo();
				item.id = in.readByte();
				item.count = in.readByte();
				// Id and count, then an int and a byte for storeItem.
				FarmScreen2.storeItem(item, in.readInt(), in.readByte());
				return;
			}
			case 63:
				FarmScreen2.showSoldMessage(in.readInt(), in.readInt());
				return;
			case 64: {
				in.readInt();
				byte plot = in.readByte();
				FarmScreen2.getInstance().plantCrop(plot, in.readByte());
				return;
			}
			case 65: {
				byte target = in.readByte();
				byte action = in.readByte();
				byte value = -1;
				// Only actions 101 and 104 carry a value byte; every other action passes -1.
				if (action == 101 || action == 104) {
					value = in.readByte();
				}
				// Actions up to 103 concern plots and higher ones concern animals; for example,
				// 104 reads a value and goes to setAnimalStat.
				if (action <= 103) {
					FarmScreen2.setPlotState(target, action, value);
				} else {
					FarmScreen2.setAnimalStat(target, action, value);
				}
				return;
			}
			case 66: {
				byte plot = in.readByte();
				FarmScreen2.harvestPlot(plot, in.readShort());
				return;
			}
			case 67:
				in.readInt();
				FarmScreen2.getInstance().showCaughtMessage();
				return;
			case 69:
				FarmScreen2.getInstance().showBuyMenu(in.readUTF());
				return;
			case 70: {
				int ownerId = in.readInt();
				int money = in.readInt();
				FarmScreen2.updateMoney(ownerId, money, in.readByte());
				return;
			}
			case 71: {
				ItemInfo item = new ItemInfo();
				item.id = in.readByte();
				// Same as 62, but without a count byte.
				FarmScreen2.storeItem(item, in.readInt(), in.readByte());
				return;
			}
			case 72: {
				byte animal = in.readByte();
				FarmScreen2.getInstance().confirmSale(animal, in.readUTF());
				return;
			}
			case 73: {
				in.readInt();
				byte animal = in.readByte();
				FarmScreen2.sellAnimal(animal, in.readInt());
				return;
			}
			case 74: {
				byte animal = in.readByte();
				FarmScreen2.collectProduce(animal, in.readShort());
				return;
			}
			case 75: {
				int added = in.readInt();
				// The int is added to the main money, so 500 and 200 give 700; the farm balance is
				// then replaced outright.
				GameMidlet.player.setMoney(GameMidlet.player.values[0] + added);
				GameMidlet.player.values[1] = in.readInt();
				GameCanvas.showMessage("\u0110\u00e3 chuy\u1ec3n ti\u1ec1n th\u00e0nh c\u00f4ng.");
				return;
			}
			case 76:
				// 76 and 77 use the same layouts as map messages -10 and -12 and call the same
				// handlers.
				SocialScreen.movePlayer(in.readInt(), in.readShort(), in.readShort(), in.readByte());
				return;
			case 77:
				SocialScreen.showChatBubble(in.readInt(), in.readUTF());
				return;
			}
		} catch (Exception e) {
			// Fields set before the failing read stay set, and the rest of the message is dropped.
			e.printStackTrace();
		}
	}

	// byte id, short count
	private static ItemInfo readItem(DataInputStream in) throws IOException {
		ItemInfo item = new ItemInfo();
		item.id = in.readByte();
		item.count = in.readShort();
		return item;
	}
}
