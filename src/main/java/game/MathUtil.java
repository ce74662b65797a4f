/*
 * Fixed-point trigonometry in whole degrees scaled by 1024, random helpers, an integer distance,
 * and small persistence helpers on the MIDP record store. The static initializer registers the
 * class and fills the sine table, and buildTables must run after that and before cos or angleOf,
 * because it derives the cosine and tangent tables from the sine values. Each store name holds one
 * record, and every record is stored with its bits inverted. clears drops the tables and the
 * Random, and calling cinitclone and buildTables again restores them.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class MathUtil {
   public static Random random;
   // Sine of 0..90 degrees, scaled by 1024
   private static short[] sinTable;
   /**
    * Filled by buildTables, with cosTable[i] equal to sinTable[90 - i].
    */
   private static short[] cosTable;
   /**
    * Tangent of each degree scaled by 1024, with Integer.MAX_VALUE at 90 where the cosine is zero.
    */
   private static int[] tanTable;

   public static void cinitclone() {
      random = new Random();
      // Index 0 is left at its default of 0, which is sin 0.
      short[] table = new short[91];
      table[1] = 18;
      table[2] = 36;
      table[3] = 54;
      table[4] = 71;
      table[5] = 89;
      table[6] = 107;
      table[7] = 125;
      table[8] = 143;
      table[9] = 160;
      table[10] = 178;
      table[11] = 195;
      table[12] = 213;
      table[13] = 230;
      table[14] = 248;
      table[15] = 265;
      table[16] = 282;
      table[17] = 299;
      table[18] = 316;
      table[19] = 333;
      table[20] = 350;
      table[21] = 367;
      table[22] = 384;
      table[23] = 400;
      table[24] = 416;
      table[25] = 433;
      table[26] = 449;
      table[27] = 465;
      table[28] = 481;
      table[29] = 496;
      table[30] = 512;
      table[31] = 527;
      table[32] = 543;
      table[33] = 558;
      table[34] = 573;
      table[35] = 587;
      table[36] = 602;
      table[37] = 616;
      table[38] = 630;
      table[39] = 644;
      table[40] = 658;
      table[41] = 672;
      table[42] = 685;
      table[43] = 698;
      table[44] = 711;
      table[45] = 724;
      table[46] = 737;
      table[47] = 749;
      table[48] = 761;
      table[49] = 773;
      table[50] = 784;
      table[51] = 796;
      table[52] = 807;
      table[53] = 818;
      table[54] = 828;
      table[55] = 839;
      table[56] = 849;
      table[57] = 859;
      table[58] = 868;
      table[59] = 878;
      table[60] = 887;
      table[61] = 896;
      table[62] = 904;
      table[63] = 912;
      table[64] = 920;
      table[65] = 928;
      table[66] = 935;
      table[67] = 943;
      table[68] = 949;
      table[69] = 956;
      table[70] = 962;
      table[71] = 968;
      table[72] = 974;
      table[73] = 979;
      table[74] = 984;
      table[75] = 989;
      table[76] = 994;
      table[77] = 998;
      table[78] = 1002;
      table[79] = 1005;
      table[80] = 1008;
      table[81] = 1011;
      table[82] = 1014;
      table[83] = 1016;
      table[84] = 1018;
      table[85] = 1020;
      table[86] = 1022;
      table[87] = 1023;
      table[88] = 1023;
      table[89] = 1024;
      table[90] = 1024;
      sinTable = table;
   }

   public static void buildTables() {
      cosTable = new short[91];
      tanTable = new int[91];

      for(int i = 0; i <= 90; ++i) {
         cosTable[i] = sinTable[90 - i];
         if(cosTable[i] == 0) {
            tanTable[i] = 2147483647;
         } else {
            // For i = 45 this gives (724 << 10) / 724 = 1024, a tangent of 1.0.
            tanTable[i] = (sinTable[i] << 10) / cosTable[i];
         }
      }

   }

   /**
    * Folds the normalized angle into the first quadrant, so 210 gives -sinTable[30] = -512 and 300
    * gives -sinTable[60] = -887.
    */
   public static final int sin(int v) {
      int angle;
      if((angle = normalizeAngle(v)) >= 0 && angle < 90) {
         return sinTable[angle];
      } else if(angle >= 90 && angle < 180) {
         return sinTable[180 - angle];
      } else {
         return angle >= 180 && angle < 270?-sinTable[angle - 180]:-sinTable[360 - angle];
      }
   }

   /**
    * Uses the same folding with cosine signs, so 120 gives -cosTable[60] = -512 and 300 gives
    * cosTable[60] = 512.
    */
   public static final int cos(int v) {
      int angle;
      if((angle = normalizeAngle(v)) >= 0 && angle < 90) {
         return cosTable[angle];
      } else if(angle >= 90 && angle < 180) {
         return -cosTable[180 - angle];
      } else {
         return angle >= 180 && angle < 270?-cosTable[angle - 180]:cosTable[360 - angle];
      }
   }

   /**
    * Returns the direction of dx,dy in degrees from +x towards +y, in the range 0..360. For
    * example, dx 10, dy 10 gives a ratio of 1024, which first meets tanTable[45], so the result is
    * 45; dx -10, dy 10 gives 135.
    */
   public static final int angleOf(int dx, int dy) {
      int result;
      if(dx != 0) {
         // The ratio is the tangent scaled by 1024; only its magnitude is matched, and the
         // quadrant is restored below from the signs.
         int ratio = (dy << 10) / dx;
         ratio = Math.abs(ratio);

         // First table angle whose tangent reaches the ratio, 0 if none does
         int angle = 0;
         for(int i = 0; i <= 90; ++i) {
            if(tanTable[i] >= ratio) {
               angle = i;
               break;
            }
         }

         result = angle;
         if(dy >= 0 && dx < 0) {
            result = 180 - angle;
         }

         if(dy < 0 && dx < 0) {
            result = angle + 180;
         }

         if(dy < 0 && dx > 0) {
            // When the ratio is 0 in this quadrant, the result is 360 rather than 0.
            result = 360 - angle;
         }
      } else {
         // The vertical case also covers dx 0 with dy 0, which gives 270.
         result = dy > 0?90:270;
      }

      return result;
   }

   /**
    * Adds or subtracts 360 at most once, so only inputs from -360 to 719 end up in 0..359; for
    * example, -90 becomes 270 and 400 becomes 40.
    */
   public static final int normalizeAngle(int v) {
      if(v >= 360) {
         v -= 360;
      }

      if(v < 0) {
         v += 360;
      }

      return v;
   }

   /**
    * The result keeps the sign of nextInt, so it lies between -(v-1) and v-1, and v of 0 throws
    * ArithmeticException.
    */
   public static int randomMod(int v) {
      return random.nextInt() % v;
   }

   /**
    * Returns 0..v-1.
    */
   public static int randomBelow(int v) {
      return random.nextInt(v);
   }

   /**
    * Returns a or b with equal chance.
    */
   public static int randomPick(int a, int b) {
      return random.nextInt(2) == 0?a:b;
   }

   public static int absValue(int v) {
      return v >= 0?v:-v;
   }

   // Integer square root of the squared distance, by Newton iteration
   public static int distance(int x1, int y1, int x2, int y2) {
      int squared;
      // Equal points give a squared distance of 0, which would make the loop divide by zero, so
      // they return 0 early.
      if((squared = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
         return 0;
      } else {
         int root = (squared + 1) / 2;
         int previous;
         do {
            previous = root;
            // For squared 25 the estimates go 13, 7, 5, 5, and the loop stops once two successive
            // estimates differ by at most 1.
            root = (root + squared / root) / 2;
         } while(Math.abs(previous - root) > 1);

         return root;
      }
   }

   /**
    * Stores one byte as a single-byte record; any failure is ignored.
    */
   public static void saveByte(String name, int data) {
      try {
         saveBytes(name, new byte[]{(byte)data});
      } catch (Exception e) {
         ;
      }

   }

   // Inverts every bit in place; stored records are kept inverted
   private static byte[] xorBytes(byte[] data) {
      // The array is changed in place, so the caller's array is inverted as well; null is passed
      // through.
      if(data != null) {
         for(int i = 0; i < data.length; ++i) {
            data[i] = (byte)(data[i] ^ -1);
         }

         return data;
      } else {
         return data;
      }
   }

   /**
    * Record id 1 is always the target: it is replaced when the store has records, and added as the
    * first record otherwise. The data array is left inverted after the call.
    */
   public static void saveBytes(String name, byte[] data) throws Exception {
      byte[] stored = xorBytes(data);
      RecordStore store = RecordStore.openRecordStore(name, true);
      try {
         if(store.getNumRecords() > 0) {
            store.setRecord(1, stored, 0, stored.length);
         } else {
            store.addRecord(stored, 0, stored.length);
         }
      } finally {
         // Closes the store even when writing fails; the exception still reaches the caller.
         store.closeRecordStore();
      }
   }

   public static final void log(String msg) {
      System.out.println(msg);
   }

   /**
    * Opens without creating, so a missing store or a failed read returns null; otherwise record 1
    * comes back un-inverted.
    */
   public static byte[] loadBytes(String name) {
      byte[] record;
      try {
         RecordStore store = RecordStore.openRecordStore(name, false);
         try {
            record = store.getRecord(1);
         } finally {
            store.closeRecordStore();
         }
      } catch (Exception e) {
         return null;
      }

      return xorBytes(record);
   }

   public static void saveText(String name, String text) {
      try {
         saveBytes(name, text.getBytes("UTF-8"));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static String loadText(String name) {
      byte[] data;
      if((data = loadBytes(name)) == null) {
         return null;
      } else {
         try {
            // Decodes as UTF-8 and falls back to the platform's default encoding if that fails.
            return new String(data, "UTF-8");
         } catch (Exception e) {
            return new String(data);
         }
      }
   }

   /**
    * Copies the w×h region starting at x,y into a new RGB image that keeps alpha.
    */
   public static Image cropImage(int x, int y, int w, int h, Image src) {
      int[] pixels = new int[w * h];
      src.getRGB(pixels, 0, w, x, y, w, h);
      return Image.createRGBImage(pixels, w, h, true);
   }

   public static int loadFirstByte(String name) {
      byte[] data;
      // The first byte is returned signed, in -128..127, and -1 is returned when nothing could be
      // loaded.
      return (data = loadBytes(name)) == null?-1:data[0];
   }

   public static void clears() {
      random = null;
      sinTable = null;
      cosTable = null;
      tanTable = null;
   }

   static {
      // Registers the class with Static under id 71 before the sine table is filled.
      Static.regClass(71);
      cinitclone();
   }
}
