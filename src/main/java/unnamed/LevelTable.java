/*
 * Handles the board game's packets for the player's table. cinitclone creates the single listener;
 * install makes it PacketHandler's handler and BattleScreen the room screen. The title depends on
 * gameType: 0 picks board label 2, anything else label 3. onPacket filters by room and table,
 * except for the results message 37, then drives BattleScreen. The win, timeout, draw and loss
 * messages each end the game through SoundIds.endGame after showing their text. Exceptions are
 * printed, and the rest of the packet is dropped.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;
import main.GameView;

// The board game's messages (20-27, 37) for the table the player sits at (BattleScreen).
public final class LevelTable implements MessageListener
{
	private static LevelTable instance;

	static
	{
		Static.regClass(48);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new LevelTable();
	}

	// Message 61 (types 5 and 1): the board game's rooms and tables follow.
	public static void install(int gameType)
	{
		SoundIds.phase = 2;
		TableSelectScreen.mode = 0;
		ItemPanel.title = Strings.boardLabels[gameType == 0 ? 2 : 3];
		PacketHandler.room = BattleScreen.getInstance();
		PacketHandler.instance.handler = instance;
	}

	public final void onPacket(Packet p)
	{
		try
		{
			byte room = -1;
			byte table = -1;
			// Message 37 has no room and table prefix, so both stay at -1 and the canAct check is
			// skipped for it.
			if (p.type != 37)
			{
				room = p.stream().readByte();
				table = p.stream().readByte();
				if (!SoundIds.canAct(room, table))
				{
					return;
				}
			}
			BattleScreen screen = BattleScreen.getInstance();
			int playerId;
			switch (p.type)
			{
				case 20:
				{
					// The seconds byte comes before the starting player's id.
					byte seconds = p.stream().readByte();
					playerId = p.stream().readInt();
					GameView.closeDialog();
					screen.startBattle(playerId, seconds);
					break;
				}
				case 21:
				{
					playerId = p.stream().readInt();
					byte x = p.stream().readByte();
					byte y = p.stream().readByte();
					screen.applyRemoteMove(playerId, x, y, p.stream().readInt());
					break;
				}
				case 22:
				{
					playerId = p.stream().readInt();
					byte x = p.stream().readByte();
					byte y = p.stream().readByte();
					// The winning move carries no trailing int, so -1 is passed in its place.
					screen.applyRemoteMove(playerId, x, y, -1);
					Unit winner = SoundIds.findPlayer(playerId);
					// When the winner is not found, the name is empty but the message is still
					// shown.
					screen.showMessage((winner == null ? "" : winner.name) + " đã chiến thắng");
					SoundIds.endGame();
					break;
				}
				case 23:
					playerId = p.stream().readInt();
					// The id names the player who let the clock run out; if it is this player,
					// they lose.
					screen.showMessage(playerId == GameMidlet.player.id ? "Bạn thua do hết giờ mà ko đánh"
							: "Bạn thắng do đối phương hết giờ mà ko đánh.");
					SoundIds.endGame();
					break;
				case 24:
				{
					Vector choices = new Vector();
					// Draw offer: both choices get this listener as their owner.
					choices.addElement(new MenuItem("Không", new ClosePanelAction2(this)));
					choices.addElement(new MenuItem("OK", new OpenPanelAction(this)));
					GameView.showDialog("Đối thủ muốn xin hòa. bạn đồng ý hòa không?", choices);
					break;
				}
				case 25:
					screen.showMessage("Ván hòa.");
					SoundIds.endGame();
					break;
				case 26:
					screen.showMessage("Đối thủ không đồng ý");
					break;
				case 27:
					playerId = p.stream().readInt();
					// The id names the losing player.
					screen.showMessage(playerId == GameMidlet.player.id ? "Bạn thua" : "Bạn thắng");
					SoundIds.endGame();
					break;
				case 37:
					showResults(p);
					break;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// Message 37: each player's result, experience and money, shown in the results popup.
	private static void showResults(Packet p) throws java.io.IOException
	{
		Vector rows = new Vector();
		// Reads 13-byte records (1 + 4 + 4 + 4) until the stream is used up.
		while (p.stream().available() > 0)
		{
			byte result = p.stream().readByte();
			int playerId = p.stream().readInt();
			int experience = p.stream().readInt();
			int coins = p.stream().readInt();
			Unit unit = SoundIds.findPlayer(playerId);
			if (unit == null)
			{
				// An unknown player is skipped, but only after all four fields are read, so the
				// next record stays aligned.
				continue;
			}
			unit.setExperience(unit.experience + experience);
			// This works out to experience / max(1, level) in integer division. For example, 250
			// experience at level 3 gives 25000 / 300 = 83; level 0 is treated as 1.
			int percent = experience * 100 / (Math.max(1, unit.level) * 100);
			// A result of 0 is a draw, -1 a loss, and any other value a win.
			rows.addElement(unit.name + (result == 0 ? ": Hòa" : result == -1 ? ": Thua" : ": Thắng"));
			if (experience == 0 && coins == 0)
			{
				rows.addElement("Tiền, cấp không đổi");
			}
			else
			{
				// A plus sign is added only for non-negative values; negatives carry their own
				// minus.
				rows.addElement("Cấp:" + (percent >= 0 ? "+" : "") + percent + "%   Tiền: " + (coins >= 0 ? "+" : "") + coins + "xu.");
			}
		}
		MessagePopup popup = MessagePopup.getInstance();
		popup.items = rows;
		// The rows replace the popup's list, and the popup becomes the screen overlay.
		GameView.overlay = popup;
	}

	public static void clears()
	{
		instance = null;
	}
}
