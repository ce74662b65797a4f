package unnamed;

// Sender of the map, social and farm messages. Ids and layouts:
// stubs/src/stubs/Protocol.java; the map replies reach AlertScreen, the farm replies PacketRouter.
public final class Inventory extends CommandSender
{
	private static Inventory instance;

	static
	{
		Static.regClass(12);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}

	public static Inventory getInstance()
	{
		// Created on first use. clears drops it, so the next call makes a new one.
		if (instance == null)
		{
			instance = new Inventory();
		}
		return instance;
	}

	// Joins a map; zone -1: any zone with room
	public final void joinMap(int map, int zone)
	{
		begin((byte) -7);
		// Map and zone go as one byte each, so zone -1 goes out as that byte.
		putByte(map);
		putByte(zone);
		send();
	}

	public final void sendMove(int x, int y, int dir)
	{
		begin((byte) -10);
		// Coordinates go as shorts, which fit -32768..32767.
		putShort(x);
		putShort(y);
		putByte(dir);
		send();
	}

	// The seat (tile 54): the current area and zone again; their answer (-7, VillageScreen.enterZone) sends the
	// position on the seat and takes down the wait notice
	public final void refresh()
	{
		joinMap(VillageScreen.zoneId, VillageScreen.zoneSlot);
	}

	public final void sendChat(String text)
	{
		begin((byte) -12);
		putString(text);
		send();
	}

	// The zone list of a map
	public final void requestZones(int map)
	{
		begin((byte) -13);
		putByte(map);
		send();
	}

	// 100 hit, 101 kiss, else an item given
	public final void sendInteraction(int targetId, int action)
	{
		begin((byte) -19);
		putInt(targetId);
		// The action goes as a short: 100, 101 or an item id up to 32767.
		putShort(action);
		send();
	}

	public final void buyItem(int targetId, int itemId, int currency)
	{
		begin((byte) -20);
		putInt(targetId);
		putShort(itemId);
		putByte(currency);
		send();
	}

	// kind 0 invite home, 1 accept
	public final void sendHomeInvite(int kind, int playerId)
	{
		begin((byte) -21);
		putByte(kind);
		putInt(playerId);
		send();
	}

	public final void sendFriendRequest(int targetId)
	{
		begin((byte) -22);
		putInt(targetId);
		send();
	}

	public final void setFriend(int askerId, boolean accept)
	{
		begin((byte) -23);
		putInt(askerId);
		// One byte: 1 accepts, 0 refuses.
		putByte(accept ? 1 : 0);
		send();
	}

	public final void requestPlayerInfo(int playerId)
	{
		begin((byte) -28);
		putInt(playerId);
		send();
	}

	public final void sendFriendCommand(int playerId, int kind)
	{
		begin((byte) -29);
		putInt(playerId);
		putByte(kind);
		send();
	}

	// Food
	public final void buy(int itemId)
	{
		begin((byte) -30);
		putShort(itemId);
		send();
	}

	// A seller's goods (npcId > 2000000000; reply -32)
	public final void sendTrade(int npcId)
	{
		begin((byte) -33);
		putInt(npcId);
		send();
	}

	// ---- farm (service 10) ----
	public final void requestFarm(int ownerId)
	{
		// Every farm message here starts with the farm owner's id as an int.
		begin((byte) 61);
		putInt(ownerId);
		send();
	}

	// seed -1: till the plot
	public final void plant(int ownerId, int plot, int seed)
	{
		begin((byte) 64);
		putInt(ownerId);
		putByte(plot);
		// Plot and seed go as one byte each; seed -1 goes out as that byte.
		putByte(seed);
		send();
	}

	// item 100 water, 101 manure, 102 bugs, 103 weeds, 104-106 animal care, 107+ feed
	public final void useItem(int ownerId, int target, int item)
	{
		begin((byte) 65);
		putInt(ownerId);
		putByte(target);
		putByte(item);
		send();
	}

	public final void harvest(int ownerId, int plot)
	{
		begin((byte) 66);
		putInt(ownerId);
		putByte(plot);
		send();
	}

	public final void requestLandPrice(int ownerId)
	{
		begin((byte) 69);
		putInt(ownerId);
		send();
	}

	public final void collect(int ownerId, int animal)
	{
		begin((byte) 74);
		putInt(ownerId);
		putByte(animal);
		send();
	}
}
