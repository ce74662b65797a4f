package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's public chat in area 9 with a bot in the same zone: what the player types opens the chat box, "Chat"
// sends it to the zone, and what the bot says shows in a bubble over its avatar.
public class ChatTest {
	@Test
	public void publicChatGoesBothWaysInTheZone() throws Exception {
		Harness.city("cuc");
		SubScreen.instance.selectedIndex = 2;
		SubScreen.instance.rightButton.action.run(); // "Chọn": Khu giải trí, map 9
		Local.await("map 9", () -> GameView.gameScene == VillageScreen.getInstance() && GameMap.currentLevel == 9
				&& VillageScreen.getInstance().leftButton != null); // the join's answer handled to its end
		Bot bot = new Bot("cuc2", "mk");
		bot.send(new Msg(-1, "").b(9));
		bot.send(new Msg(-7, "").b(9).b(VillageScreen.zoneSlot));
		bot.send(new Msg(-10, "").s(100).s(100).b(0));
		Local.await("the bot's avatar", () -> GameMap.findMonster(bot.id) != null && !GameMap.findMonster(bot.id).hidden);

		for (char c : "xin chao".toCharArray()) {
			GameView.instance.onKeyDown(c);
			GameView.instance.onKeyUp(c);
		}
		assertTrue("the chat box", Hud.showing);
		Hud.getInstance().centerButton.action.run(); // "Chat"
		DataInputStream in = bot.next(-12);
		assertEquals(GameMidlet.player.id, in.readInt());
		assertEquals("xin chao", in.readUTF());

		bot.send(new Msg(-12, "").u("chao ban"));
		Unit other = GameMap.findMonster(bot.id);
		Local.await("the bot's bubble", () -> other.chatBubble != null && "chao ban".equals(other.chatBubble.lines[0]));
	}
}
