package unnamed;

import javax.microedition.lcdui.Graphics;

// The first "Mua" under the gifts: the picture of gift 1, which BuyAction gives the selected player.
public final class BuyButton extends MenuItem
{
	BuyButton(VillageScreen owner, String label, Action action)
	{
		super(label, action);
	}

	public final void paint(Graphics g, int x, int y)
	{
		Icon gift = SpriteSheet.findIcon(1);
		if (gift != null)
		{
			gift.drawIcon(g, x + 5, y + 5, 0);
		}
	}
}
