/*
 * Runs the village and zone screen. It keeps the selected player, the running effects and the
 * remembered menu positions in static fields that the menu actions share. Each frame, update and
 * drawOptions draw the map, effects and overlay. Server callbacks (zone entry, moves, chat,
 * interaction results, stats, shop lists) become changes on GameMap units and popups. enterZone
 * resets the zone state, fills GameMap.mobs with the released units and sends the local position.
 * Interaction results go through applyRelation, which pairs the acting and target units. clears
 * drops the static state that cinitclone and the constructor set up.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

public final class VillageScreen extends GameScreen implements GameEventListener{
	static {
		// Registers the class under id 77, then sets the static fields and images through
		// cinitclone, so they are ready before any instance is built.
		Static.regClass(77);
		cinitclone();
	}
	 
	/**
	 * Lazily created by getInstance and dropped by clears; the next getInstance then builds a new
	 * screen and reloads barImage.
	 */
	private static VillageScreen instance; 
	/**
	 * Both zone fields are written only by enterZone, and only when the zone has a free slot; a
	 * full zone leaves them unchanged.
	 */
	public static byte zoneId;
	public static byte zoneSlot;
	public static Image effectImage;
	public static Image frameImage;
	public static Image iconImage;
	/**
	 * Instance field initializers run before the constructor body, so these buttons exist before
	 * the constructor sets centerButton.
	 */
	public MenuItem menuButton = new MenuItem("Menu", new OpenMenuAction(this));
	public MenuItem emptyButton;
	/**
	 * Kept as a field because openSocialMenu adds this same item to its menu each time it opens.
	 */
	public MenuItem eventButton = GameView.menu.createItem("S\u1ef1 ki\u1ec7n", new EventAction(this), 15);
	public MenuItem exitButton;
	private MenuItem tradeButton;
	/**
	 * -1 means no page action is waiting; openPage ignores new requests until backToMap resets it.
	 */
	public static byte pendingAction;
	public static Unit selectedPlayer;
	/**
	 * Written by setMode and read by dispatchMode, which only reacts to values 0 to 3.
	 */
	private static byte menuMode;
	public static int socialMenuIndex;
	public static int menuIndex;
	public static int faceMenuIndex;
	public static int friendMenuIndex;
	public static Image barImage;
	public static Vector effects;
	/**
	 * Stored in tenths of a second (currentTimeMillis / 100), the unit kissPlayer compares
	 * against.
	 */
	private static long lastKissTime;
	/**
	 * Set to the inviting player's id when an invite reply has status 1, just before state 11 is
	 * entered.
	 */
	public static int targetId;
	static byte[] sequence;

	/**
	 * The open and close of /effect.av bracket the three image loads; the same pattern is used for
	 * barImage in the constructor.
	 */
	public static void cinitclone() {
		pendingAction = -1;
		menuMode = -1;
		socialMenuIndex = 0;
		effects = new Vector();
		lastKissTime = 0;
		ResourceLoader.open("/effect.av");
		effectImage = ResourceLoader.loadImage("arF");
		frameImage = ResourceLoader.loadImage("ifl");
		iconImage = ResourceLoader.loadImage("icon2");
		ResourceLoader.close();
		targetId = -1;
		sequence = new byte[]{10, 4, 3, 5};
	}

	public final void updateScreen() {		 
		super.updateScreen();		
	}

	public static VillageScreen getInstance() {
		if (instance == null) {
			instance = new VillageScreen();
		}
		return instance;
	}

	/**
	 * emptyButton is the fallback center button: update puts it back whenever centerButton would
	 * be null.
	 */
	public VillageScreen() {
		this.emptyButton = new MenuItem("", new EmptyButtonAction(this));
		this.centerButton = this.emptyButton;
		this.exitButton = new MenuItem("Tho\u00e1t", new AreaExitAction(this));
		this.tradeButton = new MenuItem("Giao d\u1ecbch", new TradeAction(this));
		ResourceLoader.open("/effect.av");
		barImage = ResourceLoader.loadImage("bar");
		ResourceLoader.close();
	}
 
	/**
	 * If the midlet is already in state 8, only the SubScreen is refreshed; otherwise Network is
	 * asked to enter state 8. pendingAction is cleared either way.
	 */
	protected static void backToMap() {
		GameView.openHomepage();
		pendingAction = -1;
		menuMode = -1;
		if (GameMidlet.state == 8) {
			SubScreen.getInstance().updateScreen();
		} else {
			Network.getInstance().enterState(8);
		}
	}
	
	protected static void showMessageWindow() {
		ChatWindow.getInstance().show(GameView.gameScene);
	}

	/**
	 * The items go into v in the order fight, private chat, add friend, gift, kiss, info, and that
	 * order is the menu order. friendMenuIndex picks the starting highlight.
	 */
	protected final void openFriendMenu() {
		if (selectedPlayer == null) {
			return;
		}
		Vector v = new Vector();
		MenuItem addFriendBtn = GameView.menu.createItem("K\u1ebft b\u1ea1n", new AddFriendAction(this), 11);
		MenuItem giftBtn = GameView.menu.createItem("T\u1eb7ng qu\u00e0", new GiftAction(this), 12);
		MenuItem fightBtn = GameView.menu.createItem("\u0110\u00e1nh", new HitAction(this), 13);
		MenuItem kissBtn = GameView.menu.createItem("H\u00f4n", new KissAction(this), 21);
		MenuItem infoBtn = GameView.menu.createItem("Xem th\u00f4ng tin", new ViewInfoAction(this), 19);
		MenuItem chatBtn = GameView.menu.createItem("Nh\u1eafn tin ri\u00eang", new HideAction(this), 2);
		GameView.menu.createItem("M\u1eddi \u0111\u1ebfn nh\u00e0", new ClearAction(this), 22);
		v.addElement(fightBtn);
		v.addElement(chatBtn);
		v.addElement(addFriendBtn);
		v.addElement(giftBtn);
		v.addElement(kissBtn);
		v.addElement(infoBtn);
		GameView.menu.showMenuWithCallback(v, friendMenuIndex, new CycleCounterAction(this));
	}
 
	/**
	 * Sends a home invite with mode 0 to the selected player; it does nothing when no player is
	 * selected.
	 */
	protected static void sendFriendStatus() {
		if (selectedPlayer == null) {
			return;
		}
		Inventory.getInstance().sendHomeInvite(0, selectedPlayer.id);

	}
	
	/**
	 * The dialog is closed first, even when the inviter is no longer on the map. Status 0 asks the
	 * user to accept; status 1 stores the inviter in targetId and enters state 11. Any other
	 * status only closes the dialog.
	 */
	public final void onInviteReply(byte status, int playerId) {
		GameView.closeDialog();
		Unit target = GameMap.findUnit(playerId);
		if (target == null) {
			return;
		}
		if (status == 0) {
			GameView.showConfirm("B\u1ea1n \u0111\u01b0\u1ee3c " + target.name + " m\u1eddi v\u1ec1 nh\u00e0. B\u1ea1n c\u00f3 mu\u1ed1n \u0111i kh\u00f4ng ?", new AcceptInviteAction(this, playerId));
		} else if (status == 1) {
			targetId = playerId;
			Network.getInstance().enterState(11);
			GameView.openHomepage();
		}
	}

	protected final void openPrivateChat() {
		if (selectedPlayer == null) {
			return;
		}
		ChatWindow.getInstance().openConversation(selectedPlayer.id, selectedPlayer.name);
		ChatWindow.getInstance().show(this);
	}
	
	/**
	 * ItemShop is filled for category 8 and the selected player. Each icon becomes an entry that
	 * carries its list index. The popup is reset by updateScreen before setTabs, and the buy and
	 * exchange buttons are appended to the current tab before refreshTabs redraws it.
	 */
	protected final void openGiftMenu() {
		if (selectedPlayer == null) {
			return;
		}
		ItemShop.getInstance().loadItems(8, selectedPlayer);
		Vector v = new Vector();
		for (int i = 0; i < ItemShop.getInstance().items.size(); i++) {
			Icon icon = (Icon)ItemShop.getInstance().items.elementAt(i);
			v.addElement(new ItemSlotEntry(this, "T\u1eb7ng qu\u00e0", new OpenTargetAction(this, icon), icon, i));
		}
		ChatPopup.getInstance().updateScreen();
		ChatPopup.getInstance().setTabs(new String[] {"\u0110\u1ed3"}, new Vector[] {v}, null);
		BuyButton buyBtn = new BuyButton(this, "Mua", new BuyAction(this));
		ExchangeButton exchangeBtn = new ExchangeButton(this, "Mua", new ExchangeAction(this));
		
		ChatPopup.getInstance().tabItems[ChatPopup.currentTab].addElement(buyBtn);
		ChatPopup.getInstance().tabItems[ChatPopup.currentTab].addElement(exchangeBtn);
		ChatPopup.getInstance().refreshTabs();
	}
	
	/**
	 * Opens only while the local player's state is 0.
	 */
	protected final void openSocialMenu() {
		if(GameMidlet.player.state != 0) {
			return;
		}
		Vector v = new Vector();
		MenuItem skillBtn = GameView.menu.createItem("H\u00e0nh \u0111\u1ed9ng", new ActionsMenuAction(this), 1);
		MenuItem emotionBtn = GameView.menu.createItem("C\u1ea3m x\u00fac", new EmotionsMenuAction(this), 0);
		MenuItem tradeBtn = GameView.menu.createItem("Giao d\u1ecbch", new TradeMenuAction(this), 20);
		MenuItem selfBtn = GameView.menu.createItem("B\u1ea3n th\u00e2n", new SelfMenuAction(this), 17);
		MenuItem friendListBtn = GameView.menu.createItem("B\u1ea1n b\u00e8", new FriendsMenuAction(this), 18);
		v.addElement(friendListBtn);
		v.addElement(eventButton);
		v.addElement(skillBtn);
		v.addElement(emotionBtn);
		v.addElement(tradeBtn);
		v.addElement(selfBtn);
		GameView.menu.showMenuWithCallback(v, socialMenuIndex, new SocialMenuCloseAction(this));
	}

	protected final void openSettingsMenu() {
		Vector v = new Vector();
		v.addElement(new MenuItem("C\u00e0i \u0111\u1eb7t", new SettingsAction(this)));
		v.addElement(new MenuItem("T\u1eb7ng game cho..", new ShareGameAction(this)));
		v.addElement(new MenuItem("Game kh\u00e1c", new OtherGamesAction(this)));
		v.addElement(exitButton);
		GameView.menu.showMenu(v, 0);
	}

	/**
	 * Applies the action locally first, then sends the same value as an emote.
	 */
	public static void changeState(byte action) {
		GameMidlet.player.setAction(action);
		HouseCommandSender.getInstance().sendEmote((int)action);
	}
	

	/**
	 * Face changes travel as avatar + 100 so that applyCommand can tell them from actions. For
	 * example, avatar 3 is sent as 103 and decoded back to 3. baseAvatar and animTimer are reset
	 * so the unit keeps the new face.
	 */
	public static void applyFace(int avatar) {
		GameMidlet.player.setAvatar(avatar);
		GameMidlet.player.baseAvatar = GameMidlet.player.avatar;
		GameMidlet.player.animTimer = 0;
		HouseCommandSender.getInstance().sendEmote(avatar+100);
	}
	
	/**
	 * The local player is skipped because changeState and applyFace already applied the change
	 * here. Because action is a byte, face codes 100 to 127 map to avatars 0 to 27.
	 */
	public static void applyCommand(int playerId, byte action) {
		if (playerId == GameMidlet.player.id) {
			return;
		}
		Unit player;
		if ((player = GameMap.findUnit(playerId)) != null) {
			if(action >= 100) {
				player.setAvatar(action - 100);
				player.baseAvatar = player.avatar;
				player.animTimer = 0;
				return;
			}
			player.setAction(action);
		}
	}

	/**
	 * Four skill items with menu ids 7 to 10; each SkillAction receives its index 0 to 3.
	 */
	protected final void openSkillMenu() {
		Vector v = new Vector();
		for (int i = 0; i < 4; i++) {
			v.addElement(GameView.menu.createItem(Strings.menuLabels[i], new SkillAction(this, i), i+7));
		}
		GameView.menu.showMenuWithCallback(v, menuIndex, new SkillMenuCloseAction(this));
	}

	/**
	 * Nine title buttons; each button and its TitleAction get the index 0 to 8.
	 */
	protected final void openTitleMenu() {
		Vector v = new Vector();
		for (int i = 0; i < 9; i++) {
			v.addElement(new TitleButton(this, "", new TitleAction(this, i), i));
		}
		GameView.menu.showMenuWithCallback(v, faceMenuIndex, new TitleMenuCloseAction(this));
	}

	/**
	 * With a player selected, the center button becomes the trade button for ids above 2000000000
	 * and is cleared otherwise, and the right button becomes GameMap.nextButton. When
	 * GameMap.target is gone, both are cleared. The last check means centerButton is never null
	 * when update returns.
	 */
	public final void update() {
		if (GameMap.currentLevel != -1) {
			GameView.map.update();
		}
		if (selectedPlayer != null) {
			if (selectedPlayer.id > 2000000000) {
				this.centerButton = this.tradeButton;
			} else {
				this.centerButton = null;
			}
			this.rightButton = GameMap.nextButton;
		}
		if (GameMap.target == null && this.rightButton == GameMap.nextButton) {
			this.rightButton = null;
			this.centerButton = null;
		}
		if (this.centerButton == null) {
			this.centerButton = this.emptyButton;
		}
		if (effects.size() > 0) {
			for(int i = 0; i < effects.size(); i++) {
				Effect ef = (Effect)effects.elementAt(i);
				ef.update();
			}
		}
	}
	/**
	 * The screen handles input before the local player does.
	 */
	public final void handleInput() {
		super.handleInput();
		GameMidlet.player.handleInput();
	}
	/**
	 * Options are drawn first so that the map and effects lie under what the base screen paints on
	 * top.
	 */
	public final void paint(Graphics g) {
		drawOptions(g);
		super.paint(g);
	}
	
	/**
	 * The translation is reset so the map paints from the screen origin. Effects are then drawn in
	 * world coordinates by translating by minus the camera position.
	 */
	public final void drawOptions(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		GameView.map.paint(g);
		if(effects.size() > 0) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.translate(-Camera.x, -Camera.y);			
			for(int i = 0; i < effects.size(); i++) {
				Effect ef = (Effect)effects.elementAt(i);
				ef.render(g);
			}
		}
		// On level 10 the board labels are drawn 48 pixels apart from x 227: label 0 at 227, label
		// 1 at 275.
		if (GameMap.currentLevel == 10) {
			for (int i = 0; i < Strings.boardLabels.length; i++) {
				FontSet.defaultFont.drawString(g, Strings.boardLabels[i], 179 + i * 48 + 48, 57, 2);
			}
		}
		// The overlay is painted after the effects and labels so it covers them; setupClip then
		// restores the clip for the base screen.
		GameView.map.paintOverlay(g);
		GameView.setupClip(g);
	}

	/**
	 * A zoneSlot of -1 means the zone is full: only a message is shown and no state changes.
	 * Selection and effects are cleared before the units are rebuilt.
	 */
	public final void enterZone(byte zoneId, byte zoneSlot, Vector releasedPlayers) {
		if(zoneSlot == -1) {
			GameView.showOk("Khu v\u1ef1c \u0111\u00e3 \u0111\u1ea7y.", new ZoneFullAction(this));
			return;
		}
		GameView.clearKeyReleases();
		VillageScreen.zoneId = zoneId;
		VillageScreen.zoneSlot = zoneSlot;
		effects.removeAllElements();
		selectedPlayer = null;
		GameMap.target = null;		
		// When re-entering the current level, every unit drops its target and the list is rebuilt
		// around the local player; otherwise the map frame for zoneId + 1 is loaded.
		if (GameMap.currentLevel == zoneId) {
			for (int i = 0; i < GameMap.mobs.size(); i++) {
				Widget e;
				if ((e = (Widget)GameMap.mobs.elementAt(i)) instanceof Unit) {
					((Unit)e).releaseTarget();
				}
			}
			GameMap.mobs.removeAllElements();
			GameMap.addUnit(GameMidlet.player);
		} else {
			GameView.map.setFrame(zoneId + 1);
		}
		if(GameView.gameScene != this) {
			this.updateScreen();
		}
		// Each released unit's target is set to its own position so it starts standing still. The
		// local player's entry is skipped because the player was already added.
		for (int i = 0; i < releasedPlayers.size(); i++) { 
			Unit p = (Unit) releasedPlayers.elementAt(i);
			p.targetX = p.x;
			p.targetY = p.y;
			p.savedDir = p.group;
			p.sortItems();
			if (p.id != GameMidlet.player.id) {
				VillageScreen.loadPlayerIcon(p);
				GameMap.addUnit(p);
			}
		}
		// After a bus ride the position sent is 33 pixels above the bus target. Otherwise y is
		// nudged by one so refreshCurrent sends a position that differs.
		if(BusAnimation.active) {
			sendPosition(BusAnimation.target.x, BusAnimation.target.y - 33, GameMidlet.player.group);
		} else {
			GameMidlet.player.y = GameMidlet.player.y+1;
			this.refreshCurrent();
		}		
		applyFace(GameMidlet.player.avatar);
		if(GameMap.currentLevel == 10) {
			Camera.snapToTarget();
		}
		this.leftButton = this.menuButton;
		selectedPlayer = null;
		// Level 25 keeps the dialog open and loads the farm resources instead.
		if(GameMap.currentLevel != 25) {
			GameView.closeDialog();
		} else {
			Farm.getInstance();
			Farm.loadResources();
		}
	}

	/**
	 * The position is sent before state 3 is entered, and the mode is kept for dispatchMode.
	 */
	public final void setMode(int mode) {
		GameView.openHomepage();
		this.refreshCurrent();
		Network.getInstance().enterState(3);
		menuMode = (byte)mode;
	}

	public static void showPanel() {
		Inventory.getInstance().joinMap(10, -1);
	}
	
	/**
	 * Maps mode 0 to tab 3, 1 to tab 7, 2 to tab 5 and 3 to tab 1. Any other value, including -1,
	 * opens nothing.
	 */
	public final void dispatchMode() {
		switch(menuMode) {
			case 0:
				Network.getInstance().openTab(3);
				break;
			case 1:
				Network.getInstance().openTab(7);
				break;
			case 2:
				Network.getInstance().openTab(5);
				break;
			case 3:
				Network.getInstance().openTab(1);
				break;
		}
	}

	/**
	 * Ignored while another action is pending. The current position is sent before the page opens
	 * and state 8 is entered.
	 */
	public final void openPage(byte action) {
		if(pendingAction != -1) {
			return;
		}
		this.refreshCurrent();
		GameView.openHomepage();
		pendingAction = action;
		Network.getInstance().enterState(8);
	}

	/**
	 * Outside states 9 and 11 the call returns early: the local target is not changed and nothing
	 * is sent.
	 */
	public static void sendPosition(int x, int y, int dir) {
		if (GameMidlet.state != 9) {
			if (GameMidlet.state != 11) {
				return;
			}
		}
		GameMidlet.player.targetX = x;
		GameMidlet.player.targetY = y;
		Inventory.getInstance().sendMove(x, y, dir);
	}

	public final void refreshCurrent() {
		sendPosition(GameMidlet.player.x, GameMidlet.player.y, GameMidlet.player.group);
	}

	/**
	 * A hidden unit is first placed at the incoming point so it does not walk in from an old spot.
	 * State -3 is reset to 0, and the move is queued behind any earlier ones.
	 */
	public static void movePlayer(int targetId, int x, int y, int dir) {
		Unit target = GameMap.findUnit(targetId);
		if (targetId == GameMidlet.player.id) {
			return;
		}
		if (target != null) {
			if(target.hidden) {
				target.hidden = false;
				target.setPosition(x, y);
			}
			if (target.state == -3) {
				target.state = 0;
			}
			target.timer = -1;
			target.moves.addElement(new Point(x, y, dir));
		}
	}

	/**
	 * Any unit already on the map with the same id is replaced. The new one stays hidden until
	 * movePlayer places it at its first reported position.
	 */
	public final void onPlayerSelect(Unit player) {		
		loadPlayerIcon(player);
		player.sortItems();
		player.hidden = true;
		Unit local;
		if ((local = GameMap.findUnit(player.id)) != null) {
			GameMap.mobs.removeElement(local);
		}
		GameMap.addUnit(player);	
		
	}

	/**
	 * The tier comes from the sprite for slot 50 among the unit's items; without one, the old tier
	 * stays. kissPlayer compares these tiers.
	 */
	public static void loadPlayerIcon(Unit p) {
		TileSprite icon;
		if ((icon = SpriteSheet.findSprite(p.items, 50)) != null) {
			p.tier = icon.layer;
		}
	}

	/**
	 * The unit is marked as returning and its effect is removed. The selection is cleared even
	 * when the unit was not found on the map.
	 */
	public static void removePlayer(int playerId) {
		Unit player;
		if ((player = GameMap.findUnit(playerId)) != null) {
			player.releaseTarget();
			player.returning = true;
			Effect ef;
			if ((ef = EffectManager.findByPlayer(playerId)) != null) {
				effects.removeElement(ef);
			}
		}
		if (selectedPlayer != null && selectedPlayer.id == playerId) {
			selectedPlayer = null;
			GameMap.target = null;
		}
	}
	
	public final void onKey(int cmd) {
		Hud.getInstance().handle(cmd, this);		
		super.onKey(cmd);
		
	}
	
	/**
	 * Blank text is ignored. Text containing "dmw" anywhere goes only to the selected player as
	 * private text, or is dropped when none is selected.
	 */
	public final void onChat(String message) {
		if(message.trim().equals("")) {
			return;
		}
		
		if(message.indexOf("dmw") != -1) {
			if(selectedPlayer != null) {
				Network.getInstance().sendPlayerText(selectedPlayer.id, message);
			}
			return;
		}
		// Text starting with "ptw" or "gjm" gets the selected player's bubble lines appended. For
		// example, "ptw" with lines {"a","b"} becomes "ptw ( a b).". Without a bubble it is sent
		// as normal chat.
		if((message.indexOf("ptw") == 0 || message.indexOf("gjm") == 0) && selectedPlayer != null) {
			String send = message;
			if(selectedPlayer.chatBubble == null || selectedPlayer.chatBubble.lines == null) {
				Inventory.getInstance().sendChat(message);
				return;
			}
			send = send + " (";
			for(int i = 0; i < selectedPlayer.chatBubble.lines.length; i++) {
				send = send + " " + selectedPlayer.chatBubble.lines[i];
			}
			send = send + ").";
			System.out.println("KICK : " +selectedPlayer.name+"  " + send);
			Network.getInstance().sendPlayerText(selectedPlayer.id, send);
			return;
		}
		Inventory.getInstance().sendChat(message);
	}

	/**
	 * Ignored on level 24 and for units not on the map. An existing bubble is reused through
	 * setText. Only ids below 2000000000 are also written to the chat window.
	 */
	public static void showChatLine(int playerId, String line) {
		if (GameMap.currentLevel == 24) {
			return;
		}
		Unit p;
		if ((p = GameMap.findUnit(playerId)) == null) {
			return;
		}
		if(p.chatBubble == null) {
			p.chatBubble = new SpeechBubble(100, line);
		} else {
			p.chatBubble.setText(100, line);
		}
		if(playerId < 2000000000) {
			ChatWindow.getInstance().addLine(p.name + ": " + line);
		}
	}

	/**
	 * The target must be in state 0 and have a different tier. The cooldown is 50 tenths, or 5
	 * seconds: a last kiss at 1000 and a try at 1040 gives 40, which is blocked. The interaction
	 * is sent as code 101.
	 */
	protected static void kissPlayer() {
		if (selectedPlayer == null || selectedPlayer.state != 0) {
			return;
		}
		if(GameMidlet.player.tier == selectedPlayer.tier) {
			GameView.showMessage("B\u1ea1n kh\u00f4ng \u0111\u01b0\u1ee3c h\u00f4n ng\u01b0\u1eddi c\u00f9ng gi\u1edbi t\u00ednh.");
			return;
		} 
		
		if(System.currentTimeMillis() / 100 - (long)lastKissTime < 50L) {
			GameView.showMessage("Kh\u00f4ng \u0111\u01b0\u1ee3c h\u00f4n nhi\u1ec1u qu\u00e1.");
			return;
		}
		lastKissTime = System.currentTimeMillis() / 100;
		Inventory.getInstance().sendInteraction(selectedPlayer.id, 101);
	}

	/**
	 * Needs fullness of at least 10 and anger below 80. The interaction is sent as code 100, which
	 * applyRelation turns into state -2.
	 */
	protected static void hitPlayer() {
		if (selectedPlayer == null) {
			return;
		}
		if(GameMidlet.stats.fullness < 10) {
			GameView.showMessage("B\u1ea1n \u0111ang \u0111\u00f3i b\u1ee5ng. H\u00e3y \u0111i ki\u1ebfm g\u00ec \u0103n \u0111i.");
			return;
		}
		if(GameMidlet.stats.anger >= 80) {
			GameView.showMessage("\u0110\u1eebng hung d\u1eef qu\u00e1.");
			return;
		}
		Inventory.getInstance().sendInteraction(selectedPlayer.id, 100);
	}

	/**
	 * When both prices are positive, two options are offered, one per currency. Otherwise there is
	 * one option for whichever price is positive, or none if neither is. The back button always
	 * comes last.
	 */
	public final void showBuyDialog(int itemId) {
		if (selectedPlayer == null) {
			return;
		}
		TileSprite icon = SpriteSheet.getTileSprite(itemId);
		BuyWithGoldAction xuAction = new BuyWithGoldAction(this, icon);
		BuyWithCoinsAction luongAction = new BuyWithCoinsAction(this, icon);
		Vector v = new Vector();
		String msg;
		if(icon.prices[0] > 0 && icon.prices[1] > 0) {
			v.addElement(new MenuItem("xu", xuAction));
			v.addElement(new MenuItem("l\u01b0\u1ee3ng", luongAction));
			msg = "B\u1ea1n mu\u1ed1n mua v\u1eadt n\u00e0y b\u1eb1ng g\u00ec?";
		} else {
			msg = "B\u1ea1n c\u00f3 mu\u1ed1n mua kh\u00f4ng?";
			if(icon.prices[0] > 0) {
				v.addElement(new MenuItem("C\u00f3", xuAction));
			}
			if(icon.prices[1] > 0) {
				v.addElement(new MenuItem("C\u00f3", luongAction));
			}
		}
		v.addElement(GameView.backButton);
		GameView.showDialog(msg, v);
	}

	/**
	 * Blocked when the local player's value is zero or less; the mode is sent as the interaction
	 * code.
	 */
	protected static void sendPayment(int mode) {
		if (selectedPlayer == null) {
			return;
		}
		if (GameMidlet.player.getValue() <= 0) {
			GameView.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
			return;
		}
		Inventory.getInstance().sendInteraction(selectedPlayer.id, mode);
	}

	/**
	 * Status -1 only shows the server message. Any other status is applied as a type 1 relation.
	 */
	public final void onResult(int sourceId, int targetId, int statusCode, String message) {
		if (statusCode == -1) {
			GameView.showMessage(message);
			return;
		}
		applyRelation(1, sourceId, targetId, statusCode);
	}

	/**
	 * Only the local player's money is updated: currency 1 through setValue, currency 2 in
	 * values[2]. The item id then drives a type 0 relation.
	 */
	public final void onResultStat(int sourceId, int targetId, int itemId, String message, int value, int currency) {
		if (itemId == -1) {
			GameView.showMessage(message);
			return;
		}
		if (sourceId == GameMidlet.player.id) {
			if (currency == 1) {
				GameMidlet.player.setValue(value);
			} else if (currency == 2) {
				GameMidlet.player.values[2] = value;
			}
		}
		applyRelation(0, sourceId, targetId, itemId);
	}

	public static void removeItem(int playerId, int itemId) {
		if (playerId == GameMidlet.player.id) {
			return;
		}
		Unit p; Item it;
		if ((p = GameMap.findUnit(playerId)) != null) {
			if((it = SpriteSheet.findItem(p.items, itemId)) == null) {
				return;
			}
			p.items.removeElement(it);
		}
	}
	
	public final void onIntArray(int[] items) {
		ListScreen.getInstance().setData(items);
		ListScreen.getInstance().show(this);
	}

	/**
	 * showDetail reads GameMidlet.chestItems for the local player, so the list must be stored
	 * before the call.
	 */
	public final void onVector(Vector items) {
		GameMidlet.chestItems = items;
		showDetail(GameMidlet.player, GameMidlet.stats);
	}

	/**
	 * Items with slot -1 are pets. Using the current pet removes its sprite and clears petId, but
	 * only if the sprite is found; any other pet is set and announced. Other items toggle: a worn
	 * one is removed, otherwise it replaces the item in its slot.
	 */
	public static void useItem(int playerId, short itemId) {
		Unit player;
		if ((player = GameMap.findUnit(playerId)) == null) {
			return;
		}
		Icon info = SpriteSheet.findIcon(itemId);
		if (info.slot == -1) {
			if (player.petId == itemId) {
				FarmerSprite bar;
				if ((bar = GameMap.findPet(player.id)) != null) {
					GameMap.mobs.removeElement(bar);
					player.petId = -1;
				}
			} else {
				player.setPetId(itemId);
				HouseCommandSender.getInstance().sendPetState(player.id);
			}
		} else {
			Item it;
			if ((it = SpriteSheet.findItem(player.items, itemId)) != null) {
				player.items.removeElement(it);
			} else {
				player.replaceItem(new Item(itemId));
				player.sortItems();
			}
		}
		// For the local player, the open popup is refreshed and the chest list is dropped, so it
		// has to be fetched again.
		if (playerId == GameMidlet.player.id) {
			if (GameView.gameScene == ChatPopup.getInstance()) {
				ChatPopup.getInstance().refreshTabs();
			}
			GameMidlet.chestItems = null;
			GameView.closeDialog();
		}
	}

	/**
	 * Items that are unknown, or in slots 30, 40 or 50, are left out of the copy. For the local
	 * player, a discard button is added for each item, or null for a permanent slot, so the list
	 * keeps one entry per item in the same order as itemButtons.
	 */
	public final void showDetail(Unit player, PlayerStats stats) {
		Unit container = new Unit();
		container.name = player.name;
		container.setValue(player.getValue());
		container.id = player.id;
		container.petId = player.petId;
		container.reserved = player.reserved;
		for (int i = 0; i < player.items.size(); i++) {
			Item item;
			Icon data;
			if ((data = SpriteSheet.findIcon((item = (Item)player.items.elementAt(i)).id)) == null || data.slot == 30 || data.slot == 40 || data.slot == 50) {
				continue;
			}
			container.addItem(item);
		}
		Vector itemButtons = new Vector();
		Vector buttons = new Vector();
		for (int i = 0; i < container.items.size(); i++) {
			Item item = (Item)container.items.elementAt(i);
			Icon info = SpriteSheet.findIcon(item.id);
			int ownerId = container.id;
			if (ownerId == GameMidlet.player.id) {
				MenuItem discardBtn = null;
				if (!SpriteSheet.isPermanent(info.slot)) {
					discardBtn = new MenuItem("B\u1ecf", new RemoveItemPrompt(this, info, item));
				}
				buttons.addElement(discardBtn);
			}
			String label = "";
			if(ownerId == GameMidlet.player.id && !SpriteSheet.isPermanent(info.slot)) {
				label = "Di chuy\u1ec3n";
			}
			itemButtons.addElement(new ItemSlotButton(this, label, new StoreItemPrompt(this, ownerId, info, item), info, item, i));
		}
		// A pet is added as an extra entry after the items.
		if(container.petId != -1) {
			Icon data = SpriteSheet.findIcon(container.petId);
			itemButtons.addElement(new ProgressMenuItem(this, "Di chuy\u1ec3n", new PlantPetAction(this, container), data, container));
		}
		Vector attrs = new Vector();
		attrs.addElement(buildDetailButton(player));
		attrs.addElement(new StatsButton(this, "", new StatsAction(this), stats));
		Vector toolButtons = new Vector();
		Vector overlays = new Vector();
		if (GameMidlet.player.id == player.id) {
			for (int i = 0; i < GameMidlet.chestItems.size(); i++) {
				Item item = (Item)GameMidlet.chestItems.elementAt(i);
				Icon data = SpriteSheet.findIcon(item.id);
				overlays.addElement(new MenuItem("B\u1ecf", new DiscardChestItemAction(this, data, item)));
				toolButtons.addElement(new ItemSlotButton(this, "S\u1eed d\u1ee5ng", new UseItemAction(this, item), data, item, i));
			}
		}
		ChatPopup.getInstance().withButtons = true;
		// The local player gets a fourth chest tab with its own button rows; other players get
		// three tabs.
		if (GameMidlet.player.id == player.id) {
			ChatPopup.getInstance().setTabs(new String[] {"B\u1ea3n th\u00e2n", "Ch\u1ec9 s\u1ed1", "\u0110\u1ed3", "R\u01b0\u01a1ng \u0111\u1ed3"}, new Vector[] {null, null, itemButtons, toolButtons}, attrs);
			ChatPopup.getInstance().setTabButtons(buttons, 2);
			ChatPopup.getInstance().setTabButtons(overlays, 3);
		} else {
			ChatPopup.getInstance().setTabs(new String[] {"B\u1ea3n th\u00e2n", "Ch\u1ec9 s\u1ed1", "\u0110\u1ed3"}, new Vector[] {null, null, itemButtons}, attrs);
		}
		if (GameView.gameScene != ChatPopup.getInstance()) {
			ChatPopup.getInstance().updateScreen();
		}
	}

	/**
	 * The fill width is value * (width - 4) / 100, clamped to 0..width-4. With a 54-pixel bar,
	 * value 50 gives 25, and value 150 gives 75, clamped to 50.
	 */
	public static void drawBar(Graphics g, String label, int levelIndex, int y, int value) {
		g.drawImage(barImage, 40, y + 2, 0);
		int pct = (value * (barImage.getWidth() - 4)) / 100;
		if (pct > barImage.getWidth() - 4) {
			pct = barImage.getWidth() - 4;
		}
		if (pct < 0) {
			pct = 0;
		}
		FontSet.defaultFont.drawString(g, label, 2, y - 2, 0);
		ScrollPanel.fillColorRect(42, (y + 3) + 1, pct, 4, 47084, g);
		ScrollPanel.fillColorRect(42, (y + 3) + 2, pct, 1, 8575990, g);
		ScrollPanel.fillColorRect(42 + pct, (y + 3) + 1, 1, 4, 13379, g);
		FontSet.defaultFont.drawString(g, new StringBuffer().append(value).append("").toString(), (barImage.getWidth() - 4) + 2 + 60, y - 1, 1);
	}

	/**
	 * The label depends on whether effectIndex is set or the player is local; otherwise it stays
	 * empty. The second currency is shown only when values[2] is not -1.
	 */
	public static MenuItem buildDetailButton(Unit player) {
		String statLabel = "";
		if (player.effectIndex != -1) {
			statLabel = "Chi ti\u1ebft";
		} else if (player.id == GameMidlet.player.id) {
			statLabel = "N\u00e2ng c\u1ea5p r\u01b0\u01a1ng";
		} 
		String txt = "TK Ch\u00ednh: " + GameView.formatMoney(player.getValue());
		if (player.values[2] != -1) {
			txt = txt + " - " + GameView.formatMoney(player.values[2]) + "l\u01b0\u1ee3ng";
		}
		Animation bar = new Animation(txt, FontSet.defaultFont.getWidth(txt));
		FarmerSprite hpFill = GameMap.findPet(player.id);
		return new ProfileMenuItem(statLabel, new ChestMenuAction(player), player, hpFill, bar);
	}
	
	/**
	 * Floating text appears 40 pixels above the player; only gains get a "+", so 10 to 7 shows
	 * "-3".
	 */
	private static void showDelta(int oldVal, int newVal) {
		if(oldVal != newVal) {
			GameView.addTextEffect((newVal - oldVal > 0 ? "+" : "") + (newVal - oldVal), GameMidlet.player.x, GameMidlet.player.y - 40, -1, 0, -1);
		}
	}

	/**
	 * For the local player, each changed stat is shown as a delta before the whole stats object is
	 * replaced. Id -1 means the info could not be fetched.
	 */
	public final void showStats(int playerId, PlayerStats info) {
		if (playerId == GameMidlet.player.id) {
			showDelta((int)GameMidlet.stats.experience, (int)info.experience);
			showDelta((int)GameMidlet.stats.health, (int)info.health);
			showDelta((int)GameMidlet.stats.anger, (int)info.anger);
			showDelta((int)GameMidlet.stats.charm, (int)info.charm);
			showDelta((int)GameMidlet.stats.intelligence, (int)info.intelligence);
			showDelta((int)GameMidlet.stats.fullness, (int)info.fullness);			
			GameMidlet.stats = info;
			return;
		}
		GameView.closeDialog();
		if (playerId == -1) {
			GameView.showMessage("Kh\u00f4ng th\u1ec3 xem th\u00f4ng tin c\u1ee7a ng\u01b0\u1eddi n\u00e0y.");
			return;
		}
		Unit player;
		if((player = GameMap.findUnit(playerId)) != null) {
			showDetail(player, info);
		}
	}

	/**
	 * Keeps only the shop entries whose type matches showType. Each entry's index within the
	 * filtered list goes to its button.
	 */
	public final void showTradeList(String title, int showType) {
		Vector items;
		Vector options;
		items = new Vector();
		for (int i = 0; i < SpriteSheet.shopItems.size(); i++) {
			ItemData data;
			if ((data = (ItemData)SpriteSheet.shopItems.elementAt(i)).type == showType) {
				items.addElement(data);
			}
		}
		options = new Vector();
		for(int i = 0; i < items.size(); i++) {
			ItemData data = (ItemData)items.elementAt(i);
			options.addElement(new ItemButton(this, "", new CallbackAction(this, data), data, i));
		}		
		ChatPopup.getInstance().updateScreen();
		ChatPopup.getInstance().setTabs(new String[] {title}, new Vector[] {options}, null);
	}

	protected final void confirmTrade(ItemData data) {
		GameView.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n mua kh\u00f4ng?", new PurchaseAction(this, data));
	}
	
	/**
	 * Money is updated only when the item is found in the shop list. Type 5 also sends the pet
	 * state.
	 */
	public static void onTradeResult(short itemId, int money) {
		GameView.closeDialog();
		if (itemId == -1) {
			GameView.showMessage("Giao d\u1ecbch kh\u00f4ng th\u00e0nh c\u00f4ng.");
			return;
		}
		ItemData data;
		if ((data = ItemData.findById(SpriteSheet.shopItems, itemId)) != null) {
			if (data.type == 5) {
				HouseCommandSender.getInstance().sendPetState(GameMidlet.player.id);
			}
			GameMidlet.player.setValue(money);
		}
	}

	/**
	 * Does nothing while the popup is already showing. Without ids, the list holds icons with a
	 * price in either currency and a matching category. Mode 99 changes the button label. The
	 * dialog closes even when no button was built.
	 */
	public final void showShop(int mode, String title, short[] ids) { 
		if (GameView.gameScene == ChatPopup.getInstance()) {
			return;
		}
		Vector items = new Vector();
		if(ids == null || ids.length == 0) {
			Icon icon;
			for (int i = 0; i < SpriteSheet.icons.length; i++) {
				if ((icon = SpriteSheet.icons[i]) != null && (icon.prices[0] > 0 || icon.prices[1] > 0) && mode == icon.category) {
					items.addElement(icon);
				}
			}
		} else {
			for(int i = 0; i < ids.length; i++) {
				items.addElement(SpriteSheet.icons[ids[i]]);
			}
		}
		Vector buttons = new Vector();
		for (int i = 0; i < items.size(); i++) {
			Icon info = (Icon)items.elementAt(i);
			buttons.addElement(new ItemSlotEntry(this, mode == 99 ? "Quay s\u1ed1" : "Mua", new SpinItemAction(this, mode, info), info, i));
		}
		if(buttons.size() > 0) {
			ChatPopup.getInstance().updateScreen();
			ChatPopup.getInstance().setTabs(new String[] {title}, new Vector[]{buttons}, null);
		}
		GameView.closeDialog();
	}

	/**
	 * The local player is updated directly because it may not be found through findUnit.
	 */
	public static void setFlag(int playerId, byte state) {
		if(playerId == GameMidlet.player.id) {
			GameMidlet.player.reserved = state;
			return;
		}
		Unit player;
		if((player = GameMap.findUnit(playerId)) != null) {
			player.reserved = state;
		}
	}

	static void confirmTradeWith(VillageScreen owner, int playerId) {
		GameView.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n giao d\u1ecbch kh\u00f4ng ?", new StartTradeAction(owner, playerId));
	}

	/**
	 * partnerId, set by a type 0 relation, selects the item. It overwrites the item already worn
	 * in the same slot, or is added and sorted when that slot is empty.
	 */
	public static void addInventory(Unit player) {
		TileSprite data;
		Item item;
		if ((item = SpriteSheet.findItem((data = SpriteSheet.getTileSprite(player.partnerId)).slot, player.items)) == null) {
			player.addItem(new Item((short)player.partnerId));
			player.sortItems();
			return;
		}
		item.id = (short)player.partnerId;
	}

	/**
	 * When the friend list is not loaded yet, the page is reloaded, the player is kept as the
	 * selection and FriendScreen.pendingAction is set to 1. Players already in the list are
	 * refused.
	 */
	public static void sendFriendRequest(Unit player) {
		if (player == null) {
			return;
		}
		if (FriendScreen.friends == null) {
			ServerClient.getInstance().reloadPage();
			selectedPlayer = player;
			FriendScreen.pendingAction = 1;
			GameView.openHomepage();
			return;
		}
		if (FriendScreen.findById(player.id) != null) {
			GameView.showMessage("Ng\u01b0\u1eddi n\u00e0y \u0111\u00e3 l\u00e0 b\u1ea1n c\u1ee7a b\u1ea1n.");
			return;
		}
		Inventory.getInstance().sendFriendRequest(player.id);
		GameView.showMessage("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi k\u1ebft b\u1ea1n. Xin ch\u1edd " + player.name + "  " + "\u0110\u1ed3ng \u00fd");
	}

	/**
	 * The unread count rises only when the chat window is not the current scene.
	 */
	public final void showFriendRequest(Unit player) {
		ChatPanel p = new ChatPanel("K\u1ebft b\u1ea1n", -2, new MenuItem("\u0110\u1ed3ng \u00fd", new AcceptFriendAction(this, player)), new MenuItem("T\u1eeb ch\u1ed1i", new DeclineFriendAction(this, player)), false);
		p.addLine(player.name + " mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?");
		ChatWindow.getInstance().addPanel(p);
		if(GameView.gameScene != ChatWindow.getInstance()) {
			GameScreen.unreadCount++;
		}
	}

	/**
	 * The unit already on the map is preferred over the reply object, and it is added only once
	 * the friend list is loaded.
	 */
	public static void onFriendReply(Unit reply, boolean accepted) {
		if (accepted) {
			if(FriendScreen.friends != null) {
				Unit f;
				if ((f = GameMap.findUnit(reply.id)) == null) {
					f = reply;
				}
				FriendScreen.getInstance().addFriend(f);
			}
			GameView.showMessage(reply.name + " \u0111\u00e3 ch\u1ea5p nh\u1eadn l\u1eddi m\u1eddi k\u1ebft b\u1ea1n.");
		} else {
			GameView.showMessage(reply.name + " kh\u00f4ng ch\u1ea5p nh\u1eadn y\u00eau c\u1ea7u k\u1ebft b\u1ea1n c\u1ee7a b\u1ea1n.");
		}
	}

	/**
	 * Shows a cancelable wait message, then requests the info; showStats closes it when the answer
	 * arrives.
	 */
	protected static void requestInfo() {
		if (selectedPlayer == null) {
			return;
		}
		GameView.showCancel("\u0110ang l\u1ea5y th\u00f4ng tin...");
		Inventory.getInstance().requestPlayerInfo(selectedPlayer.id);
	}

	/**
	 * Both units must be on the map. Each unit's targetId is set to the target's id and followId
	 * to the acting unit's id.
	 */
	private void applyRelation(int type, int actingId, int targetId, int relType) {
		Unit actingPlayer;
		Unit target;
		actingPlayer = GameMap.findUnit(actingId);
		target = GameMap.findUnit(targetId);
		if(actingPlayer == null || target == null) {
			return;
		}
		actingPlayer.targetId = target.id;
		actingPlayer.followId = actingPlayer.id;
		target.followId = actingPlayer.id;
		target.targetId = target.id;
		// A local acting player walks to a spot 15 pixels from the target, on its own side. For
		// example, at x 100 with the target at 160, it goes to 145.
		if(actingId == GameMidlet.player.id) {
			GameMidlet.player.targetY = target.y;
			int targetX = 0;
			if (GameMidlet.player.x < target.x) { 
				targetX = target.x - 15;
			} else {
				targetX = target.x + 15;
			}
			GameMidlet.player.targetX = targetX;
			sendPosition(targetX, target.y, GameMidlet.player.group);
		}
		if(targetId == GameMidlet.player.id) {
			sendPosition(GameMidlet.player.x, GameMidlet.player.y, actingPlayer.group == 0 ? (int) Player.defaultLayer : 0);
		}
		// Type 1 maps code 100 to state -2, 101 to 11, 102 to -6 and 0 to -3; other codes leave
		// the states unchanged. Code 100 also records the time in seconds when the local player is
		// involved.
		if(type == 1) {
			switch(relType) {
			case 100:
				actingPlayer.state = -2;
				target.state = -2;
				target.timer = -1;
				if(target.id == GameMidlet.player.id || actingPlayer.id == GameMidlet.player.id) {
					Unit.lastTime = (int)(System.currentTimeMillis() / 1000);
				}
				break;
			case 101:
				actingPlayer.state = 11;
				target.state = 11;
				target.timer = -1;
				break;
			case 102:
				actingPlayer.state = -6;
				target.state = -6;
				target.timer = -1;
				break;
			case 0:
				actingPlayer.state = -3;
				target.state = -3;
				target.timer = -1;
				break;
			}
		} else {
			// Type 0 puts the acting unit in state 9 and the target in state 8, and stores the
			// item id in partnerId for addInventory.
			actingPlayer.state = 9;
			target.state = 8;
			target.timer = -1;
			target.partnerId = relType;
		}
		// Resetting baseAvatar and animTimer keeps the current faces as the base for the new
		// states.
		target.baseAvatar = target.avatar;
		target.animTimer = 0;
		actingPlayer.baseAvatar = actingPlayer.avatar;
		actingPlayer.animTimer = 0;
	}

	public static void clears() {
		VillageScreen.instance = null;
		VillageScreen.zoneId = 0;
		VillageScreen.zoneSlot = 0;
		VillageScreen.effectImage = null;
		VillageScreen.frameImage = null;
		VillageScreen.iconImage = null;
		VillageScreen.pendingAction = 0;
		VillageScreen.selectedPlayer = null;
		VillageScreen.menuMode = 0;
		VillageScreen.socialMenuIndex = 0;
		VillageScreen.menuIndex = 0;
		VillageScreen.faceMenuIndex = 0;
		VillageScreen.friendMenuIndex = 0;
		VillageScreen.barImage = null;
		VillageScreen.effects = null;
		VillageScreen.lastKissTime = 0;
		VillageScreen.targetId = 0;
		VillageScreen.sequence = null;
	}

}
