package unnamed;

import javax.microedition.lcdui.Graphics;

// A face of the face menu: the face items FIRST_FACE, FIRST_FACE + 1, ... (4 is the usual face, Unit.avatar).
public final class TitleButton extends MenuItem
{
	public static final int FIRST_FACE = 5;
	private final int slot;

	TitleButton(VillageScreen owner, String label, Action action, int slot)
	{
		super(label, action);
		this.slot = slot;
	}

	public final void paint(Graphics g, int x, int y)
	{
		Icon face = SpriteSheet.findIcon(FIRST_FACE + slot);
		if (face != null)
		{
			face.drawIcon(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
