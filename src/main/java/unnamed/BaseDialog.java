package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// A dialog over the current screen (GameView.overlay): its command is drawn on the centre soft key and runs on fire.
public abstract class BaseDialog
{
	public MenuItem command;

	public void update()
	{
		// consumeKey runs first, so fire is used up even when there is no command or action to
		// run.
		if (GameView.consumeKey(5) && command != null && command.action != null)
		{
			GameView.closeDialog(); // as Screen's centre key
			command.action.run();
		}
	}

	public void paint(Graphics graphics)
	{
		GameView.setupClip(graphics);
		if (command != null)
		{
			FontSet.menuFont.drawString(graphics, command.label, GameView.softKeyAreas[1].x + GameView.softKeyWidths[1],
					GameView.softKeyAreas[1].y + GameView.softKeyOffsets[1], GameView.softKeyAreas[1].anchor);
		}
	}

	public void onKeyPress(int keyCode)
	{
	}
}
