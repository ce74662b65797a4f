package unnamed;

import javax.microedition.lcdui.Graphics;

// An entry of the farm's plot and animal menus, drawn as a frame of one of the farm's icon sheets.
public final class FarmMenuItem extends MenuItem
{
    private final Sprite icons;
    private final int frame;

    FarmMenuItem(Farm farm, String label, Action action, Sprite icons, int frame)
    {
        super(label, action);
        this.icons = icons;
        this.frame = frame;
    }

    public final void paint(Graphics graphics, int x, int y)
    {
        icons.drawFrame(frame, x + 12, y + 12, 0, 3, graphics);
    }
}
