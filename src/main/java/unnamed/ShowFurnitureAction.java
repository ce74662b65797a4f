/*
 * Soft-key action that opens the editor's menu offering tiling or buying pieces.
 */
package unnamed;

public final class ShowFurnitureAction implements Action {
   private HouseEditor owner;

   ShowFurnitureAction(HouseEditor owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.showFurnitureMenu();
   }
}
