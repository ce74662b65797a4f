/*
 * A map entity that hands both its per-frame update and its drawing to its behavior, which must be
 * set before either runs; greeted starts at 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WorldEntity extends Widget {
    public int kind;
    public int greeted;
    public int spriteId;
    public int direction;
    public int cooldown;
    public int state;
    public EntityBehavior behavior;

    public WorldEntity() {
        this.greeted = 0;
    }

    public WorldEntity(int x, int y) {
        this.greeted = 0;
        this.x = x;
        this.y = y;
    }

    public final void update() {
        this.behavior.update();
    }

    public final void render(Graphics g) {
        this.behavior.drawNpc(g, this.x, this.y);
    }
}
