/*
 * Scrollable, line-wrapped chat log for one tab. addLine stores wrapped text and, for the active
 * tab, calls layout to recompute scroll limits and keep following the bottom. update turns keys,
 * drags and taps into a selected line and a scroll target, then eases the offset toward it, and
 * paint draws only the visible lines. The scroll offset, target and limits are static, so all
 * panels share one scroll position.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;

public final class ChatPanel {
  public boolean active;
  public String title;
  public MenuItem leftCommand;
  public MenuItem rightCommand;
  private Vector lines = new Vector<>();
  public String text = "";
  public int tabId;
  public boolean closable;
  public int viewHeight;
  private int lineHeight = 14;
  private int contentHeight = 0;
  private int selectedLine = 0;
  private int visibleLines;
  private static int scrollTarget;
  private static int scrollOffset;
  private static int scrollVelocity;
  private static int scrollDelta;
  private static int maxScroll;
  private int dragStart = 0;
  private boolean dragging = false;

  public static void cinitclone() {
  }

  public ChatPanel(String title, int tabId, MenuItem leftCommand, MenuItem rightCommand, boolean closable) {
    this.title = title;
    this.tabId = tabId;
    this.leftCommand = leftCommand;
    this.rightCommand = rightCommand;
    this.closable = closable;
    if(closable) {
      // Closable panels leave 5 px less height for lines.
      viewHeight = GameCanvas.screenHeight - (Profile.marginY << 1) - 40;
    } else {
      viewHeight = GameCanvas.screenHeight - (Profile.marginY << 1) - 35;
    }

    reset();
    active = true;
    selectedLine = visibleLines;
  }

  public final void addLine(String message) {
    String[] wrapped;
    int count = (wrapped = Fonts.chatFont.wrap(
        message, GameCanvas.screenWidth - ((Profile.marginX << 1) + 30))).length;

    for (int i = 0; i < count; i++) {
      lines.addElement(wrapped[i]);
      // At most 100 lines are kept; the oldest is dropped first.
      if (lines.size() > 100) {
        lines.removeElementAt(0);
      }
    }

    // Only the tab on screen updates the shared scroll state.
    if (Profile.getInstance().getChat(Profile.getInstance().activeTab) == this) {
      layout();
    }
  }

  public final void layout() {
    int count = lines.size();
    ScrollBar.getInstance().setRange(viewHeight, count * 14, scrollOffset);
    contentHeight = count * lineHeight - viewHeight;
    // Example: 30 lines in a 200 px view give 420 - 200 = 220 px of scroll; fewer lines than fit
    // clamp it to 0.
    maxScroll = count * 14 - viewHeight;
    if (maxScroll < 0) {
      maxScroll = 0;
    }

    // Lines in half the view, e.g. 200 / 2 / 14 = 7, so the selection can sit near the middle.
    visibleLines = viewHeight / 2 / 14;
    if (selectedLine < 0) {
      selectedLine = visibleLines;
    }

    // keep following new lines while the selection sits at the bottom
    if (selectedLine == lines.size() - visibleLines - 1) {
      // After one added line, size - visibleLines - 1 is the old bottom index, so the selection
      // moves down with the content.
      selectedLine = lines.size() - visibleLines;
      scrollTarget = selectedLine * 14 - viewHeight / 2;
      if (scrollTarget < 0) {
        scrollTarget = 0;
      }
    }

  }

  public final void paint(Graphics graphics) {
    if (contentHeight > 0) {
      ScrollBar.getInstance().paint(graphics, GameCanvas.screenWidth - 48, 0);
    }

    graphics.setClip(0, 0, GameCanvas.screenWidth - (Profile.marginX << 1),
        GameCanvas.screenHeight - (Profile.marginY << 1) - 26);
    graphics.translate(0, -scrollOffset);
    // Draws from the row under the offset to one past a screenful, e.g. offset 70 with 14 px rows
    // starts at row 5.
    int first;
    if ((first = scrollOffset / lineHeight) < 0) {
      first = 0;
    }

    int last;
    if ((last = first + viewHeight / lineHeight + 1)
        > lines.size()) {
      last = lines.size();
    }

    for (int i = first; i < last; i++) {
      String line = (String)lines.elementAt(i);
      Fonts.chatFont.drawString(graphics, line, 10, i * lineHeight + 5, 0);
    }
  }

  public final void update() {
    int moved = 0;
    // Up never goes below visibleLines; down only advances while there is room to scroll and never
    // past size - visibleLines.
    if(GameCanvas.held[2]) {
      selectedLine--;
      if(selectedLine < visibleLines) {
        selectedLine = visibleLines;
      }

      moved = 1;
    } else if(GameCanvas.held[8]) {
      moved = 1;
      if(scrollOffset < maxScroll) {
        selectedLine++;
      }

      if(selectedLine > lines.size() - visibleLines) {
        selectedLine = lines.size() - visibleLines;
      }
    }

    if(GameCanvas.pointerDown) {
      if(!dragging) {
        // The drag is measured from the offset when it began and may overscroll 30 px past either
        // end.
        dragStart = scrollOffset;
        dragging = true;
      }

      scrollTarget = dragStart + (GameCanvas.pointerStartY - GameCanvas.pointerY);
      if(scrollTarget < -30) {
        scrollTarget = -30;
      }

      if(scrollTarget > maxScroll + 30) {
        scrollTarget = maxScroll + 30;
      }
    }

    if (GameCanvas.pointerUp) {
      dragging = false;
      // a short drag counts as a tap on a line
      if (Math.abs(GameCanvas.pointerStartY - GameCanvas.pointerY) < 10) {
        int linesTop = Profile.marginY + 26 + 5; // where the first line is drawn
        // Turns the tap's Y into a line index from the scroll target and the 14 px row height,
        // then clamps it to the stored lines.
        selectedLine = (scrollTarget + GameCanvas.pointerY - linesTop) / 14;
        if (selectedLine < 0) {
          selectedLine = 0;
        }

        if (selectedLine >= lines.size()) {
          selectedLine = lines.size() - 1;
        }
      }
    }

    if (moved != 0) {
      // Key moves centre the target on the selection, clamped to 0..maxScroll; at the first or
      // last line the offset jumps there at once.
      scrollTarget = selectedLine * 14 - viewHeight / 2;
      if (scrollTarget < 0) {
        scrollTarget = 0;
      }

      if (scrollTarget > maxScroll) {
        scrollTarget = maxScroll;
      }

      if (selectedLine == lines.size() - 1 || selectedLine == 0) {
        scrollOffset = scrollTarget;
      }
    }

    // ease the offset towards the target in 1/16 steps
    if (scrollOffset != scrollTarget) {
      // The low four bits of the accumulator carry a fraction; a 40 px gap gives delta 160 and
      // moves 10 px, a quarter of the gap.
      scrollDelta = scrollTarget - scrollOffset << 2;
      scrollVelocity += scrollDelta;
      scrollOffset += scrollVelocity >> 4;
      scrollVelocity &= 15;
    }

    ScrollBar.getInstance().setPosition(scrollOffset, scrollTarget);
    // As an overscroll settles, the target is pulled back to the nearest edge, giving a
    // bounce-back.
    if (Math.abs(scrollTarget - scrollOffset) < 15) {
      if (scrollOffset < 0) {
        scrollTarget = 0;
      }
    }

    if (Math.abs(scrollTarget - scrollOffset) < 10) {
      if (scrollOffset > maxScroll) {
        scrollTarget = maxScroll;
      }
    }

  }

  public final void reset() {
    scrollOffset = 0;
    scrollTarget = 0;
    layout();
    // Discards any target layout set, so a reset panel starts at the top.
    scrollTarget = scrollOffset;
  }

  public static void clears() {
    scrollTarget = 0;
    scrollOffset = 0;
    scrollVelocity = 0;
    scrollDelta = 0;
    maxScroll = 0;
  }

  static {
    Static.regClass(32);
    cinitclone();
  }
}
