/*
 * Login and registration screen drawn over a scrolling map, with account, password and confirm
 * fields, a remember-password checkbox and a server picker. The constructor restores the saved
 * account, password, checkbox state and server choice. onEnter loads images and the map level.
 * update eases the fields and logo into place and picks the soft-key commands, while handleInput
 * moves either the form focus or the server selection. onLogin advances one stage per call: it
 * opens the server list, then picks a sub-server if none is chosen, then connects and sends the
 * login. serverMode and registerMode decide what paintOverlay draws and which branch of the key
 * handling runs.
 */
package game;

import game.main.GameMidlet;
import game.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoginScreen extends GameScreen {
    /**
     * Form focus: 0 is the account field, 1 the password field, and 2 the checkbox, or the confirm
     * field in register mode; key handling wraps it within 0 to 2.
     */
    int focusIndex;
    private int fieldX;
    private SpriteSheet checkBox;
    /**
     * Index into GameMidlet.servers, restored from the "avselected" record and written back there
     * on login.
     */
    public int selectedServer;
    /**
     * -1 means the server list is collapsed; otherwise an index of 1 or more into
     * servers[selectedServer], whose entry 0 is drawn as the server's own row.
     */
    public int selectedSubServer;
    private int checkBoxX;
    private int checkBoxY;
    /**
     * Logo y position, halved toward targetOffsetY each frame in update.
     */
    private int offsetY;
    private int targetOffsetY;
    private int fieldWidth;
    /**
     * Time of the last key or pointer activity; update quits the app once it is more than 300
     * seconds old.
     */
    private long lastActivityTime;
    /**
     * True while the server list replaces the login form; this changes both drawing and key
     * handling.
     */
    private boolean serverMode;
    private boolean registerMode;
    private boolean rememberPassword;
    private Image[] icons;
    private MenuItem menuButton;
    private MenuItem loginButton;
    private MenuItem registerButton;
    private MenuItem saveToggleButton;
    private MenuItem updateButton;
    private MenuItem closeButton;
    MenuItem softKeyMenu;
    private DeviceMode confirmPassField;
    public DeviceMode userField;
    public DeviceMode passField;
    /**
     * Support number drawn under the form; its hash code is also passed as the session key on
     * login.
     */
    public String hotline;
    public String serverStatus;
    public static LoginScreen instance;

    static {
        Static.regClass(17);
        cinitclone();
    }

    /**
     * Lazily creates the shared screen; clears() drops it so the next call builds a fresh one.
     */
    public static LoginScreen getInstance() {
        if (instance == null) {
            instance = new LoginScreen();
        }
        return instance;
    }

    public final void onEnter() {
        this.lastActivityTime = System.currentTimeMillis();
        // Each resource pack is opened, its images are read, and it is released before the next
        // pack is opened.
        SplashScreen.releaseLogo();
        ResourceLoader.load("/effect.av");
        this.checkBox = SpriteSheet.load("check", 12, 12);
        this.icons[0] = ResourceLoader.loadImage("xs");
        this.icons[1] = ResourceLoader.loadImage("tp");
        ResourceLoader.release();
        ResourceLoader.load("/main.av");
        GameScreen.loginLogo = ResourceLoader.loadImage("l");
        ResourceLoader.release();
        ResourceLoader.load("/ongame.av");
        GameScreen.badgeImage = ResourceLoader.loadImage("msg0");
        ResourceLoader.release();
        // The logo starts above the screen and the fields to the left of it, so update slides both
        // into place.
        this.offsetY = -50;
        this.resetFieldPositions();
        // An empty hotline means none has been loaded yet, so the stored "numSupport" text is
        // used, with a fixed number when no record exists.
        if (this.hotline.equals("")) {
            this.hotline = MathUtil.loadText("numSupport");
            if (this.hotline == null) {
                this.hotline = "19000000";
            }
        }
        GameCanvas.map.loadLevel(26);
        // Places the player at the map's horizontal middle plus 30; for example a mapWidth of 20
        // gives 20*24/2+30 = 270.
        GameMidlet.player.x = GameMidlet.player.startX = LevelMap.mapWidth * 24 / 2 + 30;
        MapCamera.targetX = 200;
        MapCamera.viewX = 200;
        Player.reset();
        this.drawServerMenu();
        super.onEnter();
    }

    public LoginScreen() {
        this.icons = new Image[2];
        this.registerMode = false;
        this.lastActivityTime = 0L;
        this.checkBoxX = 0;
        this.checkBoxY = 0;
        this.hotline = "";
        this.serverStatus = "";
        this.selectedServer = 0;
        this.selectedSubServer = -1;

        this.softKeyMenu = new MenuItem("Menu", new CloseScreenAction(this));
        this.updateButton = new MenuItem("Cập nhật", new LoadAvatarListAction(this));
        this.closeButton = new MenuItem("Đóng", new ResetTurnAction(this));
        this.menuButton = new MenuItem(GameStrings.registerLabels[0], new NextAction(this));

        this.userField = new DeviceMode();
        this.passField = new DeviceMode();
        this.confirmPassField = new DeviceMode();

        this.layoutFields();

        this.userField.setFocused(true);
        // The account field uses input type 3 and both password fields use type 2.
        this.userField.setInputType(3);
        this.passField.setInputType(2);
        this.userField.setText(MathUtil.loadText("avac"));
        this.passField.setText(MathUtil.loadText("avpass"));

        this.confirmPassField.y = GameCanvas.centerY + 16 + GameScreen.lineHeight;
        this.confirmPassField.width = this.fieldWidth;
        this.confirmPassField.setInputType(2);

        // A stored "avcheck" byte of 0 means remember; saveCredentials writes 0 when remembering
        // and 1 otherwise.
        if (MathUtil.loadFirstByte("avcheck") == 0) {
            this.rememberPassword = true;
        } else {
            this.rememberPassword = false;
        }

        this.resetFieldPositions();
        this.focusIndex = 0;

        // Screens 200 pixels wide or less get the shorter login label.
        this.loginButton = new MenuItem(GameCanvas.screenWidth > 200 ? GameStrings.loginLabels[0] : GameStrings.loginLabels[1], new PrevAction(this));
        this.saveToggleButton = new MenuItem(this.rememberPassword ? "Bỏ" : "Nhớ", new StepAction(this));

        this.leftCommand = this.softKeyMenu;

        String savedServer;
        // The server index saved as text by onLogin is parsed back here.
        if ((savedServer = MathUtil.loadText("avselected")) != null) {
            this.selectedServer = Integer.parseInt(savedServer);
        }
    }

    /**
     * Sizes the fields from the screen. Width is the screen width minus 30, clamped to 70..99, and
     * x centres it with a 29 pixel shift. A 176 wide screen gives width 99 and x (77>>1)+29 = 67.
     * A screen 128 wide or less uses width 80 and shift 20, so 128 gives x 24+20 = 44.
     */
    public final void layoutFields() {
        if (GameCanvas.screenHeight > 200) {
            this.targetOffsetY = GameCanvas.centerY - 80;
        } else {
            this.targetOffsetY = GameCanvas.centerY - 65;
        }

        this.offsetY = -50;

        this.fieldWidth = GameCanvas.screenWidth - 30;
        if (this.fieldWidth < 70) {
            this.fieldWidth = 70;
        }
        if (this.fieldWidth > 99) {
            this.fieldWidth = 99;
        }

        this.fieldX = (GameCanvas.screenWidth - this.fieldWidth >> 1) + 29;

        if (GameCanvas.screenWidth <= 128) {
            this.fieldWidth = 80;
            this.fieldX = (GameCanvas.screenWidth - this.fieldWidth >> 1) + 20;
        }

        this.userField.y = GameCanvas.centerY - GameScreen.lineHeight - 10;
        this.userField.width = this.fieldWidth;
        this.passField.y = GameCanvas.centerY + 4;
        this.passField.width = this.fieldWidth;
        this.confirmPassField.y = GameCanvas.centerY + 16 + GameScreen.lineHeight;
        this.confirmPassField.width = this.fieldWidth;

        // If the layout changes while the server list is showing on this screen, the close
        // command's action runs before the panel is rebuilt.
        if (this == GameCanvas.screen && this.serverMode) {
            this.closeButton.action.run();
        }

        this.drawServerMenu();
    }

    /**
     * Sets up the shared six-row scroll panel, and configures the viewport only while this screen
     * is current. The row count is the number of servers plus, when expanded, the length of the
     * selected server's entry. For example, 4 servers with an expanded entry of 3 gives 7 rows.
     */
    public final void drawServerMenu() {
        ScrollPanel.getInstance().init("Chọn T. Phố", 150, GameScreen.rowHeight * 6, 1);

        if (this == GameCanvas.screen) {
            GameCanvas.viewport.setup(ScrollPanel.getInstance().x,
                    ScrollPanel.getInstance().y + 22,
                    ScrollPanel.getInstance().width,
                    GameScreen.rowHeight,
                    ScrollPanel.getInstance().width,
                    GameMidlet.servers.length * GameScreen.rowHeight
                    + (this.selectedSubServer != -1 ? GameMidlet.servers[this.selectedServer].length * GameScreen.rowHeight : 0),
                    ScrollPanel.getInstance().x,
                    ScrollPanel.getInstance().height - 32,
                    GameMidlet.servers.length
                    + (this.selectedSubServer != -1 ? GameMidlet.servers[this.selectedServer].length : 0));
        }
    }

    protected final void showMainMenu() {
        Vector vector = new Vector();
        // The first menu entry is register, or login back in register mode; exit always comes
        // last.
        this.registerButton = new MenuItem(GameCanvas.screenWidth > 200 ? GameStrings.registerLabels[0] : GameStrings.registerLabels[1], new StartAction(this));

        if (!this.registerMode) {
            vector.addElement(this.registerButton);
        } else {
            vector.addElement(new MenuItem(GameStrings.loginLabels[0], new HideAction(this)));
        }

        MenuItem exitItem = new MenuItem("Thoát", new ExitPromptAction(this));
        vector.addElement(new MenuItem("Quên mật khẩu", new AccountNameAction(this)));
        vector.addElement(new MenuItem("Cài đặt", new RefreshShopAction(this)));
        vector.addElement(new MenuItem("Câu hỏi thường gặp", new FaqAction(this)));
        vector.addElement(new MenuItem("Cập nhật game", new UpdateCheckAction(this)));
        vector.addElement(new MenuItem("Hỗ trợ", new CallOrSendAction(this)));
        vector.addElement(new MenuItem(" Xóa bộ nhớ tạm", new ConfirmClearCacheAction(this)));
        vector.addElement(exitItem);

        GameCanvas.listMenu.showList(vector, 0);
    }

    /**
     * Only flips the flag and the button label; nothing is stored until saveCredentials runs.
     */
    protected final void toggleRemember() {
        if (!this.rememberPassword) {
            this.rememberPassword = true;
            this.saveToggleButton.label = "Bỏ";
        } else {
            this.rememberPassword = false;
            this.saveToggleButton.label = "Nhớ";
        }
    }

    protected final void enableRegister() {
        this.registerMode = true;
    }

    /**
     * Checks account, password, confirm and match in that order and shows the message for the
     * first failure; only when all pass does it show the terms dialog.
     */
    protected final void validateRegister() {
        if (this.userField.getText().equals("")) {
            GameCanvas.showMessage(GameStrings.loginErrors[0]);
        } else if (this.passField.getText().equals("")) {
            GameCanvas.showMessage(GameStrings.loginErrors[1]);
        } else if (this.confirmPassField.getText().equals("")) {
            GameCanvas.showMessage(GameStrings.loginErrors[2]);
        } else if (!this.passField.getText().equals(this.confirmPassField.getText())) {
            GameCanvas.showMessage(GameStrings.loginErrors[3]);
        } else {
            GameCanvas.hideDialog();
            this.lastActivityTime = System.currentTimeMillis();
            Vector vector = new Vector();
            vector.addElement(new MenuItem("Đồng ý", new RegisterAction(this)));
            vector.addElement(new MenuItem("Không đồng ý", new NoOpAction(this)));
            vector.addElement(new MenuItem("Xem điều khoản", new OpenTermsAction(this)));
            GameCanvas.showDialog("Bạn phải chấp nhận điều khoản của game trước khi đăng ký", vector);
        }
    }

    /**
     * The account is lowercased and trimmed, while the password is sent as typed. An empty account
     * does nothing, and an empty password just moves focus to the password field.
     */
    protected final void onLogin() {
        String account = this.userField.getText().toLowerCase().trim();
        String password = this.passField.getText();

        if (account.equals("")) {
            return;
        }
        if (password.equals("")) {
            this.focusIndex = 1;
            this.userField.setFocused(false);
            this.passField.setFocused(true);
            return;
        }
        // The first call with both fields filled opens the server list, swaps the soft keys to
        // update and close, and scrolls to the saved server.
        if (!this.serverMode) {
            this.serverMode = true;
            this.leftCommand = this.updateButton;
            this.rightCommand = this.closeButton;
            this.drawServerMenu();
            GameCanvas.viewport.setPosition(this.selectedServer);
            return;
        }

        // With the list collapsed, a sub-server index is taken from randomBelow plus one, the list
        // expands and the viewport scrolls to it; the next call logs in.
        if (this.selectedSubServer == -1) {
            this.selectedSubServer = MathUtil.randomBelow(GameMidlet.servers[this.selectedServer].length - 1) + 1;
            this.drawServerMenu();
            GameCanvas.viewport.setPosition(this.selectedServer + this.selectedSubServer);
        } else {
            GameCanvas.showCancelable("Đang đăng nhập...");
            this.lastActivityTime = System.currentTimeMillis();
            if (this.selectedSubServer < 0) {
                GameCanvas.showMessage("Bạn chưa chọn máy chủ.");
            } else {
                // The server choice is saved before connecting, so it is restored even if the
                // login then fails.
                MathUtil.saveText("avselected", new StringBuffer(String.valueOf(this.selectedServer)).toString());
                GameCanvas.connect();
                MenuScreen.getInstance().setSessionKey(this.hotline.hashCode());
                MenuScreen.getInstance().login(account, this.passField.getText(), "1.5.5");
            }
        }
    }

    public final void update() {
        // Quit after five minutes without activity.
        if ((System.currentTimeMillis() - this.lastActivityTime) / 1000L > 300L) {
            GameMidlet.instance.notifyDestroyed();
        }
        // Each field moves half the remaining distance per frame; from x -67 toward 67 it goes 0,
        // 33, 50 and so on.
        if (this.userField.x != this.fieldX) {
            this.userField.x += this.fieldX - this.userField.x >> 1;
        }
        if (this.passField.x != this.fieldX) {
            this.passField.x += this.fieldX - this.passField.x >> 1;
        }
        if (this.confirmPassField.x != this.fieldX) {
            this.confirmPassField.x += this.fieldX - this.confirmPassField.x >> 1;
        }

        // The text fields take input, and the right soft key becomes the focused field's delete
        // command, only while the form is showing on this screen.
        if (!this.serverMode && this == GameCanvas.screen) {
            this.userField.update();
            this.passField.update();
            if (this.registerMode) {
                this.confirmPassField.update();
            }
            if (this.userField.isFocused()) {
                this.rightCommand = this.userField.deleteCommand;
            } else if (this.passField.isFocused()) {
                this.rightCommand = this.passField.deleteCommand;
            } else if (this.confirmPassField.isFocused()) {
                this.rightCommand = this.confirmPassField.deleteCommand;
            }
        }

        if (this.targetOffsetY != this.offsetY) {
            this.offsetY += this.targetOffsetY - this.offsetY >> 1;
        }

        // The centre soft key is register in register mode, the remember toggle when the checkbox
        // has focus, and login otherwise.
        if (this.registerMode) {
            this.centerCommand = this.menuButton;
        } else if (this.focusIndex == 2) {
            this.centerCommand = this.saveToggleButton;
        } else {
            this.centerCommand = this.loginButton;
        }

        GameCanvas.map.update();

        // The checkbox is placed relative to the password field and recomputed every frame because
        // that field is still sliding.
        if (GameCanvas.screenWidth > 200) {
            this.checkBoxX = this.passField.x - 40;
            this.checkBoxY = GameCanvas.centerY + 36;
        } else {
            this.checkBoxX = this.passField.x - 29;
            this.checkBoxY = GameCanvas.centerY + 40;
        }
    }

    /**
     * Any key resets the idle timer, and it goes only to the focused field before the base
     * handling.
     */
    public final void onKey(int key) {
        this.lastActivityTime = System.currentTimeMillis();
        if (this.userField.isFocused()) {
            this.userField.keyPressed(key);
        } else if (this.passField.isFocused()) {
            this.passField.keyPressed(key);
        } else if (this.confirmPassField.isFocused()) {
            this.confirmPassField.keyPressed(key);
        }
        super.onKey(key);
    }

    public final void paint(Graphics graphics) {
        this.paintOverlay(graphics);
        super.paint(graphics);
    }

    /**
     * Draws the map and logo, then either the server list or the form, but only when no popup is
     * open and this screen is current.
     */
    public final void paintOverlay(Graphics graphics) {
        GameCanvas.map.drawMap(graphics);
        GameCanvas.map.drawAll(graphics);
        GameCanvas.resetClip(graphics);

        int yOffset = 0;
        if (GameCanvas.screenWidth < 200) {
            yOffset = 10;
        }
        graphics.drawImage(GameScreen.loginLogo, GameCanvas.centerX, this.offsetY - yOffset, 3);

        if (GameCanvas.popup == null && this == GameCanvas.screen) {
            if (this.serverMode) {
                ScrollPanel.getInstance().paint(graphics);
                // Moves the origin into the panel's content area, clips to it, then shifts by
                // scrollY so rows can be drawn in list coordinates.
                graphics.translate(ScrollPanel.getInstance().x + 4, ScrollPanel.getInstance().y + 23);
                graphics.setClip(0, 0, ScrollPanel.getInstance().width - 9, ScrollPanel.getInstance().height - 28);
                graphics.translate(0, -ScrollViewport.scrollY);
                // The highlight row counts the selected server's rows plus the sub-server rows.
                // For example, server 2 with sub-server 1 and a row height of 20 lands at y 60,
                // just below that server's own row.
                ScrollPanel.fillBox(graphics, 0,
                        this.selectedServer * GameScreen.rowHeight + (this.selectedSubServer != -1 ? this.selectedSubServer * GameScreen.rowHeight : 0),
                        ScrollPanel.getInstance().width - 8,
                        GameScreen.rowHeight);
                // Starts text vertically centred within the first row.
                int rowY = (GameScreen.rowHeight - Fonts.normal.getHeight()) / 2;

                for (int index = 0; index < GameMidlet.servers.length; index++) {
                    Fonts.normal.drawString(graphics, GameMidlet.servers[index][0], 14, rowY, 0);
                    graphics.drawImage(this.icons[0], 8, rowY + Fonts.normal.getHeight() / 2, 3);
                    rowY += GameScreen.rowHeight;

                    // Sub-servers are listed only under the expanded server.
                    if (this.selectedSubServer != -1 && this.selectedServer == index) {
                        for (int subIndex = 1; subIndex < GameMidlet.servers[index].length; subIndex++) {
                            Fonts.normal.drawString(graphics, GameMidlet.servers[index][subIndex], 20, rowY, 0);
                            graphics.drawImage(this.icons[1], 12, rowY + Fonts.normal.getHeight() / 2, 3);
                            rowY += GameScreen.rowHeight;
                        }
                    }
                }
            } else {
                ScrollPanel.drawPanel(graphics,
                        this.userField.x - 67,
                        this.userField.y - 20,
                        this.userField.width + 76,
                        GameCanvas.centerY + 94 - this.userField.y);

                if (!this.hotline.equals("")) {
                    // The position works out to the right edge of the account field plus 3, at
                    // centerY + 57.
                    Fonts.normal.drawString(graphics,
                            new StringBuffer("Hotline: ").append(this.hotline).toString(),
                            this.userField.x - 75 + this.userField.width + 78,
                            this.userField.y - 20 + GameCanvas.centerY + 97 - this.userField.y - 20,
                            1);
                }

                this.userField.paint(graphics);
                // The full-screen clip is restored after the account field paints, so the labels
                // drawn next are not cut by a clip the field may leave.
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

                Fonts.normal.drawString(graphics, "Tài khoản:", this.userField.x - 57, this.userField.y + 4, 0);
                Fonts.normal.drawString(graphics, "Mật khẩu:", this.passField.x - 56, this.passField.y + 4, 0);

                if (!this.registerMode) {
                    int labelX = this.checkBoxX;
                    int labelY = this.checkBoxY;

                    // Frame 0 is drawn normally and frame 1 when the checkbox has focus; frame 2
                    // is drawn over it when remembering.
                    int state = 0;
                    if (this.focusIndex == 2) {
                        state = 1;
                    }

                    this.checkBox.drawFrame(state, labelX, labelY, 0, graphics);

                    if (this.rememberPassword) {
                        this.checkBox.drawFrame(2, labelX, labelY, 0, graphics);
                    }

                    Fonts.normal.drawString(graphics, "Nhớ mật khẩu", labelX + 15, labelY, 0);
                } else {
                    Fonts.normal.drawString(graphics, "Nhập lại", this.confirmPassField.x - 56, this.confirmPassField.y - 3, 0);
                    Fonts.normal.drawString(graphics, "Mật khẩu:", this.confirmPassField.x - 56, this.confirmPassField.y + 11, 0);
                    this.confirmPassField.paint(graphics);
                }

                this.passField.paint(graphics);
            }
        }
    }

    /**
     * A pointer release resets the idle timer. On the form, a tap in the 70 pixel wide checkbox
     * area focuses it, and a second tap there toggles it; a tap anywhere else focuses the password
     * field.
     */
    public final void handleInput() {
        if (GameCanvas.pointerUp) {
            this.lastActivityTime = System.currentTimeMillis();
            if (!this.serverMode && GameCanvas.isPointerIn(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight)) {
                if (GameCanvas.isPointerIn(this.checkBoxX, this.checkBoxY, 70, GameScreen.lineHeight)) {
                    if (this.focusIndex == 2) {
                        this.toggleRemember();
                    }
                    this.focusIndex = 2;
                } else {
                    this.focusIndex = 1;
                }
            }
        }

        // Key 2 steps backward. In the server list it consumes the key: a collapsed list wraps
        // from the first server to the last, and an expanded list collapses when its sub-index
        // reaches 0. On the form it moves focus back, wrapping 0 to 2.
        if (GameCanvas.justPressed[2]) {
            if (this.serverMode) {
                GameCanvas.justPressed[2] = false;
                if (this.selectedSubServer == -1) {
                    this.selectedServer--;
                    if (this.selectedServer < 0) {
                        this.selectedServer = GameMidlet.servers.length - 1;
                    }
                } else {
                    this.selectedSubServer--;
                    if (this.selectedSubServer <= 0) {
                        this.selectedSubServer = -1;
                        this.drawServerMenu();
                    }
                }
                GameCanvas.viewport.setPosition(this.selectedServer + (this.selectedSubServer != -1 ? this.selectedSubServer : 0));
            } else if (this.focusIndex > 0) {
                this.focusIndex--;
            } else {
                this.focusIndex = 2;
            }
        }

        // Key 8 steps forward. Past the last sub-server it collapses the list and moves on to the
        // next server, so an entry of length 3 goes from sub 2 to collapsed and the next server.
        // The server index wraps to 0 after the last.
        if (GameCanvas.justPressed[8]) {
            if (this.serverMode) {
                GameCanvas.justPressed[8] = false;
                if (this.selectedSubServer != -1) {
                    this.selectedSubServer++;
                    if (this.selectedSubServer >= GameMidlet.servers[this.selectedServer].length) {
                        this.selectedSubServer = -1;
                        this.drawServerMenu();
                    }
                }
                if (this.selectedSubServer == -1) {
                    this.selectedServer++;
                    if (this.selectedServer >= GameMidlet.servers.length) {
                        this.selectedServer = 0;
                    }
                }
                GameCanvas.viewport.setPosition(this.selectedServer + (this.selectedSubServer != -1 ? this.selectedSubServer : 0));
            } else if (this.focusIndex < 2) {
                this.focusIndex++;
            } else {
                this.focusIndex = 0;
            }
        }

        // After a form focus move, the field focus flags are synced to focusIndex. Index 2 clears
        // the right command and focuses the confirm field only in register mode.
        if (!this.serverMode && (GameCanvas.justPressed[2] || GameCanvas.justPressed[8])) {
            GameCanvas.clearPressed();
            if (this.focusIndex == 0) {
                this.userField.setFocused(true);
                this.passField.setFocused(false);
                this.confirmPassField.setFocused(false);
            } else if (this.focusIndex == 1) {
                this.userField.setFocused(false);
                this.passField.setFocused(true);
                this.confirmPassField.setFocused(false);
            } else {
                this.userField.setFocused(false);
                this.passField.setFocused(false);
                this.rightCommand = null;
                if (this.registerMode) {
                    this.confirmPassField.setFocused(true);
                }
            }
        }

        super.handleInput();
    }

    public final void setMode(int mode) {
        // In the server list, choosing the row that equals the current server index runs the
        // centre command, so picking the highlighted row confirms it.
        if (this.serverMode && mode == this.selectedServer) {
            this.centerCommand.action.run();
        }
        super.setMode(mode);
    }

    // Moves the fields off screen so they slide back in.
    private void resetFieldPositions() {
        this.userField.x = -this.fieldX;
        this.passField.x = -this.fieldX;
        this.confirmPassField.x = -this.fieldX;
    }

    /**
     * Stores the typed account, password and byte 0 when remembering; otherwise it stores empty
     * texts and byte 1, which the constructor reads back.
     */
    public final void saveCredentials() {
        if (this.rememberPassword) {
            MathUtil.saveText("avac", getInstance().userField.getText());
            MathUtil.saveText("avpass", getInstance().passField.getText());
            MathUtil.saveByte("avcheck", 0);
        } else {
            MathUtil.saveText("avac", "");
            MathUtil.saveText("avpass", "");
            MathUtil.saveByte("avcheck", 1);
        }
    }

    /**
     * Clearing serverMode makes paintOverlay and the key handling return to the login form.
     */
    static void clearServerMode(LoginScreen screen, boolean z) {
        screen.serverMode = false;
    }

    static void clearRegisterMode(LoginScreen screen, boolean z) {
        screen.registerMode = false;
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
