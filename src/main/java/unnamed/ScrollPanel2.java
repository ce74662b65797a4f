/*
 * Keeps a selected index in a grid of cells and derives the scroll offsets that bring it into
 * view. init must run first, since the key and selection paths divide by the column count it sets.
 * update moves the selection by key hits or by pointer drags and taps inside the region, and
 * reports each new choice to GameView.gameScene.onKeyPress. clampScroll turns key moves into
 * scroll targets.
 */
package unnamed;

import main.GameView;

public final class ScrollPanel2 {

    public int fractionY;
    public int stepY;
    public int maxScrollY;
    private int contentWidth;
    private int viewHeight;
    private int viewWidth;
    private int columns;
    private int rows;
    private int cellWidth;
    private int cellHeight;
    private int regionX;
    private int regionY;
    private int itemCount;
    public int fractionX;
    public int stepX;
    public int maxScrollX;
    /**
     * Scroll offsets are static, so every panel shares them; init and clears reset all four.
     */
    public static int scrollY;
    public static int scrollTargetY;
    public static int scrollX;
    public static int scrollTargetX;
    private int selected;
    public boolean initialized = false;
    /**
     * Set only by a key move; it alone triggers clampScroll, so taps leave the scroll targets
     * alone.
     */
    private boolean moved;
    /**
     * Offsets captured once when a drag starts; the flags are cleared again on release.
     */
    private int savedScrollY = 0;
    private int savedScrollX = 0;
    private boolean hasSavedY = false;
    private boolean hasSavedX = false;

    /**
     * Cell sizes must be positive and contentWidth at least cellWidth; rows and columns count
     * whole cells only, dropping any leftover.
     */
    public final void init(int regionX, int regionY, int cellWidth, int cellHeight, int contentWidth, int contentHeight, int viewWidth, int viewHeight, int itemCount) {

        this.regionX = regionX;
        this.regionY = regionY;
        this.rows = contentHeight / cellHeight;
        this.columns = contentWidth / cellWidth;
        this.itemCount = itemCount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.contentWidth = contentWidth;
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.selected = 0;
        scrollTargetY = 0;
        scrollY = 0;
        // Content 300 and view 200 give a limit of 100; a larger view gives 0.
        this.maxScrollY = contentHeight - this.viewHeight;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        scrollTargetX = 0;
        scrollX = 0;
        this.maxScrollX = contentWidth - this.viewWidth;
        if (this.maxScrollX < 0) {
            this.maxScrollX = 0;
        }
        this.initialized = true;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
        clampScroll();
    }

    public final void update() {
        if (!GameView.menu.selecting && GameView.overlay == null) {
            this.moved = false;
            // Only one direction applies per update. Stepping past either end wraps to the other
            // end, not the same column: with 10 items and 3 columns, 8 plus a row gives 11, which
            // wraps to 0.
            if (GameView.keyHits[8]) {
                this.selected += this.columns;
                if (this.selected >= this.itemCount) {
                    this.selected = 0;
                }
            } else if (GameView.keyHits[2]) {
                this.selected -= this.columns;
                if (this.selected < 0) {
                    this.selected = this.itemCount - 1;
                }
            } else if (GameView.keyHits[6]) {
                this.selected++;
                if (this.selected >= this.itemCount) {
                    this.selected = 0;
                }
            } else if (GameView.keyHits[4]) {
                this.selected--;
                if (this.selected < 0) {
                    this.selected = this.itemCount - 1;
                }
            }
            if (GameView.keyHits[4] || GameView.keyHits[6] || GameView.keyHits[8] || GameView.keyHits[2]) {
                this.moved = true;
                GameView.gameScene.onKeyPress(this.selected);
                // Consumed here so the same press is not applied again.
                GameView.keyHits[4] = false;
                GameView.keyHits[6] = false;
                GameView.keyHits[8] = false;
                GameView.keyHits[2] = false;
            }
            if (main.GameHost.canvas.hasPointerEvents() && GameView.isPointerIn(this.regionX, this.regionY, this.contentWidth, this.viewHeight)) {
                if (GameView.pointerDown) {
                    int offset;
                    int handle;
                    if (!this.hasSavedY) {
                        this.savedScrollY = scrollY;
                        this.hasSavedY = true;
                    }
                    // Target is the drag-start offset plus how far the pointer moved back, and may
                    // overshoot either limit by 5 pixels.
                    offset = GameView.pressY - GameView.pointerY;
                    handle = this.savedScrollY;

                    scrollTargetY = handle + offset;
                    if (scrollTargetY < -5) {
                        scrollTargetY = -5;
                    }
                    if (scrollTargetY > this.maxScrollY + 5) {
                        scrollTargetY = this.maxScrollY + 5;
                    }
                    if (!this.hasSavedX) {
                        this.savedScrollX = scrollX;
                        this.hasSavedX = true;
                    }
                    offset = GameView.pressX - GameView.pointerX;
                    handle = this.savedScrollX;

                    this.scrollTargetX = handle + offset;
                    if (this.scrollTargetX < -5) {
                        this.scrollTargetX = -5;
                    }
                    if (this.scrollTargetX > this.maxScrollX + 5) {
                        this.scrollTargetX = this.maxScrollX + 5;
                    }
                }
                if (GameView.pointerReleased) {
                    this.hasSavedY = false;
                    int yDiff = GameView.pressY - GameView.pointerY;
                    int xDiff = GameView.pressX - GameView.pointerX;
                    // Under 10 pixels of travel counts as a tap on the cell under the pointer:
                    // with regionY 20, cellHeight 30, target 60 and pointerY 50, the row is (60 +
                    // 50 - 20) / 30 = 3.
                    if (Math.abs(yDiff) < 10 && Math.abs(xDiff) < 10) {
                        this.selected = (((scrollTargetY + GameView.pointerY) - this.regionY) / this.cellHeight) * this.columns;
                        if (this.columns > 1) {
                            this.selected += ((scrollTargetX + GameView.pointerX) - this.regionX) / this.cellWidth;
                        }
                        if (this.selected < 0) {
                            this.selected = 0;
                        }
                        if (this.selected >= this.itemCount) {
                            this.selected = this.itemCount - 1;
                        }
                        GameView.gameScene.onKeyPress(this.selected);
                    }
                    this.hasSavedX = false;
                }
            }
            if (this.moved) {
                clampScroll();
            }
        }
    }

    private void clampScroll() {

        // With 3 columns, cellHeight 40 and viewHeight 100, index 7 sits in row 2, giving 80 - 50
        // = 30 before clamping.
        this.scrollTargetY = ((this.selected / this.columns) * this.cellHeight) - (this.viewHeight / 2);
        if (this.scrollTargetY < 0) {
            this.scrollTargetY = 0;
        }
        if (this.scrollTargetY > this.maxScrollY) {
            this.scrollTargetY = this.maxScrollY;
        }
        // The current offset jumps to the target only in the first row or past the last full row.
        if (this.selected / this.columns > this.rows - 1 || this.selected / this.columns == 0) {
            scrollY = this.scrollTargetY;
        }
        this.scrollTargetX = ((this.selected % this.columns) * this.cellWidth) - (this.viewWidth / 2);
        if (this.scrollTargetX < 0) {
            this.scrollTargetX = 0;
        }
        if (this.scrollTargetX > this.maxScrollX) {
            this.scrollTargetX = this.maxScrollX;
        }
        // For a non-negative index the remainder is below the column count, so this jumps only in
        // column 0.
        if (this.selected % this.columns > this.columns - 1 || this.selected % this.columns == 0) {
            scrollX = this.scrollTargetX;
        }
    }

    public static void cinitclone() {
    }

    /**
     * Resets the shared offsets without touching any instance's selection or limits.
     */
    public static void clears() {
        scrollY = 0;
        scrollTargetY = 0;
        scrollX = 0;
        scrollTargetX = 0;
    }

    static {
        Static.regClass(75);
        cinitclone();
    }
}
