/*
 * Full-screen Canvas that forwards painting and input to the ScreenHandler set through setScreen.
 * If SettingsScreen.zoom is on and the display exceeds 240x320, sizeChanged switches to scale 2.
 * The handler then draws into a half-size Image, which paint expands tile by tile, copying each
 * pixel into a 2x2 block. Pointer positions are divided by the scale, and
 * getViewWidth/getViewHeight give the render size. setScreen must run before any paint, input or
 * size change.
 */
package main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Canvas;

import unnamed.Static;
import unnamed.SettingsScreen;

public final class ScaledCanvas extends Canvas
{
	public static ScaledCanvas instance;
	
	private ScreenHandler screen;
	/**
	 * 1 draws directly on the canvas; 2 goes through the buffer and pixel doubling.
	 */
	private int scale = 1;
	
	private Image buffer;
	private int[] pixels;
	private int scaledWidth, scaledHeight;
	private int[] scaledPixels;
	/**
	 * Source tile edge in render pixels; the copied tile is 40x40.
	 */
	private int tileSize = 20;
	
	static
	{
		Static.regClass(57);
		cinitclone();
	}
	
	public static void cinitclone() 
	{ 
		instance = new ScaledCanvas(); 
	}
	
	public static void clears() 
	{ 
		instance = null; 
	}
	
	public ScaledCanvas()
	{
		this.setFullScreenMode(true);
	}
	
	public final void setScreen(ScreenHandler s)
	{
		screen = s;
	}
	
	protected final void paint(Graphics g)
	{
		if (scale == 1)
		{
			screen.render(g);
			return;
		}
		
		Graphics gfx = buffer.getGraphics();
		screen.render(gfx);
		
		// Now blit from screen to scaled screen increasing scaled screen.
		
		buffer.getRGB(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
		
		int tx1 = 0, ty1 = 0, tx = 0, ty = 0;
		
		for(ty = 0; ty < scaledHeight; ty += tileSize)
		{
			for(tx = 0; tx < scaledWidth; tx += tileSize)
			{
				for(ty1 = ty; ty1 < ty + tileSize && ty1 < scaledHeight; ty1 ++)
				{
					for(tx1 = tx; tx1 < tx + tileSize && tx1 < scaledWidth; tx1 ++)
					{
						// Output rows are 2*tileSize wide and each source row takes two of them;
						// e.g. row 2, column 1 gives pos 162, filling 162, 163, 202, 203.
						int pos = (ty1-ty) * ( (tileSize) * 4 ) + ( (tx1-tx)* 2);
						scaledPixels[pos++] = pixels[ty1 * scaledWidth + tx1];
						scaledPixels[pos++] = pixels[ty1 * scaledWidth + tx1];
						// Moves pos to the matching column in the next output row.
						pos += (tileSize-1) << 1;
						scaledPixels[pos++] = pixels[ty1 * scaledWidth + tx1];
						scaledPixels[pos++] = pixels[ty1 * scaledWidth + tx1];
					}
				}
				
				// Doubles the tile origin into screen pixels, e.g. (40, 20) becomes (80, 40).
				g.drawRGB(scaledPixels, 0, tileSize<<1, tx<<1, ty<<1, tileSize<<1, tileSize<<1, false);
			}
		}
	}
	
	protected final void keyPressed(int keyCode)
	{
		screen.onKeyDown(keyCode);
	}
	
	protected final void keyReleased(int keyCode)
	{
		screen.onKeyUp(keyCode);
	}
	
	protected final void pointerDragged(int x, int y)
	{
		// Maps screen to render pixels, e.g. y 639 at scale 2 gives 319.
		int zx = x / scale;
		int zy = y / scale;
		screen.onDrag(zx, zy);
	}
	
	protected final void pointerPressed(int x, int y)
	{
		int zx = x / scale;
		int zy = y / scale;
		screen.onPress(zx, zy);
	}
	
	protected final void pointerReleased(int x, int y)
	{
		int zx = x / scale;
		int zy = y / scale;
		screen.onRelease(zx, zy);
	}
	
	public final int getViewWidth()
	{
		if (scale == 1)
			return this.getWidth();
		else
			return scaledWidth;
	}
	
	public final int getViewHeight()
	{
		if (scale == 1)
			return this.getHeight();
		else
			return scaledHeight;
	}
	
	public final void sizeChanged(int w, int h)
	{
		super.sizeChanged(w, h);
		
		// E.g. 720x1280 with zoom on gives scale 2 and a 360x640 render area.
		if (!SettingsScreen.zoom || (this.getWidth() <= 240 && this.getHeight() <= 320) )
		{
			// Resizing mechanism is not needed, we use the regular Canvas buffer.
			scale = 1;
		}
		else
		{
			// Render at half size and double every pixel when painting
			scale = 2;
			
			scaledWidth = this.getWidth() / scale;
			scaledHeight = this.getHeight() / scale;
			
			buffer = Image.createImage(scaledWidth, scaledHeight);
			pixels = new int[scaledWidth * scaledHeight];
			// Evaluates as (20*20)<<2 = 1600 ints, one 40x40 doubled tile.
			scaledPixels = new int[tileSize * tileSize<<2];
		}
		
		screen.onResize(w, h);
	}
}
