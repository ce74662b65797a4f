package game;

public final class SelectCodeAction
  implements Action
{
  SelectCodeAction(FarmScreen2 screen, int code)
  {
    this.code = code;
  }

  public final void execute() {
    FarmService.getInstance().sendCode(FarmScreen2.ownerId, code);
  }

  private final int code;
}
