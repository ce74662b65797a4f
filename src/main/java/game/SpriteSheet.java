package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A strip of equal frames stacked top to bottom in one image: frame i is the frameWidth x frameHeight
// region at (0, i * frameHeight).
public final class SpriteSheet
{
	public final Image image;
	public final int frameWidth;
	public final int frameHeight;
	public final int frameCount;

	public SpriteSheet(Image image, int frameWidth, int frameHeight)
	{
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		frameCount = image.getHeight() / frameHeight;
	}

	// Cuts the named image of the open resource pack into frames.
	public static SpriteSheet load(String name, int frameWidth, int frameHeight)
	{
		return new SpriteSheet(ResourceLoader.loadImage(name), frameWidth, frameHeight);
	}

	public final void drawFrame(int frame, int x, int y, int transform, Graphics g)
	{
		drawFrame(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
	}

	public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g)
	{
		g.drawRegion(image, 0, frame * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
	}
}
