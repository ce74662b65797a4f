package game;

import javax.microedition.lcdui.Graphics;

// A seed in the warehouse: its crop's icon, and its name and number in the detail box.
public final class SeedStockItem extends MenuItem {
	private final int index;

	SeedStockItem(FarmScreen2 owner, String label, Callback action, int index) {
		super(label, action);
		this.index = index;
	}

	public final void paint(Graphics g, int x, int y) {
		ItemInfo item = (ItemInfo) FarmScreen2.getStoredCrops().elementAt(this.index);
		SpriteFrame crop = World.findCrop(item.id);
		if (crop != null) {
			crop.drawSprite(g, 7, x + 13, y + 13, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void onSelect() {
		if (ChatPanel2.visible && this.index == ChatPanel2.selectedIndex) {
			ItemInfo item = (ItemInfo) FarmScreen2.getStoredCrops().elementAt(this.index);
			ChatPanel2.clear();
			ChatPanel2.addLine(item.name + "(" + item.count + ")");
		}
	}
}
