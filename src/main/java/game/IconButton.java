/*
 * A menu item painted as one frame of FarmScreen2's shared sprite chosen by its slot: slot 0 draws
 * frame 3, slot 1 frame 4.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class IconButton extends MenuItem
{
  private final int slot;

  public final void paint(Graphics g, int x, int y)
  {
    FarmScreen2.vpSprite.drawFrame(3 + slot, x, y, 0, 3, g);
  }

  IconButton(FarmScreen2 screen, String title, Callback action, int slot)
  {
    super(title, action);
    this.slot = slot;
  }
}
