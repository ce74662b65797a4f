/*
 * Runs the pre-game login screen: an account/password form that slides in, a registration layout
 * with a confirm field, a scrollable server and sub-server picker, and a popup menu of account and
 * support options. One shared instance comes from getInstance, and its constructor restores the
 * saved account, password, remember flag and server index from storage. updateScreen loads images
 * and resets the slide-in. After that, update eases the fields and logo each frame, picks the soft
 * keys and enforces an idle timeout; handleInput moves focus or the server selection, and
 * drawOptions paints either the form or the list. onLogin advances in stages: checking the fields,
 * choosing a server, then sending the network login.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

/**
 * Login screen with account form, registration form and server selection list
 */
public final class LoginScreen extends GameScreen
{	
	/**
	 * Input fields in login form
	 */
	public TextField accountField;
	
	/**
	 * Input fields in login form
	 */
	public TextField passwordField;
	
	/**
	 * Input fields in login form
	 */
	private TextField confirmField;
	
	/**
	 * Constants for select which input field should be focused.
	 * 0 = account TextField
	 * 1 = password field
	 * 2 = remember password check box, or confirm field when registering
	 */
	int focusIndex;
	
	/**
	 * Base x coordinate of input field
	 */
	private int baseX;
	
	/**
	 * Width of input field
	 */
	private int fieldWidth;
	
	/**
	 * Y coordinate of the logo in transition effect
	 */
	private int currentY;
	
	/**
	 * Target position of box
	 */
	private int targetY;
	
	/**
	 * "Remember password" check box
	 */
	private Sprite savePasswordBox;
	
	/**
	 * "Remember password" check box selector
	 */
	private MenuItem rememberToggle;
	
	/**
	 * Centre soft key while the form is neither in the registration layout nor focused on the
	 * check box; its label is shortened on screens 200 pixels wide or less.
	 */
	private MenuItem serverButton;

	/**
	 * Login command
	 */
	private MenuItem registerButton;

	/**
	 * Update data
	 */
	private MenuItem updateButton;

	/**
	 * Close server selection
	 */
	private MenuItem closeButton;

	/**
	 * Centre soft key whenever the registration layout is active, as chosen in update.
	 */
	private MenuItem submitRegisterButton;
	
	/**
	 * Remember password
	 */
	private boolean rememberPassword;
	
	/**
	 * Last interact time.
	 * If this time pass 5min, game will be quited
	 */
	private long lastActivityTime = 0;
	
	/**
	 * Default left soft key, opening the popup menu; onLogin swaps it for the update button while
	 * the server list is shown.
	 */
	MenuItem menuButton;
	
	/**
	 * If true, the server selection list is shown.
	 */
	private boolean showingServers;
	
	/**
	 * If true, the form shows the registration layout.
	 */
	private boolean registering;
	
	/**
	 * Position of the "remember password" check box
	 */
	private int rememberBoxX;
	
	/**
	 * Top edge of the check box, also used as the top of its tap area in handleInput.
	 */
	private int rememberBoxY;
	
	/**
	 * Game support telephone number
	 */
	public String hotline;
	
	public String registerPassword;
		
	/**
	 * Currently selected server index
	 */
	public int selectedServer;
	
	/**
	 * Currently selected sub-server index, or -1
	 */
	public int selectedSubServer;
	
	/**
	 * Server icons
	 */
	private Image[] serverIcons;
	
	public static LoginScreen instance;
	
	static {
		Static.regClass(17);
		cinitclone();
	}
	
	/**
	 * Create all of components for login screen
	 */
	public LoginScreen()
	{
		this.registerPassword = "";
		this.hotline = "";
		this.registering = false;
		this.rememberBoxX = 0;
		this.rememberBoxY = 0;
		this.selectedServer = 0;
		this.selectedSubServer = -1;
		this.serverIcons = new Image[2];
		this.menuButton = new MenuItem("Menu", new MenuAction(this));
		
		this.updateButton = new MenuItem("Cập nhật", new ServerListAction(this));
		
		this.closeButton = new MenuItem("Đóng", new CloseAction(this));
		
		this.submitRegisterButton = new MenuItem(Strings.loginLabels[0], new ForgotAction(this));
		
		this.accountField = new TextField();
		this.passwordField = new TextField();
		this.confirmField = new TextField();
		// layoutFields must run before resetPositions below, because resetPositions parks each
		// field at minus baseX and baseX is only computed in layoutFields.
		this.layoutFields();
		this.accountField.setFocused(true);
		this.accountField.setInputMode(3);
		this.passwordField.setInputMode(2);
		// Restores the saved account and password; saveAccount writes empty strings to these keys
		// when remembering is off.
		this.accountField.setText(MathUtil.loadString("avac"));
		this.passwordField.setText(MathUtil.loadString("avpass"));
		this.confirmField.y = main.GameView.centerY + 16 + GameScreen.lineHeight;
		this.confirmField.width = fieldWidth;
		this.confirmField.setInputMode(2);
		
		// The flag is stored as 0 when remembering is on and 1 when off, matching what saveAccount
		// writes.
		int savePassword = MathUtil.loadByte("avcheck");
		if (savePassword == 0) {
			rememberPassword = true;
		} else {
			rememberPassword = false;
		}
		
		this.resetPositions();
		this.focusIndex = 0;
		this.serverButton = new MenuItem(main.GameView.screenWidth > 200 ? Strings.registerLabels[0] : Strings.registerLabels[1], new ServerAction(this));
		this.rememberToggle = new MenuItem(this.rememberPassword ? "Bỏ" : "Nhớ", new RememberAction(this));
		this.leftButton = this.menuButton;
		// Server index saved by onLogin just before it connects; when nothing is stored, server 0
		// stays selected.
		String selected = MathUtil.loadString("avselected");
		if(selected != null) {
			this.selectedServer = Integer.parseInt(selected);
		}
	}
		
	/**
	 * Create and initialize all of components for login screen
	 */
	public final void updateScreen() {
		// Restarts the idle clock so the 300-second timeout in update counts from the moment the
		// screen is shown.
		this.lastActivityTime = System.currentTimeMillis();
		SplashScreen.releaseLogo();
		// Each image load sits inside an open/close pair of the archive it belongs to, and the
		// three archives are read one after another.
		ResourceLoader.open("/effect.av");
		this.savePasswordBox = Sprite.load("check", 12, 12);
		this.serverIcons[0] = ResourceLoader.loadImage("xs");
		this.serverIcons[1] = ResourceLoader.loadImage("tp");
		ResourceLoader.close();
		ResourceLoader.open("/main.av");
		GameScreen.backgroundImage = ResourceLoader.loadImage("l");
		ResourceLoader.close();
		ResourceLoader.open("/ongame.av");
		GameScreen.messageImage = ResourceLoader.loadImage("msg0");
		ResourceLoader.close();
		// Puts the logo back above the top edge and the fields off the left edge, so the slide-in
		// replays every time the screen is shown.
		this.currentY = -50;
		this.resetPositions();
		// The support number is loaded only while the field is still empty; if none is stored, a
		// fixed digit string is kept, and onLogin later hashes this string into the device id.
		if (this.hotline.equals("")) {
			this.hotline = MathUtil.loadString("numSupport");
			if (this.hotline == null) {
				this.hotline = "0000000";
			}
		}
		main.GameView.map.setFrame(26);
		// Player x is mapWidth times 24, halved, plus 30: a mapWidth of 40 gives 40*24/2+30 = 510.
		main.GameMidlet.player.x = main.GameMidlet.player.targetX = GameMap.mapWidth * 24 / 2 + 30;
		Camera.targetX = 200;
		Camera.x = 200;
		SpriteSheet.initialize();
		// Sets up the server panel and camera bounds before the list is first opened.
		this.layoutServerList();
		super.updateScreen();
	}
	
	/**
	 * Layout all of text field in login screen
	 */
	public final void layoutFields() {
		// The logo target sits 80 pixels above centre on screens taller than 200, and 65 above
		// otherwise.
		if (main.GameView.screenHeight > 200) {
			this.targetY = main.GameView.centerY - 80;
		} else {
			this.targetY = main.GameView.centerY - 65;
		}
		this.currentY = -50;
		// Field width is screen width minus 30, clamped to 70..99, and baseX centres the field and
		// then shifts it right by 29. For a 240-wide screen, 210 clamps to 99 and baseX =
		// ((240-99)>>1)+29 = 99.
		this.fieldWidth = main.GameView.screenWidth - 30;
		if (this.fieldWidth < 70) {
			this.fieldWidth = 70;
		}
		if (this.fieldWidth > 99) {
			this.fieldWidth = 99;
		}
		this.baseX = (main.GameView.screenWidth - this.fieldWidth >> 1) + 29;
		// Screens 128 or narrower use a fixed width of 80 and a 20-pixel shift: 128 gives baseX =
		// (48>>1)+20 = 44.
		if (main.GameView.screenWidth <= 128) {
			this.fieldWidth = 80;
			this.baseX = (main.GameView.screenWidth - this.fieldWidth >> 1) + 20;
		}
		this.accountField.y = main.GameView.centerY - GameScreen.lineHeight - 10;
		this.accountField.width = this.fieldWidth;
		this.passwordField.y = main.GameView.centerY + 4;
		this.passwordField.width = this.fieldWidth;
		this.confirmField.y = main.GameView.centerY + 16 + GameScreen.lineHeight;
		this.confirmField.width = this.fieldWidth;
		// If the list is open during a relayout, the close button's action runs first, so the list
		// is dismissed before it is rebuilt.
		if (this == main.GameView.gameScene && this.showingServers) {
			this.closeButton.action.run();
		}
		this.layoutServerList();
	}
	
	/**
	 * Open the server selection panel and set up its list
	 */
	public final void layoutServerList() {
		// Opening the panel sizes it. The camera then gets one row per server plus, once a
		// sub-server is chosen, one row per name of the selected server. With 3 servers and a
		// selected entry of 4 names, that is 7 rows and 7 selectable items.
		ScrollPanel.getInstance().open("Chọn T. Phố", 150, GameScreen.rowHeight * 6, 1);
		if (this == main.GameView.gameScene) {
			main.GameView.camera.init(ScrollPanel.getInstance().x, ScrollPanel.getInstance().y + 22, ScrollPanel.getInstance().width, GameScreen.rowHeight, ScrollPanel.getInstance().width, GameMidlet.serverNames.length * GameScreen.rowHeight + (this.selectedSubServer != -1 ? (GameMidlet.serverNames[this.selectedServer].length * GameScreen.rowHeight) : 0), ScrollPanel.getInstance().x, ScrollPanel.getInstance().height - 32, GameMidlet.serverNames.length + (this.selectedSubServer != -1 ? GameMidlet.serverNames[this.selectedServer].length : 0));
		}
	}
	
	/**
	 * Show login form popup menu
	 */
	protected final void showMenu() {
		Vector vector = new Vector();
		// The menu is rebuilt on every call; the first entry is login while the normal form is up,
		// and a register entry while the registration layout is active.
		this.registerButton = new MenuItem(main.GameView.screenWidth > 200 ? Strings.loginLabels[0] : Strings.loginLabels[1], new LoginAction(this));
		if (!this.registering) {
			vector.addElement(this.registerButton);
		} else {
			vector.addElement(new MenuItem(Strings.registerLabels[0], new RegisteredAction(this)));
		}
		MenuItem exitItem = new MenuItem("Thoát", new ExitAction(this));
		vector.addElement(new MenuItem("Quên mật khẩu", new ForgotPasswordAction(this)));
		vector.addElement(new MenuItem("Cài đặt", new SettingsAction(this)));
		vector.addElement(new MenuItem("Câu hỏi thường gặp", new FaqAction(this)));
		vector.addElement(new MenuItem("Cập nhật game", new CheckUpdateAction(this)));
		vector.addElement(new MenuItem("Hỗ trợ", new CallAction(this)));
		vector.addElement(new MenuItem(" Xóa bộ nhớ tạm", new ConfirmClearCacheAction(this)));
		// The exit item is created early but appended last, so it ends the list.
		vector.addElement(exitItem);
		main.GameView.menu.showMenu(vector, 0);
	}
	
	/**
	 * Toogle "Remember password" check box
	 */
	protected final void toggleRememberPassword() {
		if (!this.rememberPassword) {
			this.rememberPassword = true;
			this.rememberToggle.label = "Bỏ";
			return;
		}
		this.rememberPassword = false;
		this.rememberToggle.label = "Nhớ";
	}

	/**
	 * Change login UI layout to match register UI layout
	 */
	protected final void openRegisterForm() {
		// Only the flag changes; update and drawOptions read it each frame to swap the centre
		// button and show the confirm field.
		this.registering = true;
	}

	/**
	 * Show popup confirm EULA
	 */
	protected final void onRegister() {
		// Checks run in the order account, password, confirmation, then match, and stop at the
		// first failure with its own message.
		if (this.accountField.getText().equals("")) {
			main.GameView.showMessage(Strings.validationMessages[0]);
			return;
		}
		if (this.passwordField.getText().equals("")) {
			main.GameView.showMessage(Strings.validationMessages[1]);
			return;
		}
		if (this.confirmField.getText().equals("")) {
			main.GameView.showMessage(Strings.validationMessages[2]);
			return;
		}
		if (!this.passwordField.getText().equals(this.confirmField.getText())) {
			main.GameView.showMessage(Strings.validationMessages[3]);
			return;
		}
		// Closes any open dialog and restarts the idle clock before asking for the terms; what
		// happens next depends on which of the three items is chosen.
		GameView.closeDialog();
		this.lastActivityTime = System.currentTimeMillis();
		Vector vector = new Vector();
		vector.addElement(new MenuItem("Đồng ý", new RegisterAction(this)));
		vector.addElement(new MenuItem("Không đồng ý", new NoOpAction(this)));
		vector.addElement(new MenuItem("Xem điều khoản", new OpenTermsAction(this)));
		main.GameView.showDialog("Bạn phải chấp nhận điều khoản của game trước khi đăng ký", vector);
	}

	/**
	 * Validate login form fields before process login
	 */
	protected final void onLogin() {
		// The account is lower-cased and trimmed, while the password is sent exactly as typed.
		String account = this.accountField.getText().toLowerCase().trim();
		String password = this.passwordField.getText();
		// An empty account makes the whole call do nothing.
		if (account.equals("")) {
			return;
		}
		if (password.equals("")) {
			this.focusIndex = 1;
			this.accountField.setFocused(false);
			this.passwordField.setFocused(true);
			return;
		}
		// The first call with both fields filled only opens the server list, swaps the soft keys
		// to update and close, and highlights the saved server.
		if (!this.showingServers) {
			this.showingServers = true;
			this.leftButton = this.updateButton;
			this.rightButton = this.closeButton;
			this.layoutServerList();
			main.GameView.camera.setSelected(this.selectedServer);
			return;
		}
		// The second call picks a random sub-server when none is chosen. Adding one skips index 0,
		// which drawOptions draws as the server's own row. The list then expands, and the camera
		// moves to the flattened row selectedServer + selectedSubServer.
		if (this.selectedSubServer == -1) {
			this.selectedSubServer = MathUtil.randomInt(GameMidlet.serverNames[this.selectedServer].length - 1) + 1;
			this.layoutServerList();
			main.GameView.camera.setSelected(this.selectedServer + this.selectedSubServer);
			return;
		}
		// Only once a sub-server is set does the login go out: the server index is saved, a
		// connection is opened, and the hotline's hash is passed as the device id.
		main.GameView.showCancel("Đang đăng nhập...");
		this.lastActivityTime = System.currentTimeMillis();
		if (this.selectedSubServer < 0) {
			main.GameView.showMessage("Bạn chưa chọn máy chủ.");
			return;
		}
		MathUtil.saveString("avselected", this.selectedServer + "");
		main.GameView.connect();
		Network.getInstance().setDeviceId(this.hotline.hashCode());
		Network.getInstance().login(account, this.passwordField.getText(), "1.5.5");
	}
	
	/**
	 * Updates login data corresponding with transition effect
	 */
	public final void update() {
		// Quits the application after more than 300 seconds without activity; onKey, pointer taps,
		// onRegister and onLogin all reset the clock.
		if ((System.currentTimeMillis() - this.lastActivityTime) / 1000L > 300L) {
			main.GameMidlet.midlet.notifyDestroyed();
		}
		// Each field moves half the remaining distance to baseX per frame using an arithmetic
		// shift, so going from -99 toward 99 its x runs 0, 49, 74, 86 and so on.
		if (this.accountField.x != this.baseX) {
			this.accountField.x += this.baseX - this.accountField.x >> 1;
		}
		if (this.passwordField.x != this.baseX) {
			this.passwordField.x += this.baseX - this.passwordField.x >> 1;
		}
		if (this.confirmField.x != this.baseX) {
			this.confirmField.x += this.baseX - this.confirmField.x >> 1;
		}
		// Fields take input only while the form is visible and this screen is the active scene.
		// The right soft key follows whichever field is focused and is left unchanged when none
		// is.
		if (!this.showingServers	&& this == main.GameView.gameScene) {
			this.accountField.update();
			this.passwordField.update();
			if (this.registering) {
				this.confirmField.update();
			}
			if (this.accountField.isFocused()) {
				this.rightButton = this.accountField.menuItem;
			} else if (this.passwordField.isFocused()) {
				this.rightButton = this.passwordField.menuItem;
			} else if (this.confirmField.isFocused()) {
				this.rightButton = this.confirmField.menuItem;
			}
		}
		// The logo eases toward targetY by the same halving, starting from -50 each time the
		// screen is shown.
		if (this.targetY != this.currentY) {
			this.currentY += this.targetY - this.currentY >> 1;
		}
		// Centre button priority is registration submit first, then the check-box toggle when
		// focus is on slot 2, otherwise the server button.
		if (this.registering) {
			this.centerButton = this.submitRegisterButton;
		} else if (this.focusIndex == 2) {
			this.centerButton = this.rememberToggle;
		} else {
			this.centerButton = this.serverButton;
		}
		main.GameView.map.update();
		// The check box sits 40 pixels left of the password field on wide screens and 29 pixels
		// left on narrow ones, so it tracks the field as it slides in.
		if (main.GameView.screenWidth > 200) {
			this.rememberBoxX = this.passwordField.x - 40;
			this.rememberBoxY = main.GameView.centerY + 36;
			return;
		}
		this.rememberBoxX = this.passwordField.x - 29;
		this.rememberBoxY = main.GameView.centerY + 40;
	}
	
	/**
	 * Forward key input to the focused text field
	 */
	public final void onKey(int keyCode) {
		// Any key press counts as activity, and only one field receives the key, checked in the
		// same order update uses.
		this.lastActivityTime = System.currentTimeMillis();
		if (this.accountField.isFocused()) {
			this.accountField.onKey(keyCode);
		} else if (this.passwordField.isFocused()) {
			this.passwordField.onKey(keyCode);
		} else if (this.confirmField.isFocused()) {
			this.confirmField.onKey(keyCode);
		}
		super.onKey(keyCode);
	}

	/**
	 * Draw login form
	 */
	public final void paint(Graphics graphics) {
		// The map and form are drawn first, so whatever the base class paints lands on top of
		// them.
		this.drawOptions(graphics);
		super.paint(graphics);
	}
	
	/**
	 * Paint login layout in screen
	 */
	public final void drawOptions(Graphics graphics) {
		main.GameView.map.paint(graphics);
		main.GameView.map.paintOverlay(graphics);
		main.GameView.setupClip(graphics);
		int offsetY = 0;
		// On narrow screens the logo is lifted 10 pixels.
		if (main.GameView.screenWidth < 200) {
			offsetY = 10;
		}
		graphics.drawImage(GameScreen.backgroundImage, main.GameView.centerX, this.currentY - offsetY, 3);
		// While an overlay is shown or another scene is active, neither the form nor the list is
		// drawn; only the map and logo remain.
		if (main.GameView.overlay == null && this == main.GameView.gameScene) {
			if (this.showingServers) {
				ScrollPanel.getInstance().paint(graphics);
				// Moves the origin inside the panel frame, clips to its body and shifts up by the
				// scroll offset, so rows can be placed at plain multiples of rowHeight.
				graphics.translate(ScrollPanel.getInstance().x + 4, ScrollPanel.getInstance().y + 23);
				graphics.setClip(0, 0, ScrollPanel.getInstance().width - 9, ScrollPanel.getInstance().height - 28);
				graphics.translate(0, -ScrollPanel2.scrollY);
				// The highlight sits on row selectedServer + selectedSubServer, matching the
				// camera's flattened index; server 1 with sub-server 2 highlights row 3.
				ScrollPanel.fillBox(graphics, 0, this.selectedServer * GameScreen.rowHeight + (this.selectedSubServer != -1 ? this.selectedSubServer * GameScreen.rowHeight : 0), ScrollPanel.getInstance().width - 8, GameScreen.rowHeight);
				// Text is centred vertically within its row.
				int rowY = (GameScreen.rowHeight - FontSet.font.getHeight()) / 2;
				for (int serverIndex = 0; serverIndex < GameMidlet.serverNames.length; serverIndex++) {
					FontSet.font.drawString(graphics, GameMidlet.serverNames[serverIndex][0], 14, rowY, 0);
					graphics.drawImage(this.serverIcons[0], 8, rowY + FontSet.font.getHeight() / 2, 3);
					rowY += GameScreen.rowHeight;
					// Sub-server names from index 1 on are drawn indented under the selected
					// server, and only while a sub-server is chosen.
					if (this.selectedSubServer != -1 && this.selectedServer == serverIndex) {
						for (int subIndex = 1; subIndex < GameMidlet.serverNames[serverIndex].length; subIndex++) {
							FontSet.font.drawString(graphics, GameMidlet.serverNames[serverIndex][subIndex], 20, rowY, 0);
							graphics.drawImage(this.serverIcons[1], 12, rowY + FontSet.font.getHeight() / 2, 3);
							rowY += GameScreen.rowHeight;
						}
					}
				}
				// Returning here keeps the login form from being drawn over the list.
				return;
			}
			// The frame is placed relative to the account field, so it slides in together with the
			// field.
			ScrollPanel.drawFrame(graphics, this.accountField.x - 67, this.accountField.y - 20, this.accountField.width + 76, main.GameView.centerY + 94 - this.accountField.y);
			if (!this.hotline.equals("")) {
				FontSet.font.drawString(graphics, "Hotline: " + this.hotline, this.accountField.x - 75 + this.accountField.width + 78, this.accountField.y - 20 + main.GameView.centerY + 97 - this.accountField.y - 20, 1);
			}
			this.accountField.paint(graphics);
			// The full-screen clip is restored before drawing the labels, which sit to the left of
			// the fields.
			graphics.setClip(0, 0, main.GameView.screenWidth, main.GameView.screenHeight);
			FontSet.font.drawString(graphics, "Tài khoản:", this.accountField.x - 57, this.accountField.y + 4, 0);
			FontSet.font.drawString(graphics, "Mật khẩu:", this.passwordField.x - 56, this.passwordField.y + 4, 0);
			if (!this.registering) {
				int checkX = this.rememberBoxX;
				int checkY = this.rememberBoxY;
				int saveState = 0;
				// The check box shows frame 1 when focused and frame 0 otherwise, with frame 2
				// drawn on top while remembering is on.
				if (this.focusIndex == 2) {
					saveState = 1;
				}
				this.savePasswordBox.drawFrame(saveState, checkX, checkY, 0, graphics);
				if (this.rememberPassword) {
					this.savePasswordBox.drawFrame(2, checkX, checkY, 0, graphics);
				}
				FontSet.font.drawString(graphics, "Nhớ mật khẩu", checkX + 15, checkY, 0);
			} else {
				// In the registration layout, a two-line label and the confirm field take the
				// check box's place.
				FontSet.font.drawString(graphics, "Nhập lại", this.confirmField.x - 56, this.confirmField.y - 3, 0);
				FontSet.font.drawString(graphics, "Mật khẩu:", this.confirmField.x - 56, this.confirmField.y + 11, 0);
				this.confirmField.paint(graphics);
			}
			this.passwordField.paint(graphics);
		}
	}
	
	/**
	 * Handles pointer and up/down key input
	 */
	public final void handleInput() {
		// A pointer release while the form is shown counts as activity. A tap inside the
		// 70-pixel-wide check-box area sets focus slot 2, and a second tap there toggles
		// remembering; any other tap sets slot 1. Actual field focus only changes in the key
		// branch below.
		if (main.GameView.pointerReleased && !this.showingServers && main.GameView.isPointerIn(0, 0, main.GameView.screenWidth, main.GameView.screenHeight)) {
			this.lastActivityTime = System.currentTimeMillis();
			if (main.GameView.isPointerIn(this.rememberBoxX, this.rememberBoxY, 70, GameScreen.lineHeight)) {
				if (this.focusIndex == 2) {
					this.toggleRememberPassword();
				}
				this.focusIndex = 2;
			} else {
				this.focusIndex = 1;
			}
		}
		// In the list, keyHits[2] steps back: with no sub-server it moves to the previous server,
		// wrapping to the last, and otherwise to the previous sub-server, collapsing once index 0
		// is reached. The flag is cleared so the rest of this method and super.handleInput see the
		// key as consumed.
		if (main.GameView.keyHits[2]) {
			if (this.showingServers) {
				main.GameView.keyHits[2] = false;
				if (this.selectedSubServer == -1) {
					--this.selectedServer;
					if (this.selectedServer < 0) {
						this.selectedServer = GameMidlet.serverNames.length - 1;
					}
				} else {
					--this.selectedSubServer;
					if (this.selectedSubServer <= 0) {
						this.selectedSubServer = -1;
						this.layoutServerList();
					}
				}
				main.GameView.camera.setSelected(this.selectedServer + (this.selectedSubServer != -1 ? this.selectedSubServer : 0));
			} else {
				// On the form, this key cycles focus 2, 1, 0, 2.
				if (this.focusIndex > 0) {
					--this.focusIndex;
				} else {
					this.focusIndex = 2;
				}
			}
		}
		// keyHits[8] steps forward. Passing the last sub-server collapses the list, and the check
		// below then also moves to the next server, wrapping to 0, in the same press. With a
		// server of 3 names and sub-server 2, one press gives sub-server -1 and the next server.
		if (main.GameView.keyHits[8]) {
			if (this.showingServers) {
				main.GameView.keyHits[8] = false;
				if (this.selectedSubServer != -1) {
					++this.selectedSubServer;
					if (this.selectedSubServer >= GameMidlet.serverNames[this.selectedServer].length) {
						this.selectedSubServer = -1;
						this.layoutServerList();
					}
				}
				if (this.selectedSubServer == -1) {
					++this.selectedServer;
					if (this.selectedServer >= GameMidlet.serverNames.length) {
						this.selectedServer = 0;
					}
				}
				main.GameView.camera.setSelected(this.selectedServer + (this.selectedSubServer != -1 ? this.selectedSubServer : 0));
			} else {
				// On the form, this key cycles focus 0, 1, 2, 0.
				if (this.focusIndex < 2) {
					++this.focusIndex;
				} else {
					this.focusIndex = 0;
				}
			}
		}
		// After a focus move, field focus is applied. Slot 2 focuses only the confirm field, and
		// only when registering; it also clears the right soft key.
		if (!this.showingServers && (main.GameView.keyHits[2] || main.GameView.keyHits[8])) {
			main.GameView.clearKeyHits();
			if (this.focusIndex == 0) {
				this.accountField.setFocused(true);
				this.passwordField.setFocused(false);
				this.confirmField.setFocused(false);
			} else if (this.focusIndex == 1) {
				this.accountField.setFocused(false);
				this.passwordField.setFocused(true);
				this.confirmField.setFocused(false);
			} else {
				this.accountField.setFocused(false);
				this.passwordField.setFocused(false);
				this.rightButton = null;
				if (this.registering) {
					this.confirmField.setFocused(true);
				}
			}
		}
		super.handleInput();
	}
	
	/**
	 * Run the right soft key action when the selected server row is chosen
	 */
	public final void onKeyPress(int index) {
		// Only a press on the selected server's own index triggers the centre button; every press
		// is still passed to the base class.
		if (this.showingServers && index == this.selectedServer) {
			this.centerButton.action.run();
		}
		super.onKeyPress(index);
	}

	/**
	 * Reset input field position for transition effect
	 */
	private void resetPositions() {
		// Parks each field at -baseX, off the left edge, so that update slides it in to baseX.
		this.accountField.x = -this.baseX;
		this.passwordField.x = -this.baseX;
		this.confirmField.x = -this.baseX;
	}

	/**
	 * Save account info into user data
	 */
	public final void saveAccount() {
		// The remember flag is stored as 0 for on and 1 for off, which the constructor reads back;
		// when off, the stored account and password are blanked.
		if (rememberPassword) {
			MathUtil.saveString("avac", getInstance().accountField.getText());
			MathUtil.saveString("avpass", getInstance().passwordField.getText());
			MathUtil.saveByte("avcheck", 0);
		} else {
			MathUtil.saveString("avac", "");
			MathUtil.saveString("avpass", "");
			MathUtil.saveByte("avcheck", 1);
		}
	}
	
	/**
	 * Hide the server selection list; the flag argument is ignored
	 */
	static void clearShowingServers(LoginScreen screen, boolean value) {
		screen.showingServers = false;
	}
	
	/**
	 * Leave the registration layout; the flag argument is ignored
	 */
	static void clearRegistering(LoginScreen screen, boolean value) {
		screen.registering = false;
	}
	
	public static void cinitclone() {
	}
	
	/**
	 * The instance is built lazily on the first call; clears drops it, so the next call rebuilds
	 * it from storage.
	 */
	public static LoginScreen getInstance() {
		if (instance == null) {
			instance = new LoginScreen();
		}
		return instance;
	}
	
	public static void clears() {
		instance = null;
	}
	
}
