/*
 * Runs the game's main loop and owns the input, screen and dialog state that the other classes
 * read through static fields. The constructor probes the device: its platform flags, whether it
 * has soft keys, whether the digit keys carry game actions and whether it has pointer events. It
 * then builds the shared singletons and lays out the buttons. start launches a thread that runs
 * run(): each tick advances the transition, the panels, the current screen, the viewport easing
 * and the popup or list menu, then requests a repaint and waits for it. render draws the same
 * layers in the same order. Key and pointer callbacks fill the 14-slot flag arrays that screens
 * poll, and the dialog helpers route all input to the shared dialog by assigning popup.
 */
package game.main;

import game.DeviceMode;
import game.Static;
import game.MenuScreen;
import game.Fonts;
import game.LuckyWheelScreen;
import game.OverlayPanel;
import game.MenuItem;
import game.TableSelectScreen;
import game.MapCamera;
import game.Callback;
import game.ResourceLoader;
import game.Hud;
import game.Popup;
import game.ScrollPanel;
import game.DialogBox;
import game.Settings;
import game.SocketClient;
import game.AudioPlayer;
import game.AiController;
import game.TradePanel;
import game.ChatPanel2;
import game.CityScene;
import game.BattleScreen;
import game.GameScreen;
import game.Profile;
import game.LevelMap;
import game.Message;
import game.ListMenu;
import game.TouchControls;
import game.FloatingText;
import game.Player;
import game.MathUtil;
import game.Move;
import game.ScrollViewport;
import game.Overlay;
import game.LoginScreen;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Display;

/**
 * Runnable supplies the loop thread started by start, and CommandListener receives the Menu
 * command that the rimPlatform branch of the constructor adds.
 */
public final class GameCanvas extends BaseCanvas implements Runnable, CommandListener {

    // ── Singletons & timing ───────────────────────────────────────────
    public static GameCanvas instance;
    /**
     * Set true when run begins, and cleared only by clears; the loop stops at its next check of
     * this flag.
     */
    private static boolean running;

    // ── Input state (key / pointer) ──────────────────────────────────
    public static boolean[] justPressed, justReleased, held;
    /**
     * pointerUp lasts one tick: onRelease sets it, and run clears it after each update pass, so
     * isPointerIn reports a release to a single frame's logic.
     */
    public static boolean pointerDown, pointerUp;
    public static int pointerX, pointerY;
    /**
     * Where the current press began; onDrag changes only pointerX/pointerY, so the difference
     * between the two gives the drag distance.
     */
    public static int pointerStartX, pointerStartY;
    /**
     * Counts loop iterations and resets to 0 once it exceeds 10000, at which point run also
     * performs the idle check.
     */
    public static int ticks;

    // ── Screen geometry ──────────────────────────────────────────────
    public static int screenWidth, screenHeight, centerX, centerY;

    // ── Platform flags ─────────────────────────────────────────────
    private static boolean softKeyMode;
    /**
     * The current screen, updated and painted each tick. onKeyDown calls its onKey without a null
     * check whenever no popup or list menu is active, so it must be set before keys can arrive.
     */
    public static GameScreen screen;
    public static DialogBox dialog;
    public static ListMenu listMenu;
    public static Overlay overlay;
    /**
     * When non-null, it takes update, paint and key priority over the list menu and the screen;
     * the dialog helpers set it, and hideDialog clears it.
     */
    public static Popup popup;
    public static Vector screenStack;
    public static int counter;
    /**
     * How many tenths of a second a direction stays in held after its last recorded press on
     * rimPlatform (5) or nxPlatform (2).
     */
    private static int holdTicks;

    // ── Game state objects ──────────────────────────────────────────
    public static Player items;
    public static LevelMap map;
    public static ScrollViewport viewport;
    public static TouchControls touchControls;
    public static Hud hud;
    /**
     * OverlayPanels that are updated and painted after the screen, in vector order, on every tick
     * not frozen by the transition.
     */
    public static Vector panels;
    /**
     * Last press time, in tenths of a second, for up, left, right and down (indexes 0 to 3), which
     * map to held[2], held[4], held[6] and held[8] through (i << 1) + 2.
     */
    private static long[] pressTimes;
    /**
     * Queue of scrolling status messages; only the head message is moved and drawn, so they appear
     * one at a time.
     */
    private static Vector messages;
    public static boolean rimPlatform;
    private static boolean nxPlatform;
    /**
     * Selects the alternate branch of layoutButtons; updateLayout forces it false whenever touch
     * controls are off.
     */
    public static boolean compactLayout;

    // ── Transition effect ──────────────────────────────────────────
    public static int transition;
    private static Command menuCommand;
    /**
     * Monitor for the rimPlatform handshake: run waits on it after repaint, and render sets
     * painted and notifies at the end of each frame.
     */
    private static Object lock;
    /**
     * Counts down once per tick; when it reaches zero, run stops vibration with vibrate(0).
     */
    private int vibrateTicks;
    private static boolean threadStarted;
    /**
     * Time of the last key, press or drag, used by run to end the app when the login screen has
     * been idle for too long.
     */
    private long lastInputTime = 0;
    private boolean painted; // set by render on the platform using the lock, so a notify before the wait is not lost

    // ── Floating text / visual effects ────────────────────────────
    public static Vector floatingTexts;
    /**
     * fadeOffset is the half-gap between the transition's black bars, and animStep is the spinner
     * frame that render draws and run wraps at 8.
     */
    private int fadeOffset, animStep;
    /**
     * Drag trail points; created only on devices with pointer events, so onDrag and the trail
     * drawing in render depend on that.
     */
    private static Vector touchPoints;

    // ── UI constants ──────────────────────────────────────────────
    public static MenuItem noItem;

    /**
     * Hit positions of the three bar buttons, rebuilt on every layout; findButton tests them in
     * index order.
     */
    public static Move[] moveButtons;
    /**
     * Per-button width values that layoutButtons sets differently for the normal and compact
     * layouts.
     */
    public static int[] buttonWidths;
    /**
     * Per-button vertical offsets; all are zero in the normal layout, and in the compact layout
     * they are derived from the bar height minus the font height.
     */
    public static int[] buttonOffsets;
    public static Move exitButton;

    static {
        Static.regClass(79);
        // Gives the static arrays and vectors fresh values; clears nulls them, so this must run
        // again before a new GameCanvas is used.
        cinitclone();
    }

    /**
     * Creates only the static state that the constructor does not; dialog, listMenu, overlay and
     * the other singletons come from the constructor.
     */
    public static void cinitclone() {
        // Slot indexes used by the handlers: 2 up, 4 left, 5 fire, 6 right, 8 down, 10 star, 11
        // hash, 12 left soft key, 13 right soft key.
        justPressed = new boolean[14];
        justReleased = new boolean[14];
        held = new boolean[14];
        screenWidth = 0;
        panels = new Vector();
        messages = new Vector();
        // -1 means no transition effect, so run and render skip the bar and spinner drawing.
        transition = -1;
        lock = new Object();
        threadStarted = false;
        floatingTexts = new Vector();
        // Shared decline item appended by showConfirm and showPurchase.
        noItem = new MenuItem("Không", new NoAction());
        moveButtons = new Move[3];
        buttonWidths = new int[3];
        buttonOffsets = new int[3];
    }

    public GameCanvas() {
        GameHost.canvas.setFullScreenMode(true);
        GameHost.canvas.setScreen(this);
        // The size is read here so that centerX/centerY can be set, although updateLayout reads it
        // again.
        screenWidth = GameHost.canvas.width();
        screenHeight = GameHost.canvas.height();
        // This call runs before instance is assigned, so layoutButtons here forces rowHeight to
        // 20. It also runs before dialog and overlay exist, which is why updateLayout null-checks
        // them; layoutButtons is called again at the end of the constructor.
        updateLayout();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        instance = this;
        System.gc();
        DeviceMode.setPlatform(0);
        // In MIDP, game action 8 is FIRE, so softKeyMode is on when FIRE reports key code -20.
        // onKeyDown and onKeyUp then translate game actions directly.
        softKeyMode = GameHost.canvas.getKeyCode(8) == -20;
        if (softKeyMode) DeviceMode.setPlatform(1);
        // indexOf(...) == 0 tests that the microedition.platform string starts with the given
        // prefix.
        rimPlatform = System.getProperty("microedition.platform").indexOf("RIM") == 0;
        nxPlatform = System.getProperty("microedition.platform").indexOf("NX") == 0;
        if (rimPlatform) {
            // This platform gets a longer direction hold, platform mode 3, and a Menu command that
            // commandAction turns into a left soft key press.
            holdTicks = 5;
            DeviceMode.setPlatform(3);
            GameHost.canvas.setCommandListener(this);
            menuCommand = new Command("Menu", 1, 1);
            GameHost.canvas.addCommand(menuCommand);
        }
        if (nxPlatform) {
            holdTicks = 2;
        }
        if (rimPlatform || nxPlatform) {
            // Allocated only for the two platforms whose direction keys expire by timer; the other
            // code paths never touch pressTimes.
            pressTimes = new long[4];
        }
        // The key mode is true only when none of the digit key codes maps to a game action.
        DeviceMode.setKeyMode(
            GameHost.canvas.getGameAction(48) == 0 &&
            GameHost.canvas.getGameAction(49) == 0 &&
            GameHost.canvas.getGameAction(50) == 0 &&
            GameHost.canvas.getGameAction(51) == 0 &&
            GameHost.canvas.getGameAction(52) == 0 &&
            GameHost.canvas.getGameAction(53) == 0 &&
            GameHost.canvas.getGameAction(54) == 0 &&
            GameHost.canvas.getGameAction(55) == 0 &&
            GameHost.canvas.getGameAction(56) == 0 &&
            GameHost.canvas.getGameAction(57) == 0  // keys 48-57 = 0-9
        );
        MathUtil.buildTables();
        listMenu = new ListMenu();
        screenStack = new Vector();
        dialog = new DialogBox();
        items = new Player();
        overlay = new Overlay();
        map = new LevelMap();
        viewport = new ScrollViewport();
        Settings.getInstance().init();
        // Runs again now that instance is set, so rowHeight can take its screen-based value on
        // pointer devices.
        layoutButtons();
        // Without pointer events touchPoints stays null, and render guards its trail drawing with
        // the same hasPointerEvents check.
        if (GameHost.canvas.hasPointerEvents()) touchPoints = new Vector();
    }

    // ── Lifecycle ────────────────────────────────────────────────────

    protected final void onResize(int width, int height) {
        // Every size change goes through updateLayout, so every dependent singleton is relaid out.
        updateLayout();
    }

    public final void updateLayout() {
        screenWidth = GameHost.canvas.width();
        screenHeight = GameHost.canvas.height();

        // On-screen controls exist only when the keypad setting is on and the device has a
        // pointer. Otherwise compactLayout is reset so that layoutButtons uses the normal bottom
        // bar.
        if (Settings.keypadOn && GameHost.canvas.hasPointerEvents()) {
            touchControls = new TouchControls();
        } else {
            compactLayout = false;
            touchControls = null;
        }

        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        // Must follow the center recomputation, because layoutButtons positions buttons from
        // centerX/centerY.
        layoutButtons();
        LoginScreen.getInstance().layoutFields();
        MapCamera.clampTo(LevelMap.currentLevel);

        // Each existing singleton is told about the new size; the chat panel is hidden rather than
        // laid out, and the audio player is stopped.
        if (ChatPanel2.instance != null) ChatPanel2.hide();
        if (ScrollPanel.instance != null) ScrollPanel.getInstance().updatePosition();
        if (TradePanel.instance != null) TradePanel.instance.refresh();
        if (dialog != null) dialog.layout();
        if (Profile.instance != null) Profile.getInstance().layout();
        if (CityScene.instance != null) CityScene.getInstance().centerCamera();
        if (AudioPlayer.instance != null) AudioPlayer.getInstance().stop();
        if (TableSelectScreen.instance != null) TableSelectScreen.getInstance().layoutScroll();
        if (overlay != null) overlay.update();
        if (AiController.instance != null) AiController.getInstance().layout();
        if (LuckyWheelScreen.instance != null) LuckyWheelScreen.getInstance().layout();
        if (BattleScreen.instance != null && BattleScreen.board != null) BattleScreen.board.update();
        if (screen == Settings.instance) Settings.getInstance().init();
        // The overlay image is loaded only once; the null check prevents reloading on later
        // resizes. The image is read between load and release of the resource archive.
        if (GameHost.canvas.hasPointerEvents() && GameScreen.overlayImage == null) {
            ResourceLoader.load("/main.av");
            GameScreen.overlayImage = ResourceLoader.loadImage("bpa");
            ResourceLoader.release();
        }
    }

    public static void showLoginStatus(String msg) {
        // In render the message's y field serves as its x coordinate at a fixed top row. Each tick
        // run moves the head message 2 pixels left and removes it when it passes below limitY.
        Message m = new Message(msg, -Fonts.regular.stringWidth(msg));
        // Starts 10 pixels beyond the right edge, so the text scrolls in from off screen.
        m.y = screenWidth + 10;
        messages.addElement(m);
    }

    public static void connect() {
        // Registering connects before any server row was chosen: pick one as LoginScreen.onLogin does
        if (LoginScreen.getInstance().selectedSubServer == -1) {
            LoginScreen.getInstance().selectedSubServer = MathUtil.randomBelow(GameMidlet.servers[LoginScreen.getInstance().selectedServer].length - 1) + 1;
        }
        // Sub-server numbers are 1-based (0 or less means none), hence the - 1 when indexing
        // serverHosts and serverPorts. The connection is attempted only when no socket is already
        // connected.
        if (!SocketClient.getInstance().isConnected() && LoginScreen.getInstance().selectedSubServer > 0) {
            System.out.println("CONNECT");
            String url = new StringBuffer("socket://").append(GameMidlet.serverHosts[LoginScreen.getInstance().selectedServer][LoginScreen.getInstance().selectedSubServer - 1]).append(":").append(GameMidlet.serverPorts[LoginScreen.getInstance().selectedServer][LoginScreen.getInstance().selectedSubServer - 1]).toString();
            if (Settings.wifiOn) {
                url = new StringBuffer(String.valueOf(url)).append(";interface=wifi").toString();
            }
            System.out.println(url);
            SocketClient.getInstance().connect(url);
            MenuScreen.getInstance().connect();
        }
    }

    // ── Game loop ──────────────────────────────────────────────────

    public final void start() {
        // threadStarted guards against a second loop thread, but disconnect still runs on every
        // call.
        if (!threadStarted) new Thread(this).start();
        threadStarted = true;
        SocketClient.getInstance().disconnect();
    }

    public final void run() {
        running = true;

        while (running) {
            try {
                // Decremented before the frame's work, so a value of n stops vibration on the nth
                // tick.
                if (vibrateTicks > 0) {
                    vibrateTicks--;
                    if (vibrateTicks == 0) Display.getDisplay(GameMidlet.instance).vibrate(0);
                }

                long tickStart = System.currentTimeMillis();
                ticks++;
                if (ticks > 10000) {
                    // Once every 10001 ticks the app ends if the login screen is showing and no
                    // input has arrived for over 20 seconds.
                    if (System.currentTimeMillis() - lastInputTime > 20000L && screen == LoginScreen.instance) {
                        GameMidlet.instance.notifyDestroyed();
                    }
                    ticks = 0;
                }

                // Value 1 opens the black bars by 15 pixels per tick until fadeOffset reaches
                // centerY; for example, with centerY 160 this takes 11 ticks (165 >= 160), and the
                // transition then returns to -1. Other values only cycle the spinner frame.
                if (transition != -1) {
                    if (transition == 1) {
                        fadeOffset += 15;
                    } else if (animStep >= 8) {
                        animStep = 0;
                    }
                    if (fadeOffset >= centerY) {
                        fadeOffset = 0;
                        transition = -1;
                    }
                }

                // Transition value 0 freezes all game updates; only the repaint and the spinner
                // keep running.
                if (transition != 0) {
                    if (touchControls != null) touchControls.update();

                    if (panels.size() > 0) {
                        for (int i = 0; i < panels.size(); i++) {
                            ((OverlayPanel)panels.elementAt(i)).update();
                        }
                    }

                    if (screen != null) {
                        if (AiController.visible) AiController.getInstance().update();

                        if (messages.size() > 0) {
                            Message m = (Message)messages.elementAt(0);
                            m.y -= 2;
                            if (m.y < m.limitY) messages.removeElementAt(0);
                        }

                        // The screen updates before viewport easing and input handling, so input
                        // this tick acts on the screen's new state.
                        screen.update();

                        if (viewport.enabled) {
                            // Easing pauses while a list menu or popup is open, so the content
                            // stays still under them.
                            if (!listMenu.active && popup == null) {
                                if (ScrollViewport.scrollY != ScrollViewport.targetY) {
                                    // Fixed-point easing in sixteenths: the step is four times the
                                    // remaining distance, and the whole part (>> 4) moves the
                                    // scroll while & 0xF keeps the fraction. For example, scroll 0
                                    // toward 100 gives 400 >> 4 = 25; the next step is 300, which
                                    // moves 18 and keeps 12.
                                    viewport.stepY = (ScrollViewport.targetY - ScrollViewport.scrollY) << 2;
                                    viewport.remainderY += viewport.stepY;
                                    ScrollViewport.scrollY += viewport.remainderY >> 4;
                                    viewport.remainderY &= 0xF;
                                }
                                if (ScrollViewport.scrollX != ScrollViewport.targetX) {
                                    viewport.stepX = (ScrollViewport.targetX - ScrollViewport.scrollX) << 2;
                                    viewport.remainderX += viewport.stepX;
                                    ScrollViewport.scrollX += viewport.remainderX >> 4;
                                    viewport.remainderX &= 0xF;
                                }
                                // Once the easing nears its target while out of range (within 15
                                // pixels below 0, or within 10 pixels past max), the target snaps
                                // to the limit, so the content bounces back.
                                if (Math.abs(ScrollViewport.targetY - ScrollViewport.scrollY) < 15 && ScrollViewport.scrollY < 0) {
                                    ScrollViewport.targetY = 0;
                                }
                                if (Math.abs(ScrollViewport.targetY - ScrollViewport.scrollY) < 10 && ScrollViewport.scrollY > viewport.maxScrollY) {
                                    ScrollViewport.targetY = viewport.maxScrollY;
                                }
                                if (Math.abs(ScrollViewport.targetX - ScrollViewport.scrollX) < 15 && ScrollViewport.scrollX < 0) {
                                    ScrollViewport.targetX = 0;
                                }
                                if (Math.abs(ScrollViewport.targetX - ScrollViewport.scrollX) < 10 && ScrollViewport.scrollX > viewport.maxScrollX) {
                                    ScrollViewport.targetX = viewport.maxScrollX;
                                }
                            }
                        }

                        if (hud != null) hud.update();

                        // Input priority is popup, then list menu, then the screen. The screen
                        // polls input only when there is no HUD, and the viewport reads drags only
                        // in this last branch.
                        if (popup != null) {
                            popup.update();
                        } else if (listMenu.active) {
                            listMenu.step();
                            listMenu.update();
                        } else {
                            if (hud == null) screen.handleInput();
                            if (viewport.enabled) viewport.update();
                        }
                    }

                    // Cleared after every consumer above has run, so a release counts for exactly
                    // one update pass.
                    pointerUp = false;

                    for (int i = 0; i < floatingTexts.size(); i++) {
                        ((FloatingText)floatingTexts.elementAt(i)).tick();
                    }

                    // On these platforms key-up does not clear directions (nxPlatform skips it,
                    // and rimPlatform's direction codes are absent from onKeyUp). For example,
                    // with holdTicks 5 a press stamped at 12345 is cleared once the time reaches
                    // 12351.
                    if (rimPlatform || nxPlatform) {
                        for (int i = 0; i < 4; i++) {
                            // directions held[2], held[4], held[6], held[8] expire after holdTicks tenths of a second
                            if (held[(i << 1) + 2] && System.currentTimeMillis() / 100L - pressTimes[i] > holdTicks) {
                                held[(i << 1) + 2] = false;
                            }
                        }
                    }
                }

                // On rimPlatform the thread waits up to one second for render to set painted;
                // elsewhere serviceRepaints blocks until the paint finishes.
                GameHost.canvas.repaint();

                if (rimPlatform) {
                    synchronized (lock) {
                        try {
                            if (!painted)
                                lock.wait(1000L);
                            // Reset under the lock, so the next frame waits for its own paint
                            // rather than this one.
                            painted = false;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    GameHost.canvas.serviceRepaints();
                }

                // Paces frames at about 5 ms: 3 ms of work sleeps 2 ms, and 5 ms or more still
                // sleeps 1 ms to yield.
                tickStart = System.currentTimeMillis() - tickStart;
                try {
                    if (tickStart < 5L) Thread.sleep(5L - tickStart);
                    else Thread.sleep(1L);
                } catch (InterruptedException ex) {}
            } catch (Exception ex) {
                // Any exception in a tick is printed and the loop goes on with the next tick.
                ex.printStackTrace();
            }
        }
    }

    // ── Input handling ──────────────────────────────────────────────

    public final void onKeyDown(int keyCode) {
        // Every key press refreshes the idle timer checked in run.
        lastInputTime = System.currentTimeMillis();

        if (softKeyMode) {
            // MIDP game actions UP 1, LEFT 2, RIGHT 5, DOWN 6 and FIRE 8 set the flags and return,
            // so screens never receive onKey for them.
            switch (GameHost.canvas.getGameAction(keyCode)) {
                case 1:  // UP
                    held[2] = true; justPressed[2] = true; return;
                case 2:  // LEFT
                    held[4] = true; justPressed[4] = true; return;
                case 5:  // RIGHT
                    held[6] = true; justPressed[6] = true; return;
                case 6:  // DOWN
                    held[8] = true; justPressed[8] = true; return;
                case 8:  // FIRE
                    held[5] = true; justPressed[5] = true; return;
            }
            // Soft key codes -21/-22 are renamed to -6/-7, so both the dispatch and the shared
            // switch below treat them as the standard soft keys.
            if (keyCode == -21) keyCode = -6;
            else if (keyCode == -22) keyCode = -7;
        } else if (rimPlatform) {
            switch (keyCode) {
                case 1:  // up
                    // Press times are stored in tenths of a second for the hold-expiry loop in
                    // run; these keys return before dispatch, as in softKeyMode.
                    pressTimes[0] = System.currentTimeMillis() / 100L;
                    held[2] = true; justPressed[2] = true; return;
                case 2:  // left
                    pressTimes[1] = System.currentTimeMillis() / 100L;
                    held[4] = true; justPressed[4] = true; return;
                case 5:  // right
                    pressTimes[2] = System.currentTimeMillis() / 100L;
                    held[6] = true; justPressed[6] = true; return;
                case 6:  // down
                    pressTimes[3] = System.currentTimeMillis() / 100L;
                    held[8] = true; justPressed[8] = true; return;
                case -8:  // fire
                    held[5] = true; justPressed[5] = true; return;
            }
        }

        // A popup receives the key first; an active list menu receives nothing here and reads the
        // flag arrays instead.
        if (popup != null) {
            popup.onKey(keyCode);
        } else if (!listMenu.active) {
            if (AiController.visible) {
                AiController.getInstance().onKey(keyCode);
            } else {
                screen.onKey(keyCode);
            }
        }

        if (nxPlatform) {
            // Records press times for the shared direction codes, using the same index order as
            // the expiry loop: 0 up, 1 left, 2 right, 3 down.
            switch (keyCode) {
                case -39:
                case -2:
                    pressTimes[3] = System.currentTimeMillis() / 100L; break;
                case -38:
                case -1:
                    pressTimes[0] = System.currentTimeMillis() / 100L; break;
                case -4:
                    pressTimes[2] = System.currentTimeMillis() / 100L; break;
                case -3:
                    pressTimes[1] = System.currentTimeMillis() / 100L; break;
            }
        }

        // Runs after the dispatch above, so a screen's onKey sees the flags from before this key
        // was set.
        switch (keyCode) {
            case -39:
            case -2:   // DOWN
                held[8] = true; justPressed[8] = true; break;
            case -38:
            case -1:   // UP
                held[2] = true; justPressed[2] = true; break;
            case -21:
            case -6:   // left soft key
                held[12] = true; justPressed[12] = true; break;
            case -22:
            case -7:   // right soft key
                held[13] = true; justPressed[13] = true; break;
            case 35:   // # key
                held[11] = true; justPressed[11] = true; break;
            case -4:   // RIGHT
                held[6] = true; justPressed[6] = true; break;
            case -3:   // LEFT
                held[4] = true; justPressed[4] = true; break;
            case -5:   // fire
            case 10:   // enter
                held[5] = true; justPressed[5] = true; break;
            case 42:   // * key
                held[10] = true; justPressed[10] = true; break;
        }
    }

    /** Check if a key was just pressed this frame (one-shot). */
    public static boolean wasPressed(int key) {
        // Reading clears the flag, so only the first caller after a press sees true.
        if (justPressed[key]) {
            justPressed[key] = false;
            return true;
        }
        return false;
    }

    public final void onKeyUp(int keyCode) {
        // Game actions clear only held and return, so no justReleased is raised for them in
        // softKeyMode.
        if (softKeyMode) {
            switch (GameHost.canvas.getGameAction(keyCode)) {
                case 1: held[2] = false; return;
                case 2: held[4] = false; return;
                case 5: held[6] = false; return;
                case 6: held[8] = false; return;
                case 8: held[5] = false; return;
            }
            if (keyCode == -21) keyCode = -6;
            else if (keyCode == -22) keyCode = -7;
        } else if (rimPlatform) {
            // Key code 27 is released as the right soft key.
            if (keyCode == 27) keyCode = -7;
        }

        switch (keyCode) {
            case -39:
            case -2:   // DOWN
                // On nxPlatform, directions stay held until run's timer clears them; justReleased
                // is still raised.
                if (!nxPlatform) held[8] = false;
                justReleased[8] = true; break;
            case -38:
            case -1:   // UP
                if (!nxPlatform) held[2] = false;
                justReleased[2] = true; break;
            case -21:
            case -6:   // left soft key
                held[12] = false; justReleased[12] = true; break;
            case -22:
            case -7:   // right soft key
                held[13] = false; justReleased[13] = true; break;
            case 35:   // # key
                held[11] = false; justReleased[11] = true; break;
            case -4:   // RIGHT
                if (!nxPlatform) held[6] = false; justReleased[6] = true; break;
            case -3:   // LEFT
                if (!nxPlatform) held[4] = false; justReleased[4] = true; break;
            case -5:   // fire
            case 10:   // enter
                held[5] = false; justReleased[5] = true; break;
            case 42:   // * key
                held[10] = false; justReleased[10] = true; break;
        }
    }

    protected final void onDrag(int x, int y) {
        // Each drag point is added to the trail that render fades out.
        lastInputTime = System.currentTimeMillis();
        touchPoints.addElement(new Move(x, y));
        pointerX = x;
        pointerY = y;
    }

    protected final void onPress(int x, int y) {
        lastInputTime = System.currentTimeMillis();
        pointerDown = true;
        // The start point is recorded once per press and kept through the drags that follow.
        pointerStartX = x;
        pointerStartY = y;
        pointerX = x;
        pointerY = y;
    }

    protected final void onRelease(int x, int y) {
        pointerDown = false;
        // pointerDown and pointerUp are never both true after a release, and isPointerIn accepts
        // either one.
        pointerUp = true;
        pointerX = x;
        pointerY = y;
    }

    // ── State management ─────────────────────────────────────────────

    public static void clearPressed() {
        // Also drops a pending tap, so a screen that consumed input does not see the release
        // again.
        pointerUp = false;
        for (int i = 0; i < 14; i++) justPressed[i] = false;
    }

    public static void clearHeld() {
        // Used when input must stop entirely: all held flags and both pointer states are dropped.
        pointerUp = false;
        pointerDown = false;
        for (int i = 0; i < 14; i++) held[i] = false;
    }

    public static void clearReleased() {
        // Leaves pointerUp intact, so a pending tap still reaches isPointerIn this tick.
        pointerDown = false;
        for (int i = 0; i < 14; i++) justReleased[i] = false;
    }

    public static void addEffect(int value, int x, int y, int param, int param5) {
        // Queued effects are ticked in run and painted in map coordinates after render's camera
        // translation.
        floatingTexts.addElement(new FloatingText(x, y, value, -1, null, -1));
    }

    /**
     * Same as the other overload, but the effect carries an image and a delay.
     */
    public static void addEffect(int value, int x, int y, int param, Image image, int delay) {
        floatingTexts.addElement(new FloatingText(x, y, value, -1, image, delay));
    }

    public static void addText(String text, int x, int y, int param, int fontType, int delay) {
        // Text version of the floating effect; fontType and delay are passed through to
        // FloatingText.
        floatingTexts.addElement(new FloatingText(x, y, text, -1, fontType, delay));
    }

    // ── Rendering ─────────────────────────────────────────────────

    protected final void render(Graphics g) {
        // With transition 0 the whole world layer is skipped and only the bars, spinner and touch
        // controls are drawn.
        if (transition != 0) {
            if (screen != null) screen.paint(g);

            if (panels.size() > 0) {
                for (int i = 0; i < panels.size(); i++) {
                    ((OverlayPanel)panels.elementAt(i)).paint(g);
                }
            }

            if (AiController.visible) AiController.getInstance().paint(g);

            // Undoes any translate or clip left by the screen or panels, so messages, the HUD and
            // popups use screen coordinates.
            resetClip(g);

            if (messages.size() > 0) {
                Message msg = (Message)messages.elementAt(0);
                Fonts.main.drawString(g, msg.text, msg.y, 4, 0);
            }

            if (hud != null) hud.paint(g);

            if (popup != null) {
                popup.paint(g);
            } else if (listMenu.active) {
                listMenu.paint(g);
            }

            // Floating texts are placed in map coordinates, so they follow the camera.
            g.translate(-MapCamera.viewX, -MapCamera.viewY);

            for (int i = 0; i < floatingTexts.size(); i++) {
                ((FloatingText)floatingTexts.elementAt(i)).paint(g);
            }

            // Each point ages once per frame and is drawn as a cross growing with its age; at age
            // 3 it is drawn and removed. The i-- makes the loop revisit the index that the next
            // point moves into.
            if (GameHost.canvas.hasPointerEvents() && touchPoints.size() > 0) {
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setColor(0xFDB902);
                for (int i = 0; i < touchPoints.size(); i++) {
                    Move m = (Move)touchPoints.elementAt(i);
                    m.age++;
                    g.fillRect(m.x + (m.age / 2), m.y, 1, m.age);
                    g.fillRect(m.x, m.y + (m.age / 2), m.age, 1);
                    if (m.age > 2) {
                        touchPoints.removeElement(m);
                        i--;
                    }
                }
            }
        }

        if (transition != -1) {
            // The top bar covers 0 to centerY - fadeOffset and the bottom bar starts at centerY +
            // fadeOffset, so as the offset grows they part from the middle.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setColor(0x000001);
            g.fillRect(0, 0, screenWidth, centerY - fadeOffset);
            g.fillRect(0, centerY + fadeOffset, screenWidth, centerY - fadeOffset);
            if (transition != 1) {
                // The spinner is drawn for every transition except the opening one; animStep
                // advances here, and run wraps it.
                DialogBox.busyImage.drawFrame(animStep++, centerX, centerY, 0, 3, g);
            }
        }

        // Drawn last, so the on-screen controls stay above dialogs and the transition.
        if (touchControls != null) touchControls.paint(g);

        if (rimPlatform) {
            synchronized (lock) {
                // Setting painted before notify lets run skip the wait when the paint finished
                // before it reached wait.
                painted = true;
                lock.notify();
            }
        }
    }

    public static void resetClip(Graphics g) {
        // Subtracting the current translation returns the origin to the screen corner before the
        // full-screen clip is set.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    // ── Dialog helpers ────────────────────────────────────────────

    public static void hideDialog() {
        // Clears busy so a notice opened by showNotice does not stay blocked.
        dialog.busy = false;
        popup = null;
    }

    public static void showMessage(String msg) {
        dialog.open(msg, new MenuItem("OK", new OkAction()), null);
        // Assigning popup routes all key and update handling to the dialog until hideDialog.
        popup = GameCanvas.dialog;
    }

    public static void showDialog(String msg, Vector items) {
        // The items vector supplies the options; an empty-label item is passed in the place other
        // helpers use for OK.
        dialog.open(msg, new MenuItem("", new EmptyAction()), items);
        popup = GameCanvas.dialog;
    }

    public static void showConfirm(String msg, Callback action) {
        Vector items = new Vector();
        // The given action comes first and the shared noItem second.
        items.addElement(new MenuItem("Có", action));
        items.addElement(GameCanvas.noItem);
        showDialog(msg, items);
    }

    public static void showAction(String msg, Callback action) {
        Vector items = new Vector();
        items.addElement(new MenuItem("OK", action));
        showDialog(msg, items);
    }

    public static void showNotice(String msg) {
        // No button and no items; busy stays set until hideDialog clears it.
        dialog.open(msg, null, null);
        dialog.busy = true;
        popup = GameCanvas.dialog;
    }

    public static void showCancelable(String msg) {
        dialog.open(msg, new MenuItem("Cancel", new CancelAction()), null);
        popup = GameCanvas.dialog;
    }

    public static void showHome() {
        showNotice("http://home.example");
    }

    // ── Price formatting ──────────────────────────────────────────

    public static String formatMoney(int coins, int taels) {
        // For example, formatMoney(1500, 3) gives "1.500$ - 3lượng". The separator is added only
        // when both parts are present, and the result is empty when both values are 0 or less.
        String result = "";
        if (coins > 0) {
            result = new StringBuffer(String.valueOf(result)).append(formatMoney(coins)).toString();
        }
        if (taels > 0) {
            if (coins > 0) result = new StringBuffer(String.valueOf(result)).append(" - ").toString();
            result = new StringBuffer(String.valueOf(result)).append(taels).append("lượng").toString();
        }
        return result;
    }

    public static String formatMoney(int value) {
        String result = "";
        // The group count is only an upper bound on loop passes, because the loop breaks once the
        // value drops below 1000.
        int groups = value / 1000 + 1;
        for (int i = 0; i < groups; i++) {
            if (value < 1000) {
                result = new StringBuffer(String.valueOf(value)).append(result).toString();
                break;
            }
            // Each group is padded to three digits; for example, 1002003 builds ".003", then
            // ".002.003", then "1.002.003$".
            int remainder = value % 1000;
            if (remainder == 0) {
                result = new StringBuffer(".000").append(result).toString();
            } else if (remainder < 10) {
                result = new StringBuffer(".00").append(remainder).append(result).toString();
            } else if (remainder < 100) {
                result = new StringBuffer(".0").append(remainder).append(result).toString();
            } else {
                result = new StringBuffer(".").append(remainder).append(result).toString();
            }
            value /= 1000;
        }
        return new StringBuffer(String.valueOf(result)).append("$").toString();
    }

    public final void commandAction(Command cmd, Displayable d) {
        // The Menu command raises only justPressed[12], the left soft key, without touching held.
        if (cmd == menuCommand) justPressed[12] = true;
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // Matches only while the pointer is down or on its release tick.
        if (!pointerDown && !pointerUp) return false;
        // The bounds are inclusive, so x = 10 and w = 20 match pointer positions from 10 to 30.
        if (pointerX < x || pointerX > x + w) return false;
        if (pointerY < y || pointerY > y + h) return false;
        return true;
    }

    public static void showPurchase(int coins, int taels, Callback onCoins, Callback onTaels) {
        Vector items = new Vector();
        // The labels name the currency only when both prices apply; a single price gets the plain
        // yes label.
        if (coins > 0) items.addElement(new MenuItem(taels > 0 ? "xu" : "Có", onCoins));
        if (taels > 0) items.addElement(new MenuItem(coins > 0 ? "lượng" : "Có", onTaels));
        String msg;
        // The message is chosen from the option count before noItem is appended.
        if (items.size() == 1) {
            msg = "Bạn có muốn mua không?";
        } else {
            msg = "Bạn muốn mua vật này bằng gì?";
        }
        items.addElement(GameCanvas.noItem);
        showDialog(msg, items);
    }

    public static boolean canAfford(int flag, int cost) {
        // values[flag] holds the balance to compare, and the failure message is shown here, so
        // callers only check the result.
        if (GameMidlet.player.values[flag] < cost) {
            showMessage("Bạn không đủ tiền");
            return false;
        }
        return true;
    }

    // ── Button layout ────────────────────────────────────────────
    private static void layoutButtons() {
        // Clamped to 20 to 50; for example, a 320 pixel height gives 26 with a pointer, but 20
        // before instance exists or on key-only devices.
        GameScreen.rowHeight = screenHeight / 12;
        if (GameScreen.rowHeight < 20 || instance == null || !GameHost.canvas.hasPointerEvents()) GameScreen.rowHeight = 20;
        if (GameScreen.rowHeight > 50) GameScreen.rowHeight = 50;
        // Clamped to 18 to 45, so 320 / 18 = 17 becomes 18.
        GameScreen.barHeight = screenHeight / 18;
        if (GameScreen.barHeight < 18) GameScreen.barHeight = 18;
        if (GameScreen.barHeight > 45) GameScreen.barHeight = 45;
        GameScreen.buttonWidth = screenWidth / 4;

        if (!compactLayout) {
            // Normal layout: left, center and right buttons along the bottom bar, 2 pixels below
            // its top.
            moveButtons[0] = new Move(0, screenHeight - GameScreen.barHeight + 2, 0);
            moveButtons[1] = new Move(centerX - GameScreen.buttonWidth / 2, screenHeight - GameScreen.barHeight + 2, 2);
            moveButtons[2] = new Move(screenWidth - GameScreen.buttonWidth, screenHeight - GameScreen.barHeight + 2, 1);
            buttonWidths[0] = 4;
            buttonWidths[1] = GameScreen.buttonWidth / 2;
            buttonWidths[2] = GameScreen.buttonWidth - 4;
            buttonOffsets[0] = 0;
            buttonOffsets[1] = 0;
            buttonOffsets[2] = 0;
            exitButton = new Move(screenWidth - 2, 1, 1);
        } else {
            // Compact layout: the bar grows by 15 pixels and the buttons stack along the right
            // edge at the bottom, middle and top.
            GameScreen.barHeight += 15;
            buttonWidths[0] = GameScreen.buttonWidth - 3;
            buttonWidths[1] = GameScreen.buttonWidth - 3;
            buttonWidths[2] = GameScreen.buttonWidth - 3;
            buttonOffsets[0] = GameScreen.barHeight - Fonts.main.getHeight();
            buttonOffsets[1] = buttonOffsets[0] / 2;
            buttonOffsets[2] = 0;
            moveButtons[0] = new Move(screenWidth - GameScreen.buttonWidth, screenHeight - GameScreen.barHeight, 1);
            moveButtons[1] = new Move(screenWidth - GameScreen.buttonWidth, centerY - GameScreen.barHeight / 2, 1);
            moveButtons[2] = new Move(screenWidth - GameScreen.buttonWidth + 2, 2, 1);
            exitButton = new Move(centerX + 11, 17, 1);
        }
    }

    public static int findButton() {
        for (int i = 0; i < 3; i++) {
            // The hit area reaches 15 pixels above each button and is barHeight + 15 tall; the
            // first match wins, and -1 means none.
            if (isPointerIn(moveButtons[i].x, moveButtons[i].y - 15, GameScreen.buttonWidth, GameScreen.barHeight + 15)) return i;
        }
        return -1;
    }

    public static void clears() {
        // Resets every static field; the arrays and vectors that clears sets to null must be
        // rebuilt through cinitclone before reuse.
        instance = null;
        running = false;
        justPressed = null;
        justReleased = null;
        held = null;
        pointerDown = false;
        pointerUp = false;
        pointerX = 0;
        pointerY = 0;
        pointerStartX = 0;
        pointerStartY = 0;
        ticks = 0;
        screenWidth = 0;
        screenHeight = 0;
        centerX = 0;
        centerY = 0;
        softKeyMode = false;
        screen = null;
        dialog = null;
        listMenu = null;
        overlay = null;
        popup = null;
        screenStack = null;
        counter = 0;
        holdTicks = 0;
        items = null;
        map = null;
        viewport = null;
        touchControls = null;
        hud = null;
        panels = null;
        pressTimes = null;
        messages = null;
        rimPlatform = false;
        nxPlatform = false;
        compactLayout = false;
        transition = 0;
        menuCommand = null;
        lock = null;
        threadStarted = false;
        floatingTexts = null;
        touchPoints = null;
        noItem = null;
        moveButtons = null;
        buttonWidths = null;
        buttonOffsets = null;
        exitButton = null;
    }

}
