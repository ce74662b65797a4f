package game;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {
   	public String name;
 	public short frameId;
 	public short[] frameIndices;
 	public byte[] frameData;
  public short[] offsets = new short[2];
 	public short x;
 	public short y;
 	public short width;
 	public short height;
 	public String label;

  public final void drawSprite(Graphics graphics, int frameIndex, int x, int y, int anchor) {
	SpriteFrame2 frame = SpriteStore.frames[this.frameIndices[frameIndex]];
	int destAnchor = anchor;
	int destY = y;
	int destX = x;
	Graphics target = graphics;
	SpriteFrame2 region = frame;
	target.drawRegion(SpriteStore.images[region.spriteId], region.regionX, region.regionY, region.regionW, region.regionH, 0, destX, destY, destAnchor);
  }
}
