package game;

import javax.microedition.lcdui.Graphics;

// A piece of furniture in the house editor's shop, drawn with its icon.
public final class FurnitureMenuItem extends MenuItem {
	private final Item item;

	FurnitureMenuItem(HouseController owner, String label, Callback action, Item item) {
		super(label, action);
		this.item = item;
	}

	public final void paint(Graphics g, int x, int y) {
		this.item.draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
