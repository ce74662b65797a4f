/*
 * Pairs a proportional platform font with a text colour, and draws, measures and wraps strings
 * with it. cinitclone creates the shared instances and stores each under several static names, so
 * screens using different names share one object; clears nulls every name again. drawString sets
 * the font and colour on the Graphics before drawing and leaves them set. split and replaceTag are
 * static string helpers that use no font.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The game's fonts: a platform font and a colour each. Anchors: 0 left, 1 right, 2 centred; y is the top of the text.
public final class FontSet
{
	public static FontSet font;
	public static FontSet normal;
	public static FontSet normalFont;
	public static FontSet regular;
	public static FontSet regularFont;
	public static FontSet defaultFont;
	public static FontSet body;
	public static FontSet textFont;
	public static FontSet chatFont;
	public static FontSet small;
	public static FontSet smallFont;
	public static FontSet fontSmall;
	public static FontSet fontTiny;
	public static FontSet fontMedium;
	public static FontSet bold;
	public static FontSet boldFont;
	public static FontSet fontBold;
	public static FontSet label;
	public static FontSet labelFont;
	public static FontSet menuFont;
	public static FontSet highlightFont;

	private final Font face;
	private final int color;

	static
	{
		Static.regClass(2);
		cinitclone();
	}

	public static void cinitclone()
	{
		// five fonts under the names the screens use
		font = normal = normalFont = regular = regularFont = defaultFont = body = textFont = chatFont = fontSmall = fontTiny
				= new FontSet(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
		small = smallFont = new FontSet(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x404040);
		fontMedium = new FontSet(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 0x000000);
		bold = boldFont = fontBold = label = labelFont = menuFont = new FontSet(Font.STYLE_BOLD, Font.SIZE_SMALL, 0x000000);
		highlightFont = new FontSet(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xCC3300);
	}

	private FontSet(int style, int size, int color)
	{
		// Only style and size vary between instances; the face is always proportional.
		face = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
		this.color = color;
	}

	public final void drawString(Graphics g, String text, int x, int y, int anchor)
	{
		g.setFont(face);
		g.setColor(color);
		// Any anchor other than 1 or 2, not only 0, falls back to LEFT.
		g.drawString(text, x, y, Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public final int getWidth(String text)
	{
		return face.stringWidth(text);
	}

	public final int getHeight()
	{
		return face.getHeight();
	}

	// Breaks the text into lines no wider than width, at spaces and at '\n'.
	public final String[] splitLines(String text, int width)
	{
		Vector lines = new Vector();
		int start = 0;
		// One pass runs per '\n'-separated paragraph; an empty text gives one empty line, and a
		// trailing '\n' adds an empty last line.
		while (start <= text.length())
		{
			int end = text.indexOf('\n', start);
			String paragraph = text.substring(start, end < 0 ? text.length() : end);
			String line = "";
			int from = 0;
			while (from < paragraph.length())
			{
				int space = paragraph.indexOf(' ', from);
				// A word keeps its trailing space, so its measured width includes it.
				String word = paragraph.substring(from, space < 0 ? paragraph.length() : space + 1);
				from += word.length();
				// Words are never broken: the check only runs on a non-empty line, so an over-wide
				// word sits alone. With width 40, "ab " at 30 and "cd" at 20 give 50 > 40, so "ab"
				// is stored and "cd" starts the next line.
				if (line.length() > 0 && face.stringWidth(line + word) > width)
				{
					// trim drops the space carried by the line's last word.
					lines.addElement(line.trim());
					line = "";
				}
				line += word;
			}
			lines.addElement(line.trim());
			if (end < 0)
			{
				break;
			}
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String[] split(String text, String separator)
	{
		Vector parts = new Vector();
		int from = 0;
		int at;
		// Separators next to each other or at an end give empty parts: "a,,b," split on "," gives
		// "a", "", "b", "".
		while ((at = text.indexOf(separator, from)) >= 0)
		{
			parts.addElement(text.substring(from, at));
			from = at + separator.length();
		}
		parts.addElement(text.substring(from));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	public static String replaceTag(String text, String tag, String value)
	{
		StringBuffer result = new StringBuffer();
		int from = 0;
		int at;
		// The search resumes after each replaced tag, so tags inside value stay as they are:
		// "x#y#" with "#" and "1" gives "x1y1".
		while ((at = text.indexOf(tag, from)) >= 0)
		{
			result.append(text.substring(from, at)).append(value);
			from = at + tag.length();
		}
		return result.append(text.substring(from)).toString();
	}

	public static void clears()
	{
		font = null;
		normal = null;
		normalFont = null;
		regular = null;
		regularFont = null;
		defaultFont = null;
		body = null;
		textFont = null;
		chatFont = null;
		small = null;
		smallFont = null;
		fontSmall = null;
		fontTiny = null;
		fontMedium = null;
		bold = null;
		boldFont = null;
		fontBold = null;
		label = null;
		labelFont = null;
		menuFont = null;
		highlightFont = null;
	}
}
