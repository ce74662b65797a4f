/*
 * Shows a pop-up menu of MenuItem entries in one of three layouts: a horizontal strip of square
 * icon cells (showHorizontal), a vertical text list (showList, mode 0) or a wheel of six segments
 * around the player (showWheel, mode 1). A show method fills the shared fields and sets active.
 * After that, update reads keys and pointer and sets selection and scroll targets, step moves the
 * animated values toward those targets, and paint draws from the same fields. Closing clears
 * active and, on confirm or tap, runs callbacks directly from update.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds one menu at a time; every layout reuses the fields below, so a show method overwrites what
 * its layout needs and leaves the rest from earlier use.
 */
public final class ListMenu {
   private int x;
   private int y;
   private int bottomY;
   private int itemWidth;
   private int listHeight;
   /**
    * 0 selects the text list and 1 the wheel; the horizontal flag takes precedence over both in
    * update and paint.
    */
   private int mode;
   /**
    * Wheel radius in pixels; step grows it by 5 per frame from the 15 set in showWheel until it
    * reaches maxRadius.
    */
   private int radius;
   /**
    * Angle multiplier per wheel frame: 2 while the wheel grows, 1 once radius reaches maxRadius.
    */
   private int radiusStep;
   private int maxRadius = 36;
   private Vector items;
   /**
    * Index into items of the highlighted entry; show methods and input handlers wrap or clamp it
    * into 0..count-1.
    */
   public int selected;
   /**
    * True while the menu is open; each close path in update sets it false.
    */
   public boolean active;
   /**
    * Wheel turn in progress: 1 or -1 while rotating, 0 when idle; new turns start only from 0.
    */
   private int direction;
   private int frameCount;
   /**
    * Index of the wheel segment (0..segmentCount-1) that shows the selected item and the focus
    * icon.
    */
   private int wheelPos;
   private int segmentCount = 6;
   public boolean horizontal = false;
   /**
    * Strip position in pixels; step eases it toward targetScroll, and scrollVel carries the low 4
    * bits as a fraction between frames.
    */
   private int scroll;
   private int targetScroll;
   private int scrollVel;
   private int scrollDelta;
   private int maxScroll;
   /**
    * Vertical list scroll in pixels, eased toward targetOffset the same way as scroll.
    */
   private int offset;
   private int targetOffset;
   private int offsetVel;
   private int offsetDelta;
   private int maxOffset;
   /**
    * Vertical slide-in offset applied in paint; starts at the screen height and halves toward 0 in
    * step.
    */
   private int baseY;
   /**
    * In the strip it holds the scaled horizontal drag distance; in the list it holds offset as it
    * was when a drag began.
    */
   private int dragStart;
   private boolean dragging;
   private int count;
   private int margin;
   private static Image subIcon;
   private static Image focusIcon;
   /**
    * Extra callback run before the chosen item on confirm or button tap; only showWheel sets it,
    * and the other show methods clear it.
    */
   private static MenuItem closeItem;
   public static SpriteSheet cmdIcons;
   /**
    * Current angle in degrees of each wheel segment.
    */
   private short[] angles;

   /**
    * Loads the menu graphics into static fields; the sprite sheet and both icons are loaded
    * between ResourceLoader.load and release, and the static initializer calls this.
    */
   public static void cinitclone() {
      ResourceLoader.load("/effect.av");
      cmdIcons = SpriteSheet.load("cmd", 24, 24);
      subIcon = ResourceLoader.loadImage("subIcon");
      focusIcon = ResourceLoader.loadImage("focusIcon");
      ResourceLoader.release();
   }

   /**
    * Wraps the callback in a DelegateAction bound to this menu and builds an ImageMenuItem
    * carrying iconIndex.
    */
   public final MenuItem createItem(String text, Callback action, int iconIndex) {
      return new ImageMenuItem(this, text, new DelegateAction(this, action), iconIndex);
   }

   /**
    * Opens the strip: cells are itemWidth wide, and the strip is centred on x when it fits on
    * screen.
    */
   public final void showHorizontal(Vector items, int x, int y, int itemWidth, int margin) {
      this.margin = margin;
      this.baseY = GameCanvas.screenHeight;
      this.horizontal = true;
      this.active = true;
      this.x = x;
      this.y = y;
      this.itemWidth = itemWidth;
      this.items = items;
      this.count = items.size();
      if (this.selected >= this.count) {
         this.selected = 0;
      }

      // Scrollable width is the content width minus the screen less both margins: 10 items of 40
      // on a 240-wide screen with margin 10 give 400 - 220 = 180; content that fits gives 0.
      this.maxScroll = this.count * this.itemWidth - (GameCanvas.screenWidth - (margin << 1));
      if (this.maxScroll < 0) {
         this.maxScroll = 0;
      }

      closeItem = null;
   }

   /**
    * Opens the wheel at the player's position minus the camera view; radius starts at 15 so step
    * can grow it out to 36.
    */
   public final void showWheel(Vector items, int selected, Callback onClose) {
      this.baseY = GameCanvas.screenHeight;
      this.mode = 1;
      this.direction = 0;
      this.frameCount = 0;
      this.items = items;
      this.count = this.items.size();
      this.y = GameCanvas.screenHeight - 20;
      this.wheelPos = 1;
      this.y = GameMidlet.player.y - MapCamera.viewY - 20;
      this.x = GameMidlet.player.x - MapCamera.viewX;
      this.maxRadius = 36;
      this.radius = 15;
      this.radiusStep = 2;
      // Starts one line above the screen bottom; step slides it toward y.
      this.bottomY = GameCanvas.screenHeight - GameScreen.lineHeight;
      this.active = true;
      this.horizontal = false;
      this.selected = selected;
      if (this.selected >= items.size()) {
         this.selected = 0;
      }

      // Angles are rebuilt on each open, so a reopened wheel starts again from 0, 60, ..., 300
      // whatever turns happened before.
      this.angles = new short[this.segmentCount];

      // spread the segments evenly around the circle
      for (int i = 0; i < this.segmentCount; i++) {
         this.angles[i] = (short)(i * (360 / this.segmentCount));
      }

      // Kept statically and run on confirm or button tap before the selected item's action.
      closeItem = new MenuItem("", onClose);
   }

   /**
    * Opens the text list; align 0 puts it at the left edge, 1 at the right edge, and any other
    * value centres it.
    */
   public final void showList(Vector items, int align) {
      this.baseY = GameCanvas.screenHeight;
      this.mode = 0;
      this.items = items;
      this.count = this.items.size();
      this.listHeight = 0;
      this.itemWidth = 0;

      for (int i = 0; i < this.count; i++) {
         MenuItem item = (MenuItem)this.items.elementAt(i);
         // Width is the widest label plus 14, then plus 10 with a floor of 100: a widest label of
         // 60 gives 74, then 84, then 100.
         int w = Fonts.font.stringWidth(item.label) + 14;
         if (w > this.itemWidth) {
            this.itemWidth = w;
         }

         this.listHeight = this.listHeight + GameScreen.lineHeight;
      }

      this.itemWidth += 10;
      if (this.itemWidth < 100) {
         this.itemWidth = 100;
      }

      // Four pixels of padding; more than five rows are capped to five visible rows below.
      this.listHeight += 4;
      // Compact layout always right-aligns, then further down shifts the list 35 left and puts it
      // 10 pixels above the bottom.
      if (GameCanvas.compactLayout) {
         align = 1;
      }

      if (align == 0) {
         this.x = 2;
      } else if (align == 1) {
         this.x = GameCanvas.screenWidth - this.itemWidth - 2;
      } else {
         this.x = (GameCanvas.screenWidth >> 1) - (this.itemWidth >> 1);
      }

      if (this.count > 5) {
         this.listHeight = GameScreen.lineHeight * 5 + 4;
      }

      // Panel top sits 27 pixels plus the list height above the bottom; screens shorter than 200
      // pixels move it 10 lower.
      this.y = GameCanvas.screenHeight - 27 - this.listHeight;
      if (GameCanvas.screenHeight < 200) {
         this.y = this.y + 10;
      }

      this.bottomY = GameCanvas.screenHeight - GameScreen.lineHeight;
      if (GameCanvas.compactLayout) {
         this.x -= 35;
         this.y = GameCanvas.screenHeight - this.listHeight - 10;
      }

      this.active = true;
      this.horizontal = false;
      this.selected = 0;
      // Five rows are visible, so the list scrolls only by the rows beyond five; fewer rows give
      // 0.
      this.maxOffset = this.count * GameScreen.lineHeight - GameScreen.lineHeight * 5;
      if (this.maxOffset < 0) {
         this.maxOffset = 0;
      }

      this.targetOffset = 0;
      this.offset = 0;
      closeItem = null;
      // On the rim platform update closes the menu on a just-released key 13, so released-key
      // state is cleared here.
      if (GameCanvas.rimPlatform) {
         GameCanvas.clearReleased();
      }
   }

   /**
    * Handles one frame of input for the open layout, then the confirm, cancel and on-screen button
    * checks that all layouts share; item actions run synchronously inside this call.
    */
   public final void update() {
      int k;
      int idx;
      if (this.horizontal) {
         boolean changed = false;
         // Key 4 steps back and key 6 forward, wrapping at both ends; changed triggers the
         // auto-scroll below.
         if (GameCanvas.wasPressed(4)) {
            changed = true;
            this.selected--;
            if (this.selected < 0) {
               this.selected = this.count - 1;
            }
         } else if (GameCanvas.wasPressed(6)) {
            changed = true;
            this.selected++;
            if (this.selected >= this.count) {
               this.selected = 0;
            }
         }

         // The hit box starts at x minus half the strip width, matching the centred layout in
         // paint.
         if (GameCanvas.pointerDown && GameCanvas.isPointerIn(this.x - this.itemWidth * this.count / 2, this.y, this.itemWidth * this.count, this.itemWidth + 9)) {
            this.dragStart = GameCanvas.pointerStartX - GameCanvas.pointerX;
            // Integer division runs before the shift, so the drag is multiplied by twice the
            // content-to-screen width ratio: 400 / 240 = 1 gives scale 2; narrower content gives 0
            // and the drag stays unscaled.
            int scale = this.items.size() * this.itemWidth / GameCanvas.screenWidth << 1;
            if (scale != 0) {
               this.dragStart *= scale;
            }
         }

         if (GameCanvas.pointerUp && GameCanvas.isPointerIn(this.x - this.itemWidth * this.count / 2, this.y, this.itemWidth * this.count, this.itemWidth + 9)) {
            // On release the target jumps by the drag, with up to 30 pixels of overscroll at each
            // end that step later pulls back.
            this.targetScroll = this.scroll + this.dragStart;
            if (this.targetScroll < -30) {
               this.targetScroll = -30;
            }

            if (this.targetScroll > this.maxScroll + 30) {
               this.targetScroll = this.maxScroll + 30;
            }

            // Pointer x from the strip's left edge plus scroll gives the cell under the finger;
            // tapping the already selected cell closes the menu and runs its action, while any
            // other tap only selects.
            k = GameCanvas.pointerX - (this.x - this.itemWidth * this.count / 2) + this.targetScroll;
            idx = k / this.itemWidth;
            if (this.selected == idx) {
               this.active = false;
               this.horizontal = false;
               MenuItem it = (MenuItem)this.items.elementAt(this.selected);
               it.action.run();
            }

            // Taps outside the strip's cells are clamped to the first or last item.
            this.selected = idx;
            if (this.selected < 0) {
               this.selected = 0;
            }

            if (this.selected >= this.items.size()) {
               this.selected = this.items.size() - 1;
            }
         }

         if (changed && this.count * this.itemWidth > GameCanvas.screenWidth) {
            // Keyboard moves put the selected cell's left edge at the screen centre: cell 5 of
            // width 40 with centerX 120 gives 80, then clamped to 0..maxScroll.
            this.targetScroll = this.selected * this.itemWidth - GameCanvas.centerX;
            if (this.targetScroll > this.maxScroll) {
               this.targetScroll = this.maxScroll;
            }

            if (this.targetScroll < 0) {
               this.targetScroll = 0;
            }
         }
      } else {
         if (this.mode == 0) {
            boolean movedList = false;
            int ty;
            // Keys 2 and 4 go to the previous item, 8 and 6 to the next, each wrapping around the
            // list.
            if (!GameCanvas.wasPressed(2) && !GameCanvas.wasPressed(4)) {
               if (GameCanvas.wasPressed(8) || GameCanvas.wasPressed(6)) {
                  movedList = true;
                  this.selected++;
                  if (this.selected > this.count - 1) {
                     this.selected = 0;
                  }
               }
            } else {
               movedList = true;
               this.selected--;
               if (this.selected < 0) {
                  this.selected = this.count - 1;
               }
            }

            // Hit box matches the panel that paint draws at bottomY - 7.
            if (GameCanvas.isPointerIn(this.x - 2, this.bottomY - 7, this.itemWidth + 4, this.listHeight + 15)) {
               if (GameCanvas.pointerDown) {
                  // Remembering offset at drag start lets targetOffset follow the pointer's total
                  // travel, with 15 pixels of overscroll either way.
                  if (!this.dragging) {
                     this.dragStart = this.offset;
                     this.dragging = true;
                  }

                  ty = GameCanvas.pointerStartY - GameCanvas.pointerY;
                  this.targetOffset = this.dragStart + ty;
                  if (this.targetOffset < -15) {
                     this.targetOffset = -15;
                  }

                  if (this.targetOffset > this.maxOffset + 15) {
                     this.targetOffset = this.maxOffset + 15;
                  }
               }

               if (GameCanvas.pointerUp) {
                  this.dragging = false;
                  ty = GameCanvas.pointerStartY - GameCanvas.pointerY;
                  // Travel under 10 pixels counts as a tap; the row is pointer y minus bottomY
                  // plus the scroll, divided by the line height, and tapping the selected row
                  // closes the menu and runs it.
                  if (Math.abs(ty) < 10) {
                     k = GameCanvas.pointerY + this.targetOffset;
                     k -= this.bottomY;
                     idx = k / GameScreen.lineHeight;
                     if (idx == this.selected && this.count != 0) {
                        this.active = false;
                        MenuItem it = (MenuItem)this.items.elementAt(this.selected);
                        it.action.run();
                     }

                     this.selected = idx;
                     if (this.selected < 0) {
                        this.selected = 0;
                     }

                     if (this.selected >= this.items.size()) {
                        this.selected = this.items.size() - 1;
                     }
                  }
               }
            }

            if (movedList) {
               // Keeps the selection on the third visible row: selected 4 with line height 20
               // gives 40, clamped to 0..maxOffset.
               this.targetOffset = this.selected * GameScreen.lineHeight - 2 * GameScreen.lineHeight;
               if (this.targetOffset > this.maxOffset) {
                  this.targetOffset = this.maxOffset;
               }

               if (this.targetOffset < 0) {
                  this.targetOffset = 0;
               }

               // Wrapping to the first or last item snaps offset straight to the target instead of
               // easing across the whole list.
               if (this.selected == this.count - 1 || this.selected == 0) {
                  this.offset = this.targetOffset;
               }
            }
         } else if (this.count != 0) {
            // Held keys start a one-segment turn only when the wheel is idle, so each turn
            // finishes before the next; 2 or 4 give direction 1, and 8 or 6 give -1.
            if ((GameCanvas.held[2] || GameCanvas.held[4]) && this.direction == 0) {
               this.direction = 1;
            }

            if ((GameCanvas.held[8] || GameCanvas.held[6]) && this.direction == 0) {
               this.direction = -1;
            }

            if (GameCanvas.pointerUp) {
               k = this.wheelPos;
               if (k < 0) {
                  k = this.angles.length + k;
               }

               if (k > this.angles.length - 1) {
                  k -= this.angles.length;
               }

               // Segment position is radius times the MathUtil cosine or sine shifted right by 10
               // (divided by 1024); y is negated because screen y grows downward.
               int pox = this.radius * MathUtil.cos(MathUtil.normalizeAngle(this.angles[k])) >> 10;
               idx = -(this.radius * MathUtil.sin(MathUtil.normalizeAngle(this.angles[k]))) >> 10;
               // A tap inside the 30-pixel box around the focused segment runs the selected item;
               // a tap more than 15 pixels left of it turns with direction 1, and anywhere else
               // with -1.
               if (GameCanvas.isPointerIn(this.x + pox - 15, this.y + idx - 15, 30, 30)) {
                  this.active = false;
                  MenuItem item = (MenuItem)this.items.elementAt(this.selected);
                  item.action.run();
               } else {
                  idx = GameCanvas.pointerX - (this.x + pox);
                  if (idx < -15) {
                     if (this.direction == 0) {
                        this.direction = 1;
                     }
                  } else if (this.direction == 0) {
                     this.direction = -1;
                  }
               }
            }
         }
      }

      // On the rim platform a just-released key 13 closes the menu, and elsewhere a just-pressed
      // key 13 does, neither running anything; otherwise key 5 or 12 confirms, and wasPressed(13)
      // closes.
      if (!GameCanvas.rimPlatform || !GameCanvas.justReleased[13]) {
         if (GameCanvas.rimPlatform || !GameCanvas.justPressed[13]) {
            if (!GameCanvas.wasPressed(5) && !GameCanvas.wasPressed(12)) {
               if (GameCanvas.wasPressed(13)) {
                  this.horizontal = false;
                  this.active = false;
               }
            } else {
               // Confirm runs closeItem first, then the selected item when the menu has items.
               this.active = false;
               if (closeItem != null) {
                  closeItem.action.run();
               }

               if (this.count != 0) {
                  MenuItem item = (MenuItem)this.items.elementAt(this.selected);
                  item.action.run();
               }
            }
         } else {
            this.active = false;
         }
      } else {
         this.active = false;
      }

      // Tapping any on-screen button closes the menu and runs closeItem; buttons 0 and 1 also run
      // the selected item, while higher indexes only cancel.
      if (GameCanvas.pointerUp) {
         idx = GameCanvas.findButton();
         if (idx != -1) {
            if (closeItem != null) {
               closeItem.action.run();
            }

            this.active = false;
            if (idx < 2 && this.count != 0) {
               MenuItem item = (MenuItem)this.items.elementAt(this.selected);
               item.action.run();
            }
         }
      }

   }

   /**
    * Draws the open layout shifted down by baseY; the list and wheel reset the translation to the
    * origin, so only the strip slides in.
    */
   public final void paint(Graphics g) {
      g.translate(0, this.baseY);
      int itemIndex;
      int end;
      if (this.horizontal) {
         // When the strip plus 20 pixels is wider than the screen, its left edge goes to x -
         // centerX + margin (just margin when x is the screen centre); otherwise it is centred on
         // x like the hit box in update.
         if (this.itemWidth * this.count + 20 > GameCanvas.screenWidth) {
            g.translate(this.x - (GameCanvas.centerX - this.margin), 0);
         } else {
            g.translate(this.x - this.itemWidth * this.count / 2, 0);
         }

         g.translate(-this.scroll, 0);
         // The panel extends 8 pixels past each end, and the highlight square and big label mark
         // the selected cell.
         ScrollPanel.drawPanel(g, -8, this.y, this.itemWidth * this.count + 16, this.itemWidth + 9);
         ScrollPanel.drawBorderedSquare(g, this.selected * this.itemWidth, this.y + 4, this.itemWidth);
         MenuItem item = (MenuItem)this.items.elementAt(this.selected);
         Fonts.bigFont.drawString(g, item.label, this.selected * this.itemWidth + 11, this.y - 15, 2);
         // Only cells that can be on screen are painted: scroll 90 with width 40 gives first 2 and
         // end 2 + 260 / 40 = 8.
         int first = (this.scroll - 10) / this.itemWidth;
         if (first < 0) {
            first = 0;
         }

         end = first + (GameCanvas.screenWidth + 20) / this.itemWidth;
         if (end > this.count) {
            end = this.count;
         }

         int i = first;

         while(i < end) {
            item = (MenuItem)this.items.elementAt(i);
            item.paint(g, i * this.itemWidth + this.itemWidth / 2, this.y + 4 + this.itemWidth / 2);
            ++i;
         }
      } else if (this.count != 0) {
         // Undoes all translation, including baseY, so the list and wheel draw in screen
         // coordinates.
         g.translate(-g.getTranslateX(), -g.getTranslateY());
         if (this.mode == 0) {
            ScrollPanel.drawPanel(g, this.x - 2, this.bottomY - 7, this.itemWidth + 4, this.listHeight + 15);
            g.translate(this.x + 3, this.bottomY + 1);
            // Clips to the inside of the panel so rows moved by offset stay within its frame.
            g.setClip(0, 0, this.itemWidth - 4, this.listHeight - 2);
            g.translate(0, -this.offset);
            // Top margin that centres the font vertically in each row.
            int textCenter = (GameScreen.lineHeight - Fonts.font.getHeight()) / 2;

            for (int i = 0; i < this.count; i++) {
               g.setColor(0);
               if (i == this.selected) {
                  ScrollPanel.fillRectColor(-1, i * GameScreen.lineHeight, this.itemWidth - 5, GameScreen.lineHeight, 15530985, g);
               }

               Fonts.font.drawString(g, ((MenuItem)this.items.elementAt(i)).label, 3, i * GameScreen.lineHeight + textCenter, 0);
            }
         } else {
            // Six slots from wheelPos-2 to wheelPos+3 pair with items selected-2 to selected+3, so
            // the slot at wheelPos always shows the selected item.
            int start = this.wheelPos - 2;
            end = this.wheelPos + 3;
            int idx = this.selected - 2;
            int pos = start;

            while(pos <= end) {
               int k = pos;
               if (pos < 0) {
                  k = this.angles.length + k;
               }

               if (k > this.angles.length - 1) {
                  k -= this.angles.length;
               }

               int pox = this.radius * MathUtil.cos(MathUtil.normalizeAngle(this.angles[k])) >> 10;
               int poy = -(this.radius * MathUtil.sin(MathUtil.normalizeAngle(this.angles[k]))) >> 10;
               itemIndex = idx;
               // Item indexes wrap once, and the checks after it cover counts too small for one
               // wrap: with count 2, index 4 becomes 2 and then 0.
               if (idx < 0) {
                  itemIndex = this.count + idx;
               }

               if (itemIndex > this.count - 1) {
                  itemIndex -= this.count;
               }

               if (this.count == 1) {
                  itemIndex = 0;
               }

               if (itemIndex >= this.count) {
                  itemIndex = 0;
               }

               MenuItem item = (MenuItem)this.items.elementAt(itemIndex);
               g.drawImage(subIcon, this.x + pox, this.y + poy, Graphics.HCENTER | Graphics.VCENTER);
               // The focused slot jitters by MathUtil.randomMod(3) each frame and gets the focus
               // icon over the base icon.
               if (pos == this.wheelPos) {
                  pox += MathUtil.randomMod(3);
                  poy += MathUtil.randomMod(3);
               }

               if (pos == this.wheelPos) {
                  g.drawImage(focusIcon, this.x + pox, this.y + poy, Graphics.HCENTER | Graphics.VCENTER);
               }

               item.paint(g, this.x + pox, this.y + poy);
               ++idx;
               ++pos;
            }

            // The label appears beside the focused slot only while the wheel is idle, 22 pixels
            // right and 10 up.
            if (this.direction == 0) {
               int pox = this.radius * MathUtil.cos(MathUtil.normalizeAngle(this.angles[this.wheelPos])) >> 10;
               end = -(this.radius * MathUtil.sin(MathUtil.normalizeAngle(this.angles[this.wheelPos]))) >> 10;
               MenuItem item = (MenuItem)this.items.elementAt(this.selected);
               Fonts.bigFont.drawString(g, item.label, this.x + pox + 22, this.y + end - 10, 0);
            }
         }
      }

      GameCanvas.resetClip(g);
      // Soft-key labels: one always at button 2, the other at button 0, or centred 16 pixels above
      // the bottom on the rim platform.
      Fonts.bigFont.drawString(g, "Không", GameCanvas.moveButtons[2].x + GameCanvas.buttonWidths[2], GameCanvas.moveButtons[2].y + GameCanvas.buttonOffsets[2], GameCanvas.moveButtons[2].anchor);
      if (GameCanvas.rimPlatform) {
         Fonts.bigFont.drawString(g, "Chọn", GameCanvas.centerX, GameCanvas.screenHeight - 16, 2);
      } else {
         Fonts.bigFont.drawString(g, "Chọn", GameCanvas.moveButtons[0].x + GameCanvas.buttonWidths[0], GameCanvas.moveButtons[0].y + GameCanvas.buttonOffsets[0], GameCanvas.moveButtons[0].anchor);
      }

   }

   /**
    * Advances every animation by one frame whatever the layout, so scroll, offset, bottomY and
    * radius move even for layouts not on screen.
    */
   public final void step() {
      if (this.baseY != 0) {
         // Halves toward 0: 320, 160, 80 ... 2, 1, 0.
         this.baseY += -this.baseY >> 1;
      }

      // At -1 the step adds 1 >> 1 = 0, so the value would never change without this.
      if (this.baseY == -1) {
         this.baseY = 0;
      }

      // ease the scroll positions towards their targets
      if (this.scroll != this.targetScroll) {
         // Moves a quarter of the gap per frame, carrying the remainder in the low 4 bits: target
         // 100 from 0 moves 25, and from 25 moves 300 >> 4 = 18 with 12 carried.
         this.scrollDelta = this.targetScroll - this.scroll << 2;
         this.scrollVel += this.scrollDelta;
         this.scroll += this.scrollVel >> 4;
         this.scrollVel &= 15;
      }

      if (this.offset != this.targetOffset) {
         this.offsetDelta = this.targetOffset - this.offset << 2;
         this.offsetVel += this.offsetDelta;
         this.offset += this.offsetVel >> 4;
         this.offsetVel &= 15;
      }

      if (this.horizontal) {
         // Once easing nearly settles past an end, the target is pulled back to 0 or maxScroll,
         // which gives the rubber-band return after overscroll.
         if (Math.abs(this.targetScroll - this.scroll) < 15 && this.scroll < 0) {
            this.targetScroll = 0;
         }

         if (Math.abs(this.targetScroll - this.scroll) < 10 && this.scroll > this.maxScroll) {
            this.targetScroll = this.maxScroll;
         }
      }

      if (this.bottomY > this.y) {
         // Closes a quarter of the gap to y per frame, at least 1: 300 toward 200 gives 275.
         int shift = this.bottomY - this.y >> 2;
         if (shift < 1) {
            shift = 1;
         }

         this.bottomY -= shift;
      }

      // While growing, direction is forced to 1 so the wheel spins as it opens; at full size
      // radiusStep drops to 1.
      if (this.radius < this.maxRadius) {
         this.radius += 5;
         this.direction = 1;
      } else {
         this.radiusStep = 1;
      }

      // rotate the wheel one step in the current direction
      if (this.mode == 1 && this.direction != 0) {
         for (int i = 0; i < this.segmentCount; i++) {
            // Each frame turns by radiusStep times 10 degrees; with a steady radiusStep, a turn of
            // 6 / radiusStep frames covers 60 degrees, one segment.
            this.angles[i] = (short)(this.angles[i] + this.radiusStep * (360 / this.segmentCount / 6) * this.direction);
            if (this.angles[i] >= 360) {
               this.angles[i] = 0;
            }

            if (this.angles[i] < 0) {
               this.angles[i] += 360;
            }
         }

         ++this.frameCount;
         // Turn complete: direction 1 moves selected and wheelPos back one and -1 moves them
         // forward one, both wrapping; the wheel is then idle again.
         if (this.frameCount >= 6 / this.radiusStep) {
            if (this.direction == 1) {
               --this.selected;
               if (this.selected < 0) {
                  this.selected = this.count - 1;
               }

               --this.wheelPos;
               if (this.wheelPos < 0) {
                  this.wheelPos = this.segmentCount - 1;
               }
            }

            if (this.direction == -1) {
               ++this.selected;
               if (this.selected > this.count - 1) {
                  this.selected = 0;
               }

               ++this.wheelPos;
               if (this.wheelPos > this.segmentCount - 1) {
                  this.wheelPos = 0;
               }
            }

            this.direction = 0;
            this.frameCount = 0;
         }
      }

      // The same rubber-band return as for scroll, applied to the list offset.
      if (Math.abs(this.targetOffset - this.offset) < 15 && this.offset < 0) {
         this.targetOffset = 0;
      }

      if (Math.abs(this.targetOffset - this.offset) < 10 && this.offset > this.maxOffset) {
         this.targetOffset = this.maxOffset;
      }

   }

   /**
    * Drops the static images and the close callback; cinitclone sets the images again.
    */
   public static void clears() {
      subIcon = null;
      focusIcon = null;
      cmdIcons = null;
      closeItem = null;
   }

   static {
      // Registers through Static.regClass and loads the graphics when the class is first
      // initialised.
      Static.regClass(63);
      cinitclone();
   }
}
