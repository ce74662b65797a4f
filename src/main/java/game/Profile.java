package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;
import game.main.GameMidlet;

// The message screen: a frame of tabs (ChatPanel) over the screen it was opened from. Tab 0 logs the chat of the
// area, then one tab per player written with (tabId = the player's id) and the friend requests. Keys typed on a
// player's tab open the chat box (AiController), whose text goes to that player.
public final class Profile extends GameScreen implements ChatTarget
{
	/**
	 * One screen is shared by every conversation; clears() drops it so the next getInstance()
	 * builds it again.
	 */
	public static Profile instance;
	public static int marginX;
	public static int marginY;

	public int activeTab;
	public GameScreen returnTo;
	private final Vector tabs = new Vector();
	private final MenuItem menuButton = new MenuItem("Menu", new CloseTabAction(this));

	static
	{
		Static.regClass(8);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static Profile getInstance()
	{
		if (instance == null)
		{
			instance = new Profile();
		}
		return instance;
	}

	private Profile()
	{
		layout();
		tabs.addElement(new ChatPanel("Chat", 0, menuButton, null, false));
		select(0);
	}

	// Fits the frame and the tabs to the screen size.
	public final void layout()
	{
		marginX = 6;
		marginY = barHeight;
		for (int i = 0; i < tabs.size(); ++i)
		{
			ChatPanel tab = getChat(i);
			// Closable tabs leave 5 px less. Example: a screen 320 high with a bar of 20 gives 320
			// - 40 - 40 = 240.
			tab.viewHeight = GameCanvas.screenHeight - (marginY << 1) - (tab.closable ? 40 : 35);
			tab.layout();
		}
	}

	public final ChatPanel getChat(int index)
	{
		return (ChatPanel)tabs.elementAt(index);
	}

	private void select(int index)
	{
		activeTab = index;
		ChatPanel tab = getChat(index);
		leftCommand = tab.leftCommand;
		rightCommand = tab.rightCommand;
		tab.reset();
	}

	// Opens the tab of a conversation with player id (a new one if there is none) and makes it the current tab.
	public final void addEntry(int id, String name)
	{
		// The badge counts only entries that arrive while another screen is shown; pushScreen()
		// sets it back to 0.
		if (GameCanvas.screen != this)
		{
			++badgeCount;
		}
		for (int i = 0; i < tabs.size(); ++i)
		{
			if (getChat(i).tabId == id)
			{
				select(i);
				return;
			}
		}
		tabs.addElement(new ChatPanel(name, id, menuButton, null, true));
		select(tabs.size() - 1);
	}

	// A line of the area's chat.
	public final void addMessage(String text)
	{
		getChat(0).addLine(text);
	}

	// Shows the messages over screen, which the screen goes back to when closed.
	public final void pushScreen(GameScreen screen)
	{
		// Not kept when reopened from itself, so close() never returns to this screen.
		if (screen != this)
		{
			returnTo = screen;
		}
		badgeCount = 0;
		select(activeTab);
		onEnter();
	}

	// Adds a panel of its own (a friend request) as a tab and makes it the current one.
	public final void addTab(ChatPanel panel)
	{
		tabs.addElement(panel);
		select(tabs.size() - 1);
	}

	public final void closeTab(ChatPanel chat)
	{
		tabs.removeElement(chat);
		// The same index stays current if it still exists, otherwise the last tab.
		select(activeTab < tabs.size() ? activeTab : tabs.size() - 1);
	}

	// Leaves the messages for the screen they were opened from.
	public final void close()
	{
		returnTo.onEnter();
	}

	public final void sendChat(String text)
	{
		ChatPanel tab = getChat(activeTab);
		// Tab 0 (the area's chat, id 0) and blank text send nothing. The line is shown here only
		// after it was sent.
		if (text.trim().equals("") || tab.tabId <= 0)
		{
			return;
		}
		MenuScreen.getInstance().sendChat(tab.tabId, text);
		tab.addLine(new StringBuffer(GameMidlet.player.name).append(": ").append(text).toString());
	}

	public final void onKey(int keyCode)
	{
		// Only a player's tab opens the chat box; tab 0 ignores typing.
		if (getChat(activeTab).tabId > 0)
		{
			AiController.getInstance().open(keyCode, this);
		}
	}

	public final void update()
	{
		getChat(activeTab).update();
	}

	public final void handleInput()
	{
		int tab = activeTab;
		if (GameCanvas.wasPressed(4))
		{
			--tab;
		}
		else if (GameCanvas.wasPressed(6))
		{
			++tab;
		}
		else if (GameCanvas.pointerUp && GameCanvas.isPointerIn(marginX, marginY, GameCanvas.screenWidth - (marginX << 1), 26))
		{
			// The bar is split evenly. Example: width 228, 3 tabs, a release 100 px in gives 100 *
			// 3 / 228 = tab 1.
			tab = (GameCanvas.pointerX - marginX) * tabs.size() / (GameCanvas.screenWidth - (marginX << 1));
			// The release is used up here so it counts only once.
			GameCanvas.pointerUp = false;
		}
		// Left on the first tab and right on the last do nothing; tabs never wrap.
		if (tab != activeTab && tab >= 0 && tab < tabs.size())
		{
			select(tab);
		}
		super.handleInput();
	}

	public final void paint(Graphics g)
	{
		// The screen below is drawn first, so the frame lies over it.
		if (returnTo != null)
		{
			returnTo.paintOverlay(g);
		}
		GameCanvas.resetClip(g);
		int width = GameCanvas.screenWidth - (marginX << 1);
		ScrollPanel.drawPanel(g, marginX, marginY, width, GameCanvas.screenHeight - (marginY << 1));
		// Every tab gets the same width; the pixels left over by the division stay empty.
		int tabWidth = width / tabs.size();
		for (int i = 0; i < tabs.size(); ++i)
		{
			g.setClip(marginX + i * tabWidth, marginY, tabWidth, 26);
			if (i == activeTab)
			{
				ScrollPanel.fillBox(g, marginX + i * tabWidth + 2, marginY + 4, tabWidth - 4, 20);
			}
			Fonts.titleFont.drawString(g, getChat(i).title, marginX + i * tabWidth + tabWidth / 2, marginY + 6, 2);
		}
		GameCanvas.resetClip(g);
		// The panel draws from the top-left corner of its area below the 26 px tab bar.
		g.translate(marginX, marginY + 26);
		getChat(activeTab).paint(g);
		GameCanvas.resetClip(g);
		super.paint(g);
	}

	public static void clears()
	{
		instance = null;
		marginX = 0;
		marginY = 0;
	}
}
