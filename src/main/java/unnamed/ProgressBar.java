/*
 * Singleton that works out and paints a 4-pixel-wide vertical thumb. reset fixes the thumb's
 * length as a percentage of current and sets its scale, setValue moves the thumb for a new value,
 * and paint fills it inside a clip of height current minus 20. Static flags decide whether paint
 * draws anything, and clears drops the instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar
{
    private static ProgressBar instance;
    private int remaining = 0; private int current; private int clipOffset; private int percent = 100; private int barWidth;
    private static boolean hidden;
    private static boolean dirty;
    static {
        Static.regClass(64);
        cinitclone();
    }

    public static void cinitclone()
    {
        hidden = false;
        dirty = false;
    }

    public static ProgressBar getInstance()
    {
        if (instance == null)
            instance = new ProgressBar();
        return instance;
    }

    public final void reset(int current, int max, int width)
    {
        this.current = current;
        percent = 100;
        remaining = max - current;
        if (max > current)
        {
            // E.g. reset(200, 400, 100) gives percent 50, remaining 200, barWidth 50, offset 100
            // and clipOffset 50; the 2 percent floor stops a very long range from shrinking the
            // thumb to nothing.
            percent = current * 100 / max;
            if (percent < 2)
                percent = 2;
            barWidth = width * 100 / remaining;
            int offset = current - current * percent / 100;
            clipOffset = barWidth * offset / 100;
        }
        // Equivalent to max being below current, in which case nothing is painted.
        hidden = remaining + current < current;
        dirty = true;
    }

    public final void setValue(int value, int min)
    {
        // remaining is 0 when max equals current, and it is the divisor below.
        if (hidden || remaining == 0)
            return;
        if (min < 0)
            min = 0;
        barWidth = value * 100 / remaining;
        int offset = current - current * percent / 100;
        clipOffset = barWidth * offset / 100;
        if (clipOffset > current - 3)
            clipOffset = current - 3;
        if (value != min)
            dirty = true;
        else
            dirty = false;
    }

    public final void paint(Graphics graphics, int x, int y)
    {
        if (!hidden && dirty)
        {
            graphics.setClip(x, 0, 4, current - 20);
            int height = current * percent / 100;
            ScrollPanel.fillColorRect(x, 1 + clipOffset, 4, height - 2, 0x5ea09b, graphics);
        }
    }

    public static void clears() {
        instance = null;
        hidden = false;
        dirty = false;
    }
}
