package unnamed;

// "Bỏ vật phẩm": steps through the furniture of the house to give one piece back.
public final class DropItemAction implements Action {

    private final HouseEditor owner;

    DropItemAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.openOwnedMenu();
        owner.centerButton = new MenuItem("Bỏ", new TakeBackAction(owner));
    }
}
