package game;

import javax.microedition.lcdui.Graphics;

// A supply in the warehouse (listed after the seeds): its icon, and its name and number in the detail box.
public final class SupplyStockItem extends MenuItem {
	private final int index;

	SupplyStockItem(FarmScreen2 owner, String label, Callback action, int index) {
		super(label, action);
		this.index = index;
	}

	public final void paint(Graphics g, int x, int y) {
		ItemInfo item = (ItemInfo) FarmScreen2.getFeeds().elementAt(this.index);
		FarmScreen2.igsSprite.drawFrame(item.id - 101, x + 13, y + 13, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}

	public final void onSelect() {
		if (ChatPanel2.visible && FarmScreen2.getStoredCrops().size() + this.index == ChatPanel2.selectedIndex) {
			ItemInfo item = (ItemInfo) FarmScreen2.getFeeds().elementAt(this.index);
			ChatPanel2.clear();
			ChatPanel2.addLine(item.name + "(" + item.count + ")");
		}
	}
}
