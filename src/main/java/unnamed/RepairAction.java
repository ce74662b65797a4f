package unnamed;

// "Sửa nhà": starts editing the house.
public final class RepairAction implements Action {

    private final HouseEditor owner;

    RepairAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.enterEditMode();
    }
}
