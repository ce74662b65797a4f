package unnamed;

// Từ chối yêu cầu kết bạn.
public final class DeclineFriendAction implements Action {

    // Player đề nghị kết bạn.
    private final Unit friend;

    DeclineFriendAction(VillageScreen screen, Unit friend) {
        this.friend = friend;
    }

    public final void run() {
        // Giữ panel chat đang mở, báo server từ chối rồi khôi phục panel.
        ChatPanel panel = ChatWindow.getInstance().getTab(ChatWindow.getInstance().currentTab);
        // Sends false to setFriend; the local friend list is left as it is and no message is
        // shown.
        Inventory.getInstance().setFriend(friend.id, false);
        ChatWindow.getInstance().closeTab(panel);
    }
}
