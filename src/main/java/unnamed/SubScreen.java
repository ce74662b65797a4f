package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameView;

// The city screen: the map of the city (/map/citiMap, 24 x 24 cells of 16 pixels, '1' marks each of the six areas)
// with drifting clouds; the keys or a tap choose an area, "Chọn" goes there.
public final class SubScreen extends GameScreen
{
	public static SubScreen instance;
	public static Image[] clouds;
	private static Sprite cityTiles;
	private static Sprite arrows;
	private static Sprite areaIcons;
	private static Image highlightImage;
	private static Image selectedShadow;
	private static Vector cloudPoints;
	// per selected area: which of the up, right, down, left arrows are drawn
	private static byte[][] directionMask;
	/**
	 * 24 cells of 16 pixels make the city 384 pixels wide and high.
	 */
	private int mapWidth = 24;
	private int mapHeight = 24;
	private int areaCount = 6;
	private byte[] tileMap;
	private Point[] areas;
	private int viewX;
	private int viewY;
	private int targetX;
	private int targetY;
	private int maxX;
	private int maxY;
	private int dragDx;
	private int dragDy;
	private int animTick;
	private MenuItem selectButton;
	private MenuItem menuButton;

	static
	{
		Static.regClass(45);
		cinitclone();
	}

	public static void cinitclone()
	{
		cloudPoints = new Vector();
		// Row i belongs to area i: area 0 shows no arrow, while area 1 shows down and left.
		directionMask = new byte[][] {{0, 0, 0, 0}, {0, 0, 1, 1}, {0, 1, 1, 1}, {1, 1, 1, 0}, {1, 0, 1, 1}, {1, 1, 0, 1}};
		ResourceLoader.open("/main.av");
		// Arrows and clouds are loaded once at class load; the other images are loaded on each
		// updateScreen().
		arrows = Sprite.load("up", 13, 11);
		ResourceLoader.close();
		ResourceLoader.open("/effect.av");
		clouds = new Image[2];
		for (int i = 0; i < 2; i++)
		{
			clouds[i] = ResourceLoader.loadImage("cl" + i);
		}
		ResourceLoader.close();
	}

	public static SubScreen getInstance()
	{
		if (instance == null)
		{
			instance = new SubScreen();
		}
		return instance;
	}

	SubScreen()
	{
		areas = new Point[areaCount];
		selectButton = new MenuItem("Chọn", new CityAction(this, 0));
		menuButton = new MenuItem("Menu", new CityAction(this, 1));
		leftButton = menuButton;
	}

	public final void updateScreen()
	{
		GameView.transitionMode = 0;
		// The screen opens with area 2 chosen.
		selectedIndex = 2;
		ResourceLoader.open("/main.av");
		cityTiles = Sprite.load("ct", 16, 16);
		ResourceLoader.close();
		ResourceLoader.open("/effect.av");
		areaIcons = Sprite.load("k", 40, 40);
		highlightImage = ResourceLoader.loadImage("sIc");
		selectedShadow = ResourceLoader.loadImage("b_p");
		ResourceLoader.close();
		GameView.camera.initialized = false;
		GameView.menu.selecting = false;
		// One byte per cell, row after row: 576 bytes.
		tileMap = new byte[mapWidth * mapHeight];
		int areaIndex = 0;
		InputStream is = getClass().getResourceAsStream("/map/citiMap");
		try
		{
			for (int i = 0; i < tileMap.length; i++)
			{
				// Past the end of a short file, read() gives -1, so every remaining cell becomes
				// -1; the loop still fills all 576.
				tileMap[i] = (byte)is.read();
				// a '1' cell is the position of an area
				if (tileMap[i] == '1' && areaIndex < areaCount)
				{
					// Areas are numbered in file order. Cell 50 is column 2, row 2, which gives
					// pixel (32, 32).
					areas[areaIndex++] = new Point(i % mapWidth << 4, i / mapWidth << 4);
				}
			}
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		GameMap.currentLevel = -1;
		GameMap.clearLists();
		cloudPoints.removeAllElements();
		for (int i = 0; i < 7; i++)
		{
			// Seven clouds start 38 pixels apart from x = 50, each on a random one of ten rows 38
			// pixels apart from y = 20. The third value picks the image and the speed.
			cloudPoints.addElement(new Point(i * (mapWidth << 4) / 10 + 50, MathUtil.randomInt(10) * ((mapWidth << 4) / 10) + 20, MathUtil.randomInt(2)));
		}
		rightButton = selectButton;
		GameView.closeDialog();
		super.updateScreen();
		// layout() does nothing unless this screen is GameView.gameScene.
		layout();
		if (unreadCount > 0)
		{
			ChatWindow.getInstance().show(this); // messages that came meanwhile
		}
		BusAnimation.active = false;
		LoginScreen.instance = null;
		// Runs after layout(), so the clamps use this screen's maxX and maxY.
		focusSelected();
		GameView.transitionMode = 1;
	}

	// The screen size changed: the view keeps inside the city.
	public final void layout()
	{
		if (GameView.gameScene == this)
		{
			// Negative when the screen is larger than the city: the clamps then give 0, and
			// update() centres the city instead.
			maxX = (mapWidth << 4) - GameView.screenWidth;
			maxY = (mapHeight << 4) - GameView.screenHeight;
			viewX = 0;
			viewY = 0;
		}
	}

	// The service of the area chosen is on (message -1): join the area's map in any zone.
	public final void sendActionForState()
	{
		// Areas 0 and 5 send nothing.
		switch (selectedIndex)
		{
			case 1:
				Inventory.getInstance().joinMap(13, -1);
				return;
			case 2:
				Inventory.getInstance().joinMap(9, -1);
				return;
			case 3:
				Inventory.getInstance().joinMap(11, -1);
				return;
			case 4:
				Inventory.getInstance().joinMap(12, -1);
				return;
		}
	}

	public final void update()
	{
		// Moves a quarter of the remaining distance each tick: 100 pixels away moves 25, then 18.
		viewX += (targetX - viewX) >> 2;
		viewY += (targetY - viewY) >> 2;
		if (GameView.screenWidth > mapWidth << 4)
		{
			// A screen wider than the city centres it: a 480-pixel screen gives viewX = -48.
			viewX = -(GameView.screenWidth - (mapWidth << 4)) / 2;
		}
		if (GameView.screenHeight > mapHeight << 4)
		{
			viewY = -(GameView.screenHeight - (mapHeight << 4)) / 2;
		}
		for (int i = 0; i < cloudPoints.size(); i++)
		{
			Point cloud = (Point)cloudPoints.elementAt(i);
			// Speed is anchor (0 or 1) pixels per tick, plus one more on every fifth idle tick.
			cloud.x -= cloud.anchor + (GameView.idleCounter % 5 == 1 ? 1 : 0);
			if (cloud.x < -50)
			{
				// Once 50 pixels past the left edge, a cloud comes back beyond the right edge with
				// a new row and image.
				cloud.x = MathUtil.randomInt(4) * 50 + (mapWidth << 4);
				cloud.y = MathUtil.randomInt(10) * ((mapWidth << 4) / 10) + 10;
				cloud.anchor = MathUtil.randomInt(2);
			}
		}
	}

	public final void handleInput()
	{
		super.handleInput();
		boolean changed = false;
		if (GameView.isPointerIn(0, 0, GameView.screenWidth, GameView.screenHeight))
		{
			if (GameView.pointerDown)
			{
				// While the pointer is held, the drag is measured from the press point; it is
				// applied once, on release.
				dragDx = GameView.pointerX - GameView.pressX;
				dragDy = GameView.pointerY - GameView.pressY;
			}
			if (GameView.pointerReleased)
			{
				// The view target moves against the drag, kept within 0..maxX and 0..maxY.
				targetX = Math.max(0, Math.min(maxX, viewX - dragDx));
				targetY = Math.max(0, Math.min(maxY, viewY - dragDy));
				for (int i = 0; i < areaCount; i++)
				{
					// The hit box is 40 by 40, starting 10 pixels left of and 20 above the area's
					// cell, in screen coordinates.
					if (areas[i] != null && GameView.isPointerIn(areas[i].x - 10 - viewX, areas[i].y - 20 - viewY, 40, 40))
					{
						// tapping the area already chosen goes there
						if (selectedIndex == i)
						{
							selectButton.action.run();
						}
						selectedIndex = i;
						changed = true;
					}
				}
				dragDx = 0;
				dragDy = 0;
			}
		}
		// the keys move between neighbouring areas
		if (GameView.consumeKey(8))
		{
			// From area 0 this goes to 3, from 1 to 4, and from any other area to 5.
			selectedIndex = selectedIndex == 0 ? 3 : selectedIndex == 1 ? 4 : 5;
			changed = true;
		}
		else if (GameView.consumeKey(2))
		{
			selectedIndex = selectedIndex == 5 ? 2 : selectedIndex == 4 ? 1 : selectedIndex == 3 ? 0 : selectedIndex;
			changed = true;
		}
		else if (GameView.consumeKey(6))
		{
			selectedIndex = selectedIndex == 0 || selectedIndex == 3 ? 2 : selectedIndex == 2 ? 1 : selectedIndex == 5 ? 4 : selectedIndex;
			changed = true;
		}
		else if (GameView.consumeKey(4))
		{
			selectedIndex = selectedIndex == 2 || selectedIndex == 5 ? 3 : selectedIndex == 4 ? 5 : selectedIndex == 1 ? 2 : selectedIndex;
			changed = true;
		}
		if (changed)
		{
			focusSelected();
		}
	}

	private void focusSelected()
	{
		// An area missing from the map file leaves the view where it is.
		if (areas[selectedIndex] == null)
		{
			return;
		}
		targetX = Math.max(0, Math.min(maxX, areas[selectedIndex].x - GameView.centerX));
		targetY = Math.max(0, Math.min(maxY, areas[selectedIndex].y - GameView.centerY));
	}

	public final void paint(Graphics graphics)
	{
		drawOptions(graphics);
		super.paint(graphics);
	}

	public final void drawOptions(Graphics g)
	{
		GameView.setupClip(g);
		ScrollPanel.fillColorRect(0, 0, GameView.screenWidth, GameView.screenHeight, 1, g);
		// Only visible cells are drawn, with one more row and column for cells cut by the edge.
		int rowEnd = Math.min(mapHeight, (viewY + GameView.screenHeight) / 16 + 1);
		int colEnd = Math.min(mapWidth, (viewX + GameView.screenWidth) / 16 + 1);
		g.translate(-viewX, -viewY);
		for (int row = Math.max(0, viewY / 16); row < rowEnd; row++)
		{
			for (int col = Math.max(0, viewX / 16); col < colEnd; col++)
			{
				cityTiles.drawFrame(tileMap[row * mapWidth + col], col << 4, row << 4, 0, g);
			}
		}
		// Area 0 is never drawn, because the loop starts at 1.
		for (int i = 1; i < areaCount; i++)
		{
			if (areas[i] == null)
			{
				continue;
			}
			// the label stays on the screen even when the area is off it
			int labelX = Math.max(viewX + 20, Math.min(viewX + GameView.screenWidth - 47, areas[i].x));
			int labelY = Math.max(viewY + 50, Math.min(viewY + GameView.screenHeight - 20, areas[i].y));
			if (i != selectedIndex)
			{
				g.drawImage(highlightImage, areas[i].x + 8, areas[i].y + 10, Graphics.BOTTOM | Graphics.HCENTER);
				FontSet.small.drawString(g, Strings.areaNames[i], labelX + 10, labelY - 25, 2);
			}
			else
			{
				g.drawImage(selectedShadow, areas[i].x + 8, areas[i].y + 15, Graphics.BOTTOM | Graphics.HCENTER);
				areaIcons.drawFrame(i, areas[i].x + 8, areas[i].y + 5, 0, Graphics.BOTTOM | Graphics.HCENTER, g);
				// The chosen area's label sits 35 pixels higher, above its icon.
				FontSet.small.drawString(g, Strings.areaNames[i], labelX + 10, labelY - 60, 2);
			}
		}
		// animTick runs from 0 to 7, so the arrows bob by 0 to 3 pixels.
		if (animTick >= 8)
		{
			animTick = 0;
		}
		Point area = areas[selectedIndex];
		if (area != null)
		{
			if (directionMask[selectedIndex][0] == 1)
			{
				arrows.drawFrame(0, area.x, area.y - 30 + animTick / 2, 1, g);
			}
			if (directionMask[selectedIndex][1] == 1)
			{
				arrows.drawFrame(0, area.x + 30 + animTick / 2, area.y, 4, g);
			}
			if (directionMask[selectedIndex][2] == 1)
			{
				arrows.drawFrame(0, area.x, area.y + 30 + animTick / 2, 0, g);
			}
			if (directionMask[selectedIndex][3] == 1)
			{
				arrows.drawFrame(0, area.x - 30 + animTick / 2, area.y, 7, g);
			}
		}
		animTick++;
		for (int i = 0; i < cloudPoints.size(); i++)
		{
			Point cloud = (Point)cloudPoints.elementAt(i);
			// Clouds are drawn only within 30 pixels of the view sideways and 20 pixels
			// vertically.
			if (cloud.x > viewX - 30 && cloud.x < viewX + 30 + GameView.screenWidth && cloud.y > viewY - 20 && cloud.y < viewY + 20 + GameView.screenHeight)
			{
				g.drawImage(clouds[cloud.anchor], cloud.x, cloud.y, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		GameView.setupClip(g);
	}

	public static void clears()
	{
		// cinitclone() brings back the arrows, clouds and mask, and updateScreen() reloads the
		// rest.
		instance = null;
		clouds = null;
		cityTiles = null;
		arrows = null;
		areaIcons = null;
		highlightImage = null;
		selectedShadow = null;
		cloudPoints = null;
		directionMask = null;
	}
}
