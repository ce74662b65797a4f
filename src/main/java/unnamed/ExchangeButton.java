package unnamed;

import javax.microedition.lcdui.Graphics;

// The second "Mua" under the gifts: the picture of gift 2, which ExchangeAction gives the selected player.
public final class ExchangeButton extends MenuItem
{
	ExchangeButton(VillageScreen owner, String label, Action action)
	{
		super(label, action);
	}

	public final void paint(Graphics g, int x, int y)
	{
		Icon gift = SpriteSheet.findIcon(2);
		if (gift != null)
		{
			gift.drawIcon(g, x + 5, y + 5, 0);
		}
	}
}
