/*
 * Base screen with three soft-key buttons that subclasses set; paint draws their labels and
 * handleInput runs their actions from taps or keys. Taps choose by the index findTouchedButton
 * returns, 0 to 2, and key codes 12, 5 and 13 choose left, centre and right. A null button is
 * neither drawn nor run; a button whose action is null is drawn but not run. The centre action
 * always runs after closeDialog.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;
import main.ScaledCanvas;

public class Screen
{

	public MenuItem leftButton;
	public MenuItem centerButton;
	public MenuItem rightButton;

	/**
	 * Empty hook for subclasses to override.
	 */
	public void tick(int time)
	{
	}

	public void paint(Graphics graphics)
	{
		GameView.setupClip(graphics);
		if (this.leftButton != null)
		{
			// Each label sits at its soft-key area, shifted right by the width and down by the
			// offset for that slot.
			FontSet.menuFont.drawString(graphics, this.leftButton.label, GameView.softKeyAreas[0].x + GameView.softKeyWidths[0],
					GameView.softKeyAreas[0].y + GameView.softKeyOffsets[0], GameView.softKeyAreas[0].anchor);
		}
		if (this.centerButton != null)
		{
			FontSet.menuFont.drawString(graphics, this.centerButton.label, GameView.softKeyAreas[1].x + GameView.softKeyWidths[1],
					GameView.softKeyAreas[1].y + GameView.softKeyOffsets[1], GameView.softKeyAreas[1].anchor);
		}
		if (this.rightButton != null)
		{
			FontSet.menuFont.drawString(graphics, this.rightButton.label, GameView.softKeyAreas[2].x + GameView.softKeyWidths[2],
					GameView.softKeyAreas[2].y + GameView.softKeyOffsets[2], GameView.softKeyAreas[2].anchor);
		}
	}

	public void handleInput()
	{
		if (GameView.pointerReleased)
		{

			switch (GameView.findTouchedButton())
			{
				case 0:
					if (this.leftButton != null && this.leftButton.action != null)
					{
						this.leftButton.action.run();
						// Cleared only when an action runs, so a tap on an empty or actionless
						// button stays pending for the check below and other input code.
						GameView.pointerReleased = false;
					}
					break;
				case 1:
					if (this.centerButton != null && this.centerButton.action != null)
					{
						GameView.closeDialog();
						this.centerButton.action.run();
						GameView.pointerReleased = false;
					}
					break;
				case 2:
					if (this.rightButton != null && this.rightButton.action != null)
					{
						this.rightButton.action.run();
						GameView.pointerReleased = false;
					}
					break;
			}
			// Touching the top centre of the screen toggles the setting and relayouts the canvas.
			if (GameView.isPointerIn(GameView.centerX - 30, 0, 60, 30))
			{
				SettingsScreen.zoom = !SettingsScreen.zoom;
				ScaledCanvas.instance.sizeChanged(ScaledCanvas.instance.getWidth(), ScaledCanvas.instance.getHeight());
				GameView.pointerReleased = false;
			}
		}

		// consumeKey runs first in each test, so the key is taken even when the button is missing.
		if (GameView.consumeKey(5) && this.centerButton != null && this.centerButton.action != null)
		{
			GameView.closeDialog();
			this.centerButton.action.run();
		}

		if (GameView.consumeKey(12) && this.leftButton != null && this.leftButton.action != null)
		{
			this.leftButton.action.run();
		}

		if (GameView.isRimPlatform)
		{
			if (GameView.consumeKey(13) && this.rightButton != null && this.rightButton.action != null)
			{
				this.rightButton.action.run();
			}
		}
		else
		{
			if (GameView.consumeKey(13) && this.rightButton != null && this.rightButton.action != null)
			{
				this.rightButton.action.run();
			}
		}
	}
}
