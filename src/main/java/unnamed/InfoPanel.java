/*
 * Handles the card game's table packets for the table the player sits at. cinitclone creates the
 * single listener; install makes it PacketHandler's handler and CardTable the room screen.
 * onPacket reads a room byte and a table byte first and ignores the packet when SoundIds.canAct
 * rejects them. Otherwise it dispatches on the type to CardTable, reading the rest of the body
 * from p.stream() in the fixed order of each layout. Any exception is printed, and the rest of
 * that packet is dropped.
 */
package unnamed;

import main.GameView;

// The card game's messages (20, 21, 49-51, 53, 54) for the table the player sits at (CardTable).
public final class InfoPanel implements MessageListener
{
	private static InfoPanel instance;

	static
	{
		Static.regClass(39);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new InfoPanel();
	}

	// Message 61 (type 3): the card game's (Tiến lên) rooms and tables follow.
	public static void install()
	{
		SoundIds.phase = 4;
		TableSelectScreen.mode = 1;
		ItemPanel.title = Strings.boardLabels[0];
		PacketHandler.room = CardTable.getInstance();
		PacketHandler.instance.handler = instance;
	}

	public final void onPacket(Packet p)
	{
		try
		{
			// Every type handled here starts with room and table, so both are read before the
			// switch; the stream then points at the type-specific body.
			byte room = p.stream().readByte();
			byte table = p.stream().readByte();
			if (!SoundIds.canAct(room, table))
			{
				return;
			}
			CardTable cards = CardTable.getInstance();
			switch (p.type)
			{
				case 20:
				{
					byte seat = p.stream().readByte();
					// The deal always carries 13 cards, with the seat before them and the first
					// player's id after them.
					byte[] hand = readCards(p, 13);
					int firstId = p.stream().readInt();
					GameView.closeDialog();
					cards.dealCards(firstId, seat, hand);
					// A hand that isSpecialHand accepts for the current firstRound makes the
					// client claim the win at once.
					if (CardTable.isSpecialHand(hand, cards.firstRound))
					{
						ServerClient.getInstance().claimWin(room, table);
					}
					break;
				}
				case 21:
				{
					int playerId = p.stream().readInt();
					// A count byte comes before the cards played; the int after them is passed on
					// as the third argument.
					byte[] played = readCards(p, p.stream().readByte());
					cards.playCards(playerId, played, p.stream().readInt());
					break;
				}
				case 49:
				{
					int playerId = p.stream().readInt();
					int next = p.stream().readInt();
					cards.passTurn(playerId, next, p.stream().readBoolean());
					break;
				}
				case 50:
					// firstRound is cleared before the reset, and the revealed hand is read only
					// when bytes remain after the reset.
					cards.firstRound = false;
					cards.resetTable();
					if (p.stream().available() > 0)
					{
						int playerId = p.stream().readInt();
						cards.showHand(playerId, readCards(p, p.stream().readByte()));
					}
					break;
				case 51:
				{
					int fromId = p.stream().readInt();
					byte kind = p.stream().readByte();
					int toId = p.stream().readInt();
					cards.updateMoney(fromId, kind, toId, p.stream().readInt());
					break;
				}
				case 53:
				{
					int playerId = p.stream().readInt();
					byte[] hand = null;
					// A packet shorter than 13 cards makes this read throw; hand is then null, so
					// the table is still reset and the message still shown, with no hand.
					try
					{
						hand = readCards(p, 13);
					}
					catch (Exception e)
					{
						hand = null;
					}
					GameView.closeDialog();
					cards.resetTable();
					if (hand != null)
					{
						cards.showHand(playerId, hand);
					}
					SoundIds.addMessage(playerId, "Tới trắng");
					break;
				}
				case 54:
					cards.setOwnerName(p.stream().readUTF());
					break;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Reads count bytes in order; a count of 0 gives an empty array.
	 */
	private static byte[] readCards(Packet p, int count) throws java.io.IOException
	{
		byte[] cards = new byte[count];
		for (int i = 0; i < count; ++i)
		{
			cards[i] = p.stream().readByte();
		}
		return cards;
	}

	public static void clears()
	{
		instance = null;
	}
}
