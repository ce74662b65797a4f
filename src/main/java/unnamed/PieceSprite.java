/*
 * Map item that draws the sprite-sheet tile named by tileId at its position plus that tile's
 * offset; update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

public final class PieceSprite extends MapItem
{

	public short rotation;
	public short tileId;

	public PieceSprite()
	{
	}

	public PieceSprite(int type, int x, int y, int rotation, short tileId)
	{
		this.type = (byte)type;
		this.x = x;
		this.y = y;
		this.rotation = (short)rotation;
		this.tileId = tileId;
	}

	public final void render(Graphics graphics)
	{
		TileInfo tile = SpriteSheet.findTile(this.tileId);
		SpriteFrame frame = SpriteSheet.frames[tile.frameIndex];
		// Skip pieces that lie outside the visible part of the map.
		if (x + tile.offsetX + frame.regionWidth < Camera.x
				|| x + tile.offsetX - frame.regionWidth > Camera.x + GameView.screenWidth
				|| y + tile.offsetY + frame.regionHeight < Camera.y
				|| y + tile.offsetY - frame.regionHeight > Camera.y + GameView.screenHeight)
		{
			// Region width and height act as a margin on both sides: with camera x 100 and screen
			// width 240, a piece at x 355 with width 20 is still drawn, since 355 minus 20 is 335,
			// not past 340.
			return;
		}
		frame.draw(graphics, x + tile.offsetX, y + tile.offsetY, 0);
	}

	public final void update()
	{
	}
}
