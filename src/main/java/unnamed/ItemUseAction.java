/*
 * Action that, when run, asks the farm to plant using the stored item's id.
 */
package unnamed;

public final class ItemUseAction implements Action {
    private Farm farm;
    private final ItemData data;

    ItemUseAction(Farm farm, ItemData data) {
        this.farm = farm;
        this.data = data;
    }

    public final void run() {
        Farm.plantSeed(farm, data.id);
    }
}
