/*
 * Draws a proportional scroll thumb from one shared instance. setRange takes the track length,
 * content length and position, and computes thumb size and offset as percentages of the track.
 * setPosition recomputes the offset and marks the bar dirty only while the position differs from
 * the target. paint fills the thumb only when the bar is dirty and not hidden.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar {
   private int range = 0;
   private int thumbPercent = 100;
   private int scrollPercent;
   private int thumbOffset;
   private int trackLength;
   private static ScrollBar instance;
   private static boolean hidden;
   private static boolean dirty;

   public static ScrollBar getInstance() {
      if (instance == null) {
         instance = new ScrollBar();
      }

      return instance;
   }

   /**
    * The thumb is the track's share of the content, at least 2%: track 100, content 400 and
    * position 150 give 25%, range 300, 50% scrolled, free space 75 and offset 37.
    */
   public final void setRange(int trackLength, int contentLength, int position) {
      this.trackLength = trackLength;
      this.thumbPercent = 100;
      this.range = contentLength - trackLength;
      if (contentLength > trackLength) {
         this.thumbPercent = trackLength * 100 / contentLength;
         if (this.thumbPercent < 2) {
            this.thumbPercent = 2;
         }

         this.scrollPercent = position * 100 / this.range;
         int freeSpace = trackLength - trackLength * this.thumbPercent / 100;
         this.thumbOffset = this.scrollPercent * freeSpace / 100;
      }

      // range + trackLength equals contentLength, so the bar hides only when content is shorter
      // than the track.
      hidden = this.range + trackLength < trackLength;
      dirty = true;
   }

   public final void setPosition(int position, int targetPosition) {
      // Equal lengths leave range 0, and the division below needs a nonzero range.
      if (hidden || this.range == 0) {
         return;
      }

      if (targetPosition < 0) {
         targetPosition = 0;
      }

      this.scrollPercent = position * 100 / this.range;
      int freeSpace = this.trackLength - this.trackLength * this.thumbPercent / 100;
      this.thumbOffset = this.scrollPercent * freeSpace / 100;
      if (this.thumbOffset > this.trackLength - 3) {
         this.thumbOffset = this.trackLength - 3;
      }

      if (position != targetPosition) {
         dirty = true;
      } else {
         dirty = false;
      }

   }

   public final void paint(Graphics g, int x, int y) {
      if (hidden) {
         return;
      }

      if (dirty) {
         g.setClip(x, 0, 4, this.trackLength - 20);
         ScrollPanel.fillRectColor(x, 1 + this.thumbOffset, 4, this.trackLength * this.thumbPercent / 100 - 2, 6201499, g);
      }

   }

   public static void clears() {
      instance = null;
      hidden = false;
      dirty = false;
   }

   static {
      Static.regClass(64);
      cinitclone();
   }
   
   public static void cinitclone() {
      hidden = false;
      dirty = false;
   }
}
