package game;

import javax.microedition.lcdui.Graphics;

// What is drawn over the map for a while: a speech bubble (a player's chat, the farm seller's call) kept
// over its owner by setPosition for a number of frames, or the sign rising between two avatars that act on
// each other (a kiss, or state -6), which frees both after 40 frames.
public final class Effect extends MapObject {
	private static SpriteSheet signs;
	public String[] lines;
	private int timer;
	private int width;
	private Actor first;
	private Actor second;
	private boolean rising;

	static {
		Static.regClass(60);
		cinitclone();
	}

	public static void cinitclone() {
		ResourceLoader.load("/effect.av");
		signs = SpriteSheet.load("dauhoathi", 9, 9);
		ResourceLoader.release();
	}

	public Effect(int duration, String text) {
		addLine(duration, text);
	}

	public Effect(Actor first, Actor second, int kind, int x, int y, boolean rising) {
		super(kind, x, y, 9);
		this.first = first;
		this.second = second;
		this.rising = rising;
	}

	// Adds the text to the bubble (its last three lines stay) and shows it for duration frames again.
	public final void addLine(int duration, String text) {
		String[] added = Fonts.normal.wrap(text, 100);
		int keep = lines == null ? 0 : Math.min(lines.length, 3 - Math.min(added.length, 3));
		String[] all = new String[keep + Math.min(added.length, 3)];
		for (int i = 0; i < all.length; i++) {
			all[i] = i < keep ? lines[lines.length - keep + i] : added[added.length - (all.length - i)];
		}
		lines = all;
		timer = duration;
		width = 0;
		for (int i = 0; i < lines.length; i++) {
			width = Math.max(width, Fonts.normal.stringWidth(lines[i]));
		}
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	// Counts one frame of the bubble; true once it has been shown for its duration.
	public final boolean isFinished() {
		return --timer <= 0;
	}

	public final void update() {
		if (++timer > 40) {
			LevelMap.effects.removeElement(this);
			SocialScreen.effects.removeElement(this);
			first.resetMode(0);
			second.resetMode(0);
		}
	}

	// The sign (in SocialScreen.effects) that the given player takes part in.
	public static Effect findById(int playerId) {
		for (int i = 0; i < SocialScreen.effects.size(); i++) {
			Effect e = (Effect) SocialScreen.effects.elementAt(i);
			if (e.first != null && (e.first.id == playerId || e.second.id == playerId)) {
				return e;
			}
		}
		return null;
	}

	public final void paint(Graphics g) {
		if (lines == null) {
			signs.drawFrame(rising ? 1 : 0, x, y - 30 - timer / 2, 0, Graphics.HCENTER | Graphics.VCENTER, g);
			return;
		}
		int lineHeight = Fonts.normal.getHeight();
		int top = y - lines.length * lineHeight - 4;
		g.setColor(0xffffff);
		g.fillRoundRect(x - width / 2 - 4, top, width + 8, lines.length * lineHeight + 4, 6, 6);
		g.setColor(0);
		g.drawRoundRect(x - width / 2 - 4, top, width + 8, lines.length * lineHeight + 4, 6, 6);
		for (int i = 0; i < lines.length; i++) {
			Fonts.normal.drawString(g, lines[i], x, top + 2 + i * lineHeight, 2);
		}
	}

	public static void clears() {
		signs = null;
	}
}
