/*
 * Drives one character on the map: money and tier values, worn items drawn as stacked icons, and a
 * queue of movement points that the per-tick update walks through. updateMovement moves the unit
 * toward targetX/targetY, plays queued action markers, runs a hop arc, and settles paired
 * interactions between a follower and a target unit. handleInput turns taps and directional keys
 * into pointer walks or direct steps for the local player and reports positions through
 * VillageScreen. Sitting and climbing actions rewrite GameMap.tileTypes, and releaseTarget
 * restores them from mapTiles. The static sprite and frame table are loaded on class init and
 * dropped by clears(), so they must be reloaded with cinitclone before reuse.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

public final class Unit extends Player {
  private byte frame;

  static {
    Static.regClass(16);
    cinitclone();
  }

  /**
   * Loads the effect sprite between ResourceLoader.open and close, then builds the frame table. It
   * resets lastTime so input is not held back by an old timestamp.
   */
  static public void cinitclone() {
    lastTime = 0;
    ResourceLoader.open("/effect.av");
    Unit.effectSprite = Sprite.load("dauhoathi", 9, 9);
    ResourceLoader.close();
    // Indexed [action][frame] with frame cycling 0..9. Row 0 shows frame 0 for five ticks, then
    // frame 1 for five. Row 1 alternates 0 and 2, for example action 1 at frame 7 gives 2. Every
    // later row holds one fixed frame.
    Unit.frameTable = (new byte[][] { { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 },
        { 0, 0, 0, 0, 0, 2, 2, 2, 2, 2 }, { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
        { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 }, { 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 },
        { 6, 6, 6, 6, 6, 6, 6, 6, 6, 6 }, { 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 },
        { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }, { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 },
        { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 },
        { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11 },
        { 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 },
        { 13, 13, 13, 13, 13, 13, 13, 13, 13, 13 },
        { 14, 14, 14, 14, 14, 14, 14, 14, 14, 14 } });

  }

  /**
   * [0] is money (mirrored as text in label), [1] starts at -1, and [2] is written by setTier.
   */
  public int[] values;
  public String label;
  public byte tier;
  public Vector items;
  /**
   * Queue of Points to visit. A point at (-1,-1) is an action marker whose anchor is the action;
   * any other point's anchor is the facing to take.
   */
  public Vector moves;
  public byte bounce;
  public int lift;
  public int followId, targetId, partnerId;
  public String shortLabel;
  public int experience;
  public boolean active, hidden, returning;
  public byte effectIndex;
  public byte slot;
  public byte level, progress;
  public byte status, mode;
  public byte savedDir;
  public int state, timer;
  /**
   * Counts ticks a left or right key has been held; movement starts only once it passes 2.
   */
  private int walkTicks;
  public short avatar;
  public short animTimer, baseAvatar;
  private short nameWidth;
  public short petId, reserved;
  /**
   * Time in seconds; handleInput ignores all input until 3 seconds after it.
   */
  public static int lastTime;
  private static Sprite effectSprite;
  private static byte[][] frameTable;

  /**
   * items stays null until addItem runs, so render, paintAt and sortItems need addItem first.
   * avatar 4 means no override of the slot 40 icon, and the random frame start keeps units from
   * animating in step.
   */
  public Unit() {
    this.values = new int[3];
    this.values[1] = -1;
    this.label = "";
    this.moves = new Vector();
    this.hidden = false;
    this.returning = false;
    this.effectIndex = -1;
    this.slot = -1;
    this.state = 0;
    this.timer = -1;
    this.walkTicks = 0;
    this.avatar = 4;
    this.animTimer = 0;
    this.petId = -1;
    this.frame = (byte) MathUtil.randomInt(9);
  }

  public final int getValue() {
    return this.values[0];
  }

  /**
   * Every money change goes through here so label always matches values[0].
   */
  public final void setValue(final int value) {
    this.values[0] = value;
    this.label = GameView.formatMoney(this.values[0]);
  }

  public final void setTier(final int value) {
    this.values[2] = value;
  }

  public final void addBalance(final int amount) {
    setValue(this.values[0] + amount);
  }

  /**
   * Skips drawing when the unit is more than 15 px beyond either horizontal camera edge. Items
   * draw in list order, so later items cover earlier ones.
   */
  public final void render(final Graphics g) {
    if (x + 15 < Camera.x || x - 15 > Camera.x + GameView.screenWidth
        || hidden)
      return;
    // The shadow shifts 2 px toward the side the unit faces; group == defaultLayer is the facing
    // set when moving toward smaller x.
    g.drawImage(GameMap.shadowImage, x + (group == defaultLayer ? 2 : -2),
        y - 1, 3);
    final int count = items.size();
    for (int i = 0; i < count; i++) {
      final Icon data;
      if ((data = SpriteSheet
          .findIcon(((Item) items.elementAt(i)).id)) == null) {
        continue;
      }
      Icon shown = data;
      // A slot 40 icon is replaced by the avatar icon unless avatar is 4.
      if (data.slot == 40 && avatar != 4) {
        shown = SpriteSheet.findIcon(avatar);
      }
      // On level 24 only farm-slot and slot 52 icons are drawn, and the name block below is
      // skipped.
      if (GameMap.currentLevel == 24
          && !(SpriteSheet.isFarmSlot(shown.slot) || shown.slot == 52)) {
        continue;
      }
      shown.paint(g, spriteFrame, x, y + dirY + bounce, group);
    }
    if ((SettingsScreen.getInstance().optionValues[0] == 0
        || this == GameMap.target) && GameMap.currentLevel != 24) {
      int textWidth = nameWidth;
      // The effect icon sits at the name's left edge and the name moves right. With nameWidth 40
      // the icon starts at x-20 and the name at x-15, since (40-9)/2 is 15.
      if (effectIndex != -1) {
        Unit.effectSprite.drawFrame(effectIndex, x - textWidth / 2, y - 39 + dirY + bounce,
            0, 3, g);
        textWidth -= 9;
      }
      FontSet.font.drawString(g, name, x - textWidth / 2, y - 42 + dirY + bounce, 0);
    }
    super.render(g);
  }

  /**
   * Same layering as render, but at a given screen point, with no culling, no level 24 filter and
   * no effect icon.
   */
  public final void paintAt(final Graphics g, final int drawX, final int drawY,
      final boolean showName) {
    g.drawImage(GameMap.shadowImage, drawX + (group == defaultLayer ? 2 : -2),
        drawY - 1, 3);
    final int size = this.items.size();
    for (int i = 0; i < size; ++i) {
      final Icon data;
      if ((data = SpriteSheet.findIcon(((Item) this.items.elementAt(i)).id)) != null) {
        Icon shown = data;
        if (data.slot == 40 && this.avatar != 4) {
          shown = SpriteSheet.findIcon(this.avatar);
        }
        shown.paint(g, this.spriteFrame, drawX, drawY + this.dirY + this.bounce, this.group);
      }
    }
    if (showName) {
      FontSet.font.drawString(g, this.name, drawX - this.nameWidth / 2, drawY - 42
          + this.dirY + this.bounce, 0);
    }
  }

  /**
   * Strips whole level costs from value and leaves the remainder for progress. For 250: 100 is
   * removed (n becomes 2, 150 left), then 200 does not fit. That gives level 2 and progress
   * 150*100/200 = 75.
   */
  public final void setExperience(int value) {
    this.experience = value;
    int n = 1;
    int rest = 0;
    // each level costs 100 more than the previous one
    while ((rest = value - n * 100) >= 0) {
      ++n;
      value = rest;
    }
    this.level = (byte) n;
    this.progress = (byte) (value * 100 / (n * 100));
  }

  public final void addItem(final Item item) {
    if (this.items == null) {
      this.items = new Vector();
    }
    this.items.addElement(item);
  }

  public final void setName(final String name) {
    this.name = name;
    // Names of 8 or more characters become their first 6 plus "..". A 7-character name is kept
    // whole, and nameWidth is always measured on the full name.
    if (name.length() > 7) {
      this.shortLabel = new StringBuffer(String.valueOf(name.substring(0, 6)))
          .append("..").toString();
    } else {
      this.shortLabel = name;
    }
    this.nameWidth = (short) FontSet.font.getWidth(name);
  }

  public final void setAvatar(int id) {
    avatar = (short) id;
  }

  /**
   * A returning unit leaves the map once its move queue is empty and it stands on its target.
   */
  public final void update() {
    updateMovement();
    if (returning && moves.size() == 0 && x == targetX
        && y == targetY) {
      GameMap.removeUnit(this);
    }
  }

  public final void setSpriteRow(int row) {
    if (row < 0) {
      spriteFrame = frameTable[0][frame];
      return;
    }
    spriteFrame = frameTable[row][frame];
  }

  public final void updateMovement() {

    frame++;

    if (frame >= 10) {
      frame = 0;
    }

    // An action of 14 or more keeps the previous spriteFrame, because the table has only 14 rows.
    if (action < 0) {
      spriteFrame = frameTable[0][frame];
    } else if (action < frameTable.length) {
      spriteFrame = frameTable[action][frame];
    }

    // Avatars 11, 7 and 9 blink: within each ten ticks, counts 6..9 show avatar 4 and the rest
    // show baseAvatar. At count 46 the timer resets while avatar is 4, so the next tick no longer
    // matches and the blink stops on avatar 4.
    if (animTimer != 0 || avatar == 11 || avatar == 7 || avatar == 9) {

      if (animTimer == 0) {
        baseAvatar = avatar;
      }

      animTimer++;

      if (animTimer % 10 > 5) {

        if (animTimer > 45) {
          animTimer = 0;
        }

        this.avatar = 4;

      } else {
        this.avatar = baseAvatar;
      }
    }

    // The local player at state 0 is moved by keys in handleInput, and a hop (action 10) freezes
    // path following.
    if ((this != GameMidlet.player || this.state != 0)
        && this.action != 10) {
      // Snaps to the target once within one step, so a step of moveSpeed cannot overshoot and
      // swing back and forth.
      if (Math.abs(this.x - this.targetX) < this.moveSpeed) {
        this.targetX = this.x;
        this.moveX = 0;
      }

      if (Math.abs(this.y - this.targetY) < this.moveSpeed) {
        this.targetY = this.y;
        this.moveY = 0;
      }

      if (this.targetX == this.x && this.targetY == this.y) {

        // State -5 is a pointer walk. On arrival the local player reports its final spot and keeps
        // its current facing as savedDir.
        if (this.state == -5) {

          if (this.id == GameMidlet.player.id) {
            VillageScreen.getInstance().sendPosition(this.x, this.y,
                this.group);
          }

          this.state = 0;
          this.savedDir = this.group;
        }

        if (this.moves.size() == 0) {

          if (this.action == 1) {
            this.action = 0;
          }

          this.group = this.savedDir;

        } else {

          // Reads the head point and removes it only after acting on it, so one point is used per
          // arrival.
          final Point point = (Point) this.moves.elementAt(0);

          this.targetX = point.x;
          this.targetY = point.y;

          if (this.targetX == -1 && this.targetY == -1) {

            this.targetX = this.x;
            this.targetY = this.y;
            this.action = (byte) point.anchor;

            // Sitting-type actions mark the tile just above the feet as 50 (types 38, 35, 50 and
            // 54 only), and releaseTarget later restores that tile. Action 4 also checks the row
            // one cell up for type 67.
            if (this.action == 2 || this.action == 13
                || this.action == 4) {

              if (this.action == 4) {

                byte tile = GameMap.tileTypes[(this.y - 24)
                    / 24
                    * GameMap.mapWidth
                    + this.x / 24];

                if (tile == 67) {
                  this.bounce = -6;
                }
              }

              final int tileIndex = GameMap.tileIndex(this.x,
                  this.y - 10);
              this.targetY = this.y;

              if (tileIndex != -1) {

                byte typeIndex = GameMap.tileTypes[tileIndex];

                if (typeIndex == 35) {
                  this.bounce = -10;
                }

                if (typeIndex == 38 || typeIndex == 35
                    || typeIndex == 50 || typeIndex == 54) {
                  GameMap.tileTypes[tileIndex] = 50;
                }
              }
            }
          } else {
            this.savedDir = (byte) point.anchor;
            this.group = this.savedDir;
          }

          this.moves.removeElementAt(0);
        }

        // Paired interaction: followId and targetId name the two units. A unit whose own id is its
        // target, with the follower gone, drops the interaction.
        if (this.state != 0) {

          if (this.id == this.targetId
              && GameMap.findUnit(this.followId) == null) {

            this.state = 0;
            this.followId = -1;

          } else if (this.followId != -1 && this.targetId != -1) {

            Unit partner, follower;

            follower = GameMap.findUnit(this.followId);
            partner = GameMap.findUnit(this.targetId);

            if (partner == null) {

              if (follower != null) {
                follower.state = 0;
              }

            } else {

              // Turns the pair to face each other. The unit with larger x takes defaultLayer, the
              // facing used when moving toward smaller x, and the other takes 0.
              if (partner.x > follower.x) {

                partner.group = partner.savedDir = defaultLayer;
                follower.savedDir = 0;
                follower.group = 0;

              } else {

                partner.savedDir = 0;
                partner.group = 0;
                follower.group = follower.savedDir = defaultLayer;
              }

              // Only the follower settles the outcome, so it runs once per pair, and then all
              // three link ids are cleared.
              if (this.id == (this.followId)) {

                switch (this.state) {

                  case -2:
                    GameMap.addPairLink(this, partner);
                    break;

                  case -3:

                    if (GameMap.pendingEvent == -1
                        && SettingsScreen.showEffects) {

                      Message messageBox;

                      messageBox = new Message(
                          (byte) 2, true);

                      GameView.sprites.addElement(messageBox);
                    }

                    this.state = 0;
                    partner.state = 0;

                    break;

                  case 11:

                    // The effect sits at the pair's midpoint; for x 100 and partner x 40 that is
                    // 100 - 60/2 = 70. Case -6 differs only in the last flag.
                    GameMap.overlays.addElement(new Effect(this, partner, 0,
                        this.x - (this.x - partner.x) / 2, this.y
                            - (this.y - partner.y) / 2, false));
                    break;

                  case -6:

                    GameMap.overlays.addElement(new Effect(this, partner, 0,
                        this.x - (this.x - partner.x) / 2, this.y
                            - (this.y - partner.y) / 2, true));
                    break;

                  case 9:

                    // The local player switches the screen to state 9. A local player waiting in
                    // state 8 on this unit switches to state 8 and is released.
                    if (this == GameMidlet.player) {
                      VillageScreen.getInstance().changeState(
                          (byte) 9);
                    } else if (GameMidlet.player.state == 8
                        && this.id == GameMidlet.player.followId) {
                      VillageScreen.getInstance().changeState(
                          (byte) 8);
                      GameMidlet.player.state = 0;
                    }

                    VillageScreen.getInstance().addInventory(
                        partner);

                    this.state = 0;
                    partner.state = 0;

                    break;
                }

                this.partnerId = -1;
                this.followId = -1;
                this.targetId = -1;
              }
            }
          }
        }

      } else {
        // Chưa đến điểm đến
        if (this.x != this.targetX) {

          // Moving toward smaller x sets defaultLayer and the opposite direction sets 0; render
          // relies on this for the shadow side.
          if (this.x > this.targetX) {
            this.moveX = -this.moveSpeed;
            this.group = defaultLayer;
          } else {
            this.moveX = this.moveSpeed;
            this.group = 0;
          }

          // Any move ends a sit or climb through releaseTarget, which restores the marked tile.
          this.releaseTarget();
        }

        if (this.y != this.targetY) {

          if (this.y > this.targetY) {
            this.moveY = -this.moveSpeed;
          } else {
            this.moveY = this.moveSpeed;
          }

          this.releaseTarget();
        }

        if (this.state == -5) {

          if (this.moveY > 0) {
            this.releaseTarget();
          }

          int stepX = this.moveX;
          int stepY = this.moveY;

          // A pointer walk ends when isBlocked or moveIfClear returns true. Target becomes (0,0),
          // and when the step was upward the tile just ahead gets interactAt.
          if (this.isBlocked(this.moveX, this.moveY)
              || this.moveIfClear(this.moveX, this.moveY)) {

            if (this.action == 1) {
              this.action = 0;
            }

            this.state = 0;
            this.targetX = 0;
            this.targetY = 0;

            if (stepY < 0) {
              this.interactAt(this.x + stepX, this.y + stepY);
            }

          } else {
            this.action = 1;
          }

        } else {
          this.action = 1;
        }
      }
    }

    // The step is applied and then zeroed below, so each tick must set moveX and moveY again.
    x += moveX;
    y += moveY;

    // Hop arc: startLeap sets dirX to -width and dirX rises by 1 each tick, so dirY dips and
    // returns. With width 6, dirY runs -6, -11, -15, -18, -20, -21, -21, -20 … and the hop ends
    // when dirX reaches 6.
    dirY += dirX;

    if (action == 10) {
      dirX++;
    }

    if (Math.abs(dirX) >= width
        || Math.abs(dirY) > 28) {
      action = 0;
      dirX = 0;
      dirY = 0;
    }

    // After a hop, timer counts idle ticks and starts a new hop at 6, 12, 18, 24 and 30, giving
    // five extra hops before it returns to -1.
    if (timer != -1 && action == 0) {

      if (++timer > 30) {
        timer = -1;
      } else if (timer % 6 == 0) {
        startLeap();
      }
    }

    if (action == 0) {
      bounce = 0;
    }

    moveX = 0;
    moveY = 0;

    super.update();
  }

  /**
   * The first two checks hold back all input, taps and keys alike.
   */
  public final void handleInput() {
    if (System.currentTimeMillis() / 1000 - lastTime < 3) {
      return;
    }
    if (action == -1) {
      return;
    }

    if (GameView.pointerReleased
        && GameView.isPointerIn(0, 0, GameView.screenWidth,
            GameView.screenHeight - GameScreen.softKeyHeight)) {
      if (GameView.overlay == null && GameView.effectLayer == null) {
        // A tap within the 20x30 box above the unit's feet runs the center button's action, but
        // only while that button is the empty button on the village screen.
        if (GameView.isPointerIn(this.x - 10 - Camera.x, this.y
            - 30 - Camera.y, 20, 30)) {

          if (GameView.gameScene instanceof VillageScreen
              && VillageScreen.getInstance().centerButton == VillageScreen
                  .getInstance().emptyButton) {
            VillageScreen.getInstance().centerButton.action
                .run();
          }

        } else if (this.state == 0 || this.state == -5) {
          this.state = -5;
          this.timer = -1;
          this.targetX = GameView.pointerX
              + Camera.x;
          this.targetY = GameView.pointerY
              + Camera.y;
        }
      }
    }

    if (state != 0) {
      return;
    } else {

      moveX = 0;
      moveY = 0;

      if (GameView.keyHeld[2]) {

        timer = -1;

        // Up steps moveSpeed-1. interactAt runs only if moveIfClear returned true and isBlocked
        // then reports no block.
        if (moveIfClear(moveX,
            -(moveSpeed - 1))) {
          if (!isBlocked(moveX, -(moveSpeed - 1))) {
            interactAt(x + moveX,
                y - (moveSpeed - 1));
          } else {
            moveX = 0;
            moveY = 0;
          }
        }
      }

      // Down leaves a sit or climb first. resetHazard ends action 4 if the tile one step below is
      // type 39.
      if (GameView.keyHeld[8]) {
        timer = -1;
        releaseTarget();
        resetHazard(0, 1);

        if (!isBlocked(moveX,
            moveSpeed - 1)) {
          moveIfClear(moveX, moveSpeed - 1);
        } else {
          moveX = 0;
          moveY = 0;
        }
      }

      if (GameView.keyHeld[4]) {
        timer = -1;

        // A fresh press toward the side already faced walks at once. A press toward the other side
        // only turns for three ticks, with walkTicks 0, 1 and 2 not over 2.
        if (walkTicks == 0 && group == defaultLayer) {
          walkTicks = 3;
        }

        group = defaultLayer;
        if (walkTicks > 2) {
          // The block test looks moveSpeed+5 ahead while the step is moveSpeed, which keeps a
          // margin before walls.
          if (!isBlocked(-(moveSpeed + 5),
              moveY)) {
            moveIfClear(-moveSpeed, moveY);
            resetHazard(-1, 0);
          } else {
            moveX = 0;
            moveY = 0;
          }
        }

        walkTicks++;

      } else if (GameView.keyHeld[6]) {

        timer = -1;

        if (walkTicks == 0 && group == 0) {
          walkTicks = 3;
        }

        group = 0;
        if (walkTicks > 2) {
          if (!isBlocked(moveSpeed + 5,
              moveY)) {
            moveIfClear(moveSpeed, moveY);
            resetHazard(1, 0);
          } else {
            moveX = 0;
            moveY = 0;
          }
        }

        walkTicks++;

      } else {
        walkTicks = 0;
      }
    }

    // A new direction pressed while another is held, or any direction released, makes the position
    // get reported, except during actions 2, 13 and 4.
    int changeAction = 0;

    if (GameView.keyHits[2]) {

      changeAction = (GameView.keyHeld[4]
          || GameView.keyHeld[6] || GameView.keyHeld[8]) ? 1 : 0;

    } else if (GameView.keyHits[4]) {

      changeAction = (GameView.keyHeld[2]
          || GameView.keyHeld[6] || GameView.keyHeld[8]) ? 1 : 0;

    } else if (GameView.keyHits[6]) {

      changeAction = (GameView.keyHeld[4]
          || GameView.keyHeld[2] || GameView.keyHeld[8]) ? 1 : 0;

    } else if (GameView.keyHits[8]) {

      changeAction = (GameView.keyHeld[4]
          || GameView.keyHeld[6] || GameView.keyHeld[2]) ? 1 : 0;

    }

    if (GameView.keyReleases[2]
        || GameView.keyReleases[4]
        || GameView.keyReleases[6]
        || GameView.keyReleases[8]) {
      changeAction = 1;
      GameView.clearKeyReleases();

    }

    if (changeAction != 0 && action != 2 && action != 13
        && action != 4 && !GameView.keyReleases[2]) {
      VillageScreen.getInstance().sendPosition(x, y,
          group);
    }

    if (moveX == 0 && moveY == 0 && action == 1) {
      action = 0;
    }

    // Hits are one-tick events and are consumed here so the next tick does not see them again.
    GameView.keyHits[8] = (GameView.keyHits[6] = GameView.keyHits[4] = GameView.keyHits[2] = false);

  }

  /**
   * A running hop ignores new actions. For actions 2, 13 and 4, bounce comes from the tile at
   * y-15: types 38, 40 and 54 give -6, and types 35 and 67 give -10.
   */
  public final void setAction(final byte action) {

    if (this.action == 10) {
      return;
    }

    if (action == 2 || action == 13 || action == 4) {
      byte typeIndex;
      if ((typeIndex = GameMap.tileTypes[(y - 15)
          / 24
          * GameMap.mapWidth + x / 24]) == 38
          || typeIndex == 40 || typeIndex == 54) {
        bounce = -6;
      } else if (typeIndex == 35 || typeIndex == 67) {
        bounce = -10;
      }
      this.action = action;
    } else {
      this.action = 0;
    }

    // Action 10 is not in the group above, so action was just set to 0, which lets startLeap begin
    // the hop.
    if (action == 10) {
      startLeap();
      return;
    }

    // Other units queue the action as a (-1,-1) marker so it plays after their pending moves.
    if (this.id == GameMidlet.player.id) {
      this.action = action;
    } else {
      moves.addElement(new Point(-1, -1, action));
    }

  }

  /**
   * Only leaves actions 2 and 13. When the tile above the feet is marked 50, its type returns to
   * one chosen by mapTiles: 80 gives 35, 113 gives 54, and anything else gives 38.
   */
  public final void releaseTarget() {

    if (action != 2 && action != 13) {
      return;
    }

    final int tileIndex;
    if ((tileIndex = GameMap.tileIndex(x,
        y - 18)) == -1) {
      return;
    }

    action = 0;
    bounce = 0;

    final byte tile = GameMap.tileTypes[tileIndex];

    if (tile != 50) {
      return;
    }

    if (GameMap.mapTiles[tileIndex] == 80) {
      GameMap.tileTypes[tileIndex] = 35;
    } else if (GameMap.mapTiles[tileIndex] == 113) {
      GameMap.tileTypes[tileIndex] = 54;
    } else {
      GameMap.tileTypes[tileIndex] = 38;
    }

  }

  /**
   * Ends action 4 when the tile 12 px away in the given direction, 10 px up, has type 39. The
   * tileIndex check only stops the test when the feet are off the map.
   */
  private void resetHazard(int moveX, int moveY) {

    if (action != 4) {
      return;
    }

    int tileIndex;

    if ((tileIndex = GameMap.tileIndex(x, y - 18)) == -1) {
      return;
    }

    int tile;
    if ((tile = GameMap.tileAt(x + moveX
        * 12, y + moveY * 12 - 10)) == 39) {
      action = 0;
      bounce = 0;
    }

  }

  /**
   * An action of -1 or an open overlay skips the map test and counts as not blocked. A blocked
   * walk also drops back to idle.
   */
  private boolean isBlocked(final int moveX, final int moveY) {
    if (action == -1 || GameView.overlay != null) {
      return false;
    }
    final boolean blocked;
    if ((blocked = GameView.map.onCommand(x + moveX,
        y + moveY)) && action == 1) {
      action = 0;
    }
    return blocked;
  }

  /**
   * After tryMove succeeds for an idle or walking unit, the tiles beside the leading edge, 7 px
   * from x, decide the slide. Two type-39 tiles in the row above or below, or in the column left
   * or right, nudge the unit that way.
   */
  private boolean moveIfClear(final int moveX, final int moveY) {
    final boolean moved;
    if (moved = this.tryMove(moveX, moveY)) {
      if (this.action != 0 && this.action != 1) {
        return moved;
      }
      int edgeX = this.x + (moveX < 0 ? -7 : 7);
      if (moveX != 0) {
        final int aheadAbove = GameMap.tileAt(edgeX + moveX, this.y - 24);
        final int above = GameMap.tileAt(edgeX,
            this.y - 24);
        if (aheadAbove == 39 && above == 39) {
          this.moveY = -this.moveSpeed;
          this.targetX = edgeX;
        } else {
          final int aheadBelow = GameMap.tileAt(edgeX + moveX, this.y + 24);
          final int below = GameMap.tileAt(edgeX,
              this.y + 24);
          if (aheadBelow == 39 && below == 39) {
            this.moveY = this.moveSpeed;
            this.targetX = edgeX;
            VillageScreen.getInstance().refreshCurrent();
          }
        }
      } else if (moveY != 0) {
        final int leftAhead = GameMap.tileAt(edgeX - 24, this.y + moveY);
        final int left = GameMap.tileAt(edgeX - 24, this.y);
        if (leftAhead == 39 && left == 39) {
          this.moveX = -this.moveSpeed;
          this.targetY = this.y;
          VillageScreen.getInstance().refreshCurrent();
        } else {
          final int rightAhead = GameMap.tileAt(edgeX + 24, this.y + moveY);
          final int right = GameMap.tileAt(edgeX + 24, this.y);
          if (rightAhead == 39 && right == 39) {
            this.moveX = this.moveSpeed;
            this.targetY = this.y;
            VillageScreen.getInstance().refreshCurrent();
          }
        }
      }
    }
    return moved;
  }

  /**
   * Works only for an idle or walking unit with state 0. A 38, 40 or 54 tile snaps it into the
   * cell. For x 50 that gives 50/24*24+15 = 63, and y goes to the cell's bottom edge.
   */
  public final void interactAt(int x, int y) {

    if (action != 0 && action != 1 || state != 0) {
      return;
    }

    byte tile;

    if ((tile = GameMap.tileTypes[y / 24
        * GameMap.mapWidth + x / 24]) == 38 || tile == 40
        || tile == 54) {

      action = 2;
      bounce = -5;
      this.x = x / 24 * 24 + 15;
      this.y = y / 24 * 24 + 24;
      VillageScreen.getInstance().sendPosition(this.x,
          this.y, group);
      VillageScreen.getInstance().changeState(action);

    } else if (tile == 35) {

      action = 2;
      bounce = -10;
      this.x = x / 24 * 24 + 12;
      VillageScreen.getInstance().sendPosition(this.x, y,
          group);
      VillageScreen.getInstance().changeState((byte) 2);

    } else if (tile == 67) {
      // A neighbouring type-67 tile 20 px to the right or left shifts the snap by 5 px toward it.
      int offset = 0;

      action = 4;
      bounce = -10;

      int side;
      if ((side = GameMap.tileAt(this.x + 20, this.y - 10)) == 67) {
        offset = 5;
      } else if ((side = GameMap.tileAt(this.x - 20, this.y - 10)) == 67) {
        offset = -5;
      }

      this.x = x / 24 * 24 + 12 + offset;
      VillageScreen.getInstance().sendPosition(this.x, y,
          group);
      VillageScreen.getInstance().changeState((byte) 4);

    }

  }

  /**
   * Starts only from idle or walking. The timer is set only when it is not running, so chained
   * hops keep one count.
   */
  private void startLeap() {
    if (action == 0 || action == 1) {
      action = 10;
      if (timer == -1) {
        timer = 0;
      }
      dirX = (byte) (-width);
    }
  }

  /**
   * Sorts items by icon slot in ascending order, so lower slots draw first. item follows the
   * swapped-in element so later compares use the current smallest, and items without an icon keep
   * their places.
   */
  public final void sortItems() {

    Item item;

    for (int i = 0; i < items.size() - 1; i++) {

      if (SpriteSheet
          .findIcon((item = (Item) items.elementAt(i)).id) != null) {

        for (int j = i + 1; j < items.size(); j++) {
          final Item other;

          if (SpriteSheet
              .findIcon((other = (Item) items.elementAt(j)).id) != null) {
            if (SpriteSheet.findIcon(item.id).slot > SpriteSheet
                .findIcon(other.id).slot) {

              items.setElementAt(item, j);
              items.setElementAt(other, i);
              item = other;

            }
          }
        }
      }
    }

  }

  /**
   * Writes action, not state.
   */
  public final void setState(byte action) {
    this.action = action;
  }

  /**
   * Clears state and ignores type.
   */
  public final void resetState(int type) {
    this.state = 0;
  }

  /**
   * Items with no icon, or whose icon has parentIndex -2, are ignored. Otherwise one item already
   * in the same slot is removed and the new one is appended, so it draws last until sortItems
   * runs.
   */
  public final void replaceItem(final Item item) {
    Icon icon;
    if ((icon = SpriteSheet.findIcon(item.id)) == null) {
      return;
    } else if (icon.parentIndex == -2) {
      return;
    }
    final Item existing;
    if ((existing = SpriteSheet.findItem(icon.slot, items)) != null) {
      items.removeElement(existing);
    }
    items.addElement(item);
  }

  /**
   * Items whose icon slot is -1 are removed and their id goes to petId; when there are several,
   * the last one wins. i-- rechecks the element that shifted into the freed position.
   */
  public final void removeEmptyItems() {
    for (int i = 0; i < items.size(); i++) {
      final Item elem;
      if (SpriteSheet.findIcon(((Item) items.elementAt(i)).id) != null && SpriteSheet
          .findIcon((elem = (Item) items.elementAt(i)).id).slot == -1) {
        items.removeElement(elem);
        this.petId = elem.id;
        i--;
      }
    }
  }

  public final void detach() {
    this.removeEmptyItems();
    GameMap.addPet(this);
  }

  /**
   * Removes this unit's existing pet object from the map before detach registers it again.
   * removeEmptyItems inside detach can overwrite petId.
   */
  public final void setPetId(final short petId) {
    this.petId = petId;
    final FarmerSprite mapObject;
    if ((mapObject = GameMap
        .findPet(id)) != null) {
      GameMap.mobs.removeElement(mapObject);
      this.petId = petId;
    }
    this.detach();
  }

  /**
   * Afterwards render and updateMovement need cinitclone to run again, since both read these
   * statics.
   */
  public static void clears() {
    Unit.lastTime = 0;
    Unit.effectSprite = null;
    Unit.frameTable = null;
  }
}
