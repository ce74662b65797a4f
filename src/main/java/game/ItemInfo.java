/*
 * An item entry (id, level, type, two values, price, count, texts), with a lookup that finds an
 * entry by id in a Vector of entries.
 */
package game;

import java.util.Vector;

public final class ItemInfo {
   public short id;
   public short level;
   public byte type;
   public int[] values = new int[2];
   public int price;
   public int count;
   public String description = "";
   public String name;

   /**
    * Scans in list order and returns the first match, or null when none matches or the list is
    * empty.
    */
   public static ItemInfo findById(Vector entries, int id) {
      int size = entries.size();

      for(int i = 0; i < size; ++i) {
         ItemInfo entry = (ItemInfo)entries.elementAt(i);
         if(entry.id == id) {
            return entry;
         }
      }

      return null;
   }
}
