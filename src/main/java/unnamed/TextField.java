/*
 * Builds a string, capped at maxLength, from onKey calls that arrive while the field is focused.
 * update runs once per frame: it ends a pending multi-tap a second after the last tap and advances
 * the caret blink. paint draws the box and shifts overflowing text left so its end stays in view.
 * platformMode and numpadUnused are static, so one setting covers every field; once numpadUnused
 * turns true it stays true until cinitclone or clears resets it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// A one-line text input drawn by the game. Phone keys type letters by multi-tap; keyboards (and key codes that are
// characters) type directly: a letter's key code comes only from a keyboard, whose digits then type themselves too
// (MicroEmulator gives a keyboard digit the phone key's code). Input modes: 0 text, 1 digits, 2 password (shown as
// '*'), 3 account name.
public final class TextField
{
	/**
	 * Indexed by digit: key '2' cycles a, b, c, 2, and key '0' gives a space, then 0.
	 */
	private static final String[] KEY_CHARS = {" 0", ".,@?!-_1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};

	private static int platformMode;
	private static boolean numpadUnused;

	public int x;
	public int y;
	public int width = 100; // the box's width (LoginScreen sets its form width here)
	private int boxHeight;
	public int maxLength = 20;
	public MenuItem menuItem;

	private String text = "";
	private int inputMode;
	private boolean focused;
	/**
	 * -1 means no multi-tap is pending, so the next digit appends a new character instead of
	 * replacing the last one.
	 */
	private int lastKey = -1;
	private int tapIndex;
	private long lastTapTime;
	private int blink;

	static
	{
		Static.regClass(13);
		cinitclone();
	}

	public static void cinitclone()
	{
		platformMode = 0;
		numpadUnused = false;
	}

	public static void setPlatformMode(int mode)
	{
		platformMode = mode;
	}

	public static void setNumpadUnused(boolean unused)
	{
		numpadUnused = unused;
	}

	public TextField()
	{
		boxHeight = FontSet.font.getHeight() + 4;
		menuItem = new MenuItem("Xóa", new TextDeleteAction(this));
	}

	public final void setInputMode(int mode)
	{
		inputMode = mode;
	}

	public final void setFocused(boolean focus)
	{
		focused = focus;
		lastKey = -1;
	}

	public final boolean isFocused()
	{
		return focused;
	}

	public final String getText()
	{
		return text;
	}

	public final void setText(String value)
	{
		text = value == null ? "" : value;
		lastKey = -1;
	}

	// Deletes the last character.
	public final void clear()
	{
		if (text.length() > 0)
		{
			text = text.substring(0, text.length() - 1);
		}
		lastKey = -1;
	}

	public final void onKey(int keyCode)
	{
		if (!focused)
		{
			return;
		}
		if (keyCode == -8 || keyCode == 8)
		{
			clear();
			return;
		}
		// Any code at or above 'A' marks a keyboard for good, so from then on digits are typed
		// directly rather than multi-tapped.
		numpadUnused |= keyCode >= 'A';
		boolean digit = keyCode >= '0' && keyCode <= '9';
		if (digit && inputMode != 1 && !numpadUnused && platformMode != 3)
		{
			String chars = KEY_CHARS[keyCode - '0'];
			// Pressing '2' three times within a second each gives 'a', then 'b', then 'c', each
			// press replacing the last character; a fourth press gives '2' and a fifth wraps back
			// to 'a'.
			if (keyCode == lastKey && System.currentTimeMillis() - lastTapTime < 1000L && text.length() > 0)
			{
				tapIndex = (tapIndex + 1) % chars.length();
				text = text.substring(0, text.length() - 1);
			}
			else
			{
				tapIndex = 0;
				// The cap applies only to a new character; cycling replaces one, so it still works
				// at full length.
				if (text.length() >= maxLength)
				{
					return;
				}
			}
			text += chars.charAt(tapIndex);
			lastKey = keyCode;
			lastTapTime = System.currentTimeMillis();
			return;
		}
		// Control codes below 32 and negative soft-key codes are ignored; in digit mode only '0'
		// to '9' get through.
		if (keyCode >= 32 && keyCode < 0xFFFF && text.length() < maxLength && (digit || inputMode != 1))
		{
			text += (char)keyCode;
			lastKey = -1;
		}
	}

	public final void update()
	{
		++blink;
		if (lastKey != -1 && System.currentTimeMillis() - lastTapTime >= 1000L)
		{
			lastKey = -1;
		}
	}

	public final void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, width, boxHeight);
		g.setColor(focused ? 0xCC3300 : 0x808080);
		g.drawRect(x, y, width, boxHeight);
		String shown = text;
		if (inputMode == 2)
		{
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); ++i)
			{
				stars.append('*');
			}
			shown = stars.toString();
		}
		int textWidth = FontSet.font.getWidth(shown);
		// With width 100 and text 120 pixels wide, textX is x - 23, so the end of the text and the
		// caret show and the clip hides the start.
		int textX = textWidth > width - 6 ? x + width - 3 - textWidth : x + 3;
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		g.clipRect(x + 1, y, width - 1, boxHeight);
		FontSet.font.drawString(g, shown, textX, y + (boxHeight - FontSet.font.getHeight()) / 2, 0);
		// blink counts frames, so the caret shows for 8 frames and hides for 8.
		if (focused && blink / 8 % 2 == 0)
		{
			g.setColor(0);
			g.drawLine(textX + textWidth + 1, y + 2, textX + textWidth + 1, y + boxHeight - 2);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public static void clears()
	{
		platformMode = 0;
		numpadUnused = false;
	}
}
