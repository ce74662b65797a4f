package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A sign image standing on the map (GameMap.addLabel), centred on its point.
public final class ImageLabel extends MapItem
{
	private final Image image;

	public ImageLabel(int x, int y, Image image)
	{
		this.x = x;
		this.y = y;
		this.image = image;
	}

	public final void render(Graphics g)
	{
		g.drawImage(image, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
