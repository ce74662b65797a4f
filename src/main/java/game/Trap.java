/*
 * A companion creature that wanders near its owner actor. The constructor places it at a random
 * spot around the owner and takes its speed tier and bobbing from the owner's recipe. Each update
 * advances a 12-frame animation and queues a waypoint beside the owner once the owner has moved
 * more than 40 px. It then either idles while waitTimer runs down or walks in a straight line
 * through moveTowardTarget, which calls stopWalking on arrival to set up the next wait or the next
 * queued waypoint.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Trap extends Tile {
  public Actor owner;
  private Vector waypoints = new Vector<>();
  private int targetX;
  private int targetY;
  private int speedLevel;
  private int bobOffset;
  private int bobDirection;
  private boolean flipped;
  private static Image[] effects;
  /**
   * Rows are animation states and columns the 12 values of level; each entry indexes the recipe's
   * frames and offsets.
   */
  private static byte[][] frameTable;

  public static void cinitclone() {
    byte[][] table = new byte[3][];
    table[0] = new byte[]{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
    table[1] = new byte[]{0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1};
    table[2] = new byte[]{2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3};
    frameTable = table;
    effects = new Image[2];
    ResourceLoader.load("/effect.av");
    effects[0] = ResourceLoader.loadImage("s1");
    effects[1] = ResourceLoader.loadImage("s2");
    ResourceLoader.release();
  }

  public Trap(Actor owner) {
    ResourceLoader.load("/farm.av");
    ResourceLoader.release();
    this.owner = owner;
    target = new Move();
    target.x = this.owner.x - 40 + MathUtil.randomBelow(80);
    target.y = this.owner.y - 20 + MathUtil.randomBelow(40);
    startX = x = target.x;
    startY = y = target.y;
    Recipe recipe = Player.getRecipe(this.owner.dropId);
    speedLevel = recipe.tier;
    // A recipe whose first frame sits more than 20 px up uses the other effect image, idles in
    // state 2 and bobs while walking.
    if (recipe.offsetY[0] < -20) {
      flipped = true;
      bobDirection = 1;
    }

  }

  /**
   * Takes the oldest queued waypoint, or otherwise wanders a small random step sideways at its
   * current height, dropping the step if it would end 35 px or more from the player.
   */
  public final void followWaypoints() {
    Move waypoint;
    if (waypoints.size() > 0) {
      waypoint = (Move)waypoints.elementAt(0);
      target.x = waypoint.x;
      target.y = waypoint.y;
      waypoints.removeElementAt(0);
    } else {
      int step = MathUtil.randomBelow(20) - 10;
      // stay close to the player while wandering
      if (MathUtil.absValue(
              target.x + step - GameMidlet.player.x) >= 35) {
        step = 0;
      }

      target.x += step;
      target.y = y;
    }

    // Pulls the target back inside the map, measured at 24 px per tile, to 5 px from the edge.
    if (target.x < 0) {
      target.x = 5;
    } else if (target.x > LevelMap.mapWidth * 24) {
      target.x = LevelMap.mapWidth * 24 - 5;
    } else if (target.y < 0) {
      target.y = 5;
    } else if (target.y > LevelMap.mapHeight * 24 - 24) {
      target.y = LevelMap.mapHeight * 24 - 30;
    }

  }

  public final void tick() {
    followWaypoints();
  }

  public final void update() {
    // Advances the animation every 3 - speedLevel ticks, e.g. at tier 1 every second tick, so all
    // 12 frames take 24 ticks.
    if (GameCanvas.ticks % (3 - speedLevel) == 0) {
      level++;
    }

    if (animState == 1) {
      // Only flipped traps bob, and only while walking level with their start; the offset swings
      // between -4 and 4.
      if (y == startY && flipped) {
        if (bobDirection == 1) {
          bobOffset++;
          if (bobOffset > 3) {
            bobDirection = -1;
          }
        } else {
          bobOffset--;
          if (bobOffset < -3) {
            bobDirection = 1;
          }
        }
      }
    }

    if (level >= 12) {
      level = 0;
    }

    // queue a waypoint next to the owner once it has moved far enough
    if (targetX != this.owner.x || targetY != this.owner.y) {
      // Each new waypoint is offset by 10 + randomBelow(20) px, mirrored to the left when the
      // owner's initialDir is 0; targetX/targetY record it so the next one waits for another 40 px
      // of movement.
      if (MathUtil.distance(targetX, targetY, this.owner.x, this.owner.y) > 40) {
        int offset = 10 + MathUtil.randomBelow(20);
        if (this.owner.initialDir == 0) {
          offset = -(10 + MathUtil.randomBelow(20));
        }

        waypoints.addElement(new Move(this.owner.x + offset, this.owner.y));
        targetX = this.owner.x + offset;
        targetY = this.owner.y;
      }
    }

    if (animState != 1) {
      if (waitTimer > 0) {
        // At the start of each animation loop the idle state is rerolled; any result other than 2
        // becomes 0, and flipped traps always get 2.
        if (level == 0) {
          animState = (byte)MathUtil.randomBelow(3 + (speedLevel << 1));
          if (animState != 2) {
            animState = 0;
          } else {
            initialDir = (byte)MathUtil.randomPick(0, Piece.defaultDir);
          }

          if (flipped) {
            animState = 2;
          }
        }

        --waitTimer;
        // Drifting more than 35 px from the owner ends the wait at once, so the next update starts
        // a walk at speed 4.
        if (MathUtil.distance(x, y, this.owner.x, this.owner.y) > 35) {
          super.stopWalking();
          waitTimer = 0;
          speed = 4;
        }

        return;
      }

      followWaypoints();
      // initialDir is also the drawRegion transform: 0 when the target is to the right, otherwise
      // Piece.defaultDir.
      if (target.x > x) {
        initialDir = 0;
      } else {
        initialDir = Piece.defaultDir;
      }

      beginMove();
      animState = 1;
    } else {
      moveTowardTarget();
    }

  }

  /**
   * Sets up what follows a walk: with waypoints queued it walks straight on at 2 + speedLevel;
   * otherwise it waits 50 + randomBelow(100) updates, and the next walk uses 1 +
   * randomBelow(speedLevel). update's drift check calls the base version and skips this.
   */
  public final void stopWalking() {
    super.stopWalking();
    waitTimer = 50 + MathUtil.randomBelow(100);
    if (waypoints.size() > 0) {
      followWaypoints();
      if (target.x > x) {
        initialDir = 0;
      } else {
        initialDir = Piece.defaultDir;
      }

      beginMove();
      animState = 1;
      waitTimer = 0;
      tickCount = 1;
      speed = 2 + speedLevel;
    } else {
      speed = 1 + MathUtil.randomBelow(speedLevel);
    }

  }

  public final void paint(Graphics graphics) {
    // Skips traps more than 15 px past either side of the view, and draws nothing while the owner
    // is frozen.
    if (x + 15 >= MapCamera.viewX
        && x - 15 <= MapCamera.viewX + GameCanvas.screenWidth) {
      if (!owner.frozen) {
        Recipe recipe =
            Player.getRecipe(
                owner.dropId);
        SpriteFrame2 frame =
            Player.frames[
                recipe.frameIds[frameTable[animState][level]]];
        // Anchor 3 is HCENTER | VCENTER; the sprite uses the recipe's per-frame offsets plus the
        // bob.
        graphics.drawImage(effects[flipped ? 0 : 1], x, y - 1, 3);
        graphics.drawRegion(
            Player.sheetFor((int) frame.spriteId).image,
            frame.regionX,
            frame.regionY,
            frame.regionW,
            frame.regionH,
            initialDir,
            x + recipe.offsetX[frameTable[animState][level]],
            y + recipe.offsetY[frameTable[animState][level]] + bobOffset,
            0);
      }
    }
  }

  /**
   * Draws a portrait with a 20 px progress bar at fixed coordinates; the fill is percent * 20 /
   * 100, e.g. 50 gives 10 px.
   */
  public final void paintProgress(Graphics graphics, int left, int top, int percent) {
    Recipe recipe =
        Player.getRecipe(owner.dropId);
    SpriteFrame2 frame =
        Player.frames[recipe.frameIds[frameTable[animState][level]]];

    int drawY = 37 + recipe.offsetY[frameTable[animState][level]];
    ScrollPanel.fillRectColor(75, drawY - 10, 20, 3, 11381824, graphics);
    graphics.setColor(11072024);
    graphics.drawRect(75, drawY - 10, 20, 3);
    ScrollPanel.fillRectColor(76, drawY - 9, (percent * 20 / 100), 2, 16644608, graphics);
    graphics.drawImage(effects[flipped ? 0 : 1], 85, 36, 3);
    graphics.drawRegion(
        Player.sheetFor((int) frame.spriteId).image,
        frame.regionX,
        frame.regionY,
        frame.regionW,
        frame.regionH,
        initialDir,
        85 + recipe.offsetX[frameTable[animState][level]],
        drawY + bobOffset,
        0);
  }

  public final void moveTowardTarget() {
    // Scales speed by owner.reserved as a percentage, with full speed from 70 up and at least 1
    // px; e.g. speed 3 at 50 gives 1.
    int step = speed * owner.reserved / 100;
    if (owner.reserved >= 70) {
      step = speed;
    }

    if (step < 1) {
      step = 1;
    }

    // fixed-point trigonometry, scaled by 1024
    int dx =
        step
            * (tickCount
                    * MathUtil.cos(MathUtil.normalizeAngle(angle)))
                >> 10;
    int dy =
        -step
            * (tickCount * MathUtil.sin(MathUtil.normalizeAngle(angle)))
            >> 10;
    // Recomputed from the start point each tick as step * tickCount along angle, so rounding
    // errors do not pile up; step 2, tickCount 5 and cos 1024 give dx 10. The walk ends once the
    // distance passes arriveDistance.
    x = startX + dx;
    y = startY + dy;
    int travelled = MathUtil.distance(startX, startY, x, y);
    tickCount++;
    if (travelled > arriveDistance) {
      stopWalking();
    }

  }

  public static void clears() {
    effects = null;
    frameTable = null;
  }

  static {
    Static.regClass(33);
    cinitclone();
  }
}
