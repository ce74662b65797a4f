package game;

public final class SelectHandler implements Callback {
  private SocialScreen owner;
  private final ItemInfo command;
  
  SelectHandler(SocialScreen parent, ItemInfo cmd) {
    owner = parent;
    command = cmd;
  }
  
  @Override
  public final void run() {
    owner.confirmPurchase(command);
  }
}
