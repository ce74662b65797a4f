package game;

import java.util.Vector;

// The Tien len hands that win at once ("toi trang") as soon as they are dealt.
public final class HandChecker {
	// Four 2s, a dragon (one card of each rank from 3 to A), six pairs, or, in the first game, four 3s.
	public static boolean isSpecialHand(Vector cards, boolean firstRound) {
		int[] ranks = new int[13];
		for (int i = 0; i < cards.size(); i++) {
			ranks[((Card)cards.elementAt(i)).rank]++;
		}
		int kinds = 0;
		int pairs = 0;
		for (int rank = 0; rank < 13; rank++) {
			if (rank < 12 && ranks[rank] > 0) {
				kinds++;
			}
			pairs += ranks[rank] / 2;
		}
		return ranks[12] == 4 || kinds == 12 || pairs >= 6 || firstRound && ranks[0] == 4;
	}
}
