package game;

public final class OpenShopAction
  implements Action
{
  OpenShopAction(FarmScreen2 screen, Notice item)
  {
    target = item;
  }

  public final void execute() {
    FarmService.getInstance().handleNotice(target, 1);
  }

  private final Notice target;
}
