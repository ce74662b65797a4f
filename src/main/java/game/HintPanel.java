package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

// The event shown over the whole screen (LevelMap.pendingEvent, or 2 after two avatars meet): specks of the
// event's colour falling past the screen. A panel shown once, or set visible when another event replaces
// it, lets its specks fall off the screen and then removes itself.
public final class HintPanel extends OverlayPanel {
	private static int[] colors;
	private final Move[] specks = new Move[20];
	private final int color;
	private int ticks;

	static {
		Static.regClass(40);
		cinitclone();
	}

	public static void cinitclone() {
		colors = new int[] {0xffffff, 0x80c0ff, 0xff6080, 0xffd040};
	}

	public static void clears() {
		colors = null;
	}

	public HintPanel(byte event, boolean once) {
		color = colors[(event & 0xff) % colors.length];
		ticks = once ? 100 : -1;
		for (int i = 0; i < specks.length; i++) {
			specks[i] = new Move(MathUtil.randomBelow(GameCanvas.screenWidth + 1), MathUtil.randomBelow(GameCanvas.screenHeight + 1), 1 + MathUtil.randomBelow(3));
		}
	}

	public final void update() {
		if (ticks > 0 && --ticks == 0) {
			visible = true;
		}
		boolean falling = false;
		for (int i = 0; i < specks.length; i++) {
			Move s = specks[i];
			s.y += s.anchor;
			s.x += MathUtil.randomBelow(3) - 1;
			if (s.y > GameCanvas.screenHeight && !visible) {
				s.y = 0;
				s.x = MathUtil.randomBelow(GameCanvas.screenWidth + 1);
			}
			falling |= s.y <= GameCanvas.screenHeight;
		}
		if (!falling) {
			remove();
		}
	}

	public final void paint(Graphics g) {
		g.setColor(color);
		for (int i = 0; i < specks.length; i++) {
			g.fillRect(specks[i].x, specks[i].y, 2, 2);
		}
	}
}
