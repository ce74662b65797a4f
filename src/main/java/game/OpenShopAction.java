package game;

public final class OpenShopAction
  implements Callback
{
  OpenShopAction(FarmScreen2 screen, Notice item)
  {
    target = item;
  }

  public final void run() {
    FarmService.getInstance().handleNotice(target, 1);
  }

  private final Notice target;
}
