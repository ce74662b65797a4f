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
				byte floorId = -1;
				short sessionId = 0;
				Vector items = null;

				if (type == 0)
				{
					sessionId = msg.stream().readShort();
					floorId = msg.stream().readByte();
				}
				else
				{
					items = new Vector();
					short count = msg.stream().readShort();

					for (int i = 0; i < count; ++i)
					{
						Unit info = new Unit();
						info.id = msg.stream().readInt();
						info.slot = msg.stream().readByte();
						items.addElement(info);
					}
				}

				HouseEditor.getInstance().onResult(type, floorId, sessionId, items);
				break;
			}
			case -66:
			{
				System.out.println("on del item");
				PieceSprite tile = new PieceSprite();
				tile.tileId = msg.stream().readShort();
				tile.x = msg.stream().readByte();
				tile.y = msg.stream().readByte();
				HouseEditor.getInstance().removeSelectedItem();
				break;
			}
			case -65:
			{
				byte houseType = msg.stream().readByte();
				int houseId = msg.stream().readInt();
				short tileCount = msg.stream().readShort();
				short[] tiles = new short[tileCount];

				for (int i = 0; i < tileCount; ++i)
				{
					tiles[i] = msg.stream().readByte();
				}

				byte floorId = msg.stream().readByte();
				Vector houseLayout = new Vector();
				short count = msg.stream().readShort();

				for (int i = 0; i < count; ++i)
				{
					PieceSprite tile = new PieceSprite();
					tile.tileId = msg.stream().readShort();
					tile.x = msg.stream().readByte();
					tile.y = msg.stream().readByte();
					tile.x *= 24;
					tile.y *= 24;
					houseLayout.addElement(tile);
				}

				Vector weapons = AlertScreen.readItemList(msg);
				GameMap.clearLists();
				HouseEditor.getInstance().setupLayout(houseType, houseId, tiles, floorId, houseLayout, weapons);
				break;
			}
			case -46:
			{
				System.out.println("on create home");
				byte type = msg.stream().readByte();
				String str = msg.stream().readUTF();
				HouseEditor.getInstance().confirmResult(type, str);
				break;
			}
			case -45:
			{
				System.out.println("on buy home");
				byte result = msg.stream().readByte();

				if (result == -1)
				{
					GameView.showMessage("Giao dịch không thành công.");
				}
				else
				{
					short numHouse = msg.stream().readShort();
					short[] pHouseId = new short[numHouse];

					for (int i = 0; i < numHouse; ++i)
					{
						pHouseId[i] = msg.stream().readByte();
					}

					byte homeType = msg.stream().readByte();
					HouseEditor.getInstance().loadHouse(result, pHouseId, homeType);
				}

				break;
			}
			case -44:
			{
				System.out.println("on get home map: ");
				String[] name = null;
				byte[] types = null;
				int[] cost = null;
				byte numType = msg.stream().readByte();
				name = new String[numType];
				types = new byte[numType];
				cost = new int[numType];

				for (int i = 0; i < numType; ++i)
				{
					types[i] = msg.stream().readByte();
					name[i] = msg.stream().readUTF();
					cost[i] = msg.stream().readInt();
				}

				HouseEditor.getInstance().showChoices(name, types, cost);
				GameView.closeDialog();
				break;
			}
			case -43:
			{
				System.out.println("on get img obj");
				short numtile = msg.stream().readShort();
				System.out.println(new StringBuffer("numtile: ").append(numtile).toString());
				TileImageInfo[] tiles = new TileImageInfo[numtile];

				for (int i = 0; i < numtile; ++i)
				{
					tiles[i] = new TileImageInfo();
					tiles[i].imageName = msg.stream().readUTF();
					tiles[i].xuPrice = msg.stream().readInt();
					tiles[i].luongPrice = msg.stream().readInt();
				}

				HouseEditor.getInstance().setFriends(tiles);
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
		instance = null;
	}
}
