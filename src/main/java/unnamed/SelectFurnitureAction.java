package unnamed;

// A piece of the "Mua đồ" list: the cursor now puts it down with "OK".
public final class SelectFurnitureAction implements Action {

    private final HouseEditor owner;
    private final int index;

    SelectFurnitureAction(HouseEditor owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final void run() {
        HouseEditor.setSelectedIndex(owner, index);
        HouseEditor.setLabelIndex(owner, -1);
        owner.centerButton = owner.okButton;
        owner.rightButton = owner.doneButton;
        owner.leftButton = null;
    }
}
