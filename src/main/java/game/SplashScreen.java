package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen {
   private static int frameCount2;
   private static Image logoImage;

   public static void cinitclone() {
      ResourcePack.load("/main.av");
      logoImage = ResourcePack.loadImage("lg");
      ResourcePack.release();
   }

   public static void releaseLogo() {
	  logoImage = null;
   }

   public final void update() {
      if(frameCount2>51) {
         LoginScreen.getInstance().onEnter();
      }

      ++frameCount2;
   }

   public final void paint(Graphics g) {
      ScrollPanel.fillRect(0, 0, GameCanvas.width, GameCanvas.height, 0, g);
      if(logoImage != null) {
         g.drawImage(logoImage, GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
      }
   }

   static {
      Static.regClass(72);
      cinitclone();
   }

public static void clears() {
	frameCount2 = 0;
	logoImage = null;
}
}
