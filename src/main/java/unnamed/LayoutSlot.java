package unnamed;

// One of the ten slots NetCommandSender.sendLayout writes (message 65): slots of one group (group != 0) are sent
// together, -1 between groups.
public final class LayoutSlot
{
	public byte group;
	public byte value;

	static
	{
		Static.regClass(50);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
	}
}
