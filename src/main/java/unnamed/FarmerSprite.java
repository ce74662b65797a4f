/*
 * Animates a pet that idles near its owner unit, follows it through queued waypoints and walks
 * between targets. update advances the animation, queues a waypoint whenever the owner has moved
 * more than 40 px from the last one, counts down idleTimer while idle and then picks a target with
 * chooseNextTarget. stepMove walks in a straight line until endWalk, which either chains to the
 * next waypoint or starts a new idle spell. render and drawProgress pick the pose through
 * frameTable[state][frame], so state must stay 0 to 2 and frame 0 to 11.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

// Sprite that wanders near its owner unit and follows it along a path
public final class FarmerSprite extends Entity
{
    public Unit owner;
    private Vector path;
    /**
     * Start at 0, 0, so the first update queues a waypoint unless the owner is within 40 px of the
     * origin.
     */
    private int lastTargetX;
    private int lastTargetY;
    private int speedLevel;
    private int bobOffset;
    private int bobDirection;
    private boolean floating;
    private static Image[] sprites;
    private static byte[][] frameTable;

    public FarmerSprite(Unit unit)
    {
        path = new Vector();
        ResourceLoader.open("/farm.av");
        ResourceLoader.close();
        owner = unit;
        target = new Point();

        // Start near the owner
        target.x = owner.x - 40 + MathUtil.randomInt(80);
        target.y = owner.y - 20 + MathUtil.randomInt(40);
        startX = x = target.x;
        startY = y = target.y;

        TileSprite sprite = SpriteSheet.getTileSprite(owner.petId);
        speedLevel = sprite.kind;
        if (sprite.offsetsY[0] < -20) // sprites drawn high above the ground float: they bob and use the first shadow
        {
            floating = true;
            bobDirection = 1;
        }
    }

    public final void chooseNextTarget()
    {
        if (path.size() > 0)
        {
            Point waypoint = (Point) path.elementAt(0);
            target.x = waypoint.x;
            target.y = waypoint.y;
            path.removeElementAt(0);
        } else
        {
            int offset = MathUtil.randomInt(20) - 10;
            // The jitter is checked against the player's x, not the owner's.
            if (MathUtil.abs(target.x + offset - GameMidlet.player.x) >= 35) // stay close to player
            {
                offset = 0;
            }
            target.x += offset;
            target.y = y;
        }

        // An else-if chain, so one call corrects at most one bound, x first: an out-of-range x
        // becomes 5 or mapWidth * 24 - 5, an out-of-range y becomes 5 or mapHeight * 24 - 30.
        if (target.x < 0)
        {
            target.x = 5;
        } else if (target.x > GameMap.mapWidth * 24)
        {
            target.x = GameMap.mapWidth * 24 - 5;
        } else if (target.y < 0)
        {
            target.y = 5;
        } else if (target.y > GameMap.mapHeight * 24 - 24)
        {
            target.y = GameMap.mapHeight * 24 - 30;
        }
    }

    public final void chooseTarget()
    {
        chooseNextTarget();
    }

    public final void update()
    {
        // speedLevel 0, 1 and 2 advance the frame every third tick, every second tick and every
        // tick.
        if (GameView.idleCounter % (3 - speedLevel) == 0)
        {
            frame++;
        }

        // Bobbing for floating sprites
        if (floating && state == 1 && y == startY)
        {
            if (bobDirection == 1)
            {
                bobOffset++;
                if (bobOffset > 3)
                {
                    bobDirection = -1;
                }
            } else
            {
                bobOffset--;
                if (bobOffset < -3)
                {
                    bobDirection = 1;
                }
            }
        }

        if (frame >= 12)
        {
            frame = 0;
        }

        if (lastTargetX != owner.x || lastTargetY != owner.y) {
            int distance = MathUtil.distance(lastTargetX, lastTargetY, owner.x, owner.y);
            if (distance > 40)
            {
                int spread = 10 + MathUtil.randomInt(20);
                // The waypoint lies 10 or more px to the owner's right, or to its left when
                // owner.group is 0.
                if (owner.group == 0)
                {
                    spread = -(10 + MathUtil.randomInt(20));
                }
                path.addElement(new Point(owner.x + spread, owner.y));
                lastTargetX = owner.x + spread;
                lastTargetY = owner.y;
            }
        }

        if (state != 1)
        {
            if (idleTimer > 0) // idle state
            {
                // A pose is rolled once per 12-frame cycle: only a roll of exactly 2 keeps state
                // 2, with a random facing, any other roll gives 0, and floating sprites always
                // take 2.
                if (frame == 0)
                {
                    state = (byte) MathUtil.randomInt(3 + (speedLevel << 1));
                    if (state != 2)
                    {
                        state = 0;
                    }
                    else
                    {
                        facing = (byte) MathUtil.randomPick(0, Player.defaultLayer);
                    }
                    if (floating)
                    {
                        state = 2;
                    }
                }
                idleTimer--;
                // super.endWalk is called so that the override does not set a new idleTimer;
                // idleTimer 0 makes the next update pick a target.
                if (MathUtil.distance(x, y, owner.x, owner.y) > 35) // too far from owner, move
                {
                    super.endWalk();
                    idleTimer = 0;
                    speed = 4;
                }
                return;
            }
            chooseNextTarget();
            // facing doubles as the drawRegion transform: 0 when heading right,
            // Player.defaultLayer when heading left.
            if (target.x > x)
            {
                facing = 0;
            } else
            {
                facing = Player.defaultLayer;
            }
            aimAtTarget();
            state = 1;
            return;
        }
        stepMove();
    }

    public final void endWalk()
    {
        super.endWalk();
        idleTimer = 50 + MathUtil.randomInt(100);
        // With waypoints queued the sprite walks on at once at speed 2 + speedLevel; otherwise it
        // idles for 50 plus randomInt(100) ticks and will next walk at 1 plus
        // randomInt(speedLevel).
        if (path.size() > 0)
        {
            chooseNextTarget();
            if (target.x > x)
            {
                facing = 0;
            } else
            {
                facing = Player.defaultLayer;
            }
            aimAtTarget();
            state = 1;
            idleTimer = 0;
            step = 1;
            speed = 2 + speedLevel;
        } else
        {
            speed = 1 + MathUtil.randomInt(speedLevel);
        }
    }

    public final void render(Graphics graphics)
    {
        if (x + 15 < Camera.x || x - 15 > Camera.x + GameView.screenWidth || owner.hidden)
        {
            return;
        }

        TileSprite sprite = SpriteSheet.getTileSprite(owner.petId);
        SpriteFrame frame = SpriteSheet.frames[sprite.frameIndices[frameTable[state][this.frame]]];

        // Shadow centred (anchor 3) at the feet, image 0 for floating sprites and 1 otherwise; the
        // pose is then placed by that pose's tile-sprite offsets plus bobOffset.
        graphics.drawImage(sprites[floating ? 0 : 1], x, y - 1, 3);
        graphics.drawRegion(SpriteSheet.getSheet((int) frame.imageIndex).image, frame.regionX, frame.regionY, frame.regionWidth, frame.regionHeight, facing, x + sprite.offsetsX[frameTable[state][this.frame]], y + sprite.offsetsY[frameTable[state][this.frame]] + bobOffset, 0);
    }

    public final void drawProgress(Graphics graphics, int x, int y, int progress)
    {
        TileSprite sprite = SpriteSheet.getTileSprite(owner.petId);
        SpriteFrame frame = SpriteSheet.frames[sprite.frameIndices[frameTable[state][this.frame]]];
        // Draws at fixed panel coordinates; progress is a percentage, e.g. 50 fills 50 * 20 / 100
        // = 10 of the 20 px bar.
        int yOffset = 38 - 1 + sprite.offsetsY[frameTable[state][this.frame]];

        ScrollPanel.fillColorRect(75, yOffset - 10, 20, 3, 11381824, graphics);
        graphics.setColor(11072024);
        graphics.drawRect(75, yOffset - 10, 20, 3);
        ScrollPanel.fillColorRect(76, yOffset - 9, progress * 20 / 100, 2, 16644608, graphics);

        graphics.drawImage(sprites[floating ? 0 : 1], 85, 36, 3);
        graphics.drawRegion(SpriteSheet.getSheet((int) frame.imageIndex).image, frame.regionX, frame.regionY, frame.regionWidth, frame.regionHeight, facing, 85 + sprite.offsetsX[frameTable[state][this.frame]], yOffset + bobOffset, 0);
    }

    public final void stepMove()
    {
        // Speed scales with owner.reserved as a percentage, in full from 70 up and never below 1:
        // speed 4 at 50 gives 2, at 20 gives 0 and so 1.
        int stepSpeed = speed * owner.reserved / 100;
        if (owner.reserved >= 70)
        {
            stepSpeed = speed;
        }

        if (stepSpeed < 1)
        {
            stepSpeed = 1;
        }

        // Position is recomputed from the start point each step rather than accumulated, so
        // rounding does not build up; the product is shifted right by 10, and y is negated because
        // screen y grows downward.
        int spdX = stepSpeed * (step * MathUtil.cos(MathUtil.normalizeAngle(angle))) >> 10;
        int spdY = -stepSpeed * (step * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;

        x = startX + spdX;
        y = startY + spdY;

        int dist = MathUtil.distance(startX, startY, x, y);
        step++;
        if (dist > moveDistance)
        {
            endWalk();
        }
    }

    public static void clears()
    {
        sprites              = null;
        frameTable           = null;
    }

    public static void cinitclone()
    {
        // One row per state, 12 frames each: state 0 holds pose 3, state 1 alternates poses 0 and
        // 1 every three frames, state 2 alternates poses 2 and 3.
        frameTable = new byte[][]
        {
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 1 },
            { 2, 2, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3 },
        };
        sprites = new Image[2];
		ResourceLoader.open("/effect.av");
        sprites[0] = ResourceLoader.loadImage("s1");
		sprites[1] = ResourceLoader.loadImage("s2");
		ResourceLoader.close();
    }

    static
    {
        Static.regClass(33);
        cinitclone();
    }
}
