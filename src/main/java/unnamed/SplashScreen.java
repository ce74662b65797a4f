/*
 * Startup screen that loads the logo image from the /main.av archive in static init and paints it
 * centered over a color-0 fill. update counts its calls. Once the counter passes 51, that is, from
 * the 53rd update on, each update calls LoginScreen's updateScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameView;

public final class SplashScreen extends GameScreen
{
	private static int frameCounter;
	private static Image logo;

	static
	{
		Static.regClass(72);
		cinitclone();
	}

	public static void cinitclone()
	{
		ResourceLoader.open("/main.av");
		logo = ResourceLoader.loadImage("lg");
		ResourceLoader.close();
	}

	public static void releaseLogo()
	{
		logo = null;
	}

	public final void update()
	{
		if (frameCounter > 51)
		{
			LoginScreen.getInstance().updateScreen();
		}

		frameCounter++;
	}

	public final void paint(Graphics g)
	{
		ScrollPanel.fillColorRect(0, 0, GameView.screenWidth, GameView.screenHeight, 0, g);

		// releaseLogo and clears set the image to null, and paint then draws only the fill.
		if (logo != null)
		{
			g.drawImage(logo, GameView.screenWidth >> 1, GameView.screenHeight >> 1, 3);
		}
	}

	public static void clears()
	{
		frameCounter = 0;
		logo = null;
	}
}
