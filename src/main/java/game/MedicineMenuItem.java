package game;

import javax.microedition.lcdui.Graphics;

// A tonic or medicine (supplies 104-106) in an animal's menu, drawn with its icon.
public final class MedicineMenuItem extends MenuItem {
	private final int index;

	MedicineMenuItem(FarmScreen2 owner, String label, Callback action, int index) {
		super(label, action);
		this.index = index;
	}

	public final void paint(Graphics g, int x, int y) {
		FarmScreen2.igsSprite.drawFrame(3 + this.index, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
