package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.Local.field;

import java.io.DataInputStream;
import java.util.Vector;

import main.GameMidlet;
import main.GameView;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import stubs.Bot;
import stubs.Local;
import stubs.Msg;

// Program B's public chat in area 9 with a bot in the same zone: what the player types opens the chat box, "Chat"
// sends it to the zone, and what the bot says shows in a bubble over its avatar. With many lines in the message window
// ("Sự kiện"), the down key held to the end leaves less than a line of blank below the last one, and a tap on a line
// picks that line.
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
		// The bot joins the player's own zone slot, or the chat would not reach it.
		bot.send(new Msg(-7, "").b(9).b(VillageScreen.zoneSlot));
		bot.send(new Msg(-10, "").s(100).s(100).b(0));
		Local.await("the bot's avatar", () -> GameMap.findUnit(bot.id) != null && !GameMap.findUnit(bot.id).hidden);

		// Plain character keys typed on the map open the chat box with that text.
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
		Unit other = GameMap.findUnit(bot.id);
		Local.await("the bot's bubble", () -> other.chatBubble != null && "chao ban".equals(other.chatBubble.lines[0]));

		for (int i = 0; i < 30; i++) {
			bot.send(new Msg(-12, "").u("dong " + i));
		}
		ChatPanel tab = ChatWindow.getInstance().getTab(0);
		Vector lines = (Vector) field(tab, "lines");
		// More than 30 because earlier lines come first; waiting for the last line means none is
		// still arriving.
		Local.await("the lines", () -> lines.size() > 30 && "cuc2: dong 29".equals(lines.lastElement()));
		VillageScreen.getInstance().eventButton.action.run(); // "Sự kiện"
		Local.await("the message window", () -> GameView.gameScene == ChatWindow.instance);
		GameView.instance.onKeyDown(-2);
		// scrollPos > 0 proves the list moved at all; the held key repeats until maxScroll.
		Local.await("the end", () -> scrollPos() > 0 && scrollPos() == (Integer) field(ChatPanel.class, "maxScroll", null));
		GameView.instance.onKeyUp(-2);
		int lineHeight = (Integer) field(tab, "lineHeight");
		// Content is lines × lineHeight plus 5 of top padding, less what is scrolled away; e.g. 32
		// lines of 15 = 485, scroll 290, panel 200 leave 5 blank.
		int blank = tab.panelHeight - (lines.size() * lineHeight + 5 - scrollPos());
		assertTrue("blank below the last line: " + blank, blank < lineHeight);
		int line = lines.size() - 3;
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// The middle of the chosen line: the window margin, 20 above the list, the line's offset
		// and padding, less the scroll, plus half a line.
		int y = ChatWindow.marginY + 20 + line * lineHeight + 5 - scrollPos() + lineHeight / 2;
		display.pointerPressed(30, y);
		display.pointerReleased(30, y);
		Local.await("the line tapped", () -> (Integer) field(tab, "selectedLine") == line);
	}

	private static int scrollPos() {
		return (Integer) field(ChatPanel.class, "scrollPos", null);
	}
}
