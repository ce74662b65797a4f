/*
 * Draws the three soft-key labels and runs their commands. paint puts each label at the canvas's
 * button slot, indexed 0 left, 1 centre, 2 right. handleInput runs a command when its button is
 * tapped or when key 12, 5 or 13 is pressed. A null command, or one without an action, draws
 * nothing and ignores both.
 */
package game;

import game.main.GameCanvas;
import game.main.GameHost;

import javax.microedition.lcdui.Graphics;

// Base of the screens and popups: the three soft-key commands, their labels, and the keys and taps that run them.
public class BaseScreen
{
	public MenuItem leftCommand;
	public MenuItem centerCommand;
	public MenuItem rightCommand;

	public void paint(Graphics g)
	{
		GameCanvas.resetClip(g);
		paintCommand(g, leftCommand, 0);
		paintCommand(g, centerCommand, 1);
		paintCommand(g, rightCommand, 2);
	}

	private static void paintCommand(Graphics g, MenuItem command, int i)
	{
		if (command != null)
		{
			// The label is drawn at the slot's position plus its per-button offsets, with the
			// slot's own anchor.
			Fonts.bigFont.drawString(g, command.label, GameCanvas.moveButtons[i].x + GameCanvas.buttonWidths[i],
					GameCanvas.moveButtons[i].y + GameCanvas.buttonOffsets[i], GameCanvas.moveButtons[i].anchor);
		}
	}

	public void handleInput()
	{
		if (GameCanvas.pointerUp)
		{
			switch (GameCanvas.findButton())
			{
				case 0:
					if (leftCommand != null && leftCommand.action != null)
					{
						leftCommand.action.run();
						// Clearing pointerUp uses up the tap, so later checks in this frame and in
						// subclasses do not handle it again.
						GameCanvas.pointerUp = false;
					}
					break;
				case 1:
					if (centerCommand != null && centerCommand.action != null)
					{
						// The dialog is hidden before the action runs, so a dialog that the action
						// opens stays on the screen.
						GameCanvas.hideDialog();
						centerCommand.action.run();
						GameCanvas.pointerUp = false;
					}
					break;
				case 2:
					if (rightCommand != null && rightCommand.action != null)
					{
						rightCommand.action.run();
						GameCanvas.pointerUp = false;
					}
					break;
			}
			// The button at the top centre turns the on-screen keypad on or off.
			if (GameCanvas.isPointerIn(GameCanvas.centerX - 30, 0, 60, 30))
			{
				Settings.keypadOn = !Settings.keypadOn;
				// Calling sizeChanged with the unchanged size makes the canvas lay out again, with
				// or without the keypad.
				GameHost.canvas.sizeChanged(GameHost.canvas.getWidth(), GameHost.canvas.getHeight());
				GameCanvas.pointerUp = false;
			}
		}

		if (GameCanvas.wasPressed(5) && centerCommand != null && centerCommand.action != null)
		{
			GameCanvas.hideDialog();
			centerCommand.action.run();
		}

		if (GameCanvas.wasPressed(12) && leftCommand != null && leftCommand.action != null)
		{
			leftCommand.action.run();
		}

		if (GameCanvas.wasPressed(13) && rightCommand != null && rightCommand.action != null)
		{
			rightCommand.action.run();
		}
	}
}
