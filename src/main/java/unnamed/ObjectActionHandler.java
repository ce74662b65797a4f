/*
 * Menu action bound to one item index; running it calls Farm.buyItemFrom for that index with 0.
 */
package unnamed;

public final class ObjectActionHandler implements Action {
    private Farm owner;
    private final int itemIndex;

    ObjectActionHandler(Farm owner, int itemIndex) {
        this.owner = owner;
        this.itemIndex = itemIndex;
    }

    public final void run() {
        Farm.buyItemFrom(this.owner, this.itemIndex, 0);
    }
}
