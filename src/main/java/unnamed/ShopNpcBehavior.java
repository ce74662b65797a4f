/*
 * Draws a shop keeper and greets the player with a speech bubble once each time they come within
 * 30 pixels, using the bubble slot shared through Farm.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

public final class ShopNpcBehavior extends EntityBehavior {
    private final WorldEntity owner;

    ShopNpcBehavior(WorldEntity owner) {
        this.owner = owner;
    }

    public final void drawNpc(Graphics g, int x, int y) {
        // Skipped unless within 20 pixels of the camera's horizontal view.
        if (x + 20 >= Camera.x && x - 20 <= Camera.x + GameView.screenWidth) {
            int h = 32;
            int w = 22;
            // The source row alternates between 0 and 32 every 5 idle ticks.
            g.drawRegion(GameMap.tileImages[15], 0, GameView.idleCounter % 10 / 5 << 5, w, h, 0, x, y, 33);
            if (Farm.messagePopup != null) Farm.messagePopup.paint(g);
        }
    }

    public final void update() {
        // greet the player once each time they come near
        if (Math.abs(GameMidlet.player.x - this.owner.x) < 30 && Math.abs(GameMidlet.player.y - this.owner.y) < 30) {
            if (this.owner.greeted == 0 && Farm.messagePopup == null) {
                this.owner.greeted = 1;
                Farm.messagePopup = new SpeechBubble(20, "Bạn muốn mua gì không ?");
                Farm.messagePopup.setPosition(this.owner.x, this.owner.y - 45);
            }

        } else {
            this.owner.greeted = 0;
        }
        // The bubble is dropped once its update returns true.
        if (Farm.messagePopup != null && Farm.messagePopup.update()) Farm.messagePopup = null;
    }
}
