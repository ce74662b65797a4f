/*
 * Closes the owning popup when run.
 */
package game;

public final class CloseAction2 implements Callback {
   	private Popup owner;

  CloseAction2(Popup owner) {
	this.owner = owner;
  }

  public final void run() {
	this.owner.close();
  }
}
