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
      Vector items;
      // Packets for another room are ignored
      if (!TradePanel.isCurrent(mapId, zoneId)) {
        return;
      }
      int len;
      switch (packet.type) {
      case 20:
        byte seat = packet.getInput().readByte();
        items = new Vector();
        // A hand always holds 13 cards
        for (int i = 0; i < 13; i++)
          items.addElement(new Card(packet.getInput().readByte()));
        int targetId = packet.getInput().readInt();
        GameCanvas.hideDialog();
        TradePanel.prepareRound();
        CardTable.getInstance().dealCards(targetId, seat, items);

        if (HandChecker.isSpecialHand(items, CardTable.getInstance().firstRound)) {
          Game.getInstance().claimWin(mapId, zoneId);
          return;
        }
        return;
      case 21:
        int statusMap = packet.getInput().readInt();

        len = packet.getInput().readByte();
        byte[] bytes = new byte[len];

        for (int j = 0; j < len; j++) {
          bytes[j] = packet.getInput().readByte();
        }
        int statusId = packet.getInput().readInt();
        TradePanel.playing = true;
        CardTable.getInstance().playCards(statusMap, bytes, statusId);
        TradePanel.refreshState();
        return;
      case 49:
        int len2 = packet.getInput().readInt();
        int count = packet.getInput().readInt();
        boolean prize = packet.getInput().readBoolean();
        CardTable.getInstance().setTurn(len2, count, prize);
        return;
      case 50:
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
        int usr = packet.getInput().readInt();
        byte idx = packet.getInput().readByte();
        int pos = packet.getInput().readInt();
        int value = packet.getInput().readInt();
        CardTable.getInstance().updateMoney(usr, idx, pos, value);
        return;
      case 53:
        int usrId = packet.getInput().readInt();

        byte[] cusData = new byte[13];
        try {
          for (int i = 0; i < cusData.length; i++)
            cusData[i] = packet.getInput().readByte();
        }
        catch (Exception e) {
          cusData = null;
        }

        GameCanvas.hideDialog();
        CardTable.getInstance().resetTable();

        if (cusData != null) {
          CardTable.getInstance().showHand(usrId, cusData);
        }
        TradePanel.showChat(usrId, "Tới trắng");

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
     TableSelectScreen. mode2 = 1;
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
