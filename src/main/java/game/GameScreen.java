/*
 * Base class for full-screen views: onEnter makes a screen current, paint draws shared chrome over
 * the subclass content, and the static helpers build a screen-sized background image that
 * subclasses blit. The static images and sizes are shared by every screen; cinitclone sets the
 * starting lineHeight, badgeCount and margin, and clears zeroes every static field.
 */
package game;

import game.main.GameHost;
import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameScreen extends BaseScreen {
   	protected static int lineHeight;
 	public static Image loginLogo;
 	public static Image cacheImage;
 	public static Image tileImage;
 	public static Image badgeImage;
 	public static Image overlayImage;
   	public int mode = 0;
 	public static int badgeCount;
 	public static int margin;
 	public static int buttonWidth;
 	public static int rowHeight;
 	public static int barHeight;

  static {
	Static.regClass(49);
	cinitclone();
  }

  public static void cinitclone() {
	lineHeight = Fonts.normalFont.getHeight() + 6;
	badgeCount = 0;
	margin = 20;
  }

  public void setMode(int newMode) {
	this.mode = newMode;
  }

  public void onEnter() {
	GameCanvas.clearHeld();
	GameCanvas.screen = this;
	GameHost.canvas.setFullScreenMode(true);
  }

  public void paint(Graphics graphics) {
	// The base paint runs only when no list menu, popup, HUD or AI view is showing; otherwise only
	// the clip is reset.
	if (!GameCanvas.listMenu.active
		&& GameCanvas.popup == null
		&& GameCanvas.hud == null
		&& !AiController.visible) {
	   super.paint(graphics);
	} else {
	   GameCanvas.resetClip(graphics);
	}

	// The text by the exit button is fixed while offline and becomes the socket's traffic text
	// once connected.
	if (!SocketClient.getInstance().isConnected()) {
	   Fonts.versionFont.drawString(
		   graphics,
		   "1.5.5",
		   GameCanvas.exitButton.x,
		   GameCanvas.exitButton.y,
		   GameCanvas.exitButton.anchor);
	} else {
	   Fonts.versionFont
		   .drawString(
			   graphics,
			   SocketClient.getInstance().trafficText + "",
			   GameCanvas.exitButton.x,
			   GameCanvas.exitButton.y,
			   GameCanvas.exitButton.anchor);
	}

	// The count badge is drawn left of the exit button only while badgeCount is positive.
	if (badgeCount > 0) {
	   graphics.drawImage(
		   badgeImage,
		   GameCanvas.exitButton.x - 16,
		   GameCanvas.exitButton.y + 12,
		   0);
	   Fonts.badgeFont
		   .drawString(
			   graphics,
			   badgeCount + "",
			   GameCanvas.exitButton.x - 18,
			   GameCanvas.exitButton.y + 10,
			   1);
	}

	if (overlayImage != null) {
	   // Anchor 17 is HCENTER|TOP, so the image is centred horizontally one pixel below the top
	   // edge.
	   graphics.drawImage(overlayImage, GameCanvas.centerX, 1, 17);
	}
  }

  public void paintOverlay(Graphics graphics) {}

  public abstract void update();

  public void onKey(int key) {}

  /**
   * Tiles are 64 by 24 pixels (col << 6 is col * 64); one extra row and column cover the
   * remainder, so a 320-pixel height takes 14 rows and reaches 336.
   */
  public static void drawBackground(Graphics graphics) {
	for (int row = 0; row < GameCanvas.screenHeight / 24 + 1; ++row) {
	   for (int col = 0; col < GameCanvas.screenWidth / 64 + 1; ++col) {
		 graphics.drawImage(
			 tileImage,
			 col << 6,
			 row * 24,
			 0);
	   }
	}
  }

  public final void drawCached(Graphics graphics) {
	// Built on the first draw and reused after that, until clears sets it to null.
	if (cacheImage == null) {
	   buildCache();
	}

	graphics.drawImage(cacheImage, 0, 0, 0);
  }

  public static void buildCache() {
	if (cacheImage == null) {
	   cacheImage = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	Graphics graphics;
	drawBackground(graphics = cacheImage.getGraphics());
	int offset = 0;
	int step;
	// step is a tenth of the longer side: a 240 by 320 screen gives 32, so 32 squares are drawn
	// with sides up to 2 * 31 * 32 = 1984 pixels, most of them past the screen edge.
	if (GameCanvas.screenWidth < GameCanvas.screenHeight) {
	   step = GameCanvas.screenHeight / 10;
	} else {
	   step = GameCanvas.screenWidth / 10;
	}

	// concentric two-tone squares around the screen center
	for (int i = 0; i < step; ++i) {
	   graphics.setColor(6629892);
	   graphics.drawRect(
		   GameCanvas.centerX - i * step - 1,
		   GameCanvas.centerY - i * step,
		   i * step << 1,
		   i * step << 1);
	   // This square is shifted one pixel right and down from the first one.
	   graphics.setColor(13399567);
	   graphics.drawRect(
		   GameCanvas.centerX - i * step,
		   GameCanvas.centerY - i * step + 1,
		   i * step << 1,
		   i * step << 1);
	}
  }

  public static void clears() {
	lineHeight = 0;
	loginLogo = null;
	cacheImage = null;
	tileImage = null;
	badgeImage = null;
	overlayImage = null;
	badgeCount = 0;
	margin = 0;
	buttonWidth = 0;
	rowHeight = 0;
	barHeight = 0;
  }
}
