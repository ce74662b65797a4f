package game;

public final class ResetSessionAction implements Callback {
   	private ShopScreen owner;

  ResetSessionAction(ShopScreen owner) {
	this.owner = owner;
  }

  // game.ResetSessionAction.run()
  public final void run() {
	this.owner.detailShown = false;
	this.owner.leftCommand = Player.getInstance().menuCommand;
	this.owner.centerCommand = null;
	this.owner.rightCommand = null;
	if (ShopScreen.getPopup(this.owner) != null) {
	   ShopScreen.getPopup(this.owner).dismiss();
	   ShopScreen.setPopup(this.owner, null);
	}
  }
}
