/*
 * Reads card-table packets for the current room and turns each into calls on CardTable, TradePanel
 * and the canvas. Every packet starts with a map byte and a zone byte; the rest of its layout
 * depends on packet.type, and types without a case are dropped after that header. initState makes
 * CardTable the current panel and sets the single static instance as PacketHandler's next handler.
 * Any exception while reading or handling is printed and the rest of the packet abandoned.
 */
package game;

import game.main.GameCanvas;
import java.util.Vector;

public final class ServerMessageHandler implements PacketListener
{
  private static ServerMessageHandler instance;

  public final void onPacket(DataPacket packet)
  {
    try
    {
      byte mapId = packet.getInput().readByte();
      byte zoneId = packet.getInput().readByte();
      Vector hand;
      // Packets for another room are ignored
      if (!TradePanel.isCurrent(mapId, zoneId)) {
        return;
      }
      int len;
      switch (packet.type) {
      // Deal: a seat byte, 13 card bytes, then the first player's int; the dialog is closed and
      // the round prepared before the cards reach the table.
      case 20:
        byte seat = packet.getInput().readByte();
        hand = new Vector();
        // A hand always holds 13 cards
        for (int i = 0; i < 13; i++)
          hand.addElement(new Card(packet.getInput().readByte()));
        int firstPlayer = packet.getInput().readInt();
        GameCanvas.hideDialog();
        TradePanel.prepareRound();
        CardTable.getInstance().dealCards(firstPlayer, seat, hand);

        // A special hand, judged with the table's firstRound flag, claims the win for this room at
        // once.
        if (HandChecker.isSpecialHand(hand, CardTable.getInstance().firstRound)) {
          Game.getInstance().claimWin(mapId, zoneId);
          return;
        }
        return;
      case 21:
        int player = packet.getInput().readInt();

        // Play: player int, a count byte, that many card bytes, then the next player's int.
        len = packet.getInput().readByte();
        byte[] cards = new byte[len];

        for (int j = 0; j < len; j++) {
          cards[j] = packet.getInput().readByte();
        }
        int nextPlayer = packet.getInput().readInt();
        TradePanel.playing = true;
        CardTable.getInstance().playCards(player, cards, nextPlayer);
        TradePanel.refreshState();
        return;
      case 49:
        int passedPlayer = packet.getInput().readInt();
        int nextTurn = packet.getInput().readInt();
        boolean newRound = packet.getInput().readBoolean();
        CardTable.getInstance().setTurn(passedPlayer, nextTurn, newRound);
        return;
      case 50:
        // The flag is cleared before the reset; a hand is shown only when bytes remain: an int,
        // held in len and passed as showHand's first argument, a count byte, then that many cards.
        CardTable.getInstance().firstRound = false;
        CardTable.getInstance().resetTable();
        if (packet.getInput().available() > 0) {
          len = packet.getInput().readInt();
          byte[] data = new byte[packet.getInput().readByte()];
          for (int i = 0; i < data.length; i++) {
            data[i] = packet.getInput().readByte();
          }

          CardTable.getInstance().showHand(len, data);
        }
        return;
      case 51:
        int from = packet.getInput().readInt();
        byte kind = packet.getInput().readByte();
        int to = packet.getInput().readInt();
        int amount = packet.getInput().readInt();
        CardTable.getInstance().updateMoney(from, kind, to, amount);
        return;
      case 53:
        int winner = packet.getInput().readInt();

        byte[] winningHand = new byte[13];
        // A packet too short for all 13 cards leaves winningHand null, so the table still resets
        // but shows no hand.
        try {
          for (int i = 0; i < winningHand.length; i++)
            winningHand[i] = packet.getInput().readByte();
        }
        catch (Exception e) {
          winningHand = null;
        }

        GameCanvas.hideDialog();
        CardTable.getInstance().resetTable();

        if (winningHand != null) {
          CardTable.getInstance().showHand(winner, winningHand);
        }
        TradePanel.showChat(winner, "Tới trắng");

        return;
      case 54:
        String ownerName = packet.getInput().readUTF();
        CardTable.getInstance().setOwnerName(ownerName);
        return;
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void initState()
  {
    TradePanel.roomKind = 4;
     TableSelectScreen. gameKind = 1;
     AudioPlayer. gameName = GameStrings.gameNames[0];
    PacketHandler.currentPanel = CardTable.getInstance();
    PacketHandler.instance.nextHandler = instance;
  }

  public static void clears()
  {
    instance = null;
  }

  public static void cinitclone() {
    instance = new ServerMessageHandler();
  }

  static {
    Static.regClass(39);

    cinitclone();
  }
}
