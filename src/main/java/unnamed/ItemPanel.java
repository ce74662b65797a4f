/*
 * Shows the room list of the chosen table game. setItems stores a Vector of SlotInfo, and open
 * resets the selection, lays out the camera and draws. Rows are lineHeight + 8 pixels tall and
 * start 24 pixels down, below a 22-pixel title bar that shows the static title. Confirming a row
 * asks ServerClient for that room's table list; reload empties the list until a new one is set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// The room list of the chosen table game (message 6): a room is chosen to see its tables.
public final class ItemPanel extends GameScreen
{
	public static ItemPanel instance;
	public static String title;
	private Vector items = new Vector();

	static
	{
		Static.regClass(54);
		cinitclone();
	}

	public static void cinitclone()
	{
		title = "";
	}

	public static ItemPanel getInstance()
	{
		if (instance == null)
		{
			instance = new ItemPanel();
		}
		return instance;
	}

	ItemPanel()
	{
		centerButton = new MenuItem("Chọn", new RoomListAction(this, 0));
		rightButton = new MenuItem("Đóng", new RoomListAction(this, 1));
	}

	public final void setItems(Vector list)
	{
		items = list;
	}

	// Shows the list.
	public final void open()
	{
		selectedIndex = 0;
		layout();
		TableSelectScreen.loadResources();
		updateScreen();
	}

	// A new list is asked for: the old one is dropped.
	public final void reload()
	{
		items = new Vector();
		selectedIndex = 0;
	}

	// The screen size changed.
	public final void refresh()
	{
		if (GameView.gameScene == this)
		{
			layout();
		}
	}

	private void layout()
	{
		int rowHeight = GameScreen.lineHeight + 8;
		// Camera viewport: rows start at y 24, each rowHeight tall; content height is 24 +
		// n·rowHeight within a visible height of screenHeight − 25. For example, lineHeight 12
		// with 5 rooms gives rows of 20 and content 124 pixels tall.
		GameView.camera.init(0, 24, GameView.screenWidth, rowHeight, GameView.screenWidth, 24 + items.size() * rowHeight,
				GameView.screenWidth, GameView.screenHeight - 25, items.size());
		GameView.camera.setSelected(selectedIndex);
	}

	final void openRoom()
	{
		// This guard makes confirming an empty list do nothing, since selectedIndex stays 0.
		if (selectedIndex < items.size())
		{
			GameView.showWait("Lấy danh sách bàn..");
			ServerClient.getInstance().requestTableList(((SlotInfo)items.elementAt(selectedIndex)).number);
		}
	}

	public final void onKeyPress(int index)
	{
		// Pressing the row that is already selected opens it; the inherited handling runs in both
		// cases.
		if (selectedIndex == index)
		{
			openRoom();
		}
		super.onKeyPress(index);
	}

	public final void update()
	{
	}

	public final void paint(Graphics g)
	{
		drawOptions(g);
		super.paint(g);
	}

	public final void drawOptions(Graphics g)
	{
		GameView.setupClip(g);
		g.setColor(0x6b3a10);
		g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
		int rowHeight = GameScreen.lineHeight + 8;
		// Rows are drawn shifted up by ScrollPanel2.scrollY, so the list scrolls with it.
		g.translate(0, -ScrollPanel2.scrollY);
		for (int i = 0; i < items.size(); ++i)
		{
			SlotInfo room = (SlotInfo)items.elementAt(i);
			int y = 24 + i * rowHeight;
			if (GameScreen.woodImage != null)
			{
				// The wood image is tiled in 64-pixel steps across the full width behind each row.
				for (int x = 0; x < GameView.screenWidth; x += 64)
				{
					g.drawImage(GameScreen.woodImage, x, y, 0);
				}
			}
			if (i == selectedIndex)
			{
				g.setColor(15530985);
				g.drawRect(2, y, GameView.screenWidth - 5, rowHeight - 2);
			}
			// Room numbers are 0-based on the wire and shown 1-based: number 0 is shown as "Phòng
			// 1".
			FontSet.bold.drawString(g, "Phòng " + (room.number + 1), 8, y + 4, 0);
			FontSet.small.drawString(g, "Cấp " + room.level + "  Còn " + room.count + " bàn trống", GameView.screenWidth - 8, y + 6, 1);
		}
		GameView.setupClip(g);
		g.setColor(0xE0C080);
		g.fillRect(0, 0, GameView.screenWidth, 22);
		// The title is drawn in the bar painted after the rows, centred on centerX.
		FontSet.bold.drawString(g, title, GameView.centerX, 4, 2);
	}

	public static void clears()
	{
		instance = null;
		title = null;
	}
}
