/*
 * Describes one farm sprite and its list of frames; drawSprite maps a frame index through
 * World.regions to a rectangle and copies it from that region's sheet.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {
   	public String name;
 	public short id;
 	public short[] frames;
 	public byte[] frameData;
  public short growTime, sellPrice;
 	public short lifeTime;
 	public short y;
 	public int[] prices = new int[2];
 	public String label;

  public final void drawSprite(Graphics graphics, int frameIndex, int x, int y, int anchor) {
	// a frame whose region the farm data has not brought is not drawn
	if (this.frames[frameIndex] >= World.regions.length) {
		return;
	}
	// frameIndex must lie inside frames; the region is drawn with no transform at the given
	// anchor.
	SpriteFrame2 frame = World.regions[this.frames[frameIndex]];
	graphics.drawRegion(World.sheets[frame.spriteId], frame.regionX, frame.regionY, frame.regionW, frame.regionH, 0, x, y, anchor);
  }
}
