/*
 * Keeps a single-line text entry box over the game: open starts it with the pressed key already
 * typed, onKey feeds further keys while the static visible flag is set, and emptying the text
 * hides it. getInstance creates one shared instance lazily and clears drops it; update and paint
 * run the base popup first, then the text field.
 */
package game;

import game.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class AiController extends Popup
{
  ChatTarget pendingTarget;
  long timestamp;
  public static AiController instance;
  public DeviceMode panel;
  public static boolean visible = false;

  protected AiController()
  {
    leftCommand = new MenuItem("Đóng", new ClearSelectionAction2(this));
    centerCommand = new MenuItem("Chat", new ChatSendAction(this));
    rightCommand = new MenuItem("Xóa", new ChatInputCheckAction(this));
    panel = new DeviceMode();
    panel.x = 2;
    layout();
    panel.setFocused(true);
    panel.setMaxLength(40);
  }

  public final void layout()
  {
    // Sits the field one line height plus 20 pixels above the bottom; with a 320-pixel screen and
    // 15-pixel lines, y is 285.
    panel.y = (GameCanvas.screenHeight - GameScreen.lineHeight - 20);
    panel.width = (GameCanvas.screenWidth - 4); }

  public final void onKey(int keyCode) {
    if (visible) {
      panel.keyPressed(keyCode);
    }
    // Checked after every key, so deleting the last character hides the box.
    if (panel.getText().equals("")) {
      visible = false;
    }
  }

  // Every frame while the box is shown: its soft keys, and the text field's multi-tap timer.
  public final void update() {
    super.update();
    panel.update();
  }

  public static AiController getInstance() {
    if (instance == null) {
      instance = new AiController();
      return instance;
    }
    return instance;
  }

  public final void open(int keyCode, ChatTarget target)
  {
    if (GameCanvas.popup != null) return;
    panel.keyPressed(keyCode);
    if (!panel.getText().equals("")) {
      pendingTarget = target;
      visible = true;
    }
  }

  public final void close()
  {
    panel.clear();
    super.close();
  }

  public final void paint(Graphics g)
  {
    super.paint(g);
    panel.paint(g);
  }

  public static void clears() {
    instance = null;
    visible = false;
  }

  public static void cinitclone()
  {
    visible = false;
  }

  static {
    Static.regClass(41);

    cinitclone();
  }
}
