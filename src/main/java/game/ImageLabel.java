package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A sign drawn on the map from an image of /home.av, standing on (x, y).
public final class ImageLabel extends MapObject {
	private final Image image;

	public ImageLabel(int x, int y, Image image) {
		super(0, x, y, image == null ? 0 : image.getWidth());
		this.image = image;
	}

	public final void paint(Graphics g) {
		if (image != null && x + width >= MapCamera.viewX && x - width <= MapCamera.viewX + game.main.GameCanvas.screenWidth) {
			g.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
}
