/*
 * Holds one chat tab's wrapped text, at most 100 lines, and scrolls it by keys, drag or tap.
 * addLine wraps and appends, layout recomputes the scroll limits and follows the newest line,
 * update turns input into a scroll target and eases toward it, and paint draws only the lines in
 * view. Scroll position, target, velocity and limit are static, so every panel shares one scroll
 * state, and reset zeroes it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// Chat panel — title, scrollable message list, optional buttons
public final class ChatPanel
{
    public boolean ready;
    public String title;
    public int type;
    private Vector lines;
    /**
     * Always 14; layout, update and the tap hit test use the literal 14, so both must change
     * together.
     */
    private int lineHeight;
    private int totalHeight;
    private int selectedLine;
    /**
     * Half the panel height in lines, e.g. panelHeight 200 gives 100 / 14 = 7; key moves keep
     * selectedLine between visibleLines and lines.size() - visibleLines.
     */
    private int visibleLines;
    public MenuItem leftButton;
    public MenuItem rightButton;
    public String inputText;
    public boolean withButtons;
    public int panelHeight;
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    private int dragStart;
    private boolean dragging;

    public ChatPanel(String title, int type, MenuItem leftButton, MenuItem rightButton, boolean withButtons)
    {
        lines = new Vector();
        inputText = "";
        lineHeight = 14;
        totalHeight = 0;
        selectedLine = 0;
        dragStart = 0;
        dragging = false;
        this.title = title;
        this.type = type;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.withButtons = withButtons;
        if (withButtons)
        {
            panelHeight = GameView.screenHeight - (ChatWindow.marginY << 1) - 40;
        } else
        {
            panelHeight = GameView.screenHeight - (ChatWindow.marginY << 1) - 35;
        }
        reset();
        ready = true;
        selectedLine = visibleLines;
    }

    // Append text lines, auto-wrap to panel width
    public final void addLine(String text)
    {
        String[] wrapped = FontSet.chatFont.splitLines(text, GameView.screenWidth - ((ChatWindow.marginX << 1) + 30));
        int size = wrapped.length;

        for (int idx = 0; idx < size; idx++)
        {
            lines.addElement(wrapped[idx]);
            if (lines.size() > 100) // keep max 100 lines
            {
                lines.removeElementAt(0);
            }
        }

        // Only the tab on show recomputes the shared scroll limits.
        if (ChatWindow.getInstance().getTab(ChatWindow.getInstance().currentTab) == this)
        {
            layout();
        }
    }

    public final void layout()
    {
        int size = lines.size();
        ProgressBar.getInstance().reset(panelHeight, size * 14, scrollPos);
        // Positive only when the lines overflow the panel; paint draws the scroll bar just then.
        totalHeight = size * lineHeight - panelHeight;
        maxScroll = size * 14 - panelHeight;
        if (maxScroll < 0)
        {
            maxScroll = 0;
        }
        visibleLines = (panelHeight / 2) / 14;
        if (selectedLine < 0)
        {
            selectedLine = visibleLines;
        }
        // Follows the tail: a selection one line above the bottom position is where it sat before
        // a single new line was appended, so it moves to the new bottom and centres it. E.g. 20
        // lines, visibleLines 7, panelHeight 200: selectedLine 12 becomes 13 and scrollTarget 13 *
        // 14 - 100 = 82.
        if (selectedLine == lines.size() - visibleLines - 1)
        {
            selectedLine = lines.size() - visibleLines;
            scrollTarget = selectedLine * 14 - panelHeight / 2;
            if (scrollTarget < 0)
            {
                scrollTarget = 0;
            }
        }
    }

    public final void paint(Graphics graphics)
    {
        if (totalHeight > 0)
        {
            ProgressBar.getInstance().paint(graphics, GameView.screenWidth - 48, 0);
        }

        graphics.setClip(0, 0, GameView.screenWidth - (ChatWindow.marginX << 1), GameView.screenHeight - (ChatWindow.marginY << 1) - 26);
        graphics.translate(0, -scrollPos);
        int firstVisible = scrollPos / lineHeight;
        if (firstVisible < 0)
        {
            firstVisible = 0;
        }
        int lastVisible = firstVisible + panelHeight / lineHeight + 1;
        if (lastVisible > lines.size())
        {
            lastVisible = lines.size();
        }

        for (int idx = firstVisible; idx < lastVisible; idx++)
        {
            String line = (String) lines.elementAt(idx);
            FontSet.chatFont.drawString(graphics, line, 10, idx * lineHeight + 5, 0);
        }
    }

    public final void update()
    {
        int moved = 0;
        if (GameView.keyHeld[2]) // up
        {
            selectedLine--;
            if (selectedLine < visibleLines)
            {
                selectedLine = visibleLines;
            }
            moved = 1;
        } else if (GameView.keyHeld[8]) // down
        {
            moved = 1;
            if (scrollPos < maxScroll)
            {
                selectedLine++;
            }
            if (selectedLine > lines.size() - visibleLines)
            {
                selectedLine = lines.size() - visibleLines;
            }
        }

        if (GameView.pointerDown) // drag to scroll
        {
            if (!dragging)
            {
                dragStart = scrollPos;
                dragging = true;
            }
            // Dragging the pointer up raises the target; overscroll of up to 30 px past either end
            // is allowed and is pulled back by the checks at the end of update.
            scrollTarget = dragStart + (GameView.pressY - GameView.pointerY);
            if (scrollTarget < -30)
            {
                scrollTarget = -30;
            }
            if (scrollTarget > maxScroll + 30)
            {
                scrollTarget = maxScroll + 30;
            }
        }

        if (GameView.pointerReleased)
        {
            dragging = false;

            int travel = Math.abs(GameView.pressY - GameView.pointerY);
            // A release that moved under 10 px counts as a tap and selects the line under the
            // pointer; with no lines the clamps leave -1, which the next layout turns back into
            // visibleLines.
            if (travel < 10)
            {
                int topY = ChatWindow.marginY + 20 + 5; // where the first line is drawn
                selectedLine = (scrollTarget + GameView.pointerY - topY) / 14;
                if (selectedLine < 0)
                {
                    selectedLine = 0;
                }
                if (selectedLine >= lines.size())
                {
                    selectedLine = lines.size() - 1;
                }
            }
        }

        // Only key moves recentre the selected line; at the first or last line the position jumps
        // straight to the target.
        if (moved != 0)
        {
            scrollTarget = selectedLine * 14 - panelHeight / 2;
            if (scrollTarget < 0)
            {
                scrollTarget = 0;
            }
            if (scrollTarget > maxScroll)
            {
                scrollTarget = maxScroll;
            }
            if (selectedLine == lines.size() - 1 || selectedLine == 0)
            {
                scrollPos = scrollTarget;
            }
        }

        // Smooth scrolling toward the target
        if (scrollPos != scrollTarget)
        {
            // Eases in 1/16 fixed point: each tick covers a quarter of the gap and the low 4 bits
            // carry over as a fraction. E.g. gap 100: 400 >> 4 = 25 px, nothing carried; then gap
            // 75: 300 >> 4 = 18 px with 12 carried.
            scrollDelta = scrollTarget - scrollPos << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }

        ProgressBar.getInstance().setValue(scrollPos, scrollTarget);

        // When the ease is nearly done, overscroll is pulled back to the nearest limit.
        if (Math.abs(scrollTarget - scrollPos) < 15 && scrollPos < 0)
        {
            scrollTarget = 0;
        }

        if (Math.abs(scrollTarget - scrollPos) < 10 && scrollPos > maxScroll)
        {
            scrollTarget = maxScroll;
        }
    }

    public final void reset()
    {
        scrollPos = 0;
        scrollTarget = 0;
        layout();
        scrollTarget = scrollPos;
    }

    public static void clears()
    {
        scrollTarget = 0;
        scrollPos = 0;
        scrollVelocity = 0;
        scrollDelta = 0;
        maxScroll = 0;
    }

    public static void cinitclone()
    {
    }

    static
    {
        Static.regClass(32);
        cinitclone();
    }
}
