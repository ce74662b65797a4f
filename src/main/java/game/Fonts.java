/*
 * Twenty named text styles, each a system face of one style and size plus a colour, built by
 * cinitclone and nulled by clears. drawString sets that face and colour on the Graphics before
 * drawing. Several names have identical settings but are separate objects. wrap measures with the
 * same face, so its lines fit what drawString draws; split and replace are static helpers that
 * need no font.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The named fonts of the game (each a system font and a colour) and the string helpers that go with them.
// Anchors of drawString: 0 left, 1 right, 2 centred; y is the top of the text.
public final class Fonts
{
	public static Fonts normal;
	public static Fonts normalFont;
	public static Fonts textFont;
	public static Fonts body;
	public static Fonts font;
	public static Fonts regular;
	public static Fonts chatFont;
	public static Fonts listFont;
	public static Fonts infoFont;
	public static Fonts label;
	public static Fonts titleFont;
	public static Fonts bigFont;
	public static Fonts main;
	public static Fonts small;
	public static Fonts smallFont;
	public static Fonts numberFont;
	public static Fonts versionFont;
	public static Fonts badgeFont;
	public static Fonts number;
	public static Fonts highlight;

	private final Font face;
	private final int color;

	/**
	 * Registers the class with Static and builds the fonts at class load; cinitclone can rebuild
	 * them after clears.
	 */
	static
	{
		Static.regClass(2);
		cinitclone();
	}

	public static void cinitclone()
	{
		normal = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
		normalFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
		textFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		body = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
		font = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
		regular = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		chatFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
		listFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		infoFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		label = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		titleFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x000000);
		bigFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFFFF);
		main = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFFFF);
		small = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x404040);
		smallFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		numberFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
		versionFont = new Fonts(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
		badgeFont = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFF0000);
		number = new Fonts(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFFF00);
		highlight = new Fonts(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFF00);
	}

	/**
	 * After this and until cinitclone runs, any drawString, wrap or width call through one of
	 * these fields throws NullPointerException.
	 */
	public static void clears()
	{
		normal = null;
		normalFont = null;
		textFont = null;
		body = null;
		font = null;
		regular = null;
		chatFont = null;
		listFont = null;
		infoFont = null;
		label = null;
		titleFont = null;
		bigFont = null;
		main = null;
		small = null;
		smallFont = null;
		numberFont = null;
		versionFont = null;
		badgeFont = null;
		number = null;
		highlight = null;
	}

	private Fonts(int style, int size, int color)
	{
		face = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	/**
	 * Sets face and colour on g on every call, so earlier settings on g do not matter; g keeps
	 * them afterwards. Any anchor other than 1 or 2 draws left-aligned.
	 */
	public final void drawString(Graphics g, String s, int x, int y, int anchor)
	{
		g.setFont(face);
		g.setColor(color);
		int a = Graphics.LEFT;
		if (anchor == 1)
			a = Graphics.RIGHT;
		else if (anchor == 2)
			a = Graphics.HCENTER;
		g.drawString(s, x, y, Graphics.TOP | a);
	}

	public final int stringWidth(String s)
	{
		return face.stringWidth(s);
	}

	public final int getHeight()
	{
		return face.getHeight();
	}

	// Breaks text into lines no wider than width, at spaces where it can and inside a word where it must.
	public final String[] wrap(String text, int width)
	{
		Vector lines = new Vector();
		// A newline in the text always starts a new line.
		String[] paragraphs = split(text, "\n");
		for (int p = 0; p < paragraphs.length; p++)
		{
			String rest = paragraphs[p];
			// Each pass cuts one line off the front of rest until the remainder fits.
			while (face.stringWidth(rest) > width)
			{
				int end = rest.length() - 1;
				// Backs end off one character at a time until the first end characters fit, but
				// never below 1.
				while (end > 1 && face.substringWidth(rest, 0, end) > width)
					end--;
				// Breaks at the last space at or before end when there is one past index 0, and
				// drops that space; "ab cd" at a width of four characters gives end 4, space 2, so
				// "ab" and then "cd".
				int space = rest.lastIndexOf(' ', end);
				if (space > 0)
					end = space;
				lines.addElement(rest.substring(0, end));
				rest = rest.substring(space > 0 ? end + 1 : end);
			}
			// The remainder fits and closes the paragraph; an empty paragraph gives an empty line.
			lines.addElement(rest);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	// The pieces of s between the separators, empty ones included.
	public static String[] split(String s, String separator)
	{
		Vector parts = new Vector();
		int start = 0;
		int at;
		// split("a,,b", ",") gives "a", "" and "b"; a string without the separator gives itself as
		// the only piece.
		while ((at = s.indexOf(separator, start)) != -1)
		{
			parts.addElement(s.substring(start, at));
			start = at + separator.length();
		}
		// The tail is always added, so a trailing separator gives a final empty piece.
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	public static String replace(String s, String from, String to)
	{
		StringBuffer out = new StringBuffer();
		int start = 0;
		int at;
		// Scanning resumes after each match, so matches don't overlap and inserted text is not
		// searched again: replace("aaa", "aa", "b") gives "ba".
		while ((at = s.indexOf(from, start)) != -1)
		{
			out.append(s.substring(start, at)).append(to);
			start = at + from.length();
		}
		return out.append(s.substring(start)).toString();
	}
}
