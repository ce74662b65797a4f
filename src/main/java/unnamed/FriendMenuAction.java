package unnamed;

// Mở menu của FriendScreen (Cập nhật, Xem thêm, Xóa bạn...).
public final class FriendMenuAction implements Action {

    private final FriendScreen owner;

    FriendMenuAction(FriendScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.buildMenu();
    }
}
