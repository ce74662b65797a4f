package unnamed;

import javax.microedition.lcdui.Graphics;

// An entry of the "Mua đồ" list, drawn with the frame of its piece of furniture.
public final class FurnitureMenuItem extends MenuItem {

    private final SpriteFrame frame;

    FurnitureMenuItem(HouseEditor editor, String label, Action action, SpriteFrame frame) {
        super(label, action);
        this.frame = frame;
    }

    public final void paint(Graphics graphics, int x, int y) {
        frame.draw(graphics, x + 1, y + 1, 3);
    }
}
