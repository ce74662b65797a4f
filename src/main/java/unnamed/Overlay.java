package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// Overlay vẽ trên màn hình.
public abstract class Overlay {
    public boolean visible = false;

    public abstract void update();

    public abstract void draw(Graphics g);

    // Xoá chính overlay khỏi danh sách sprite trong GameView.
    public void remove() {
        // Takes this overlay out of GameView.sprites; Vector.removeElement does nothing when it is
        // absent.
        GameView.sprites.removeElement(this);
    }
}
