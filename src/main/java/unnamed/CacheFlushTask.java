/*
 * An Action whose run only asks the owning HouseEditor to open its object menu.
 */
package unnamed;

public final class CacheFlushTask implements Action {

    private HouseEditor owner;

    CacheFlushTask(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.openObjectMenu();
    }
}
