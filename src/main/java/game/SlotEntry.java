package game;

import javax.microedition.lcdui.Graphics;

// A face of the face menu: the face items FIRST_FACE, FIRST_FACE + 1, ... (4 is the usual face).
public final class SlotEntry extends MenuItem {
	public static final int FIRST_FACE = 5;
	private final int slot;

	SlotEntry(SocialScreen owner, String label, Callback action, int slot) {
		super(label, action);
		this.slot = slot;
	}

	public final void paint(Graphics g, int x, int y) {
		Item face = Player.getItem(FIRST_FACE + this.slot);
		if (face != null) {
			face.draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
