/*
 * Lets a new player pick a free option for each body part and sends the result. onEnter builds
 * each row's choices from Player.templates. Every key change calls dress, which rebuilds the
 * avatar. submit reads the avatar's items, so what is sent is exactly what is drawn.
 */
package game;

import game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The character made after the first login (CityScene.onEnter while the player has none): for each base part
// (hair, whose Recipe's tier is the gender, eyes, face, shirt, pants) one of the free items of that slot, chosen with
// left/right on the row picked with up/down. "Xong" sends the parts (-53); the reply logs in again.
public final class CharacterCreateScreen extends GameScreen {
	private static CharacterCreateScreen instance;
	/**
	 * Row r offers items whose slotType equals slots[r]. Row 0 is the one labelled with the
	 * gender.
	 */
	private final byte[] slots = {50, 40, 30, 20, 10};
	private final Vector[] choices = new Vector[5];
	private final int[] chosen = new int[5];
	private final Actor avatar = new Actor();
	private int row;

	static {
		Static.regClass(9);
		cinitclone();
	}

	public static void cinitclone() {
		instance = null;
	}

	public static void clears() {
		instance = null;
	}

	public static CharacterCreateScreen getInstance() {
		if (instance == null) {
			instance = new CharacterCreateScreen();
		}
		return instance;
	}

	private CharacterCreateScreen() {
		rightCommand = new MenuItem("Xong", new CharacterCreateListener(this));
	}

	public final void onEnter() {
		for (int r = 0; r < slots.length; r++) {
			choices[r] = new Vector();
			chosen[r] = 0;
			for (int i = 0; i < Player.templates.length; i++) {
				Item item = Player.templates[i];
				// Only items with both prices 0 are offered. A row with no such item shows "-".
				if (item != null && item.slotType == slots[r] && item.prices[0] == 0 && item.prices[1] == 0) {
					choices[r].addElement(item);
				}
			}
		}
		row = 0;
		dress();
		super.onEnter();
	}

	private void dress() {
		// A new Vector drops the previous outfit. Rows with no choices add nothing, so fewer than
		// five parts can be sent.
		avatar.items = new Vector();
		for (int r = 0; r < slots.length; r++) {
			if (choices[r].size() > 0) {
				avatar.addItem(new Item2(((Item) choices[r].elementAt(chosen[r])).id));
			}
		}
		avatar.sortItems();
		// The gender is read from the items just set, so the label of row 0 follows the hair
		// chosen.
		SocialScreen.updateGender(avatar);
	}

	public final void update() {
		avatar.setFrame(-1);
	}

	public final void handleInput() {
		super.handleInput();
		if (GameCanvas.wasPressed(2)) {
			// Adding length - 1 instead of subtracting 1 keeps the modulo non-negative: row 0 with
			// 5 rows gives (0 + 4) % 5 = 4, the last row.
			row = (row + slots.length - 1) % slots.length;
		} else if (GameCanvas.wasPressed(8)) {
			row = (row + 1) % slots.length;
		} else if ((GameCanvas.wasPressed(4) || GameCanvas.wasPressed(6)) && choices[row].size() > 0) {
			int n = choices[row].size();
			// Left adds n - 1, which is the same as a step back. With n = 3 and choice 0, (0 + 2)
			// % 3 = 2.
			chosen[row] = (chosen[row] + (GameCanvas.wasPressed(4) ? n - 1 : 1)) % n;
			dress();
		}
	}

	public final void paint(Graphics g) {
		ScrollPanel.fillRectColor(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0xb0d8f0, g);
		avatar.drawAt(g, GameCanvas.centerX, GameCanvas.centerY - 10, false);
		for (int r = 0; r < slots.length; r++) {
			String text = choices[r].size() == 0 ? "-" : ((Item) choices[r].elementAt(chosen[r])).name;
			if (r == 0) {
				// Tier 1 picks genders[1]. Any other tier picks genders[0].
				text = GameStrings.genders[avatar.tier == 1 ? 1 : 0] + ": " + text;
			}
			if (r == row) {
				text = "< " + text + " >";
			}
			Fonts.normal.drawString(g, text, GameCanvas.centerX, GameCanvas.centerY + 20 + r * lineHeight, 2);
		}
		super.paint(g);
	}

	// Sends the chosen parts.
	public final void submit() {
		short[] parts = new short[avatar.items.size()];
		for (int i = 0; i < parts.length; i++) {
			// The parts follow the order sortItems left in avatar.items, not the order of slots.
			parts[i] = ((Item2) avatar.items.elementAt(i)).id;
		}
		MenuScreen.getInstance().createCharacter(parts);
	}
}
