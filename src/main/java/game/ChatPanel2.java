package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;

// The tabbed list screen (bag, chest, gifts, shops' item lists): a row of tab titles, a grid of entries per tab (or the
// entry given in details for a tab without entries), and a box of detail lines that the focused entry fills
// (MenuItem.onSelect). Fire runs the focused entry, the left soft key the tab's button for it, the right one goes back.
public final class ChatPanel2 extends GameScreen
{
	public static ChatPanel2 instance;
	public static boolean visible;
	public static int selectedIndex;
	public static int activeTab;
	/**
	 * lines is static so that an entry's onSelect can fill the detail box through addLine.
	 */
	private static Vector lines;

	public String[] titles;
	public Vector[] tabs;
	private Vector details;
	private Vector[] tabButtons;
	public boolean withButtons;
	private GameScreen parent;
	private final MenuItem closeButton = new MenuItem("Đóng", new CloseAction(this));

	static
	{
		Static.regClass(44);
		cinitclone();
	}

	public static void cinitclone()
	{
		lines = new Vector();
	}

	public static ChatPanel2 getInstance()
	{
		if (instance == null)
		{
			instance = new ChatPanel2();
		}
		return instance;
	}

	// Sets the tabs (titles, the entries of each, the entries painted for tabs without entries) and shows the screen.
	public final void open(String[] titles, Vector[] lists, Vector details)
	{
		this.titles = titles;
		tabs = lists;
		this.details = details;
		// open drops the buttons of any earlier open, so setButtons has to come after open.
		tabButtons = new Vector[titles.length];
		activeTab = 0;
		selectedIndex = 0;
		// Opening again while shown keeps the first parent, so dismiss goes back past the nested
		// opens.
		if (GameCanvas.screen != this)
		{
			parent = GameCanvas.screen;
			onEnter();
		}
		show();
	}

	// The left soft-key buttons of a tab, one per entry.
	public final void setButtons(Vector buttons, int tab)
	{
		tabButtons[tab] = buttons;
		show();
	}

	// Re-reads the current tab after its entries changed.
	public final void show()
	{
		Vector items = tabs[activeTab];
		// A tab with no entries, or an index past the end of its list, falls back to entry 0.
		if (items == null || selectedIndex >= items.size())
		{
			selectedIndex = 0;
		}
		setMode(selectedIndex);
	}

	// Focuses entry index of the current tab.
	public final void setMode(int index)
	{
		super.setMode(index);
		selectedIndex = index;
		Vector items = tabs[activeTab];
		MenuItem item = null;
		if (items != null)
		{
			// An index past the entries focuses nothing, which hides the detail box.
			item = index < items.size() ? (MenuItem)items.elementAt(index) : null;
		}
		else if (details != null && activeTab < details.size())
		{
			item = (MenuItem)details.elementAt(activeTab);
		}
		centerCommand = item;
		leftCommand = null;
		// A tab button is used only when withButtons is set and the tab's list has a button at
		// this index.
		if (withButtons && items != null && tabButtons[activeTab] != null && index < tabButtons[activeTab].size())
		{
			leftCommand = (MenuItem)tabButtons[activeTab].elementAt(index);
		}
		rightCommand = closeButton;
		// The lines are cleared before onSelect, so the box shows only the new entry's details.
		clear();
		visible = item != null;
		if (item != null)
		{
			item.onSelect();
		}
	}

	// Back to the screen the list was opened from.
	public final void dismiss()
	{
		hide();
		if (parent != null)
		{
			parent.onEnter();
		}
	}

	// Hides the detail box.
	public static void hide()
	{
		visible = false;
		clear();
	}

	public static void addLine(String text)
	{
		lines.addElement(text);
	}

	public static void clear()
	{
		lines.removeAllElements();
	}

	private static int columns()
	{
		// Grid cells are 28 pixels wide starting at x 10; for example, a 240-pixel screen gives 7
		// columns.
		return (GameCanvas.screenWidth - 20) / 28;
	}

	private static int top()
	{
		return lineHeight + 8;
	}

	public final void update()
	{
		if (parent != null)
		{
			// The screen underneath keeps updating while the list is shown.
			parent.update();
		}
	}

	public final void handleInput()
	{
		Vector items = tabs[activeTab];
		int count = items == null ? 0 : items.size();
		int index = selectedIndex;
		int tab = activeTab;
		if (GameCanvas.wasPressed(4))
		{
			// Moving left from the first entry or right from the last one moves to the
			// neighbouring tab; a tab out of range is ignored below.
			if (index > 0) --index; else --tab;
		}
		else if (GameCanvas.wasPressed(6))
		{
			if (index < count - 1) ++index; else ++tab;
		}
		else if (GameCanvas.wasPressed(2))
		{
			// Up and down move a whole row and stop at the edge of the grid.
			if (index - columns() >= 0) index -= columns();
		}
		else if (GameCanvas.wasPressed(8))
		{
			if (index + columns() < count) index += columns();
		}
		if (GameCanvas.pointerUp)
		{
			int tabWidth = GameCanvas.screenWidth / titles.length;
			if (GameCanvas.pointerY < lineHeight + 4)
			{
				// The title row is split into equal widths, one per tab.
				tab = GameCanvas.pointerX / tabWidth;
				GameCanvas.pointerUp = false;
			}
			else
			{
				// For example, with 7 columns and top() 24, a tap at (70, 80) lands in row 2,
				// column 2, which is cell 16.
				int cell = (GameCanvas.pointerY - top()) / 28 * columns() + (GameCanvas.pointerX - 10) / 28;
				// The column check keeps a tap to the right of the grid from wrapping into the
				// next row.
				if (GameCanvas.pointerY >= top() && GameCanvas.pointerX >= 10 && (GameCanvas.pointerX - 10) / 28 < columns() && cell < count)
				{
					index = cell;
					GameCanvas.pointerUp = false;
				}
			}
		}
		if (tab != activeTab && tab >= 0 && tab < titles.length)
		{
			activeTab = tab;
			// A newly chosen tab starts at entry 0.
			selectedIndex = 0;
			show();
		}
		else if (index != selectedIndex)
		{
			setMode(index);
		}
		// The base keys run last, so they use the commands that setMode has just set for the new
		// focus.
		super.handleInput();
	}

	public final void paint(Graphics g)
	{
		GameCanvas.resetClip(g);
		g.setColor(0xF0E8D0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int tabWidth = GameCanvas.screenWidth / titles.length;
		for (int i = 0; i < titles.length; ++i)
		{
			if (i == activeTab)
			{
				ScrollPanel.fillBox(g, i * tabWidth, 2, tabWidth, lineHeight);
			}
			Fonts.titleFont.drawString(g, titles[i], i * tabWidth + tabWidth / 2, 2 + (lineHeight - Fonts.titleFont.getHeight()) / 2, 2);
		}
		Vector items = tabs[activeTab];
		if (items != null)
		{
			for (int i = 0; i < items.size(); ++i)
			{
				int x = 10 + i % columns() * 28;
				int y = top() + i / columns() * 28;
				if (i == selectedIndex)
				{
					ScrollPanel.fillBox(g, x, y, 26, 26);
				}
				((MenuItem)items.elementAt(i)).paint(g, x, y);
			}
		}
		else if (details != null && activeTab < details.size())
		{
			g.translate(10, top());
			((MenuItem)details.elementAt(activeTab)).paint(g, 0, 0);
			// The origin is moved back so that the detail box and soft keys are drawn unshifted.
			g.translate(-10, -top());
		}
		if (visible && lines.size() > 0)
		{
			// The box grows with its lines and sits above the soft-key bar.
			int height = lines.size() * (Fonts.small.getHeight() + 2) + 8;
			int y = GameCanvas.screenHeight - barHeight - height - 4;
			ScrollPanel.drawPanel(g, 4, y, GameCanvas.screenWidth - 8, height);
			for (int i = 0; i < lines.size(); ++i)
			{
				Fonts.small.drawString(g, (String)lines.elementAt(i), 12, y + 4 + i * (Fonts.small.getHeight() + 2), 0);
			}
		}
		super.paint(g);
	}

	public static void clears()
	{
		instance = null;
		visible = false;
		selectedIndex = 0;
		activeTab = 0;
		// lines stays null until cinitclone runs again.
		lines = null;
	}
}
