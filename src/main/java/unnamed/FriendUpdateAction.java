package unnamed;

// Tải lại trang hiện tại của danh sách.
public final class FriendUpdateAction implements Action {

    private final FriendScreen owner;

    FriendUpdateAction(FriendScreen owner) {
        this.owner = owner;
    }

    /**
     * Keeps no state of its own; each run asks the screen again.
     */
    public final void run() {
        owner.reloadCurrentPage();
    }
}
