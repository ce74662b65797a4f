/*
 * Village menu item drawn as an icon with a 19-pixel vitality bar under it; when the chat popup is
 * visible at the matching index, its action shows the vitality percentage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressMenuItem extends MenuItem
{
	private final Icon icon;
	private final Unit unit;
	
	ProgressMenuItem(VillageScreen screen, String label, Action action, Icon icon, Unit unit)
	{
		super(label, action);
		this.icon = icon;
		this.unit = unit;
	}
	
	public final void paint(Graphics g, int x, int y)
	{
		icon.drawIcon(g, x + 5, y + 5, 0);
		g.setColor(1);
		g.fillRect(x + 3, y + 21, 19, 2);
		g.setColor(181, 176, 13);
		// Fill width scales the percentage to 19 pixels with integer division: 50 gives 950/100 =
		// 9 pixels.
		g.fillRect(x + 3, y + 21, unit.reserved * 19 / 100, 2);
	}
	
	public final void onAction()
	{
		// Fills the popup only when its selected index equals the unit's item count.
		if (ChatPopup.visible && unit.items.size() == ChatPopup.selectedIndex)
		{
			ChatPopup.clear();
			ChatPopup.setIcon(icon.id);
			ChatPopup.addLine("Sức sống: " + unit.reserved + "%");
		}
	}
}
