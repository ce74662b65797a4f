/*
 * Handles server packets for a board-match table and turns them into calls on the current
 * BattleScreen. startScreen makes sure the BattleScreen singleton exists, sets it as
 * PacketHandler.currentPanel and chains this handler after PacketHandler.instance, which has to
 * happen before onPacket is reached. onPacket reads each type's fields in a fixed order, so
 * reading them in another order would shift every later value.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

public final class MessageHandler implements PacketListener {

  private static MessageHandler instance;

  static {
	Static.regClass(48);
	cinitclone();
  }

  public static void cinitclone() {
	instance = new MessageHandler();
  }

  public static void startScreen(int gameType) {
	TradePanel.roomKind = 2;
	TableSelectScreen.gameKind = 0;
	TradePanel panel;
	// Both branches end with the same shared BattleScreen; only the game name differs, entry 2 for
	// type 0 and entry 3 otherwise.
	if (gameType == 0) {
	   AudioPlayer.gameName = GameStrings.gameNames[2];
	   panel = BattleScreen.getInstance();
	} else {
	   AudioPlayer.gameName = GameStrings.gameNames[3];
	   if (BattleScreen.instance == null) {
		 panel = new BattleScreen();
		 BattleScreen.instance = (BattleScreen)panel;
	   } else {
		 panel = BattleScreen.instance;
	   }
	}

	PacketHandler.currentPanel = panel;
	PacketHandler.instance.nextHandler = instance;
  }
  
  public final void onPacket(DataPacket packet) {
	try {
		byte roomId = -1;
		byte tableId = -1;
		// Every type except 37 starts with room and table bytes; type 37 keeps both at -1 and is
		// never filtered by table.
		if (packet.type != 37) {
		   roomId = packet.getInput().readByte();
		   tableId = packet.getInput().readByte();
		}

		// Packets for another room or table are dropped here.
		if (!TradePanel.isCurrent(roomId, tableId) && packet.type != 37) {
		   return;
		}

		int value;
		int playerId;
   	  	switch (packet.type) {
		   // Start: turn seconds, then the id of the player who moves first.
		   case 20:
			 byte seconds = packet.getInput().readByte();
			 playerId = packet.getInput().readInt();
			 GameCanvas.hideDialog();
			 PacketHandler.currentPanel.startBattle(playerId, seconds);
			 PacketHandler.currentPanel.onEnter();
			 return;
		   // Move: mover id, x, y, then the id of the player whose turn comes next.
		   case 21:
			 playerId = packet.getInput().readInt();
			 byte moveX = packet.getInput().readByte();
			 byte moveY = packet.getInput().readByte();
			 value = packet.getInput().readInt();
			 PacketHandler.currentPanel.applyRemoteMove(playerId, moveX, moveY, value);
			 return;
		   // Winning move: the winner's id is also the mover, and -1 as next turn leaves nobody to
		   // play; it falls through into default, which only returns.
		   case 22:
			 value = packet.getInput().readInt();
			 byte lastX = packet.getInput().readByte();
			 byte lastY = packet.getInput().readByte();
			 PacketHandler.currentPanel.applyRemoteMove(value, lastX, lastY, -1);
			 Actor winner = TradePanel.findPlayer(value);
			 PacketHandler.currentPanel.showResult(
			winner.name + " \u0111\u00e3 chi\u1ebfn th\u1eafng");
			 TradePanel.endGame();
		   default:
			 return;
		   case 23:
			 value = packet.getInput().readInt();
			 String timeoutText;
			 // The text chosen depends only on whether the id equals the local player's.
			 if (value == GameMidlet.player.id) {
			   timeoutText = "B\u1ea1n thua do h\u1ebft gi\u1edd m\u00e0 ko \u0111\u00e1nh";
			 } else {
			   timeoutText = "B\u1ea1n th\u1eafng do \u0111\u1ed1i ph\u01b0\u01a1ng h\u1ebft gi\u1edd m\u00e0 ko \u0111\u00e1nh.";
			 }
	
			 PacketHandler.currentPanel.showResult(timeoutText);
			 TradePanel.endGame();
			 return;
		   // The opponent asks for a draw: a two-choice dialog is shown, each choice bound to a
		   // callback built from this handler.
		   case 24:
			 Vector choices = new Vector();
			 choices.addElement(
			new MenuItem("Kh\u00f4ng", new CancelOpenAction(this)));
			 choices.addElement(
			new MenuItem("OK", new ConfirmOpenAction(this)));
			 GameCanvas.showDialog(
			"\u0110\u1ed1i th\u1ee7 mu\u1ed1n xin h\u00f2a. b\u1ea1n \u0111\u1ed3ng \u00fd h\u00f2a kh\u00f4ng?", choices);
			 return;
		   case 25:
			 PacketHandler.currentPanel.showResult("V\u00e1n h\u00f2a.");
			 TradePanel.endGame();
			 return;
		   case 26:
			 TradePanel.showNotice(
			"\u0110\u1ed1i th\u1ee7 kh\u00f4ng \u0111\u1ed3ng \u00fd", 65, -1);
			 return;
		   case 27:
			 value = packet.getInput().readInt();
			 String resultText;
			 // Same local-id test as type 23.
			 if (value == GameMidlet.player.id) {
			   resultText = "B\u1ea1n thua";
			 } else {
			   resultText = "B\u1ea1n th\u1eafng";
			 }
	
			 PacketHandler.currentPanel.showResult(resultText);
			 TradePanel.endGame();
			 return;
		   case 37:
			 // Results: records repeat until the stream is empty, each one a result byte, a player
			 // id, the experience gained and the coins, and each adds two rows to the list.
			 Vector rows = new Vector();
		
			 while (packet.getInput().available() > 0) {
			   byte result = packet.getInput().readByte();
			   playerId = packet.getInput().readInt();
			   value = packet.getInput().readInt();
			   int coins = packet.getInput().readInt();
			   Actor friend = TradePanel.findPlayer(playerId);
			   int newExperience = friend.experience
			   + value;
			   // Experience is added before the rows are built, so the stored total already
			   // includes this game.
			   friend.setExperience(newExperience);
			   // Integer division: 50 experience at level 5 gives 5000 / 500 = 10, shown as +10%.
			   int levelPercent = value * 100 / (friend.playerLevel * 100);
			   String nameLine = friend.name;
			   // Only 0, -1 and 1 get a suffix; any other result shows the bare name.
			   if (result == 0) {
				 nameLine = nameLine + ": H\u00f2a";
			   } else if (result == -1) {
				 nameLine = nameLine + ": Thua";
			   } else if (result == 1) {
				 nameLine = nameLine + ": Th\u1eafng";
			   }
		
			   rows.addElement(nameLine);
			   String changeLine;
			   // Only when both are zero is the single fixed text used; if just one is zero it
			   // still prints, for example +0 coins.
			   if (value == 0 && coins == 0) {
				 changeLine = "Ti\u1ec1n, c\u1ea5p kh\u00f4ng \u0111\u1ed5i";
			   } else {
				 String text = "C\u1ea5p:";
				 if (levelPercent >= 0) {
				   text = text + "+"
				   + levelPercent;
				 } else {
				   text = text + levelPercent;
				 }

				  text += "%   Ti\u1ec1n: ";
				 // Zero and positive amounts get an explicit plus sign; negatives already carry
				 // their minus.
				 if (coins >= 0) {
				   text = text + "+"
				   + coins;
				 } else {
				   text = text + coins;
				 }

				 changeLine = text + "xu.";
			   }

			   rows.addElement(changeLine);
			}

			// The list screen is shown as the popup, and these rows replace any earlier entries.
			ListScreen listScreen = ListScreen.getInstance();
			listScreen.entries = rows;
			GameCanvas.popup = listScreen;
			return;
		 }
	  } catch (Exception e) {
		 // A read or lookup failure ends this packet here, and any changes made before it are
		 // kept.
		 e.printStackTrace();
	  }
  }

  public static void clears() {
	instance = null;
  }

}
