/*
 * Map actor holding position, target, velocity and an action state, plus an optional chat bubble.
 * update keeps the bubble 45 px above the player and drops it once its update returns true, and
 * render paints it. tryMove decides whether a requested velocity is kept, based on the action
 * state and a GameMap probe. New players take defaultLayer as their group.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Player extends Widget
{
	public int id;
    public String name;
	public int spriteFrame;
	public byte width;
	public byte dirX;
	public byte dirY;
	public int targetX;
	public int targetY;
	public int moveX;
	public int moveY;
	public int moveSpeed;
	public SpeechBubble chatBubble;
	public byte action;
	public static byte defaultGroup;
	public static byte defaultLayer;
	public byte group;

	static
	{
		Static.regClass(73);
		cinitclone();
	}

	public static void cinitclone()
	{
		defaultGroup = 0;
		defaultLayer = 2;
	}

	public Player()
	{
        name = "";
		width = 7;
		
		moveX = 0;
		moveY = 0;
		moveSpeed = 4;
		action = 0;
		group = Player.defaultLayer;
	}

	public void render(Graphics g)
	{
		if (chatBubble != null)
		{
			chatBubble.paint(g);
		}
	}

	public final void setPosition(int x, int y)
	{
		targetX = x;
		this.x = x;
		targetY = y;
		this.y = y;
	}

	public void update()
	{
		if (chatBubble != null)
		{
			chatBubble.setPosition(x, y - 45);

			if (chatBubble.update())	
			{
				chatBubble = null;
			}
		}
	}

	public final boolean tryMove(int vx, int vy)
	{
		if (action == -1)
		{
			moveX = 0;
			moveY = 0;
			return true;
		}

		// Actions 2, 4 and 10 are kept, and any other value except -1 resets to 0 and then becomes
		// walking state 1.
		if (action != 10 && action != 2 && action != 4)
		{
			action = 0;
		}

		if (action == 0 || action == 1)
		{
			action = 1;
			// Probes 7 px toward the direction of travel: x = 100 with vx = -3 checks
			// GameMap.isSolid(90, y + vy). Entities probe from their target instead.
			int checkX = x + (vx < 0 && vx != 0 ? -7 : 7);
			int checkY = this.y;

			if (this instanceof Entity)
			{
				checkX = targetX;
				checkY = targetY;
			}

			// When isSolid reports true, the velocity is kept and false is returned; otherwise
			// motion stops and true is returned.
			if (GameMap.isSolid(checkX + vx, checkY + vy))
			{
				moveX = vx;
				moveY = vy;
				return false;
			}
			else
			{
				moveX = 0;
				moveY = 0;
				return true;
			}
		}
		else
		{
			moveX = 0;
			moveY = 0;
			return true;
		}
	}

	public static void clears()
	{
		// Sets defaultLayer to 0, so players created afterwards get group 0 until cinitclone
		// restores 2.
		defaultGroup = 0;
		defaultLayer = 0;
	}
}
