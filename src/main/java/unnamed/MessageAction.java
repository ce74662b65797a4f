package unnamed;

// Nhắn tin riêng cho người đang chọn.
public final class MessageAction implements Action {

    private final FriendScreen owner;

    MessageAction(FriendScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.openChat();
    }
}
