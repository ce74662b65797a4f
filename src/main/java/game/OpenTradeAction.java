package game;

public final class OpenTradeAction
  implements Action
{
  OpenTradeAction(FarmScreen2 screen, Notice item)
  {
    target = item;
  }

  public final void execute() {
    FarmService.getInstance().handleNotice(target, 2);
  }

  private final Notice target;
}
