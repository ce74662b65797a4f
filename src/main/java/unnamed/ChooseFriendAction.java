package unnamed;

// "Chọn" in the friend list: goes into the house of the selected friend (-65).
public final class ChooseFriendAction implements Action {

    private final HouseEditor owner;

    ChooseFriendAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        FriendScreen list = FriendScreen.getInstance();
        // The friend is taken from the list before the list is reset.
        Unit friend = (Unit) FriendScreen.items.elementAt(list.selectedIndex);
        FriendScreen.resetAfterClose(list);
        HouseCommandSender.getInstance().visitHouse(friend.id);
    }
}
