/*
 * Singleton screen that shows one scrolling list of units in three modes: the friend list (mode 0)
 * and two paged lists (modes 1 and 2) fetched through ServerClient. Request methods show a wait
 * message and ask the server; the reply arrives through openWith, which stores the vector in the
 * static items (and, in mode 0, also in friends), tidies each unit's items and rebuilds the scroll
 * bar and camera via refreshList. paint draws only the visible 40-pixel rows, offset by
 * ScrollPanel2.scrollY. Menu, close and center buttons run action objects that call back into the
 * protected methods. The static lists survive screen switches until clears resets them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameView;

// Screen hiển thị danh sách bạn bè và các danh sách người chơi theo trang.
public final class FriendScreen extends GameScreen {

    // Singleton.
    private static FriendScreen instance;

    // Screen trước khi mở FriendScreen.
    public GameScreen previousScreen;

    // List mode hiện tại: 0 = bạn bè, 1 và 2 = danh sách theo trang.
    private int listMode;

    // Page hiện tại của các danh sách có paging.
    public int listPage;
    /**
     * Page counter for lists fetched with requestPage, used by mode 2 and whenever listSource is
     * non-zero; listPage serves requestListPage.
     */
    public int requestPage;

    // Nguồn list vừa nhận từ server: 0 = theo listPage, khác 0 = theo requestPage.
    private int listSource = 0;

    // Danh sách nhân vật hiện tại.
    public static Vector items;

    // Các MenuItem dùng trong FriendScreen.
    private MenuItem deleteButton;
    private MenuItem updateButton;
    private MenuItem viewButton;
    private MenuItem messageButton;
    private MenuItem menuButton;
    private MenuItem closeButton;

    // Dùng để scroll text tên player nếu quá dài.
    private int textScrollX;

    // Hướng scroll text tên.
    private int scrollDirection;

    // Chiều cao vùng danh sách.
    private int listHeight;

    // Action chờ thực hiện khi nhận được danh sách bạn bè.
    public static byte pendingAction;

    // Danh sách bạn bè đang lưu client.
    public static Vector friends;

    static {
        // Registers this class with Static under 10, then sets the static defaults; cinitclone can
        // be called again to restore them.
        Static.regClass(10);
        cinitclone();
    }

    public static void cinitclone() {
        // items starts empty rather than null, so the size() calls in paint and refreshList work
        // before any list arrives.
        items = new Vector();
        pendingAction = 0;
    }

    public static FriendScreen getInstance() {
        if (instance == null) {
            instance = new FriendScreen();
        }
        return instance;
    }

    // Mở FriendScreen ở mode hiện tại.
    public final void updateScreen() {
        selectedIndex = 0;

        leftButton = menuButton;
        rightButton = closeButton;
        // The screen shown at open time becomes previousScreen, which paint draws underneath and
        // resetAfterClose returns to.
        previousScreen = GameView.gameScene;

        // A center action installed by openFromAction survives reopening; only a null center falls
        // back to messaging.
        if (centerButton == null) {
            centerButton = messageButton;
        }

        // The title is picked from Strings.tabTitles by listMode, so that array needs an entry for
        // each of modes 0 to 2.
        ScrollPanel.getInstance().open(
                Strings.tabTitles[listMode],
                GameView.screenWidth - 40,
                GameView.screenHeight - 40,
                1
        );

        super.updateScreen();
        // Runs after super.updateScreen so the scroll bar and camera match the current items size.
        refreshList();
    }

    // Cập nhật thanh cuộn và vùng danh sách theo số phần tử.
    private void refreshList() {
        // Each row is 40 pixels tall, so content height is items.size()*40; for example, 7 units
        // give 280 pixels against listHeight.
        ProgressBar.getInstance().reset(
                listHeight,
                items.size() * 40,
                ScrollPanel2.scrollY
        );

        // Camera cells start 20 pixels in and lineHeight+25 down, one 40-pixel cell per unit, the
        // same offsets paint uses.
        GameView.camera.init(
                20,
                GameScreen.lineHeight + 25,
                GameView.screenWidth - 40,
                40,
                GameView.screenWidth - 40,
                items.size() * 40,
                GameView.screenWidth - 40,
                GameView.screenHeight - GameScreen.lineHeight * 3 - 20,
                items.size()
        );
    }

    // Khởi tạo FriendScreen.
    public FriendScreen() {
        menuButton = new MenuItem("Menu", new FriendMenuAction(this));
        closeButton = new MenuItem("Đóng", new CloseMenuAction(this));
        updateButton = new MenuItem("Cập nhật", new FriendUpdateAction(this));
        viewButton = new MenuItem("Xem Thêm", new ViewMoreAction(this));
        deleteButton = new MenuItem("Xóa bạn", new DeleteFriendAction(this));
        messageButton = new MenuItem("Nhắn tin", new MessageAction(this));

        textScrollX = 0;
        scrollDirection = 1;

        centerButton = messageButton;
        listMode = 0;
        // For example, a 320-pixel-high screen gives a listHeight of 246, the visible span passed
        // to the progress bar.
        listHeight = GameView.screenHeight - 74;
    }

    // Load page tiếp theo theo listSource.
    protected final void loadNextPage() {
        GameView.showWait("Lấy danh sách..");

        // listSource records which request produced the current list, so paging continues that
        // same list; the counter is not incremented here.
        if (listSource == 0) {
            ServerClient.getInstance().requestListPage(listPage + 1);
        } else {
            ServerClient.getInstance().requestPage(requestPage + 1);
        }
    }

    // Nếu chọn item đang chọn thì execute action trung tâm.
    public final void onKeyPress(int index) {
        // Pressing the row that is already selected runs the center action; any press is then
        // passed on to super.onKeyPress.
        if (index == selectedIndex && centerButton != null) {
            centerButton.action.run();
        }
        super.onKeyPress(index);
    }

    // Tải lại page hiện tại theo mode/listSource.
    protected final void reloadCurrentPage() {
        GameView.showWait("Lấy danh sách..");

        // Friend mode always reloads through reloadPage, whatever listSource is; paged modes ask
        // again for the same page number.
        if (listMode == 0) {
            ServerClient.getInstance().reloadPage();
            return;
        }

        if (listSource == 0) {
            ServerClient.getInstance().requestListPage(listPage);
        } else {
            ServerClient.getInstance().requestPage(requestPage);
        }
    }

    // Xóa player đang chọn khỏi danh sách bạn bè.
    protected final void deleteSelected() {
        // The server is told first, then the entry at the same index is removed and the bar and
        // camera are rebuilt for the shorter length.
        Unit selectedUnit = (Unit) friends.elementAt(selectedIndex);

        Network.getInstance().removeFriend(selectedUnit.id);
        friends.removeElementAt(selectedIndex);

        refreshList();

        GameView.showMessage("Đã xóa " + selectedUnit.name + " ra khỏi danh sách");
    }

    // Build menu cho player đang chọn.
    protected final void buildMenu() {
        Vector menuItems = new Vector();

        menuItems.addElement(updateButton);

        // Paged modes add "view more", preceded by the achievements entry only when
        // GameMap.currentLevel is 13.
        if (listMode != 0) {
            if (GameMap.currentLevel == 13) {
                menuItems.addElement(
                        new MenuItem("Xem Thành tích", new ShowAchievementsAction(this))
                );
            }

            menuItems.addElement(viewButton);
        }

        // Delete is offered only in friend mode, and only when selectedIndex lies within items.
        if (listMode == 0 && selectedIndex >= 0 && selectedIndex < items.size()) {
            menuItems.addElement(deleteButton);
        }

        // With an empty list no menu opens at all, even though the update entry was added.
        if (items.size() > 0) {
            GameView.menu.showMenu(menuItems, 0);
        }
    }

    // Mở ChatManager với player đang chọn.
    protected final void openChat() {
        // Guards against an empty list or an out-of-range selection before the cast.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return;
        }

        Unit selectedUnit = (Unit) items.elementAt(selectedIndex);

        ChatWindow.getInstance().openConversation(selectedUnit.id, selectedUnit.name);
        // Chat returns to previousScreen, not to this list.
        ChatWindow.getInstance().show(previousScreen);
    }

    // Vẽ FriendScreen.
    public final void paint(Graphics g) {
        g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
        // The screen underneath is drawn first, so the panel appears over it.
        previousScreen.drawOptions(g);

        ScrollPanel.getInstance().paint(g);

        // Row coordinates below are relative to lineHeight+25, the same top the camera was given.
        g.translate(0, GameScreen.lineHeight + 25);
        g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);

        ProgressBar.getInstance().paint(g, GameView.screenWidth - 30, 0);

        // Only visible rows are drawn: with scrollY 85 on a 320-pixel screen, fromRow is 2 and
        // toRow is 2+7+1=10, then clamped to items.size().
        int fromRow = ScrollPanel2.scrollY / 40;
        int toRow = fromRow + (GameView.screenHeight - 40) / 40 + 1;

        if (toRow > items.size()) {
            toRow = items.size();
        }

        int drawY = 0;
        // drawY is in content coordinates, starting at the offset of the first visible row.
        drawY += fromRow * 40;

        for (int i = fromRow; i < toRow; i++) {
            // The clip height keeps rows inside the panel body, allowing 10 extra pixels on
            // screens narrower than 150.
            g.setClip(
                    0,
                    0,
                    GameView.screenWidth - 20,
                    GameView.screenHeight
                            - 22
                            - 28
                            - GameScreen.lineHeight
                            + (GameView.screenWidth < 150 ? 10 : 0)
            );

            // Each row shifts up by scrollY and the end of the loop shifts back, so the
            // translation stays balanced from row to row.
            g.translate(0, -ScrollPanel2.scrollY);

            if (i == selectedIndex) {
                ScrollPanel.fillBox(g, 25, drawY + 2, GameView.screenWidth - 50, 36);
            }

            Unit unit = (Unit) items.elementAt(i);

            if (unit.items != null) {
                unit.paintAt(g, 50, drawY + 37, false);
            }

            g.setColor(ScrollPanel.palette[0]);

            int barSegmentWidth = (GameView.screenWidth - 40) / 3;
            // One segment is drawn per 5 points of lift, each a twentieth of a third of the usable
            // width; for example, lift 23 draws 4 segments.
            for (int j = 0; j < unit.lift / 5; j++) {
                g.fillRect(65 + j * (barSegmentWidth / 20), drawY + 22, barSegmentWidth / 20 - 1, 10);
            }

            int clipWidth = GameView.screenWidth - 90;

            // Friend mode reserves 25 more pixels for the on/off status at the right edge.
            if (listMode == 0) {
                clipWidth -= 25;
                FontSet.normal.drawString(
                        g,
                        unit.active ? "on" : "off",
                        GameView.screenWidth - 33,
                        drawY + 6,
                        1
                );
            }

            // The clip's y is scrollY because the graphics are translated up by scrollY, which
            // keeps the clip fixed on screen.
            g.setClip(65, ScrollPanel2.scrollY, clipWidth, listHeight + 4);

            String levelText = new StringBuffer()
                    .append(unit.name)
                    .append("   lv ")
                    .append(unit.level)
                    .append("+")
                    .append(unit.progress)
                    .append("%")
                    .toString();

            int levelTextWidth = FontSet.normal.getWidth(levelText);
            // maxTextWidth is how far the text overflows the clip; for example, text 150 wide in a
            // 110 clip gives 40.
            int maxTextWidth = levelTextWidth - clipWidth;

            // Only the selected, overflowing row scrolls: textScrollX moves left one pixel per
            // paint until it passes -(overflow+5), then right until it exceeds 5, and repeats.
            if (i == selectedIndex && FontSet.normal.getWidth(levelText) > clipWidth - 5) {
                if (scrollDirection == 1) {
                    textScrollX--;
                    if (Math.abs(textScrollX) > maxTextWidth + 5) {
                        scrollDirection = -1;
                    }
                } else {
                    textScrollX++;
                    if (textScrollX > 5) {
                        scrollDirection = 1;
                    }
                }
            }

            // The scrolled level text is drawn only in paged modes; friend mode draws the plain
            // name at a fixed x.
            if (listMode != 0) {
                FontSet.normal.drawString(
                        g,
                        levelText,
                        65 + (selectedIndex == i ? textScrollX : 0),
                        drawY + 6,
                        0
                );
                FontSet.small.drawString(g, unit.label, 65, drawY + 22, 0);
            } else {
                FontSet.normal.drawString(g, unit.name, 65, drawY + 6, 0);
            }

            drawY += 40;
            g.translate(0, ScrollPanel2.scrollY);
        }

        super.paint(g);
    }

    public final void handleInput() {
        super.handleInput();
    }

    // Thêm bạn mới vào danh sách.
    public final void addFriend(Unit unit) {
        // friends must already be loaded; AcceptFriendAction checks it for null before calling
        // this.
        friends.addElement(unit);
        refreshList();
    }

    // Đồng bộ progress với ScrollPanel2.
    public final void update() {
        // Feeds the current and target scroll positions to the progress bar.
        ProgressBar.getInstance().setValue(ScrollPanel2.scrollY, ScrollPanel2.scrollTargetY);
    }

    // Mở FriendScreen với list do ServerClient trả về.
    public final void openWith(int source, Vector receivedItems, GameScreen sourceScreen) {
        // previousScreen is replaced only when this list is not already showing, so a reload keeps
        // the original return screen.
        if (GameView.gameScene != getInstance()) {
            previousScreen = sourceScreen;
        }

        switch (listMode) {
            case 0:
                friends = receivedItems;

                // In friend mode the reply can finish a deferred task: pendingAction 1 sends the
                // friend request to the selected player, and 2 opens the homepage and requests
                // house info. Only when neither is pending does the screen open. The flag is then
                // cleared, so each pending task runs once.
                if (pendingAction == 1) {
                    VillageScreen.getInstance();
                    VillageScreen.sendFriendRequest(VillageScreen.selectedPlayer);
                } else if (pendingAction == 2) {
                    GameView.openHomepage();
                    HouseCommandSender.getInstance().requestHouseInfo(1);
                } else if (GameView.gameScene != this) {
                    updateScreen();
                }

                pendingAction = 0;
                break;
        }

        // The reply replaces the list; each unit drops empty items and sorts the rest before it is
        // painted.
        items = null;
        items = receivedItems;

        for (int i = 0; i < items.size(); i++) {
            Unit unit = (Unit) items.elementAt(i);
            unit.removeEmptyItems();
            unit.sortItems();
        }

        // The source is kept so loadNextPage continues this list, and the selection returns to the
        // top.
        listSource = source;
        selectedIndex = 0;
        refreshButtons();
    }

    // Đặt lại các nút rồi rebuild list.
    private void refreshButtons() {
        // The menu button is restored only when GameMap.currentLevel is 10; close is always set.
        if (GameMap.currentLevel == 10) {
            leftButton = menuButton;
        }

        rightButton = closeButton;
        refreshList();
    }

    // Chuyển FriendScreen sang mode 2.
    public final void showRequests() {
        // The mode is set before the request, so openWith handles the reply as mode 2.
        listMode = 2;
        GameView.openHomepage();
        ServerClient.getInstance().requestPage(requestPage);
        refreshButtons();
    }

    // Chuyển FriendScreen sang mode 1.
    public final void showOthers() {
        // Same sequence as showRequests, but for mode 1 using listPage and requestListPage.
        listMode = 1;
        GameView.openHomepage();
        ServerClient.getInstance().requestListPage(listPage);
        refreshButtons();
    }

    // Mở danh sách bạn bè, tải từ server nếu chưa có; centerAction (nếu có) gắn vào nút "Chọn".
    public final void openFromAction(Action centerAction) {
        listMode = 0;

        // Without cached friends the list is fetched and openWith opens it later; otherwise the
        // cached vector is shown at once.
        if (friends == null) {
            GameView.openHomepage();
            ServerClient.getInstance().reloadPage();
        } else {
            previousScreen = GameView.gameScene;
            items = friends;
            updateScreen();
        }

        refreshButtons();

        // This replaces messaging as the center button and stays until resetAfterClose sets the
        // buttons to null.
        if (centerAction != null) {
            centerButton = new MenuItem("Chọn", centerAction);
        }
    }

    public static Unit findById(int id) {
        // Linear search that needs friends to be non-null; returns null when no id matches.
        int size = friends.size();
        for (int i = 0; i < size; i++) {
            Unit unit = (Unit) friends.elementAt(i);
            if (unit.id == id) {
                return unit;
            }
        }
        return null;
    }

    public static Unit getByIndex(int index) {
        // Returns null for indices at or past the end of friends.
        if (index < friends.size()) {
            return (Unit) friends.elementAt(index);
        }
        return null;
    }

    static void resetAfterClose(FriendScreen owner) {
        owner.centerButton = null;
        owner.rightButton = null;
        owner.leftButton = null;
        // Clears the buttons and marks the camera uninitialised, then reopens the previous screen.
        GameView.camera.initialized = false;
        owner.previousScreen.updateScreen();
    }

    public static void clears() {
        // Drops the singleton and cached lists; the next getInstance builds a fresh screen, and
        // friends will be fetched again.
        instance = null;
        items = null;
        friends = null;
        pendingAction = 0;
    }
}
