/*
 * Describes one rectangle of a SpriteSheet image and draws it at a given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame {
   public short flags;
   public short imageIndex;
   public short regionX;
   public short regionY;
   public byte regionWidth;
   public byte regionHeight;

   public final void draw(Graphics graphics, int x, int y, int anchor) {
      // Transform 0 draws the region untransformed, and the anchor is passed through unchanged.
      graphics.drawRegion(SpriteSheet.getSheet((int)this.imageIndex).image, this.regionX, this.regionY, this.regionWidth, this.regionHeight, 0, x, y, anchor);
   }
}
