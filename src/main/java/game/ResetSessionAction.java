/*
 * Closes the shop dialog, restores the soft keys with the social menu button on the left, and
 * enters any screen the shop was holding back.
 */
package game;

public final class ResetSessionAction implements Callback {
   	private ShopScreen owner;

  ResetSessionAction(ShopScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.dialogOpen = false;
	this.owner.leftCommand = SocialScreen.getInstance().menuButton;
	this.owner.centerCommand = null;
	this.owner.rightCommand = null;
	if (ShopScreen.getPendingScreen(this.owner) != null) {
	   ShopScreen.getPendingScreen(this.owner).onEnter();
	   // Cleared only after entering, so a later run finds nothing pending.
	   ShopScreen.clearPendingScreen(this.owner, null);
	}
  }
}
