package unnamed;

import main.GameView;

// Chấp nhận yêu cầu kết bạn.
public final class AcceptFriendAction implements Action {

    // Player đề nghị kết bạn.
    private final Unit friend;

    AcceptFriendAction(VillageScreen screen, Unit friend) {
        this.friend = friend;
    }

    public final void run() {
        // Giữ panel chat đang mở, thêm bạn nếu danh sách đã tải, báo server rồi khôi phục panel.
        ChatPanel panel = ChatWindow.getInstance().getTab(ChatWindow.getInstance().currentTab);
        // Skipped while the friend list has not been loaded yet, because addFriend appends to
        // FriendScreen.friends and would fail on null.
        if (FriendScreen.friends != null) {
            FriendScreen.getInstance().addFriend(friend);
        }

        Inventory.getInstance().setFriend(friend.id, true);
        ChatWindow.getInstance().closeTab(panel);
        GameView.showMessage("Kết bạn với " + friend.name + ".");
    }
}
