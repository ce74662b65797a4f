package game;

import javax.microedition.lcdui.Graphics;

// A player as shown in its info panel: the avatar, its money line and, with a pet, the pet's strength.
public final class PlayerInfoItem extends MenuItem {
	private final Actor actor;
	private final Trap pet;
	private final Message money;

	PlayerInfoItem(String label, Callback action, Actor actor, Trap pet, Message money) {
		super(label, action);
		this.actor = actor;
		this.pet = pet;
		this.money = money;
	}

	public final void paint(Graphics g, int x, int y) {
		this.actor.drawAt(g, x + 25, y + 50, true);
		Fonts.normal.drawString(g, this.money.text, x + 2, y + 56, 0);
		if (this.pet != null) {
			this.pet.paintProgress(g, x, y, this.actor.reserved);
		}
	}
}
