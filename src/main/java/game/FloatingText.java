/*
 * A short-lived label on the game canvas, either a signed number with an optional icon or a plain
 * string in one of two fonts. Each tick first counts down a start delay, then ages the label,
 * moving it up for two ticks and down after that. After 40 aged ticks the label removes itself
 * from GameCanvas.floatingTexts, and paint draws nothing while the delay is still running.
 */
package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingText {
   private String text = "";
   private int x;
   private int y;
   private int age;
   private int delay;
   private boolean isText = false;
   private Image icon;
   private byte speed;
   private byte fontType = -1;

   public FloatingText(int x, int y, int value, int speed, Image icon, int delay) {
      this.delay = delay;
      this.speed = (byte)speed;
      this.x = x;
      this.y = y;
      // Positive values get a leading plus and negative ones already carry their minus, so 5
      // becomes "+5" and -3 stays "-3".
      if(value > 0) {
         this.text = "+";
      }

      this.text = (new StringBuffer(String.valueOf(this.text))).append(value).toString();
      // A zero value shows no number, so only the icon is drawn.
      if(value == 0) {
         this.text = "";
      }

      this.icon = icon;
      this.isText = false;
      this.fontType = -1;
   }

   public FloatingText(int x, int y, String text, int speed, int fontType, int delay) {
      this.delay = delay;
      this.speed = (byte)speed;
      this.x = x;
      this.y = y;
      this.text = text;
      this.age = 0;
      this.isText = true;
      this.fontType = (byte)fontType;
   }

   public final void tick() {
      if(this.delay > 0) {
         --this.delay;
      } else {
         ++this.age;
         // Removal happens on the tick where age reaches 41, and the position update below still
         // runs on that tick.
         if(this.age > 40) {
            this.icon = null;
            GameCanvas.floatingTexts.removeElement(this);
         }

         // Jump up for the first frames, then drift back
         if(this.age < 3) {
            this.y += -2 * this.speed;
         } else {
            this.y += this.speed;
         }

      }
   }

   public final void paint(Graphics g) {
      if(this.delay <= 0) {
         if(this.isText) {
            // A fontType of 0 selects the normal font; any other value selects the highlight font.
            if(this.fontType == 0) {
               Fonts.normal.drawString(g, this.text, this.x, this.y, 2);
            } else {
               Fonts.highlight.drawString(g, this.text, this.x, this.y, 2);
            }

         } else {
            Fonts.number.drawString(g, this.text, this.x, this.y, 2);
            if(this.icon != null) {
               // Anchor 33 is HCENTER|BOTTOM, so the icon sits centred just above the text point.
               g.drawImage(this.icon, this.x, this.y, 33);
            }

         }
      }
   }
}
