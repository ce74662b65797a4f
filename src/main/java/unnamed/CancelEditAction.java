/*
 * Soft-key action that clears the editor's tile selection and label, then puts back the edit-mode
 * choose, done and discard keys.
 */
package unnamed;

public final class CancelEditAction implements Action {
   private HouseEditor owner;

   CancelEditAction(HouseEditor owner) {
      this.owner = owner;
   }

   public final void run() {
      HouseEditor.setSelectedIndex(this.owner, -1);
      HouseEditor.setLabelIndex(this.owner, -1);
      this.owner.centerButton = this.owner.chooseButton;
      this.owner.rightButton = this.owner.repairDoneButton;
      this.owner.leftButton = this.owner.discardButton;
   }
}
