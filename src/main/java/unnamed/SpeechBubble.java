package unnamed;

import javax.microedition.lcdui.Graphics;

// The speech bubble over a unit (Player.chatBubble) or over the farm's seller (Farm.messagePopup): the text cut
// into lines, shown for a number of frames at the position last given.
public final class SpeechBubble
{
	public String[] lines;
	private int timer;
	private int width;
	private int x;
	private int y;

	public SpeechBubble(int duration, String text)
	{
		setText(duration, text);
	}

	public final void setText(int duration, String text)
	{
		timer = duration;
		lines = FontSet.chatFont.splitLines(text, 100);
		width = 0;
		for (int i = 0; i < lines.length; i++)
		{
			width = Math.max(width, FontSet.chatFont.getWidth(lines[i]));
		}
	}

	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	// Counts one frame; true once the bubble has been shown for its duration.
	public final boolean update()
	{
		return --timer <= 0;
	}

	public final void paint(Graphics g)
	{
		int lineHeight = FontSet.chatFont.getHeight();
		int top = y - lines.length * lineHeight - 4;
		g.setColor(0xffffff);
		g.fillRoundRect(x - width / 2 - 4, top, width + 8, lines.length * lineHeight + 4, 6, 6);
		g.setColor(0x000000);
		g.drawRoundRect(x - width / 2 - 4, top, width + 8, lines.length * lineHeight + 4, 6, 6);
		for (int i = 0; i < lines.length; i++)
		{
			FontSet.chatFont.drawString(g, lines[i], x, top + 2 + i * lineHeight, 2);
		}
	}
}
