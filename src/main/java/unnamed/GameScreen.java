package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameHost;
import main.GameView;

// A full screen of the game: GameView updates, paints and sends keys to the current one (GameView.gameScene).
public abstract class GameScreen extends Screen
{
	public static int lineHeight;
	public static int rowHeight;
	public static int softKeyHeight;
	public static int softKeyWidth;
	public static Image backgroundImage;
	public static Image woodImage;
	public static Image messageImage;
	public static Image resourceImage;
	public static int unreadCount;
	// Extra height the list of TableSelectScreen may scroll into (none on the screens this game knows).
	public static int topOffset;
	public int selectedIndex = 0;

	static
	{
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone()
	{
		// The normal font's height plus 6 pixels of spacing. clears sets it to 0 and only this
		// method restores it.
		lineHeight = FontSet.normalFont.getHeight() + 6;
		unreadCount = 0;
	}

	public void onKeyPress(int index)
	{
		selectedIndex = index;
	}

	// Makes this screen the current one.
	public void updateScreen()
	{
		// Key hits are cleared first, so keys pressed on the previous screen do not act on this
		// one.
		GameView.clearKeyHits();
		GameView.gameScene = this;
		GameHost.canvas.setFullScreenMode(true);
	}

	public void paint(Graphics graphics)
	{
		// The inherited paint is skipped while the menu, an overlay or the chat box is up. Only
		// the clip is set then.
		if (!GameView.menu.selecting && GameView.overlay == null && !Hud.showing)
		{
			super.paint(graphics);
		}
		else
		{
			GameView.setupClip(graphics);
		}

		// When not connected, the corner shows a fixed string. When connected, it shows the
		// connection's traffic text.
		if (!Connection2.getInstance().isConnected())
		{
			FontSet.small.drawString(graphics, "1.5.5", GameView.helpArea.x, GameView.helpArea.y, GameView.helpArea.anchor);
		}
		else
		{
			FontSet.small.drawString(graphics, String.valueOf(Connection2.getInstance().trafficText), GameView.helpArea.x, GameView.helpArea.y, GameView.helpArea.anchor);
		}

		// The message icon and its count appear only while unread messages exist.
		if (unreadCount > 0)
		{
			graphics.drawImage(messageImage, GameView.helpArea.x - 16, GameView.helpArea.y + 12, 0);
			FontSet.small.drawString(graphics, String.valueOf(unreadCount), GameView.helpArea.x - 18, GameView.helpArea.y + 10, 1);
		}

		if (resourceImage != null)
		{
			graphics.drawImage(resourceImage, GameView.centerX, 1, Graphics.TOP | Graphics.HCENTER);
		}
	}

	// Paints the screen's own scene, under the soft keys; screens that pass through another one paint it with this.
	public void drawOptions(Graphics graphics)
	{
	}

	public abstract void update();

	public void onKey(int keyCode)
	{
	}

	public static void clears()
	{
		lineHeight = 0;
		rowHeight = 0;
		softKeyHeight = 0;
		softKeyWidth = 0;
		backgroundImage = null;
		woodImage = null;
		messageImage = null;
		resourceImage = null;
		unreadCount = 0;
	}
}
