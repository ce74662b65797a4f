/*
 * Draws a framed panel with a row of overlapping tabs along its top, held as one shared instance,
 * plus static drawing helpers that other dialogs reuse. open sets the title, size and tab count
 * and resets the per-tab arrays. setSelected moves the highlighted tab and scrolls the visible
 * window of tabs, and setTabValue marks a tab so paint makes it blink. All tabs share one width,
 * and only the selected tab shows text. Sprites and the palette are loaded in the static
 * initialiser and dropped by clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameView;

public final class ScrollPanel {
    public int x;
    public int y;
    public int width;
    public int height;
    private String text;

    public int selected;
    private int tabCount;
    /**
     * firstVisible and visibleCount bound the window of tabs that paint draws; each tab sits 10
     * pixels right of the one before.
     */
    private int firstVisible;
    private int visibleCount;
    private int textWidth;

    /**
     * Per-tab mark shown while blinking; it selects the round frame and palette pair used for that
     * tab.
     */
    private int[] values;
    /**
     * Per-tab blink counters, advanced once per paint.
     */
    private int[] timers;

    public static ScrollPanel instance;
    private static Sprite roundImage;
    public static Sprite arrowUpImage;
    public static Sprite arrowImage;
    private static int animTick;
    public static int[] palette;

    public ScrollPanel() {
        firstVisible = 0;
    }

    public static ScrollPanel getInstance() {
        if (instance == null) instance = new ScrollPanel();
        return instance;
    }

    public final void open(String text, int width, int height, int tabCount) {
        this.text = text;
        this.width = width;
        this.height = height;
        this.tabCount = tabCount;
        // All tabs share this width, which is never below 40.
        this.textWidth = FontSet.labelFont.getWidth(text) + 10;
        if (this.textWidth < 40) this.textWidth = 40;

        this.updatePosition();
        this.selected = 0;
        this.values = new int[this.tabCount];
        this.timers = new int[this.tabCount];

        for (int tab = 0; tab < this.tabCount; ++tab) this.values[tab] = 0;

        // Example: a width of 160 and a tab width of 40 fit 12 tabs.
        this.visibleCount = (this.width - this.textWidth) / 10;
        this.firstVisible = 0;
    }

    public final void updatePosition() {
        this.x = GameView.centerX - this.width / 2;
        this.y = GameView.centerY - this.height / 2;
    }

    public final void setTabValue(int value, int tab) {
        if (tab != this.selected) {
            this.values[tab] = value;
            // The selected tab is never marked, and a marked tab's timer starts at a random phase.
            this.timers[tab] = MathUtil.randomInt(20);
        }
    }

    public final void setSelected(String text, int tab) {
        if (this.values != null && tab < this.values.length) this.values[tab] = 0;

        this.text = text;
        int newWidth;
        // The shared tab width only grows, so a shorter title keeps the wider tabs.
        if ((newWidth = FontSet.labelFont.getWidth(this.text) + 10) > this.textWidth) {
            this.textWidth = newWidth;
            this.visibleCount = (this.width - this.textWidth) / 10;
        }

        this.selected = tab;
        // Scrolls so the selected tab is the last one visible: with 5 visible, selecting tab 7
        // shows tabs 3 to 7.
        if (this.selected >= this.visibleCount && this.visibleCount > 0) this.firstVisible = this.selected - (this.visibleCount - 1);

        if (this.selected < this.firstVisible) this.firstVisible = this.selected;
    }

    public final void resize(int tabCount) {
        // Both arrays start from zero again, which drops all marks.
        this.values = new int[tabCount];
        this.timers = new int[tabCount];
        this.tabCount = tabCount;
    }

    public final void paint(Graphics g) {
        GameView.setupClip(g);
        drawPanel(g, this.x, this.y, this.width, this.height, palette[0], palette[1], 0);

        // tabs before the selected one
        for (int tab = this.firstVisible; tab < this.selected; ++tab) {
            ++this.timers[tab];
            // The counter runs 0 to 20, and the mark shows only while it is at most 5, about 6 of
            // every 21 frames.
            if (this.timers[tab] > 20) this.timers[tab] = 0;

            int value = this.values[tab];
            if (this.timers[tab] > 5) value = 0;

            int slot = tab - this.firstVisible;
            roundImage.drawFrame(value + 4, this.x + 3 + slot * 10, this.y + 3, 0, g);
            // A value v uses palette entries 2 + v/2 and 3 + v/2, so with six entries, values up
            // to 5 stay in range.
            fillColorRect(this.x + 11 + slot * 10, this.y + 3, this.textWidth - 16, 8, palette[2 + value / 2], g);
            g.fillRect(this.x + 3 + slot * 10, this.y + 11, this.textWidth - 1, 10);
            fillColorRect(this.x + 11 + slot * 10, this.y + 3, this.textWidth - 16, 1, palette[3 + value / 2], g);
            g.fillRect(this.x + 3 + slot * 10, this.y + 11, 1, 11);
            g.fillRect(this.x + 2 + this.textWidth + slot * 10, this.y + 11, 1, 11);
        }

        int end = this.tabCount;
        // With 10 tabs, 5 visible and firstVisible 3, end is 8 and tabs 3 to 7 are drawn.
        if (end >= this.visibleCount) end = this.visibleCount + this.firstVisible;

        // selected tab and the ones after it, drawn back to front
        for (int tab = end - 1; tab >= this.selected; --tab) {
            ++this.timers[tab];
            if (this.timers[tab] > 20) this.timers[tab] = 0;

            int value = this.values[tab];
            if (this.timers[tab] > 5) value = 0;

            int slot = tab - this.firstVisible;
            if (tab == this.selected) {
                roundImage.drawFrame(value + 4, this.x + 3 + slot * 10, this.y + 3, 0, g);
            }

            roundImage.drawFrame(value + 5, this.x + 3 + this.textWidth - 8 + slot * 10, this.y + 3, 0, g);
            fillColorRect(this.x + 11 + slot * 10, this.y + 3, this.textWidth - 16, 8, palette[2 + value / 2], g);
            g.fillRect(this.x + 3 + slot * 10, this.y + 11, this.textWidth - 1, 7);
            fillColorRect(this.x + 11 + slot * 10, this.y + 3, this.textWidth - 16, 1, palette[3 + value / 2], g);
            g.fillRect(this.x + 3 + slot * 10, this.y + 11, 1, 11);
            g.fillRect(this.x + 2 + this.textWidth + slot * 10, this.y + 11, 1, 11);
        }

        drawPanel(g, this.x + 3, this.y + 18, this.width - 6, this.height - 21, palette[2], palette[3], 1);
        // Covers the inner panel's top edge under the selected tab with the inner fill colour.
        fillColorRect(this.x + 4 + (this.selected - this.firstVisible) * 10, this.y + 14, this.textWidth - 2, 10, palette[2], g);
        FontSet.labelFont.drawString(g, this.text, this.x + 3 + this.textWidth / 2 + (this.selected - this.firstVisible) * 10, this.y + 3 + 10 - 7, 2);
    }

    public static void drawFrame(Graphics g, int x, int y, int w, int h) {
        drawPanel(g, x, y, w, h, palette[0], palette[1], 0);
        drawPanel(g, x + 3, y + 3, w - 6, h - 6, palette[2], palette[3], 1);
    }

    public static void fillBox(Graphics g, int x, int y, int w, int h) {
        fillColorRect(x, y, w, h, 14279153, g);
    }

    public static void drawBlinkingArrows(Graphics g, int frame, int x, int y, int w) {
        // animTick counts 0 to 14, so each arrow moves out by 0, 1 or 2 pixels; the counter is
        // shared by every caller.
        arrowImage.drawFrame(frame, x - animTick / 5, y, 0, g);
        arrowImage.drawFrame(frame, x + w + animTick / 5, y, 3, g);
        ++animTick;
        if (animTick >= 15) animTick = 0;
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h, int fillColor, int borderColor, int style) {
        int corner = 8;
        // Style 0 uses round frames 0 to 3 for the corners, and style 1 uses frames 4 to 7.
        int frameBase = style << 2;
        roundImage.drawFrame(0 + frameBase, x, y, 0, g);
        roundImage.drawFrame(1 + frameBase, x + w - corner, y, 0, g);
        roundImage.drawFrame(2 + frameBase, x, y + h - corner, 0, g);
        roundImage.drawFrame(3 + frameBase, x + w - corner, y + h - corner, 0, g);
        fillColorRect(x + corner, y, w - corner * 2, corner, fillColor, g);
        // fillColorRect leaves the fill colour set on the Graphics, so these plain fillRect calls
        // paint in the same colour.
        g.fillRect(x + corner, y + h - corner, w - corner * 2, corner - 1);
        g.fillRect(x, y + corner, w, h - corner * 2);
        fillColorRect(x + corner, y, w - corner * 2, 1, borderColor, g);
        g.fillRect(x + corner, y + h - 1, w - corner * 2, 1);
        g.fillRect(x, y + corner, 1, h - corner * 2);
        g.fillRect(x + w - 1, y + corner, 1, h - corner * 2);
    }

    public static void drawSquareBox(Graphics g, int x, int y, int size) {
        fillColorRect(x, y, size, size, palette[0], g);
        g.setColor(palette[2]);
        g.drawRect(x, y, size, size);
        g.setColor(12450472);
        // Three nested outlines, each 1 pixel inside the last, in fixed colours.
        g.drawRect(x + 1, y + 1, size - 2, size - 2);
        g.setColor(5738823);
        g.drawRect(x + 2, y + 2, size - 4, size - 4);
    }

    public static void fillColorRect(int x, int y, int w, int h, int color, Graphics g) {
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    public static void clears() {
        roundImage = null;
        arrowUpImage = null;
        arrowImage = null;
        instance = null;
        palette = null;
        animTick = 0;
    }

    public static void cinitclone() {
        ResourceLoader.open("/effect.av");
        roundImage = Sprite.load("round", 8, 8);
        arrowUpImage = Sprite.load("arrowup", 9, 6);
        arrowImage = Sprite.load("ar2", 4, 6);
        ResourceLoader.close();
        palette = new int[]{6201499, 2378578, 8705740, 2716523, 16701696, 7042560};
        animTick = 0;
    }

    static {
        Static.regClass(27);
        cinitclone();
    }
}
