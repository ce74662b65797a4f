/*
 * Lazily created singleton that writes commands as packets: each send method calls begin with a
 * command code, writes its bytes to the packet's output, then calls send. Exceptions thrown while
 * writing are caught, and send is called afterwards either way. The static block registers index 0
 * with Static, whose clears dispatch drops the singleton.
 */
package unnamed;

public final class NetCommandSender extends CommandSender
{

	private static NetCommandSender instance;

	public static NetCommandSender getInstance()
	{
		if (instance == null)
		{
			instance = new NetCommandSender();
		}
		return instance;
	}

	public final void sendTriple(byte first, byte second, byte third)
	{
		this.begin((byte)21);
		try
		{
			this.packet.getOutput().writeByte(first);
			this.packet.getOutput().writeByte(second);
			this.packet.getOutput().writeByte(third);
		}
		catch (Exception ignored)
		{
		}
		this.send();
	}

	public final void sendPass(byte room, byte table)
	{
		this.begin((byte)63);
		try
		{
			this.packet.getOutput().writeByte(room);
			this.packet.getOutput().writeByte(table);
		}
		catch (Exception ignored)
		{
		}
		this.send();
	}

	/**
	 * The values are written in full between the two leading bytes and the tail.
	 */
	public final void sendPairWithTail(byte first, byte second, int[] values, byte tail)
	{
		this.begin((byte)64);
		try
		{
			this.packet.getOutput().writeByte(first);
			this.packet.getOutput().writeByte(second);
			for (int i = 0; i < values.length; ++i)
			{
				this.packet.getOutput().writeByte(values[i]);
			}
			this.packet.getOutput().writeByte(tail);
		}
		catch (Exception ignored)
		{
		}
		this.send();
	}

	// Writes the values of the ten slots, with -1 separating consecutive groups.
	public final void sendLayout(int first, int second, LayoutSlot[] slots)
	{
		// Only the first ten slots are read. Example: groups 1, 1, 2, 0 write v0, v1, -1, v2, -1;
		// a zero group closes an open run with -1, and no -1 follows a run that reaches slot nine.
		this.begin((byte)65);
		try
		{
			this.packet.getOutput().writeByte(first);
			this.packet.getOutput().writeByte(second);
			byte lastGroup = -1;
			for (int i = 0; i < 10; ++i)
			{
				if (slots[i].group != 0)
				{
					if (slots[i].group != lastGroup)
					{
						if (lastGroup != -1)
						{
							this.packet.getOutput().writeByte(-1);
						}
					}
					lastGroup = slots[i].group;
					this.packet.getOutput().writeByte(slots[i].value);
				}
				else if (lastGroup != -1)
				{
					this.packet.getOutput().writeByte(-1);
					lastGroup = -1;
				}
			}
		}
		catch (Exception ignored)
		{
		}
		this.send();
	}

	public final void sendPlayedCards(byte room, byte table, int[] cards)
	{
		this.begin((byte)67);
		try
		{
			this.packet.getOutput().writeByte(room);
			this.packet.getOutput().writeByte(table);
			for (int i = 0; i < cards.length; ++i)
			{
				// Entries of -1 are skipped, so {4, -1, 7} sends 4 then 7.
				if (cards[i] != -1)
				{
					this.packet.getOutput().writeByte(cards[i]);
				}
			}
		}
		catch (Exception ignored)
		{
		}
		this.send();
	}

	public final void sendPrefixed(byte first, byte second, int[] values, int prefix)
	{
		this.begin((byte)68);
		try
		{

			this.packet.getOutput().writeByte(first);
			this.packet.getOutput().writeByte(second);
			this.packet.getOutput().writeByte(prefix);
			// Stops at the first -1 or after five values, so values needs five entries unless a -1
			// comes earlier.
			for (int i = 0; i < 5 && values[i] != -1; ++i)
			{
				this.packet.getOutput().writeByte(values[i]);
			}
		}
		catch (Exception ignored)
		{
		}
		this.send();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		// The next getInstance call builds a fresh sender.
		instance = null;
	}

	static
	{
		Static.regClass(0);
		cinitclone();
	}
}
