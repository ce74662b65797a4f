/*
 * Base for on-screen elements with a position and no-op update and render hooks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget
{
	public int x;
	public int y;
	
	public void update()
	{
		
	}
	
	public void render(Graphics g)
	{
		
	}
}
