/*
 * Each instance holds one house command, and run switches on its code to call the matching
 * HouseController step, passing value where that step needs it, or sends a RequestSender request
 * itself.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

// The house's menu entries and soft keys: code says which, value is the entry's number
// (the cost flag of a save, a player, a currency, a house type, a tile or a piece of furniture).
public final class HouseAction implements Callback {
	/**
	 * These codes are the cases of run's switch; any other code makes run do nothing.
	 */
	static final int MENU = 0, CHOOSE = 1, PLACE = 2, CLOSE = 3, SAVE = 4, KICK_LIST = 5, EDIT = 6, KICK = 7,
			TILES = 8, SHOP = 9, PAY = 10, BUY_HOUSE = 11, GO_HOME = 12, VISIT_FRIENDS = 13, VISIT = 14,
			SELECT_TILE = 15, SELECT_ITEM = 16, PICK = 17, PUT = 18;
	private final HouseController owner;
	private final int code;
	private final int value;

	HouseAction(HouseController owner, int code, int value) {
		this.owner = owner;
		this.code = code;
		this.value = value;
	}

	public final void run() {
		switch (code) {
		case MENU:
			owner.showMenu();
			return;
		case CHOOSE:
			owner.showChoices();
			return;
		case PLACE:
			owner.place();
			return;
		case CLOSE:
			owner.closeRemoval();
			return;
		case SAVE:
			owner.save(value);
			return;
		case KICK_LIST:
			owner.showVisitList();
			return;
		case EDIT:
			owner.edit();
			return;
		case KICK:
			// Here value is the visitor's actor id, set by showVisitList.
			RequestSender.getInstance().requestPetType(value);
			return;
		case TILES:
			owner.showTiles();
			return;
		case SHOP:
			owner.showShop();
			return;
		case PAY:
			owner.pay(value);
			return;
		case BUY_HOUSE:
			// value is the house type from setHomeMap; showHome is shown before the request goes
			// out.
			GameCanvas.showHome();
			RequestSender.getInstance().requestByIndex(value);
			return;
		case GO_HOME:
			RequestSender.getInstance().requestSelect(GameMidlet.player.id);
			return;
		case VISIT_FRIENDS:
			owner.showVisitors();
			return;
		case VISIT: {
			FriendListScreen list = FriendListScreen.getInstance();
			// The list's mode serves as the chosen row; an out-of-range mode sends nothing,
			// otherwise the select key is cleared before the request.
			if (list.mode >= 0 && list.mode < FriendListScreen.visibleFriends.size()) {
				list.centerCommand = null;
				RequestSender.getInstance().requestSelect(((Actor) FriendListScreen.visibleFriends.elementAt(list.mode)).id);
			}
			return;
		}
		case SELECT_TILE:
			// Both codes use selectTile: false means value is a tile frame, true an index into the
			// furniture list.
			owner.selectTile(value, false);
			return;
		case SELECT_ITEM:
			owner.selectTile(value, true);
			return;
		case PICK:
			owner.pickUp();
			return;
		case PUT:
			owner.putDown();
			return;
		}
	}
}
