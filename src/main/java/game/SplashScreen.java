/*
 * Splash screen that loads the logo once when the class initializes, paints it centred over a
 * full-screen fill, and after enough update calls hands control to the login screen.
 */
package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen {
   private static int ticks;
   private static Image logoImage;

   public static void cinitclone() {
      // The resource pack must be loaded before loadImage, and it is released right afterwards.
      ResourceLoader.load("/main.av");
      logoImage = ResourceLoader.loadImage("lg");
      ResourceLoader.release();
   }

   public static void releaseLogo() {
	  logoImage = null;
   }

   public final void update() {
      // ticks is static and reset only by clears, so it carries across instances. onEnter runs on
      // every update once ticks passes 51, which is from the 53rd call on.
      if(ticks>51) {
         LoginScreen.getInstance().onEnter();
      }

      ++ticks;
   }

   public final void paint(Graphics g) {
      ScrollPanel.fillRectColor(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 0, g);
      if(logoImage != null) {
         // Anchor 3 is HCENTER|VCENTER, which centres the logo on the screen midpoint.
         g.drawImage(logoImage, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
      }
   }

   static {
      Static.regClass(72);
      cinitclone();
   }

public static void clears() {
	ticks = 0;
	logoImage = null;
}
}
