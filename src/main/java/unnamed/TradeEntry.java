package unnamed;

// An animal of the farm shop (message 56): kind (50 chicken .. 53 dog), name, product name, prices in xu and
// lượng, minutes per produce and the amount of produce.
public final class TradeEntry
{
    public byte type;
    public String title;
    public String subtitle;
    public int[] values = new int[2];
    /**
     * These are shorts, so they hold at most 32767.
     */
    public short minutes;
    public short amount;
}
