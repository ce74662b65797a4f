package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The input dialog (GameView.inputDialog): a prompt and a text box; fire runs the command, the right soft key closes it.
public final class EffectManager extends BaseDialog
{
	public TextField textBox;
	public RequestScreen target; // the server menu shown (RequestScreen.show)
	private String prompt = "";
	private int width;
	private int top;

	public EffectManager()
	{
		textBox = new TextField();
	}

	// The effect of the area screen (VillageScreen.effects) that involves the player.
	public static Effect findByPlayer(int playerId)
	{
		// Returns the first effect whose first or second is the player, or null when there is
		// none.
		for (int i = 0; i < VillageScreen.effects.size(); i++)
		{
			Effect effect = (Effect) VillageScreen.effects.elementAt(i);
			if (effect.first.id == playerId || effect.second.id == playerId)
			{
				return effect;
			}
		}
		return null;
	}

	public final void addPrompt(String label, Action action, int mode)
	{
		prompt = label;
		// A fresh box each time, so no text is left over from the previous prompt.
		textBox = new TextField();
		textBox.setInputMode(mode);
		textBox.setFocused(true);
		command = new MenuItem("OK", action);
		update();
	}

	public final void update()
	{
		// Layout is recomputed every frame, so a changed screen size takes effect at once.
		width = GameView.screenWidth - 40;
		top = GameView.screenHeight - GameScreen.softKeyHeight - 60;
		textBox.x = GameView.centerX - width / 2 + 8;
		textBox.y = top + 28;
		textBox.update();
		if (GameView.consumeKey(13) || GameView.pointerReleased && GameView.findTouchedButton() == 2)
		{
			// Returns before super.update, so closing never also runs the command.
			GameView.overlay = null;
			return;
		}
		if (GameView.pointerReleased && GameView.findTouchedButton() == 1)
		{
			GameView.keyHits[5] = true; // a tap on "OK" fires it
		}
		super.update();
	}

	public final void onKeyPress(int keyCode)
	{
		textBox.onKey(keyCode);
	}

	public final void paint(Graphics graphics)
	{
		GameView.setupClip(graphics);
		ScrollPanel.drawFrame(graphics, GameView.centerX - width / 2, top, width, 56);
		FontSet.labelFont.drawString(graphics, prompt, GameView.centerX - width / 2 + 8, top + 8, 0);
		textBox.paint(graphics);
		super.paint(graphics);
		// The "Đóng" label goes on soft key 2, the one whose tap closes the dialog.
		FontSet.menuFont.drawString(graphics, "Đóng", GameView.softKeyAreas[2].x + GameView.softKeyWidths[2],
				GameView.softKeyAreas[2].y + GameView.softKeyOffsets[2], GameView.softKeyAreas[2].anchor);
	}
}
