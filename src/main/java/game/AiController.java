package game;

import game.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class AiController extends Panel
{
  ChatTarget pendingTarget;
  long timestamp;
  public static AiController instance;
  public TextInput panel;
  public static boolean visible = false;

  protected AiController()
  {
    leftCommand = new ListItem("Đóng", new ClearSelectionAction2(this));
    centerCommand = new ListItem("Chat", new ChatSendAction(this));
    rightCommand = new ListItem("Xóa", new ChatInputCheckAction(this));
    panel = new TextInput();
    panel.x = 2;
    layout();
    panel.setActive(true);
    panel.setMaxLength(40);
  }

  public final void layout()
  {
    panel.y = (GameCanvas.screenHeight - GameScreen.lineHeight - 20);
    panel.width = (GameCanvas.screenWidth - 4); }

  public final void update(int elapsed) {
    if (visible) {
      panel.keyPressed(elapsed);
    }
    if (panel.getText().equals("")) {
      visible = false;
    }
  }

  public static AiController getInstance() {
    if (instance == null) {
      instance = new AiController();
      return instance;
    }
    return instance;
  }

  public final void open(int elapsed, ChatTarget target)
  {
    if (GameCanvas.activeDialog != null) return;
    panel.keyPressed(elapsed);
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
