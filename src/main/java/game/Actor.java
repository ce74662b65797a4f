/*
 * Actor is a character on the level map that holds money and gold, a list of equipped items, a
 * name label, a level derived from experience and a queue of pending moves. Each frame update
 * calls tickMovement, which advances the animation, runs pose blinking, steers toward
 * startX/startY, consumes queued moves or state changes, and settles paired interactions through
 * linkId and targetId. handleInput turns taps and held direction keys into motion for the local
 * player and reports its position to SocialScreen. paint and drawAt draw the sign image, the item
 * sprites and the name. clears nulls the shared sprite and frame table, so cinitclone must run
 * again before any actor animates.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Actor extends Piece {
   /**
    * Index 0 is the money (setMoney) and index 2 the gold (setGold); index 1 starts at -1 and this
    * class never reads or writes it.
    */
   public int[] values;
   /**
    * Formatted copy of values[0], refreshed only by setMoney, so writing values[0] directly leaves
    * it stale.
    */
   public String moneyLabel;
   public byte tier;
   /**
    * Item2 entries, null until the first addItem; paint, drawAt, sortItems and the item methods
    * call size() on it without a null check.
    */
   public Vector items;
   /**
    * Move entries consumed front first by tickMovement: an entry at (-1, -1) carries a moveState
    * in anchor, any other entry is a target position with the facing to keep in anchor.
    */
   public Vector moveQueue;
   /**
    * Vertical draw offset for items and name; set negative when entering states 2, 13 or 4 on
    * certain tiles, and reset to 0 whenever moveState is 0.
    */
   public byte bobOffset;
   public int counter;
   /**
    * linkId is the actor that applies an interaction and targetId its partner; tickMovement resets
    * both, and pendingId, to -1 once it has settled the interaction.
    */
   public int linkId;
   public int targetId;
   public int pendingId;
   public String shortLabel;
   public int experience;
   public boolean hidden;
   public boolean frozen;
   public boolean autoRemove;
   /**
    * Frame of effectSprite drawn to the left of the name; -1 draws no icon.
    */
   public byte iconIndex;
   public byte prevState;
   /**
    * playerLevel and progress (0 to 99) are derived by setExperience.
    */
   public byte playerLevel;
   public byte progress;
   public byte flag2;
   public byte created;
   /**
    * Facing restored when the actor reaches its target with an empty queue.
    */
   public byte savedFacing;
   /**
    * 0 is idle, -5 is walking to a tapped point, and -6, -3, -2, 9 and 11 choose the interaction
    * tickMovement applies on arrival.
    */
   public int mode;
   /**
    * -1 is off; otherwise it counts idle frames and triggers a hop every sixth one until it passes
    * 30.
    */
   public int idleTimer;
   /**
    * Frames a horizontal key has been held; handleInput moves only once it is above 2.
    */
   private int moveCounter;
   /**
    * pose picks the sprite for slot-type-40 items, with 4 as the neutral pose; poseTimer and
    * savedPose drive the blinking in tickMovement.
    */
   public short pose;
   public short poseTimer;
   public short savedPose;
   /**
    * Pixel width of the full name, cached by setLabel for centering.
    */
   private short nameWidth;
   /**
    * Time in seconds; handleInput ignores input for 3 seconds after it.
    */
   public static int lastTime;
   public short dropId;
   public short reserved;
   private static SpriteSheet effectSprite;
   /**
    * Row chosen by moveState, column by animFrame (0 to 9); row 0 shows frame 0 for five ticks and
    * then frame 1, row 1 shows 0 then 2, and each later row shows one frame.
    */
   private static byte[][] frameTable;
   /**
    * Per-actor animation phase that cycles 0 to 9.
    */
   private byte animFrame;

   static {
      Static.regClass(16);
      cinitclone();
   }

   public static void cinitclone() {
      lastTime = 0;
      // The sprite is read between load and release, so release must come after SpriteSheet.load.
      ResourceLoader.load("/effect.av");
      effectSprite = SpriteSheet.load("dauhoathi", 9, 9);
      ResourceLoader.release();
      frameTable = new byte[][]{{0, 0, 0, 0, 0, 1, 1, 1, 1, 1}, {0, 0, 0, 0, 0, 2, 2, 2, 2, 2}, {3, 3, 3, 3, 3, 3, 3, 3, 3, 3}, {4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, {5, 5, 5, 5, 5, 5, 5, 5, 5, 5}, {6, 6, 6, 6, 6, 6, 6, 6, 6, 6}, {7, 7, 7, 7, 7, 7, 7, 7, 7, 7}, {8, 8, 8, 8, 8, 8, 8, 8, 8, 8}, {9, 9, 9, 9, 9, 9, 9, 9, 9, 9}, {10, 10, 10, 10, 10, 10, 10, 10, 10, 10}, {11, 11, 11, 11, 11, 11, 11, 11, 11, 11}, {12, 12, 12, 12, 12, 12, 12, 12, 12, 12}, {13, 13, 13, 13, 13, 13, 13, 13, 13, 13}, {14, 14, 14, 14, 14, 14, 14, 14, 14, 14}};
   }

   public Actor() {
      this.values = new int[]{0, -1, 0};
      this.moneyLabel = "";
      this.moveQueue = new Vector();
      this.frozen = false;
      this.autoRemove = false;
      this.iconIndex = -1;
      this.prevState = -1;
      this.mode = 0;
      this.idleTimer = -1;
      this.moveCounter = 0;
      this.pose = 4;
      this.poseTimer = 0;
      this.dropId = -1;
      // Random start so actors created together do not animate in step.
      this.animFrame = (byte)MathUtil.randomBelow(9);
   }

   public final int getMoney() {
      return this.values[0];
   }

   public final void setMoney(int value) {
      this.values[0] = value;
      // Keeps the label that is drawn in sync with the value.
      this.moneyLabel = GameCanvas.formatMoney(this.values[0]);
   }

   public final void setGold(int value) {
      this.values[2] = value;
   }

   public final void paint(Graphics gfx) {
      // Horizontal culling with a 15-pixel margin; frozen actors are not drawn at all.
      if (this.x + 15 >= MapCamera.viewX && this.x - 15 <= MapCamera.viewX + GameCanvas.screenWidth && !this.frozen) {
         // Anchor 3 is Graphics.HCENTER | VCENTER; the sign shifts 2 pixels depending on facing.
         gfx.drawImage(LevelMap.signImage, this.x + (this.initialDir == Piece.defaultDir ? 2 : -2), this.y - 1, 3);
         int count = this.items.size();

         for(int i = 0; i < count; ++i) {
            Item item;
            if ((item = Player.getItem(((Item2)this.items.elementAt(i)).id)) != null) {
               // A slot-type-40 item is swapped for the item whose id is the current pose, unless
               // the pose is the neutral 4.
               if (item.slotType == 40 && this.pose != 4) {
                  item = Player.getItem(this.pose);
               }

               // On level 24 only items that are always shown or of slot type 52 are drawn.
               if (LevelMap.currentLevel != 24 || Player.isAlwaysShown(item.slotType) || item.slotType == 52) {
                  item.draw(gfx, this.level, this.x, this.y + this.flag + this.bobOffset, this.initialDir);
               }
            }
         }

         // Names appear when setting values[0] is 0 or this actor is the selected target, and
         // never on level 24.
         if ((Settings.getInstance().values[0] == 0 || this == LevelMap.target) && LevelMap.currentLevel != 24) {
            int width = this.nameWidth;
            // The icon takes the left edge of the centered block and width drops by 9, so the text
            // moves right; with nameWidth 40 the icon sits at x-20 and the text at x-15.
            if (this.iconIndex != -1) {
               effectSprite.drawFrame(this.iconIndex, this.x - width / 2, this.y - 39 + this.flag + this.bobOffset, 0, 3, gfx);
               width -= 9;
            }

            Fonts.normal.drawString(gfx, this.name, this.x - width / 2, this.y - 42 + this.flag + this.bobOffset, 0);
         }

         super.paint(gfx);
      }
   }

   /**
    * Same as paint but at given screen coordinates, without culling, the level-24 filter or the
    * icon, and with the name optional.
    */
   public final void drawAt(Graphics gfx, int posX, int posY, boolean withName) {
      gfx.drawImage(LevelMap.signImage, posX + (this.initialDir == Piece.defaultDir ? 2 : -2), posY - 1, 3);
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         Item item;
         if ((item = Player.getItem(((Item2)this.items.elementAt(i)).id)) != null) {
            if (item.slotType == 40 && this.pose != 4) {
               item = Player.getItem(this.pose);
            }

            item.draw(gfx, this.level, posX, posY + this.flag + this.bobOffset, this.initialDir);
         }
      }

      if (withName) {
         Fonts.normal.drawString(gfx, this.name, posX - this.nameWidth / 2, posY - 42 + this.flag + this.bobOffset, 0);
      }

   }

   /**
    * Subtracts lvl*100 per level while it fits, keeping the leftover in remaining; for 250 points,
    * level 1 takes 100 and leaves 150, level 2 needs 200, so playerLevel is 2 and progress is
    * 150*100/200 = 75.
    */
   public final void setExperience(int points) {
      this.experience = points;
      int lvl = 1;
      int remaining;

      // each level needs level * 100 points; what is left over becomes the progress percentage
      while (true) {
         remaining = points;
         int rest;
         if ((rest = points - lvl * 100) < 0) {
            break;
         }

         ++lvl;
         points = rest;
      }

      this.playerLevel = (byte)lvl;
      // remaining is below lvl*100, so progress stays in 0 to 99.
      this.progress = (byte)(remaining * 100 / (lvl * 100));
   }

   public final void addItem(Item2 entry) {
      if (this.items == null) {
         this.items = new Vector();
      }

      this.items.addElement(entry);
   }

   /**
    * Names longer than 7 characters are shortened to the first 6 plus "..", so "Abcdefgh" becomes
    * "Abcdef.."; a 7-character name is kept whole.
    */
   public final void setLabel(String text) {
      this.name = text;
      if (text.length() > 7) {
         this.shortLabel = (new StringBuffer(String.valueOf(text.substring(0, 6)))).append("..").toString();
      } else {
         this.shortLabel = text;
      }

      // Measures the full name, not shortLabel, because paint draws name.
      this.nameWidth = (short)Fonts.normal.stringWidth(text);
   }

   public final void setPose(int value) {
      this.pose = (short)value;
   }

   /**
    * When autoRemove is set, the actor leaves the map once it has reached its target with nothing
    * queued.
    */
   public final void update() {
      this.tickMovement();
      if (this.autoRemove) {
         if (this.moveQueue.size() == 0 && this.x == this.startX && this.y == this.startY) {
            LevelMap.removeActor(this);
            return;
         }
      }

   }

   public final void setFrame(int row) {
      if (row < 0) {
         // A negative row falls back to row 0.
         this.level = frameTable[0][this.animFrame];
      } else {
         this.level = frameTable[row][this.animFrame];
      }
   }

   public final void tickMovement() {
      // Advances the phase 0 to 9 shared by all frame-table rows.
      ++this.animFrame;
      if (this.animFrame >= 10) {
         this.animFrame = 0;
      }

      if (this.moveState < 0) {
         this.level = frameTable[0][this.animFrame];
      } else if (this.moveState < frameTable.length) {
         this.level = frameTable[this.moveState][this.animFrame];
      }

      // some poses blink: they alternate with pose 4 until the timer runs out
      if (this.poseTimer != 0 || this.pose == 11 || this.pose == 7 || this.pose == 9) {
         if (this.poseTimer == 0) {
            // savedPose is captured only on the first tick, so switching to pose 4 does not
            // overwrite it.
            this.savedPose = this.pose;
         }

         ++this.poseTimer;
         // Ticks 1 to 5 show savedPose and 6 to 9 show pose 4, repeating; at tick 46 the timer
         // resets with pose 4, which ends the blinking unless a blinking pose is set again.
         if (this.poseTimer % 10 <= 5) {
            this.pose = this.savedPose;
         } else {
            if (this.poseTimer > 45) {
               this.poseTimer = 0;
            }

            this.pose = 4;
         }
      }

      // The local player in mode 0 is driven by handleInput; all other actors, and the player
      // while walking to a tap, are steered here.
      if (this != GameMidlet.player || this.mode != 0) {
         // Steering pauses during a jump (state 10).
         if (this.moveState != 10) {
            // Snaps to the target when it is less than one step away, so the actor cannot
            // overshoot and oscillate; with speed 4, x=100 and startX=102 the target becomes 100.
            if (Math.abs(this.x - this.startX) < this.speed) {
               this.startX = this.x;
               this.moveDx = 0;
            }

            if (Math.abs(this.y - this.startY) < this.speed) {
               this.startY = this.y;
               this.moveDy = 0;
            }

            if (this.startX == this.x && this.startY == this.y) {
               // A tap walk has ended: the player's final position is reported and the actor goes
               // idle.
               if (this.mode == -5) {
                  if (this.id == GameMidlet.player.id) {
                     SocialScreen.getInstance();
                     SocialScreen.moveTo(this.x, this.y, this.initialDir);
                  }

                  this.mode = 0;
                  this.savedFacing = this.initialDir;
               }

               // With nothing queued, walking (1) drops to idle and the stored facing returns.
               if (this.moveQueue.size() == 0) {
                  if (this.moveState == 1) {
                     this.moveState = 0;
                  }

                  this.initialDir = this.savedFacing;
               } else {
                  Move point = (Move)this.moveQueue.elementAt(0);
                  this.startX = point.x;
                  this.startY = point.y;
                  // (-1, -1) entries carry a state change instead of a target position
                  if (this.startX == -1 && this.startY == -1) {
                     this.startX = this.x;
                     this.startY = this.y;
                     this.moveState = (byte)point.anchor;
                     if (this.moveState == 2 || this.moveState == 13 || this.moveState == 4) {
                        byte tile;
                        // Index of the tile one row above the feet: with x=60 and y=96 it is
                        // 3*mapWidth + 2.
                        if (this.moveState == 4 && (tile = LevelMap.tileTypes[(this.y - 24) / 24 * LevelMap.mapWidth + this.x / 24]) == 67) {
                           this.bobOffset = -6;
                        }

                        int index = LevelMap.getTileIndex(this.x, this.y - 10);
                        this.startY = this.y;
                        if (index != -1) {
                           if ((tile = LevelMap.tileTypes[index]) == 35) {
                              this.bobOffset = -10;
                           }

                           // These tile types are rewritten to 50; settleOnTile turns 50 back into
                           // 35, 54 or 38 from tileIndexes when the state ends.
                           if (tile == 38 || tile == 35 || tile == 50 || tile == 54) {
                              LevelMap.tileTypes[index] = 50;
                           }
                        }
                     }
                  } else {
                     // For a position entry the anchor is the facing to keep after arriving.
                     this.savedFacing = (byte)point.anchor;
                     this.initialDir = this.savedFacing;
                  }

                  // The head is removed only after it has been applied, so one entry is consumed
                  // per arrival.
                  this.moveQueue.removeElementAt(0);
               }

               // Interactions are settled only after arrival, since this block is inside the
               // arrived branch.
               if (this.mode != 0) {
                  // The target cancels when its linked source has left the map.
                  if (this.id == this.targetId && LevelMap.findPlayer(this.linkId) == null) {
                     this.mode = 0;
                     this.linkId = -1;
                  } else if (this.linkId != -1 && this.targetId != -1) {
                     Actor source = LevelMap.findPlayer(this.linkId);
                     Actor target;
                     if ((target = LevelMap.findPlayer(this.targetId)) == null) {
                        if (source != null) {
                           source.mode = 0;
                        }
                     } else {
                        // Moving left sets facing defaultDir and moving right sets 0, so the one
                        // on the right faces left and the other faces right: they face each other.
                        if (target.x > source.x) {
                           target.savedFacing = Piece.defaultDir;
                           target.initialDir = Piece.defaultDir;
                           source.savedFacing = 0;
                           source.initialDir = 0;
                        } else {
                           target.savedFacing = 0;
                           target.initialDir = 0;
                           source.savedFacing = Piece.defaultDir;
                           source.initialDir = Piece.defaultDir;
                        }

                        // Only the actor whose id is linkId applies the outcome, then clears all
                        // three ids.
                        if (this.id == this.linkId) {
                           switch(this.mode) {
                           case -6:
                              // The effect sits at the midpoint: with this.x=100 and target.x=60
                              // it is placed at 100 - 40/2 = 80.
                              LevelMap.effects.addElement(new Effect(this, target, 0, this.x - (this.x - target.x) / 2, this.y - (this.y - target.y) / 2, true));
                              break;
                           case -3:
                              // The hint panel shows only with no pending event and hints on; both
                              // modes are cleared either way.
                              if (LevelMap.pendingEvent == -1 && Settings.hintOn) {
                                 GameCanvas.panels.addElement(new HintPanel((byte)2, true));
                              }

                              this.mode = 0;
                              target.mode = 0;
                              break;
                           case -2:
                              LevelMap.addBumpEffect(this, target);
                              break;
                           case 9:
                              // The player sees SocialScreen state 9; if instead the player in
                              // mode 8 is linked to this actor, it sees state 8 and leaves mode 8.
                              // The pending item is taken from the target in every case.
                              if (this == GameMidlet.player) {
                                 SocialScreen.getInstance();
                                 SocialScreen.changeState((byte)9);
                              } else if (GameMidlet.player.mode == 8 && this.id == GameMidlet.player.linkId) {
                                 SocialScreen.getInstance();
                                 SocialScreen.changeState((byte)8);
                                 GameMidlet.player.mode = 0;
                              }

                              SocialScreen.getInstance();
                              SocialScreen.takePendingItem(target);
                              this.mode = 0;
                              target.mode = 0;
                              break;
                           case 11:
                              LevelMap.effects.addElement(new Effect(this, target, 0, this.x - (this.x - target.x) / 2, this.y - (this.y - target.y) / 2, false));
                           }

                           // Reached for every mode, including ones without a case.
                           this.pendingId = -1;
                           this.linkId = -1;
                           this.targetId = -1;
                        }
                     }
                  }
               }
            } else {
               // Velocity is set toward the target on each axis separately, and facing follows the
               // horizontal direction.
               if (this.x != this.startX) {
                  if (this.x > this.startX) {
                     this.moveDx = -this.speed;
                     this.initialDir = Piece.defaultDir;
                  } else {
                     this.moveDx = this.speed;
                     this.initialDir = 0;
                  }

                  // Called on each step so that states 2 and 13 end as soon as the tile above
                  // resolves.
                  this.settleOnTile();
               }

               if (this.y != this.startY) {
                  if (this.y > this.startY) {
                     this.moveDy = -this.speed;
                  } else {
                     this.moveDy = this.speed;
                  }

                  this.settleOnTile();
               }

               // A tap walk stops when the next step is blocked or tryAlign reports true; for an
               // upward step, startMove is then tried at that step, which may switch to state 2 or
               // 4.
               if (this.mode == -5) {
                  if (this.moveDy > 0) {
                     this.settleOnTile();
                  }

                  int stepX = this.moveDx;
                  int stepY = this.moveDy;
                  if (this.isBlocked(this.moveDx, this.moveDy) || this.tryAlign(this.moveDx, this.moveDy)) {
                     if (this.moveState == 1) {
                        this.moveState = 0;
                     }

                     this.mode = 0;
                     this.startX = 0;
                     this.startY = 0;
                     if (stepY < 0) {
                        this.startMove(this.x + stepX, this.y + stepY);
                     }
                  } else {
                     this.moveState = 1;
                  }
               } else {
                  this.moveState = 1;
               }
            }
         }
      }

      // Velocity is applied once and zeroed at the end of the tick, so it must be set anew each
      // tick.
      this.x += this.moveDx;
      this.y += this.moveDy;
      // flag is the jump height and state its velocity; state rises by 1 per tick during a jump.
      // With direction 5, flag goes -5, -9, -12, -14, -15, -15, -14, -12, -9, -5, and the reset
      // below fires when state reaches 5.
      this.flag += this.state;
      if (this.moveState == 10) {
         ++this.state;
      }

      // Ends the jump once the velocity reaches direction, or caps it when the height passes 28.
      if (Math.abs(this.state) >= this.direction || Math.abs(this.flag) > 28) {
         this.moveState = 0;
         this.state = 0;
         this.flag = 0;
      }

      // The timer runs only while idle, so ticks during a hop do not count; hops fire at 6, 12,
      // 18, 24 and 30, five after the first.
      if (this.idleTimer != -1 && this.moveState == 0) {
         ++this.idleTimer;
         if (this.idleTimer > 30) {
            this.idleTimer = -1;
         } else if (this.idleTimer % 6 == 0) {
            this.startJump();
         }
      }

      if (this.moveState == 0) {
         this.bobOffset = 0;
      }

      this.moveDx = 0;
      this.moveDy = 0;
      super.update();
   }

   /**
    * Controls for the local player: a tap on the map starts a walk, keys 2, 8, 4 and 6 move up,
    * down, left and right, and direction changes are reported to SocialScreen.
    */
   public final void handleInput() {
      if (System.currentTimeMillis() / 1000L - lastTime < 3L) {
         return;
      }

      // State -1 disables all input.
      if (this.moveState != -1) {
         // Only taps above the bottom bar count, and only while no HUD or popup is open.
         if (GameCanvas.pointerDown && GameCanvas.isPointerIn(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - GameScreen.barHeight) && GameCanvas.hud == null && GameCanvas.popup == null) {
            // A tap on the actor's own 20x30 box, converted to screen coordinates, runs
            // SocialScreen's default center command.
            if (GameCanvas.isPointerIn(this.x - 10 - MapCamera.viewX, this.y - 30 - MapCamera.viewY, 20, 30)) {
               if (GameCanvas.screen instanceof SocialScreen && SocialScreen.getInstance().centerCommand == SocialScreen.getInstance().defaultButton) {
                  SocialScreen.getInstance().centerCommand.action.run();
               }
            } else if (this.mode == 0 || this.mode == -5) {
               // walk towards the tapped map position
               this.mode = -5;
               this.idleTimer = -1;
               // Screen coordinates become map coordinates by adding the camera offset.
               this.startX = GameCanvas.pointerX + MapCamera.viewX;
               this.startY = GameCanvas.pointerY + MapCamera.viewY;
            }
         }

         // Keys are ignored while walking to a tap or during an interaction.
         if (this.mode != 0) {
            return;
         }

         this.moveDx = 0;
         this.moveDy = 0;
         if (GameCanvas.held[2]) {
            this.idleTimer = -1;
            // An upward step of speed-1 calls startMove only when tryAlign reports true and the
            // step is not blocked.
            if (this.tryAlign(this.moveDx, -(this.speed - 1))) {
               if (!this.isBlocked(this.moveDx, -(this.speed - 1))) {
                  this.startMove(this.x + this.moveDx, this.y - (this.speed - 1));
               } else {
                  this.moveDy = 0;
                  this.moveDx = 0;
               }
            }
         }

         if (GameCanvas.held[8]) {
            this.idleTimer = -1;
            // Ends states 2 and 13 and checks the state-4 exit before stepping down.
            this.settleOnTile();
            this.checkTrap(0, 1);
            if (!this.isBlocked(this.moveDx, this.speed - 1)) {
               this.tryAlign(this.moveDx, this.speed - 1);
            } else {
               this.moveDy = 0;
               this.moveDx = 0;
            }
         }

         if (GameCanvas.held[4]) {
            this.idleTimer = -1;
            // Already facing left, the counter jumps to 3 and motion starts at once; after turning
            // from the right it counts 0, 1, 2 and motion starts on the fourth tick.
            if (this.moveCounter == 0 && this.initialDir == Piece.defaultDir) {
               this.moveCounter = 3;
            }

            this.initialDir = Piece.defaultDir;
            if (this.moveCounter > 2) {
               // The block check looks 5 pixels further than the actual step.
               if (!this.isBlocked(-(this.speed + 5), this.moveDy)) {
                  this.tryAlign(-this.speed, this.moveDy);
                  this.checkTrap(-1, 0);
               } else {
                  this.moveDy = 0;
                  this.moveDx = 0;
               }
            }

            ++this.moveCounter;
         } else if (GameCanvas.held[6]) {
            this.idleTimer = -1;
            if (this.moveCounter == 0 && this.initialDir == 0) {
               this.moveCounter = 3;
            }

            this.initialDir = 0;
            if (this.moveCounter > 2) {
               if (!this.isBlocked(this.speed + 5, this.moveDy)) {
                  this.tryAlign(this.speed, this.moveDy);
                  this.checkTrap(1, 0);
               } else {
                  this.moveDy = 0;
                  this.moveDx = 0;
               }
            }

            ++this.moveCounter;
         } else {
            this.moveCounter = 0;
         }

         boolean moved = false;
         // Pressing a new direction while another is held, or releasing any direction, makes the
         // position be reported.
         if (GameCanvas.justPressed[2]) {
            if (GameCanvas.held[4] || GameCanvas.held[6] || GameCanvas.held[8]) {
               moved = true;
            }
         } else if (GameCanvas.justPressed[4]) {
            if (GameCanvas.held[2] || GameCanvas.held[6] || GameCanvas.held[8]) {
               moved = true;
            }
         } else if (GameCanvas.justPressed[6]) {
            if (GameCanvas.held[4] || GameCanvas.held[2] || GameCanvas.held[8]) {
               moved = true;
            }
         } else if (GameCanvas.justPressed[8] && (GameCanvas.held[4] || GameCanvas.held[6] || GameCanvas.held[2])) {
            moved = true;
         }

         if (GameCanvas.justReleased[2] || GameCanvas.justReleased[4] || GameCanvas.justReleased[6] || GameCanvas.justReleased[8]) {
            moved = true;
            GameCanvas.clearReleased();
         }

         // Position is not reported in states 2, 13 or 4.
         if (moved && this.moveState != 2 && this.moveState != 13 && this.moveState != 4 && !GameCanvas.justReleased[2]) {
            SocialScreen.getInstance();
            SocialScreen.moveTo(this.x, this.y, this.initialDir);
         }

         // With no velocity, walking drops to idle.
         if (this.moveDx == 0 && this.moveDy == 0 && this.moveState == 1) {
            this.moveState = 0;
         }

         // Presses are consumed so that each one is handled once.
         GameCanvas.justPressed[8] = GameCanvas.justPressed[6] = GameCanvas.justPressed[4] = GameCanvas.justPressed[2] = false;
      }
   }

   /**
    * Ignored during a jump; entering 2, 13 or 4 sets bobOffset from the tile under the actor, and
    * any other state first resets to 0.
    */
   public final void setState(byte newState) {
      if (this.moveState != 10) {
         if (newState == 2 || newState == 13 || newState == 4) {
            byte tile;
            if ((tile = LevelMap.tileTypes[(this.y - 15) / 24 * LevelMap.mapWidth + this.x / 24]) == 38 || tile == 40 || tile == 54) {
               this.bobOffset = -6;
            }

            if (tile == 35 || tile == 67) {
               this.bobOffset = -10;
            }

            this.moveState = newState;
         } else {
            // Resetting to 0 lets startJump's idle check pass for state 10.
            this.moveState = 0;
         }

         if (newState == 10) {
            this.startJump();
         } else {
            // Other actors queue the state behind their pending moves; the local player switches
            // at once.
            if (this.id != GameMidlet.player.id) {
               this.moveQueue.addElement(new Move(-1, -1, newState));
               return;
            }

            this.moveState = newState;
         }

      }
   }

   /**
    * In states 2 and 13, once the tile 18 pixels up exists the state ends and a type-50 tile
    * returns to 35 (tileIndexes 80), 54 (113) or 38.
    */
   public final void settleOnTile() {
      if (this.moveState == 2 || this.moveState == 13) {
         int index;
         if ((index = LevelMap.getTileIndex(this.x, this.y - 18)) == -1) {
            return;
         }

         this.moveState = 0;
         this.bobOffset = 0;
         byte tile;
         if ((tile = LevelMap.tileTypes[index]) == 50) {
            if (LevelMap.tileIndexes[index] == 80) {
               LevelMap.tileTypes[index] = 35;
               return;
            }

            if (LevelMap.tileIndexes[index] == 113) {
               LevelMap.tileTypes[index] = 54;
               return;
            }

            LevelMap.tileTypes[index] = 38;
         }

      }
   }

   /**
    * In state 4, a type-39 tile 12 pixels ahead in the given direction, 10 pixels above the feet,
    * ends the state.
    */
   private void checkTrap(int dirX, int dirY) {
      if (this.moveState == 4) {
         if (LevelMap.getTileIndex(this.x, this.y - 18) == -1) {
            return;
         }

         if (LevelMap.getTileType(this.x + dirX * 12, this.y + dirY * 12 - 10) == 39) {
            this.moveState = 0;
            this.bobOffset = 0;
         }
      }

   }

   /**
    * Asks the map about the destination and stops walking when it reports true; with input
    * disabled or a popup open it returns false.
    */
   private boolean isBlocked(int dx, int dy) {
      if (this.moveState != -1 && GameCanvas.popup == null) {
         boolean blocked;
         if ((blocked = GameCanvas.map.handleCommand(this.x + dx, this.y + dy)) && this.moveState == 1) {
            this.moveState = 0;
         }

         return blocked;
      } else {
         return false;
      }
   }

   /**
    * After tryMove, in states 0 and 1, tiles beside the path of type 39 at both the leading edge
    * (x±7) and one step ahead add a sideways velocity toward them; with x=100 and dx=4 the probes
    * are at 107 and 111, one row up and then one row down.
    */
   private boolean tryAlign(int dx, int dy) {
      boolean moved;
      if (moved = this.tryMove(dx, dy)) {
         if (this.moveState == 0 || this.moveState == 1) {
            int edgeX = this.x + (dx < 0 ? -7 : 7);
            int ahead;
            int here;
            if (dx != 0) {
               ahead = LevelMap.getTileType(edgeX + dx, this.y - 24);
               here = LevelMap.getTileType(edgeX, this.y - 24);
               if (ahead == 39 && here == 39) {
                  this.moveDy = -this.speed;
                  this.startX = edgeX;
               } else {
                  ahead = LevelMap.getTileType(edgeX + dx, this.y + 24);
                  here = LevelMap.getTileType(edgeX, this.y + 24);
                  if (ahead == 39 && here == 39) {
                     this.moveDy = this.speed;
                     this.startX = edgeX;
                     SocialScreen.getInstance().reloadArea();
                  }
               }
            } else if (dy != 0) {
               ahead = LevelMap.getTileType(edgeX - 24, this.y + dy);
               here = LevelMap.getTileType(edgeX - 24, this.y);
               if (ahead == 39 && here == 39) {
                  this.moveDx = -this.speed;
                  this.startY = this.y;
                  SocialScreen.getInstance().reloadArea();
               } else {
                  ahead = LevelMap.getTileType(edgeX + 24, this.y + dy);
                  here = LevelMap.getTileType(edgeX + 24, this.y);
                  if (ahead == 39 && here == 39) {
                     this.moveDx = this.speed;
                     this.startY = this.y;
                     SocialScreen.getInstance().reloadArea();
                     return moved;
                  }
               }
            }
         }

         return moved;
      } else {
         return moved;
      }
   }

   /**
    * From idle or walking in mode 0, the tile type at the target decides the entry: 38, 40 or 54
    * enter state 2 at column*24+15 and the row bottom, 35 enters state 2 centered (targetX 50
    * gives 60), and 67 enters state 4 centered, shifted 5 pixels toward a neighbouring 67 tile.
    */
   public final void startMove(int targetX, int targetY) {
      if (this.moveState == 0 || this.moveState == 1) {
         if (this.mode == 0) {
            byte tile;
            if ((tile = LevelMap.tileTypes[targetY / 24 * LevelMap.mapWidth + targetX / 24]) != 38 && tile != 40 && tile != 54) {
               if (tile == 35) {
                  this.moveState = 2;
                  this.bobOffset = -10;
                  this.x = targetX / 24 * 24 + 12;
                  SocialScreen.getInstance().moveTo(this.x, targetY, this.initialDir);
                  SocialScreen.getInstance().changeState((byte)2);
                  return;
               }

               if (tile == 67) {
                  this.moveState = 4;
                  this.bobOffset = -10;
                  int offset = 0;
                  if (LevelMap.getTileType(this.x + 20, this.y - 10) == 67) {
                     offset = 5;
                  } else if (LevelMap.getTileType(this.x - 20, this.y - 10) == 67) {
                     offset = -5;
                  }

                  this.x = targetX / 24 * 24 + 12 + offset;
                  SocialScreen.getInstance().moveTo(this.x, targetY, this.initialDir);
                  SocialScreen.getInstance().changeState((byte)4);
                  return;
               }
            } else {
               this.moveState = 2;
               this.bobOffset = -5;
               this.x = targetX / 24 * 24 + 15;
               this.y = targetY / 24 * 24 + 24;
               SocialScreen.getInstance().moveTo(this.x, this.y, this.initialDir);
               SocialScreen.getInstance().changeState(this.moveState);
            }

         }
      }
   }

   private void startJump() {
      if (this.moveState == 0 || this.moveState == 1) {
         this.moveState = 10;
         if (this.idleTimer == -1) {
            this.idleTimer = 0;
         }

         // Upward velocity equal to direction; the arc is traced in tickMovement.
         this.state = (byte)(-this.direction);
      }
   }

   /**
    * Sorts by ascending slot type with a swapping selection sort, passing over entries with no
    * template; for slot types [5,2,3] it gives [2,5,3] and then [2,3,5].
    */
   public final void sortItems() {
      for(int i = 0; i < this.items.size() - 1; ++i) {
         Item2 current = (Item2)this.items.elementAt(i);
         if (Player.getItem(current.id) != null) {
            for(int j = i + 1; j < this.items.size(); ++j) {
               Item2 other = (Item2)this.items.elementAt(j);
               if (Player.getItem(other.id) != null && Player.getItem(current.id).slotType > Player.getItem(other.id).slotType) {
                  this.items.setElementAt(current, j);
                  this.items.setElementAt(other, i);
                  // current follows the element now at i, so later comparisons use the new
                  // minimum.
                  current = other;
               }
            }
         }
      }

   }

   /**
    * Sets the state directly, without setState's jump guard, tile offsets or queueing.
    */
   public final void forceState(byte newState) {
      this.moveState = newState;
   }

   public final void resetMode(int unused) {
      this.mode = 0;
   }

   /**
    * Unknown items and those of category -2 are ignored; any item already in the same slot is
    * removed first.
    */
   public final void replaceItem(Item2 entry) {
      Item item;
      if ((item = Player.getItem(entry.id)) != null && item.category != -2) {
         Item2 existing;
         if ((existing = Player.findEquipment(item.slotType, this.items)) != null) {
            this.items.removeElement(existing);
         }

         this.items.addElement(entry);
      }

   }

   public final void removeInvalidItems() {
      for(int i = 0; i < this.items.size(); ++i) {
         Item2 entry = (Item2)this.items.elementAt(i);
         if (Player.getItem(entry.id) != null && Player.getItem(entry.id).slotType == -1) {
            this.items.removeElement(entry);
            this.dropId = entry.id;
            // Steps back because removal shifts the later entries down; dropId keeps the id of the
            // last entry removed.
            --i;
         }
      }

   }

   public final void refreshItems() {
      this.removeInvalidItems();
      LevelMap.addShadow(this);
   }

   /**
    * Removes any shadow found for this id before refreshItems calls addShadow.
    */
   public final void setDropId(short id) {
      this.dropId = id;
      Trap shadow;
      if ((shadow = LevelMap.findShadow(this.id)) != null) {
         LevelMap.actors.removeElement(shadow);
         this.dropId = id;
      }

      this.refreshItems();
   }

   public static void clears() {
      lastTime = 0;
      effectSprite = null;
      frameTable = null;
   }
}
