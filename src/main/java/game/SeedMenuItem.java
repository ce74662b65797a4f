package game;

import javax.microedition.lcdui.Graphics;

// A seed of the store in the planting menu, drawn with its crop's icon.
public final class SeedMenuItem extends MenuItem {
	private final ItemInfo item;

	SeedMenuItem(FarmScreen2 owner, String label, Callback action, ItemInfo item) {
		super(label, action);
		this.item = item;
	}

	public final void paint(Graphics g, int x, int y) {
		SpriteFrame crop = World.findCrop(this.item.id);
		if (crop != null) {
			crop.drawSprite(g, 7, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
