package game;

public final class SelectHandler implements Action {
  private SocialScreen owner;
  private final ItemInfo command;
  
  SelectHandler(SocialScreen parent, ItemInfo cmd) {
    owner = parent;
    command = cmd;
  }
  
  @Override
  public final void onSelect() {
    owner.confirmPurchase(command);
  }
}
