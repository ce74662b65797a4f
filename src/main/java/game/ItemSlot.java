package game;

import javax.microedition.lcdui.Graphics;

public final class ItemSlot extends MenuItem {
	private final Item itemDef;
	private final Item2 item;
	private final int slotIndex;

	ItemSlot(final SocialScreen socialScreen, final String s, final Callback action, final Item itemDef, final Item2 item, final int slotIndex) {
		super(s, action);
		this.itemDef = itemDef;
		this.item = item;
		this.slotIndex = slotIndex;
	}

	public final void paint(final Graphics graphics, final int n, final int n2) {
		this.itemDef.draw(graphics, n + 5, n2 + 5, 0);
		ScrollPanel.fillRectColor(n + 3, n2 + 21, 19, 2, 1, graphics);
		final int n3 = 19 - this.item.durability * 19 / 100;
		ScrollPanel.fillRectColor(n + 3, n2 + 21, n3, 2, 11907085, graphics);
	}

	public final void onSelect() {
		if (!Dialog.active || this.slotIndex != Dialog.slot) {
			return;
		}
		Dialog.clear();
		Dialog.addLine("\u0110\u1ed9 b\u1ec1n: " + (100 - this.item.durability) + "%");
		Dialog.addLine(this.itemDef.name);
		if (this.item.note != null && !this.item.note.equals("")) {
			Dialog.addLine(this.item.note);
		}
		byte b;
		if (this.itemDef.registryId >= 0) {
			b = ItemRegistry.get(this.itemDef.registryId).type;
		}
		else {
			b = ((Recipe)this.itemDef).type;
		}
		Dialog.addLine(GameStrings.statLabels[2] + ": " + b);
	}
}
