package unnamed;

// Tải trang tiếp theo của danh sách.
public final class ViewMoreAction implements Action {

    private final FriendScreen owner;

    ViewMoreAction(FriendScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.loadNextPage();
    }
}
