package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.util.Vector;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program A's jobs on another avatar: a bot stands in area 9 by the player, selected; the menu on it (the wheel of
// SocialScreen.buildFriendMenu) runs each job; the bot sees what the server relays and answers.
public class SocialTest {
	/**
	 * Shared by every test of the class. JUnit does not fix their order, so a test that moves the
	 * bot or the money puts them back.
	 */
	private static Bot bot;
	private static Actor other;

	@BeforeClass
	public static void twoPlayersInOneZone() throws Exception {
		Harness.city("xahoi");
		CityScene.getInstance().mode = 2;
		CityScene.getInstance().rightCommand.action.run(); // "Chọn": area 9
		Local.await("map 9", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 9
				&& SocialScreen.getInstance().leftCommand != null); // the join's answer handled to its end
		bot = new Bot("hang", "mk");
		// The look is sent before the bot enters the area, so the player's side sees it when the
		// avatar is made.
		bot.send(new Msg(-53, "").b(5).s(3).s(4).s(14).s(55).s(54)); // "Tóc dài": a girl, for the kiss
		bot.send(new Msg(-1, "").b(9));
		// Area 9 and the player's own sub-area, so that both are in one zone.
		bot.send(new Msg(-7, "").b(9).b(SocialScreen.subId));
		// Placed 30 pixels right of the player, so that it is close enough to be selected.
		bot.send(new Msg(-10, "").s(GameMidlet.player.x + 30).s(GameMidlet.player.y).b(0));
		// other is assigned inside the condition; the tests below use it.
		Local.await("the bot's avatar", () -> (other = LevelMap.findPlayer(bot.id)) != null);
	}

	// The bot asks; "Đồng ý" of the request's tab; the friends list ("Bạn bè", "Cập nhật") and the top list by level
	@Test
	public void aFriendRequestAcceptedListsTheFriend() throws Exception {
		bot.send(new Msg(-22, "").i(GameMidlet.player.id));
		// The request's tab is -2, and its left command accepts.
		Local.await("the request", () -> Profile.getInstance().getChat(Profile.getInstance().activeTab).tabId == -2
				&& Profile.getInstance().leftCommand != null && Profile.getInstance().leftCommand.action instanceof AcceptFriendAction);
		Profile.getInstance().leftCommand.action.run();
		assertEquals("Kết bạn với hang.", field(GameCanvas.dialog, "text"));
		assertFalse("a message to close, not a wait", GameCanvas.dialog.busy);
		new FriendListAction(SocialScreen.getInstance()).run();
		Local.await("the list", () -> GameCanvas.screen == FriendListScreen.getInstance() && FriendListScreen.visibleFriends.size() == 1);
		FriendListScreen.getInstance().reloadList();
		// Hidden is set only after the reload's answer, so this tells the reload apart from the
		// first list.
		Local.await("reloaded", () -> GameCanvas.popup == null && ((Actor) FriendListScreen.visibleFriends.elementAt(0)).hidden);
		assertEquals(bot.id, FriendListScreen.friendAt(0).id);
		FriendListScreen.resetScreen(FriendListScreen.getInstance()); // "Đóng"

		new ShowRankingAction(ProfileScreen.getInstance()).run();
		Local.await("the top list", () -> GameCanvas.popup == null && FriendListScreen.visibleFriends.size() == 2);
		// The top list fills visibleFriends only; allFriends still holds the one friend.
		assertEquals("the friends stay", 1, FriendListScreen.allFriends.size());
		FriendListScreen.resetScreen(FriendListScreen.getInstance());
	}

	@Test
	public void aPrivateMessageGoesBothWays() throws Exception {
		menu("Nhắn tin riêng");
		assertEquals(Profile.getInstance(), GameCanvas.screen);
		ChatPanel tab = Profile.getInstance().getChat(Profile.getInstance().activeTab);
		Profile.getInstance().sendChat("chao ban"); // the chat box's text
		// Skips any other messages. The payload is the sender's id, a string not checked here, and
		// then the text.
		DataInputStream in = bot.next(-18);
		assertEquals(GameMidlet.player.id, in.readInt());
		in.readUTF();
		assertEquals("chao ban", in.readUTF());
		bot.send(new Msg(-18, "").i(GameMidlet.player.id).u("chao lai"));
		Local.await("the answer in the bot's tab", () -> ((Vector) field(tab, "lines")).contains("hang: chao lai"));
		Profile.getInstance().close();
	}

	// "Tặng quà", a gift, "xu": paid, relayed, worn by the bot's avatar; without the money, a message to close
	@Test
	public void aGiftCostsTheGiverAndReachesTheOther() throws Exception {
		int xu = GameMidlet.player.getMoney();
		menu("Tặng quà");
		MenuItem gift = (MenuItem) ChatPanel2.getInstance().tabs[0].elementAt(0);
		gift.action.run();
		choose(0);
		DataInputStream in = bot.next(-20);
		assertEquals(GameMidlet.player.id, in.readInt());
		assertEquals(bot.id, in.readInt());
		short item = in.readShort();
		// A gift paid in xu costs 200.
		Local.await("paid", () -> GameMidlet.player.getMoney() == xu - 200);
		Local.await("given", () -> Player.findOwnedItem(other.items, item) != null);

		// With no money the gift must stop at a message to close.
		GameMidlet.player.setMoney(0);
		gift.action.run();
		choose(0);
		assertFalse("Bạn không đủ tiền, to close", GameCanvas.dialog.busy);
		// The money is put back as the first gift left it, for the tests that follow.
		GameMidlet.player.setMoney(xu - 200);
		GameCanvas.hideDialog();
		ChatPanel2.getInstance().rightCommand.action.run(); // "Đóng"
	}

	// "Hôn": relayed and shown; a second kiss within five seconds is refused with a message and not sent
	@Test
	public void aKissGoesOnceInFiveSeconds() throws Exception {
		menu("Hôn");
		DataInputStream in = bot.next(-19);
		// Two ids of 4 bytes each, then the action: 101 for a kiss, 100 for a hit.
		in.skipBytes(8);
		assertEquals(101, in.readShort());
		Local.await("the kiss shown", () -> other.mode == 11);
		Local.await("over", () -> other.mode == 0 && GameMidlet.player.mode == 0);
		menu("Hôn");
		assertEquals("Không được hôn nhiều quá.", field(GameCanvas.dialog, "text"));
		GameCanvas.hideDialog();
		EventBus.getInstance().sendChat("sau");
		// Returns whichever comes first; a second kiss would arrive as -19 before the chat's -12.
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
		Local.await("the hit shown on both", () -> GameMidlet.player.mode == -2 && other.mode == -2);
	}

	// The bot hits twice (its aggression 10, more than the player's); "Xem thông tin" shows the bot's stats
	@Test
	public void playerInfoShowsTheOthersStats() throws Exception {
		// Two hits from the bot before its info is asked for.
		bot.send(new Msg(-19, "").i(GameMidlet.player.id).s(100));
		bot.send(new Msg(-19, "").i(GameMidlet.player.id).s(100));
		bot.send(new Msg(-28, "").i(bot.id));
		DataInputStream in = bot.next(-28);
		in.skipBytes(6);
		byte aggression = in.readByte();
		menu("Xem thông tin");
		Local.await("the info", () -> GameCanvas.screen == ChatPanel2.getInstance() && GameCanvas.popup == null
				&& ChatPanel2.getInstance().rightCommand != null);
		assertEquals(3, ChatPanel2.getInstance().titles.length); // "Bản thân", "Chỉ số", "Đồ": no chest
		PlayerStats shown = (PlayerStats) field(((Vector) field(ChatPanel2.getInstance(), "details")).elementAt(1), "stats");
		assertEquals(10, aggression);
		assertEquals(aggression, shown.aggression);
		ChatPanel2.getInstance().rightCommand.action.run();
	}

	// The bot, selected, leaves the zone while the wheel and the gifts are open: the gifts' "Mua", a gift's "xu", "Đánh",
	// "Nhắn tin riêng" and "Xem thông tin" then do nothing, and no wait is left open; the bot comes back
	@Test
	public void actionsOnAnAvatarWhoLeftDoNothing() throws Exception {
		SocialScreen.selectedPlayer = other;
		SocialScreen.getInstance().buildFriendMenu();
		Vector items = (Vector) field(GameCanvas.listMenu, "items");
		// Closed as the centre key closes the wheel before it fires an entry.
		GameCanvas.listMenu.active = false;
		find(items, "Tặng quà").action.run();
		Vector gifts = ChatPanel2.getInstance().tabs[0];
		MenuItem buy = (MenuItem) gifts.elementAt(gifts.size() - 2); // the first "Mua"
		((MenuItem) gifts.elementAt(0)).action.run(); // a gift: "xu" or "lượng"
		// Read before the dialog is hidden, so that it can be run after the bot has left.
		MenuItem xu = (MenuItem) ((Vector) field(GameCanvas.dialog, "items")).elementAt(0);
		GameCanvas.hideDialog();
		// The bot goes back to the city, which takes it out of the zone and clears the selection.
		bot.send(new Msg(-1, "").b(8)); // to the city
		Local.await("gone from the zone", () -> SocialScreen.selectedPlayer == null);
		buy.action.run();
		xu.action.run();
		ChatPanel2.getInstance().rightCommand.action.run(); // "Đóng"
		find(items, "Đánh").action.run();
		find(items, "Nhắn tin riêng").action.run();
		find(items, "Xem thông tin").action.run();
		// None of the actions may leave a wait or a dialog open.
		assertEquals(null, GameCanvas.popup);
		assertEquals(SocialScreen.getInstance(), GameCanvas.screen);
		Local.await("its avatar gone", () -> LevelMap.findPlayer(bot.id) == null);
		bot.send(new Msg(-1, "").b(9));
		bot.send(new Msg(-7, "").b(9).b(SocialScreen.subId));
		bot.send(new Msg(-10, "").s(GameMidlet.player.x + 30).s(GameMidlet.player.y).b(0));
		// The position is awaited too, so that later tests find the bot beside the player, where
		// it can be selected.
		Local.await("back by the player", () -> (other = LevelMap.findPlayer(bot.id)) != null && other.x == GameMidlet.player.x + 30);
	}

	private static MenuItem find(Vector items, String label) {
		for (int i = 0; i < items.size(); i++) {
			if (((MenuItem) items.elementAt(i)).label.equals(label)) {
				return (MenuItem) items.elementAt(i);
			}
		}
		throw new AssertionError("no " + label);
	}

	// The wheel on the selected avatar, and one of its entries, as the centre key opens and fires them
	private static void menu(String label) throws Exception {
		// Set again each time, since a test may leave it null.
		SocialScreen.selectedPlayer = other;
		SocialScreen.getInstance().buildFriendMenu();
		Vector items = (Vector) field(GameCanvas.listMenu, "items");
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = (MenuItem) items.elementAt(i);
			if (item.label.equals(label)) {
				GameCanvas.listMenu.active = false;
				item.action.run();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}

	// An option of the dialog, then fire
	private static void choose(int index) throws Exception {
		MenuItem option = (MenuItem) ((Vector) field(GameCanvas.dialog, "items")).elementAt(index);
		GameCanvas.hideDialog(); // as fire does
		option.action.run();
	}
}
