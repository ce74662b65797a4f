/*
 * Uses a farm item: while its count is above zero it applies action 101 plus the item's index,
 * otherwise it shows a message saying the named item has run out.
 */
package game;

import game.main.GameCanvas;

public final class UseItemAction2 implements Callback {
	private FarmScreen2 owner;
	private final ItemInfo item;
	private final int index;

	UseItemAction2(FarmScreen2 screen, ItemInfo item, int index) {
		owner = screen;
		this.item = item;
		this.index = index;
	}

	public void run() {
		if (item.count > 0) {
			owner.applyItem(101 + index);
		} else {
			GameCanvas.showMessage(new StringBuffer("Đã hết ").append(item.name).toString());
		}
	}
}
