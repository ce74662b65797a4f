package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

// The text-input dialog: a title and one text field, with OK (the caller's action), "Xóa" and "Không".
// show() fills it; the caller then makes it the popup (GameCanvas.popup = GameCanvas.overlay).
public final class Overlay extends Popup
{
	public final DeviceMode textField = new DeviceMode();
	private String title = "";
	private int top;

	public final void show(String title, Callback onOk, int inputType)
	{
		this.title = title;
		textField.clear();
		textField.setInputType(inputType);
		textField.setFocused(true);
		leftCommand = GameCanvas.noItem;
		centerCommand = new MenuItem("OK", onOk);
		rightCommand = textField.deleteCommand;
		layout();
	}

	private void layout()
	{
		top = GameCanvas.screenHeight - GameScreen.barHeight - 70;
		textField.x = 20;
		textField.y = top + 32;
		textField.width = GameCanvas.screenWidth - 40;
	}

	public final void update()
	{
		layout();
		if (GameCanvas.popup == this)
		{
			textField.update();
			super.update();
		}
	}

	public final void onKey(int keyCode)
	{
		textField.keyPressed(keyCode);
	}

	public final void paint(Graphics g)
	{
		GameCanvas.resetClip(g);
		ScrollPanel.drawPanel(g, 8, top, GameCanvas.screenWidth - 16, 64);
		Fonts.textFont.drawString(g, title, 20, top + 10, 0);
		textField.paint(g);
		super.paint(g);
	}
}
