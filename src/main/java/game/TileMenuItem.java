package game;

import javax.microedition.lcdui.Graphics;

// A floor or wall tile in the house editor's menu, drawn from the house's tile image.
public final class TileMenuItem extends MenuItem {
	private final int tile;

	TileMenuItem(HouseController owner, String label, Callback action, int tile) {
		super(label, action);
		this.tile = tile;
	}

	public final void paint(Graphics g, int x, int y) {
		LevelMap.tileSet.drawFrame(this.tile, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
