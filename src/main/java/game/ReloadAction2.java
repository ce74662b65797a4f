/*
 * Resets the owning farm screen when run.
 */
package game;

public final class ReloadAction2 implements Callback {
   	private FarmScreen owner;

  ReloadAction2(FarmScreen owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.reset();
  }
}
