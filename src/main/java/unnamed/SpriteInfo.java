package unnamed;

import javax.microedition.lcdui.Graphics;

// A crop of the farm (message 56): id (type), name, harvest amount and stages (dims), prices in xu and lượng
// (xuPrice, luongPrice), minutes to grow and sell price (offsets), and its frames: 0..5 growing, 6 withered, 7 icon.
public final class SpriteInfo
{
    public byte type;
    public String name;
    public String lowerName;
    public byte[] dims;
    public short xuPrice;
    public short luongPrice;
    public short[] offsets = new short[2];
    public short originX;
    public short originY;
    public short[] frames;

    public final void draw(Graphics g, int frame, int x, int y, int anchor)
    {
        // Two lookups: this crop's frame number first, then that frame in SpriteSheet.frames,
        // which must already be read.
        SpriteSheet.frames[frames[frame]].draw(g, x, y, anchor);
    }
}
