/*
 * Base for panels held in GameCanvas.panels. Subclasses supply per-frame update and paint, and
 * remove takes the panel back out of that list; a new panel starts hidden.
 */
package game;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;

public abstract class OverlayPanel
{
    public boolean visible;
    
    public OverlayPanel() {
        this.visible = false;
    }
    
    public abstract void update();
    
    public abstract void paint(final Graphics g);
    
    public void remove() {
        GameCanvas.panels.removeElement(this);
    }
}
