package game;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar {
   private int range = 0;
   private int percent = 100;
   private int thumbSize;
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

   public final void setRange(int trackLength, int contentLength, int position) {
      this.trackLength = trackLength;
      this.percent = 100;
      this.range = contentLength - trackLength;
      if (contentLength > trackLength) {
         this.percent = trackLength * 100 / contentLength;
         if (this.percent < 2) {
            this.percent = 2;
         }

         this.thumbSize = position * 100 / this.range;
         int freeSpace = trackLength - trackLength * this.percent / 100;
         this.thumbOffset = this.thumbSize * freeSpace / 100;
      }

      hidden = this.range + trackLength < trackLength;
      dirty = true;
   }

   public final void setPosition(int position, int lastPosition) {
      if (hidden || this.range == 0) {
         return;
      }

      if (lastPosition < 0) {
         lastPosition = 0;
      }

      this.thumbSize = position * 100 / this.range;
      int freeSpace = this.trackLength - this.trackLength * this.percent / 100;
      this.thumbOffset = this.thumbSize * freeSpace / 100;
      if (this.thumbOffset > this.trackLength - 3) {
         this.thumbOffset = this.trackLength - 3;
      }

      if (position != lastPosition) {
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
         ScrollPanel.fillRectColor(x, 1 + this.thumbOffset, 4, this.trackLength * this.percent / 100 - 2, 6201499, g);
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
