/*
 * Drives a scrollable world map of areas. Entering it loads sprite sheets, reads a 24 by 24 byte
 * tile map, records the pixel position of each '1' tile as an area, and seeds drifting clouds. The
 * inherited mode field holds the selected area index. Keys walk a fixed adjacency table and taps
 * pick an area directly; both aim the camera at it through focusSelected, and sendActionForState
 * turns the selection into a joinMap request. A three-field password panel can take over update,
 * input and painting until closePasswordPanel restores the soft keys. onEnter must run before
 * paint, since it loads the tiles and map that paint reads.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CityScene extends GameScreen
{
    public static CityScene instance;

    /**
     * Map size in 16-pixel tiles; pixel sizes are derived with << 4, so 24 tiles span 384 pixels.
     */
    private int mapWidth    = 24;
    private int mapHeight   = 24;
    /**
     * Sizes the cities array. The map resource must hold exactly this many '1' tiles: more throws
     * ArrayIndexOutOfBoundsException in onEnter, and fewer leaves null entries that input and
     * paint dereference.
     */
    private int cityCount   = 6;
    /**
     * Index 0 to 2 of the password field holding focus; key handling wraps it around.
     */
    private int focusedField   = 0;

    /**
     * Row-major tile bytes at index row * mapWidth + col, drawn directly as frame numbers of
     * cityTiles.
     */
    private byte[] tileMap;
    /**
     * Area markers in map pixels, in the order their tiles appear row by row; mode selects one of
     * them by this index.
     */
    private Move[] cities;

    /**
     * Created by openPasswordPanel and nulled by closePasswordPanel; only touched while
     * passwordOpen is true.
     */
    DeviceMode[] passwordFields;
    private boolean passwordOpen;
    private String[] passwordLabels;

    /**
     * Pointer displacement since the press, recorded while held and added to the camera target on
     * release.
     */
    private int dragDx = 0;
    private int dragDy;
    /**
     * Arrow bob counter cycling 0 to 7; paint offsets arrows by animTick / 2, so by 0 to 3 pixels.
     */
    private int animTick = 0;

    /**
     * This sheet and the two images below are loaded in onEnter and dropped by releaseImages;
     * arrowSprites and cloudImages are loaded in cinitclone and survive releaseImages.
     */
    private static SpriteSheet cityTiles;
    public static SpriteSheet arrowSprites;
    private static SpriteSheet areaSprites;
    private static Image highlightImage;
    private static Image selectedShadow;
    public static Image[] cloudImages;
    /**
     * Cloud Move objects: x and y in map pixels, with anchor reused both as a speed bonus and as
     * the cloudImages index.
     */
    private static Vector cloudSprites;
    // per selected area: which of the up, right, down, left arrows are drawn
    private static byte[][] directionMask;

    /**
     * Right soft key on the map; closePasswordPanel restores it after the panel swaps it out.
     */
    private MenuItem selectCommand;
    private MenuItem menuCommand;

    static {
        // Registration happens before cinitclone loads the shared arrow and cloud images.
        Static.regClass(45);
        cinitclone();
    }

    /**
     * Rebuilds the statics that clears nulls, apart from instance and the images onEnter loads; it
     * must run again after clears before the scene is entered or painted.
     */
    public static void cinitclone() {
        cloudSprites = new Vector();
        directionMask = new byte[][] {
            {0, 0, 0, 0},
            {0, 0, 1, 1},
            {0, 1, 1, 1},
            {1, 1, 1, 0},
            {1, 0, 1, 1},
            {1, 1, 0, 1}
        };
        // Each archive is opened with load, read from, then closed with release before the next
        // one is opened.
        ResourceLoader.load("/main.av");
        arrowSprites    = SpriteSheet.load("up", 13, 11);
        ResourceLoader.release();
        ResourceLoader.load("/effect.av");
        cloudImages = new Image[2];
        for (int i = 0; i < 2; i++)
            cloudImages[i] = ResourceLoader.loadImage("cl" + i);
        ResourceLoader.release();
    }

    /**
     * Paint guards highlightImage and areaSprites against null but not cityTiles, so onEnter must
     * run before the next paint.
     */
    public static void releaseImages() {
        cityTiles       = null;
        areaSprites     = null;
        highlightImage  = null;
        selectedShadow  = null;
    }

    /**
     * Lazily creates the single scene; clears resets instance so the next call builds a fresh one.
     */
    public static CityScene getInstance() {
        if (instance == null)
            instance = new CityScene();
        return instance;
    }

    public final void onEnter() {
        // A player with no character yet is sent to character creation instead; if ActionFactory
        // is busy, nothing happens at all.
        if (GameMidlet.player.created == 0) {
            if (ActionFactory.busy)
                return;
            CharacterCreateScreen.getInstance().onEnter();
            GameCanvas.hideDialog();
            return;
        }
        // The transition is zeroed unless the scene is entered from Profile, and is raised to 1 at
        // the end only if it is still zero.
        if (!(GameCanvas.screen instanceof Profile))
            GameCanvas.transition = 0;
        // Starts with area 2 selected; focusSelected at the end aims the camera at it.
        this.mode = 2;
        ResourceLoader.load("/main.av");
        cityTiles       = SpriteSheet.load("ct", 16, 16);
        ResourceLoader.release();
        ResourceLoader.load("/effect.av");
        areaSprites     = SpriteSheet.load("k", 40, 40);
        highlightImage  = ResourceLoader.loadImage("sIc");
        selectedShadow  = ResourceLoader.loadImage("b_p");
        ResourceLoader.release();

        // Turns off the shared viewport and list menu, because this scene drives its own camera
        // and menu.
        GameCanvas.viewport.enabled = false;
        GameCanvas.listMenu.active = false;
        GameMidlet.player.forceState((byte)0);

        // Each map byte is one tile, read row by row. For example, row 3, col 5 is index 77 and,
        // if it holds '1', becomes an area at pixel (80, 48).
        this.tileMap = new byte[this.mapWidth * this.mapHeight];
        int cityIndex = 0;
        InputStream is = getClass().getResourceAsStream("/map/citiMap");
        try {
            for (int row = 0; row < this.mapHeight; row++) {
                for (int col = 0; col < this.mapWidth; col++) {
                    this.tileMap[row * this.mapWidth + col] = (byte)is.read();
                    // a '1' tile marks the position of an area
                    if (this.tileMap[row * this.mapWidth + col] == '1') {
                        this.cities[cityIndex] = new Move();
                        this.cities[cityIndex].x = col << 4;
                        this.cities[cityIndex].y = row << 4;
                        cityIndex++;
                    }
                }
            }
            is.close();
        } catch (IOException e) {
            // A read failure is only logged; any tiles after it stay zero and any areas not yet
            // reached stay null.
            e.printStackTrace();
        }

        // Resets the shared camera, player mode and level objects so nothing from a previous map
        // carries over.
        MapCamera.resetView(0, 0);
        MapCamera.smooth = false;
        GameMidlet.player.resetMode(0);
        LevelMap.currentLevel = -1;
        LevelMap.clearObjects();
        // Seven clouds are spread across the map width: cloud i starts at x = i * 384 / 10 + 50,
        // giving 50, 88, ... 280, with y a multiple of 38 plus 20 and anchor taken from
        // randomBelow(2).
        CityScene.cloudSprites.removeAllElements();
        for (int i = 0; i < 7; i++) {
            CityScene.cloudSprites.addElement(
                new Move(i * (this.mapWidth << 4) / 10 + 50,
                         MathUtil.randomBelow(10) * ((this.mapWidth << 4) / 10) + 20,
                         MathUtil.randomBelow(2)));
        }
        // The right key selects the area; the center key stays empty until the password panel
        // assigns it.
        this.rightCommand = this.selectCommand;
        this.centerCommand = null;
        if (!ActionFactory.busy)
            GameCanvas.hideDialog();
        super.onEnter();
        this.centerCamera();
        // Pending badges open Profile on top of the current screen straight away.
        if (GameScreen.badgeCount > 0)
            Profile.getInstance().pushScreen(GameCanvas.screen);
        BusPassing.active = false;
        LoginScreen.instance = null;
        // Runs after centerCamera reset the view to (0, 0), so the camera target moves from the
        // origin to area 2.
        this.focusSelected();
        if (GameCanvas.transition == 0)
            GameCanvas.transition = 1;
    }

    /**
     * Only applies while this scene is showing or is the screen Profile returns to. maxX is map
     * width minus screen width, for example 384 - 240 = 144; a screen wider than the map gives a
     * negative bound.
     */
    public final void centerCamera() {
        if (GameCanvas.screen == getInstance() || Profile.getInstance().returnTo == this) {
            MapCamera.maxX = (this.mapWidth  << 4) - GameCanvas.screenWidth;
            MapCamera.maxY = (this.mapHeight << 4) - GameCanvas.screenHeight;
            MapCamera.resetView(0, 0);
        }
    }

    /**
     * Allocates the area array before onEnter fills it; the left soft key starts as the menu
     * command.
     */
    public CityScene() {
        cities = new Move[cityCount];
        selectCommand = new MenuItem("Chọn", new EnterBattleAction(this));
        menuCommand = new MenuItem("Menu", new CloseDialogAction(this));
        this.leftCommand = this.menuCommand;
    }

    /**
     * Builds a five-entry list: the shared event button from SocialScreen, then four entries whose
     * actions are constructed with this scene, shown starting at index 0.
     */
    protected final void openMenu() {
        Vector items = new Vector();
        items.addElement(SocialScreen.getInstance().eventButton);
        items.addElement(new MenuItem("Cài đặt", new ConnectAction(this)));
        items.addElement(new MenuItem("Thông tin", new SendCodeAction(this)));
        items.addElement(new MenuItem("Đổi mật khẩu", new NextStepAction(this)));
        items.addElement(new MenuItem("Thoát", new QuitMenuAction(this)));
        GameCanvas.listMenu.showList(items, 0);
    }

    /**
     * Stacks three input fields 40 pixels apart around the screen center, each 120 pixels wide
     * with input type 2, and focuses field 0. The soft keys are swapped for close and submit
     * commands, which closePasswordPanel undoes.
     */
    protected final void openPasswordPanel() {
        this.passwordFields = new DeviceMode[3];
        for (int i = 0; i < 3; i++) {
            this.passwordFields[i] = new DeviceMode();
            this.passwordFields[i].setInputType(2);
            this.passwordFields[i].x = GameCanvas.centerX - 60;
            this.passwordFields[i].y = GameCanvas.centerY - 40 + i * 40;
            this.passwordFields[i].width = 120;
        }
        this.passwordFields[0].setFocused(true);
        this.focusedField = 0;
        this.passwordOpen = true;
        ScrollPanel.getInstance().init("Đổi mật khẩu", 140, 160, 1);
        this.passwordLabels = new String[3];
        // Labels are copied by position, so label i sits over field i.
        this.passwordLabels[0] = GameStrings.passwordLabels[0];
        this.passwordLabels[1] = GameStrings.passwordLabels[1];
        this.passwordLabels[2] = GameStrings.passwordLabels[2];
        this.leftCommand = new MenuItem("Đóng", new ClosePasswordAction(this));
        this.rightCommand = new MenuItem("Xong", new SubmitPasswordAction(this));
    }

    /**
     * Nulls the fields; update, input and paint check passwordOpen before touching them.
     */
    protected final void closePasswordPanel() {
        this.passwordOpen = false;
        this.passwordFields = null;
        this.passwordLabels = null;
        this.leftCommand = this.menuCommand;
        this.rightCommand = this.selectCommand;
        this.centerCommand = null;
    }

    /**
     * Maps the selected area to a joinMap id: area 1 to 13, 2 to 9, 3 to 11 and 4 to 12. Areas 0
     * and 5 send nothing.
     */
    public final void sendActionForState() {
        switch (this.mode) {
            case 1:
                EventBus.getInstance().joinMap(13, -1);
                return;
            case 2:
                EventBus.getInstance().joinMap(9, -1);
                return;
            case 3:
                EventBus.getInstance().joinMap(11, -1);
                return;
            case 4:
                EventBus.getInstance().joinMap(12, -1);
        }
    }

    public final void update() {
        MapCamera.getInstance().smoothStep();
        // When the map is narrower than the screen, the view is pinned so the map is centered: a
        // 480-pixel screen over the 384-pixel map gives viewX = -(96) / 2 = -48.
        if (GameCanvas.screenWidth > this.mapWidth << 4)
            MapCamera.viewX = -(GameCanvas.screenWidth - (this.mapWidth << 4)) / 2;
        if (GameCanvas.screenHeight > this.mapHeight << 4)
            MapCamera.viewY = -(GameCanvas.screenHeight - (this.mapHeight << 4)) / 2;
        int size = CityScene.cloudSprites.size();
        for (int i = 0; i < size; i++) {
            Move cloud = (Move)CityScene.cloudSprites.elementAt(i);
            // Anchor 0 clouds move one pixel every fifth tick; anchor 1 clouds move one pixel each
            // tick, plus one more every fifth tick.
            cloud.x -= cloud.anchor + (GameCanvas.ticks % 5 == 1 ? 1 : 0);
            // A cloud more than 50 pixels past the left edge respawns beyond the right edge at 384
            // plus a multiple of 50, with a new height and speed.
            if (cloud.x < -50) {
                cloud.x = MathUtil.randomBelow(4) * 50 + (this.mapWidth << 4);
                cloud.y = MathUtil.randomBelow(10) * ((this.mapWidth << 4) / 10) + 10;
                cloud.anchor = MathUtil.randomBelow(2);
            }
        }
        if (this.passwordOpen) {
            // The center key always follows the delete command of whichever field currently has
            // focus.
            for (int i = 0; i < 3; i++) {
                this.passwordFields[i].update();
                if (this.passwordFields[i].isFocused())
                    this.centerCommand = this.passwordFields[i].deleteCommand;
            }
            return;
        }
    }

    public final void onKey(int key) {
        // Keys go to the focused field first, then to the base screen handling.
        if (this.passwordOpen) {
            for (int i = 0; i < 3; i++) {
                if (this.passwordFields[i].isFocused())
                    this.passwordFields[i].keyPressed(key);
            }
        }
        super.onKey(key);
    }

    public final void handleInput() {
        // Base handling runs first; after that, an open panel consumes all remaining input.
        super.handleInput();
        boolean changed = false;
        if (this.passwordOpen) {
            boolean moved = false;
            // Key codes 2 and 8 move focus back and forward with wraparound, e.g. from 0 back to 2
            // and from 2 forward to 0. Every field is unfocused before the new one is focused, so
            // exactly one holds focus.
            if (GameCanvas.wasPressed(2)) {
                moved = true;
                this.focusedField--;
                if (this.focusedField < 0) {
                    this.focusedField = 2;
                }
            } else if (GameCanvas.wasPressed(8)) {
                moved = true;
                this.focusedField++;
                if (this.focusedField > 2) {
                    this.focusedField = 0;
                }
            }
            if (moved) {
                for (int i = 0; i < 3; i++) {
                    this.passwordFields[i].setFocused(false);
                }
                this.passwordFields[this.focusedField].setFocused(true);
                return;
            }
            return;
        }
        // While the pointer is held, the drag distance is measured from the press point; on
        // release it is added to the camera target and clamped between 0 and the camera maxima.
        if (GameCanvas.isPointerIn(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight)) {
            if (GameCanvas.pointerDown) {
                this.dragDx = GameCanvas.pointerX - GameCanvas.pointerStartX;
                this.dragDy = GameCanvas.pointerY - GameCanvas.pointerStartY;
            }
            if (GameCanvas.pointerUp) {
                if ((MapCamera.targetY = MapCamera.viewY + this.dragDy) < 0)
                    MapCamera.targetY = 0;
                if (MapCamera.targetY > MapCamera.maxY)
                    MapCamera.targetY = MapCamera.maxY;
                if ((MapCamera.targetX = MapCamera.viewX + this.dragDx) < 0)
                    MapCamera.targetX = 0;
                if (MapCamera.targetX > MapCamera.maxX)
                    MapCamera.targetX = MapCamera.maxX;
                // The hit box is 40 by 40 pixels, starting 10 left of and 20 above the area,
                // converted to screen coordinates by subtracting the view.
                for (int i = 0; i < this.cities.length; i++) {
                    if (GameCanvas.isPointerIn(this.cities[i].x - 10 - MapCamera.viewX, this.cities[i].y - 20 - MapCamera.viewY, 40, 40)) {
                        // tapping the already selected area activates it
                        if (this.mode == i)
                            this.selectCommand.action.run();
                        this.mode = i;
                        changed = true;
                    }
                }
            }
        }
        // Keys walk a fixed adjacency table between areas. From area 2, for example, code 8 leads
        // to 5, code 6 to 1, code 4 to 3, and code 2 leaves it at 2. changed is set even when the
        // area stays the same, so the camera re-aims anyway.
        if (GameCanvas.wasPressed(8)) {
            if (this.mode == 0) {
                this.mode = 3;
            } else if (this.mode == 3 || this.mode == 2 || this.mode == 4) {
                this.mode = 5;
            } else if (this.mode == 1) {
                this.mode = 4;
            }
            changed = true;
        } else if (GameCanvas.wasPressed(2)) {
            if (this.mode == 5) {
                this.mode = 2;
            } else if (this.mode == 4) {
                this.mode = 1;
            } else if (this.mode == 3) {
                this.mode = 0;
            }
            changed = true;
        } else if (GameCanvas.wasPressed(6)) {
            if (this.mode == 0 || this.mode == 3) {
                this.mode = 2;
            } else if (this.mode == 2) {
                this.mode = 1;
            } else if (this.mode == 5) {
                this.mode = 4;
            }
            changed = true;
        } else if (GameCanvas.wasPressed(4)) {
            if (this.mode == 2) {
                this.mode = 3;
            } else if (this.mode == 5) {
                this.mode = 3;
            } else if (this.mode == 4) {
                this.mode = 5;
            } else if (this.mode == 1) {
                this.mode = 2;
            }
            changed = true;
        }
        // Also runs after a tap on an area, replacing the drag target set just before.
        if (changed)
            this.focusSelected();
    }

    /**
     * Aims the camera so the area sits at screen center, then clamps to the map. For example, an
     * area at (160, 96) on a 240 by 320 screen gives targetX 160 - 120 = 40 and targetY 96 - 160 =
     * -64, which is clamped to 0.
     */
    private void focusSelected() {
        MapCamera.targetX = this.cities[this.mode].x - GameCanvas.centerX;
        MapCamera.targetY = this.cities[this.mode].y - GameCanvas.centerY;
        if (MapCamera.targetX < 0)
            MapCamera.targetX = 0;
        if (MapCamera.targetX + GameCanvas.screenWidth > this.mapWidth << 4)
            MapCamera.targetX = (this.mapWidth << 4) - GameCanvas.screenWidth;
        if (MapCamera.targetY < 0)
            MapCamera.targetY = 0;
        if (MapCamera.targetY + GameCanvas.screenHeight > this.mapHeight << 4)
            MapCamera.targetY = (this.mapHeight << 4) - GameCanvas.screenHeight;
    }

    /**
     * The scene is drawn first so the base screen's drawing lands on top.
     */
    public final void paint(Graphics graphics) {
        paintScene(graphics);
        super.paint(graphics);
    }

    public final void paintScene(Graphics graphics) {
        ScrollPanel.fillRectColor(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 1, graphics);
        // Only tiles overlapping the view are drawn. With viewY 40 and a 320-pixel screen, rows
        // run from 40 / 16 = 2 up to 360 / 16 + 1 = 23 (exclusive), and both ends are clamped to
        // the map.
        int rowEnd;
        if ((rowEnd = (MapCamera.viewY + GameCanvas.screenHeight) / 16 + 1) > this.mapHeight)
            rowEnd = this.mapHeight;
        int colEnd;
        if ((colEnd = (MapCamera.viewX + GameCanvas.screenWidth) / 16 + 1) > this.mapWidth)
            colEnd = this.mapWidth;
        int rowStart;
        if ((rowStart = MapCamera.viewY / 16) < 0)
            rowStart = 0;
        int colStart;
        if ((colStart = MapCamera.viewX / 16) < 0)
            colStart = 0;
        // From here on, coordinates are map pixels rather than screen pixels.
        graphics.translate(-MapCamera.viewX, -MapCamera.viewY);
        for (int row = rowStart; row < rowEnd; row++)
            for (int col = colStart; col < colEnd; col++)
                cityTiles.drawFrame(this.tileMap[row * this.mapWidth + col], col << 4, row << 4, 0, graphics);
        // Starts at 1, so area 0 is never drawn or labeled.
        for (int i = 1; i < this.cityCount; i++) {
            // Label positions are clamped into the view, so the name of an offscreen area stays
            // pinned near the nearest edge.
            int labelX = this.cities[i].x, labelY;
            if ((labelY = this.cities[i].y) < MapCamera.viewY + 50)
                labelY = MapCamera.viewY + 50;
            if (labelY > MapCamera.viewY + GameCanvas.screenHeight - 20)
                labelY = MapCamera.viewY + GameCanvas.screenHeight - 20;
            if (labelX < MapCamera.viewX + 20)
                labelX = MapCamera.viewX + 20;
            if (labelX > MapCamera.viewX + GameCanvas.screenWidth - 47)
                labelX = MapCamera.viewX + GameCanvas.screenWidth - 47;
            // An unselected area gets a highlight icon only when it is strictly inside the view.
            // The selected area gets a shadow and its own frame from areaSprites, with its name
            // raised 60 pixels instead of 25.
            if (i != this.mode) {
                if (highlightImage != null && this.cities[i].x > MapCamera.viewX && this.cities[i].x < MapCamera.viewX + GameCanvas.screenWidth &&
                    this.cities[i].y > MapCamera.viewY && this.cities[i].y < MapCamera.viewY + GameCanvas.screenHeight)
                    graphics.drawImage(highlightImage, this.cities[i].x + 8, this.cities[i].y + 10, 33);
                Fonts.small.drawString(graphics, GameStrings.areaNames[i], labelX + 10, labelY - 25, 2);
            } else {
                if (areaSprites != null) {
                    graphics.drawImage(selectedShadow, this.cities[i].x + 8, this.cities[i].y + 15, 33);
                    areaSprites.drawFrame(i, this.cities[i].x + 8, this.cities[i].y + 5, 0, 33, graphics);
                }
                Fonts.small.drawString(graphics, GameStrings.areaNames[i], labelX + 10, labelY - 60, 2);
            }
        }
        // Wrapped before drawing, so arrows use animTick 0 to 7 and shift 0 to 3 pixels toward
        // positive x or y.
        if (this.animTick >= 8)
            this.animTick = 0;
        // Each arrow is drawn 30 pixels from the selected area, with its own transform argument.
        if (directionMask[this.mode][0] == 1)
            arrowSprites.drawFrame(0, this.cities[this.mode].x, this.cities[this.mode].y - 30 + this.animTick / 2, 1, graphics);
        if (directionMask[this.mode][1] == 1)
            arrowSprites.drawFrame(0, this.cities[this.mode].x + 30 + this.animTick / 2, this.cities[this.mode].y, 4, graphics);
        if (directionMask[this.mode][2] == 1)
            arrowSprites.drawFrame(0, this.cities[this.mode].x, this.cities[this.mode].y + 30 + this.animTick / 2, 0, graphics);
        if (directionMask[this.mode][3] == 1)
            arrowSprites.drawFrame(0, this.cities[this.mode].x - 30 + this.animTick / 2, this.cities[this.mode].y, 7, graphics);
        this.animTick++;
        // Clouds are culled with 30 pixels of slack horizontally and 20 vertically.
        int size = CityScene.cloudSprites.size();
        for (int i = 0; i < size; i++) {
            Move cloud;
            if ((cloud = (Move)CityScene.cloudSprites.elementAt(i)).x > MapCamera.viewX - 30 && cloud.x < MapCamera.viewX + 30 + GameCanvas.screenWidth &&
                cloud.y > MapCamera.viewY - 20 && cloud.y < MapCamera.viewY + 20 + GameCanvas.screenHeight)
                graphics.drawImage(cloudImages[cloud.anchor], cloud.x, cloud.y, 3);
        }
        GameCanvas.resetClip(graphics);
        // The panel and its labelled fields paint over the finished map, with the clip reset to
        // the full screen before each label.
        if (this.passwordOpen) {
            ScrollPanel.getInstance().paint(graphics);
            for (int i = 0; i < 3; i++) {
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                Fonts.normal.drawString(graphics, this.passwordLabels[i], this.passwordFields[i].x + 2, this.passwordFields[i].y - 12, 0);
                this.passwordFields[i].paint(graphics);
            }
            return;
        }
    }

    /**
     * Shows a confirm dialog whose accept action is constructed with this scene.
     */
    protected final void showExitConfirm() {
        GameCanvas.showConfirm("Bạn có muốn thoát không ?", new ConfirmExitAction(this));
    }
    
    /**
     * Nulls every static, including cloudSprites and directionMask, which onEnter and paint use,
     * so cinitclone must run before the scene is used again.
     */
    public static void clears() {
        instance = null;
        cityTiles = null;
        arrowSprites = null;
        areaSprites = null;
        highlightImage = null;
        selectedShadow = null;
        cloudImages = null;
        cloudSprites = null;
        directionMask = null;
    }
}
