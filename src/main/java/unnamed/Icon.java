package unnamed;

import javax.microedition.lcdui.Graphics;

// An item of the item database (SpriteSheet.icons, by id): a part an avatar wears, a pet, a ticket. Its type is the
// slot it takes (30 face, 40 eyes, 50 hair, -1 pet); parentIndex is the icon whose frames it uses (-1: its own, it
// is then a TileSprite; -2: not sold).
public class Icon
{
	public short id;
	public String name;
	public byte slot;
	public byte category;
	public short parentIndex;
	public int[] prices = new int[2];
	public short iconFrame;

	// The icon whose frames draw this item.
	public final TileSprite sprite()
	{
		return parentIndex >= 0 ? (TileSprite) SpriteSheet.icons[parentIndex] : (TileSprite) this;
	}

	// The item's picture at x, y.
	public final void drawIcon(Graphics g, int x, int y, int anchor)
	{
		SpriteSheet.frames[iconFrame].draw(g, x, y, anchor);
	}

	// The worn item on a unit standing at x, y: frame of its sprite, mirrored when dir is Player.defaultLayer.
	public final void paint(Graphics g, int frame, int x, int y, int dir)
	{
		sprite().drawFrame(g, frame, x, y, dir);
	}
}
