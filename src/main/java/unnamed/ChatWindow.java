package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

// The message window: tabs of ChatPanels in a frame marginX, marginY from the screen's edges. The first tab keeps
// the lines said on the map, then one tab per player one talks with (ChatPanel.type is the player's id) and one
// per friend request (type -2, answered with its own buttons). Left and right change the tab; "Menu"
// (TabMenuAction) closes a tab or the window; "Chat" writes to the player of the tab.
public final class ChatWindow extends GameScreen
{
	public static ChatWindow instance;
	public static int marginX;
	public static int marginY;
	public int currentTab;
	private final Vector tabs = new Vector();
	private GameScreen returnScreen;
	private final MenuItem menuButton = new MenuItem("Menu", new TabMenuAction(this));
	private final MenuItem chatButton = new MenuItem("Chat", new WriteMessageAction(this, false));

	static
	{
		Static.regClass(8);
		cinitclone();
	}

	public static void cinitclone()
	{
		marginX = 8;
		marginY = 8;
	}

	public static ChatWindow getInstance()
	{
		if (instance == null)
		{
			instance = new ChatWindow();
		}
		return instance;
	}

	private ChatWindow()
	{
		tabs.addElement(new ChatPanel("Chat", -1, null, null, false));
	}

	public final ChatPanel getTab(int index)
	{
		return (ChatPanel) tabs.elementAt(index);
	}

	// Shows the window over the given screen, which "Đóng" goes back to.
	public final void show(GameScreen from)
	{
		if (from != this)
		{
			returnScreen = from;
		}
		GameScreen.unreadCount = 0;
		getTab(currentTab).layout();
		updateScreen();
	}

	public final void close()
	{
		if (returnScreen != null)
		{
			returnScreen.updateScreen();
		}
	}

	// The tab of the player (made if there is none yet) becomes the current one.
	public final void openConversation(int playerId, String name)
	{
		currentTab = tabs.indexOf(findTab(playerId, name));
	}

	// A private line from a player (message -18): written in the player's tab.
	public final void addMessage(int playerId, String name, String text)
	{
		findTab(playerId, name).addLine(name + ": " + text);
		if (GameView.gameScene != this)
		{
			GameScreen.unreadCount++;
		}
	}

	private ChatPanel findTab(int playerId, String name)
	{
		for (int i = 1; i < tabs.size(); i++)
		{
			if (getTab(i).type == playerId)
			{
				return getTab(i);
			}
		}
		ChatPanel panel = new ChatPanel(name, playerId, null, null, true);
		tabs.addElement(panel);
		return panel;
	}

	// A line said on the map.
	public final void addLine(String line)
	{
		getTab(0).addLine(line);
	}

	public final void addPanel(ChatPanel panel)
	{
		tabs.addElement(panel);
	}

	// Closes a tab (the map's lines stay).
	public final void closeTab(ChatPanel panel)
	{
		if (panel != getTab(0))
		{
			tabs.removeElement(panel);
		}
		if (currentTab >= tabs.size())
		{
			currentTab = tabs.size() - 1;
		}
		getTab(currentTab).layout();
	}

	// Sends the text to the player of the current tab and writes it there.
	final void send(String text)
	{
		ChatPanel panel = getTab(currentTab);
		if (panel.type < 0 || text.trim().equals(""))
		{
			return;
		}
		Network.getInstance().sendPlayerText(panel.type, text);
		panel.addLine(GameMidlet.player.name + ": " + text);
	}

	public final void update()
	{
		ChatPanel panel = getTab(currentTab);
		leftButton = menuButton;
		centerButton = panel.leftButton != null ? panel.leftButton : panel.type >= 0 ? chatButton : null;
		rightButton = panel.rightButton;
		panel.update();
	}

	public final void handleInput()
	{
		super.handleInput();
		int step = GameView.consumeKey(4) ? -1 : GameView.consumeKey(6) ? 1 : 0;
		if (step != 0)
		{
			currentTab = (currentTab + step + tabs.size()) % tabs.size();
			getTab(currentTab).layout();
		}
	}

	public final void paint(Graphics g)
	{
		drawOptions(g);
		super.paint(g);
	}

	public final void drawOptions(Graphics g)
	{
		GameView.setupClip(g);
		g.setColor(0x000000);
		g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
		ScrollPanel.drawFrame(g, marginX, marginY, GameView.screenWidth - (marginX << 1), GameView.screenHeight - (marginY << 1));
		String title = getTab(currentTab).title;
		if (tabs.size() > 1)
		{
			title = "< " + title + " (" + (currentTab + 1) + "/" + tabs.size() + ") >";
		}
		FontSet.label.drawString(g, title, GameView.centerX, marginY + 4, 2);
		g.translate(marginX, marginY + 20);
		getTab(currentTab).paint(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		GameView.setupClip(g);
	}

	public static void clears()
	{
		instance = null;
		marginX = 0;
		marginY = 0;
	}
}
