package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// An image cut into frames of frameWidth x frameHeight, numbered down each column, then column by column.
public final class Sprite
{
	public Image image;
	public int frameWidth;
	public int frameHeight;
	public int frameCount;

	public Sprite(Image image, int frameWidth, int frameHeight)
	{
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		frameCount = image.getHeight() / frameHeight;
	}

	// Cuts the named image of the open pack.
	public static Sprite load(String name, int frameWidth, int frameHeight)
	{
		return new Sprite(ResourceLoader.loadImage(name), frameWidth, frameHeight);
	}

	public final void drawFrame(int frame, int x, int y, int transform, Graphics g)
	{
		drawFrame(frame, x, y, transform, 0, g);
	}

	public final void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g)
	{
		g.drawRegion(image, frame / frameCount * frameWidth, frame % frameCount * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
	}
}
