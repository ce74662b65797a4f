package game;

public final class OpenTradeAction
  implements Callback
{
  OpenTradeAction(FarmScreen2 screen, Notice item)
  {
    target = item;
  }

  public final void run() {
    FarmService.getInstance().handleNotice(target, 2);
  }

  private final Notice target;
}
