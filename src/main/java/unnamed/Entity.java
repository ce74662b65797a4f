package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameView;

// An animal of the farm (Farm.animals, drawn among GameMap.mobs), also the base of the pet that follows its owner
// (FarmerSprite) and of the fed animals (Monster): it idles, then walks in a straight line to the target that
// chooseTarget() picks. state 0 idles, 1 walks; frame counts the animation frames.
public class Entity extends Player
{
	// The feeders with food in them (farm buildings 1 to 3), shown on the map (MapItem) and checked by the animals.
	public static boolean[] feederFilled;
	private static Sprite[][] sprites;
	public Point target;
	public int startX;
	public int startY;
	public int state;
	public int frame;
	public byte facing;
	public int idleTimer;
	public int speed;
	public int step;
	public int angle;
	public int moveDistance;
	public byte kind;
	public int uid;
	public byte slot;
	public byte level;
	public boolean active;
	public boolean hungry;
	public boolean[] flags;
	public int size;
	// Where the farm placed it: its pen is the ground around it.
	private Point pen;

	static
	{
		Static.regClass(52);
		cinitclone();
	}

	public static void cinitclone()
	{
		feederFilled = new boolean[4];
		sprites = new Sprite[4][3];
	}

	public Entity()
	{
		target = new Point();
		flags = new boolean[2];
	}

	public Entity(int x, int y, int index, byte kind)
	{
		this();
		this.x = startX = x;
		this.y = startY = y;
		// Kept apart from startX and startY, which move with every walk, so the pen stays where
		// the farm put the animal.
		pen = new Point(x, y);
		this.slot = (byte) index;
		this.kind = kind;
	}

	// Picks the next target (by moveTo); an animal wanders in its pen, within 40 by 20 of where it was placed.
	public void chooseTarget()
	{
		// The random offsets are taken off 40 and 20 so the target lands on either side of the pen
		// point, not only to its right and below.
		moveTo(new Point(pen.x - 40 + MathUtil.randomInt(80), pen.y - 20 + MathUtil.randomInt(40)));
	}

	public void checkActivation()
	{
	}

	public final void moveTo(Point point)
	{
		target.x = point.x;
		target.y = point.y;
		// Facing 0 looks towards larger x. A target straight above or below, or to the left, gets
		// Player.defaultLayer.
		facing = target.x > x ? 0 : Player.defaultLayer;
		aimAtTarget();
		state = 1;
	}

	// Starts a straight walk from here to target.
	public final void aimAtTarget()
	{
		startX = x;
		startY = y;
		step = 1;
		angle = MathUtil.atan2(target.x - x, y - target.y);
		moveDistance = MathUtil.distance(x, y, target.x, target.y);
		// With speed 0 the position would stay at the start, the distance would never grow and the
		// walk would never end.
		if (speed < 1)
		{
			speed = 1;
		}
	}

	// Stops where it is and idles for a while.
	public void endWalk()
	{
		state = 0;
		startX = x;
		startY = y;
		step = 0;
		idleTimer = 20 + MathUtil.randomInt(60);
		// The speed is rolled again at each stop, so each walk can go at a different pace.
		speed = 1 + MathUtil.randomInt(2);
	}

	public void update()
	{
		super.update();
		// frame runs 0..11. Walking shows frames 0 and 1, switching every 3 ticks; idling shows 2
		// and 3, switching every 6.
		if (++frame >= 12)
		{
			frame = 0;
		}
		// Runs every tick, idle or walking, before any movement; the subclasses hook in here.
		checkActivation();
		if (state != 1)
		{
			if (idleTimer > 0)
			{
				idleTimer--;
				return;
			}
			chooseTarget();
			return;
		}
		// The trig values are read as scaled by 1024, hence the shift by 10. For example, speed 2,
		// step 5 and a cosine of 1024 put x 10 pixels from the start. The position is worked out
		// from the start each tick, so rounding does not build up. y is subtracted because the
		// angle was taken with y - target.y.
		x = startX + (speed * step * MathUtil.cos(angle) >> 10);
		y = startY - (speed * step * MathUtil.sin(angle) >> 10);
		step++;
		// The distance check allows overshoot, so the animal is snapped onto the target before it
		// idles.
		if (MathUtil.distance(startX, startY, x, y) >= moveDistance)
		{
			x = target.x;
			y = target.y;
			endWalk();
		}
	}

	// The sheet "<kind - 50><stage>" of /farm.av (four frames stacked), the stage growing with level.
	public void render(Graphics g)
	{
		int group = kind - 50;
		// Only kinds 50 to 53 have sheets. Any other kind, or an animal more than 20 pixels off
		// either side of the screen, draws nothing, not even what super.render would add.
		if (group < 0 || group > 3 || x + 20 < Camera.x || x - 20 > Camera.x + GameView.screenWidth)
		{
			return;
		}
		// Group 3 has only stage 0, and a negative level counts as stage 0. Stages stop at 2.
		int stage = group == 3 || level < 0 ? 0 : Math.min(level, 2);
		// Each sheet is loaded from the file the first time it is drawn and kept until clears().
		if (sprites[group][stage] == null)
		{
			ResourceLoader.open("/farm.av");
			Image image = ResourceLoader.loadImage(String.valueOf(group) + stage);
			ResourceLoader.close();
			sprites[group][stage] = new Sprite(image, image.getWidth(), image.getHeight() / 4);
		}
		// Frames 0 and 1 are the walk, 2 and 3 the idle pose.
		sprites[group][stage].drawFrame(state == 1 ? frame / 3 % 2 : 2 + frame / 6 % 2, x, y, facing, 33, g);
		super.render(g);
	}

	public static void clears()
	{
		feederFilled = null;
		sprites = null;
	}
}
