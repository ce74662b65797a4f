/*
 * Holds one short-lived label that GameView steps and paints from its effectList: either a signed
 * number with an optional icon, or a string in a font chosen by type. Each update first spends the
 * start delay, then ages and moves the label. After 40 aged frames the label removes itself from
 * that list. paint draws nothing until the delay is spent.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.GameView;

public final class FloatingText {
   private String text;
   private int x;
   private int y;
   private int age;
   private int delay;
   private boolean isText;
   private Image icon;
   private byte speed;
   private byte type;

   public FloatingText(int x, int y, int value, int speed, Image icon, int delay) {
      this.text = "";
      this.isText = false;
      this.type = -1;
      this.delay = delay;
      this.speed = (byte)speed;
      this.x = x;
      this.y = y;
      // A positive value gets a leading plus and zero gives empty text, so 5 becomes "+5" while -3
      // stays "-3".
      if(value > 0) {
         this.text = "+";
      }

      this.text = this.text + value;
      if(value == 0) {
         this.text = "";
      }

      this.icon = icon;
      this.isText = false;
      this.type = -1;
   }

   public FloatingText(int x, int y, String text, int speed, int type, int delay) {
      this.text = "";
      this.isText = false;
      this.type = -1;
      this.delay = delay;
      this.speed = (byte)speed;
      this.x = x;
      this.y = y;
      this.text = text;
      this.age = 0;
      this.isText = true;
      this.type = (byte)type;
   }

   public final void update() {
      if(this.delay > 0) {
         --this.delay;
      } else {
         ++this.age;
         if(this.age > 40) {
            this.icon = null;
            GameView.effectList.removeElement(this);
         }

         // rises briefly, then drifts back
         if(this.age < 3) {
            // Age is raised before this test, so only the first two aged frames move up. With
            // speed 3 that is 6 each, and 3 back down on every frame after.
            this.y += -2 * this.speed;
         } else {
            this.y += this.speed;
         }
      }
   }

   public final void paint(Graphics graphics) {
      if(this.delay <= 0) {
         if(this.isText) {
            if(this.type == 0) {
               FontSet.boldFont.drawString(graphics, this.text, this.x, this.y, 2);
               return;
            }

            FontSet.highlightFont.drawString(graphics, this.text, this.x, this.y, 2);
         } else {
            FontSet.normalFont.drawString(graphics, this.text, this.x, this.y, 2);
            if(this.icon != null) {
               // Anchor 33 is HCENTER|BOTTOM, so the icon's bottom centre sits at the text point.
               graphics.drawImage(this.icon, this.x, this.y, 33);
               return;
            }
         }
      }

   }
}
