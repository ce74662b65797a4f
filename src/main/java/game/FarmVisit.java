package game;

// A visit to a farm: stealing is set once something was taken from a friend's farm; pendingCount is the number of
// dogs (Tree) there: while there is one, what is stolen is only sent when the visitor walks out
// (FarmScreen2.resetFarm), and it is lost if the dog catches them.
public final class FarmVisit {
	public static boolean stealing;
	public static int pendingCount;

	static {
		Static.regClass(24);
		cinitclone();
	}

	public static void cinitclone() {
		stealing = false;
		pendingCount = 0;
	}

	public static void clears() {
		stealing = false;
		pendingCount = 0;
	}
}
