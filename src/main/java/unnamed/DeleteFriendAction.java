/*
 * Delegates to the owning FriendScreen, which removes whichever friend is selected when run.
 */
package unnamed;

// Xóa bạn đang chọn.
public final class DeleteFriendAction implements Action {

    private final FriendScreen owner;

    DeleteFriendAction(FriendScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.deleteSelected();
    }
}
