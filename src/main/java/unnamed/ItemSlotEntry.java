package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

/**
 * Item slot data item in item slot row
 */
public final class ItemSlotEntry extends MenuItem {
	
	private final Icon item;
	
	private final int slotIndex;
	
	ItemSlotEntry(VillageScreen screen, String text, Action action, Icon item, int slotIndex) {
		super(text, action);
		this.item = item;
		this.slotIndex = slotIndex;
	}
	
	/**
	 * Item icon
	 */
	public final void paint(Graphics graphics, int x, int y) {
		// Anchor 3 is HCENTER | VCENTER, so the icon is centred on a point 12 pixels right of and
		// 12 pixels below the slot origin.
		this.item.drawIcon(graphics, x + 12, y + 12, 3);
	}
	
	/**
	 * Show item data at selected slot index. Item name + amount + kind + price
	 */
	public final void onAction() {
		// Only the selected slot refills the popup, and only while the popup is visible. Any other
		// call does nothing.
		if (ChatPopup.visible && this.slotIndex == ChatPopup.selectedIndex) {
			ChatPopup.clear();
			ChatPopup.addLine(this.item.name);
			ChatPopup.addLine(GameView.formatQuantity(this.item.prices[0], this.item.prices[1]));
			if (this.item instanceof TileSprite) {
				ChatPopup.addLine(Strings.statLabels[0] + ((TileSprite) this.item).kind);
			}
			ChatPopup.addLine("Tiền: " + GameMidlet.player.label);
		}
	}
	
}
