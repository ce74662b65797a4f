/*
 * Runs the game's frame loop on its own thread and turns the canvas's key, pointer and command
 * events into static input flags that the screens read. The constructor reads the view size,
 * detects the platform from the platform property and builds the shared dialog, menu, map and
 * camera objects. startGameLoop then starts run, which each frame advances transitions, toasts,
 * scrolling, the top input taker (dialog, menu or scene) and floating texts, then requests a
 * repaint and paces itself. render paints the same layers in order and, on RIM, signals the loop
 * back. Static helpers open the shared ChoiceDialog as the input-capturing overlay, format money
 * strings and test pointer hits, and clears drops all static state.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Display;

import unnamed.Action;
import unnamed.Camera;
import unnamed.BaseDialog;
import unnamed.ChatPopup;
import unnamed.Connection2;
import unnamed.ChoiceDialog;
import unnamed.EffectLayer;
import unnamed.EffectManager;
import unnamed.FloatingText;
import unnamed.FontSet;
import unnamed.GameMap;
import unnamed.GameScreen;
import unnamed.PopupPanel;
import unnamed.Hud;
import unnamed.LoginScreen;
import unnamed.MenuItem;
import unnamed.MathUtil;
import unnamed.Network;
import unnamed.Overlay;
import unnamed.Point;
import unnamed.ItemPanel;
import unnamed.ResourceLoader;
import unnamed.ScrollList;
import unnamed.ScrollPanel;
import unnamed.ScrollPanel2;
import unnamed.SettingsScreen;
import unnamed.ChatWindow;
import unnamed.SoundIds;
import unnamed.SpriteSheet;
import unnamed.Static;
import unnamed.SubScreen;
import unnamed.TableSelectScreen;
import unnamed.TextField;
import unnamed.BattleScreen;
import unnamed.TouchControls;
import unnamed.Toast;

public final class GameView extends ScreenHandler implements Runnable, CommandListener
{
    /**
     * Set at the end of the constructor, so the constructor's first refreshLayout still sees null
     * here; layoutButtons relies on that.
     */
    public static GameView instance;

    /**
     * Loop flag for run; clears sets it false so the thread leaves after its current frame.
     */
    private static boolean running;

    /**
     * Fourteen input slots shared by three arrays. A hit is set on press and stays until
     * consumeKey or clearKeyHits takes it, so a press arriving between frames is still seen. Slots
     * used here: 2 up, 4 left, 6 right, 8 down, 5 fire, 10 star, 11 pound, and 12 and 13 for the
     * two soft keys.
     */
    public static boolean[] keyHits;
    /**
     * Set on key up and cleared only by clearKeyReleases, so a screen can react to a slot's
     * release.
     */
    public static boolean[] keyReleases;
    /**
     * True from key down to key up for a slot; on RIM and NX the direction slots are instead timed
     * out by run.
     */
    public static boolean[] keyHeld;

    /**
     * pointerDown runs from press to release. pointerReleased marks the frame after a release, and
     * run clears it after the scene has handled input.
     */
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static int pointerX;
    public static int pointerY;
    /**
     * Where the current press started; pointerX and pointerY follow the drag.
     */
    public static int pressX;
    public static int pressY;

    /**
     * Counts frames, not time; every 10000 frames run checks the real idle time.
     */
    public static int idleCounter;

    public static int screenWidth;
    public static int screenHeight;

    public static int centerX;
    public static int centerY;

    /**
     * True when the canvas maps game action 8 (FIRE) to key code -20. Keys are then read by game
     * action, and -21/-22 are folded into -6/-7.
     */
    private static boolean softKeyLayout;

    public static GameScreen gameScene;
    public static ChoiceDialog dialog;
    public static ScrollList menu;
    public static EffectManager inputDialog;
    /**
     * While non-null this dialog takes every key and the per-frame update, and the scene's
     * handleInput is skipped. The show helpers set it and closeDialog clears it.
     */
    public static BaseDialog overlay;
    public static Vector pending;
    public static int unusedCounter;
    /**
     * Tenths of a second a RIM or NX direction slot stays held after its last press: 5 on RIM, 2
     * on NX.
     */
    private static int repeatDelay;
    public static SpriteSheet itemDatabase;
    public static GameMap map;
    /**
     * Its scrollX and scrollY are eased toward their targets in run while camera.initialized is
     * set.
     */
    public static ScrollPanel2 camera;
    public static TouchControls touchControls;
    /**
     * While set, it is updated and painted every frame and it blocks gameScene.handleInput.
     */
    public static EffectLayer effectLayer;

    /**
     * Overlays updated in run and drawn in render after the scene, in list order.
     */
    public static Vector sprites;
    /**
     * Press time per direction in tenths of a second; index i pairs with keyHeld slot 2i+2.
     * Allocated only on RIM and NX, whose code paths are the only ones that write it.
     */
    private static long[] lastKeyTimes;
    /**
     * FIFO of scrolling messages. Only the first is moved and drawn; the next starts when the
     * first has scrolled off.
     */
    private static Vector toasts;

    public static boolean isRimPlatform;
    private static boolean isNxPlatform;

    /**
     * Puts the soft keys down the right edge in layoutButtons; refreshLayout forces it false when
     * touch controls are off.
     */
    public static boolean sideSoftKeys;
    /**
     * -1 means no transition. 1 opens two bars from the middle by 15 pixels per frame. 0 covers
     * the screen, skips scene updates and painting, and animates the busy icon.
     */
    public static int transitionMode;

    private static Command menuCommand;
    /**
     * Monitor shared by run and render on RIM, together with repainted, so the loop waits for the
     * paint it requested.
     */
    private static Object repaintLock;
    /**
     * Frames left before run calls vibrate(0), which stops vibration.
     */
    private int vibrateTicks;

    private static boolean started;

    /**
     * Time of the last key down, press or drag, used by the idle quit check; releases do not
     * refresh it.
     */
    private long lastInputTime = 0L;
    private boolean repainted; // set by render on the platform using the lock, so a notify before the wait is not lost

    public static Vector effectList;
    /**
     * fadeStep is the half-gap between the two transition bars in pixels. fadeFrame is the busy
     * icon frame, advanced in render and wrapped after 7 in run.
     */
    private int fadeStep;
    private int fadeFrame;

    /**
     * Recent drag points drawn as short-lived crosses; created only when the canvas has pointer
     * events.
     */
    private static Vector touchTrails;

    static
    {
        Static.regClass(79);
        // The field setup lives in cinitclone so it can run again after clears has nulled
        // everything.
        cinitclone();
    }

    /**
     * Shared cancel entry appended by showConfirm and confirmBuy; it runs RefreshGame.
     */
    public static MenuItem backButton;

    /**
     * Three soft key hit areas, widths and text offsets, rebuilt by layoutButtons on every layout
     * change.
     */
    public static Point[] softKeyAreas;
    public static int[] softKeyWidths;
    public static int[] softKeyOffsets;
    public static Point helpArea;

    public static void cinitclone()
    {
        // Fourteen slots; clearKeyHits, clearKeyHeld and clearKeyReleases loop to the same count.
        keyHits = new boolean[14];
        keyReleases = new boolean[14];
        keyHeld = new boolean[14];
        screenWidth = 0;
        sprites = new Vector();
        toasts = new Vector();
        // Starts with no transition. clears leaves 0, so a fresh call here is what restores -1.
        transitionMode = -1;
        repaintLock = new Object();
        started = false;
        effectList = new Vector();
        backButton = new MenuItem("Kh\u00F4ng", new RefreshGame());
        softKeyAreas = new Point[3];
        softKeyWidths = new int[3];
        softKeyOffsets = new int[3];
    }

    public GameView()
    {
        GameHost.canvas.setFullScreenMode(true);
        GameHost.canvas.setScreen(this);

        screenWidth = GameHost.canvas.getViewWidth();
        screenHeight = GameHost.canvas.getViewHeight();

        // Runs while instance is still null, so layoutButtons keeps rowHeight at 20 here; the call
        // at the end of the constructor recomputes it once instance is set.
        refreshLayout();

        centerX = screenWidth / 2;
        centerY = screenHeight / 2;

        instance = this;

        System.gc();

        TextField.setPlatformMode(0);

        // Assignment inside the test: softKeyLayout is stored and also selects the text field
        // mode.
        if (softKeyLayout = GameHost.canvas.getKeyCode(8) == -20)
        {
            TextField.setPlatformMode(1);
        }

        // indexOf returning 0 means the platform string starts with the prefix.
        isRimPlatform = System.getProperty("microedition.platform").indexOf("RIM") == 0;
        isNxPlatform = System.getProperty("microedition.platform").indexOf("NX") == 0;

        if (isRimPlatform)
        {
            repeatDelay = 5;
            TextField.setPlatformMode(3);
            GameHost.canvas.setCommandListener(this);
            // RIM gets a Menu command whose action, through commandAction, raises soft key slot
            // 12.
            Command command = menuCommand = new Command("Menu", 1, 1);
            GameHost.canvas.addCommand(command);
        }

        if (isNxPlatform)
        {
            repeatDelay = 2;
        }

        // Only these two platforms time out held direction keys in run, so only they need the
        // press-time table.
        if (isRimPlatform || isNxPlatform)
        {
            lastKeyTimes = new long[4];
        }

        // Codes 48 to 57 are the digit keys 0 to 9; true is passed only when none of them maps to
        // a game action.
        TextField.setNumpadUnused(GameHost.canvas.getGameAction(48) == 0
            && GameHost.canvas.getGameAction(49) == 0
            && GameHost.canvas.getGameAction(50) == 0
            && GameHost.canvas.getGameAction(51) == 0
            && GameHost.canvas.getGameAction(52) == 0
            && GameHost.canvas.getGameAction(53) == 0
            && GameHost.canvas.getGameAction(54) == 0
            && GameHost.canvas.getGameAction(55) == 0
            && GameHost.canvas.getGameAction(56) == 0
            && GameHost.canvas.getGameAction(57) == 0);

        MathUtil.initTables();
        menu = new ScrollList();
        pending = new Vector();
        dialog = new ChoiceDialog();

        itemDatabase = new SpriteSheet();
        inputDialog = new EffectManager();
        map = new GameMap();
        camera = new ScrollPanel2();

        SettingsScreen.getInstance().setupOptions();
        // Second layout pass now that instance is set, so rowHeight can scale with the screen on
        // pointer devices.
        layoutButtons();

        if (GameHost.canvas.hasPointerEvents())
        {
            touchTrails = new Vector();
        }
    }

    /**
     * Every size change rebuilds the whole layout.
     */
    protected final void onResize(int width, int height)
    {
        refreshLayout();
    }

    /**
     * Rereads the view size, then recreates or drops touch controls according to the touchPad
     * setting. It recomputes the centre and soft keys, then asks each open screen or panel to lay
     * itself out again. Each of these is behind a null check, so only live ones are touched, and
     * an open ChatPopup is closed rather than moved.
     */
    public final void refreshLayout()
    {
        screenWidth = GameHost.canvas.getViewWidth();
        screenHeight = GameHost.canvas.getViewHeight();

        // Touch controls exist only when the setting asks for them and the canvas has pointer
        // events; without them the side soft key layout is also turned off.
        if (SettingsScreen.touchPad && GameHost.canvas.hasPointerEvents())
        {
            touchControls = new TouchControls();
        }
        else
        {
            sideSoftKeys = false;
            touchControls = null;
        }

        // The centre is recomputed before layoutButtons, which places the middle soft key from
        // centerX.
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;

        layoutButtons();
        LoginScreen.getInstance().layoutFields();

        Camera.follow(GameMap.currentLevel);

        if (ChatPopup.instance != null)
        {
            ChatPopup.instance.close();
        }

        if (ScrollPanel.instance != null)
        {
            ScrollPanel.getInstance().updatePosition();
        }

        if (SoundIds.current != null)
        {
            SoundIds.current.update();
        }

        if (dialog != null)
        {
            dialog.layout();
        }

        if (ChatWindow.instance != null)
        {
            ChatWindow.getInstance().update();
        }

        if (SubScreen.instance != null)
        {
            SubScreen.getInstance().layout();
        }

        if (ItemPanel.instance != null)
        {
            ItemPanel.getInstance().refresh();
        }

        if (TableSelectScreen.instance != null)
        {
            TableSelectScreen.getInstance().updateScrollBounds();
        }

        if (inputDialog != null)
        {
            inputDialog.update();
        }

        if (Hud.instance != null)
        {
            Hud.getInstance().layout();
        }

        if (PopupPanel.instance != null)
        {
            PopupPanel.getInstance().refresh();
        }

        if (BattleScreen.instance != null && BattleScreen.board != null)
        {
            BattleScreen.board.tick();
        }

        // The settings screen rebuilds its options only when it is the active scene.
        if (gameScene == SettingsScreen.instance)
        {
            SettingsScreen.getInstance().setupOptions();
        }

        // The shared image is loaded once, on pointer devices; open, load and close stay in this
        // order around the resource file.
        if (GameHost.canvas.hasPointerEvents() && GameScreen.resourceImage == null)
        {
            ResourceLoader.open("/main.av");
            GameScreen.resourceImage = ResourceLoader.loadImage("bpa");
            ResourceLoader.close();
        }
    }

    /**
     * Queues a toast that starts 10 pixels past the right edge and is dropped once its x falls
     * below minus its text width. Example: on a 240-wide screen, a 100-pixel text starts at 250
     * and leaves after 176 frames at 2 pixels per frame.
     */
    public static void addMessage(String text)
    {
        Toast toast = new Toast(text, -FontSet.regular.getWidth(text));
        toast.x = screenWidth + 10;
        toasts.addElement(toast);
    }

    /**
     * Does nothing when already connected or when the chosen sub-server index is 0 or below.
     * Indexes are 1-based, so entry selectedSubServer - 1 of the parallel host and port tables is
     * used.
     */
    public static void connect()
    {
        // Registering, "Quên mật khẩu" and "Hỗ trợ" connect before any server row was chosen: pick one as onLogin does
        if (LoginScreen.getInstance().selectedSubServer == -1)
        {
            LoginScreen.getInstance().selectedSubServer = MathUtil.randomInt(GameMidlet.serverNames[LoginScreen.getInstance().selectedServer].length - 1) + 1;
        }
        if (!Connection2.getInstance().isConnected() && LoginScreen.getInstance().selectedSubServer > 0)
        {
            System.out.println("CONNECT");

            String url = new StringBuffer("socket://")
                .append(GameMidlet.hosts[LoginScreen.getInstance().selectedServer][LoginScreen.getInstance().selectedSubServer - 1])
                .append(":")
                .append(GameMidlet.ports[LoginScreen.getInstance().selectedServer][LoginScreen.getInstance().selectedSubServer - 1])
                .toString();

            if (SettingsScreen.useWifi)
            {
                url = new StringBuffer(String.valueOf(url)).append(";interface=wifi").toString();
            }

            System.out.println(url);

            Connection2.getInstance().open(url);
            Network.getInstance().connect();
        }
    }

    /**
     * Starts the loop thread only on the first call; every call, the first included, disconnects
     * the current Connection2.
     */
    public final void startGameLoop()
    {
        if (!started)
        {
            new Thread(this).start();
        }

        started = true;
        Connection2.getInstance().disconnect();
    }

    /**
     * One frame per pass: timers, transition, input-driven updates, repaint, then sleep. Each pass
     * is wrapped in a catch of Exception, so a failure in one frame is printed and the loop
     * continues.
     */
    public final void run()
    {
        running = true;

        while (running)
        {
            try
            {
                // Counts down the frames of vibration and stops it on the last one.
                if (vibrateTicks > 0)
                {
                    --vibrateTicks;
                    if (vibrateTicks == 0)
                    {
                        Display.getDisplay(GameMidlet.midlet).vibrate(0);
                    }
                }

                long frameTime = System.currentTimeMillis();

                // Quit when left idle on the login screen
                if (++idleCounter > 10000)
                {
                    // The quit needs both conditions: more than 20 seconds since the last input,
                    // and the login screen as the scene.
                    if (System.currentTimeMillis() - lastInputTime > 20000L && gameScene == LoginScreen.instance)
                    {
                        GameMidlet.midlet.notifyDestroyed();
                    }

                    idleCounter = 0;
                }

                // Mode 1 widens the gap by 15 per frame and ends when it reaches centerY; with
                // centerY 160 that takes 11 frames (165). Mode 0 only wraps the icon frame here.
                if (transitionMode != -1)
                {
                    if (transitionMode == 1)
                    {
                        fadeStep += 15;
                    }
                    else if (fadeFrame >= 8)
                    {
                        fadeFrame = 0;
                    }

                    if (fadeStep >= centerY)
                    {
                        fadeStep = 0;
                        transitionMode = -1;
                    }
                }

                // Mode 0 freezes every update below; only the repaint and the pacing still run.
                if (transitionMode != 0)
                {
                    if (touchControls != null)
                    {
                        touchControls.update();
                    }

                    if (sprites.size() > 0)
                    {
                        for (int i = 0; i < sprites.size(); ++i)
                        {
                            Overlay overlay = (Overlay)sprites.elementAt(i);
                            overlay.update();
                        }
                    }

                    if (gameScene != null)
                    {
                        if (Hud.showing)
                        {
                            Hud.getInstance().update();
                        }

                        // Moves only the front toast, 2 pixels left per frame, and drops it once
                        // it is fully past its end.
                        if (toasts.size() > 0)
                        {
                            Toast toast = (Toast)toasts.elementAt(0);
                            toast.x -= 2;

                            if (toast.x < toast.endX)
                            {
                                toasts.removeElementAt(0);
                            }
                        }

                        // The scene updates every frame, even while a dialog or the menu has the
                        // input.
                        gameScene.update();

                        if (camera.initialized)
                        {
                            // Ease the scroll position towards its target in 1/16 steps
                            if (!menu.selecting && overlay == null)
                            {
                                if (ScrollPanel2.scrollY != ScrollPanel2.scrollTargetY)
                                {
                                    // Each frame adds a quarter of the remaining distance, counted
                                    // in sixteenths, and keeps the leftover sixteenths in the
                                    // fraction. Example: a target of 100 from 0 gives step 400,
                                    // scroll 25 and remainder 0; the next frame, step 300 gives
                                    // scroll 43 and remainder 12. When moving up, the shift floors
                                    // and the mask keeps the remainder between 0 and 15: a
                                    // fraction of -40 moves by -3 and keeps 8.
                                    camera.stepY = ScrollPanel2.scrollTargetY - ScrollPanel2.scrollY << 2;
                                    camera.fractionY += camera.stepY;
                                    ScrollPanel2.scrollY += camera.fractionY >> 4;
                                    camera.fractionY &= 15;
                                }

                                if (ScrollPanel2.scrollX != ScrollPanel2.scrollTargetX)
                                {
                                    camera.stepX = ScrollPanel2.scrollTargetX - ScrollPanel2.scrollX << 2;
                                    camera.fractionX += camera.stepX;
                                    ScrollPanel2.scrollX += camera.fractionX >> 4;
                                    camera.fractionX &= 15;
                                }

                                // When the ease has nearly settled past an edge, the target is
                                // snapped back to that edge: within 15 pixels when above 0, within
                                // 10 when beyond the maximum.
                                if (Math.abs(ScrollPanel2.scrollTargetY - ScrollPanel2.scrollY) < 15 && ScrollPanel2.scrollY < 0)
                                {
                                    ScrollPanel2.scrollTargetY = 0;
                                }

                                if (Math.abs(ScrollPanel2.scrollTargetY - ScrollPanel2.scrollY) < 10 && ScrollPanel2.scrollY > camera.maxScrollY)
                                {
                                    ScrollPanel2.scrollTargetY = camera.maxScrollY;
                                }

                                if (Math.abs(ScrollPanel2.scrollTargetX - ScrollPanel2.scrollX) < 15 && ScrollPanel2.scrollX < 0)
                                {
                                    ScrollPanel2.scrollTargetX = 0;
                                }

                                if (Math.abs(ScrollPanel2.scrollTargetX - ScrollPanel2.scrollX) < 10 && ScrollPanel2.scrollX > camera.maxScrollX)
                                {
                                    ScrollPanel2.scrollTargetX = camera.maxScrollX;
                                }
                            }
                        }

                        if (effectLayer != null)
                        {
                            effectLayer.update();
                        }

                        // One input taker per frame: the dialog first, else the open menu, else
                        // the scene, whose handleInput is skipped while an effect layer runs.
                        if (overlay != null)
                        {
                            overlay.update();
                        }
                        else if (menu.selecting)
                        {
                            menu.tick();
                            menu.update();
                        }
                        else
                        {
                            if (effectLayer == null)
                            {
                                gameScene.handleInput();
                            }

                            // The camera's own update runs only when no dialog or menu is on top.
                            if (camera.initialized)
                            {
                                camera.update();
                            }
                        }
                    }

                    // A release is visible to the handlers above for this one frame only.
                    pointerReleased = false;

                    for (int i = 0; i < effectList.size(); ++i)
                    {
                        FloatingText floatingText = (FloatingText)effectList.elementAt(i);
                        floatingText.update();
                    }

                    // Release direction keys whose last press is older than the repeat delay
                    if (isRimPlatform || isNxPlatform)
                    {
                        // i from 0 to 3 maps to slots 2, 4, 6, 8. Example on RIM with delay 5: a
                        // last press at 12340 tenths gives a gap of 6 at 12346, which exceeds 5,
                        // so the slot is released.
                        for (int i = 0; i < 4; ++i)
                        {
                            if (keyHeld[(i << 1) + 2] && System.currentTimeMillis() / 100L - lastKeyTimes[i] > (long)repeatDelay)
                            {
                                keyHeld[(i << 1) + 2] = false;
                            }
                        }
                    }
                }

                // On RIM the loop waits for render to signal the paint, for at most one second,
                // and repainted catches a paint that finished before the wait began. Elsewhere
                // serviceRepaints blocks until the pending paint is done.
                GameHost.canvas.repaint();

                if (isRimPlatform)
                {
                    synchronized (repaintLock)
                    {
                        try
                        {
                            if (!repainted)
                            {
                                repaintLock.wait(1000L);
                            }
                            repainted = false;
                        }
                        catch (InterruptedException ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
                else
                {
                    GameHost.canvas.serviceRepaints();
                }

                // A frame shorter than 5 ms sleeps for the rest; a longer one still sleeps 1 ms.
                long elapsed = System.currentTimeMillis() - frameTime;

                try
                {
                    if (elapsed < 5L)
                    {
                        Thread.sleep(5L - elapsed);
                        continue;
                    }

                    Thread.sleep(1L);
                }
                catch (InterruptedException ignored)
                {
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Records the input time, maps platform codes, passes the key to the top taker, then sets the
     * slot flags. Direction and fire keys caught by the soft key or RIM paths return early and
     * never reach the scene's onKey. Other keys reach onKey before their flags are set, so onKey
     * sees them only through keyCode.
     */
    public final void onKeyDown(int keyCode)
    {
        lastInputTime = System.currentTimeMillis();

        if (softKeyLayout)
        {
            // Game actions 1, 2, 5, 6 and 8 are the MIDP UP, LEFT, RIGHT, DOWN and FIRE, stored in
            // slots 2, 4, 6, 8 and 5.
            switch (GameHost.canvas.getGameAction(keyCode))
            {
                case 8:
                    keyHeld[5] = true;
                    keyHits[5] = true;
                    return;

                case 5:
                    keyHeld[6] = true;
                    keyHits[6] = true;
                    return;

                case 2:
                    keyHeld[4] = true;
                    keyHits[4] = true;
                    return;

                case 6:
                    keyHeld[8] = true;
                    keyHits[8] = true;
                    return;

                case 1:
                    keyHeld[2] = true;
                    keyHits[2] = true;
                    return;

                default:
                    // Other keys fall through, with -21/-22 folded into -6/-7, so the shared
                    // switch below handles them.
                    if (keyCode == -21)
                    {
                        keyCode = -6;
                    }
                    else if (keyCode == -22)
                    {
                        keyCode = -7;
                    }
                    break;
            }
        }
        else if (isRimPlatform)
        {
            // RIM raw codes set their slots directly and stamp their press time; onKeyUp does not
            // clear these, and run times them out.
            switch (keyCode)
            {
                case -8:
                    keyHeld[5] = true;
                    keyHits[5] = true;
                    return;

                case 6:
                    lastKeyTimes[3] = System.currentTimeMillis() / 100L;
                    keyHeld[8] = true;
                    keyHits[8] = true;
                    return;

                case 5:
                    lastKeyTimes[2] = System.currentTimeMillis() / 100L;
                    keyHeld[6] = true;
                    keyHits[6] = true;
                    return;

                case 2:
                    lastKeyTimes[1] = System.currentTimeMillis() / 100L;
                    keyHeld[4] = true;
                    keyHits[4] = true;
                    return;

                case 1:
                    lastKeyTimes[0] = System.currentTimeMillis() / 100L;
                    keyHeld[2] = true;
                    keyHits[2] = true;
                    return;
            }
        }

        // The dialog gets the key even while the menu is open; with only the menu open, nothing
        // here passes the key on.
        if (overlay != null)
        {
            overlay.onKeyPress(keyCode);
        }
        else if (!menu.selecting)
        {
            if (Hud.showing)
            {
                Hud.getInstance().onKey(keyCode);
            }
            else
            {
                gameScene.onKey(keyCode);
            }
        }

        // NX stamps the press time for its direction codes; its onKeyUp leaves those slots held,
        // so run releases them.
        if (isNxPlatform)
        {
            switch (keyCode)
            {
                case -39:
                case -2:
                    lastKeyTimes[3] = System.currentTimeMillis() / 100L;
                    break;

                case -38:
                case -1:
                    lastKeyTimes[0] = System.currentTimeMillis() / 100L;
                    break;

                case -3:
                    lastKeyTimes[1] = System.currentTimeMillis() / 100L;
                    break;

                case -4:
                    lastKeyTimes[2] = System.currentTimeMillis() / 100L;
                    break;
            }
        }

        // Codes 42 and 35 are the star and pound keys.
        switch (keyCode)
        {
            case -39:
            case -2:
                keyHeld[8] = true;
                keyHits[8] = true;
                return;

            case -4:
                keyHeld[6] = true;
                keyHits[6] = true;
                break;

            case -38:
            case -1:
                keyHeld[2] = true;
                keyHits[2] = true;
                return;

            case -3:
                keyHeld[4] = true;
                keyHits[4] = true;
                return;

            case 42:
                keyHeld[10] = true;
                keyHits[10] = true;
                return;

            case 35:
                keyHeld[11] = true;
                keyHits[11] = true;
                return;

            case -6:
            case -21:
                keyHeld[12] = true;
                keyHits[12] = true;
                return;

            case 10:
            case -5:
                keyHeld[5] = true;
                keyHits[5] = true;
                return;

            case -7:
            case -22:
                keyHeld[13] = true;
                keyHits[13] = true;
                return;
        }
    }

    /**
     * Returns a pending hit once and clears it, so a second check in the same frame gets false; an
     * index outside 0 to 13 throws.
     */
    public static boolean consumeKey(int index)
    {
        if (keyHits[index])
        {
            keyHits[index] = false;
            return true;
        }
        return false;
    }

    /**
     * Mirrors onKeyDown for the held and release flags but passes nothing to the scene. The soft
     * key path clears the held flag for its five actions without setting a release.
     */
    public final void onKeyUp(int keyCode)
    {
        if (softKeyLayout)
        {
            switch (GameHost.canvas.getGameAction(keyCode))
            {
                case 8:
                    keyHeld[5] = false;
                    return;

                case 5:
                    keyHeld[6] = false;
                    return;

                case 2:
                    keyHeld[4] = false;
                    return;

                case 6:
                    keyHeld[8] = false;
                    return;

                case 1:
                    keyHeld[2] = false;
                    return;

                default:
                    if (keyCode == -21)
                    {
                        keyCode = -6;
                    }
                    else if (keyCode == -22)
                    {
                        keyCode = -7;
                    }
                    break;
            }
        }
        else if (isRimPlatform && keyCode == 27)
        {
            keyCode = -7;
        }

        switch (keyCode)
        {
            case -39:
            case -2:
                // On NX the direction slot stays held until run's timeout clears it, while the
                // release flag is still set now.
                if (!isNxPlatform)
                {
                    keyHeld[8] = false;
                }
                keyReleases[8] = true;
                return;

            case -4:
                if (!isNxPlatform)
                {
                    keyHeld[6] = false;
                }
                keyReleases[6] = true;
                break;

            case -38:
            case -1:
                if (!isNxPlatform)
                {
                    keyHeld[2] = false;
                }
                keyReleases[2] = true;
                return;

            case -3:
                if (!isNxPlatform)
                {
                    keyHeld[4] = false;
                }
                keyReleases[4] = true;
                return;

            case 42:
                keyHeld[10] = false;
                keyReleases[10] = true;
                return;

            case 35:
                keyHeld[11] = false;
                keyReleases[11] = true;
                return;

            case -6:
            case -21:
                keyHeld[12] = false;
                keyReleases[12] = true;
                return;

            case 10:
            case -5:
                keyHeld[5] = false;
                keyReleases[5] = true;
                return;

            case -7:
            case -22:
                keyHeld[13] = false;
                keyReleases[13] = true;
                return;
        }
    }

    /**
     * Adds a trail point and moves the pointer without touching pointerDown.
     */
    protected final void onDrag(int x, int y)
    {
        lastInputTime = System.currentTimeMillis();
        touchTrails.addElement(new Point(x, y));
        pointerX = x;
        pointerY = y;
    }

    protected final void onPress(int x, int y)
    {
        lastInputTime = System.currentTimeMillis();
        pointerDown = true;
        pressX = x;
        pressY = y;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Does not refresh lastInputTime, so a release alone does not hold off the idle quit.
     */
    protected final void onRelease(int x, int y)
    {
        pointerDown = false;
        pointerReleased = true;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Drops pending hits and any pending release; the held and release flags stay.
     */
    public static void clearKeyHits()
    {
        pointerReleased = false;
        for (int i = 0; i < 14; ++i)
        {
            keyHits[i] = false;
        }
    }

    /**
     * Drops the held state of every slot and any pointer press or release; hits stay pending.
     */
    public static void clearKeyHeld()
    {
        pointerReleased = false;
        pointerDown = false;
        for (int i = 0; i < 14; ++i)
        {
            keyHeld[i] = false;
        }
    }

    /**
     * Drops the release flags and pointerDown; hits and held flags stay.
     */
    public static void clearKeyReleases()
    {
        pointerDown = false;
        for (int i = 0; i < 14; ++i)
        {
            keyReleases[i] = false;
        }
    }

    /**
     * Queues a typed floating effect at world position x, y; effectList is updated in run and
     * painted shifted by the camera.
     */
    public static void addEffect(int type, int x, int y, int duration, int direction)
    {
        effectList.addElement(new FloatingText(x, y, type, -1, null, -1));
    }

    /**
     * Same as addEffect, but the effect carries an image and a direction.
     */
    public static void addImageEffect(int type, int x, int y, int duration, Image image, int direction)
    {
        effectList.addElement(new FloatingText(x, y, type, -1, image, direction));
    }

    /**
     * Queues a floating text with its duration and direction.
     */
    public static void addTextEffect(String text, int x, int y, int type, int duration, int direction)
    {
        effectList.addElement(new FloatingText(x, y, text, -1, duration, direction));
    }

    /**
     * Paints in layers: the scene, sprites and HUD first. After a reset of translation and clip
     * come the front toast, the effect layer and the dialog or menu. Then floating texts in camera
     * space, trail crosses and transition bars, with touch controls last so they stay on top.
     */
    protected final void render(Graphics graphics)
    {
        if (transitionMode != 0)
        {
            if (gameScene != null)
            {
                gameScene.paint(graphics);
            }

            if (sprites.size() > 0)
            {
                for (int i = 0; i < sprites.size(); ++i)
                {
                    Overlay overlay = (Overlay)sprites.elementAt(i);
                    overlay.draw(graphics);
                }
            }

            if (Hud.showing)
            {
                Hud.getInstance().paint(graphics);
            }

            // Resets the translation and clip left by the layers above, so the screen-space layers
            // start at the origin.
            setupClip(graphics);

            if (toasts.size() > 0)
            {
                Toast toast = (Toast)toasts.elementAt(0);
                FontSet.bold.drawString(graphics, toast.text, toast.x, 4, 0);
            }

            if (effectLayer != null)
            {
                effectLayer.paint(graphics);
            }

            if (overlay != null)
            {
                overlay.paint(graphics);
            }
            else if (menu.selecting)
            {
                menu.paint(graphics);
            }

            // Floating texts use world coordinates, so the camera offset is subtracted.
            graphics.translate(-Camera.x, -Camera.y);

            for (int i = 0; i < effectList.size(); ++i)
            {
                FloatingText floatingText = (FloatingText)effectList.elementAt(i);
                floatingText.paint(graphics);
            }

            if (GameHost.canvas.hasPointerEvents())
            {
                if (touchTrails.size() > 0)
                {
                    // Back to the screen origin, since drag points are in screen coordinates.
                    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
                    graphics.setColor(16627970);

                    // Draw a small growing cross at each drag point, dropping it once it is large enough
                    for (int i = 0; i < touchTrails.size(); ++i)
                    {
                        Point point = (Point)touchTrails.elementAt(i);
                        // Each point's size grows by one per painted frame. Once above 2 it is
                        // removed after this draw, and --i keeps the loop on the element that
                        // shifted into its place.
                        point.size++;
                        graphics.fillRect(point.x + point.size / 2, point.y, 1, point.size);
                        graphics.fillRect(point.x, point.y + point.size / 2, point.size, 1);

                        if (point.size > 2)
                        {
                            touchTrails.removeElement(point);
                            --i;
                        }
                    }
                }
            }
        }

        // One bar covers centerY - fadeStep rows from the top, the other the same height from
        // centerY + fadeStep, leaving a middle gap of twice fadeStep; at fadeStep 0 the bars cover
        // the whole screen. Example: centerY 160 and fadeStep 45 leave rows 115 to 204 open.
        if (transitionMode != -1)
        {
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setColor(1);
            graphics.fillRect(0, 0, screenWidth, centerY - fadeStep);
            graphics.fillRect(0, centerY + fadeStep, screenWidth, centerY - fadeStep);

            if (transitionMode != 1)
            {
                ChoiceDialog.busyIcon.drawFrame(fadeFrame++, centerX, centerY, 0, 3, graphics);
            }
        }

        if (touchControls != null)
        {
            touchControls.paint(graphics);
        }

        // Wakes run's wait for this frame.
        if (isRimPlatform)
        {
            synchronized (repaintLock)
            {
                repainted = true;
                repaintLock.notify();
            }
        }
    }

    /**
     * Moves the origin back to the screen corner whatever translation is current, and clips to the
     * full view.
     */
    public static void setupClip(Graphics graphics)
    {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Takes the dialog off the top and clears the busy flag, returning input to the menu or the
     * scene.
     */
    public static void closeDialog()
    {
        dialog.showBusy = false;
        overlay = null;
    }

    /**
     * Every show helper uses the one shared dialog and sets it as the overlay.
     */
    public static void showMessage(String text)
    {
        dialog.show(text, new MenuItem("OK", new ClearTempOnSuccess()), null);
        overlay = dialog;
    }

    /**
     * options are the choices, and the fixed item gets an empty label.
     */
    public static void showDialog(String text, Vector options)
    {
        dialog.show(text, new MenuItem("", new ClearTempOnError()), options);
        overlay = dialog;
    }

    /**
     * Two choices: the given action and the shared backButton.
     */
    public static void showConfirm(String text, Action action)
    {
        Vector options = new Vector();
        options.addElement(new MenuItem("C\u00F3", action));
        options.addElement(backButton);
        showDialog(text, options);
    }

    public static void showOk(String text, Action action)
    {
        Vector options = new Vector();
        options.addElement(new MenuItem("OK", action));
        showDialog(text, options);
    }

    /**
     * No items and busy on; it stays as the overlay until closeDialog runs or another show helper
     * replaces it.
     */
    public static void showWait(String text)
    {
        dialog.show(text, null, null);
        dialog.showBusy = true;
        overlay = dialog;
    }

    public static void showCancel(String text)
    {
        dialog.show(text, new MenuItem("Cancel", new ClearTempOnCancel()), null);
        overlay = dialog;
    }

    /**
     * Shows the page address as a busy wait message.
     */
    public static void openHomepage()
    {
        showWait("http://homepage.example");
    }

    /**
     * Joins the two amounts with " - ", leaving out any that is 0 or less; when both are left out
     * the result is an empty string. Example: 1500 and 3 give "1.500$ - 3" followed by the second
     * currency label.
     */
    public static String formatQuantity(int xu, int luong)
    {
        String text = "";

        if (xu > 0)
        {
            text = new StringBuffer(String.valueOf(text)).append(formatMoney(xu)).toString();
        }

        if (luong > 0)
        {
            if (xu > 0)
            {
                text = new StringBuffer(String.valueOf(text)).append(" - ").toString();
            }
            text = new StringBuffer(String.valueOf(text)).append(luong).append("l\u01B0\u1EE3ng").toString();
        }

        return text;
    }

    // Formats the amount with '.' as thousands separator and a trailing '$'
    public static String formatMoney(int amount)
    {
        String result = "";
        // groups only bounds the loop; the break at amount < 1000 is what ends it. Example:
        // 1234567 gives ".567", then ".234.567", then "1.234.567", and finally "1.234.567$".
        int groups = amount / 1000 + 1;

        for (int i = 0; i < groups; ++i)
        {
            if (amount < 1000)
            {
                result = new StringBuffer(String.valueOf(amount)).append(result).toString();
                break;
            }

            int group = amount % 1000;

            // Zero padding keeps three digits per group: 1005 gives ".005", then "1.005$".
            if (group == 0)
            {
                result = new StringBuffer(".000").append(result).toString();
            }
            else if (group < 10)
            {
                result = new StringBuffer(".00").append(group).append(result).toString();
            }
            else if (group < 100)
            {
                result = new StringBuffer(".0").append(group).append(result).toString();
            }
            else
            {
                result = new StringBuffer(".").append(group).append(result).toString();
            }

            amount /= 1000;
        }

        return new StringBuffer(String.valueOf(result)).append("$").toString();
    }

    /**
     * The RIM Menu command counts as a press of soft key slot 12, as a hit only, with no held or
     * release flag.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == menuCommand)
        {
            keyHits[12] = true;
        }
    }

    /**
     * Matches only while pressed or in the frame after a release. The edges are inclusive, so the
     * area spans w + 1 by h + 1 pixels.
     */
    public static boolean isPointerIn(int x, int y, int w, int h)
    {
        if (!pointerDown && !pointerReleased)
        {
            return false;
        }

        if (pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h)
        {
            return true;
        }

        return false;
    }

    /**
     * Offers one choice per positive price: a lone choice gets the plain confirm label, two
     * choices get the currency names. The prompt depends on whether exactly one choice was added,
     * and backButton always ends the list.
     */
    public static void confirmBuy(int xuAmount, int luongAmount, Action xuAction, Action luongAction)
    {
        Vector options = new Vector();

        if (xuAmount > 0)
        {
            options.addElement(new MenuItem(luongAmount <= 0 ? "C\u00F3" : "xu", xuAction));
        }

        if (luongAmount > 0)
        {
            options.addElement(new MenuItem(xuAmount <= 0 ? "C\u00F3" : "l\u01B0\u1EE3ng", luongAction));
        }

        String text;
        if (options.size() == 1)
        {
            text = "B\u1EA1n c\u00F3 mu\u1ED1n mua kh\u00F4ng?";
        }
        else
        {
            text = "B\u1EA1n mu\u1ED1n mua v\u1EADt n\u00E0y b\u1EB1ng g\u00EC?";
        }

        options.addElement(backButton);
        showDialog(text, options);
    }

    /**
     * values is indexed by currency type; an equal balance passes, while a lower one shows a
     * message and returns false.
     */
    public static boolean hasEnoughMoney(int type, int price)
    {
        if (GameMidlet.player.values[type] < price)
        {
            showMessage("B\u1EA1n kh\u00F4ng \u0111\u1EE7 ti\u1EC1n");
            return false;
        }
        return true;
    }

    // Sizes the bars and places the three soft keys along the bottom, or down the right edge in side layout
    private static void layoutButtons()
    {
        // Row height is a twelfth of the height, clamped to 20..50, but stays 20 without pointer
        // events or before instance is set. Example: a 320-high touch screen gives 26.
        GameScreen.rowHeight = screenHeight / 12;
        if (GameScreen.rowHeight < 20 || instance == null || !GameHost.canvas.hasPointerEvents())
        {
            GameScreen.rowHeight = 20;
        }
        if (GameScreen.rowHeight > 50)
        {
            GameScreen.rowHeight = 50;
        }

        // Soft key height is an eighteenth of the height, clamped to 18..45; 320 high gives 17,
        // which is raised to 18.
        GameScreen.softKeyHeight = screenHeight / 18;
        if (GameScreen.softKeyHeight < 18)
        {
            GameScreen.softKeyHeight = 18;
        }
        if (GameScreen.softKeyHeight > 45)
        {
            GameScreen.softKeyHeight = 45;
        }

        GameScreen.softKeyWidth = screenWidth / 4;

        // Bottom row: left key at 0, middle key centred on centerX, right key flush with the right
        // edge, all at screenHeight - softKeyHeight + 2.
        if (!sideSoftKeys)
        {
            softKeyAreas[0] = new Point(0, screenHeight - GameScreen.softKeyHeight + 2, 0);
            softKeyAreas[1] = new Point(centerX - GameScreen.softKeyWidth / 2, screenHeight - GameScreen.softKeyHeight + 2, 2);
            softKeyAreas[2] = new Point(screenWidth - GameScreen.softKeyWidth, screenHeight - GameScreen.softKeyHeight + 2, 1);

            softKeyWidths[0] = 4;
            softKeyWidths[1] = GameScreen.softKeyWidth / 2;
            softKeyWidths[2] = GameScreen.softKeyWidth - 4;

            softKeyOffsets[0] = 0;
            softKeyOffsets[1] = 0;
            softKeyOffsets[2] = 0;

            helpArea = new Point(screenWidth - 2, 1, 1);
        }
        else
        {
            // Side keys are 15 pixels taller. Their offsets are softKeyHeight minus the bold font
            // height, half of that, and 0, for the bottom, middle and top keys.
            GameScreen.softKeyHeight += 15;

            softKeyWidths[0] = GameScreen.softKeyWidth - 3;
            softKeyWidths[1] = GameScreen.softKeyWidth - 3;
            softKeyWidths[2] = GameScreen.softKeyWidth - 3;

            softKeyOffsets[0] = GameScreen.softKeyHeight - FontSet.bold.getHeight();
            softKeyOffsets[1] = softKeyOffsets[0] / 2;
            softKeyOffsets[2] = 0;

            softKeyAreas[0] = new Point(screenWidth - GameScreen.softKeyWidth, screenHeight - GameScreen.softKeyHeight, 1);
            softKeyAreas[1] = new Point(screenWidth - GameScreen.softKeyWidth, centerY - GameScreen.softKeyHeight / 2, 1);
            softKeyAreas[2] = new Point(screenWidth - GameScreen.softKeyWidth + 2, 2, 1);

            helpArea = new Point(centerX + 11, 17, 1);
        }
    }

    /**
     * Tests keys 0, 1 and 2 in order, each area grown 15 pixels upward, and returns the first hit
     * or -1.
     */
    public static int findTouchedButton()
    {
        for (int i = 0; i < 3; ++i)
        {
            if (isPointerIn(softKeyAreas[i].x, softKeyAreas[i].y - 15, GameScreen.softKeyWidth, GameScreen.softKeyHeight + 15))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Nulls or zeroes every static field and stops the loop. cinitclone must rebuild the arrays
     * and vectors before another GameView is built, since the static block does not run again for
     * the loaded class.
     */
    public static void clears()
    {
        instance = null;
        running = false;
        keyHits = null;
        keyReleases = null;
        keyHeld = null;
        pointerDown = false;
        pointerReleased = false;
        pointerX = 0;
        pointerY = 0;
        pressX = 0;
        pressY = 0;
        idleCounter = 0;
        screenWidth = 0;
        screenHeight = 0;
        centerX = 0;
        centerY = 0;
        softKeyLayout = false;
        gameScene = null;
        dialog = null;
        menu = null;
        inputDialog = null;
        overlay = null;
        pending = null;
        unusedCounter = 0;
        repeatDelay = 0;
        itemDatabase = null;
        map = null;
        camera = null;
        touchControls = null;
        effectLayer = null;
        sprites = null;
        lastKeyTimes = null;
        toasts = null;
        isRimPlatform = false;
        isNxPlatform = false;
        sideSoftKeys = false;
        transitionMode = 0;
        menuCommand = null;
        repaintLock = null;
        started = false;
        effectList = null;
        touchTrails = null;
        backButton = null;
        softKeyAreas = null;
        softKeyWidths = null;
        softKeyOffsets = null;
        helpArea = null;
    }
}
