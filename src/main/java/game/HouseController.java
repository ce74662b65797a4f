package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The house, in service 11: PacketHandler3 hands it the house messages (ids and
// layouts: stubs/src/stubs/Protocol.java), RequestSender sends its requests. The house area's doors (select) lead
// to one's own or a friend's house; there the owner's menu kicks a visitor, edits the house (floor and wall tiles,
// furniture bought with xu or lượng), takes furniture back (OpenBagAction), changes house, or arranges the
// furniture (HouseMenu). The house's tile image comes from the server (-73) and is kept in RMS "avatarTileMap";
// /map/object lists the floor tile ids, 0xFF, then the wall tile ids. Furniture is an item with a footprint
// (Player.find); a placed piece is an Item at pixel x, y.
public final class HouseController extends GameScreen {
	private static HouseController instance;
	private static int wallStart;
	private byte area = -1;
	private Vector placedItems = new Vector();
	private Vector ownedItems = new Vector();
	private final String[] labels = {"G\u1ea1ch l\u00e1t t\u01b0\u1eddng", "G\u1ea1ch l\u00e1t n\u1ec1n"};
	private int labelIndex = -1;
	private int selectedIndex = -1;
	private boolean placingItem;
	private int index = -1;
	private int ownerId;
	private boolean editMode;
	private ItemInfo2[] tilePrices;
	private Item movingItem;
	private int movingCol;
	private int movingRow;
	private Move spawn = new Move();
	private int cursorCol;
	private int cursorRow;
	private byte[] layout;
	private short tileMapId = -1;
	private Image tileImage;
	private int blinkTick;
	MenuItem chooseCommand;
	MenuItem okCommand;
	MenuItem doneCommand;
	MenuItem repairDoneCommand;
	MenuItem discardCommand;
	MenuItem menuCommand;
	MenuItem useCommand;

	static {
		Static.regClass(38);
		cinitclone();
	}

	public static void cinitclone() {
		// The default first wall tile, kept when /map/object has no separator.
		wallStart = 16;
	}

	public static void clears() {
		instance = null;
		wallStart = 0;
	}

	public static HouseController getInstance() {
		if (instance == null) {
			instance = new HouseController();
		}
		return instance;
	}

	public HouseController() {
		try {
			InputStream in = getClass().getResourceAsStream("/map/object");
			// Takes available() as the whole length of the resource.
			layout = new byte[in.available()];
			in.read(layout);
			in.close();
		} catch (Exception e) {
			// With no layout, tileIndex always gives -1 and every tile counts as wall.
			layout = new byte[0];
		}
		// the first wall tile is the one after the 0xFF separator
		for (int i = 1; i < layout.length; i++) {
			// 0xFF reads as -1 in a byte. The last separator wins: for {3, 5, -1, 9} wallStart is
			// 3.
			if (layout[i - 1] == -1) {
				wallStart = i;
			}
		}
		chooseCommand = new MenuItem("Ch\u1ecdn", new HouseAction(this, HouseAction.CHOOSE, 0));
		okCommand = new MenuItem("OK", new HouseAction(this, HouseAction.PLACE, 0));
		doneCommand = new MenuItem("Xong", new HideAction2(this));
		repairDoneCommand = new MenuItem("S\u1eeda xong", new UpdateAction2(this));
		menuCommand = new MenuItem("Menu", new HouseAction(this, HouseAction.MENU, 0));
		discardCommand = new MenuItem("B\u1ecf", new RefreshAction2(this));
		useCommand = new MenuItem("Ti\u1ebfp", new PrevItemAction(this));
		visitCommands();
	}

	// The soft keys of a plain visit
	private void visitCommands() {
		leftCommand = menuCommand;
		centerCommand = SocialScreen.getInstance().defaultButton;
		rightCommand = null;
	}

	// The soft keys while editing, nothing chosen
	private void editCommands() {
		centerCommand = chooseCommand;
		rightCommand = repairDoneCommand;
		leftCommand = discardCommand;
	}

	// The door of a house (tile 21): back to the house area
	public final void open() {
		GameCanvas.showHome();
		EventBus.getInstance().joinMap(21, 0);
	}

	// A house door of the house area (tiles 68-70): one's own house or a friend's in this part of the area
	public final void select(int slot) {
		area = (byte) slot;
		// prevState is the part of the area a player's house is in (from -67). A match, or no
		// house known, offers one's own house.
		if (GameMidlet.player.prevState == slot || GameMidlet.player.prevState == -1) {
			Vector items = new Vector();
			items.addElement(new MenuItem("V\u1ec1 nh\u00e0", new HouseAction(this, HouseAction.GO_HOME, 0)));
			items.addElement(new MenuItem("V\u00e0o nh\u00e0 b\u1ea1n b\u00e8", new HouseAction(this, HouseAction.VISIT_FRIENDS, 0)));
			GameCanvas.listMenu.showList(items, 2);
		} else {
			showVisitors();
		}
	}

	// -67: type 0 one's own house (the tile image it uses, the part of the area it is in); else friends' houses
	public final void applyHouseList(byte type, byte slot, short mapId, Vector houses) {
		if (type != 0) {
			for (int i = 0; i < houses.size(); i++) {
				Actor house = (Actor) houses.elementAt(i);
				Actor friend = FriendListScreen.findFriendById(house.id);
				if (friend != null) {
					// The friend records the part of the area their house is in, which
					// showVisitors filters on.
					friend.prevState = house.prevState;
				}
			}
			GameCanvas.hideDialog();
			showVisitors();
			return;
		}
		GameMidlet.player.prevState = slot;
		// The saved image is read from RMS once. It is asked for again when missing or when its id
		// differs from mapId.
		if (tileImage == null) {
			loadTileMap();
		}
		if (tileImage == null || tileMapId != mapId) {
			// The id is stored before the request so that applyData saves the image under it.
			tileMapId = mapId;
			RequestSender.getInstance().requestTileMap();
		} else {
			visitPending();
		}
	}

	private void loadTileMap() {
		byte[] data = MathUtil.loadBytes("avatarTileMap");
		if (data != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
				// The record is a short id followed by the PNG bytes.
				tileMapId = in.readShort();
				byte[] png = new byte[in.available()];
				in.readFully(png);
				tileImage = Image.createImage(png, 0, png.length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// -73: the tile image of the houses
	public final void applyData(byte[] png) {
		// The image is decoded before it is saved, then the pending visit goes ahead.
		tileImage = Image.createImage(png, 0, png.length);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(tileMapId);
			out.write(png);
			MathUtil.saveBytes("avatarTileMap", bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		visitPending();
	}

	// The house visit asked for before the switch to service 11, or else the house area
	private void visitPending() {
		// The target is used once, then cleared.
		if (SocialScreen.targetPlayerId != -1) {
			RequestSender.getInstance().requestSelect(SocialScreen.targetPlayerId);
			SocialScreen.targetPlayerId = -1;
		} else {
			open();
		}
	}

	// -65: a house: its type, owner, tiles and width, its furniture, the players in it
	public final void applyHomeData(byte type, int owner, short[] tiles, byte width, Vector items, Vector players) {
		area = type;
		ownerId = owner;
		ownedItems = items;
		placedItems = new Vector();
		// blank tiles of the house's size for a level without a map file; the house's own tiles follow
		LevelMap.mapWidth = width;
		// 60 tiles at width 10 give 6 rows; any remainder is dropped.
		LevelMap.mapHeight = (short) (tiles.length / width);
		LevelMap.tileIndexes = new short[tiles.length];
		GameCanvas.map.loadLevel(68 + area);
		setTiles(tiles, width);
		LevelMap.loadedDayNight = -1;
		// The house image is cut into 24×24 cells.
		LevelMap.tileSet = new SpriteSheet(tileImage, 24, 24);
		Trap pet = LevelMap.findShadow(GameMidlet.player.id);
		if (pet != null) {
			pet.x = spawn.x;
			pet.y = spawn.y;
			pet.stopWalking();
		}
		for (int i = 0; i < players.size(); i++) {
			Actor a = (Actor) players.elementAt(i);
			a.startX = a.x;
			a.startY = a.y;
			// The player is left out here; returnToSpawn adds him, so he is on the map once.
			if (a.id != GameMidlet.player.id) {
				LevelMap.addActor(a);
			}
		}
		for (int i = 0; i < ownedItems.size(); i++) {
			LevelMap.effects.addElement(ownedItems.elementAt(i));
		}
		// Furniture is sorted by depth after being added, so nearer pieces are drawn over farther
		// ones.
		LevelMap.sortByDepth(LevelMap.effects);
		returnToSpawn();
		editMode = false;
		index = -1;
		visitCommands();
		onEnter();
		GameCanvas.hideDialog();
	}

	// The house's tiles: floor is walkable, the rest is wall; the tiles of the bottom row are its door
	private void setTiles(short[] tiles, int width) {
		LevelMap.tileIndexes = tiles;
		LevelMap.tileTypes = new byte[tiles.length];
		int door = -1;
		int doorCells = 0;
		for (int col = 0; col < width; col++) {
			for (int row = 0; row < LevelMap.mapHeight; row++) {
				int i = tileIndex(tiles[row * width + col]);
				// Tiles in the layout before wallStart are floor (39): walkable, and furniture can
				// go there. All others, and unknown tiles, are wall (48).
				LevelMap.tileTypes[row * width + col] = (byte) (i != -1 && i < wallStart ? 39 : 48);
			}
			int cell = (LevelMap.mapHeight - 1) * width + col;
			// Every nonzero tile on the bottom row is a door cell. It is blanked to 0 and typed
			// 21.
			if (tiles[cell] != 0) {
				tiles[cell] = 0;
				LevelMap.tileTypes[cell] = 21;
				++doorCells;
				if (door == -1) {
					door = col * 24;
				}
			}
		}
		// Spawn is centred on the door cells, 30 px above the bottom. Doors at columns 4 and 5
		// with 8 rows give (120, 162). With no door, x is -1.
		spawn = new Move(door + doorCells * 24 / 2, LevelMap.mapHeight * 24 - 30);
	}

	private int tileIndex(int tile) {
		for (int i = 0; i < layout.length; i++) {
			if (layout[i] == tile) {
				return i;
			}
		}
		return -1;
	}

	// -45: the house bought (Đổi nhà), empty
	public final void onBuyHome(byte type, short[] tiles, byte width) {
		applyHomeData(type, GameMidlet.player.id, tiles, width, new Vector(), new Vector());
	}

	// -44: the houses one can change to
	public final void setHomeMap(String[] names, byte[] types, int[] costs) {
		Vector items = new Vector();
		for (int i = 0; i < names.length; i++) {
			items.addElement(new MenuItem(names[i] + "(" + GameCanvas.formatMoney(costs[i]) + ")", new HouseAction(this, HouseAction.BUY_HOUSE, types[i])));
		}
		GameCanvas.listMenu.showList(items, 2);
	}

	// -43: the tiles' names and prices
	public final void setItemInfos(ItemInfo2[] prices) {
		tilePrices = prices;
		GameCanvas.hideDialog();
	}

	// -66: the furniture given back is gone from the house
	public final void removeReturnedItem() {
		// Index must point at the piece given back within ownedItems.
		Item item = (Item) ownedItems.elementAt(index);
		LevelMap.effects.removeElement(item);
		ownedItems.removeElement(item);
		// Past the end, index goes back to 0; with nothing left, arranging ends.
		if (index >= ownedItems.size()) {
			index = 0;
		}
		if (ownedItems.size() == 0) {
			open(this);
		}
		GameCanvas.hideDialog();
	}

	// -46: type 0 asks to pay for the edit (yes: saved at cost 1); else the edit is saved
	public final void onCreateHome(byte type, String text) {
		GameCanvas.hideDialog();
		if (type == 0) {
			Vector items = new Vector();
			// "Có" sends the save again with cost 1.
			items.addElement(new MenuItem("C\u00f3", new HouseAction(this, HouseAction.SAVE, 1)));
			items.addElement(new MenuItem("Kh\u00f4ng", new ClearItemsAction(this)));
			GameCanvas.showDialog(text, items);
			return;
		}
		GameCanvas.showMessage(text);
		// Once saved, this edit's pieces count as owned.
		for (int i = 0; i < placedItems.size(); i++) {
			ownedItems.addElement(placedItems.elementAt(i));
		}
		placedItems.removeAllElements();
		returnToSpawn();
	}

	// "Menu": the owner's house menu, and the way out
	final void showMenu() {
		Vector items = new Vector();
		// Only the owner gets these entries; a visitor sees "Thoát" alone.
		if (ownerId == GameMidlet.player.id) {
			items.addElement(new MenuItem("Kick..", new HouseAction(this, HouseAction.KICK_LIST, 0)));
			items.addElement(new MenuItem("S\u1eeda nh\u00e0", new HouseAction(this, HouseAction.EDIT, 0)));
			if (ownedItems.size() > 0) {
				items.addElement(new MenuItem("B\u1ecf v\u1eadt ph\u1ea9m", new OpenBagAction(this)));
			}
			items.addElement(new MenuItem("\u0110\u1ed5i nh\u00e0", new ConfirmMoveAction(this)));
			items.addElement(new MenuItem("S\u1eafp x\u1ebfp \u0111\u1ed3", new HouseMenu(this)));
		}
		items.addElement(new MenuItem("Tho\u00e1t", new ShowAction(this)));
		GameCanvas.listMenu.showList(items, 0);
	}

	// "Kick..": the visitors
	final void showVisitList() {
		Vector items = new Vector();
		for (int i = 0; i < LevelMap.actors.size(); i++) {
			Object o = LevelMap.actors.elementAt(i);
			// Every actor other than the player can be kicked.
			if (o instanceof Actor && ((Actor) o).id != GameMidlet.player.id) {
				items.addElement(new MenuItem(((Actor) o).name, new HouseAction(this, HouseAction.KICK, ((Actor) o).id)));
			}
		}
		GameCanvas.listMenu.showList(items, 0);
	}

	// "Sửa nhà": a cursor to lay tiles and place furniture
	final void edit() {
		selectedIndex = -1;
		labelIndex = -1;
		// The cursor starts on the player's cell.
		cursorCol = GameMidlet.player.x / 24;
		cursorRow = GameMidlet.player.y / 24;
		editMode = true;
		editCommands();
		placedItems = new Vector();
		// The player is off the map while editing; returnToSpawn puts him back.
		LevelMap.removeActor(GameMidlet.player);
		// Prices are asked for once (reply -43, setItemInfos).
		if (tilePrices == null) {
			GameCanvas.showHome();
			RequestSender.getInstance().requestHistory();
		}
	}

	// "Chọn" while editing
	final void showChoices() {
		Vector items = new Vector();
		items.addElement(new MenuItem("L\u00e1t g\u1ea1ch", new HouseAction(this, HouseAction.TILES, 0)));
		items.addElement(new MenuItem("Mua \u0111\u1ed3", new HouseAction(this, HouseAction.SHOP, 0)));
		GameCanvas.listMenu.showList(items, 2);
	}

	// The floor and wall tiles, with their names and prices
	final void showTiles() {
		placingItem = false;
		Vector items = new Vector();
		int n = 0;
		for (int tile = 0; tile < LevelMap.tileSet.frameCount; tile++) {
			if (tileIndex(tile) != -1) {
				String name = "";
				// Prices go by order: the n-th listed tile takes the n-th price. Without a price
				// the label is empty.
				if (tilePrices != null && n < tilePrices.length) {
					name = tilePrices[n].name + "(" + GameCanvas.formatMoney(tilePrices[n].price, tilePrices[n].taelPrice) + ")";
				}
				items.addElement(new TileMenuItem(this, name, new HouseAction(this, HouseAction.SELECT_TILE, tile), tile));
				++n;
			}
		}
		GameCanvas.listMenu.showHorizontal(items, GameCanvas.centerX, GameCanvas.screenHeight - 50, 27, 30);
	}

	// The furniture that can be bought
	final void showShop() {
		placingItem = true;
		Vector furniture = furniture();
		Vector items = new Vector();
		for (int i = 0; i < furniture.size(); i++) {
			Item def = (Item) furniture.elementAt(i);
			items.addElement(new FurnitureMenuItem(this, def.name + " (" + GameCanvas.formatMoney(def.prices[0], def.prices[1]) + ")", new HouseAction(this, HouseAction.SELECT_ITEM, i), def));
		}
		if (items.size() > 0) {
			GameCanvas.listMenu.showHorizontal(items, GameCanvas.centerX, GameCanvas.screenHeight - 50, 27, 35);
		}
	}

	// The items with a footprint
	private static Vector furniture() {
		Vector furniture = new Vector();
		for (int i = 0; i < Player.templates.length; i++) {
			Item def = Player.templates[i];
			// The order follows Player.templates. selectedIndex indexes this list, so place and
			// paint depend on the same order.
			if (Player.find(def.id).footprint.size() > 0) {
				furniture.addElement(def);
			}
		}
		return furniture;
	}

	final void selectTile(int tile, boolean item) {
		selectedIndex = tile;
		// Label 1 for a floor tile, 0 for a wall tile, none for furniture.
		labelIndex = item ? -1 : tileIndex(tile) < wallStart ? 1 : 0;
		centerCommand = okCommand;
		rightCommand = doneCommand;
		leftCommand = null;
	}

	// "Xong": nothing chosen
	public final void hide() {
		selectedIndex = -1;
		labelIndex = -1;
		editCommands();
	}

	// "OK": lays the tile, or places the furniture (to be paid) at the cursor
	final void place() {
		int cell = cursorRow * LevelMap.mapWidth + cursorCol;
		int tile = LevelMap.tileIndexes[cell];
		// Cells holding tile 0 or 10 take neither tiles nor furniture.
		if (tile == 0 || tile == 10) {
			GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u01b0\u1ee3c l\u00e1t g\u1ea1ch \u1edf \u0111\u00e2y ho\u1eb7c \u0111\u1eb7t v\u1eadt ph\u1ea9m \u1edf \u0111\u00e2y.");
			return;
		}
		if (!placingItem) {
			int chosen = tileIndex(selectedIndex);
			int current = tileIndex(tile);
			// A floor tile can only replace floor, and a wall tile only wall.
			if (chosen < wallStart != current < wallStart) {
				GameCanvas.showMessage("Kh\u00f4ng \u0111\u01b0\u1ee3c l\u00e1t \u1edf \u0111\u00e2y.");
				return;
			}
			LevelMap.tileIndexes[cell] = (short) selectedIndex;
			return;
		}
		Item def = (Item) furniture().elementAt(selectedIndex);
		Vector footprint = Player.find(def.id).footprint;
		boolean free = LevelMap.tileTypes[cell] == 39;
		for (int i = 0; free && i < footprint.size(); i++) {
			Move m = (Move) footprint.elementAt(i);
			// Offset (1, 0) at column 3, row 2, width 10 checks cell 24.
			int c = (cursorRow + m.y) * LevelMap.mapWidth + cursorCol + m.x;
			// The cell must be on the map and floor (39).
			free = c >= 0 && c < LevelMap.tileTypes.length && LevelMap.tileTypes[c] == 39;
		}
		if (!free) {
			GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1eb7t v\u1eadt ph\u1ea9m \u1edf \u0111\u00e2y.");
			return;
		}
		// The same piece on the same cell is refused, whether owned or placed in this edit.
		if (at(ownedItems, def.id) || at(placedItems, def.id)) {
			GameCanvas.showMessage("\u0110\u00e3 c\u00f3 v\u1eadt ph\u1ea9m");
			return;
		}
		// The piece shows at once; pay keeps it or takes it off. Pay acts on the last piece
		// placed, so that must be this one.
		GameCanvas.showPurchase(def.prices[0], def.prices[1], new HouseAction(this, HouseAction.PAY, 1), new HouseAction(this, HouseAction.PAY, 2));
		Item item = new Item(1, cursorCol * 24, cursorRow * 24, 0, def.id);
		LevelMap.effects.addElement(item);
		LevelMap.sortByDepth(LevelMap.effects);
		placedItems.addElement(item);
	}

	private boolean at(Vector items, int id) {
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.elementAt(i);
			if (item.id == id && item.x / 24 == cursorCol && item.y / 24 == cursorRow) {
				return true;
			}
		}
		return false;
	}

	// Pays for the piece just placed (1 xu, 2 lượng), or takes it off if the money is short
	final void pay(int currency) {
		GameCanvas.hideDialog();
		Item last = (Item) placedItems.lastElement();
		// Currency 1 checks kind 0 against the xu price prices[0]; currency 2 checks kind 2
		// against prices[1].
		if (GameCanvas.canAfford(currency == 1 ? 0 : 2, Player.getItem(last.id).prices[currency - 1])) {
			// The state keeps the currency so that save sends it.
			last.state = (byte) currency;
		} else {
			placedItems.removeElement(last);
			LevelMap.effects.removeElement(last);
		}
	}

	// "Bỏ" while editing: the pieces placed in this edit, to take off again
	public final void openRemoval() {
		if (placedItems.size() != 0) {
			index = 0;
			setSelected(this, (Item) placedItems.elementAt(0));
			rightCommand = new MenuItem("Ti\u1ebfp", new NextItemAction(this));
			centerCommand = new MenuItem("OK", new RemoveItemAction(this));
			leftCommand = new MenuItem("\u0110\u00f3ng", new HouseAction(this, HouseAction.CLOSE, 0));
		}
	}

	final void closeRemoval() {
		index = -1;
		editCommands();
	}

	// "Sửa xong": asks, then saves (or drops) the edit
	public final void finishEdit() {
		Vector items = new Vector();
		items.addElement(new MenuItem("C\u00f3", new HouseAction(this, HouseAction.SAVE, 0)));
		items.addElement(new MenuItem("Kh\u00f4ng", new ClearItemsAction(this)));
		GameCanvas.showDialog("B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n s\u1eeda nh\u00e0 kh\u00f4ng ?", items);
		// The edit ends before the answer comes.
		editMode = false;
		visitCommands();
	}

	// Sends the tiles and all the furniture; the pieces bought in this edit carry their currency
	final void save(int cost) {
		Vector items = new Vector();
		// Owned pieces come first and go with state 0, then this edit's pieces with their
		// currency. Positions are sent in cells.
		for (int i = 0; i < ownedItems.size() + placedItems.size(); i++) {
			Item item = (Item) (i < ownedItems.size() ? ownedItems.elementAt(i) : placedItems.elementAt(i - ownedItems.size()));
			Item sent = new Item(0, item.x / 24, item.y / 24, 0, item.id);
			sent.state = i < ownedItems.size() ? 0 : item.state;
			items.addElement(sent);
		}
		GameCanvas.showHome();
		// The whole tile array is sent with the furniture.
		RequestSender.getInstance().sendBatchUpdate(LevelMap.tileIndexes, items, cost);
	}

	// "Chọn" while arranging: picks up the piece to put it elsewhere
	final void pickUp() {
		placingItem = true;
		editMode = true;
		// Index must be a valid index into ownedItems.
		movingItem = (Item) ownedItems.elementAt(index);
		movingCol = movingItem.x / 24;
		movingRow = movingItem.y / 24;
		LevelMap.effects.removeElement(movingItem);
		ownedItems.removeElement(movingItem);
		// This lets paint draw the piece at the cursor. If the piece is not found the value is -1
		// and nothing is drawn.
		selectedIndex = furniture().indexOf(Player.getItem(movingItem.id));
		index = -1;
		centerCommand = new MenuItem("OK", new HouseAction(this, HouseAction.PUT, 0));
		rightCommand = null;
		leftCommand = null;
	}

	// "OK": puts the piece down at the cursor
	final void putDown() {
		// The old and new cells are sent before the piece moves locally.
		RequestSender.getInstance().sendMoveItem(movingItem.id, movingCol, movingRow, cursorCol, cursorRow);
		movingItem.x = cursorCol * 24;
		movingItem.y = cursorRow * 24;
		ownedItems.addElement(movingItem);
		LevelMap.effects.addElement(movingItem);
		LevelMap.sortByDepth(LevelMap.effects);
		placingItem = false;
		editMode = false;
		new HouseMenu(this).run();
	}

	// The friends whose house is in this part of the area; their houses are asked for first
	final void showVisitors() {
		if (FriendListScreen.allFriends == null) {
			GameCanvas.showHome();
			Game.getInstance().requestAllFriends();
			// The list is shown once the friends' reply arrives.
			FriendListScreen.pendingAction = 2;
			return;
		}
		Vector friends = new Vector();
		for (int i = 0; i < FriendListScreen.allFriends.size(); i++) {
			Actor friend = (Actor) FriendListScreen.allFriends.elementAt(i);
			if (friend.prevState == area) {
				friends.addElement(friend);
			}
		}
		if (friends.size() == 0) {
			GameCanvas.showMessage("B\u1ea1n kh\u00f4ng c\u00f3 b\u1ea1n trong khu n\u00e0y.");
			return;
		}
		FriendListScreen.visibleFriends = friends;
		FriendListScreen list = FriendListScreen.getInstance();
		list.onEnter();
		list.centerCommand = new MenuItem("Ch\u1ecdn", new HouseAction(this, HouseAction.VISIT, 0));
	}

	private void returnToSpawn() {
		if (!LevelMap.actors.contains(GameMidlet.player)) {
			LevelMap.addActor(GameMidlet.player);
		}
		GameMidlet.player.x = spawn.x;
		GameMidlet.player.y = spawn.y;
		// The camera is clamped to the same level that applyHomeData loaded.
		MapCamera.clampTo(68 + area);
	}

	public final void handleInput() {
		super.handleInput();
		if (!editMode) {
			GameMidlet.player.handleInput();
			return;
		}
		if (GameCanvas.wasPressed(2)) {
			// 2 moves up, 4 left, 6 right, 8 down. The cursor only goes onto cells inside the map
			// whose tile is not 0.
			if (!isEmpty(cursorCol, cursorRow - 1)) {
				--cursorRow;
			}
		} else if (GameCanvas.wasPressed(4)) {
			if (!isEmpty(cursorCol - 1, cursorRow)) {
				--cursorCol;
			}
		} else if (GameCanvas.wasPressed(6)) {
			if (!isEmpty(cursorCol + 1, cursorRow)) {
				++cursorCol;
			}
		} else if (GameCanvas.wasPressed(8)) {
			if (!isEmpty(cursorCol, cursorRow + 1)) {
				++cursorRow;
			}
		}
		// The player follows the cursor, centred in its cell.
		GameMidlet.player.x = cursorCol * 24 + 12;
		GameMidlet.player.y = cursorRow * 24 + 12;
	}

	private static boolean isEmpty(int col, int row) {
		return col < 0 || row < 0 || col >= LevelMap.mapWidth || row >= LevelMap.mapHeight || LevelMap.tileIndexes[row * LevelMap.mapWidth + col] == 0;
	}

	public final void update() {
		GameCanvas.map.update();
	}

	public final void paint(Graphics g) {
		GameCanvas.map.drawMap(g);
		GameCanvas.map.drawAll(g);
		if (editMode) {
			g.setColor(0x2FF807);
			g.drawRect(cursorCol * 24, cursorRow * 24, 24, 24);
			if (selectedIndex != -1) {
				if (placingItem) {
					Item def = (Item) furniture().elementAt(selectedIndex);
					// The piece stands on the bottom edge of the cursor cell.
					def.draw(g, cursorCol * 24, cursorRow * 24 + 24, Graphics.BOTTOM | Graphics.LEFT);
				} else {
					LevelMap.tileSet.drawFrame(selectedIndex, cursorCol * 24, cursorRow * 24, 0, 0, g);
				}
				if (labelIndex != -1) {
					Fonts.regular.drawString(g, labels[labelIndex], cursorCol * 24 + 12, cursorRow * 24 - 20, 2);
				}
			}
		}
		// The marker is over this edit's pieces while editing, and over owned ones otherwise.
		// blinkTick runs 0 to 5, lifting it 0 to 2 px.
		Vector items = editMode ? placedItems : ownedItems;
		if (index != -1 && index < items.size()) {
			if (blinkTick >= 6) {
				blinkTick = 0;
			}
			Item item = (Item) items.elementAt(index);
			g.drawImage(SocialScreen.arfImage, item.x + 12, item.y - blinkTick / 2, Graphics.HCENTER | Graphics.VCENTER);
			++blinkTick;
		}
		GameCanvas.resetClip(g);
		super.paint(g);
	}

	// ---- the house actions' access ----

	static Vector getPlacedItems(HouseController house) {
		return house.placedItems;
	}

	static Vector getOwnedItems(HouseController house) {
		return house.ownedItems;
	}

	static int getIndex(HouseController house) {
		return house.index;
	}

	static void setIndex(HouseController house, int index) {
		house.index = index;
	}

	// Puts the cursor (and the player) on the piece
	static void setSelected(HouseController house, Item item) {
		house.cursorCol = item.x / 24;
		house.cursorRow = item.y / 24;
		GameMidlet.player.x = house.cursorCol * 24 + 12;
		GameMidlet.player.y = house.cursorRow * 24 + 12;
		MapCamera.resetView(GameMidlet.player.x - GameCanvas.centerX, GameMidlet.player.y - GameCanvas.centerY);
	}

	// The edit was dropped: the player walks in from the door again
	static void onItemsCleared(HouseController house) {
		GameCanvas.hideDialog();
		house.returnToSpawn();
	}

	// Back from choosing a piece to the plain visit
	static void open(HouseController house) {
		house.visitCommands();
		house.index = -1;
		house.editMode = false;
		house.returnToSpawn();
	}
}
