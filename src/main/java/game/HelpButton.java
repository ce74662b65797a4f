package game;

import javax.microedition.lcdui.Graphics;

public final class HelpButton extends ListItem
{
  HelpButton(FarmScreen2 screen, String title, Action action)
  {
    super(title, action);
  }

  public final void paint(Graphics g, int x, int y)
  {
    FarmScreen2.vpSprite.drawFrame(6, x, y, 0, 3, g);
  }
}
