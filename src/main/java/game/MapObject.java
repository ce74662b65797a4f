/*
 * A map sprite whose kind chooses how it is drawn. Negative kinds are farm fixtures drawn from
 * FarmScreen2 images and sprites, with a second layer added when a related farm condition holds.
 * Non-negative kinds index LevelMap.tileImages. Both paths skip drawing when the object lies
 * outside the strip from MapCamera.viewX across one screen width, but they measure the object's
 * extent differently.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public class MapObject extends Sprite {
   public int kind;
   public short width;

   public MapObject() {
   }

   public MapObject(int kind, int originX, int originY, int width) {
      this.kind = kind;
      this.x = originX;
      this.y = originY;
      this.width = (short)width;
   }

   /**
    * Ignores its arguments and places the object at 10000,10000.
    */
   public MapObject(int x, int y) {
      this.x = 10000;
      this.y = 10000;
   }

   public void paint(Graphics gfx) {
      // Special objects (negative kinds) are skipped when off screen
      if(this.kind < 0 && (this.x + this.width / 2 < MapCamera.viewX || this.x - this.width / 2 > MapCamera.viewX + GameCanvas.screenWidth)) {
         return;
      } else {
         switch(this.kind) {
         // The base image is always drawn, and the second image is added on top while
         // Farmland.produceReady is positive.
         case -8:
            gfx.drawImage(FarmScreen2.animalImages[0], this.x, this.y, 3);
            if(Farmland.produceReady > 0) {
               gfx.drawImage(FarmScreen2.animalImages[1], this.x, this.y, 3);
            }
            break;
         case -7:
            // Frame 1 is layered over frame 0 only while PlayerSlot.count is positive.
            FarmScreen2.tsSprite.drawFrame(0, this.x, this.y, 0, 3, gfx);
            if(PlayerSlot.count > 0) {
               FarmScreen2.tsSprite.drawFrame(1, this.x, this.y, 0, 3, gfx);
            }
            break;
         case -6:
            FarmScreen2.tcSprite.drawFrame(0, this.x, this.y, 0, 3, gfx);
            // The overlay frame depends on feeder slot 3.
            if(Tile.feederFilled[3]) {
               FarmScreen2.tcSprite.drawFrame(1, this.x, this.y, 0, 3, gfx);
            }
            break;
         case -5:
         // Kinds -4 and -5 share one sprite: -4 adds frame 1 when feeder slot 1 is filled, and -5
         // adds frame 2 when slot 2 is filled.
         case -4:
            FarmScreen2.animalSprite.drawFrame(0, this.x, this.y, 0, 3, gfx);
            if(this.kind == -4) {
               if(Tile.feederFilled[1]) {
                  FarmScreen2.animalSprite.drawFrame(1, this.x, this.y, 0, 3, gfx);
               }
            } else if(Tile.feederFilled[2]) {
               FarmScreen2.animalSprite.drawFrame(2, this.x, this.y, 0, 3, gfx);
            }
            break;
         case -3:
            // Anchor 40 is BOTTOM|RIGHT, so x,y mark the image's lower-right corner.
            gfx.drawImage(FarmScreen2.buyLandImage, this.x, this.y, 40);
            break;
         case -2:
            if(FarmScreen2.actionType != -1) {
               // The cut animation shows only while an action type is set; the fourth argument is
               // 2 when the player's initial direction equals Piece.defaultDir, and 0 otherwise.
               FarmScreen2.cutSprite.drawFrame(FarmScreen2.animFrame, this.x, this.y, GameMidlet.player.initialDir == Piece.defaultDir?2:0, 3, gfx);
            }
            break;
         default:
            // Tiles treat x as the left edge, so the object spans x to x+width for culling.
            if(this.x + this.width < MapCamera.viewX || this.x > MapCamera.viewX + GameCanvas.screenWidth) {
               return;
            }
            // Anchor 36 is BOTTOM|LEFT, which puts the tile's lower-left corner two pixels below
            // y.
            gfx.drawImage(LevelMap.tileImages[this.kind], this.x, this.y + 2, 36);
            if(this.kind == 12) {
               Fonts.label.drawString(gfx, (new StringBuffer(String.valueOf(SocialScreen.subId))).toString(), this.x + 10, this.y - 30, 2);
            } else if(LevelMap.dayNight == 1 && this.kind == 2) {
               gfx.drawImage(LevelMap.denImage, this.x + 11, this.y - 30, 3);
            }
         }

      }
   }
}
