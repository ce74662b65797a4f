/*
 * A menu item painted as frame 6 of FarmScreen2's shared sprite, centred on the point given to
 * paint.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class HelpButton extends MenuItem
{
  HelpButton(FarmScreen2 screen, String title, Callback action)
  {
    super(title, action);
  }

  public final void paint(Graphics g, int x, int y)
  {
    FarmScreen2.vpSprite.drawFrame(6, x, y, 0, 3, g);
  }
}
