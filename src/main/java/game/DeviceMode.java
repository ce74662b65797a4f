package game;

import javax.microedition.lcdui.Graphics;

// A one-line text field. A key that carries a character (a PC or QWERTY keyboard) types it; on a phone keypad a
// number key types its digit, and pressing it again at once steps through its letters (multi-tap). A letter's key
// code comes only from a keyboard, whose digits then type themselves too (MicroEmulator gives a keyboard digit the
// phone key's code).
public final class DeviceMode
{
	/**
	 * The first character of each entry is what a single press types, and repeats step on through
	 * the rest. With "2abc", three quick presses of 2 give '2', then 'a', then 'b'.
	 */
	private static final String[] KEYPAD = { "0 ", "1.,@-_", "2abc", "3def", "4ghi", "5jkl", "6mno", "7pqrs", "8tuv", "9wxyz" };

	// 0 phone keypad, 1 soft keys reported as -20/-21/-22, 3 QWERTY keyboard (RIM)
	private static int platform;
	// The number keys carry no game action, so they are plain keys.
	private static boolean plainDigits;

	public int x;
	public int y;
	public int width;
	public MenuItem deleteCommand;

	private final StringBuffer text = new StringBuffer();
	private boolean focused;
	private int inputType; // 0 any text, 1 digits only, 2 password (shown as *), 3 account name
	private int maxLength = 50;
	private int lastKey = -1;
	private long lastKeyTime;
	private int tap;
	private int blink;

	static
	{
		Static.regClass(13);
		cinitclone();
	}

	public static void cinitclone()
	{
		platform = 0;
		plainDigits = false;
	}

	public static void clears()
	{
		platform = 0;
		plainDigits = false;
	}

	public static void setPlatform(int mode)
	{
		platform = mode;
	}

	public static void setKeyMode(boolean digitsArePlain)
	{
		plainDigits = digitsArePlain;
	}

	public DeviceMode()
	{
		deleteCommand = new MenuItem("Xóa", new BackspaceAction(this));
	}

	public final String getText()
	{
		return text.toString();
	}

	public final void setText(String s)
	{
		text.setLength(0);
		if (s != null)
			text.append(s);
		// Resets multi-tap, so the next digit appends instead of replacing the last character.
		lastKey = -1;
	}

	public final void clear()
	{
		setText("");
	}

	public final void backspace()
	{
		if (text.length() > 0)
			text.setLength(text.length() - 1);
		lastKey = -1;
	}

	public final boolean isFocused()
	{
		return focused;
	}

	public final void setFocused(boolean focused)
	{
		this.focused = focused;
		lastKey = -1;
	}

	public final void setInputType(int type)
	{
		inputType = type;
	}

	public final void setMaxLength(int length)
	{
		maxLength = length;
	}

	public final void keyPressed(int keyCode)
	{
		// Both 8 and -8 delete the last character.
		if (keyCode == 8 || keyCode == -8)
		{
			backspace();
			return;
		}
		// Any code from 'A' (65) up marks a real keyboard, and digits then type themselves. Only
		// setKeyMode, cinitclone or clears turn this off again.
		plainDigits |= keyCode >= 'A';
		long now = System.currentTimeMillis();
		if (keyCode >= 48 && keyCode <= 57 && inputType != 1 && !plainDigits && platform != 3)
		{
			String letters = KEYPAD[keyCode - 48];
			// The same key again within 1000 ms replaces the last character with the next letter
			// and wraps around. The text does not grow, so maxLength is not checked here.
			if (keyCode == lastKey && now - lastKeyTime < 1000 && text.length() > 0)
			{
				tap = (tap + 1) % letters.length();
				text.setCharAt(text.length() - 1, letters.charAt(tap));
			}
			else if (text.length() < maxLength)
			{
				tap = 0;
				text.append(letters.charAt(0));
			}
			lastKey = keyCode;
			lastKeyTime = now;
			return;
		}
		lastKey = -1;
		// Codes below 32 (control and negative soft-key codes) type nothing. In digits-only mode
		// only '0' to '9' pass.
		if (keyCode < 32 || text.length() >= maxLength || inputType == 1 && (keyCode < 48 || keyCode > 57))
			return;
		text.append((char) keyCode);
	}

	public final void update()
	{
		blink++;
		// Ends the multi-tap window without a key press, so the next press of the same key starts
		// a new character.
		if (lastKey != -1 && System.currentTimeMillis() - lastKeyTime >= 1000)
			lastKey = -1;
	}

	public final void paint(Graphics g)
	{
		int height = Fonts.normal.getHeight() + 4;
		g.setColor(focused ? 0xFFFFFF : 0xD8D8D8);
		g.fillRect(x, y, width, height);
		g.setColor(0x404040);
		g.drawRect(x, y, width, height);
		String shown = getText();
		if (inputType == 2)
		{
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < shown.length(); i++)
				stars.append('*');
			shown = stars.toString();
		}
		// Drops leading characters until the rest fits, so the end of the text and the caret stay
		// in view.
		while (shown.length() > 0 && Fonts.normal.stringWidth(shown) > width - 6)
			shown = shown.substring(1);
		// The caller's clip is saved here and restored after drawing inside the box.
		int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
		g.clipRect(x, y, width + 1, height + 1);
		Fonts.normal.drawString(g, shown, x + 3, y + 2, 0);
		// The caret is on for 8 updates, then off for 8.
		if (focused && blink / 8 % 2 == 0)
		{
			int caret = x + 3 + Fonts.normal.stringWidth(shown);
			g.setColor(0x000000);
			g.drawLine(caret, y + 2, caret, y + height - 2);
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}
}
