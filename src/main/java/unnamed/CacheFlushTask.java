package unnamed;

public final class CacheFlushTask implements Callback {

    private HouseEditor owner;

    CacheFlushTask(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.openObjectMenu();
    }
}
