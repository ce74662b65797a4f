/*
 * Keeps the text given at construction and passes it to the owner's submitTopUp when run.
 */
package game;

public final class SendTextAction implements Callback {
   	private FarmScreen owner;
  private final String text;

  SendTextAction(FarmScreen owner, String text) {
	this.owner = owner;
	this.text = text;
  }

  public final void run() {
	this.owner.submitTopUp(this.text);
  }
}
