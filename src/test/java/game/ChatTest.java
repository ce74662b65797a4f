package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import game.main.GameCanvas;
import game.main.GameMidlet;
import org.junit.Test;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program A's public chat in area 9 with a bot in the same zone: what the player types opens the chat box, "Chat"
// sends it to the zone, and what the bot says shows in a bubble over its avatar.
public class ChatTest {
	@Test
	public void publicChatGoesBothWaysInTheZone() throws Exception {
		Harness.city("chi");
		// Picks the area directly instead of moving there with keys.
		CityScene.getInstance().mode = 2;
		CityScene.getInstance().rightCommand.action.run(); // "Chọn": Khu giải trí, map 9
		Local.await("map 9", () -> GameCanvas.screen == SocialScreen.getInstance() && LevelMap.currentLevel == 9
				&& SocialScreen.getInstance().leftCommand != null); // the join's answer handled to its end
		Bot bot = new Bot("chi2", "mk");
		bot.send(new Msg(-1, "").b(9));
		// The bot joins the player's own zone, so the chat reaches both.
		bot.send(new Msg(-7, "").b(9).b(SocialScreen.subId));
		bot.send(new Msg(-10, "").s(100).s(100).b(0));
		// The bubble is looked for only once the avatar is placed and no longer frozen.
		Local.await("the bot's avatar", () -> LevelMap.findPlayer(bot.id) != null && !LevelMap.findPlayer(bot.id).frozen);

		// Typing printable characters on the map opens the chat box with them.
		for (char c : "xin chao".toCharArray()) {
			GameCanvas.instance.onKeyDown(c);
			GameCanvas.instance.onKeyUp(c);
		}
		assertTrue("the chat box", AiController.visible);
		AiController.getInstance().centerCommand.action.run(); // "Chat"
		// The bot receives the sender's id and the text typed.
		DataInputStream in = bot.next(-12);
		assertEquals(GameMidlet.player.id, in.readInt());
		assertEquals("xin chao", in.readUTF());

		bot.send(new Msg(-12, "").u("chao ban"));
		Actor other = LevelMap.findPlayer(bot.id);
		Local.await("the bot's bubble", () -> other.bubble != null && "chao ban".equals(other.bubble.lines[0]));
	}
}
