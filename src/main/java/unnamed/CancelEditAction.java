package unnamed;

public final class CancelEditAction implements Callback {
   private HouseEditor owner;

   CancelEditAction(HouseEditor owner) {
      this.owner = owner;
   }

   public final void run() {
      HouseEditor.setSelectedIndex(this.owner, -1);
      HouseEditor.setLabelIndex(this.owner, -1);
      this.owner.rightKey = this.owner.chooseButton;
      this.owner.centerKey = this.owner.repairDoneButton;
      this.owner.leftKey = this.owner.discardButton;
   }
}
