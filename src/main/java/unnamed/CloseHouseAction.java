package unnamed;

// "Đóng" while picking placed pieces to take off: back to editing.
public final class CloseHouseAction implements Action {

    private final HouseEditor owner;

    CloseHouseAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        HouseEditor.setCursorItem(owner, -1);
        owner.centerButton = owner.chooseButton;
        owner.rightButton = owner.repairDoneButton;
        owner.leftButton = owner.discardButton;
    }
}
