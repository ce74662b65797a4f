package unnamed;

import java.util.Vector;

// The area screen as the session (AlertScreen) sees it: what the server's map, player and shop messages call
// (VillageScreen's own methods); as a ResultListener it also takes the text typed in the chat box.
public interface GameEventListener extends ResultListener
{
	void enterZone(byte zoneId, byte zoneSlot, Vector releasedPlayers);

	void onPlayerSelect(Unit player);

	void onIntArray(int[] items);

	void onVector(Vector items);

	void onInviteReply(byte status, int playerId);

	void onResult(int sourceId, int targetId, int statusCode, String message);

	void onResultStat(int sourceId, int targetId, int statusCode, String message, int value, int oldValue);

	void showStats(int playerId, PlayerStats info);

	void showShop(int mode, String title, short[] ids);

	void showTradeList(String title, int showType);

	void showFriendRequest(Unit player);

	void dispatchMode();
}
