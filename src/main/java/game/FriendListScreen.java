/*
 * Shows a scrollable friend list, 40 pixels per row, painted over the screen that was active
 * before it. Server replies arrive through open, which stores the list, runs any request left in
 * pendingAction and resets the selection to row 0; the menu buttons call back into the protected
 * methods here. allFriends is the full list used in list mode 0, while visibleFriends is what
 * paint and the scroll bar read. The screen is a lazily built singleton whose static state
 * clears() discards.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;

public final class FriendListScreen extends GameScreen {
	public static Vector visibleFriends;
	public static Vector allFriends;
	/**
	 * Work for open to do once the list arrives: 1 calls SocialScreen.requestFriend for the
	 * selected player, 2 requests house type 1, 0 just shows the list.
	 */
	public static byte pendingAction;
	private int scrollOffset = 0;
	private int scrollDirection = 1;
	/**
	 * Page counters for the two paged requests; pageMode, set by open, picks which one
	 * loadNextPage and reloadList use.
	 */
	public int loadedPage;
	public int totalPages;
	private int pageMode = 0;
	private MenuItem deleteButton;
	private MenuItem updateButton;
	private MenuItem viewMoreButton;
	private MenuItem messageButton;
	/**
	 * Picks the title from GameStrings.rankNames and the row layout; mode 0 rows show on/off, and
	 * only mode 0 offers delete.
	 */
	private int listMode;
	public GameScreen previousScreen;
	private MenuItem menuButton;
	private MenuItem closeButton;
	private int clipHeight;
	private static FriendListScreen instance;

	static {
		Static.regClass(10);
		cinitclone();
	}

	/**
	 * visibleFriends starts empty, not null, so paint and refreshList can call size() before any
	 * list arrives; allFriends stays null until loaded.
	 */
	public static void cinitclone() {
		FriendListScreen.pendingAction = 0;
		FriendListScreen.visibleFriends = new Vector();
	}

	public static FriendListScreen getInstance() {
		if (FriendListScreen.instance == null) {
			FriendListScreen.instance = new FriendListScreen();
		}
		return FriendListScreen.instance;
	}

	/**
	 * super.mode is the selected row. The message button only fills an empty centre command, so a
	 * select command set by showWithAction survives re-entry.
	 */
	public final void onEnter() {
		super.mode = 0;
		super.leftCommand = this.menuButton;
		super.rightCommand = this.closeButton;
		this.previousScreen = GameCanvas.screen;
		if (super.centerCommand == null) {
			super.centerCommand = this.messageButton;
		}
		ScrollPanel.getInstance().init(
				GameStrings.rankNames[this.listMode],
				GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 40, 1);
		super.onEnter();
		this.refreshList();
	}

	/**
	 * Content height is rows times 40, so 12 friends give 480 pixels; this must be rerun whenever
	 * the list changes.
	 */
	private void refreshList() {
		ScrollBar.getInstance().setRange(
				this.clipHeight,
				FriendListScreen.visibleFriends.size() * 40,
				ScrollViewport.scrollY);
		GameCanvas.viewport
				.setup(20, 25 + GameScreen.lineHeight,
						GameCanvas.screenWidth - 40,
						40,
						GameCanvas.screenWidth - 40,
						FriendListScreen.visibleFriends.size() * 40,
						GameCanvas.screenWidth - 40,
						GameCanvas.screenHeight - GameScreen.lineHeight * 3 - 20,
						FriendListScreen.visibleFriends.size());
	}

	public FriendListScreen() {
		this.menuButton = new MenuItem("Menu", new BuildMenuAction(this));
		this.closeButton = new MenuItem("\u0110\u00f3ng", new ResetFriendScreenAction(
				this));
		this.updateButton = new MenuItem("C\u1eadp nh\u1eadt",
				new ReloadListAction(this));
		this.viewMoreButton = new MenuItem("Xem Th\u00eam", new LoadNextPageAction(this));
		this.deleteButton = new MenuItem("X\u00f3a b\u1ea1n", new DeleteSelectedAction(
				this));
		this.messageButton = new MenuItem("Nh\u1eafn tin", new OpenSelectedAction(
				this));
		super.centerCommand = this.messageButton;
		this.listMode = 0;
		this.clipHeight = GameCanvas.screenHeight - 74;
	}

	protected final void loadNextPage() {
		GameCanvas.showNotice("L\u1ea5y danh s\u00e1ch..");
		if (this.pageMode == 0) {
			Game.getInstance().requestFriendsPage(this.loadedPage + 1);
		} else {
			Game.getInstance().requestFriends(this.totalPages + 1);
		}
	}

	/**
	 * Choosing the row that is already selected runs the centre command.
	 */
	public final void setMode(final int index) {
		if (index == super.mode && super.centerCommand != null) {
			super.centerCommand.action.run();
		}
		super.setMode(index);
	}

	/**
	 * Mode 0 reloads the whole list; other modes re-request the current page, not the next one.
	 */
	protected final void reloadList() {
		GameCanvas.showNotice("L\u1ea5y danh s\u00e1ch..");
		if (this.listMode == 0) {
			Game.getInstance().requestAllFriends();
			return;
		}
		if (this.pageMode == 0) {
			Game.getInstance().requestFriendsPage(this.loadedPage);
		} else {
			Game.getInstance().requestFriends(this.totalPages);
		}
	}

	/**
	 * Indexes allFriends by the selected row, which lines up with visibleFriends in mode 0, the
	 * only mode whose menu offers delete.
	 */
	protected final void deleteSelected() {
		final Actor friend = (Actor) FriendListScreen.allFriends
				.elementAt(super.mode);
		MenuScreen.getInstance().removeFriend(friend.id);
		FriendListScreen.allFriends.removeElementAt(super.mode);
		this.refreshList();
		GameCanvas.showMessage("\u0110\u00e3 x\u00f3a " + friend.name
				+ " ra kh\u1ecfi danh s\u00e1ch");
	}

	/**
	 * Paging is offered only outside mode 0, and delete only in mode 0 with a valid selection; an
	 * empty list opens no menu.
	 */
	protected final void buildMenu() {
		final Vector menu = new Vector();
		menu.addElement(this.updateButton);
		if (this.listMode != 0) {
			if (LevelMap.currentLevel == 13) {
				menu.addElement(new MenuItem("Xem Th\u00e0nh t\u00edch",
						new ClaimRewardAction(this)));
			}
			menu.addElement(this.viewMoreButton);
		}
		if (this.listMode == 0 && super.mode >= 0
				&& super.mode < FriendListScreen.visibleFriends.size()) {
			menu.addElement(this.deleteButton);
		}
		if (FriendListScreen.visibleFriends.size() > 0) {
			GameCanvas.listMenu.showList(menu, 0);
		}
	}

	protected final void openSelected() {
		if (super.mode < 0 || super.mode >= FriendListScreen.visibleFriends.size()) {
			return;
		}
		final Actor friend = (Actor) FriendListScreen.visibleFriends
				.elementAt(super.mode);
		Profile.getInstance().addEntry(friend.id, friend.name);
		Profile.getInstance().pushScreen(this.previousScreen);
	}

	public final void paint(final Graphics graphics) {
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// The previous screen is drawn first so the list overlays it; previousScreen must be set.
		this.previousScreen.paintOverlay(graphics);
		ScrollPanel.getInstance().paint(graphics);
		graphics.translate(0, 25 + GameScreen.lineHeight);
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		ScrollBar.getInstance().paint(graphics, GameCanvas.screenWidth - 30, 0);
		// Only rows that can be visible are drawn: scrollY 90 on a 320-pixel screen gives firstRow
		// 2 and endRow 2+7+1 = 10, capped at the list size.
		final int firstRow = ScrollViewport.scrollY / 40;
		int endRow;
		if ((endRow = firstRow + (GameCanvas.screenHeight - 40) / 40 + 1) > FriendListScreen.visibleFriends
				.size()) {
			endRow = FriendListScreen.visibleFriends.size();
		}
		int rowY = firstRow * 40;
		int i = firstRow;
		while (i < endRow) {
			graphics
					.setClip(
							0,
							0,
							GameCanvas.screenWidth - 20,
							GameCanvas.screenHeight - 22
									- 28
									- GameScreen.lineHeight
									+ (GameCanvas.screenWidth < 150 ? 10 : 0));
			// Rows sit at fixed content positions shifted up by the scroll offset; the translate
			// at the end of the loop restores the origin for the next row.
			graphics.translate(0, -ScrollViewport.scrollY);
			if (i == super.mode) {
				ScrollPanel.fillBox(graphics, 25, rowY + 2, GameCanvas.screenWidth - 50,
						36);
			}
			final Actor friend;
			if ((friend = (Actor) FriendListScreen.visibleFriends.elementAt(i)).items != null) {
				friend.drawAt(graphics, 50, rowY + 37, false);
			}
			graphics.setColor(ScrollPanel.palette[0]);
			// Draws counter/5 segments, each a twentieth of a third of the list width. At width
			// 240 that is 3-pixel steps with 2 filled, so counter 50 draws 10.
			final int barWidth = (GameCanvas.screenWidth - 40) / 3;
			for (int j = 0; j < friend.counter / 5; ++j) {
				graphics.fillRect(65 + j * (barWidth / 20), rowY + 22, barWidth / 20 - 1, 10);
			}
			int textWidth = GameCanvas.screenWidth - 90;
			if (this.listMode == 0) {
				textWidth -= 25;
				Fonts.body.drawString(graphics, friend.hidden ? "on" : "off",
						GameCanvas.screenWidth - 33, rowY + 6, 1);
			}
			// The clip starts at scrollY because the graphics are still shifted by -scrollY, so it
			// matches the visible text column.
			graphics.setClip(65, ScrollViewport.scrollY, textWidth,
					this.clipHeight + 4);
			final String text = friend.name + "   lv " + friend.playerLevel + "+"
					+ friend.progress + "%";
			final int overflow = Fonts.body.stringWidth(text) - textWidth;
			// Marquee-scroll the selected row's text when it is wider than the column
			if (i == super.mode && Fonts.body.stringWidth(text) > textWidth - 5) {
				if (this.scrollDirection == 1) {
					--this.scrollOffset;
					// With an overflow of 30 the offset runs down to -36, then back up to 6 before
					// turning again.
					if (Math.abs(this.scrollOffset) > overflow + 5) {
						this.scrollDirection = -1;
					}
				} else {
					++this.scrollOffset;
					if (this.scrollOffset > 5) {
						this.scrollDirection = 1;
					}
				}
			}
			if (this.listMode != 0) {
				Fonts.body
						.drawString(graphics, text, 65 + ((super.mode == i) ? this.scrollOffset
								: 0), rowY + 6, 0);
				Fonts.small.drawString(graphics, friend.moneyLabel, 65, rowY + 22,
						0);
			} else {
				Fonts.body
						.drawString(graphics, friend.name, 65, rowY + 6, 0);
			}
			rowY += 40;
			graphics.translate(0, ScrollViewport.scrollY);
			++i;
		}
		super.paint(graphics);
	}

	public final void handleInput() {
		super.handleInput();
	}

	public final void addFriend(final Actor friend) {
		FriendListScreen.allFriends.addElement(friend);
		this.refreshList();
	}

	public final void update() {
		ScrollBar.getInstance().setPosition(ScrollViewport.scrollY,
				ScrollViewport.targetY);
	}

	/**
	 * previousScreen is only replaced when arriving from another screen, so a reload while shown
	 * keeps the original return target. In mode 0 the list also becomes allFriends, and a pending
	 * action runs instead of entering the screen.
	 */
	public final void open(final int pageMode, final Vector friends,
			final GameScreen previousScreen) {
		if (GameCanvas.screen != getInstance()) {
			this.previousScreen = previousScreen;
		}
		switch (this.listMode) {
		case 0:
			FriendListScreen.allFriends = friends;
			if (FriendListScreen.pendingAction == 1) {
				SocialScreen.getInstance();
				SocialScreen.requestFriend(SocialScreen.selectedPlayer);
			} else if (FriendListScreen.pendingAction == 2) {
				GameCanvas.hideDialog();
				RequestSender.getInstance().requestHouseType(1);
			} else if (GameCanvas.screen != this) {
				this.onEnter();
			}
			FriendListScreen.pendingAction = 0;
            break;
		}
		// Every reply replaces the shown list and cleans and sorts each actor's items before
		// painting.
		FriendListScreen.visibleFriends = null;
		FriendListScreen.visibleFriends = friends;
		for (int i = 0; i < FriendListScreen.visibleFriends
				.size(); ++i) {
			final Actor friend;
			(friend = (Actor) FriendListScreen.visibleFriends.elementAt(i))
					.removeInvalidItems();
			friend.sortItems();
		}
		this.pageMode = pageMode;
		super.mode = 0;
		this.refreshButtons();
	}

	private void refreshButtons() {
		if (LevelMap.currentLevel == 10) {
			super.leftCommand = this.menuButton;
		}
		super.rightCommand = this.closeButton;
		this.refreshList();
	}

	public final void showPendingRequests() {
		this.listMode = 2;
		GameCanvas.hideDialog();
		Game.getInstance().requestFriends(this.totalPages);
		this.refreshButtons();
	}

	public final void showOwnFriends() {
		this.listMode = 1;
		GameCanvas.hideDialog();
		Game.getInstance().requestFriendsPage(this.loadedPage);
		this.refreshButtons();
	}

	/**
	 * When the friend list is not loaded yet, it is requested and open later enters the screen.
	 * The optional callback becomes a select centre command that onEnter then keeps.
	 */
	public final void showWithAction(final Callback callback) {
		this.listMode = 0;
		if (FriendListScreen.allFriends == null) {
			GameCanvas.hideDialog();
			Game.getInstance().requestAllFriends();
		} else {
			this.previousScreen = GameCanvas.screen;
			FriendListScreen.visibleFriends = FriendListScreen.allFriends;
			this.onEnter();
		}
		this.refreshButtons();
		if (callback != null) {
			super.centerCommand = new MenuItem("Ch\u1ecdn", callback);
		}
	}

	/**
	 * Linear search by id that returns null when none matches; allFriends must be loaded.
	 */
	public static Actor findFriendById(final int id) {
		for (int size = FriendListScreen.allFriends.size(), i = 0; i < size; ++i) {
			final Actor friend;
			if ((friend = (Actor) FriendListScreen.allFriends.elementAt(i)).id == id) {
				return friend;
			}
		}
		return null;
	}

	public static Actor friendAt(final int index) {
		if (index < FriendListScreen.allFriends.size()) {
			return (Actor) FriendListScreen.allFriends.elementAt(index);
		}
		return null;
	}

	/**
	 * Clearing the commands lets the next onEnter install the default buttons before control
	 * returns to the previous screen.
	 */
	static void resetScreen(final FriendListScreen screen) {
		screen.centerCommand = null;
		screen.rightCommand = null;
		screen.leftCommand = null;
		GameCanvas.viewport.enabled = false;
		screen.previousScreen.onEnter();
	}

	/**
	 * Drops the singleton and static lists so getInstance starts afresh.
	 */
	public static void clears() {
		FriendListScreen.instance = null;
		FriendListScreen.visibleFriends = null;
		FriendListScreen.allFriends = null;
		FriendListScreen.pendingAction = 0;
	}
}
