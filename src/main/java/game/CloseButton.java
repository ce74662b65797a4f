/*
 * A menu item painted as FarmScreen2's shared coin image, centred on the point given to paint.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class CloseButton extends MenuItem
{
  CloseButton(FarmScreen2 screen, String title, Callback action)
  {
    super(title, action);
  }

  public final void paint(Graphics g, int x, int y)
  {
    g.drawImage(FarmScreen2.coinImage, x, y, 3);
  }
}
