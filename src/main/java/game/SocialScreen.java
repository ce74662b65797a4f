/*
 * Runs the shared social map screen. enterArea loads the area the server assigns. Server callbacks
 * such as movePlayer, addPlayer, removePlayer, applyStatus and useItem keep the other actors in
 * step. The local player's menu choices become requests sent through EventBus and RequestSender.
 * Most state is static, including the selected player, the pending room and action, the menu
 * scroll positions and the effects list, so static callbacks and instance methods work on the same
 * fields, and clears() wipes them. Each frame, update picks the soft-key commands and steps the
 * effects, then paint draws the map, effects and actors. onSwapResult and onItemUse hand
 * interaction results to playInteraction, which links the two actors and sets their modes.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One object, reached through getInstance, that also acts as the ChatTarget for server replies;
 * many handlers are static because they only touch the shared static fields.
 */
public final class SocialScreen extends GameScreen implements ChatTarget {

	/**
	 * Created lazily by getInstance and set back to null by clears.
	 */
	private static SocialScreen instance;
	/**
	 * Set together with subId by enterArea from the server's values once the area is accepted.
	 */
	public static byte areaId;
	public static byte subId;
	public static Image arfImage;
	public static Image iflImage;
	public static Image icon2Image;
	public MenuItem menuButton = new MenuItem("Menu",
			new MenuAction(this));
	/**
	 * Fallback center command; update puts it back whenever the center command ends up null.
	 */
	public MenuItem defaultButton;
	public MenuItem eventButton = GameCanvas.listMenu.createItem("Sự kiện",
			new EventAction(this), 15);
	public MenuItem exitButton;
	/**
	 * Center command offered only while the selected player's id is above 2000000000.
	 */
	private MenuItem tradeButton;
	/**
	 * -1 means no room request is outstanding; requestRoom ignores new requests until returnToMain
	 * resets it.
	 */
	public static byte pendingRoom;
	/**
	 * Target of the friend, gift, fight, kiss and info actions; cleared on every area change and
	 * when that player is removed.
	 */
	public static Actor selectedPlayer;
	/**
	 * Holds 0 to 3 from setPendingAction; runPendingAction ignores any other value, including -1.
	 */
	private static byte pendingAction;
	/**
	 * Wheel scroll positions passed to showWheel so each wheel reopens where it was left.
	 */
	public static int menuScroll;
	public static int itemMenuScroll;
	public static int slotMenuScroll;
	public static int friendMenuScroll;
	public static Image barImage;
	/**
	 * Effect objects stepped in update and drawn in camera space by paintOverlay; enterArea
	 * empties it and removePlayer drops the removed player's entry.
	 */
	public static Vector effects;
	/**
	 * Tenths of a second (currentTimeMillis / 100); starting at 0 lets the first kiss pass the
	 * cooldown.
	 */
	private static long lastKissTime;
	/**
	 * Id of the player whose home invite was answered with status 1.
	 */
	public static int targetPlayerId;
	static byte[] cellSizes;

	static {
		Static.regClass(77);
		cinitclone();
	}

	/**
	 * Keeps the static starting values in a callable method, so they can be set again after
	 * clears.
	 */
	public static void cinitclone() {
		pendingRoom = -1;
		pendingAction = -1;
		menuScroll = 0;
		effects = new Vector();
		lastKissTime = 0;
		// The three images are read between load and release of the same pack, the same order the
		// constructor uses for barImage.
		ResourceLoader.load("/effect.av");
		arfImage = ResourceLoader.loadImage("arF");
		iflImage = ResourceLoader.loadImage("ifl");
		icon2Image = ResourceLoader.loadImage("icon2");
		ResourceLoader.release();
		cellSizes = new byte[] { 10, 4, 3, 5 };
		targetPlayerId = -1;
	}

	public final void onEnter() {
		super.onEnter();
	}

	public static final SocialScreen getInstance() {
		if (instance == null) {
			instance = new SocialScreen();
		}
		return instance;
	}

	public SocialScreen() {
		defaultButton = new MenuItem("", new SelectAction(this));
		// The center soft key starts as defaultButton; update swaps it for tradeButton or back as
		// the selection changes.
		centerCommand = defaultButton;
		exitButton = new MenuItem("Thoát", new AreaExitAction(this));
		tradeButton = new MenuItem("Giao dịch", new TradeAction(this));
		ResourceLoader.load("/effect.av");
		barImage = ResourceLoader.loadImage("bar");
		ResourceLoader.release();
	}

	/**
	 * Clears both pending markers before leaving, then goes to the city scene when
	 * GameMidlet.state is 8 and to menu screen 8 otherwise.
	 */
	protected static void returnToMain() {
		GameCanvas.showHome();
		pendingRoom = -1;
		pendingAction = -1;
		if (GameMidlet.state == 8) {
			CityScene.getInstance().onEnter();
		} else {
			MenuScreen.getInstance().showScreen(8);
		}
	}

	protected static void openMessages() {
		Profile.getInstance().pushScreen(GameCanvas.screen);
	}

	/**
	 * Shows a wheel of six entries for selectedPlayer, in the order fight, private message, add
	 * friend, gift, kiss, info; the third createItem argument is a per-entry number.
	 */
	protected final void buildFriendMenu() {
		if (selectedPlayer == null) {
			return;
		}
		Vector menuItems = new Vector();
		MenuItem addFriend = GameCanvas.listMenu.createItem("Kết bạn",
				new FriendAction(this), 11);
		MenuItem giveGift = GameCanvas.listMenu.createItem("Tặng quà",
				new GiftAction(this), 12);
		MenuItem fight = GameCanvas.listMenu.createItem("Đánh", new FightAction(this),
				13);
		MenuItem kiss = GameCanvas.listMenu.createItem("Hôn", new KissAction(this), 21);
		MenuItem inspect = GameCanvas.listMenu.createItem("Xem thông tin",
				new InfoAction(this), 19);
		MenuItem chat = GameCanvas.listMenu.createItem("Nhắn tin riêng",
				new MessageAction(this), 2);
		GameCanvas.listMenu.createItem("Mời đến nhà",
				new InviteHomeAction(this), 22);
		menuItems.addElement(fight);
		menuItems.addElement(chat);
		menuItems.addElement(addFriend);
		menuItems.addElement(giveGift);
		menuItems.addElement(kiss);
		menuItems.addElement(inspect);
		GameCanvas.listMenu.showWheel(menuItems, friendMenuScroll,
				new ListCloseAction(this));
	}

	protected static void inviteSelected() {
		if (selectedPlayer != null) {
			EventBus.getInstance().sendInvite(0, selectedPlayer.id);
		}
	}

	/**
	 * The dialog is hidden in every case. If the inviter is not on the map, nothing more happens.
	 * Status 0 asks the user through a confirm, status 1 records the inviter and opens menu screen
	 * 11, and any other status does nothing further.
	 */
	public final void onInviteResponse(byte status, int playerId) {
		GameCanvas.hideDialog();
		Piece p = LevelMap.findPlayer(playerId);
		if (p == null) {
			return;
		}
		if (status == 0) {
			GameCanvas.showConfirm(
					new StringBuffer().append("Bạn được ").append(p.name)
							.append(" mời về nhà. Bạn có muốn đi không ?")
							.toString(), new AcceptInviteAction(this, playerId));
		} else if (status == 1) {
			targetPlayerId = playerId;
			MenuScreen.getInstance().showScreen(11);
			GameCanvas.showHome();
		}
	}

	protected final void openChat() {
		if (selectedPlayer == null) {
			return;
		}
		Profile.getInstance().addEntry(selectedPlayer.id, selectedPlayer.name);
		Profile.getInstance().pushScreen(this);
	}

	/**
	 * Loads category 8 of the shop for selectedPlayer and wraps each item with its list index. The
	 * one-tab panel is opened first, and the two buy entries are added to the active tab
	 * afterwards, so they come after the items.
	 */
	protected final void buildGiftMenu() {
		if (selectedPlayer == null) {
			return;
		}
		ShopScreen.getInstance().loadItems(8, selectedPlayer);
		Vector itemMenus = new Vector();
		for (int i = 0; i < ShopScreen.getInstance().items.size(); i++) {
			Item item = (Item) ShopScreen.getInstance().items.elementAt(i);
			itemMenus.addElement(new GiftItemEntry(this, "Tặng quà",
					new GiftItemAction(this, item), item, i));
		}
		ChatPanel2.getInstance().clear();
		ChatPanel2.getInstance().open(
				new String[] { "Đồ" }, new Vector[] { itemMenus }, null);
		BuyMenuEntry buyPanel = new BuyMenuEntry(this, "Mua", new BuyGiftAction(this));
		BuyCoinEntry buyCoin = new BuyCoinEntry(this, "Mua",
				new BuyCoinAction(this));
		ChatPanel2.getInstance().tabs[ChatPanel2.activeTab].addElement(buyPanel);
		ChatPanel2.getInstance().tabs[ChatPanel2.activeTab].addElement(buyCoin);
		ChatPanel2.getInstance().show();
	}

	protected final void buildActionMenu() {
		// The action wheel only opens while the local player's mode is 0.
		if (GameMidlet.player.mode != 0) {
			return;
		}
		Vector menuItems = new Vector();
		MenuItem actions = GameCanvas.listMenu.createItem("Hành động",
				new ActionMenuAction(this), 1);
		MenuItem emotes = GameCanvas.listMenu.createItem("Cảm xúc",
				new EmotionAction(this), 0);
		MenuItem trade = GameCanvas.listMenu.createItem("Giao dịch",
				new TradeMenuAction(this), 20);
		MenuItem profile = GameCanvas.listMenu.createItem("Bản thân",
				new ShowProfileAction(this), 17);
		MenuItem relations = GameCanvas.listMenu.createItem("Bạn bè",
				new FriendListAction(this), 18);
		menuItems.addElement(relations);
		menuItems.addElement(eventButton);
		menuItems.addElement(actions);
		menuItems.addElement(emotes);
		menuItems.addElement(trade);
		menuItems.addElement(profile);
		GameCanvas.listMenu.showWheel(menuItems, menuScroll, new MenuCloseAction(this));
	}

	/**
	 * A plain list starting at index 0 rather than a wheel, so no scroll position is kept.
	 */
	protected final void buildSettingsMenu() {
		Vector menuItems = new Vector();
		menuItems.addElement(new MenuItem("Cài đặt", new ConnectAction(this)));
		menuItems.addElement(new MenuItem("Tặng game cho..",
				new GiveGameAction(this)));
		menuItems.addElement(new MenuItem("Game khác", new OtherGameAction(this)));
		menuItems.addElement(exitButton);
		GameCanvas.listMenu.showList(menuItems, 0);
	}

	/**
	 * Applies the state locally first, then sends the same value so other clients can apply it
	 * through applyStatus.
	 */
	public static void changeState(byte state) {
		GameMidlet.player.setState(state);
		RequestSender.getInstance().sendModeAction(state);
	}

	/**
	 * Example: pose 3 is set locally with savedPose copied and poseTimer reset, then sent as 103,
	 * which applyStatus on other clients decodes back to pose 3.
	 */
	public static void changePose(int pose) {
		GameMidlet.player.setPose(pose);
		GameMidlet.player.savedPose = GameMidlet.player.pose;
		GameMidlet.player.poseTimer = 0;
		// Poses are sent offset by 100 to tell them apart from states
		RequestSender.getInstance().sendModeAction(pose + 100);
	}

	/**
	 * The local id is skipped because changeState and changePose have already applied it. Because
	 * status is a byte, values 100 to 127 decode to poses 0 to 27, and anything lower is a state.
	 */
	public static void applyStatus(int playerId, byte status) {
		if (playerId == GameMidlet.player.id) {
			return;
		}
		Actor p = LevelMap.findPlayer(playerId);
		if (p == null) {
			return;
		}
		if (status >= 100) {
			p.setPose(status - 100);
			p.savedPose = p.pose;
			p.poseTimer = 0;
			return;
		}
		p.setState(status);
	}

	/**
	 * Builds four entries from animalActions[0..3], each tagged with number i + 7, so 7 to 10.
	 */
	protected final void buildItemMenu() {
		Vector menuItems = new Vector();
		int i = 0;
		while (i < 4) {
			MenuItem statItem = GameCanvas.listMenu.createItem(
					GameStrings.animalActions[i], new StatAction(this, i), i + 7);
			menuItems.addElement(statItem);
			i++;
		}
		GameCanvas.listMenu.showWheel(menuItems, itemMenuScroll,
				new StatMenuCloseAction(this));
	}

	/**
	 * Nine slot entries with indices 0 to 8, each given its own index.
	 */
	protected final void buildSlotMenu() {
		Vector menuItems = new Vector();
		for (int i = 0; i < 9; i++) {
			menuItems.addElement(new SlotEntry(this, "", new SlotAction(this, i), i));
		}
		GameCanvas.listMenu.showWheel(menuItems, slotMenuScroll,
				new SlotMenuCloseAction(this));
	}

	/**
	 * Order matters here. A selected player first sets the center command (trade or null) and the
	 * right command. If there is then no LevelMap.target, both commands are cleared. A null center
	 * finally falls back to defaultButton. Example: a selected id of 2000000005 with a target
	 * gives the trade button, and without a target gives defaultButton.
	 */
	public final void update() {
		if (LevelMap.currentLevel != -1) {
			GameCanvas.map.update();
		}
		if (selectedPlayer != null) {
			// Only players with ids above 2000000000 offer the trade button
			if (selectedPlayer.id > 2000000000) {
				centerCommand = tradeButton;
			} else {
				centerCommand = null;
			}
			rightCommand = LevelMap.menu;
		}
		if (LevelMap.target == null && rightCommand == LevelMap.menu) {
			rightCommand = null;
			centerCommand = null;
		}
		if (centerCommand == null) {
			centerCommand = defaultButton;
		}
		// Effects are stepped in list order; nothing is removed from the list here.
		if (effects.size() > 0) {
			for (int i = 0; i < effects.size(); i++) {
				Effect e = (Effect) effects.elementAt(i);
				e.update();
			}
		} else {
			return;
		}
	}

	public final void handleInput() {
		super.handleInput();
		GameMidlet.player.handleInput();
	}

	/**
	 * The overlay goes first so the base class's paint lands on top of the map.
	 */
	public final void paint(Graphics g) {
		paintOverlay(g);
		super.paint(g);
	}

	public final void paintOverlay(Graphics g) {
		// Resets any translation left by earlier drawing so the map is drawn from the screen
		// origin.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		GameCanvas.map.drawMap(g);
		if (effects.size() > 0) {
			// Effects use world coordinates, so the origin is reset and then moved by the camera
			// view.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.translate(-MapCamera.viewX, -MapCamera.viewY);
			for (int i = 0; i < effects.size(); i++) {
				Effect e = (Effect) effects.elementAt(i);
				e.paint(g);
			}
		}
		// On level 10, the game names are drawn 48 pixels apart starting at x 227 (179 + 0 * 48 +
		// 48), then 275, and so on, at y 57.
		if (LevelMap.currentLevel == 10) {
			for (int i = 0; i < GameStrings.gameNames.length; i++) {
				Fonts.normal.drawString(g, GameStrings.gameNames[i],
						179 + i * 48 + 48, 57, 2);
			}
		}
		// Actors are drawn after effects and labels, so they appear over them; the clip is then
		// restored.
		GameCanvas.map.drawAll(g);
		GameCanvas.resetClip(g);
	}

	/**
	 * A subIndex of -1 means the area is full: only a notice is shown and no state changes.
	 * Re-entering the same level keeps the map, settles the old actors, and rebuilds the list with
	 * just the local player. A different level loads level id + 1. Each server actor except the
	 * local one is then added with its start position and facing recorded.
	 */
	public final void enterArea(byte id, byte subIndex, Vector actors) {
		if (subIndex == -1) {
			GameCanvas.showAction("Khu vực đã đầy.", new AreaFullAction(this));
			return;
		}
		GameCanvas.clearReleased();
		areaId = id;
		subId = subIndex;
		effects.removeAllElements();
		selectedPlayer = null;
		LevelMap.target = null;
		if (LevelMap.currentLevel == id) {
			for (int i = 0; i < LevelMap.actors.size(); i++) {
				Sprite s = (Sprite) LevelMap.actors.elementAt(i);
				if (s instanceof Actor) {
					((Actor) s).settleOnTile();
				}
			}
			LevelMap.actors.removeAllElements();
			LevelMap.addActor(GameMidlet.player);
		} else {
			GameCanvas.map.loadLevel(id + 1);
		}
		// Base entry runs only when coming from another screen, not when switching areas while
		// already shown.
		if (GameCanvas.screen != this) {
			super.onEnter();
		}
		for (int i = 0; i < actors.size(); i++) {
			Actor a = (Actor) actors.elementAt(i);
			a.startX = a.x;
			a.startY = a.y;
			a.savedFacing = a.initialDir;
			a.sortItems();
			if (a.id != GameMidlet.player.id) {
				updateGender(a);
				LevelMap.addActor(a);
			}
		}
		// Without a bus passing, the current position is sent through reloadArea. Otherwise the
		// player is placed 33 pixels above the bus anchor.
		if (!BusPassing.active) {
			GameMidlet.player.y++;
			reloadArea();
		} else {
			moveTo(BusPassing.anchor.x, BusPassing.anchor.y - 33,
					GameMidlet.player.initialDir);
		}
		// Resends the current pose so actors in the new area see it.
		changePose(GameMidlet.player.pose);
		if (LevelMap.currentLevel == 10) {
			MapCamera.snapView();
		}
		leftCommand = menuButton;
		selectedPlayer = null;
		// Level 25 loads the farm sprites and leaves any dialog up; every other level hides it.
		if (LevelMap.currentLevel == 25) {
			FarmScreen2.getInstance();
			FarmScreen2.loadSprites();
		} else {
			GameCanvas.hideDialog();
		}
	}

	/**
	 * The value is stored after menu screen 3 is shown; the byte cast wraps values outside
	 * -128..127.
	 */
	public final void setPendingAction(int action) {
		GameCanvas.showHome();
		reloadArea();
		MenuScreen.getInstance().showScreen(3);
		pendingAction = (byte) action;
	}

	public static final void requestRefresh() {
		EventBus.getInstance().joinMap(10, -1);
	}

	/**
	 * Maps the stored action to a menu screen: 0 to 3, 1 to 7, 2 to 5, 3 to 1.
	 */
	public final void runPendingAction() {
		switch (pendingAction) {
		case 0:
			MenuScreen.getInstance().openScreen(3);
			break;
		case 1:
			MenuScreen.getInstance().openScreen(7);
			break;
		case 2:
			MenuScreen.getInstance().openScreen(5);
			break;
		case 3:
			MenuScreen.getInstance().openScreen(1);
			break;
		}
	}

	/**
	 * Only one room request at a time; the current position is sent before the menu opens.
	 */
	public final void requestRoom(byte action) {
		if (pendingRoom != -1) {
			return;
		}
		reloadArea();
		GameCanvas.showHome();
		pendingRoom = action;
		MenuScreen.getInstance().showScreen(8);
	}

	/**
	 * Does nothing, not even updating startX/startY, unless GameMidlet.state is 9 or 11.
	 */
	public static void moveTo(int x, int y, int facing) {
		if (GameMidlet.state != 9 && GameMidlet.state != 11) {
			return;
		}
		GameMidlet.player.startX = x;
		GameMidlet.player.startY = y;
		EventBus.getInstance().sendMove(x, y, facing);
	}

	public final void reloadArea() {
		moveTo(GameMidlet.player.x, GameMidlet.player.y,
				GameMidlet.player.initialDir);
	}

	/**
	 * Updates for the local player are ignored. A frozen actor, as left by addPlayer, jumps
	 * straight to the first reported position and is unfrozen. Mode -3, set by interaction 0, is
	 * reset to 0. The step is then queued with its speed.
	 */
	public static void movePlayer(int characterId, int x, int y, int speed) {
		Actor a = LevelMap.findPlayer(characterId);
		if (characterId == GameMidlet.player.id) {
			return;
		}
		if (a != null) {
			if (a.frozen) {
				a.frozen = false;
				a.setPosition(x, y);
			}
			if (a.mode == -3) {
				a.mode = 0;
			}
			a.idleTimer = -1;
			a.moveQueue.addElement(new Move(x, y, speed));
		}
	}

	/**
	 * Any actor already listed with the same id is removed first, so repeated adds never duplicate
	 * it. Freezing makes the first movePlayer snap it into place.
	 */
	public final void addPlayer(Actor actor) {
		updateGender(actor);
		actor.sortItems();
		actor.frozen = true;
		Actor existingActor = LevelMap.findPlayer(actor.id);
		if (existingActor != null) {
			LevelMap.actors.removeElement(existingActor);
		}
		LevelMap.addActor(actor);
	}

	/**
	 * Copies tier from the recipe that Player.findRecipe returns for code 50; tier stays unchanged
	 * when none is found. kissPlayer compares these tiers.
	 */
	public static void updateGender(Actor a) {
		Recipe recipe = Player.findRecipe(a.items, 50);
		if (recipe != null) {
			a.tier = recipe.tier;
		}
	}

	/**
	 * The actor is settled and marked autoRemove rather than taken out of the list here. The
	 * selection is cleared even when the actor is not on the map.
	 */
	public static void removePlayer(int characterId) {
		Actor a = LevelMap.findPlayer(characterId);
		if (a != null) {
			a.settleOnTile();
			a.autoRemove = true;
			Effect se;
			if ((se = Effect.findById(characterId)) != null) {
				effects.removeElement(se);
			}
		}
		if (selectedPlayer != null && selectedPlayer.id == characterId) {
			selectedPlayer = null;
			LevelMap.target = null;
		}
	}

	/**
	 * AiController sees the key before the base screen handles it.
	 */
	public final void onKey(int keyCode) {
		AiController.getInstance().open(keyCode, this);
		super.onKey(keyCode);
	}

	/**
	 * Blank text is dropped. Text containing "dmw" anywhere goes privately to the selected player,
	 * or is dropped when there is none. Everything not returned early is sent publicly through
	 * EventBus.
	 */
	public final void sendChat(String text) {
		if (text.trim().equals("")) {
			return;
		}
		if (text.indexOf("dmw") != -1) {
			if (selectedPlayer != null) {
				MenuScreen.getInstance().sendChat(selectedPlayer.id, text);
			}
			return;
		}
		// These commands also carry the selected player's recent chat lines
		if (text.indexOf("ptw") == 0 || text.indexOf("gjm") == 0) {
			if (selectedPlayer != null) {
				String textProcessed = text;
				if (selectedPlayer.bubble != null
						&& selectedPlayer.bubble.lines != null) {
					textProcessed += " (";
					for (int i = 0; i < selectedPlayer.bubble.lines.length; i++) {
						textProcessed += " " + selectedPlayer.bubble.lines[i];
					}
					textProcessed += ").";
					System.out.println("KICK : " + selectedPlayer.name + "  "
							+ textProcessed);
					MenuScreen.getInstance().sendChat(selectedPlayer.id,
							textProcessed);
					return;
				}
			}
		}
		EventBus.getInstance().sendChat(text);
	}

	/**
	 * Ignored on level 24 and for actors not on the map. A new bubble is created or the line is
	 * appended to the existing one. Only ids below 2000000000 are logged to Profile, so an id of
	 * exactly 2000000000 is neither logged nor given the trade button.
	 */
	public static void showChatBubble(int actorId, String text) {
		if (LevelMap.currentLevel == 24) {
			return;
		}
		Piece p = LevelMap.findPlayer(actorId);
		if (p == null) {
			return;
		}
		if (p.bubble == null) {
			p.bubble = new Effect(100, text);
		} else {
			p.bubble.addLine(100, text);
		}
		if (actorId < 2000000000) {
			Profile.getInstance().addMessage(
					new StringBuffer().append(p.name).append(": ").append(
							text).toString());
		}
	}

	/**
	 * Needs a selected player in mode 0 with a tier different from the local player's. Request
	 * code 101 matches the playInteraction case that sets mode 11.
	 */
	protected static void kissPlayer() {
		if (selectedPlayer == null || selectedPlayer.mode != 0) {
			return;
		}
		if (GameMidlet.player.tier == selectedPlayer.tier) {
			GameCanvas.showMessage("Bạn không được hôn người cùng giới tính.");
			return;
		}
		// Time is kept in tenths of a second; a kiss needs 5 seconds of pause
		if (System.currentTimeMillis() / 100 - lastKissTime < 50) {
			GameCanvas.showMessage("Không được hôn nhiều quá.");
			return;
		}
		lastKissTime = System.currentTimeMillis() / 100;
		EventBus.getInstance().sendRequest(selectedPlayer.id, 101);
	}

	/**
	 * Refused when hunger is below 10 or aggression is 80 or more. Code 100 matches the
	 * playInteraction case that sets mode -2.
	 */
	protected static void attackPlayer() {
		if (selectedPlayer == null) {
			return;
		}
		if (GameMidlet.stats.hunger < 10) {
			GameCanvas.showMessage("Bạn đang đói bụng. Hãy đi kiếm gì ăn đi.");
			return;
		}
		if (GameMidlet.stats.aggression >= 80) {
			GameCanvas.showMessage("Đừng hung dữ quá.");
			return;
		}
		EventBus.getInstance().sendRequest(selectedPlayer.id, 100);
	}

	/**
	 * When both prices are positive, the user chooses a currency. Otherwise there is one "Có"
	 * option per positive price, and with neither positive only the no option remains.
	 */
	public final void showBuyDialog(int itemId) {
		if (selectedPlayer == null) {
			return;
		}
		Recipe recipe = Player.getRecipe(itemId);
		BuyWithCoinAction coinAction = new BuyWithCoinAction(this, recipe);
		BuyItemAction itemAction = new BuyItemAction(this, recipe);
		Vector options = new Vector();
		String prompt;
		if (recipe.prices[0] > 0 && recipe.prices[1] > 0) {
			options.addElement(new MenuItem("xu", coinAction));
			options.addElement(new MenuItem("lượng", itemAction));
			prompt = "Bạn muốn mua vật này bằng gì?";
		} else {
			prompt = "Bạn có muốn mua không?";
			if (recipe.prices[0] > 0) {
				options.addElement(new MenuItem("Có", coinAction));
			}
			if (recipe.prices[1] > 0) {
				options.addElement(new MenuItem("Có", itemAction));
			}
		}
		options.addElement(GameCanvas.noItem);
		GameCanvas.showDialog(prompt, options);
	}

	/**
	 * Only checks that money is positive, then sends the item id through the same sendRequest used
	 * for the kiss and attack codes.
	 */
	protected static void buyItem(int itemId) {
		if (selectedPlayer == null) {
			return;
		}
		if (GameMidlet.player.getMoney() <= 0) {
			GameCanvas.showMessage("Bạn không đủ tiền");
			return;
		}
		EventBus.getInstance().sendRequest(selectedPlayer.id, itemId);
	}

	/**
	 * animType -1 carries a failure message; any other value is played as interaction type 1.
	 */
	public final void onSwapResult(int characterId, int targetId, int animType,
			String message) {
		if (animType == -1) {
			GameCanvas.showMessage(message);
		} else {
			playInteraction(1, characterId, targetId, animType);
		}
	}

	/**
	 * For the local player, itemType 1 stores itemId as the new money and type 2 as values[2], the
	 * second balance that buildInfoButton shows. Success is then played as type 0 with actionId as
	 * the item id.
	 */
	public final void onItemUse(int characterId, int targetId, int actionId,
			String message, int itemId, int itemType) {
		if (actionId == -1) {
			GameCanvas.showMessage(message);
		} else {
			if (characterId == GameMidlet.player.id) {
				if (itemType == 1) {
					GameMidlet.player.setMoney(itemId);
				} else if (itemType == 2) {
					GameMidlet.player.values[2] = itemId;
				}
			}
			playInteraction(0, characterId, targetId, actionId);
		}
	}

	/**
	 * Both actors must be on the map. Each records the other through targetId and linkId. A local
	 * source walks to 15 pixels beside the target on its own side: player x 100 and target x 150
	 * give 135. A local target stays put, and only its facing is sent.
	 */
	private void playInteraction(int type, int characterId, int targetId,
			int action) {
		Actor sourceActor = LevelMap.findPlayer(characterId);
		Actor targetActor = LevelMap.findPlayer(targetId);
		if (sourceActor == null || targetActor == null) {
			return;
		}
		sourceActor.targetId = targetActor.id;
		sourceActor.linkId = sourceActor.id;
		targetActor.linkId = sourceActor.id;
		targetActor.targetId = targetActor.id;
		if (characterId == GameMidlet.player.id) {
			GameMidlet.player.startY = targetActor.y;
			int newX;
			if (GameMidlet.player.x < targetActor.x) {
				newX = targetActor.x - 15;
			} else {
				newX = targetActor.x + 15;
			}
			GameMidlet.player.startX = newX;
			moveTo(newX, targetActor.y, GameMidlet.player.initialDir);
		}
		if (targetId == GameMidlet.player.id) {
			moveTo(
					GameMidlet.player.x,
					GameMidlet.player.y,
					sourceActor.initialDir == 0 ? ((int) Piece.defaultDir) : 0);
		}
		// Type 1 plays an interaction animation, otherwise an item is handed over
		if (type == 1) {
			switch (action) {
			case 0:
				sourceActor.mode = -3;
				targetActor.mode = -3;
				targetActor.idleTimer = -1;
				break;
			case 100:
				sourceActor.mode = -2;
				targetActor.mode = -2;
				targetActor.idleTimer = -1;
				if (targetActor.id == GameMidlet.player.id
						|| sourceActor.id == GameMidlet.player.id) {
					// Stored in whole seconds, and only when the local player takes part.
					Actor.lastTime = (int) (System.currentTimeMillis() / 1000);
				}
				break;
			case 101:
				sourceActor.mode = 11;
				targetActor.mode = 11;
				targetActor.idleTimer = -1;
				break;
			case 102:
				sourceActor.mode = -6;
				targetActor.mode = -6;
				targetActor.idleTimer = -1;
				break;
			default:
				break;
			}
		} else {
			sourceActor.mode = 9;
			targetActor.mode = 8;
			targetActor.idleTimer = -1;
			targetActor.pendingId = action;
		}
		// Both pose timers restart so the new modes play from their first frame.
		targetActor.poseTimer = 0;
		targetActor.savedPose = targetActor.pose;
		sourceActor.savedPose = sourceActor.pose;
		sourceActor.poseTimer = 0;
	}

	/**
	 * If the actor already wears something in the same slot type, its id is overwritten; otherwise
	 * a new item is added and the list re-sorted.
	 */
	public static void takePendingItem(Actor a) {
		Recipe recipe = Player.getRecipe(a.pendingId);
		Item2 equipped = Player.findEquipment(recipe.slotType, a.items);
		if (equipped == null) {
			a.addItem(new Item2((short) a.pendingId));
			a.sortItems();
		} else {
			equipped.id = (short) a.pendingId;
		}
	}

	/**
	 * With the friend list not yet loaded, it is requested and the target and
	 * FriendListScreen.pendingAction 1 are stored; no invite is sent in that call. With the list
	 * loaded, an existing friend gets a notice instead of a second invite.
	 */
	public static void requestFriend(Actor p) {
		if (p == null) {
			return;
		}
		if (FriendListScreen.allFriends == null) {
			Game.getInstance().requestAllFriends();
			selectedPlayer = p;
			FriendListScreen.pendingAction = 1;
			GameCanvas.showHome();
		} else {
			if (FriendListScreen.findFriendById(p.id) != null) {
				GameCanvas.showMessage("Người này đã là bạn của bạn.");
				return;
			}
			EventBus.getInstance().sendFriendInvite(p.id);
			GameCanvas
					.showMessage(new StringBuffer()
							.append("Đã gửi lời mời kết bạn. Xin chờ ").append(
									p.name).append("  ").append("Đồng ý")
							.toString());
		}
	}

	/**
	 * Adds an accept/decline tab to Profile; the badge only grows when Profile is not the current
	 * screen.
	 */
	public final void showFriendRequest(Actor actor) {
		ChatPanel panel = new ChatPanel("Kết bạn", -2, new MenuItem("Đồng ý",
				new AcceptFriendAction(this, actor)), new MenuItem("Từ chối",
				new DeclineFriendAction(this, actor)), false);
		panel.addLine(new StringBuffer().append(actor.name).append(
				" muốn kết bạn với bạn, bạn có đồng ý không?").toString());
		Profile.getInstance().addTab(panel);
		if (GameCanvas.screen != Profile.getInstance()) {
			badgeCount++;
		}
	}

	/**
	 * The friend is added only when the list is loaded, preferring the actor object already on the
	 * map over the one passed in.
	 */
	public static void onFriendReply(Actor actor, boolean accepted) {
		if (accepted) {
			if (FriendListScreen.allFriends != null) {
				Actor friend = LevelMap.findPlayer(actor.id);
				if (friend == null) {
					friend = actor;
				}
				FriendListScreen.getInstance().addFriend(friend);
			}
			GameCanvas.showMessage(new StringBuffer().append(actor.name)
					.append(" đã chấp nhận lời mời kết bạn.").toString());
		} else {
			GameCanvas
					.showMessage(new StringBuffer().append(actor.name).append(
							" không chấp nhận yêu cầu kết bạn của bạn.")
							.toString());
		}
	}

	/**
	 * The cancelable wait is closed by onInfoReceived, which hides the dialog for other players'
	 * replies.
	 */
	protected static void requestInfo() {
		if (selectedPlayer == null) {
			return;
		}
		GameCanvas.showCancelable("Đang lấy thông tin...");
		EventBus.getInstance().sendInfoRequest(selectedPlayer.id);
	}

	/**
	 * Skips the local player and silently ignores unknown actors or items.
	 */
	public static void removeItem(int characterId, int itemId) {
		if (characterId == GameMidlet.player.id) {
			return;
		}
		Actor a = LevelMap.findPlayer(characterId);
		if (a == null) {
			return;
		}
		Item2 item = Player.findOwnedItem(a.items, itemId);
		if (item == null) {
			return;
		}
		a.items.removeElement(item);
	}

	public final void updateFilter(int[] itemIds) {
		FilterManager.getInstance().setCounts(itemIds);
		FilterManager.getInstance().showZones(this);
	}

	/**
	 * chestItems must be set before showInventory, which reads it for the local player's chest
	 * tab.
	 */
	public final void setItemList(Vector items) {
		GameMidlet.chestItems = items;
		showInventory(GameMidlet.player, GameMidlet.stats);
	}

	/**
	 * Items with slotType -1 toggle the actor's drop. Using the current one removes its shadow and
	 * resets dropId to -1, but only when a shadow is found. Using another one sets it and calls
	 * expirePet. Other items toggle ownership. For the local player, chestItems is cleared so the
	 * chest list is fetched again.
	 */
	public static final void useItem(int characterId, short itemId) {
		Actor a = LevelMap.findPlayer(characterId);
		if (a == null) {
			return;
		}
		Item item = Player.getItem(itemId);
		if (item.slotType == -1) {
			if (a.dropId == itemId) {
				Trap shadow = LevelMap.findShadow(a.id);
				if (shadow != null) {
					LevelMap.actors.removeElement(shadow);
					a.dropId = -1;
				}
			} else {
				a.setDropId(itemId);
				RequestSender.getInstance().expirePet(a.id);
			}
		} else {
			Item2 existingItem = Player.findOwnedItem(a.items, itemId);
			if (existingItem != null) {
				a.items.removeElement(existingItem);
			} else {
				a.replaceItem(new Item2(itemId));
				a.sortItems();
			}
		}
		if (characterId == GameMidlet.player.id) {
			if (GameCanvas.screen == ChatPanel2.getInstance()) {
				ChatPanel2.getInstance().show();
			}
			GameMidlet.chestItems = null;
			GameCanvas.hideDialog();
		}
	}

	/**
	 * A separate Actor is filled so the filtering never changes p.items; the listed Item2 objects
	 * themselves are the same references.
	 */
	public final void showInventory(Actor p, PlayerStats info) {
		Actor shown = new Actor();
		shown.name = p.name;
		shown.setMoney(p.getMoney());
		shown.id = p.id;
		shown.dropId = p.dropId;
		shown.flag2 = p.flag2;
		// Items of kinds 30, 40 and 50 are left out of the list
		for (int i = 0; i < p.items.size(); i++) {
			Item2 si = (Item2) p.items.elementAt(i);
			Item item = Player.getItem(si.id);
			if (item != null) {
				if (item.slotType != 30 && item.slotType != 40 && item.slotType != 50) {
					shown.addItem(si);
				}
			}
		}
		Vector menuItems = new Vector();
		Vector actions = new Vector();
		for (int i = 0; i < shown.items.size(); i++) {
			int slot = i;
			Item2 si = (Item2) shown.items.elementAt(slot);
			Item item = Player.getItem(si.id);
			if (shown.id == GameMidlet.player.id) {
				MenuItem removeAction = null;
				if (!Player.isEquippable(item.slotType)) {
					removeAction = new MenuItem("Bỏ", new ConfirmRemoveAction(
							this, item, si));
				}
				// A null is added for equippable items so actions stays index-aligned with
				// menuItems for setButtons on tab 2.
				actions.addElement(removeAction);
			}
			String moveLabel = "";
			if (shown.id == GameMidlet.player.id && !Player.isEquippable(item.slotType)) {
				moveLabel = "Di chuyển";
			}
			ItemSlot dropSlot = new ItemSlot(this, moveLabel,
					new DropItemAction(this, shown.id, item, si), item, si, slot);
			menuItems.addElement(dropSlot);
		}
		// The drop entry comes after all items and has no matching action, so it lies outside the
		// aligned range.
		if (shown.dropId != -1) {
			Item animalInfo = Player.getItem(shown.dropId);
			GrowthCommand growthCommand = new GrowthCommand(this,
					"Di chuyển", new StoreAnimalConfirmAction(this, shown), animalInfo, shown);
			menuItems.addElement(growthCommand);
		}
		Vector leftColumn = new Vector();
		leftColumn.addElement(buildInfoButton(p));
		PlayerInfoEntry infoEntry = new PlayerInfoEntry(this, "",
				new PlayerInfoAction(this), info);
		leftColumn.addElement(infoEntry);
		Vector chestEntries = new Vector();
		Vector chestActions = new Vector();
		// The chest tab exists only for the local player and needs chestItems to be set, as
		// setItemList does before calling here.
		if (GameMidlet.player.id == p.id) {
			for (int i = 0; i < GameMidlet.chestItems.size(); i++) {
				final Item2 item2 = (Item2) GameMidlet.chestItems.elementAt(i);
				Item item = Player.getItem(item2.id);
				chestActions.addElement(new MenuItem("Bỏ", new DiscardChestAction(
						this, item, item2)));
				chestEntries.addElement(new ItemSlot(this, "Sử dụng",
						new UseItemAction(this, item2), item, item2, i));
			}
		}
		// The local player gets four tabs, with buttons on tabs 2 and 3; others get three tabs and
		// no buttons.
		ChatPanel2.getInstance().withButtons = true;
		if (GameMidlet.player.id == p.id) {
			ChatPanel2.getInstance().open(
					new String[] { "Bản thân", "Chỉ số", "Đồ", "Rương đồ" },
					new Vector[] { null, null, menuItems, chestEntries },
					leftColumn);
			ChatPanel2.getInstance().setButtons(actions, 2);
			ChatPanel2.getInstance().setButtons(chestActions, 3);
		} else {
			ChatPanel2.getInstance().open(
					new String[] { "Bản thân", "Chỉ số", "Đồ" },
					new Vector[] { null, null, menuItems },
					leftColumn);
		}
		if (GameCanvas.screen != ChatPanel2.getInstance()) {
			ChatPanel2.getInstance().clear();
		}
	}

	/**
	 * The fill length is percent of the image width minus 4, limited to 0..that width. With a
	 * 64-pixel image, 50 gives 30, 150 is cut to 60, and -10 gives -6, raised to 0. The number is
	 * printed at x = availableWidth + 62.
	 */
	public static void drawProgressBar(Graphics g, String label, int index, int yOff,
			int percent) {
		g.drawImage(barImage, 40, yOff + 2, 0);
		int availableWidth = barImage.getWidth() - 4;
		int barLength = percent * availableWidth / 100;
		if (barLength > availableWidth) {
			barLength = availableWidth;
		}
		if (barLength < 0) {
			barLength = 0;
		}
		Fonts.normal.drawString(g, label, 2, yOff - 2, 0);
		ScrollPanel.fillRectColor(42, yOff + 4, barLength, 4, 47084, g);
		ScrollPanel.fillRectColor(42, yOff + 5, barLength, 1, 8575990, g);
		ScrollPanel.fillRectColor(barLength + 42, yOff + 4, 1, 4, 13379, g);
		Fonts.normal.drawString(g, new StringBuffer().append(percent)
				.toString(), availableWidth + 2 + 60, yOff - 1, 1);
	}

	/**
	 * The label is "Chi tiết" when iconIndex is set, "Nâng cấp rương" for the local player without
	 * one, and empty otherwise. The second balance is appended only when values[2] is not -1.
	 */
	public static MenuItem buildInfoButton(Actor actor) {
		String label = "";
		if (actor.iconIndex != -1) {
			label = "Chi tiết";
		} else if (actor.id == GameMidlet.player.id) {
			label = "Nâng cấp rương";
		}
		String moneyText = new StringBuffer().append("TK Chính: ").append(
				GameCanvas.formatMoney(actor.getMoney())).toString();
		if (actor.values[2] != -1) {
			moneyText = new StringBuffer().append(moneyText).append(" - ").append(
					GameCanvas.formatMoney(actor.values[2])).append("lượng")
					.toString();
		}
		Message moneyMessage = new Message(moneyText, Fonts.normal
				.stringWidth(moneyText));
		return new PlayerInfoItem(label, new RoomEntryAction(actor), actor,
				LevelMap.findShadow(actor.id), moneyMessage);
	}

	/**
	 * Floats the change 40 pixels above the player: 12 to 15 shows "+3", and 15 to 12 shows "-3"
	 * because the minus comes from the number. Equal values show nothing.
	 */
	private static void showDelta(int oldVal, int newVal) {
		if (oldVal != newVal) {
			int diff = newVal - oldVal;
			String sign = diff > 0 ? "+" : "";
			GameCanvas.addText(
					new StringBuffer().append(sign).append(newVal - oldVal)
							.toString(), GameMidlet.player.x, GameMidlet.player.y - 40,
					-1, 0, -1);
		}
	}

	/**
	 * For the local id, the six stat changes are shown and the stats replaced without hiding any
	 * dialog. For others, -1 means the request failed, an actor missing from the map is ignored,
	 * and otherwise the inventory panel opens.
	 */
	public final void onInfoReceived(int characterId, PlayerStats stats) {
		if (characterId == GameMidlet.player.id) {
			showDelta((int) GameMidlet.stats.strength, (int) stats.strength);
			showDelta((int) GameMidlet.stats.agility, (int) stats.agility);
			showDelta((int) GameMidlet.stats.aggression, (int) stats.aggression);
			showDelta((int) GameMidlet.stats.charm, (int) stats.charm);
			showDelta((int) GameMidlet.stats.wisdom, (int) stats.wisdom);
			showDelta((int) GameMidlet.stats.hunger, (int) stats.hunger);
			GameMidlet.stats = stats;
			return;
		}
		GameCanvas.hideDialog();
		if (characterId == -1) {
			GameCanvas.showMessage("Không thể xem thông tin của người này.");
			return;
		}
		Actor p = LevelMap.findPlayer(characterId);
		if (p == null) {
			return;
		}
		showInventory(p, stats);
	}

	/**
	 * Keeps shop entries of the given type; each entry's index is its position in the filtered
	 * list, not in shopEntries.
	 */
	public final void showShop(String catalogName, int category) {
		Vector filtered = new Vector();
		for (int i = 0; i < Player.shopEntries.size(); i++) {
			ItemInfo info = (ItemInfo) Player.shopEntries.elementAt(i);
			if (info.type == category) {
				filtered.addElement(info);
			}
		}
		Vector shopList = new Vector();
		for (int i = 0; i < filtered.size(); i++) {
			ItemInfo info = (ItemInfo) filtered.elementAt(i);
			shopList.addElement(new ItemMenuEntry(this, "", new SelectHandler(
					this, info), info, i));
		}
		ChatPanel2.getInstance().clear();
		ChatPanel2.getInstance().open(
				new String[] { catalogName }, new Vector[] { shopList }, null);
	}

	protected final void confirmPurchase(ItemInfo info) {
		GameCanvas.showConfirm("Bạn có muốn mua không?", new ShopBuyAction(
				this, info));
	}

	/**
	 * -1 reports a failure. An unknown id returns before the money is touched. amount replaces the
	 * balance rather than being added to it. Type 5 entries also call expirePet.
	 */
	public static final void onTradeComplete(short action, int amount) {
		GameCanvas.hideDialog();
		if (action == -1) {
			GameCanvas.showMessage("Giao dịch không thành công.");
			return;
		}
		ItemInfo info = ItemInfo.findById(Player.shopEntries, action);
		if (info == null) {
			return;
		}
		if (info.type == 5) {
			RequestSender.getInstance().expirePet(GameMidlet.player.id);
		}
		GameMidlet.player.setMoney(amount);
	}

	/**
	 * Does nothing while the panel is already showing. With no ids given, it lists non-null
	 * templates that have a positive price and match the category. With ids given, it lists
	 * exactly the templates at those indices, with no price or category check. Filter 99 labels
	 * the buttons "Quay số". The panel opens only if the list is non-empty.
	 */
	public final void showShopItems(int filter, String catalogName, short[] excludeIds) {
		if (GameCanvas.screen == ChatPanel2.getInstance()) {
			return;
		}
		Vector filtered = new Vector();
		if (excludeIds == null || excludeIds.length == 0) {
			for (int i = 0; i < Player.templates.length; i++) {
				Item item = Player.templates[i];
				if (item != null) {
					if (item.prices[0] > 0 || item.prices[1] > 0) {
						if (filter == item.category) {
							filtered.addElement(item);
						}
					}
				}
			}
		} else {
			for (int i = 0; i < excludeIds.length; i++) {
				filtered.addElement(Player.templates[excludeIds[i]]);
			}
		}
		Vector shopList = new Vector();
		for (int i = 0; i < filtered.size(); i++) {
			Item item = (Item) filtered.elementAt(i);
			String label = filter == 99 ? "Quay số" : "Mua";
			shopList.addElement(new ItemSlotButton(this, label,
					new LotterySpinAction(this, filter, item), item, i));
		}
		if (shopList.size() > 0) {
			ChatPanel2.getInstance().clear();
			ChatPanel2.getInstance().open(
					new String[] { catalogName }, new Vector[] { shopList },
					null);
		}
		GameCanvas.hideDialog();
	}

	/**
	 * The local player is updated directly; other ids must be on the map.
	 */
	public static void setFlag(int characterId, byte flagType) {
		if (characterId == GameMidlet.player.id) {
			GameMidlet.player.flag2 = flagType;
			return;
		}
		Actor p = LevelMap.findPlayer(characterId);
		if (p != null) {
			p.flag2 = flagType;
		}
	}

	static void confirmTrade(SocialScreen screen, int playerId) {
		GameCanvas.showConfirm("Bạn có muốn giao dịch không ?",
				new TradeConfirmAction(screen, playerId));
	}

	/**
	 * Sets every static field to zero or null, including effects and the images. cinitclone
	 * restores the working starting values, such as pendingRoom -1 and a new effects Vector.
	 */
	public static void clears() {
		instance=null;
		
		 areaId=0;
		 subId=0;
		 arfImage=null;
		 iflImage=null;
		 icon2Image=null;
		 
		pendingRoom=0;
		 selectedPlayer=null;
		 pendingAction=0;
		 menuScroll=0;
		 itemMenuScroll=0;
		 slotMenuScroll=0;
		 friendMenuScroll=0;
		 
		barImage=null;
		 effects=null;
		 lastKissTime=0;
		 
		 targetPlayerId=0;
		 cellSizes=null;
	}
}
