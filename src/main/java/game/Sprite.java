/*
 * Base for positioned objects; update and paint do nothing unless overridden.
 */
package game;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite {
   public int x;
   public int y;

   public void update() {
   }

   public void paint(Graphics g) {
   }
}
