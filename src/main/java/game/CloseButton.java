package game;

import javax.microedition.lcdui.Graphics;

public final class CloseButton extends ListItem
{
  CloseButton(FarmScreen2 screen, String title, Action action)
  {
    super(title, action);
  }

  public final void paint(Graphics g, int x, int y)
  {
    g.drawImage(FarmScreen2.coinImage, x, y, 3);
  }
}
