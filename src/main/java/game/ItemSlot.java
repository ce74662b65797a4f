/*
 * Menu entry that draws one item icon with a wear bar beneath it. When its slot is the one
 * selected in a visible ChatPanel2, it writes the item's details there.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ItemSlot extends MenuItem {
	private final Item itemDef;
	private final Item2 item;
	private final int slotIndex;

	ItemSlot(final SocialScreen socialScreen, final String label, final Callback action, final Item itemDef, final Item2 item, final int slotIndex) {
		super(label, action);
		this.itemDef = itemDef;
		this.item = item;
		this.slotIndex = slotIndex;
	}

	public final void paint(final Graphics graphics, final int x, final int y) {
		this.itemDef.draw(graphics, x + 5, y + 5, 0);
		ScrollPanel.fillRectColor(x + 3, y + 21, 19, 2, 1, graphics);
		// The grey-backed bar is 19 pixels and shrinks with durability: at 25, 19*25/100 is 4,
		// leaving 15 pixels filled.
		final int barWidth = 19 - this.item.durability * 19 / 100;
		ScrollPanel.fillRectColor(x + 3, y + 21, barWidth, 2, 11907085, graphics);
	}

	public final void onSelect() {
		// Details are only written for the slot ChatPanel2 currently has selected.
		if (!ChatPanel2.visible || this.slotIndex != ChatPanel2.selectedIndex) {
			return;
		}
		ChatPanel2.clear();
		ChatPanel2.addLine("\u0110\u1ed9 b\u1ec1n: " + (100 - this.item.durability) + "%");
		ChatPanel2.addLine(this.itemDef.name);
		if (this.item.note != null && !this.item.note.equals("")) {
			ChatPanel2.addLine(this.item.note);
		}
		byte level;
		// A non-negative parentIndex takes the level from that parent recipe; otherwise the
		// definition itself must be a Recipe.
		if (this.itemDef.parentIndex >= 0) {
			level = Player.getRecipe(this.itemDef.parentIndex).level;
		}
		else {
			level = ((Recipe)this.itemDef).level;
		}
		ChatPanel2.addLine(GameStrings.statLabels[2] + ": " + level);
	}
}
