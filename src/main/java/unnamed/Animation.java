package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The money line of a player's detail entry (ProfileMenuItem): a text wider than the box moves one pixel to the
// left each frame while the detail screen shows (it ticks among GameView.sprites); elapsed counts the pixels moved
// and startAt(x) starts it again from x.
public final class Animation extends Overlay
{
	public final String text;
	public int x;
	public int elapsed;
	private final boolean moving;

	public Animation(String text, int width)
	{
		this.text = text;
		// Only text wider than the 118-pixel box scrolls. Shorter text stays where startAt put it.
		moving = width > 118;
		GameView.sprites.addElement(this);
	}

	public final void startAt(int start)
	{
		x = start;
		elapsed = 0;
	}

	public final void update()
	{
		// Once another screen is showing, it calls remove(), and after that x and elapsed no
		// longer change.
		if (GameView.gameScene != ChatPopup.instance)
		{
			remove();
		}
		else if (moving)
		{
			x--;
			elapsed++;
		}
	}

	// The entry draws the line itself, inside its box.
	public final void draw(Graphics g)
	{
	}
}
