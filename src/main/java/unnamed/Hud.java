package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The chat box of the map: a key typed on the map opens it with that character; "Chat" says the line on the map,
// "Xóa" deletes a character (the box closes when it is empty), "Đóng" drops the line.
public final class Hud extends Screen
{
	public static Hud instance;
	public static boolean showing;
	public TextField input;
	ResultListener listener;
	long lastSent;

	static
	{
		Static.regClass(41);
		cinitclone();
	}

	public static void cinitclone()
	{
		showing = false;
	}

	public static Hud getInstance()
	{
		if (instance == null)
		{
			instance = new Hud();
		}
		return instance;
	}

	Hud()
	{
		leftButton = new MenuItem("Đóng", new ClearMessageAction(this));
		centerButton = new MenuItem("Chat", new SendMessageAction(this));
		rightButton = new MenuItem("Xóa", new ClearPasswordAction(this));
		input = new TextField();
		input.x = 2;
		layout();
		input.setFocused(true);
		input.maxLength = 40;
	}

	public final void layout()
	{
		// One line height plus 20 pixels above the bottom. With x = 2, a width of screenWidth - 4
		// leaves 2 pixels on each side.
		input.y = GameView.screenHeight - GameScreen.lineHeight - 20;
		input.width = GameView.screenWidth - 4;
	}

	// A key pressed on the map: opens the box when it types a character.
	public final void handle(int keyCode, ResultListener target)
	{
		// Keys are ignored while another overlay is up.
		if (GameView.overlay != null)
		{
			return;
		}
		input.onKey(keyCode);
		// Only a key that leaves text in the field opens the box; the target is kept for the line
		// that gets sent.
		if (!input.getText().equals(""))
		{
			listener = target;
			showing = true;
		}
	}

	public final void onKey(int keyCode)
	{
		if (showing)
		{
			input.onKey(keyCode);
		}
		// Checked even when the box is hidden, so an emptied field always keeps it closed.
		if (input.getText().equals(""))
		{
			showing = false;
		}
	}

	public final void update()
	{
		handleInput();
		input.update();
	}

	public final void paint(Graphics g)
	{
		super.paint(g);
		input.paint(g);
	}

	public static void clears()
	{
		instance = null;
		showing = false;
	}
}
