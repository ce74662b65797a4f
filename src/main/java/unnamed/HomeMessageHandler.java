/*
 * Singleton packet listener for house editing. onPacket switches on the packet type, reads that
 * packet's fields from its stream in a fixed order, and hands the decoded values to the
 * HouseEditor singleton. Static init creates the shared instance, and clears drops it. install
 * prints a trace and stores that instance in AlertScreen's handler field. Any exception while
 * reading is printed and ends handling of that packet, and types not listed are ignored.
 */
package unnamed;

import java.util.Vector;

import main.GameView;

public final class HomeMessageHandler implements MessageListener
{
	private static HomeMessageHandler instance;

	static
	{
		Static.regClass(74);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new HomeMessageHandler();
	}

	public static void install()
	{
		System.out.println("on homeHandler");
		AlertScreen.getInstance().handler = instance;
	}

	public final void onPacket(Packet msg)
	{
		try
		{
			switch (msg.type)
			{
				case -73:
				{
					// The tile map is a length-prefixed block of raw bytes, passed to saveTileMap
					// unchanged.
					int length = msg.stream().readInt();
					byte[] tileMap = new byte[length];
					msg.stream().read(tileMap);
					HouseEditor.getInstance().saveTileMap(tileMap);
					break;
				}
			case -67:
			{
				byte type = msg.stream().readByte();
				System.out.println(new StringBuffer("on get type house: ").append(type).toString());
				byte slot = -1;
				short tileMapId = 0;
				Vector units = null;

				// Type 0 carries a short tile map id and a byte slot. Any other type carries a
				// short count of units, each an int id and a byte slot. Whichever fields are not
				// sent reach onResult as -1, 0 or null.
				if (type == 0)
				{
					tileMapId = msg.stream().readShort();
					slot = msg.stream().readByte();
				}
				else
				{
					units = new Vector();
					short count = msg.stream().readShort();

					for (int i = 0; i < count; ++i)
					{
						Unit unit = new Unit();
						unit.id = msg.stream().readInt();
						unit.slot = msg.stream().readByte();
						units.addElement(unit);
					}
				}

				HouseEditor.getInstance().onResult(type, slot, tileMapId, units);
				break;
			}
			case -66:
			{
				System.out.println("on del item");
				// The three fields are read off the stream, but the removal acts on the editor's
				// current selection.
				PieceSprite piece = new PieceSprite();
				piece.tileId = msg.stream().readShort();
				piece.x = msg.stream().readByte();
				piece.y = msg.stream().readByte();
				HouseEditor.getInstance().removeSelectedItem();
				break;
			}
			case -65:
			{
				byte houseType = msg.stream().readByte();
				int ownerId = msg.stream().readInt();
				short tileCount = msg.stream().readShort();
				short[] tiles = new short[tileCount];

				// Each tile arrives as one signed byte widened to short.
				for (int i = 0; i < tileCount; ++i)
				{
					tiles[i] = msg.stream().readByte();
				}

				byte width = msg.stream().readByte();
				Vector pieces = new Vector();
				short count = msg.stream().readShort();

				for (int i = 0; i < count; ++i)
				{
					PieceSprite piece = new PieceSprite();
					piece.tileId = msg.stream().readShort();
					piece.x = msg.stream().readByte();
					piece.y = msg.stream().readByte();
					// Positions arrive in tile units and become pixels at 24 per tile, so x = 3
					// becomes 72.
					piece.x *= 24;
					piece.y *= 24;
					pieces.addElement(piece);
				}

				Vector units = AlertScreen.readPlayers(msg);
				// The map lists are cleared before the editor lays out the new house.
				GameMap.clearLists();
				HouseEditor.getInstance().setupLayout(houseType, ownerId, tiles, width, pieces, units);
				break;
			}
			case -46:
			{
				System.out.println("on create home");
				byte type = msg.stream().readByte();
				String message = msg.stream().readUTF();
				HouseEditor.getInstance().confirmResult(type, message);
				break;
			}
			case -45:
			{
				System.out.println("on buy home");
				byte result = msg.stream().readByte();

				// A result of -1 means the purchase failed and no tile data follows. Any other
				// value becomes loadHouse's first argument, together with the tiles and the width.
				if (result == -1)
				{
					GameView.showMessage("Giao dịch không thành công.");
				}
				else
				{
					short tileCount = msg.stream().readShort();
					short[] tiles = new short[tileCount];

					for (int i = 0; i < tileCount; ++i)
					{
						tiles[i] = msg.stream().readByte();
					}

					byte width = msg.stream().readByte();
					HouseEditor.getInstance().loadHouse(result, tiles, width);
				}

				break;
			}
			case -44:
			{
				System.out.println("on get home map: ");
				String[] names = null;
				byte[] types = null;
				int[] costs = null;
				// A count byte is followed, for each entry, by a type byte, a UTF name and an int
				// cost. The three arrays share the same index.
				byte numType = msg.stream().readByte();
				names = new String[numType];
				types = new byte[numType];
				costs = new int[numType];

				for (int i = 0; i < numType; ++i)
				{
					types[i] = msg.stream().readByte();
					names[i] = msg.stream().readUTF();
					costs[i] = msg.stream().readInt();
				}

				HouseEditor.getInstance().showChoices(names, types, costs);
				// The dialog is closed only after the choices are shown.
				GameView.closeDialog();
				break;
			}
			case -43:
			{
				System.out.println("on get img obj");
				short numtile = msg.stream().readShort();
				System.out.println(new StringBuffer("numtile: ").append(numtile).toString());
				TileImageInfo[] prices = new TileImageInfo[numtile];

				// Each entry is a UTF image name followed by two int prices.
				for (int i = 0; i < numtile; ++i)
				{
					prices[i] = new TileImageInfo();
					prices[i].imageName = msg.stream().readUTF();
					prices[i].xuPrice = msg.stream().readInt();
					prices[i].luongPrice = msg.stream().readInt();
				}

				HouseEditor.getInstance().setTilePrices(prices);
			}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void clears()
	{
		// After clears, cinitclone must run again before install; otherwise the handler stored is
		// null.
		instance = null;
	}
}
