package unnamed;

import javax.microedition.lcdui.Graphics;

// The sign shown between two units that act on each other (Unit: a kiss, state 11, or state -6): it rises from the
// point between them for 40 frames, then both units may move again.
public final class Effect extends MapItem
{
	private static Sprite signs;
	final Unit first;
	final Unit second;
	private final boolean rising;
	private int timer;

	static
	{
		Static.regClass(60);
		cinitclone();
	}

	public static void cinitclone()
	{
		ResourceLoader.open("/effect.av");
		signs = Sprite.load("dauhoathi", 9, 9);
		ResourceLoader.close();
	}

	public Effect(Unit first, Unit second, int type, int x, int y, boolean rising)
	{
		super(type, x, y, 9);
		this.first = first;
		this.second = second;
		this.rising = rising;
	}

	public final void update()
	{
		if (++timer > 40)
		{
			GameMap.overlays.removeElement(this);
			VillageScreen.effects.removeElement(this);
			first.state = 0;
			second.state = 0;
		}
	}

	public final void render(Graphics g)
	{
		signs.drawFrame(rising ? 1 : 0, x, y - 30 - timer / 2, 0, 3, g);
	}

	public static void clears()
	{
		signs = null;
	}
}
