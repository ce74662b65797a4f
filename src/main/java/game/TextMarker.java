package game;

import javax.microedition.lcdui.Graphics;

// A word written on the map (a way in, a way out, a notice board's title), centred on (x, y).
public final class TextMarker extends MapObject {
	private final String text;

	public TextMarker(String text, int x, int y) {
		super(0, x, y, Fonts.small.stringWidth(text));
		this.text = text;
	}

	public final void paint(Graphics g) {
		if (x + width >= MapCamera.viewX && x - width <= MapCamera.viewX + game.main.GameCanvas.screenWidth) {
			Fonts.small.drawString(g, text, x, y - Fonts.small.getHeight() / 2, 2);
		}
	}
}
