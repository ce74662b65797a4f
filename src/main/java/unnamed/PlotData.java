package unnamed;

import javax.microedition.lcdui.Graphics;

// One plot of the farm (message 61), drawn among GameMap.overlays on its tile. state is the crop (-1 none),
// duration its age in minutes (growTicks in seconds), level the share of it taken (100: harvested); needsWater,
// hasBugs and hasWeeds are the plot's needs.
public final class PlotData extends MapItem
{
    public byte state;
    public short duration;
    public int growTicks;
    public byte level;
    public byte fertilizer;
    public boolean needsWater;
    public boolean hasBugs;
    public boolean hasWeeds;
    public int col;
    public int row;
    public int stage;
    public byte tile;

    public final void render(Graphics g)
    {
        // A plot is skipped when it has no crop or lies more than 12 px beyond either side of the
        // visible strip.
        if (state == -1 || x + 12 < Camera.x || x - 12 > Camera.x + main.GameView.screenWidth)
        {
            return;
        }
        SpriteInfo crop = WorldLoader.findSprite(state);
        if (crop != null)
        {
            // Stages past 6 reuse frame 6.
            crop.draw(g, stage > 6 ? 6 : stage, x, y, 33);
        }
        // The water, weed and bug marks show only before stage 6.
        if (stage < 6)
        {
            if (needsWater)
            {
                g.drawImage(Farm.cropImages[0], x - 6, y - 18, 3);
            }
            if (hasWeeds)
            {
                g.drawImage(Farm.cropImages[1], x + 6, y - 4, 3);
            }
            if (hasBugs)
            {
                // The bug sprite swaps between two frames every 4 idle ticks.
                Farm.bugSprite.drawFrame(main.GameView.idleCounter / 4 % 2, x + 4, y - 16, 0, 3, g);
            }
        }
    }
}
