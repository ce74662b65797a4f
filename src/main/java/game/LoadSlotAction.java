package game;

public final class LoadSlotAction implements Callback {
   	private SaveSlots owner;
  private final byte slot;

  LoadSlotAction(SaveSlots owner, byte slot) {
	this.owner = owner;
	this.slot = slot;
  }

  // game.LoadSlotAction.run()
  public final void run() {
	int index;
	if ((index = SaveSlots.instance.indexOf(this.slot + "")) == -1) {
	   MenuScreen.getInstance().requestSlot(this.slot);
	} else {
	   SaveSlots.instance.load((byte[])SaveSlots.getSlots(
	this.owner).elementAt(index));
	}

	this.owner.state = 1;
  }
}
