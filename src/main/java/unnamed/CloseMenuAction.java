package unnamed;

// Đóng FriendScreen, trở về screen trước.
public final class CloseMenuAction implements Action {

    private final FriendScreen owner;

    CloseMenuAction(FriendScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        FriendScreen.resetAfterClose(owner);
    }
}
