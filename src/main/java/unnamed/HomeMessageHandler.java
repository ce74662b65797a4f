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

	public final void onMessage(Packet msg)
	{
		try
		{
			switch (msg.command)
			{
				case -73:
				{
					int length = msg.reader().readInt();
					byte[] tileMap = new byte[length];
					msg.reader().read(tileMap);
					HouseEditor.getInstance().saveTileMap(tileMap);
					break;
				}
			case -67:
			{
				byte type = msg.reader().readByte();
				System.out.println(new StringBuffer("on get type house: ").append(type).toString());
				byte floorId = -1;
				short sessionId = 0;
				Vector items = null;

				if (type == 0)
				{
					sessionId = msg.reader().readShort();
					floorId = msg.reader().readByte();
				}
				else
				{
					items = new Vector();
					short count = msg.reader().readShort();

					for (int i = 0; i < count; ++i)
					{
						Unit info = new Unit();
						info.itemId = msg.reader().readInt();
						info.slot = msg.reader().readByte();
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
				tile.tileId = msg.reader().readShort();
				tile.x = msg.reader().readByte();
				tile.y = msg.reader().readByte();
				HouseEditor.getInstance().removeSelectedItem();
				break;
			}
			case -65:
			{
				byte houseType = msg.reader().readByte();
				int houseId = msg.reader().readInt();
				short tileCount = msg.reader().readShort();
				short[] tiles = new short[tileCount];

				for (int i = 0; i < tileCount; ++i)
				{
					tiles[i] = msg.reader().readByte();
				}

				byte floorId = msg.reader().readByte();
				Vector houseLayout = new Vector();
				short count = msg.reader().readShort();

				for (int i = 0; i < count; ++i)
				{
					PieceSprite tile = new PieceSprite();
					tile.tileId = msg.reader().readShort();
					tile.x = msg.reader().readByte();
					tile.y = msg.reader().readByte();
					tile.x *= 24;
					tile.y *= 24;
					houseLayout.addElement(tile);
				}

				Vector weapons = AlertScreen.readItemList(msg);
				SceneCleaner.clear();
				HouseEditor.getInstance().setupLayout(houseType, houseId, tiles, floorId, houseLayout, weapons);
				break;
			}
			case -46:
			{
				System.out.println("on create home");
				byte type = msg.reader().readByte();
				String str = msg.reader().readUTF();
				HouseEditor.getInstance().confirmResult(type, str);
				break;
			}
			case -45:
			{
				System.out.println("on buy home");
				byte result = msg.reader().readByte();

				if (result == -1)
				{
					GameView.showMessage("Giao dịch không thành công.");
				}
				else
				{
					short numHouse = msg.reader().readShort();
					short[] pHouseId = new short[numHouse];

					for (int i = 0; i < numHouse; ++i)
					{
						pHouseId[i] = msg.reader().readByte();
					}

					byte homeType = msg.reader().readByte();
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
				byte numType = msg.reader().readByte();
				name = new String[numType];
				types = new byte[numType];
				cost = new int[numType];

				for (int i = 0; i < numType; ++i)
				{
					types[i] = msg.reader().readByte();
					name[i] = msg.reader().readUTF();
					cost[i] = msg.reader().readInt();
				}

				HouseEditor.getInstance().showChoices(name, types, cost);
				GameView.closeDialog();
				break;
			}
			case -43:
			{
				System.out.println("on get img obj");
				short numtile = msg.reader().readShort();
				System.out.println(new StringBuffer("numtile: ").append(numtile).toString());
				TileImageInfo[] tiles = new TileImageInfo[numtile];

				for (int i = 0; i < numtile; ++i)
				{
					tiles[i] = new TileImageInfo();
					tiles[i].imageName = msg.reader().readUTF();
					tiles[i].width = msg.reader().readInt();
					tiles[i].height = msg.reader().readInt();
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
