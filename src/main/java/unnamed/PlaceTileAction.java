/*
 * Soft-key action that runs placeTile on its editor at the cursor cell.
 */
package unnamed;

public final class PlaceTileAction implements Action {
   private HouseEditor owner;

   PlaceTileAction(HouseEditor owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.placeTile();
   }
}
