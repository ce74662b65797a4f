/*
 * Runs one bus ride at a time: start places the bus 300 px right of target and puts the player in
 * state -1, update moves it left while its speed eases down to a stop and back up, and paint draws
 * it. The ride flags are static and so shared by every instance, while position and speed belong
 * to the instance. On a forward ride the player stays hidden until the bus stops. On a backward
 * ride the player is hidden again as the bus leaves, and the homepage opens once the bus is past
 * the camera's left edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

// Bus that drives across the screen, moving the camera and the player
public final class BusAnimation
{
	private static Image busImage;
	
	private static byte state                     = 0;    // 1=entering, -1=exiting
	private static byte direction                 = 0;    // 1=forward, -1=backward
	/**
	 * Must be set before start, which reads it without a check; clears sets it to null.
	 */
	public static Point target;
	public static boolean active         = false;
	/**
	 * Limits the request in update to one per ride; start clears it.
	 */
	private static boolean finished      = false;
	
	private int posX;
	private int posY;       
    private int frameSpeed;  
    private int timer;      
    private int phase;  
    
	public final void start(byte newDirection)
	{
		// Not while a ride is running or while the player's state is -1
		if (active || GameMidlet.player.state == -1)
			return;

		direction    = newDirection;
		
		if (direction == 1)
		{
			Camera.x = target.x - GameView.centerX;
		}
		
		posY          = target.y - 58;
		posX          = target.x + 300;
		timer         = 15;
		frameSpeed    = 15;
		phase          = 0;
		state         = 1;
		active         = true;
		// State -1 also makes the guard at the top of start reject further calls until update
		// restores state 0 when the bus stops.
		GameMidlet.player.setState((byte) -1);
		Camera.scrollLocked = true;
		finished       = false;
		
		if (direction == 1)
		{
			GameMidlet.player.hidden = true;
		}
	}
	
	public final void update()
	{
		// On the way back, send request 8 once
		if (((state == 1 && direction == 1) || (state == -1 && direction == -1)) && direction == -1 && !finished)
		{
			Network.getInstance().enterState(8);
			finished = true;
			GameMidlet.player.hidden = true;
		}

		posX -= frameSpeed;
		// While entering, each tick adds |15 - frameSpeed/2|, e.g. 8 at speed 15, so speed drops
		// by one about every third tick until it reaches 0. While exiting with timer 8 it adds |8
		// - frameSpeed/2|, which is 0 at speed 16, so the exit speed stops rising at 16.
		phase += MathUtil.abs(timer - (frameSpeed / 2));

		if (phase >= 20)
		{
			phase = 0;
			frameSpeed -= state; // slow down as entering, speed up as exiting
			if (frameSpeed == 0)
			{
				state = -1;
				timer = 8;
				GameMidlet.player.setPosition(GameMidlet.player.x, posY + 30);
				GameMidlet.player.setState((byte) 0);
				Camera.scrollLocked = false;
				GameMidlet.player.hidden = false;
			}
		}

		// Animation complete — clean up and transition if backward
		if (posX + 58 < Camera.x)
		{
			active = false;
			if (direction == -1)
			{
				GameView.openHomepage();
			}
		}
	}
	
    public final void paint(Graphics graphics)
    {
        int n = 0;
        if (frameSpeed > 1)
        {
            n = (GameView.idleCounter % 6 < 3) ? 1 : 0;
        }
        // Anchor 17 is HCENTER | TOP, so posX is the bus's horizontal centre.
        graphics.drawImage(busImage, posX, posY + n, 17);
    }

    public static void clears()
    {
        busImage = null;
        direction = 0;
        target    = null;
        state    = 0;
        active    = false;
        finished  = false;
    }

    public static void cinitclone()
    {
        active          = false;
        finished        = false;
        ResourceLoader.open("/home.av");
        busImage = ResourceLoader.loadImage("bus");
        ResourceLoader.close();
    }

    static
    {
        Static.regClass(31);
        cinitclone();
    }
}
