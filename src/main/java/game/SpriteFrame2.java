/*
 * Holds one frame's source rectangle on a sprite sheet and draws it untransformed at a given
 * point, looking up the sheet image by spriteId through Player.sheetFor. The x field is not used
 * when drawing.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame2 {
   public short x;
   public short spriteId;
   public short regionX;
   public short regionY;
   public byte regionW;
   public byte regionH;

   public final void draw(Graphics gfx, int originX, int originY, int anchor) {
      gfx.drawRegion(Player.sheetFor((int)this.spriteId).image, this.regionX, this.regionY, this.regionW, this.regionH, 0, originX, originY, anchor);
   }
}
