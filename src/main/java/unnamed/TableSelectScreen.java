/*
 * Room screen that lists tables as a scrolling grid on a tiled wood background, kept as one shared
 * instance. setTables() stores the list and sizes the camera through updateScrollBounds();
 * drawOptions() draws only the visible rows and is also used as a background by other screens.
 * onSelect() checks seats, stake and lock before joining, prompting for a password when needed.
 * Sprite and images are static and released by clears(), so loadResources() loads them again on
 * the next showing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

public final class TableSelectScreen extends GameScreen
{
	/**
	 * Grid width in tables per row; set to 5 by the constructor and used for row and column
	 * arithmetic.
	 */
	int tableNumber;
	public byte roomType;
	Vector tables;
	
	private int columns;
	private int scrollX;
	private int scrollY;
	private static Sprite sprite;
	private static Image playImage;
	private static Image lockImage;
	/**
	 * Vertical scroll copied from ScrollPanel2 only while this screen is the active scene, so it
	 * stays fixed when another screen draws this one behind it.
	 */
	private int scrollOffset;
	/**
	 * Game mode: picks the table sprite ("ban" plus mode) and the seat limit; set to 1 at class
	 * load and 0 by clears().
	 */
	public static byte mode;
	public static TableSelectScreen instance;
	private MenuItem menuPlay;
	private MenuItem menuClose;
	private MenuItem menuTable;
	
	/**
	 * Registers the class under id 14 and sets the starting mode.
	 */
	static
	{
		Static.regClass(14);
		cinitclone();
	}
	
	/**
	 * Opens the input dialog with a "go to table number" prompt handled by ParseLimitAction.
	 */
	static void promptTableNumber(TableSelectScreen instance)
	{
		GameView.inputDialog.addPrompt("Đến bàn số..", new ParseLimitAction(instance), 1);
		GameView.overlay = GameView.inputDialog;
	}
	
	public static TableSelectScreen getInstance()
	{
		return instance == null ? (instance = new TableSelectScreen()) : instance;
	}
	
	/**
	 * Resets buttons and selection, resizes the camera, and reloads the table sprite for the
	 * current mode each time; the other images load only when the sprite is null.
	 */
	public final void updateScreen()
	{
		rightButton = menuClose;
		centerButton = menuPlay;
		leftButton = menuTable;
		selectedIndex = 0;
		GameView.camera.setSelected(0);
		updateScrollBounds();
		loadResources();
		ResourceLoader.open("/ongame.av");
		TableSelectScreen.sprite = Sprite.load("ban" + mode, 48, 48 );
		ResourceLoader.close();
		super.updateScreen();
	}
	
	public static void loadResources()
	{
		if (TableSelectScreen.sprite == null)
		{
			ResourceLoader.open("/ongame.av");
			lockImage = ResourceLoader.loadImage("lock");
			GameScreen.woodImage = ResourceLoader.loadImage("wood");
			playImage = ResourceLoader.loadImage("play");
			ResourceLoader.close();
		}
	}
	
	public final void centerView()
	{
		scrollX = - GameView.screenHeight;
		scrollY = - GameView.screenWidth;
	}
	
	public TableSelectScreen()
	{
		columns = 5;
		scrollOffset = 0;
		menuTable = new MenuItem("Menu", new MainMenuAction(this));
		menuPlay = new MenuItem("Chọn", new RefreshHomeAction(this));
		menuClose = new MenuItem("Đóng", new ReloadAction(this));
		centerButton = menuPlay;
	}
	
	protected final void askPassword()
	{
		GameView.inputDialog.addPrompt("Password:", new SendHomeAction(this), 0);
		GameView.overlay = GameView.inputDialog;
	}
	
	/**
	 * Refuses a full table (4 seats in mode 1, 2 in mode 0) or a stake above the player's value; a
	 * locked table asks for a password, otherwise it joins with an empty one and shows a wait
	 * message.
	 */
	protected final void onSelect()
	{
		TableInfo tableInfo = (TableInfo) tables.elementAt(selectedIndex);
		// the table is already full for this game mode
		if ((mode == 1 && tableInfo.seats >= 4) || (mode == 0 && tableInfo.seats >= 2))
		{
			GameView.showMessage("Không thể vào bàn này");
			return;
		}
		
		if (tableInfo.price > GameMidlet.player.getValue())
		{
			GameView.showMessage("Bạn không đủ tiền cược.");
			return;
		}
		
		if (tableInfo.locked)
		{
			GameView.inputDialog.addPrompt("Password:", new JoinTableAction(this), 0);
			GameView.overlay = GameView.inputDialog;
			return;
		}
		
		ServerClient.getInstance().joinTable(roomType, tableInfo.number, "");
		GameView.showWait("Vào bàn...");
	}
	
	public final void paint(Graphics g)
	{
		g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight );
		drawOptions(g);
		super.paint(g);
	}
	
	/**
	 * Tiles wood in 64x24 cells over the visible area plus a margin, then draws the tables in the
	 * visible rows of 60-pixel cells.
	 */
	public final void drawOptions(Graphics g)
	{
		g.translate(0, 0);
		g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight );
		g.translate(-ScrollPanel2.scrollX, -scrollOffset);
		if (GameView.gameScene == this)
			scrollOffset = ScrollPanel2.scrollY;
		
		for (int i = scrollOffset / 24; i < scrollOffset / 24 + GameView.screenHeight / 24 + 2; ++i)
			for (int j = ScrollPanel2.scrollX / 64; j < ScrollPanel2.scrollX / 64 + GameView.screenWidth / 64 + 2; ++j)
				g.drawImage(GameScreen.woodImage, j << 6, i * 24, 0 );
			
		// With scrollOffset 130, 5 columns and a 320-pixel screen, start is row 2 (index 10) and
		// end is 10+25+5 = 40, cut to the list size.
		int start = scrollOffset / 60 * this.columns;
		int end = start + GameView.screenHeight / 60 * this.columns + this.columns;
		if (end > tables.size())
			end = tables.size();
		
		for (int i = start; i < end; ++i)
		{
			int col = i % this.columns;
			int row = i / this.columns;
			// Index 7 lands in column 2, row 1, at x 140, y 80.
			int x = col * 60 + 20;
			int y = row * 60 + 20;
			
			TableInfo tableInfo = (TableInfo) tables.elementAt(i);
			// The sprite frame is chosen by the table's seat count.
			TableSelectScreen.sprite.drawFrame(tableInfo.seats, x - 4, y - 4, 0, g );
			if (i == selectedIndex)
			{
				g.setColor(15530985);
				g.drawRect(x - 5, y - 5, 50, 50 );
			}
			
			if (tableInfo.locked)
				g.drawImage(lockImage, x + 2, y + 2, 0);
			FontSet.fontSmall.drawString(g, "" + tableInfo.number, x + 20, y + 15, 2);
			if (tableInfo.price > 0)
				FontSet.fontTiny.drawString(g, tableInfo.priceText, x + 49, y + 42, 1);
			if (tableInfo.ready)
				g.drawImage(playImage, x - 1, y + 34, 0);
			// In mode 1 the free count is shown only when below 4.
			if (mode == 1 && tableInfo.free < 4)
				FontSet.fontTiny.drawString(g, "" + tableInfo.free, x + 4, y + 34, 0);
		}
	}
	
	public final void handleInput()
	{
		super.handleInput();
	}
	
	/**
	 * Must run before updateScrollBounds() or drawOptions(), which read the list.
	 */
	public final void setTables(Vector list)
	{
		this.tables = list;
		this.updateScrollBounds();
		this.centerButton = menuPlay;
	}
	
	/**
	 * Row count is rounded up: 12 tables in 5 columns give 3 rows and a content height of 190.
	 */
	public final void updateScrollBounds()
	{
		int rows = tables.size() / columns;
		
		if (tables.size() % this.columns != 0)
			rows++;
		GameView.camera.init(20, 20, 60, 60, columns * 60 + 20, rows * 60 + 10, GameView.screenWidth, GameView.screenHeight - 25 + GameScreen.topOffset, tables.size());
	}
	
	public final void onKeyPress(int key)
	{
		if (selectedIndex == key && centerButton != null)
			centerButton.action.run();
		super.onKeyPress(key);
	}
	
	/**
	 * Eases each offset toward zero by half a step per frame; the arithmetic shift floors, so 10
	 * goes 5, 2, 1, 0, while -10 goes -5, -3, -2, -1, which reaches zero only through the -1 snap.
	 */
	public final void update()
	{
		if (scrollY != 0)
			scrollY += -scrollY >> 1;
		if (scrollY == -1)
			scrollY = 0;
		
		if (scrollX != 0)
			scrollX += -scrollX >> 1;
		if (scrollX == -1)
			scrollX = 0;
	}
	
	/**
	 * Marks the camera uninitialized before asking the server for the room list and reloading the
	 * item panel.
	 */
	static void requestRoomList(TableSelectScreen screen)
	{
		GameView.camera.initialized = false;
		ServerClient.getInstance().requestRoomList();
		ItemPanel.getInstance().reload();
		GameView.showWait("Lấy danh sách phòng..");
	}
	
	public static void cinitclone()
	{
		TableSelectScreen.mode = 1;
	}
	
	/**
	 * Drops the instance and static images so the next use reloads them.
	 */
	public static void clears()
	{
		instance = null;
		mode = 0;
		sprite = null;
		lockImage = null;
		playImage = null;
	}
}
