package unnamed;

// The farm's chickens (kind 50): progress counts them (the coop at spot shows when there are any), cooldown is
// set while eggs wait to be collected, index is the last one read from message 61.
public final class HarvestTask extends Entity
{
    public static int index;
    public static int progress;
    public static int cooldown;
    public static Point spot;

    static
    {
        Static.regClass(37);
        cinitclone();
    }

    public static void cinitclone()
    {
        progress = 0;
        cooldown = 0;
    }

    public HarvestTask(int index)
    {
        super(300 + (MathUtil.randomInt(20) << 2), 110 + (MathUtil.randomInt(8) << 2), index, (byte) 50);
        ++progress;
    }

    public static void clears()
    {
        index = 0;
        progress = 0;
        cooldown = 0;
        spot = null;
    }
}
