package game;

// The farm's chickens (kind 50): count is their number (the coop is placed when there are any), produceReady is set
// while eggs wait to be collected, produceTarget is the coop where they are collected.
public final class Farmland extends Tile {
	public static int count;
	public static int produceReady;
	public static Move produceTarget;

	static {
		Static.regClass(37);
		cinitclone();
	}

	public static void cinitclone() {
		count = 0;
		produceReady = 0;
	}

	public Farmland(int index) {
		super(300 + (MathUtil.randomBelow(20) << 2), 110 + (MathUtil.randomBelow(8) << 2), index, (byte) 50);
		++count;
	}

	public static void clears() {
		count = 0;
		produceReady = 0;
		produceTarget = null;
	}
}
