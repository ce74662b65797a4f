package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The event shown over the whole screen (GameMap.pendingEvent, or 2 after two units meet): specks of the event's
// colour falling past the screen. A message shown once, or made visible when another event replaces it, lets its
// specks fall off the screen and then removes itself.
public final class Message extends Overlay
{
	private static int[] colors;
	private final Point[] specks = new Point[20];
	private final int color;
	private int ticks;

	static
	{
		Static.regClass(40);
		cinitclone();
	}

	public static void cinitclone()
	{
		colors = new int[] {0xffffff, 0x80c0ff, 0xff6080, 0xffd040};
	}

	public Message(byte event, boolean once)
	{
		color = colors[(event & 0xff) % colors.length];
		ticks = once ? 100 : -1;
		for (int i = 0; i < specks.length; i++)
		{
			specks[i] = new Point(MathUtil.randomInt(GameView.screenWidth + 1), MathUtil.randomInt(GameView.screenHeight + 1), 1 + MathUtil.randomInt(3));
		}
	}

	public final void update()
	{
		if (ticks > 0 && --ticks == 0)
		{
			visible = true;
		}
		boolean falling = false;
		for (int i = 0; i < specks.length; i++)
		{
			Point s = specks[i];
			s.y += s.anchor;
			s.x += MathUtil.randomInt(3) - 1;
			if (s.y > GameView.screenHeight && !visible)
			{
				s.y = 0;
				s.x = MathUtil.randomInt(GameView.screenWidth + 1);
			}
			falling |= s.y <= GameView.screenHeight;
		}
		if (!falling)
		{
			remove();
		}
	}

	public final void draw(Graphics g)
	{
		g.setColor(color);
		for (int i = 0; i < specks.length; i++)
		{
			g.fillRect(specks[i].x, specks[i].y, 2, 2);
		}
	}

	public static void clears()
	{
		colors = null;
	}
}
