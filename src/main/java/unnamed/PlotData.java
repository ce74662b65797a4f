package unnamed;

import javax.microedition.lcdui.Graphics;

// One plot of the farm (message 61), drawn among GameMap.overlays on its tile. state is the crop (-1 none),
// duration its age in minutes (growTicks in seconds), level the share of it taken (100: harvested); watered,
// fertilized and ready are the plot's needs: water, bugs, weeds.
public final class PlotData extends MapItem
{
    public byte state;
    public short duration;
    public int growTicks;
    public byte level;
    public byte fertilizer;
    public boolean watered;
    public boolean fertilized;
    public boolean ready;
    public int col;
    public int row;
    public int stage;
    public byte tile;

    public final void render(Graphics g)
    {
        if (state == -1 || x + 12 < Camera.x || x - 12 > Camera.x + main.GameView.screenWidth)
        {
            return;
        }
        SpriteInfo crop = WorldLoader.findSprite(state);
        if (crop != null)
        {
            crop.draw(g, stage > 6 ? 6 : stage, x, y, 33);
        }
        if (stage < 6)
        {
            if (watered)
            {
                g.drawImage(Farm.cropImages[0], x - 6, y - 18, 3);
            }
            if (ready)
            {
                g.drawImage(Farm.cropImages[1], x + 6, y - 4, 3);
            }
            if (fertilized)
            {
                Farm.bugSprite.drawFrame(main.GameView.idleCounter / 4 % 2, x + 4, y - 16, 0, 3, g);
            }
        }
    }
}
