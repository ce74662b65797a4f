/*
 * Menu action that passes its stored item to ItemMenu.buyItem with argument 2.
 */
package unnamed;

public final class OpenItemAction implements Action {
    private final Item item;

    OpenItemAction(Farm farm, Item item) {
        this.item = item;
    }

    public final void run() {
        ItemMenu.getInstance().buyItem(this.item, 2);
    }
}
