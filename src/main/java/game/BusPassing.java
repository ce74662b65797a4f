/*
 * Animates a bus that drives in from the right of an anchor point, brakes to a stop, drops the
 * player off and then speeds away to the left. start sets up a run and takes control of the
 * player, update moves the bus each frame and changes its speed, and paint draws it. Direction,
 * phase, the honk flag and the image are static, so all instances share them; cinitclone loads the
 * image when the class is first used.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BusPassing {
  private static Image busImage;
  private int busX;
  private int busY;
  private int frameStep;
  private int frameTimer;
  private int ticks;
  private static byte direction;
  private static byte phase;
  public static Move anchor;
  public static boolean active;
  private static boolean honked;

  public static void cinitclone() {
    active = false;
    honked = false;
    ResourceLoader.load("/home.av");
    busImage = ResourceLoader.loadImage("bus");
    ResourceLoader.release();
  }

  /**
   * Does nothing while a run is active or the player's moveState is -1. Phase 1 also centres the
   * camera on the anchor and freezes the player.
   */
  public final void start(byte newPhase) {
    if (!active && GameMidlet.player.moveState != -1) {
      phase = newPhase;
      if (newPhase == 1) {
        MapCamera.viewX = anchor.x - GameCanvas.centerX;
      }

      busY = anchor.y - 58;
      busX = anchor.x + 300;
      frameStep = frameTimer = 15;
      ticks = 0;
      direction = 1;
      active = true;
      GameMidlet.player.forceState((byte)-1);
      MapCamera.smooth = true;
      honked = false;
      if (phase == 1) {
        GameMidlet.player.frozen = true;
      }

    }
  }

  public final void update() {
    // True only while leaving in phase -1; it shows screen 8 and freezes the player once per run.
    if ((direction == 1 && phase == 1 || direction == -1 && phase == -1) && phase == -1 && !honked) {
      MenuScreen.getInstance().showScreen(8);
      honked = true;
      GameMidlet.player.frozen = true;
    }

    busX -= frameStep;
    // Speed changes whenever ticks reaches 20, and the amount added per update sets how often.
    // Arriving, step 15 with timer 15 adds 8, so the bus slows every third update; leaving with
    // timer 8, step 16 adds 0, so it stops accelerating there.
    ticks += MathUtil.absValue(frameTimer - frameStep / 2);
    if (ticks >= 20) {
      ticks = 0;
      frameStep -= direction;
      // the bus has stopped: drop the player off and start leaving
      if (frameStep == 0) {
        direction = -1;
        frameTimer = 8;
        GameMidlet.player.setPosition(GameMidlet.player.x, busY + 30);
        GameMidlet.player.forceState((byte)0);
        MapCamera.smooth = false;
        GameMidlet.player.frozen = false;
      }
    }

    if (busX + 58 < MapCamera.viewX) {
      active = false;
      if (phase == -1) {
        GameCanvas.hideDialog();
      }
    }

  }

  public final void paint(Graphics graphics) {
    int shake = 0;
    if (frameStep > 1) {
      shake = GameCanvas.ticks % 6 < 3 ? 1 : 0;
    }

    // Anchor 17 is TOP | HCENTER, so busX is the horizontal centre of the bus.
    graphics.drawImage(busImage, busX, busY + shake, 17);
  }

  public static void clears() {
    busImage = null;
    direction = 0;
    phase = 0;
    anchor = null;
    active = false;
    honked = false;
  }

  static {
    Static.regClass(31);
    cinitclone();
  }
}
