/*
 * Runs one two-player board match on top of TradePanel. A server start packet calls startBattle,
 * sendMove reports the local move, applyRemoteMove takes each relayed move, and update and paint
 * run every frame. The screen is a lazily made singleton and the Board sits in a static field, so
 * both outlive a match until clears drops them.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends TradePanel {

  public static BattleScreen instance;
  /**
   * A 20 by 20 grid; every cell is set to -1 when a battle starts.
   */
  private int[][] cells = new int[20][20];
  /**
   * Counted down once per update; chat lines are drawn only while it is above zero.
   */
  private int turnsLeft;

  public static Board board;
  private static String pending;

  static {
	Static.regClass(47);
	cinitclone();
  }

  public static void cinitclone() {
	pending = null;
  }

  public static BattleScreen getInstance() {
	if(instance == null){
		instance = new BattleScreen();
		return instance;
	}
    return instance; 
  }

  public final void onStart() {
	super.onStart();
	board = new Board();
	if(board != null){
		board.state = 0;
		board.reset();
	}
  }

  public final void startBattle(int firstPlayer, int seconds) {
	TradePanel.playing = true;
	this.centerCommand = TradePanel.playCenterCommand;
	this.leftCommand = TradePanel.playLeftCommand;
	this.turnPlayer = firstPlayer;
	TradePanel.turnSeconds = seconds;
	
	for (int i = 0; i < 20; i++) {
	   for (int j = 0; j < 20; j++) {
		 this.cells[i][j] = -1;
	   }
	}

	// seconds is the per-turn limit: with 30 the deadline becomes the current time plus 30000 ms.
	TradePanel.turnDeadline = System.currentTimeMillis() + (long)(seconds * 1000);
	board = new Board();
	// Background and grid are painted once into this image, so paintOverlay only copies it each
	// frame.
	GameScreen.cacheImage = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
	Graphics graphics = GameScreen.cacheImage.getGraphics();
	GameScreen.drawBackground(graphics);
	board.drawGrid(graphics);
	// Only the opponent-first case sets Board.opponentTurn; when the local player starts it is
	// left as it was.
	if (firstPlayer == GameMidlet.player.id) {
	   TradePanel.showNotice("B\u1ea1n \u0111\u00e1nh tr\u01b0\u1edbc.", 65, -1);
	} else {
	   Board.opponentTurn = true;
	   TradePanel.showNotice("\u0110\u1ed1i th\u1ee7 \u0111\u00e1nh tr\u01b0\u1edbc.", 65, -1);
	}
  }

  public final void onStop() {
	super.onStop();
	GameCanvas.clearHeld();
  }

  public final void sendMove() {
	GameCanvas.clearHeld();
	if (Board.moveReady || board.selectedCell != null) {
	   // Nobody holds the turn until the server answers; applyRemoteMove then sets the next
	   // player.
	   this.turnPlayer = -1;
	   // A winning placement goes out through sendFinalMove and returns without clearing
	   // selectedCell.
	   if (board.isWinningMove()) {
		 Game.getInstance()
			 .sendFinalMove(TradePanel.roomId, TradePanel.tableId, 6, 10, 1, 0,
				 board.selectedCell[0], board.selectedCell[1]);
		 return;
	   }

	   Game.getInstance()
		   .sendMove(TradePanel.roomId, TradePanel.tableId, board.selectedCell[0], board.selectedCell[1]);
	   board.selectedCell = null;
	}
  }

  public final void update() {
	if (this.turnsLeft > 0) {
	   --this.turnsLeft;
	}

	super.update();
	if (!TradePanel.playing) {
	   updateLobby();
	} else {
	   // The play commands are reassigned every frame, so they stay in place whatever else changed
	   // them.
	   this.centerCommand = TradePanel.playCenterCommand;
	   this.rightCommand = null;
	   this.leftCommand = TradePanel.playLeftCommand;
	   // A deadline of 0 means no timer is running; once the current time passes it, it is set to
	   // 0 and this check stops until a move restarts it.
	   if (TradePanel.turnDeadline != 0L) {
		 TradePanel.now = System.currentTimeMillis();
		 if (TradePanel.now > TradePanel.turnDeadline) {
		   TradePanel.turnDeadline = 0L;
		 }
	   }

	   if (board != null) {
		 board.update();
	   }
	}
  }

  public final void paint(Graphics graphics) {
	paintOverlay(graphics);
	super.paint(graphics);
  }

  public final void paintOverlay(Graphics graphics) {
	int lineY;
	if (!TradePanel.playing) {
	   GameCanvas.map.drawMap(graphics);
	   paintTable(graphics);
	   graphics.translate(0, 0);
	   paintPlayers(graphics);
	} else {
	   GameCanvas.resetClip(graphics);
	   graphics.drawImage(GameScreen.cacheImage, 0, 0, 0);
	   if (board != null) {
		 board.paint(graphics);
	   }

	   paintStatus(graphics);
	}

	GameCanvas.resetClip(graphics);
	if (this.turnsLeft <= 0) {
	} else {
	   lineY = GameCanvas.screenHeight - 65;

	   // Walks from the last chat line to the first, moving up one lineHeight each time, so the
	   // last line sits lowest, at screenHeight - 65.
	   for (int i = TradePanel.chatLines.size() - 1; i >= 0; --i) {
		 Fonts.normalFont.drawString(
			 graphics,
			 (String)TradePanel.chatLines.elementAt(i),
			 10,
			 lineY,
			 0);
		 lineY -= GameScreen.lineHeight;
	   }
	}
  }

  public final void applyRemoteMove(int firstPlayer, byte x, byte y, int nextTurn) {
	// Every relayed move restarts the timer from the full turnSeconds.
	TradePanel.turnDeadline = System.currentTimeMillis() + TradePanel.turnSeconds * 1000;
	this.turnPlayer = nextTurn;
	// The board changes only for the opponent's moves; for the local player's own move only
	// Board.moveAccepted is set.
	if (firstPlayer == GameMidlet.player.id) {
	   Board.moveAccepted = true;
	} else {
	   board.placeOpponentMove(x, y);
	}
  }

  public static void clears() {
	instance = null;
	board = null;
	pending = null;
  }
}
