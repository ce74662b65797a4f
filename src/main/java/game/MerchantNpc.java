/*
 * Behaviour for a merchant NPC. It draws a two-frame animated sprite only when it is near the
 * camera's horizontal view. While the player stays within 30 px on both axes, it shows a speech
 * bubble once per approach, using a bubble slot shared through FarmScreen2.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class MerchantNpc extends NpcBehavior {
	private final NpcEntity npc;

	MerchantNpc(NpcEntity npc) {
		this.npc = npc;
	}

	public final void draw(Graphics graphics, int x, int y) {
		if (x + 20 >= MapCamera.viewX && x - 20 <= MapCamera.viewX + GameCanvas.screenWidth) {
			// ticks % 10 / 5 is 0 or 1, and shifting by 5 turns it into source row 0 or 32, so the
			// frame switches every 5 ticks.
			graphics.drawRegion(LevelMap.tileImages[15], 0, GameCanvas.ticks % 10 / 5 << 5, 22, 32, 0, x, y,
					33);
			if (FarmScreen2.speechBubble != null) {
				FarmScreen2.speechBubble.paint(graphics);
			}
		}

	}

	public final void update() {
		if (Math.abs(GameMidlet.player.x - this.npc.x) < 30
				&& Math.abs(GameMidlet.player.y - this.npc.y) < 30) {
			// npc.visible latches the greeting: it stays 1 until the player walks away, so the
			// bubble comes back only after leaving and returning.
			if (this.npc.visible == 0 && FarmScreen2.speechBubble == null) {
				this.npc.visible = 1;
				(FarmScreen2.speechBubble = new Effect(20, "Bạn muốn mua gì không ?")).setPosition(this.npc.x,
						this.npc.y - 45);
			}
		} else {
			this.npc.visible = 0;
		}

		// The shared bubble slot is freed once its effect ends, so a later approach can create a
		// new one.
		if (FarmScreen2.speechBubble != null && FarmScreen2.speechBubble.isFinished()) {
			FarmScreen2.speechBubble = null;
		}

	}
}
