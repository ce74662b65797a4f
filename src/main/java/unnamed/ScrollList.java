/*
 * Pop-up menu with three layouts that share one selection index: a horizontal strip of icon cells
 * (the five-argument showMenu, flagged by scrolling), a vertical text list with at most five
 * visible rows (mode 0), and a ring of icons spinning around the player (mode 1, from
 * showMenuWithCallback). A show method sets the layout and its state. Then, each frame, update
 * reads keys and pointer to move the selection or run an item's action, tick eases positions and
 * animations toward their targets, and paint draws the layout plus the soft-key labels. selecting
 * stays true until an item runs or the menu is dismissed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

public final class ScrollList {
    /**
     * Cleared by update when an item's action runs or the menu is dismissed; each show method sets
     * it again.
     */
    public boolean selecting;
    /**
     * selected indexes items; key moves wrap it around the ends and pointer picks clamp it.
     */
    private Vector items; public int selected;
    private int mode;
    /**
     * itemSize is the cell width in strip mode and the list width in mode 0; baseY is the list's
     * animated top edge, which tick eases toward originY; radius is the ring radius growing toward
     * fullRadius.
     */
    private int originX; private int originY; private int itemSize; private int listHeight; private int baseY; private int radius;
    private int spinSpeed;
    private int fullRadius = 36;
    private static Image subIcon;
    private static Image focusIcon;
    public static Sprite cmdStyle;
    /**
     * Current angle in degrees of each ring segment, kept within 0 to 359 by tick.
     */
    private short[] angles;
    /**
     * spinDir is 1, -1, or 0 when idle; spinTicks counts the frames of the current one-segment
     * step; spinIndex is the segment that shows the selected item.
     */
    private int spinDir; private int spinTicks; private int spinIndex;
    private int segments = 6;
    public boolean scrolling = false;
    /**
     * Horizontal strip scroll in pixels, eased by tick from scroll toward targetScroll; scrollVel
     * carries a sub-pixel remainder in its low four bits.
     */
    private int targetScroll; private int scroll; private int scrollVel; private int scrollAccel; private int maxScroll;
    /**
     * The same easing for the vertical list's row offset, limited by maxOffset.
     */
    private int targetOffset; private int offset; private int offsetVel; private int offsetAccel; private int maxOffset;
    /**
     * Vertical slide-in offset, which starts at the screen height and is halved by each tick.
     */
    private int yShift;
    private int count = 0;
    private int xRef;
    /**
     * Extra action, set only by showMenuWithCallback, that confirming runs before the selected
     * item's action.
     */
    private static MenuItem detail;
    /**
     * In strip mode this is the scaled drag distance; in mode 0 it is the offset when the current
     * drag began.
     */
    private int dragStart = 0;
    private boolean dragging = false;
    static {
        Static.regClass(63);
        cinitclone();
    }

    /**
     * Loads the command sprite and the two ring icons from the effect archive; the loads must stay
     * between open and close.
     */
    public static void cinitclone()
    {
        ResourceLoader.open("/effect.av");
        cmdStyle = Sprite.load("cmd", 24, 24);

        subIcon = ResourceLoader.loadImage("subIcon");
        focusIcon = ResourceLoader.loadImage("focusIcon");

        ResourceLoader.close();
    }

    public final MenuItem createItem(String text, Action action, int type)
    {
        // The caller's action is wrapped together with this list before it is stored in the item.
        return new ImageMenuItem(this, text, new WrappedAction(this, action), type);
    }

    /**
     * Sets up the horizontal strip; scroll is not reset, so a reopened strip keeps its previous
     * position.
     */
    public final void showMenu(Vector vData, int x, int y, int spacing, int paddingX)
    {
        xRef = paddingX;
        yShift = GameView.screenHeight;
        scrolling = true;
        selecting = true;
        originX = x;
        originY = y;
        itemSize = spacing;
        items = vData;
        count = items.size();
        if (selected >= count)
            selected = 0;
        // The scroll range is the strip width beyond the screen less padding on both sides, e.g.
        // 10 cells of 40 on a 240-wide screen with padding 20 give 400 - 200 = 200.
        maxScroll = count * itemSize - (GameView.screenWidth - (paddingX << 1));
        if (maxScroll < 0)
            maxScroll = 0;
        detail = null;
    }

    public final void showMenuWithCallback(Vector vData, int startIdx, Action selectAction)
    {
        yShift = GameView.screenHeight;
        mode = 1;
        spinDir = 0;
        spinTicks = 0;
        items = vData;
        count = items.size();
        originY = GameView.screenHeight - 20;
        // The ring is centred on the player's screen position, 20 pixels above it.
        originY = GameMidlet.player.y - Camera.y - 20;
        originX = GameMidlet.player.x - Camera.x;
        fullRadius = 36;
        // The ring opens at radius 15, and tick grows it to fullRadius, spinning while it grows.
        radius = 15;
        spinSpeed = 2;
        baseY = GameView.screenHeight - GameScreen.lineHeight;
        selecting = true;
        scrolling = false;
        selected = startIdx;
        if (selected >= vData.size())
            selected = 0;
        spinIndex = 1;
        angles = new short[segments];
        // With 6 segments the angles start at 0, 60, 120, 180, 240 and 300 degrees.
        for (int i = 0; i < segments; i++)
        {
            angles[i] = (short)(i * (360 / segments));
        }
        // Confirming runs this action before the selected item's own action.
        detail = new MenuItem("", selectAction);
    }

    /**
     * Lays out the vertical list; align 0 puts it at the left edge, 1 at the right, and any other
     * value centres it, while side soft keys force the right.
     */
    public final void showMenu(Vector vData, int align)
    {
        yShift = GameView.screenHeight;
        mode = 0;
        items = vData;
        count = items.size();
        listHeight = 0;
        itemSize = 0;

        for (int idx = 0; idx < count; idx++)
        {
            MenuItem item = (MenuItem)items.elementAt(idx);
            int width = FontSet.regular.getWidth(item.label) + 14;
            if (width > itemSize)
                itemSize = width;
            listHeight += GameScreen.lineHeight;
        }

        // The width is the widest label plus 24, but at least 100.
        itemSize += 10;
        if (itemSize < 100)
            itemSize = 100;
        listHeight += 4;
        if (GameView.sideSoftKeys)
            align = 1;
        if (align == 0)
        {
            originX = 2;
        } else
        if (align == 1)
        {
            originX = GameView.screenWidth - itemSize - 2;
        } else
        {
            int width = GameView.screenWidth >> 1;
            int x = itemSize >> 1;
            originX = width - x;
        }
        // At most five rows are visible; the rest are reached by scrolling the offset.
        if (count > 5)
            listHeight = GameScreen.lineHeight * 5 + 4;
        originY = GameView.screenHeight - 27 - listHeight;
        if (GameView.screenHeight < 200)
            originY += 10;
        // The list starts one line above the bottom, and tick slides baseY up to originY.
        baseY = GameView.screenHeight - GameScreen.lineHeight;
        if (GameView.sideSoftKeys)
        {
            originX -= 35;
            originY = GameView.screenHeight - listHeight - 10;
        }
        selecting = true;
        scrolling = false;
        selected = 0;
        // E.g. 8 items with lineHeight 20 give 160 - 100 = 60 pixels of scroll.
        maxOffset = count * GameScreen.lineHeight - GameScreen.lineHeight * 5;
        if (maxOffset < 0)
            maxOffset = 0;
        targetOffset = 0;
        offset = 0;
        detail = null;
        // On this platform update closes the menu on a release of key 13, so releases pending from
        // before the menu opened are dropped.
        if (GameView.isRimPlatform)
            GameView.clearKeyReleases();
    }

    /**
     * Handles one frame of input: first the keys and pointer of the active layout, then the
     * confirm and cancel keys and soft-key buttons that all layouts share.
     */
    public final void update()
    {
        if (scrolling)
        {
            int dir = 0;
            if (GameView.consumeKey(4))
            {
                selected--;
                if (selected < 0)
                    selected = count - 1;
                // dir only asks the block below to re-centre the strip on the new selection.
                dir = 1;
            } else
            if (GameView.consumeKey(6))
            {
                selected++;
                if (selected >= count)
                    selected = 0;
                dir = 1;
            }
            if (GameView.pointerDown && GameView.isPointerIn((originX - (itemSize * count) / 2), originY, itemSize * count, itemSize + 9))
            {
                int px = GameView.pressX - GameView.pointerX;
                dragStart = px;
                // Long strips scroll faster: the drag is multiplied by twice the number of screen
                // widths they span, e.g. 12 cells of 40 on 240 pixels give a factor of 4, so a
                // 10-pixel drag becomes 40.
                int els = (items.size() * itemSize) / GameView.screenWidth;
                int factor = els << 1;
                // A strip narrower than the screen gives a factor of 0, and the drag is then used
                // as it is.
                if (factor != 0)
                {
                    dragStart *= factor;
                }
            }
            if (GameView.pointerReleased && GameView.isPointerIn((originX - (itemSize * count) / 2), originY, itemSize * count, itemSize + 9))
            {
                targetScroll = scroll + dragStart;

                // Up to 30 pixels of overscroll are allowed; tick pulls the target back inside the
                // range.
                if (targetScroll < -30)
                    targetScroll = -30;
                if (targetScroll > maxScroll + 30)
                    targetScroll = maxScroll + 30;

                // Maps the pointer x, shifted by the new scroll, to a cell index; tapping the cell
                // that is already selected runs its action.
                int idx = (targetScroll + GameView.pointerX - (originX - (itemSize * count) / 2)) / itemSize;
                if (selected == idx)
                {
                    selecting = false;
                    scrolling = false;
                    MenuItem item = (MenuItem)items.elementAt(selected);
                    item.action.run();
                }
                selected = idx;
                if (selected < 0)
                    selected = 0;
                if (selected >= items.size())
                    selected = items.size() - 1;
            }
            if (dir != 0 && count * itemSize > GameView.screenWidth)
            {
                // Only strips wider than the screen re-centre; the selected cell's left edge goes
                // to the screen centre, clamped to the scroll range.
                targetScroll = selected * itemSize - GameView.centerX;
                if (targetScroll > maxScroll)
                    targetScroll = maxScroll;
                if (targetScroll < 0)
                    targetScroll = 0;
            }
        } else
        if (mode == 0)
        {
            int dir = 0;
            // Keys 2 and 4 move up and keys 8 and 6 move down, wrapping at the ends.
            if ((GameView.consumeKey(2)) || (GameView.consumeKey(4)))
            {
                dir = 1;
                selected--;
                if (selected < 0)
                    selected = count - 1;
            } else
            if ((GameView.consumeKey(8)) || (GameView.consumeKey(6)))
            {
                dir = 1;
                selected++;
                if (selected > count - 1)
                    selected = 0;
            }
            // Same rectangle as the list frame drawn by paint.
            if (GameView.isPointerIn(originX - 2, baseY - 7, itemSize + 4, listHeight + 15))
            {
                if (GameView.pointerDown)
                {
                    // The offset is recorded once per drag, so the pointer's total travel is added
                    // to the starting position.
                    if (!dragging)
                    {
                        dragStart = offset;
                        dragging = true;
                    }
                    int p = GameView.pressY;
                    int over = p - GameView.pointerY;
                    targetOffset = dragStart + over;
                    // Overscroll of up to 15 pixels either way is allowed; tick eases it back.
                    if (targetOffset < -15)
                        targetOffset = -15;
                    if (targetOffset > maxOffset + 15)
                        targetOffset = maxOffset + 15;
                }
                if (GameView.pointerReleased)
                {
                    dragging = false;
                    int p = GameView.pressY;
                    int delta = p - GameView.pointerY;
                    // a short movement counts as a tap on a row
                    if (Math.abs(delta) < 10)
                    {
                        int y = GameView.pointerY;
                        // E.g. offset 20, baseY 100, lineHeight 20 and a tap at y 145 give (20 +
                        // 45) / 20 = row 3.
                        int idx = (targetOffset + y - baseY) / GameScreen.lineHeight;
                        if (selected == idx && count != 0)
                        {
                            selecting = false;
                            MenuItem item = (MenuItem)items.elementAt(selected);
                            item.action.run();
                        }
                        selected = idx;
                        if (selected < 0)
                            selected = 0;
                        if (selected >= items.size())
                            selected = items.size() - 1;
                    }
                }
            }
            if (dir != 0)
            {
                // Keeps the selected row two rows below the top of the visible window, within the
                // scroll range.
                targetOffset = selected * GameScreen.lineHeight - 2 * GameScreen.lineHeight;
                if (targetOffset > maxOffset)
                    targetOffset = maxOffset;
                if (targetOffset < 0)
                    targetOffset = 0;
                // A wrap to the first or last item jumps there at once instead of easing across
                // the whole list.
                if (selected == count - 1 || selected == 0)
                    offset = targetOffset;
            }
        } else if (count != 0)
        {

            // Held keys start a one-segment spin only when none is in progress; keys 2 and 4 spin
            // positive, 8 and 6 negative.
            if (((GameView.keyHeld[2]) || (GameView.keyHeld[4])) && spinDir == 0)
                spinDir = 1;
            if (((GameView.keyHeld[8]) || (GameView.keyHeld[6])) && spinDir == 0)
                spinDir = -1;
            if (GameView.pointerReleased)
            {
                // spinIndex is wrapped into the angle array before use.
                int index = spinIndex;
                if (index < 0)
                    index = angles.length + index;
                if (index > angles.length - 1)
                    index -= angles.length;
                // trig values are fixed-point, scaled by 1024
                int ang = angles[index];
                int norm = MathUtil.normalizeAngle(ang);
                int cx = (radius * MathUtil.cos(norm)) >> 10;
                int rawY = radius * MathUtil.sin(norm);
                // y is negated because screen y grows downward, so a growing angle turns
                // counterclockwise on screen.
                int cy = -rawY >> 10;
                // A tap within 15 pixels of the focused segment runs the selected item; a tap
                // further to its left spins the ring positive, and anywhere else spins it
                // negative.
                if (GameView.isPointerIn(originX + cx - 15, originY + cy - 15, 30, 30))
                {
                    selecting = false;
                    MenuItem item = (MenuItem)items.elementAt(selected);
                    item.action.run();
                } else
                {
                    int px = GameView.pointerX;
                    int center = originX + cx;
                    int delta = px - center;
                    if (delta < -15)
                    {
                        if (spinDir == 0)
                            spinDir = 1;
                    } else
                    {
                        if (spinDir == 0)
                            spinDir = -1;
                    }
                }
            }
        }

        // Key 13 closes the menu without running anything; the Rim platform acts on its release,
        // the others on the press.
        if ((GameView.isRimPlatform && GameView.keyReleases[13]) || (!GameView.isRimPlatform && GameView.keyHits[13]))
        {
            selecting = false;
        } else
        if ((GameView.consumeKey(5)) || (GameView.consumeKey(12)))
        {
            // Keys 5 and 12 confirm: the ring's extra action runs first, then the selected item if
            // there is one.
            selecting = false;
            if (detail != null)
                detail.action.run();
            if (count != 0)
            {
                MenuItem item = (MenuItem)items.elementAt(selected);
                item.action.run();
            }
        } else
        if (GameView.consumeKey(13))
        {
            // Reached when the first test fails, such as on the Rim platform before key 13 is
            // released; this branch also stops strip mode.
            scrolling = false;
            selecting = false;
        }

        if (GameView.pointerReleased)
        {
            // Any soft-key button closes the menu and runs the ring's extra action; only buttons 0
            // and 1 also run the selected item.
            int id = GameView.findTouchedButton();
            if (id != -1)
            {
                if (detail != null)
                    detail.action.run();
                selecting = false;
                if (id < 2 && count != 0)
                {
                    MenuItem item = (MenuItem)items.elementAt(selected);
                    item.action.run();
                }
            }
        }
    }

    /**
     * Draws the active layout, then the two soft-key labels.
     */
    public final void paint(Graphics graphics)
    {
        // yShift slides only the strip in; the other layouts reset the translation below, so it
        // does not move them.
        graphics.translate(0, yShift);
        if (scrolling)
        {
            // A strip wider than the screen, with 20 pixels to spare, is drawn from a left
            // position that does not depend on the item count; a narrower one is centred on
            // originX.
            if (itemSize * count + 20 > GameView.screenWidth)
            {
                graphics.translate(originX - (GameView.centerX - xRef), 0);
            } else
            {
                graphics.translate(originX - (itemSize * count) / 2, 0);
            }

            graphics.translate(-scroll, 0);
            ScrollPanel.drawFrame(graphics, -8, originY, (itemSize * count + 16), itemSize + 9);
            ScrollPanel.drawSquareBox(graphics, selected * itemSize, originY + 4, itemSize);
            MenuItem item = (MenuItem)items.elementAt(selected);
            FontSet.label.drawString(graphics, item.label, selected * itemSize + 11, originY - 15, 2);
            // Only cells near the view are painted, e.g. scroll 100, cells of 40 and a 240-wide
            // screen give cells 2 to 7.
            int start = scroll - 10;
            int first = start / itemSize;
            if (first < 0)
                first = 0;
            int visible = (GameView.screenWidth + 20) / itemSize;
            int last = first + visible;
            if (last > count)
                last = count;

            for (int idx = first; idx < last; idx++)
            {
                MenuItem it = (MenuItem)items.elementAt(idx);
                int lx = idx * itemSize + itemSize / 2;
                int ly = originY + 4 + itemSize / 2;
                it.paint(graphics, lx, ly);
            }
        } else
        if (count != 0)
        {
            // Drops any translation, including yShift, so the list and the ring draw in screen
            // coordinates.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());

            if (mode == 0)
            {
                ScrollPanel.drawFrame(graphics, originX - 2, baseY - 7, itemSize + 4, listHeight + 15);
                graphics.translate(originX + 3, baseY + 1);
                // The clip keeps rows inside the frame, so scrolled rows above and below are cut
                // off.
                graphics.setClip(0, 0, itemSize - 4, listHeight - 2);
                graphics.translate(0, -offset);
                // Centres each label vertically within its row.
                int textY = (GameScreen.lineHeight - FontSet.regular.getHeight()) / 2;

                for (int idx = 0; idx < count; idx++)
                {
                    graphics.setColor(0);
                    if (idx == selected)
                        ScrollPanel.fillColorRect(-1, idx * GameScreen.lineHeight, itemSize - 5, GameScreen.lineHeight, 0xecfbe9, graphics);
                    MenuItem item = (MenuItem)items.elementAt(idx);
                    FontSet.regular.drawString(graphics, item.label, 3, idx * GameScreen.lineHeight + textY, 0);
                }
            } else
            {
                // From spinIndex - 2 to spinIndex + 3 inclusive is six positions, so every segment
                // of the 6-segment ring is drawn.
                int span = 5;
                int half = span >> 1;
                int start = spinIndex - half;
                int end = spinIndex + half + 1;
                // ref pairs each drawn segment with an item, starting two before the selected one,
                // so neighbours on the ring show neighbouring items.
                int ref = selected - half;

                for (int idx = start; idx <= end; idx++)
                {
                    int drawIdx = idx;
                    // Segment positions run from -2 to segments + 2, so a single wrap is enough.
                    if (drawIdx < 0)
                        drawIdx = angles.length + drawIdx;
                    if (drawIdx > angles.length - 1)
                        drawIdx -= angles.length;
                    // trig values are fixed-point, scaled by 1024
                    int ang = angles[drawIdx];
                    int norm = MathUtil.normalizeAngle(ang);
                    int cx = (radius * MathUtil.cos(norm)) >> 10;
                    int rawY = radius * MathUtil.sin(norm);
                    int cy = -rawY >> 10;
                    int menuIdx = ref;
                    if (menuIdx < 0)
                        menuIdx = count + menuIdx;
                    if (menuIdx > count - 1)
                        menuIdx -= count;
                    // With only one item, or when one wrap still leaves the index past the end,
                    // item 0 is drawn.
                    if (count == 1)
                        menuIdx = 0;
                    if (menuIdx >= count)
                        menuIdx = 0;
                    MenuItem item = (MenuItem)items.elementAt(menuIdx);
                    graphics.drawImage(subIcon, originX + cx, originY + cy, 3);
                    int sx = cx;
                    int sy = cy;
                    // The focused segment jitters by a small random offset each frame, and the
                    // focus icon is drawn under its item.
                    if (idx == spinIndex)
                    {
                        int jitterX = MathUtil.randomSigned(3);
                        sx += jitterX;
                        sy += MathUtil.randomSigned(3);
                    }
                    if (idx == spinIndex)
                    {
                        graphics.drawImage(focusIcon, originX + sx, originY + sy, 3);
                    }
                    item.paint(graphics, originX + sx, originY + sy);
                    ref++;
                }
                // The selected item's label is shown beside the focused segment only while the
                // ring is at rest.
                if (spinDir == 0)
                {
                    int ang = angles[spinIndex];
                    int norm = MathUtil.normalizeAngle(ang);
                    int cx = (radius * MathUtil.cos(norm)) >> 10;
                    int rawY = radius * MathUtil.sin(norm);
                    int cy = -rawY >> 10;
                    MenuItem item = (MenuItem)items.elementAt(selected);
                    FontSet.label.drawString(graphics, item.label, originX + cx + 22, originY + cy - 10, 0);
                }
            }
        }
        GameView.setupClip(graphics);

        FontSet.label.drawString(graphics, "Không", GameView.softKeyAreas[2].x + GameView.softKeyWidths[2], GameView.softKeyAreas[2].y + GameView.softKeyOffsets[2], GameView.softKeyAreas[2].anchor);
        // On the Rim platform the select label is centred at the bottom instead of over soft key
        // 0.
        if (GameView.isRimPlatform)
        {
            FontSet.label.drawString(graphics, "Chọn", GameView.centerX, GameView.screenHeight - 16, 2);
        } else
        {
            FontSet.label.drawString(graphics, "Chọn", GameView.softKeyAreas[0].x + GameView.softKeyWidths[0], GameView.softKeyAreas[0].y + GameView.softKeyOffsets[0], GameView.softKeyAreas[0].anchor);
        }
    }

    /**
     * Advances one frame of animation: the slide-in, the scroll easing with overscroll snap-back,
     * the list's rise, and the ring's growth and spin.
     */
    public final void tick()
    {
        if (yShift != 0)
        {
            // Halves yShift each frame, e.g. 320, 160, 80 down to 1 and 0; an arithmetic shift
            // makes -1 >> 1 equal -1, so 1 reaches 0 in one step.
            int off = -yShift;
            off >>= 1;
            yShift += off;
        }
        // At -1 the halving step adds 1 >> 1 = 0 and would never finish, so yShift is snapped to
        // 0.
        if (yShift == -1)
        {
            yShift = 0;
        }
        // ease the scroll positions toward their targets (fixed-point, 4 fraction bits)
        if (scroll != targetScroll)
        {
            // An acceleration of four times the gap, with 4 fraction bits, moves a quarter of the
            // gap per tick, e.g. a gap of 40 gives 160 >> 4 = 10 pixels; the mask keeps only the
            // sub-pixel remainder for the next tick.
            int diffX = targetScroll - scroll;
            scrollAccel = diffX << 2;
            scrollVel += scrollAccel;
            scroll += scrollVel >> 4;
            scrollVel &= 15;
        }
        if (offset != targetOffset)
        {
            // Same easing for the list offset.
            int diffY = targetOffset - offset;
            offsetAccel = diffY << 2;
            offsetVel += offsetAccel;
            offset += offsetVel >> 4;
            offsetVel &= 15;
        }
        if (scrolling)
        {
            // Near the end of an overscroll past either edge, the target is moved back to that
            // edge so the strip springs back.
            int d = targetScroll - scroll;
            if (Math.abs(d) < 15 && scroll < 0)
                targetScroll = 0;
            d = targetScroll - scroll;
            if (Math.abs(d) < 10 && scroll > maxScroll)
                targetScroll = maxScroll;
        }
        // Moves the list top up by a quarter of the remaining gap, at least 1 pixel, until it
        // reaches originY.
        if (baseY > originY)
        {
            int delta = baseY - originY;
            delta >>= 2;
            if (delta < 1)
                delta = 1;
            baseY -= delta;
        }
        // The ring keeps spinning positive while its radius grows by 5 per tick; at full size the
        // spin speed drops to 1.
        if (radius < fullRadius)
        {
            radius += 5;
            spinDir = 1;
        } else
        {
            spinSpeed = 1;
        }
        if (mode == 1 && spinDir != 0)
        {
            for (int idx = 0; idx < segments; idx++)
            {
                // Each tick turns every segment by 10 degrees times speed and direction; a step
                // ends after 6 / speed ticks, e.g. 3 ticks of 20 degrees at speed 2, which is one
                // 60-degree segment.
                int step = 360 / segments / 6 * spinSpeed * spinDir;
                int cur = angles[idx];
                angles[idx] = (short)(cur + step);
                if (angles[idx] >= 360)
                    angles[idx] = 0;
                if (angles[idx] < 0)
                    angles[idx] += 360;
            }
            spinTicks++;
            if (spinTicks >= 6 / spinSpeed)
            {
                // A positive spin moves the selection and focus back by one and a negative spin
                // moves them forward by one, both wrapping, and then the ring rests.
                if (spinDir == 1)
                {
                    selected--;
                    if (selected < 0)
                        selected = count - 1;
                    spinIndex--;
                    if (spinIndex < 0)
                        spinIndex = segments - 1;
                }
                if (spinDir == -1)
                {
                    selected++;
                    if (selected > count - 1)
                        selected = 0;
                    spinIndex++;
                    if (spinIndex > segments - 1)
                        spinIndex = 0;
                }
                spinDir = 0;
                spinTicks = 0;
            }
        }
        // Runs in every layout: once the easing nears its target, an offset overscroll past either
        // end is pulled back to that end.
        int d = targetOffset - offset;
        if (Math.abs(d) < 15 && offset < 0)
            targetOffset = 0;
        d = targetOffset - offset;
        if (Math.abs(d) < 10 && offset > maxOffset)
            targetOffset = maxOffset;
    }

    /**
     * Drops the static images, the sprite and the extra action; cinitclone must run again before
     * the ring's icons can be drawn.
     */
    public static void clears() {
        subIcon = null;
        focusIcon = null;
        cmdStyle = null;
        detail = null;
    }
}
