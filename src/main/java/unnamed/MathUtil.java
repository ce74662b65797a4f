/*
 * Fixed-point trigonometry on whole degrees, random helpers, integer distance, and small
 * persistence helpers over RMS record stores. Angles pass through normalizeAngle, then sin and cos
 * fold them into 91-entry first-quadrant tables in which 1024 stands for 1.0. Static init fills
 * only the sine table, so initTables must run afterwards before cos or atan2 is used; clears drops
 * every table. Stored bytes are bit-inverted on save and inverted back on load, always in record 1
 * of the named store.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class MathUtil
{
	public static Random random;
	private static short sinTable[];
	private static short cosTable[];

	static
	{
		Static.regClass(71);
		cinitclone();
	}

	public static void cinitclone()
	{
		random = new Random();
		// Entries rise to 1024 at index 90, the scale the << 10 in initTables treats as 1.0. Index
		// 0 keeps the array default of 0.
		short sinData[] = new short[91];
		sinData[1] = 18;
		sinData[2] = 36;
		sinData[3] = 54;
		sinData[4] = 71;
		sinData[5] = 89;
		sinData[6] = 107;
		sinData[7] = 125;
		sinData[8] = 143;
		sinData[9] = 160;
		sinData[10] = 178;
		sinData[11] = 195;
		sinData[12] = 213;
		sinData[13] = 230;
		sinData[14] = 248;
		sinData[15] = 265;
		sinData[16] = 282;
		sinData[17] = 299;
		sinData[18] = 316;
		sinData[19] = 333;
		sinData[20] = 350;
		sinData[21] = 367;
		sinData[22] = 384;
		sinData[23] = 400;
		sinData[24] = 416;
		sinData[25] = 433;
		sinData[26] = 449;
		sinData[27] = 465;
		sinData[28] = 481;
		sinData[29] = 496;
		sinData[30] = 512;
		sinData[31] = 527;
		sinData[32] = 543;
		sinData[33] = 558;
		sinData[34] = 573;
		sinData[35] = 587;
		sinData[36] = 602;
		sinData[37] = 616;
		sinData[38] = 630;
		sinData[39] = 644;
		sinData[40] = 658;
		sinData[41] = 672;
		sinData[42] = 685;
		sinData[43] = 698;
		sinData[44] = 711;
		sinData[45] = 724;
		sinData[46] = 737;
		sinData[47] = 749;
		sinData[48] = 761;
		sinData[49] = 773;
		sinData[50] = 784;
		sinData[51] = 796;
		sinData[52] = 807;
		sinData[53] = 818;
		sinData[54] = 828;
		sinData[55] = 839;
		sinData[56] = 849;
		sinData[57] = 859;
		sinData[58] = 868;
		sinData[59] = 878;
		sinData[60] = 887;
		sinData[61] = 896;
		sinData[62] = 904;
		sinData[63] = 912;
		sinData[64] = 920;
		sinData[65] = 928;
		sinData[66] = 935;
		sinData[67] = 943;
		sinData[68] = 949;
		sinData[69] = 956;
		sinData[70] = 962;
		sinData[71] = 968;
		sinData[72] = 974;
		sinData[73] = 979;
		sinData[74] = 984;
		sinData[75] = 989;
		sinData[76] = 994;
		sinData[77] = 998;
		sinData[78] = 1002;
		sinData[79] = 1005;
		sinData[80] = 1008;
		sinData[81] = 1011;
		sinData[82] = 1014;
		sinData[83] = 1016;
		sinData[84] = 1018;
		sinData[85] = 1020;
		sinData[86] = 1022;
		sinData[87] = 1023;
		sinData[88] = 1023;
		sinData[89] = 1024;
		sinData[90] = 1024;
		sinTable = sinData;
	}

	public static void initTables()
	{
		MathUtil.cosTable = new short[91];
		MathUtil.atanTable = new int[91]; // trig ratio lookup table for atan2

		for (int i = 0; i <= 90; i++)
		{
			// Cosine mirrors the sine table: cos(i) = sin(90 - i).
			cosTable[i] = sinTable[90 - i];

			// cosTable[90] is 0, so atanTable[90] becomes Integer.MAX_VALUE, which guarantees that
			// atan2's search stops by 90.
			if (cosTable[i] == 0)
			{
				atanTable[i] = Integer.MAX_VALUE;
			}
			else
			{
				// Tangent in the same 1024 scale; for example, index 45 gives (724 << 10) / 724 =
				// 1024.
				atanTable[i] = (sinTable[i] << 10) / cosTable[i];
			}
		}
	}

	public static final int sin(int degrees)
	{
		// Folds the angle into the table's range: sin(150) reads sinTable[30] = 512, sin(210)
		// gives -sinTable[30], and sin(300) gives -sinTable[60].
		int angle = MathUtil.normalizeAngle(degrees);

		if ((angle >= 0) && (angle < 90))
		{
			return sinTable[angle];
		}
		else if ((angle >= 90) && (angle < 180))
		{
			return sinTable[180 - angle];
		}
		else if ((angle >= 180) && (angle < 270))
		{
			return -sinTable[angle - 180];
		}
		else
		{
			return -sinTable[360 - angle];
		}
	}

	public static final int cos(int angle)
	{
		angle = MathUtil.normalizeAngle(angle);
		return angle >= 0 && angle < 90 ? MathUtil.cosTable[angle] : (angle >= 90 && angle < 180 ? -MathUtil.cosTable[180 - angle] : (angle >= 180 && angle < 270 ? -MathUtil.cosTable[angle - 180] : MathUtil.cosTable[360 - angle]));
	}

	private static int atanTable[] = null;

	public static final int atan2(int dx, int dy)
	{
		int angle;

		if (dx != 0)
		{
			// ratio is |dy/dx| in 1024 scale, and the loop picks the first angle whose tangent
			// reaches it; dx = 10, dy = 10 gives 1024 and so angle 45.
			int ratio = Math.abs((dy << 10) / dx);
			angle = 0;

			for (int i = 0; i <= 90; i++)
			{
				if (MathUtil.atanTable[i] >= ratio)
				{
					angle = i;
					break;
				}
			}

			// Quadrant adjustments: with dx = -10 and dy = 10, 45 becomes 135; with both negative
			// it becomes 225; with only dy negative it becomes 315.
			if (dy >= 0 && dx < 0)
			{
				angle = 180 - angle;
			}

			if (dy < 0 && dx < 0)
			{
				angle = 180 + angle;
			}

			if (dy < 0 && dx >= 0)
			{
				angle = 360 - angle;
			}
		}
		else
		{
			// The vertical case skips the division; dx = 0 with dy = 0 also yields 270.
			angle = dy > 0 ? 90 : 270;
		}

		return angle;
	}

	/**
	 * Adds or subtracts 360 only once, so only inputs in [-360, 720) land in [0, 360): -30 becomes
	 * 330 and 400 becomes 40.
	 */
	public static final int normalizeAngle(int degrees)
	{
		int angle = degrees;

		if (degrees >= 360)
		{
			angle = degrees - 360;
		}

		if (angle < 0)
		{
			angle = degrees + 360;
		}

		return angle;
	}

	public static int randomSigned(int v)
	{
		// The sign follows nextInt(), so results lie strictly between -v and v; v = 0 throws
		// ArithmeticException.
		return random.nextInt() % v;
	}

	public static int randomInt(int n)
	{
		return random.nextInt(n);
	}

	public static int randomPick(int v1, int v2)
	{
		if (random.nextInt(2) == 0)
		{
			return v1;
		}

		return v2;
	}

	public static int abs(int v)
	{
		if (v < 0)
		{
			return -v;
		}

		return v;
	}

	public static int distance(int x1, int y1, int x2, int y2)
	{
		int sq = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);

		// Coincident points return 0 before any division by the estimate.
		if (sq <= 0)
		{
			return 0;
		}

		// Integer Newton iteration for the square root, stopping when two estimates differ by at
		// most 1. For dx = 3, dy = 4 (sq = 25), the estimates go 13, 7, 5, 5, and 5 is returned.
		int estimate = (sq + 1) / 2;

		while (true)
		{
			int old_estimate = estimate;
			estimate = (estimate + sq / estimate) / 2;

			if (Math.abs(old_estimate - estimate) <= 1)
			{
				return estimate;
			}
		}
	}

	public static void saveByte(String id, int value)
	{
		try
		{
			MathUtil.saveBytes(id, new byte[]
			{
				(byte)value
			});
		}
		catch (Exception e)
		{
		}
	}

	private static byte[] xorBytes(byte[] data)
	{
		if (data != null)
		{
			for (int i = 0; i < data.length; i++)
			{
				// XOR with all ones inverts every bit of each byte in place, so a second pass
				// restores the data. The caller's array is changed as well.
				data[i] ^= 0xFFFFFFFF;
			}

			return data;
		}
		else
		{
			return data;
		}
	}

	public static void saveBytes(String id, byte[] data) throws Exception
	{
		byte[] dataEnc = MathUtil.xorBytes(data);
		RecordStore rs = RecordStore.openRecordStore(id, true);

		try
		{
			// Only record 1 is used: it is overwritten when the store already has records,
			// otherwise created by addRecord.
			if (rs.getNumRecords() > 0)
			{
				rs.setRecord(1, dataEnc, 0, dataEnc.length);
			}
			else
			{
				rs.addRecord(dataEnc, 0, dataEnc.length);
			}
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	public static final void log(String str)
	{
		System.out.println(str);
	}

	public static byte[] loadBytes(String id)
	{
		byte[] data = null;

		try
		{
			// Opening without create throws when the store is absent, and that leads to a null
			// return. Bytes that are read are inverted back before returning.
			RecordStore rs = RecordStore.openRecordStore(id, false);
			try
			{
				data = rs.getRecord(1);
			}
			finally
			{
				rs.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			return null;
		}

		return MathUtil.xorBytes(data);
	}

	public static void saveString(String id, String data)
	{
		try
		{
			MathUtil.saveBytes(id, data.getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static String loadString(String id)
	{
		byte[] bytes = MathUtil.loadBytes(id);

		if (bytes == null)
		{
			return null;
		}

		try
		{
			return new String(bytes, "UTF-8");
		}
		catch (Exception e)
		{
			// Falls back to the platform default encoding if UTF-8 decoding throws.
			return new String(bytes);
		}
	}

	public static Image cropImage(int x, int y, int width, int height, Image source)
	{
		int[] rgb = new int[width * height];
		// Copies the region's ARGB pixels, with a scan length of width, into a new image that
		// keeps alpha.
		source.getRGB(rgb, 0, width, x, y, width, height);
		return Image.createRGBImage(rgb, width, height, true);
	}

	public static int loadByte(String id)
	{
		byte[] bytes = MathUtil.loadBytes(id);

		if (bytes == null)
		{
			return -1;
		}
		else
		{
			// Returns the stored byte sign-extended. -1 also signals that the store could not be
			// read.
			return bytes[0];
		}
	}

	public static void clears()
	{
		// After this, sin, cos, atan2 and the random helpers need cinitclone and initTables to run
		// again.
		random = null;
		sinTable = null;
		cosTable = null;
		atanTable = null;
	}
}
