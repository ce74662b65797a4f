package unnamed;

import static org.junit.Assert.assertEquals;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's jobs on another player: a bot stands in area 9 by the player, selected; the menu on it (the wheel of
// VillageScreen.openFriendMenu) runs each job; the bot sees what the server relays and answers.
public class SocialTest {
	/**
	 * Shared by all tests; a test that sends the bot away brings it back.
	 */
	private static Bot bot;
	private static Unit other;

	@BeforeClass
	public static void twoPlayersInOneZone() throws Exception {
		Harness.city("xahoi");
		SubScreen.instance.selectedIndex = 2;
		new CityAction(SubScreen.instance, 0).run(); // "Chọn": area 9
		Local.await("map 9", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 9
				&& VillageScreen.getInstance().leftButton != null); // the join's answer handled to its end
		bot = new Bot("hang", "mk");
		bot.send(new Msg(-53, "").b(5).s(3).s(4).s(14).s(55).s(54)); // "Tóc dài": a girl, for the kiss
		bot.send(new Msg(-1, "").b(9));
		bot.send(new Msg(-7, "").b(9).b(VillageScreen.zoneSlot));
		// The bot stands 30 pixels to the player's right.
		bot.send(new Msg(-10, "").s(GameMidlet.player.x + 30).s(GameMidlet.player.y).b(0));
		// Also sets other, which the tests use.
		Local.await("the bot", () -> (other = GameMap.findUnit(bot.id)) != null);
	}

	// The bot asks; "Sự kiện", the request's tab, "Đồng ý"; the friends list ("Bạn bè", "Cập nhật"); the top list by level
	@Test
	public void aFriendRequestAcceptedListsTheFriend() throws Exception {
		bot.send(new Msg(-22, "").i(GameMidlet.player.id));
		new EventAction(VillageScreen.getInstance()).run();
		ChatWindow window = ChatWindow.getInstance();
		assertEquals(window, GameView.gameScene);
		// The request arrives as a new last tab of type -2.
		Local.await("the request", () -> window.getTab(((Vector) field(window, "tabs")).size() - 1).type == -2);
		window.currentTab = ((Vector) field(window, "tabs")).size() - 1; // as right/left do
		// update sets the centre button used next.
		window.update();
		window.centerButton.action.run();
		assertEquals("OK", GameView.dialog.command.label);
		GameView.closeDialog();
		window.close();
		new FriendsMenuAction(VillageScreen.getInstance()).run();
		Local.await("the list", () -> GameView.gameScene == FriendScreen.getInstance() && FriendScreen.items.size() == 1);
		// Reloaded, the friend shows as active.
		FriendScreen.getInstance().reloadCurrentPage();
		Local.await("reloaded", () -> GameView.overlay == null && ((Unit) FriendScreen.items.elementAt(0)).active);
		assertEquals(bot.id, FriendScreen.getByIndex(0).id);
		FriendScreen.resetAfterClose(FriendScreen.getInstance()); // "Đóng"

		new TopPlayersAction(PlayerPanel.getInstance()).run();
		// The top list replaces items, but the friends vector keeps its one friend.
		Local.await("the top list", () -> GameView.overlay == null && FriendScreen.items.size() == 2);
		assertEquals("the friends stay", 1, FriendScreen.friends.size());
		FriendScreen.resetAfterClose(FriendScreen.getInstance());
	}

	// "Nhắn tin riêng"; "Chat" opens the box, the text, its OK sends it
	@Test
	public void aPrivateMessageGoesBothWays() throws Exception {
		menu("Nhắn tin riêng");
		assertEquals(ChatWindow.getInstance(), GameView.gameScene);
		ChatPanel tab = ChatWindow.getInstance().getTab(ChatWindow.getInstance().currentTab);
		Local.await("Chat", () -> ChatWindow.getInstance().centerButton != null); // set by the window's update, on the game loop
		Harness.fire(); // "Chat"
		Local.await("the box", () -> GameView.overlay == GameView.inputDialog);
		GameView.inputDialog.textBox.setText("chao ban");
		Harness.fire(); // "OK"
		Local.await("the box closed", () -> GameView.overlay == null);
		DataInputStream in = bot.next(-18);
		assertEquals(GameMidlet.player.id, in.readInt());
		// The first string is skipped; the second holds the text.
		in.readUTF();
		assertEquals("chao ban", in.readUTF());
		bot.send(new Msg(-18, "").i(GameMidlet.player.id).u("chao lai"));
		// The tab taken before the answer came must gain the line, prefixed with the bot's name.
		Local.await("the answer in the bot's tab", () -> ((Vector) field(tab, "lines")).contains("hang: chao lai"));
		ChatWindow.getInstance().close();
	}

	// "Tặng quà", a gift, fire on "xu": the dialog goes, the gift is paid, relayed and worn by the bot's avatar
	@Test
	public void aGiftCostsTheGiverAndReachesTheOther() throws Exception {
		int xu = GameMidlet.player.getValue();
		menu("Tặng quà");
		((MenuItem) ChatPopup.getInstance().tabItems[0].elementAt(0)).action.run();
		// Fire on the dialog's selected entry, "xu".
		GameView.keyHits[5] = true;
		DataInputStream in = bot.next(-20);
		assertEquals(GameMidlet.player.id, in.readInt());
		assertEquals(bot.id, in.readInt());
		// The gift's id from the relay is what the bot's avatar must wear.
		short item = in.readShort();
		Local.await("paid", () -> GameView.overlay == null && GameMidlet.player.getValue() == xu - 200);
		Local.await("given", () -> SpriteSheet.findItem(other.items, item) != null);
	}

	// "Hôn": relayed and shown; a second kiss within five seconds is refused with a message and not sent
	@Test
	public void aKissGoesOnceInFiveSeconds() throws Exception {
		menu("Hôn");
		DataInputStream in = bot.next(-19);
		// Two ints skipped, the sender's and the target's, as read out in full in the hit test;
		// then 101 where a hit has 100.
		in.skipBytes(8);
		assertEquals(101, in.readShort());
		Local.await("the kiss shown", () -> other.state == 11);
		Local.await("over", () -> other.state == 0 && GameMidlet.player.state == 0);
		menu("Hôn");
		assertEquals("Không được hôn nhiều quá.", field(GameView.dialog, "title"));
		GameView.closeDialog();
		Inventory.getInstance().sendChat("sau");
		// Reads up to a -19 or a -12; -12 from the chat means no second kiss was sent before it.
		bot.next(-19, -12);
		assertEquals("no second kiss before the chat", -12, bot.type);
	}

	@Test
	public void aHitReachesTheOtherAndIsShown() throws Exception {
		menu("Đánh");
		DataInputStream in = bot.next(-19);
		assertEquals(GameMidlet.player.id, in.readInt());
		assertEquals(bot.id, in.readInt());
		assertEquals(100, in.readShort());
		Local.await("the hit shown on both", () -> GameMidlet.player.state == -2 && other.state == -2);
	}

	// The bot hits twice (its anger 10, more than the player's); "Xem thông tin" shows the bot's stats
	@Test
	public void playerInfoShowsTheOthersStats() throws Exception {
		bot.send(new Msg(-19, "").i(GameMidlet.player.id).s(100));
		bot.send(new Msg(-19, "").i(GameMidlet.player.id).s(100));
		bot.send(new Msg(-28, "").i(bot.id));
		DataInputStream in = bot.next(-28);
		in.skipBytes(6);
		// The anger from the server's answer, to compare with the one the screen shows.
		byte anger = in.readByte();
		menu("Xem thông tin");
		Local.await("the info", () -> GameView.gameScene == ChatPopup.getInstance() && GameView.overlay == null);
		assertEquals(3, ChatPopup.getInstance().titles.length); // "Bản thân", "Chỉ số", "Đồ": no chest
		PlayerStats shown = (PlayerStats) field(((Vector) field(ChatPopup.getInstance(), "details")).elementAt(1), "stats");
		assertEquals(10, anger);
		assertEquals(anger, shown.anger);
		ChatPopup.getInstance().close();
	}

	// The bot, selected, leaves the zone while the wheel and the gifts are open: the gifts' "Mua", a gift's "xu", "Đánh",
	// "Nhắn tin riêng" and "Xem thông tin" then do nothing, and no wait is left open; the bot comes back
	@Test
	public void actionsOnAPlayerWhoLeftDoNothing() throws Exception {
		VillageScreen.selectedPlayer = other;
		VillageScreen.getInstance().openFriendMenu();
		Vector items = (Vector) field(GameView.menu, "items");
		GameView.menu.selecting = false;
		find(items, "Tặng quà").action.run();
		Vector gifts = ChatPopup.getInstance().tabItems[0];
		MenuItem buy = (MenuItem) gifts.elementAt(gifts.size() - 2); // the first "Mua"
		((MenuItem) gifts.elementAt(0)).action.run(); // a gift: "xu" or "lượng"
		// "xu" is taken before the bot leaves, to be run after.
		MenuItem xu = (MenuItem) ((Vector) field(GameView.dialog, "items")).elementAt(0);
		GameView.closeDialog();
		bot.send(new Msg(-1, "").b(8)); // to the city
		// The program clears the selection when the selected player leaves.
		Local.await("gone from the zone", () -> VillageScreen.selectedPlayer == null);
		buy.action.run();
		xu.action.run();
		ChatPopup.getInstance().rightButton.action.run(); // "Đóng"
		find(items, "Đánh").action.run();
		find(items, "Nhắn tin riêng").action.run();
		find(items, "Xem thông tin").action.run();
		// No overlay: none of the actions left a wait open.
		assertEquals(null, GameView.overlay);
		assertEquals(VillageScreen.getInstance(), GameView.gameScene);
		Local.await("its avatar gone", () -> GameMap.findUnit(bot.id) == null);
		bot.send(new Msg(-1, "").b(9));
		bot.send(new Msg(-7, "").b(9).b(VillageScreen.zoneSlot));
		bot.send(new Msg(-10, "").s(GameMidlet.player.x + 30).s(GameMidlet.player.y).b(0));
		// Put back by the player, since the other tests expect the bot there.
		Local.await("back by the player", () -> (other = GameMap.findUnit(bot.id)) != null && other.x == GameMidlet.player.x + 30);
	}

	private static MenuItem find(Vector items, String label) {
		for (int i = 0; i < items.size(); i++) {
			if (((MenuItem) items.elementAt(i)).label.equals(label)) {
				return (MenuItem) items.elementAt(i);
			}
		}
		throw new AssertionError("no " + label);
	}

	// The wheel on the selected player, and one of its entries, as the centre key opens and fires them
	private static void menu(String label) {
		// Set each time, since a test may leave it cleared.
		VillageScreen.selectedPlayer = other;
		VillageScreen.getInstance().openFriendMenu();
		Vector items = (Vector) field(GameView.menu, "items");
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			if (item.label.equals(label)) {
				// The wheel marked closed before its entry runs, as the centre key does.
				GameView.menu.selecting = false;
				item.action.run();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}
}
