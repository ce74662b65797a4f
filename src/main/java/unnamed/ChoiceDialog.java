/*
 * Shows a message box near the bottom of the screen with an optional command label, an optional
 * list of choices cycled left and right, and an optional animated busy icon. show stores the text
 * and choices and calls layout to wrap and size the box, and paint and update then run each frame.
 * Cycling copies the chosen item's action into the command, so running the command runs the
 * current choice. The busy icon is a static sprite loaded when the class initialises.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameView;

public final class ChoiceDialog extends BaseDialog {
    private String[] lines;
    private String title = "";
    private int width;
    private int height;
    private int x;

    public boolean showBusy;
    private int animFrame;
    private int index;
    /**
     * Taken from the vector at show; paint and moveSelection go by this count.
     */
    private int itemCount;
    private Vector items;
    public static Sprite busyIcon;

    public ChoiceDialog() {
        this.showBusy = false;
        this.animFrame = 0;
        this.items = new Vector();
        this.index = 0;
        this.itemCount = 0;
    }

    public final void show(String msg, MenuItem item, Vector list) {
        this.showBusy = false;
        this.title = msg;
        this.layout();
        this.command = item;
        this.index = 0;
        if (list != null) {
            // The caller's vector is kept as is, and the command starts with the first choice's
            // action.
            this.items = list;
            item.action = ((MenuItem) list.elementAt(this.index)).action;
        } else {
            // Empties whatever vector is held, which may be a list passed to an earlier call.
            this.items.removeAllElements();
        }

        this.itemCount = this.items.size();
        this.animFrame = 0;
    }

    public final void layout() {
        // Narrow screens get smaller margins: 240 wide gives 160, 176 gives 136, and 128 gives
        // 108.
        this.width = GameView.screenWidth - 80;
        if (GameView.screenWidth < 200) {
            this.width = GameView.screenWidth - 40;
            if (GameView.screenWidth <= 128) {
                this.width = GameView.screenWidth - 20;
            }
        }

        this.lines = FontSet.labelFont.splitLines(this.title, this.width - 16);
        // Two lines give 50, which is raised to the 55 minimum; three lines give 65.
        this.height = this.lines.length * 15 + 20;
        if (this.height < 55) {
            this.height = 55;
        }

        this.x = GameView.centerX - this.width / 2;
    }

    public final void paint(Graphics g) {
        // The panel grows upward by half this offset, and the text rows move up by all of it.
        int offset = 0;
        if (this.command != null) {
            offset = 12;
        } else if (this.showBusy) {
            offset = 8;
        }

        ScrollPanel.drawPanel(g, this.x, GameView.screenHeight - 10 - this.height - offset / 2, this.width, this.height + offset / 2, ScrollPanel.palette[0], ScrollPanel.palette[1], 0);
        if (this.command != null) {
            ScrollPanel.fillColorRect(this.x + 1, GameView.screenHeight - 35, this.width - 2, 16, 15530985, g);
        }

        if (this.showBusy) {
            // Frames run 0 to 7, one per paint.
            if (this.animFrame >= 8) {
                this.animFrame = 0;
            }

            busyIcon.drawFrame(this.animFrame++, GameView.centerX, GameView.screenHeight - 26, 0, 3, g);
        }

        if (this.itemCount > 0) {
            MenuItem item = (MenuItem) this.items.elementAt(this.index);
            FontSet.labelFont.drawString(g, item.label, GameView.centerX, GameView.screenHeight - 34, 2);
            if (this.itemCount > 1) {
                int labelWidth = FontSet.labelFont.getWidth(item.label);
                ScrollPanel.drawBlinkingArrows(g, 0, GameView.centerX - labelWidth / 2 - 11, GameView.screenHeight - 30, labelWidth + 17);
            }
        } else if (this.command != null) {
            FontSet.labelFont.drawString(g, this.command.label, GameView.centerX, GameView.screenHeight - 34, 2);
        }

        for (int line = 0; line < this.lines.length; ++line) {
            // Rows are 12 pixels apart and the block moves up 6 pixels per line, so it stays
            // centred as lines are added.
            FontSet.textFont.drawString(g, this.lines[line], GameView.centerX, GameView.screenHeight - 13 - this.height / 2 - this.lines.length * 6 + line * 12 - offset, 2);
        }

    }

    private void moveSelection(int direction) {
        if (this.itemCount > 0) {
            // With three choices, stepping back from 0 gives 2 and stepping forward from 2 gives
            // 0.
            this.index += direction;
            if (this.index < 0) {
                this.index = this.itemCount - 1;
            }

            if (this.index >= this.itemCount) {
                this.index = 0;
            }

            MenuItem item = (MenuItem) this.items.elementAt(this.index);
            this.command.action = item.action;
        }
    }

    public final void update() {
        if (GameView.consumeKey(4)) {
            this.moveSelection(-1);
        } else if (GameView.consumeKey(6)) {
            this.moveSelection(1);
        }

        if (GameView.pointerReleased) {
            int labelWidth = 0;
            if (this.items != null && this.items.size() > 0) {
                MenuItem item = (MenuItem) this.items.elementAt(this.index);
                // The hit width is the label plus the 17 pixels the arrows span in paint.
                labelWidth = FontSet.labelFont.getWidth(item.label) + 17;
            } else if (this.command != null) {
                labelWidth = FontSet.labelFont.getWidth(this.command.label) + 17;
            }

            if (this.command != null && GameView.isPointerIn(GameView.centerX - labelWidth / 2, GameView.screenHeight - 36, labelWidth, 20)) {
                this.command.action.run();
            } else if (GameView.isPointerIn(this.x, GameView.screenHeight - 38, this.width, 20)) {
                // tapping left or right of the label cycles the choices
                int dx = GameView.centerX - GameView.pointerX;
                // dx is positive when the pointer is left of centre; taps within half the label
                // width of centre fall through and do nothing.
                if (dx > labelWidth / 2) {
                    this.moveSelection(-1);
                } else if (dx < -labelWidth / 2) {
                    this.moveSelection(1);
                }
            }

        }

        super.update();
    }

    public static void clears() {
        busyIcon = null;
    }

    public static void cinitclone() {
        ResourceLoader.open("/effect.av");
        busyIcon = Sprite.load("busy", 16, 16);
        ResourceLoader.close();
    }

    static {
        Static.regClass(28);
        cinitclone();
    }
}
