/*
 * Icon drawn from shared sprite-sheet frames; frameIndices, offsetsX and offsetsY are parallel
 * arrays indexed by the same frame number.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileSprite extends Icon
{

	public byte kind;
	public byte layer;
	public short[] frameIndices;
	public byte[] offsetsX;
	public byte[] offsetsY;

	public final void drawFrame(Graphics graphics, int frame, int x, int y, int transform)
	{
		// When transform equals Player.defaultLayer, x becomes x minus offset minus width: offset
		// 5, width 20 and x 100 give 75 instead of 105.
		SpriteFrame spriteFrame = SpriteSheet.frames[this.frameIndices[frame]];
		// A mirrored frame is drawn from the opposite side of its offset.
		graphics.drawRegion(SpriteSheet.getSheet(spriteFrame.imageIndex).image, spriteFrame.regionX, spriteFrame.regionY, spriteFrame.regionWidth,
				spriteFrame.regionHeight, transform, x + this.offsetsX[frame]
						- (transform == Player.defaultLayer ? (this.offsetsX[frame] << 1) + spriteFrame.regionWidth : 0),
				y + this.offsetsY[frame], 0);
	}
}
