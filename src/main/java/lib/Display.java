package lib;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// Pass-through to javax.microedition.lcdui.Display.
public final class Display
{
	private final javax.microedition.lcdui.Display display;

	private Display(javax.microedition.lcdui.Display display)
	{
		this.display = display;
	}

	public static Display getDisplay(MIDlet midlet)
	{
		return new Display(javax.microedition.lcdui.Display.getDisplay(midlet));
	}

	public final boolean vibrate(int duration)
	{
		return display.vibrate(duration);
	}

	public final void setCurrent(Displayable next)
	{
		display.setCurrent(next);
	}
}
