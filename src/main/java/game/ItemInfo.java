package game;

import java.util.Vector;

public final class ShopEntry {
   public short itemId;
   public short level;
   public byte type;
   public int[] counts = new int[2];
   public int price;
   public String description = "";
   public String text;

   public static ShopEntry findById(Vector entries, int id) {
      int size = entries.size();

      for(int i = 0; i < size; ++i) {
         ShopEntry entry = (ShopEntry)entries.elementAt(i);
         if(entry.itemId == id) {
            return entry;
         }
      }

      return null;
   }
}
