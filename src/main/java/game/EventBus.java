package game;

// Sender of the map, social and farm messages. Ids and layouts:
// stubs/src/stubs/Protocol.java; the map replies reach ClientSession, the farm replies the farm listener.
public final class EventBus extends MessageSender {
	private static EventBus instance;

	static {
		Static.regClass(12);
		cinitclone();
	}

	public static void cinitclone() {
	}

	/**
	 * The next getInstance builds a fresh sender.
	 */
	public static void clears() {
		instance = null;
	}

	public static EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	// Joins a map; zone -1: any zone with room
	public final void joinMap(int map, int zone) {
		// Map and zone each go as a byte.
		beginMessage((byte) -7);
		putByte(map);
		putByte(zone);
		sendMessage();
	}

	public final void sendMove(int x, int y, int dir) {
		beginMessage((byte) -10);
		putShort(x);
		putShort(y);
		putByte(dir);
		sendMessage();
	}

	// The seat (tile 54): the current area and zone again; their answer (-7, SocialScreen.enterArea) sends the
	// position on the seat and takes down the wait notice
	public final void refresh() {
		// Sends the stored area and zone again, the same message as joining.
		joinMap(SocialScreen.areaId, SocialScreen.subId);
	}

	public final void sendChat(String text) {
		beginMessage((byte) -12);
		putString(text);
		sendMessage();
	}

	// The zone list of a map
	public final void requestZones(int map) {
		beginMessage((byte) -13);
		putByte(map);
		sendMessage();
	}

	// 100 hit, 101 kiss, else an item given
	public final void sendRequest(int targetId, int action) {
		beginMessage((byte) -19);
		putInt(targetId);
		// The action goes as a short, so 100, 101 and item ids share one field.
		putShort(action);
		sendMessage();
	}

	public final void purchase(int targetId, int itemId, int currency) {
		beginMessage((byte) -20);
		putInt(targetId);
		putShort(itemId);
		putByte(currency);
		sendMessage();
	}

	// kind 0 invite home, 1 accept
	public final void sendInvite(int kind, int playerId) {
		beginMessage((byte) -21);
		putByte(kind);
		putInt(playerId);
		sendMessage();
	}

	public final void sendFriendInvite(int targetId) {
		beginMessage((byte) -22);
		putInt(targetId);
		sendMessage();
	}

	public final void setFriend(int askerId, boolean accept) {
		beginMessage((byte) -23);
		putInt(askerId);
		putByte(accept ? 1 : 0);
		sendMessage();
	}

	public final void sendInfoRequest(int playerId) {
		beginMessage((byte) -28);
		putInt(playerId);
		sendMessage();
	}

	public final void sendFriendCommand(int playerId, int kind) {
		beginMessage((byte) -29);
		putInt(playerId);
		putByte(kind);
		sendMessage();
	}

	// Food
	public final void buyItem(int itemId) {
		beginMessage((byte) -30);
		putShort(itemId);
		sendMessage();
	}

	// A seller's goods (npcId > 2000000000; reply -32)
	public final void sendTrade(int npcId) {
		beginMessage((byte) -33);
		putInt(npcId);
		sendMessage();
	}

	// ---- farm (service 10) ----

	public final void requestFarm(int ownerId) {
		// The farm message ids are positive; the map and social ids above are negative.
		beginMessage((byte) 61);
		putInt(ownerId);
		sendMessage();
	}

	// Buys a seed or supply of the farm shop; currency 1 xu, 2 luong
	public final void buyFarmItem(int item, int currency) {
		beginMessage((byte) 62);
		putByte(item);
		putByte(currency);
		sendMessage();
	}

	// Buys an animal of the farm shop (OpenShopAction, OpenTradeAction)
	public final void buyAnimal(AnimalTemplate animal, int currency) {
		beginMessage((byte) 71);
		// Only the template's type goes on the wire.
		putByte(animal.type);
		putByte(currency);
		sendMessage();
	}

	// Buys one more plot (PayCoinAction, PayGoldAction)
	public final void buyLand(int currency) {
		beginMessage((byte) 70);
		putByte(currency);
		sendMessage();
	}

	public final void sellAll(int type) {
		beginMessage((byte) 63);
		// The type goes as a short here, while the buy messages send ids as bytes.
		putShort(type);
		sendMessage();
	}

	// seed -1: till the plot
	public final void plant(int ownerId, int plot, int seed) {
		beginMessage((byte) 64);
		putInt(ownerId);
		putByte(plot);
		putByte(seed);
		sendMessage();
	}

	// item 100 water, 101 manure, 102 bugs, 103 weeds, 104-106 animal care, 107+ feed
	public final void useItem(int ownerId, int target, int item) {
		beginMessage((byte) 65);
		putInt(ownerId);
		putByte(target);
		putByte(item);
		sendMessage();
	}

	public final void harvest(int ownerId, int plot) {
		beginMessage((byte) 66);
		putInt(ownerId);
		putByte(plot);
		sendMessage();
	}

	public final void requestLandPrice(int ownerId) {
		beginMessage((byte) 69);
		putInt(ownerId);
		sendMessage();
	}

	public final void requestAnimalPrice(int ownerId, int animal) {
		beginMessage((byte) 72);
		putInt(ownerId);
		// The animal goes as an int here and in sellAnimal, but as a byte in collect.
		putInt(animal);
		sendMessage();
	}

	public final void sellAnimal(int ownerId, int animal) {
		beginMessage((byte) 73);
		putInt(ownerId);
		putInt(animal);
		sendMessage();
	}

	public final void collect(int ownerId, int animal) {
		beginMessage((byte) 74);
		putInt(ownerId);
		putByte(animal);
		sendMessage();
	}

	// Moves money between the main and the farm account: dir 1 main -> farm, 0 farm -> main
	public final void transferMoney(int amount, int dir) {
		beginMessage((byte) 75);
		putInt(amount);
		// Money goes as an int; the direction is 1 or 0.
		putByte(dir);
		sendMessage();
	}
}
