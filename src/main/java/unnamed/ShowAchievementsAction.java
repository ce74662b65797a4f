package unnamed;

import main.GameView;

// Xem thành tích của người đang chọn: trở về screen trước và hỏi server (-29, kind 2).
public final class ShowAchievementsAction implements Action {

    private final FriendScreen owner;

    ShowAchievementsAction(FriendScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.previousScreen.updateScreen();
        Inventory.getInstance().sendFriendCommand(((Unit) FriendScreen.items.elementAt(owner.selectedIndex)).id, 2);
        GameView.closeDialog();
    }
}
