package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

// The board game's table (caro): the lobby of SoundIds, then the board (Board) while a game is played.
public final class BattleScreen extends SoundIds
{
	public static BattleScreen instance;
	public static Board board;
	private MenuItem moveButton;
	private MenuItem drawButton;

	static
	{
		Static.regClass(47);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static BattleScreen getInstance()
	{
		if (instance == null)
		{
			instance = new BattleScreen();
		}
		return instance;
	}

	BattleScreen()
	{
		moveButton = new MenuItem("Đánh", new PlayAction(this, 0));
		drawButton = new MenuItem("Xin hòa", new PlayAction(this, 1));
	}

	// Message 20: a game starts; firstPlayer moves first and each move has the given seconds.
	public final void startBattle(int firstPlayer, int seconds)
	{
		active = true;
		turnId = firstPlayer;
		turnSeconds = seconds;
		// The long multiply keeps large second counts from overflowing int. For example, 30
		// seconds puts the deadline 30000 ms ahead.
		turnDeadline = System.currentTimeMillis() + seconds * 1000L;
		board = new Board();
		// Left offers a draw, centre plays at the cursor, right quits.
		leftButton = drawButton;
		centerButton = moveButton;
		rightButton = quitButton;
		GameView.camera.initialized = false;
		showMessage(firstPlayer == GameMidlet.player.id ? "Bạn đánh trước." : "Đối thủ đánh trước.");
	}

	public final void play(int kind)
	{
		if (kind == 0)
		{
			sendMove();
		}
		else if (kind == 1)
		{
			if (active)
			{
				ServerClient.getInstance().offerDraw(roomId, tableId);
				showMessage("Đã xin hòa.");
			}
		}
		else
		{
			super.play(kind);
		}
	}

	// Plays at the cursor when it is the player's turn; a move that makes five in a row goes as the winning move.
	public final void sendMove()
	{
		if (!active || board == null || turnId != GameMidlet.player.id || !board.isEmpty(board.cursorX, board.cursorY))
		{
			return;
		}
		// Cleared before sending so a second fire cannot send again before message 21 or 22 names
		// the next player.
		turnId = -1;
		if (board.isWinningMove(board.cursorX, board.cursorY))
		{
			ServerClient.getInstance().sendFinalMove(roomId, tableId, 6, 10, 1, 0, board.cursorX, board.cursorY);
			return;
		}
		ServerClient.getInstance().sendMove(roomId, tableId, board.cursorX, board.cursorY);
	}

	// Messages 21 and 22: playerId played at (x, y); next plays now (-1: nobody, the game is over).
	public final void applyRemoteMove(int playerId, byte x, byte y, int next)
	{
		// Every move restarts the full turn time.
		turnDeadline = System.currentTimeMillis() + turnSeconds * 1000L;
		turnId = next;
		if (board != null)
		{
			board.place(x, y, playerId == GameMidlet.player.id);
		}
	}

	public final void update()
	{
		super.update();
		if (active && board != null)
		{
			board.tick();
		}
		// 0 means no clock is running. Once the deadline passes it is only cleared, and nothing
		// else happens here.
		if (turnDeadline != 0L && System.currentTimeMillis() > turnDeadline)
		{
			turnDeadline = 0L;
		}
	}

	protected final void paintGame(Graphics graphics)
	{
		if (board != null)
		{
			board.paint(graphics);
		}
		GameView.setupClip(graphics);
		// Before a game there is no board, so the turn line sits at the screen centre; otherwise
		// it sits 2 pixels under the board.
		int y = board == null ? GameView.centerY : board.bottom() + 2;
		graphics.setColor(0xE0C080);
		graphics.fillRect(GameView.centerX - 40, y, 80, FontSet.small.getHeight());
		FontSet.small.drawString(graphics, turnId == GameMidlet.player.id ? "Lượt của bạn" : "Lượt đối thủ", GameView.centerX, y, 2);
	}

	public static void clears()
	{
		instance = null;
		board = null;
	}
}
