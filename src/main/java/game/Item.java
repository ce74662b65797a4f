package game;

import javax.microedition.lcdui.Graphics;

// An item: its definition in Player.templates (name, slot, shop category, prices, icon frame; parentIndex
// names the Recipe that animates it on an avatar, -1 when it is a Recipe itself, -2 when it is not worn),
// or a placed copy of one on a map or in a house (id, x, y, level, tileX, tileY, variant, state).
public class Item extends MapObject {
	public short id;
	public byte slotType;
	public byte category;
	public short parentIndex;
	public int[] prices = new int[2];
	public String name = "";
	public short frameIndex;
	public byte level;
	public int tileX;
	public int tileY;
	public int variant;
	public byte state;

	public Item() {
	}

	public Item(int level, int x, int y, int variant, int id) {
		this.level = (byte) level;
		this.x = x;
		this.y = y;
		this.variant = variant;
		this.id = (short) id;
	}

	// Draws the icon frame.
	public final void draw(Graphics g, int x, int y, int anchor) {
		Player.frames[frameIndex].draw(g, x, y, anchor);
	}

	// The Recipe whose frames draw this item.
	public final Recipe recipe() {
		return this instanceof Recipe ? (Recipe) this : Player.getRecipe(parentIndex);
	}

	// Draws the part on an avatar at (x, y): animation frame, facing (Piece.defaultDir draws mirrored).
	public final void draw(Graphics g, int frame, int x, int y, byte facing) {
		Recipe recipe = recipe();
		if (recipe == null || recipe.frameIds.length == 0) {
			return;
		}
		frame %= recipe.frameIds.length;
		SpriteFrame2 f = Player.frames[recipe.frameIds[frame]];
		int dx = recipe.offsetX[frame];
		if (facing == Piece.defaultDir) {
			dx = -dx - f.regionW;
		}
		g.drawRegion(Player.sheetFor(f.spriteId).image, f.regionX, f.regionY, f.regionW, f.regionH, facing == Piece.defaultDir ? 2 : 0, x + dx, y + recipe.offsetY[frame], 0);
	}

	// A placed item draws its icon standing on its tile.
	public void paint(Graphics g) {
		Item def = Player.getItem(id);
		if (def != null && x + 48 >= MapCamera.viewX && x - 48 <= MapCamera.viewX + game.main.GameCanvas.screenWidth) {
			def.draw(g, x, y + 24, Graphics.BOTTOM | Graphics.LEFT);
		}
	}
}
