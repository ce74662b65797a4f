/*
 * Singleton that builds and sends client requests. Each method starts a message with a fixed
 * signed command byte through beginMessage, appends its fields in a fixed order and width, and
 * finishes with sendMessage. Because the receiver reads fields by position and size, reordering
 * them or changing a byte to a short changes the message format. Several refresh requests also
 * show a notice while the reply is awaited.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

public final class RequestSender extends MessageSender {
   private static RequestSender instance;

   /**
    * Created on first use; after clears, the next call creates a new instance.
    */
   public static RequestSender getInstance() {
      if(instance == null) {
         instance = new RequestSender();
      }

      return instance;
   }

   public final void requestList() {
      this.beginMessage((byte)-11);
      this.sendMessage();
   }

   public final void refreshWithId(short id) {
      // The id goes out as a short after command -14.
      this.beginMessage((byte)-14);
      this.putShort(id);
      this.sendMessage();
      GameCanvas.showNotice("Đang cập nhật dữ liệu..");
   }

   public final void refreshData() {
      this.beginMessage((byte)-15);
      this.sendMessage();
      GameCanvas.showNotice("Đang cập nhật dữ liệu..");
   }

   public final void refreshAll() {
      this.beginMessage((byte)-16);
      this.sendMessage();
      GameCanvas.showNotice("Đang cập nhật dữ liệu..");
   }

   public final void refreshHouse() {
      this.beginMessage((byte)-37);
      this.sendMessage();
      GameCanvas.showNotice("Đang cập nhật dữ liệu..");
   }

   public final void requestStats() {
      this.beginMessage((byte)-40);
      this.sendMessage();
   }

   public final void requestTop() {
      this.beginMessage((byte)-41);
      this.sendMessage();
   }

   // Only sent while the game is in state 9 or 11
   public final void sendModeAction(int mode) {
      if(GameMidlet.state == 9 || GameMidlet.state == 11) {
         this.beginMessage((byte)57);
         this.putInt(mode);
         this.sendMessage();
      }

   }

   /**
    * Writes the id as a short and the currency as one byte. A write failure is ignored, and the
    * message is still sent with whatever was written.
    */
   public final void buy(int id, int currency) {
      this.beginMessage((byte)-24);

      try {
         this.message.getOutput().writeShort(id);
         this.message.getOutput().writeByte(currency);
      } catch (Exception e) {
         ;
      }

      this.sendMessage();
   }

   public final void requestHistory() {
      this.beginMessage((byte)-43);
      this.sendMessage();
   }

   public final void requestByIndex(int index) {
      this.beginMessage((byte)-45);
      this.putInt(index);
      this.sendMessage();
   }

   /**
    * The layout is a cost byte, a tile count short, and one byte per tile holding only the low 8
    * bits of each short. That is followed by an item count short, then for each item an id short
    * and x, y and state bytes.
    */
   public final void sendBatchUpdate(short[] tiles, Vector items, int cost) {
      this.beginMessage((byte)-46);

      try {
         this.message.getOutput().writeByte(cost);
         this.message.getOutput().writeShort(tiles.length);

         int s;
         for(s = 0; s < tiles.length; ++s) {
            this.message.getOutput().writeByte(tiles[s]);
         }

         this.message.getOutput().writeShort(items.size());

         for(s = 0; s < items.size(); ++s) {
            Item item = (Item)items.elementAt(s);
            this.message.getOutput().writeShort(item.id);
            this.message.getOutput().writeByte(item.x);
            this.message.getOutput().writeByte(item.y);
            this.message.getOutput().writeByte(item.state);
         }
      } catch (Exception e) {
         ;
      }

      this.sendMessage();
   }

   public final void requestSelect(int index) {
      // The dialog is closed before the request is built.
      GameCanvas.hideDialog();
      this.beginMessage((byte)-65);
      this.putByte(index);
      this.sendMessage();
   }

   public final void sendItemInfo(Item item) {
      this.beginMessage((byte)-66);

      try {
         this.message.getOutput().writeShort(item.id);
         // Converts pixel positions to cells of 24 pixels, so x 50 is sent as cell 2.
         this.message.getOutput().writeByte(item.x / 24);
         this.message.getOutput().writeByte(item.y / 24);
      } catch (Exception e) {
         ;
      }

      this.sendMessage();
   }

   public final void requestHouseType(int id) {
	   System.out.println("do get type house");
      this.beginMessage((byte)-67);
      this.putInt(id);
      this.sendMessage();
   }

   public final void requestPetType(int type) {
      this.beginMessage((byte)-69);
      this.putByte(type);
      this.sendMessage();
   }

   public final void requestRoomList() {
      this.beginMessage((byte)-44);
      this.sendMessage();
   }

   public final void expirePet(int pid) {
	   System.out.println("do expice pet");
      this.beginMessage((byte)-70);
      this.putByte(pid);
      this.sendMessage();
   }

   /**
    * The layout is the item id as a short, then four bytes: from column, from row, to column, to
    * row.
    */
   public final void sendMoveItem(int itemId, int fromCol, int fromRow, int toCol, int toRow) {
	   System.out.println("sort item");
      this.beginMessage((byte)-71);

      try {
         this.message.getOutput().writeShort(itemId);
         this.message.getOutput().writeByte(fromCol);
         this.message.getOutput().writeByte(fromRow);
         this.message.getOutput().writeByte(toCol);
         this.message.getOutput().writeByte(toRow);
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.sendMessage();
   }

   public final void requestTileMap() {
	   System.out.println("doGetTileMap");
      this.beginMessage((byte)-73);
      this.sendMessage();
   }

   /**
    * Empty; it is called once from the static initializer.
    */
   public static void cinitclone() {
   }

   public static void clears() {
      instance = null;
   }

   static {
      // Registers the class with Static under id 68.
      Static.regClass(68);
      cinitclone();
   }
}
