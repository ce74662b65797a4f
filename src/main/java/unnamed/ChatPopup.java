/*
 * Static fields hold the focus, the tab and the detail lines, so every instance shares them, and
 * the detail box can be filled from outside through addLine and setIcon. setTabs installs the
 * lists and focuses the first entry through refreshTabs and onKeyPress. onKeyPress clears the box
 * and then runs the entry's onAction, which refills it. handleInput turns keys and taps into a new
 * tab or index. paint draws the tabs, the grid and the box. While this screen is shown, the screen
 * it was opened over keeps updating.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The tabbed list screen (bag, chest, gifts, shops' item lists): a row of tab titles, a grid of entries per tab (or the
// painter given for a tab without entries), and a box of detail lines that the focused entry fills (MenuItem.onAction).
// Fire runs the focused entry, the left soft key the tab's button for it, the right soft key goes back.
public final class ChatPopup extends GameScreen
{
	public static ChatPopup instance;
	public static boolean visible;
	public static int selectedIndex;
	public static int currentTab;
	private static Vector lines;
	private static int iconId;

	public String[] titles;
	public Vector[] tabItems;
	private Vector details;
	private Vector[] tabButtons;
	public boolean withButtons;
	private GameScreen parent;
	private final MenuItem closeButton = new MenuItem("Đóng", new ChatPopupCloseAction(this));

	static
	{
		Static.regClass(44);
		cinitclone();
	}

	public static void cinitclone()
	{
		lines = new Vector();
		iconId = -1;
	}

	public static ChatPopup getInstance()
	{
		if (instance == null)
		{
			instance = new ChatPopup();
		}
		return instance;
	}

	public final void setTabs(String[] titles, Vector[] lists, Vector details)
	{
		this.titles = titles;
		tabItems = lists;
		this.details = details;
		// Each call drops every tab's buttons, so setTabButtons must come after setTabs.
		tabButtons = new Vector[titles.length];
		currentTab = 0;
		selectedIndex = 0;
		refreshTabs();
	}

	public final void setTabButtons(Vector buttons, int tab)
	{
		tabButtons[tab] = buttons;
		refreshTabs();
	}

	// Re-reads the current tab after its entries changed.
	public final void refreshTabs()
	{
		Vector items = tabItems[currentTab];
		// Resets the focus when the tab has no list or the entries shrank below it, for example to
		// 3 entries with index 5 focused.
		if (items == null || selectedIndex >= items.size())
		{
			selectedIndex = 0;
		}
		onKeyPress(selectedIndex);
	}

	// Focuses entry index of the current tab.
	public final void onKeyPress(int index)
	{
		selectedIndex = index;
		Vector items = tabItems[currentTab];
		// A tab with no list or an empty list yields no entry, which hides the detail box and the
		// center button.
		MenuItem item = items != null && index < items.size() ? (MenuItem)items.elementAt(index) : null;
		centerButton = item;
		leftButton = null;
		// A tab's buttons pair with its entries by position, and are used only when withButtons is
		// set.
		if (withButtons && item != null && tabButtons[currentTab] != null && index < tabButtons[currentTab].size())
		{
			leftButton = (MenuItem)tabButtons[currentTab].elementAt(index);
		}
		rightButton = closeButton;
		// Clearing before onAction lets the new entry's lines replace the previous entry's lines
		// instead of being appended to them.
		clear();
		visible = item != null;
		if (item != null)
		{
			item.onAction();
		}
	}

	public final void updateScreen()
	{
		if (GameView.gameScene != this)
		{
			// Remembers the screen this was opened over, so back() returns there. Re-showing from
			// itself keeps that screen.
			parent = GameView.gameScene;
		}
		super.updateScreen();
	}

	final void back()
	{
		close();
		if (parent != null)
		{
			parent.updateScreen();
		}
	}

	// Hides the detail box.
	public final void close()
	{
		visible = false;
		clear();
	}

	public static void clearTab(ChatPopup popup)
	{
		popup.tabItems[currentTab].removeAllElements();
		// Sets the focus to 0 before refreshTabs, so focus lands on the first slot of the now
		// empty tab.
		selectedIndex = 0;
		popup.refreshTabs();
	}

	public static void addLine(String text)
	{
		lines.addElement(text);
	}

	public static void clear()
	{
		lines.removeAllElements();
		iconId = -1;
	}

	public static void setIcon(int id)
	{
		iconId = id;
	}

	private static int columns()
	{
		// Cells are 28 px wide starting at x=10. On a 176 px screen there are (176-20)/28 = 5
		// columns.
		return (GameView.screenWidth - 20) / 28;
	}

	private static int top()
	{
		// The grid starts below the row of tab titles.
		return lineHeight + 8;
	}

	public final void update()
	{
		if (parent != null)
		{
			// Keeps the screen underneath running while the list is shown.
			parent.update();
		}
	}

	public final void handleInput()
	{
		Vector items = tabItems[currentTab];
		int count = items == null ? 0 : items.size();
		int index = selectedIndex;
		int tab = currentTab;
		if (GameView.consumeKey(4))
		{
			// Left on the first entry moves to the previous tab, and right on the last entry moves
			// to the next tab. The check before switching drops a move past either end.
			if (index > 0) --index; else --tab;
		}
		else if (GameView.consumeKey(6))
		{
			if (index < count - 1) ++index; else ++tab;
		}
		else if (GameView.consumeKey(2))
		{
			// Up and down move one row only if the target cell exists.
			if (index - columns() >= 0) index -= columns();
		}
		else if (GameView.consumeKey(8))
		{
			if (index + columns() < count) index += columns();
		}
		if (GameView.pointerReleased)
		{
			int tabWidth = GameView.screenWidth / titles.length;
			if (GameView.pointerY < lineHeight + 4)
			{
				tab = GameView.pointerX / tabWidth;
				// Marks the tap as used so it is not handled again.
				GameView.pointerReleased = false;
			}
			else
			{
				// Row times columns plus column. With 5 columns, a tap at x=70, 30 px below top()
				// gives row 1, column 2, which is cell 7.
				int cell = (GameView.pointerY - top()) / 28 * columns() + (GameView.pointerX - 10) / 28;
				if (GameView.pointerY >= top() && GameView.pointerX >= 10 && (GameView.pointerX - 10) / 28 < columns() && cell < count)
				{
					index = cell;
					GameView.pointerReleased = false;
				}
			}
		}
		// A tab change wins over an index change and focuses its first entry.
		if (tab != currentTab && tab >= 0 && tab < titles.length)
		{
			currentTab = tab;
			selectedIndex = 0;
			refreshTabs();
		}
		else if (index != selectedIndex)
		{
			onKeyPress(index);
		}
		super.handleInput();
	}

	public final void paint(Graphics g)
	{
		GameView.setupClip(g);
		g.setColor(0xF0E8D0);
		g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
		int tabWidth = GameView.screenWidth / titles.length;
		for (int i = 0; i < titles.length; ++i)
		{
			if (i == currentTab)
			{
				ScrollPanel.fillBox(g, i * tabWidth, 2, tabWidth, lineHeight);
			}
			FontSet.label.drawString(g, titles[i], i * tabWidth + tabWidth / 2, 2 + (lineHeight - FontSet.label.getHeight()) / 2, 2);
		}
		Vector items = tabItems[currentTab];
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
		else if (details != null && currentTab < details.size())
		{
			g.translate(10, top());
			((MenuItem)details.elementAt(currentTab)).paint(g, 0, 0);
			g.translate(-10, -top());
		}
		if (visible && lines.size() > 0)
		{
			// Three lines with a 12 px small font give 3*14+8 = 50 px. The box sits 4 px above the
			// soft key bar.
			int height = lines.size() * (FontSet.small.getHeight() + 2) + 8;
			int y = GameView.screenHeight - softKeyHeight - height - 4;
			ScrollPanel.drawFrame(g, 4, y, GameView.screenWidth - 8, height);
			int textX = 12;
			if (iconId != -1)
			{
				SpriteSheet.findIcon((short)iconId).drawIcon(g, 12, y + 4, 0);
				// The text moves right of the icon.
				textX = 40;
			}
			for (int i = 0; i < lines.size(); ++i)
			{
				FontSet.small.drawString(g, (String)lines.elementAt(i), textX, y + 4 + i * (FontSet.small.getHeight() + 2), 0);
			}
		}
		super.paint(g);
	}

	public static void clears()
	{
		instance = null;
		visible = false;
		selectedIndex = 0;
		currentTab = 0;
		// Until cinitclone runs again, lines is null, and addLine or clear would fail.
		lines = null;
		iconId = 0;
	}
}
