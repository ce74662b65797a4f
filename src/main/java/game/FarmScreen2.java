/*
 * Runs the farm screen as a singleton whose farm state is held in static fields: plots, stored
 * seeds, supplies, sellable produce and animals. It maps the player's tile onto a grid of plot
 * zones and turns taps and key presses into menus and EventBus requests. Server replies come back
 * through static callbacks such as setPlotState, plantCrop, harvestPlot and collectProduce, which
 * change the shared vectors and spawn floating text. enterFarm must run before any plot method,
 * because it assigns plots and calls rebuildPlots to place each Task on the map. update then
 * drives each short action (setAction, then update, then resetAction) and, on level 24, requests
 * fresh farm data once more than 300 seconds have passed.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FarmScreen2 extends GameScreen {
    /**
     * Lazily created by getInstance and set back to null by clears.
     */
    private static FarmScreen2 instance;

    /**
     * Id of the farm being shown. Comparing it with GameMidlet.player.id picks the owner path or
     * the visitor (stealing) path, and it is sent with every farm request.
     */
    public static int ownerId;
    private String ownerName;
    /**
     * One Task per owned plot, indexed as zone * zoneSize + slot, the same index findPlotIndex
     * returns. The index equal to size() is the first slot that can still be bought.
     */
    private static Vector plots;
    /**
     * Seed entries with ids below 50, filled by loadInventory and storeItem. An entry is removed
     * once its count reaches 0.
     */
    private static Vector storedCrops;
    /**
     * Supply entries with ids above 100: 101 to 103 are used on plots, 104 to 106 on animals, and
     * 107 plus an animal index is that animal's food.
     */
    private static Vector feeds;
    /**
     * Crop ids below 50 and animal product ids from 50 to 99, waiting to be sold; showSoldMessage
     * empties it.
     */
    private static Vector sellables;
    /**
     * Animal Tiles. enterFarm keeps this vector while the current level is 24, or while it is
     * non-empty.
     */
    public static Vector animals;
    /**
     * Feed particles that are dropped but not yet consumed. Their count is subtracted from the
     * food count wherever available food is shown.
     */
    public static Vector feedTasks;
    public static Image[] cropImages;
    public static Image[] animalImages;
    public static Image buyLandImage;
    public static Image coinImage;
    public static SpriteSheet vpSprite;
    public static SpriteSheet igsSprite;
    public static SpriteSheet wgSprite;
    public static SpriteSheet animalSprite;
    public static SpriteSheet tcSprite;
    public static SpriteSheet tsSprite;
    public static SpriteSheet cutSprite;
    public static SpriteSheet iBSprite;

    /**
     * Plot tile codes. Index 0 stops rebuildPlots early, 1 is written by action 0 and opens the
     * seed menu, 2 marks an empty plot on rebuild, 3 a planted plot that needs water, and 4 a
     * planted plot that is watered.
     */
    private byte stateCodes[] = new byte[]{
        41, 42, 43, 44, 45
    };
    /**
     * Top-left tile of each plot zone. Each zone holds zoneSize tiles laid out zoneColumns wide.
     * enterFarm allocates four entries.
     */
    public Move zones[];
    /**
     * Steal callbacks held back while FarmVisit.pendingCount is positive. resetFarm runs them in
     * order; clearAndReset drops them.
     */
    private Vector pendingActions;
    /**
     * Plot tile beside the player, set each frame by update, or (-1, -1) when the player is not
     * next to a plot tile.
     */
    public static Move cursor;
    public static Move labelPos;
    /**
     * Tile the current action works on. setAction sets it and resetAction clears it.
     */
    private Move selectedTile;
    /**
     * -1 when idle. Otherwise 0 to 4, which picks a row of frameTable; only 0 and 1 change the
     * plot when the action finishes.
     */
    public static byte actionType;
    public static byte animFrame;
    /**
     * Counts 0 to 9 and selects the frameTable column.
     */
    private int tick;
    private static int zoneSize;
    private static int zoneColumns;
    /**
     * Frames since the action began. After 31 update calls the action is ended by resetAction.
     */
    private int actionTicks;
    /**
     * Time of the last farm request or fertilizer use. update compares it with the clock to
     * trigger the 300-second refresh.
     */
    public long lastRefreshMillis;
    /**
     * Counts update calls on level 24 that have animals. Every 251st call shows a status bubble
     * above a random animal.
     */
    private static int statusTicks;
    // animation frame per action type and tick
    private static byte[][] frameTable;
    /**
     * Start of the action animation in tenths of a second. -1 means the animation has not begun
     * yet.
     */
    private long actionStartTime = -1L;
    /**
     * Runs 0 to 7. Adding blinkTick / 2 to the cursor arrow's y makes it bob by 0 to 3 pixels.
     */
    private int blinkTick = 0;


    /**
     * The first call builds the screen, and the constructor loads images, so that first call does
     * resource loading.
     */
    public static FarmScreen2 getInstance() {
        if (instance == null) {
            instance = new FarmScreen2();
        }

        return instance;
    }

    public void onEnter() {
        super.onEnter();
    }

    /**
     * Returns at once while cutSprite is loaded, so repeated calls do nothing until releaseSprites
     * clears it. It also resets sprites to four empty groups, one per animal type 50 to 53. Every
     * load sits between ResourceLoader.load and release.
     */
    public static void loadSprites() {
        if (cutSprite != null) {
            return;
        }
        sprites = new SpriteSheet[4][];

        ResourceLoader.load("/farm.av");
        cutSprite = SpriteSheet.load("cut", 24, 24);
        buyLandImage = ResourceLoader.loadImage("buyLand");
        vpSprite = SpriteSheet.load("vp", 16, 16);
        cropImages = new Image[2];
        cropImages[0] = ResourceLoader.loadImage("w");
        cropImages[1] = ResourceLoader.loadImage("g");
        wgSprite = SpriteSheet.load("wg", 13, 9);
        igsSprite = SpriteSheet.load("igs", 16, 16);
        ResourceLoader.release();
    }

    /**
     * Loads animal images and the coin and item sprites, and creates the three buttons. The
     * archive is opened twice, and each load is paired with a release.
     */
    public FarmScreen2() {

        ResourceLoader.load("/farm.av");
        animalImages = new Image[2];
        animalImages[0] = ResourceLoader.loadImage("oga");
        animalImages[1] = ResourceLoader.loadImage("tg");
        tsSprite = SpriteSheet.load("ts", 11, 14);
        ResourceLoader.release();
        // The buttons are static, so each construction replaces the ones any earlier instance
        // created.
        farmButton = new MenuItem("", new PlotTapAction(this));
        menuButton = new MenuItem("Menu", new FarmMenuAction(this));
        actionButton = new MenuItem("", new AnimalTapAction(this));
        leftCommand = menuButton;
        ResourceLoader.load("/farm.av");
        coinImage = ResourceLoader.loadImage("coin");
        iBSprite = SpriteSheet.load("iB", 9, 13);
        ResourceLoader.release();
    }

    /**
     * The event entry is always listed. The exit entry is left out while FarmVisit.stealing is set
     * on level 24.
     */
    public void showMainMenu() {
        final Vector items = new Vector();
        items.addElement(SocialScreen.getInstance().eventButton);
        final MenuItem item = new MenuItem("Tho\u00e1t", new ExitFarmAction(this));
        if (!FarmVisit.stealing || LevelMap.currentLevel != 24) {
            items.addElement(item);
        }
        GameCanvas.listMenu.showList(items, 0);
    }

    protected static void exitFarm() {
        GameCanvas.showHome();
        MenuScreen.getInstance().showScreen(8);
    }

    /**
     * Works in two passes. First, any tap on an empty owned plot opens the plot menu, or the seed
     * menu if the plot already carries stateCodes[1]. Then, only when idle, when the player state
     * is not -1 and when not on level 25, it handles the buy slot, ripe crops and other plots.
     */
    protected void onPlotTap() {
        int plotIndex = findPlotIndex(cursor.x, cursor.y);
        if (plotIndex < plots.size()) {
            Task task = (Task) plots.elementAt(plotIndex);
            if (task.cropId == -1 && task.tileId != stateCodes[1]) {
                showPlotMenu(task);
                return;
            }
            if (task.cropId == -1 && task.tileId == stateCodes[1]) {
                showSeedMenu();
                return;
            }
        }

        if (actionType == -1 && GameMidlet.player.state != -1 && LevelMap.currentLevel != 25) {
            plotIndex = findPlotIndex(cursor.x, cursor.y);
            int plotCount = plots.size();
            // An index equal to plots.size() is the first slot not yet owned, so the tap asks the
            // server for its price.
            if (plotIndex - plotCount == 0) {
                GameCanvas.showMessage("\u0110ang l\u1ea5y gi\u00e1 \u00f4 \u0111\u1ea5t.");
                EventBus.getInstance().requestLandPrice(ownerId);
            }

            if (plotIndex < plotCount) {
                Task task = (Task) plots.elementAt(plotIndex);
                if (task.cropId == -1) {
                    showSeedMenu();
                    return;
                }

                // Stage 5 is the ripe cap set by rebuildPlots; stage 6 means dead or already
                // harvested.
                if (task.stage == 5) {
                    plotIndex = findPlotIndex(cursor.x, cursor.y);
                    task = (Task) plots.elementAt(plotIndex);
                    // A visitor sets FarmVisit.stealing. takenAmount is set to 20 here, so a
                    // second tap on the same plot only shows a message.
                    if (GameMidlet.player.id != ownerId) {
                        FarmVisit.stealing = true;
                        if (task.takenAmount >= 20) {
                            GameCanvas.showMessage("\u0110\u1eebng tham lam qu\u00e1.");
                            return;
                        }

                        task.takenAmount = 20;
                        GameCanvas.addText("\u0103n tr\u1ed9m", task.col * 24 + 11, task.row * 24, -1, 1, -1);
                        // While FarmVisit.pendingCount is positive, the harvest request is stored
                        // as a StealCropAction for resetFarm instead of being sent.
                        if (FarmVisit.pendingCount > 0) {
                            if (pendingActions == null) {
                                pendingActions = new Vector();
                            }

                            pendingActions.addElement(new StealCropAction(this, plotIndex));
                            return;
                        }
                    }

                    // The server's reply comes back through harvestPlot.
                    EventBus.getInstance().harvest(ownerId, plotIndex);
                    return;
                }

                showPlotMenu(task);
            }
            return;
        }
    }

    /**
     * Each entry is labelled name(count); for example, 3 seeds of crop X give "X(3)".
     * PlantSeedAction keeps the index i, and plantStoredCrop reads storedCrops at that index, so
     * the list must not change while the menu is open.
     */
    private void showSeedMenu() {
        if (storedCrops.size() == 0) {
            GameCanvas.showMessage("Kho \u0111\u00e3 h\u1ebft gi\u1ed1ng.");
        } else {
            final Vector items = new Vector();
            for (int i = 0, size = storedCrops.size(); i < size; ++i) {
                final ItemInfo item = (ItemInfo) storedCrops.elementAt(i);
                items.addElement(new SeedMenuItem(this, new StringBuffer(String.valueOf(item.name)).append("(").append(item.count).append(")").toString(),
                        new PlantSeedAction(this, i), item));
            }

            GameCanvas.listMenu.showHorizontal(items, GameCanvas.centerX, GameCanvas.centerY - 48, 24, 10);
        }
    }

    /**
     * Offers two payment entries plus GameCanvas.noItem as the dialog's choices.
     */
    public void showBuyMenu(final String message) {
        final Vector items = new Vector();
        items.addElement(new MenuItem("xu", new PayCoinAction(this)));
        items.addElement(new MenuItem("l\u01b0\u1ee3ng", new PayGoldAction(this)));
        items.addElement(GameCanvas.noItem);
        GameCanvas.showDialog(message, items);
    }

    /**
     * The tilling entry appears for the owner, for an empty plot, or for a dead crop (stage 6 or
     * more). Watering is always listed. Supplies 101 to 103 appear only when present in feeds,
     * with i passed on as the icon index.
     */
    private void showPlotMenu(final Task plot) {
        final Vector items = new Vector();
        final HelpButton waterItem = new HelpButton(this, "T\u01b0\u1edbi n\u01b0\u1edbc", new WaterAction(this));
        if (FarmScreen2.ownerId == GameMidlet.player.id || plot.cropId == -1 || plot.stage >= 6) {
            items.addElement(new TillMenuItem(this, "L\u00e0m \u0111\u1ea5t", new TillAction(this, plot)));
        }

        items.addElement(waterItem);
        for (int i = 0; i < 3; ++i) {
            final ItemInfo item = ItemInfo.findById(feeds, i + 101);
            if (item != null) {
                final String itemInfo = new StringBuffer(String.valueOf(item.name)).append("(").append(item.count).append(")").toString();
                items.addElement(new IconButton(this, itemInfo, new UseItemAction2(this, item, i), i));
            }
        }

        GameCanvas.listMenu.showHorizontal(items, GameCanvas.centerX, GameCanvas.centerY - 48, 24, 10);
    }

    /**
     * Applies an animal supply to LevelMap.target. Id 104 is refused when stamina is already 100.
     * Ids 105 and 106 need sick[0] and sick[1] respectively; the animal is cured locally and
     * action 4 plays. Any other id goes straight to the server.
     */
    protected void useItem(ItemInfo item) {
        if (LevelMap.target == null) {
            return;
        }
        Tile tile = Tile.findById(animals, LevelMap.target.id);
        switch (item.id) {
            case 104:
                if (tile.stamina == 100) {
                    GameCanvas.showMessage("Kh\u00f4ng c\u1ea7n thu\u1ed1c b\u1ed5");
                    return;
                }
                break;

            case 105:
            case 106:
                if (!tile.sick[item.id - 105]) {
                    GameCanvas.showMessage("Kh\u00f4ng c\u00f3 b\u1ec7nh");
                    return;
                }
                tile.cure();
                setAction((byte) 4);
                break;
        }

        EventBus.getInstance().useItem(ownerId, LevelMap.target.id, item.id);
        // The count is lowered locally before the server replies, and an entry that reaches 0
        // leaves feeds.
        --item.count;
        if (item.count <= 0) {
            feeds.removeElement(item);
        }
    }

    /**
     * Needs the cursor on an owned plot with a living crop, meaning a crop is set and its stage is
     * at most 5. Ids 102 and 103 need bugs and weeds respectively and play action 3. Id 101 needs
     * fertilizer below 100 and plays action 2. Any other id skips these checks.
     */
    protected void applyItem(int itemId) {
        int plotIndex = findPlotIndex(cursor.x, cursor.y);
        if (plotIndex >= plots.size()) {
            return;
        }
        if (feeds.size() == 0) {
            return;
        }
        ItemInfo item = ItemInfo.findById(feeds, itemId);
        if (item.count <= 0) {
            return;
        }
        Task task = (Task) plots.elementAt(plotIndex);
        if (task.cropId == -1 || task.stage > 5) {
            GameCanvas.showMessage("Kh\u00f4ng c\u00f3 c\u00e2y.");
            return;
        }
        if (item.id == 102) {
            if (!task.hasBugs) {
                GameCanvas.showMessage("Kh\u00f4ng c\u00f3 s\u00e2u.");
                return;
            }
            setAction((byte) 3);
        }
        if (item.id == 103) {
            if (!task.hasWeeds) {
                GameCanvas.showMessage("Kh\u00f4ng c\u00f3 c\u1ecf.");
                return;
            }
            setAction((byte) 3);
        }
        if (item.id == 101) {
            if (task.fertilizer >= 100) {
                GameCanvas.showMessage("C\u00e2y \u0111\u00e3 \u0111\u1ee7 ph\u00e2n.");
                return;
            }
            // Using fertilizer also restarts the 300-second refresh timer in update.
            lastRefreshMillis = System.currentTimeMillis();
            setAction((byte) 2);
        }
        EventBus.getInstance().useItem(ownerId, plotIndex, item.id);
        --item.count;
        if (item.count <= 0) {
            feeds.removeElement(item);
        }
    }

    /**
     * Server callback for a plot attribute. For 101, the signed change floats above the plot
     * before being stored: fertilizer 60 to 100 shows "+40", and 100 to 80 shows "-20", with the
     * minus coming from the number itself. 102 and 103 only clear their flags. Other types are
     * ignored.
     */
    public static void setPlotState(int plotIndex, int attrType, byte value) {
        Task task = (Task) plots.elementAt(plotIndex);
        switch (attrType) {
            case 101:
                if (task.fertilizer != value) {
                    String display = "";
                    if (value - task.fertilizer > 0) {
                        display = new StringBuffer(String.valueOf(display)).append("+").toString();
                    }

                    display = new StringBuffer(String.valueOf(display)).append(value - task.fertilizer).toString();
                    GameCanvas.addText(display, task.col * 24 + 12, task.row * 24 - 12, -1, 0, -1);
                }
                task.fertilizer = value;
                return;

            case 102:
                task.hasBugs = false;
                return;

            case 103:
                task.hasWeeds = false;
                break;
        }
    }

    /**
     * Like setPlotState, but for an animal. An unknown id is ignored. 104 shows the stamina change
     * 30 pixels above the animal, and 105 or 106 clear sick[0] or sick[1].
     */
    public static void setAnimalStat(int animalId, int statType, byte value) {
        Tile entity = Tile.findById(animals, animalId);
        if (entity == null) {
            return;
        }
        switch (statType) {
            case 104:
                if (entity.stamina != value) {
                    String diff = "";
                    if (value - entity.stamina > 0) {
                        diff = new StringBuffer(String.valueOf(diff)).append("+").toString();
                    }
                    diff = new StringBuffer(String.valueOf(diff)).append(value - entity.stamina).toString();
                    GameCanvas.addText(diff, entity.x, entity.y - 30, -1, 0, -1);
                }
                entity.stamina = value;
                return;

            case 105:
            case 106:
                entity.sick[statType - 105] = false;
                return;
        }
    }

    /**
     * Slot j of zone i sits at (zone.x + j % zoneColumns, zone.y + j / zoneColumns). With zone 1
     * at (10,4), the tile (12,5) is j = 1 * 6 + 2 = 8, so it returns 1 * 12 + 8 = 20. It returns
     * -1 for a tile in no zone, and indexes of plots.size() or more are slots not yet owned.
     */
    private int findPlotIndex(int col, int row) {
        for (int i = 0; i < zones.length; ++i) {
            for (int j = 0; j < zoneSize; ++j) {
                int col2 = zones[i].x + j % zoneColumns;
                int row2 = zones[i].y + j / zoneColumns;
                if (col != col2 || row != row2) {
                    continue;
                }
                return i * zoneSize + j;
            }
        }

        return -1;
    }

    /**
     * Clears the player's movement, link and target, then sets the standing point at the tile's
     * vertical middle. The player stands at the tile's right edge when facing Piece.defaultDir,
     * otherwise at its left edge. For tile (3,2) facing defaultDir, that gives startX 96 and
     * startY 60. Action 4 takes its tile from the target's pixel position divided by 24.
     */
    private void setAction(byte actionCode) {
        actionType = actionCode;
        GameMidlet.player.moveState = -1;
        GameMidlet.player.linkId = -1;
        GameMidlet.player.targetId = -1;
        if (actionType == 4) {
            selectedTile = new Move(LevelMap.target.x / 24, LevelMap.target.y / 24);
        } else {
            selectedTile = new Move(cursor.x, cursor.y);
        }
        GameMidlet.player.startY = selectedTile.y * 24 + 12;
        if (GameMidlet.player.initialDir == Piece.defaultDir) {
            GameMidlet.player.startX = selectedTile.x * 24 + 24;
        } else {
            GameMidlet.player.startX = selectedTile.x * 24;
        }
    }

    /**
     * Visits every zone slot and marks it as tile type 51, which update uses to find plot tiles.
     * An owned slot gets its Task positioned, its tile code chosen, and the Task added to the
     * effects. The first unowned slot gets a buy-land marker of kind -3. Other unowned slots get
     * tile index 5, except that a slot already holding stateCodes[0] ends the whole pass early.
     */
    private void rebuildPlots() {
        for (int i = 0; i < zones.length; ++i) {
            for (int j = 0; j < zoneSize; ++j) {
                int col = zones[i].x + j % zoneColumns;
                int row = zones[i].y + j / zoneColumns;
                LevelMap.setTypeAt(col, row, (byte) 51);
                if (i * zoneSize + j < plots.size()) {
                    Task task = (Task) plots.elementAt(i * zoneSize + j);
                    task.col = col;
                    task.row = row;
                    task.x = col * 24 + 12;
                    task.y = row * 24 + 18;
                    if (task.cropId == -1) {
                        task.tileId = stateCodes[2];
                    } else {
                        SpriteFrame crop = World.getCrop(task.cropId);
                        // The grow time times 60 is split into five equal stages. With growTime
                        // 10, stageTime is 120, so age 250 gives stage 2, and any age of 600 or
                        // more is capped at stage 5.
                        int stageTime = crop.growTime * 60 / 5;
                        task.stage = task.age / stageTime;
                        if (task.stage >= 5) {
                            task.stage = 5;
                        }
                        // The plot becomes dead (stage 6) for a negative age or stage, for an age
                        // past growTime * 60 by more than lifeTime * 60, or when takenAmount is
                        // 100. With growTime 10 and lifeTime 5, age 901 exceeds 600 by 301 > 300,
                        // so the crop is dead.
                        if (task.age < 0 || task.age - crop.growTime * 60 > crop.lifeTime * 60 || task.takenAmount == 100 || task.stage < 0) {
                            task.stage = 6;
                        }
                        if (task.needsWater) {
                            task.tileId = stateCodes[3];
                        } else {
                            task.tileId = stateCodes[4];
                        }
                    }

                    LevelMap.effects.addElement(task);
                    // The map tile shows the plot state code, so tile drawing follows the Task.
                    LevelMap.tileIndexes[row * LevelMap.mapWidth + col] = task.tileId;
                    continue;
                }
                if (i * zoneSize + j == plots.size()) {
                    LevelMap.effects.addElement(new MapObject(-3, col * 24 + 20, row * 24 + 20, buyLandImage.getWidth()));
                }
                // Reaching a slot that already holds stateCodes[0] stops the rebuild, but the
                // effects are still sorted first.
                if (LevelMap.tileIndexes[row * LevelMap.mapWidth + col] == stateCodes[0]) {
                    LevelMap.sortByDepth(LevelMap.effects);
                    return;
                }
                LevelMap.tileIndexes[row * LevelMap.mapWidth + col] = 5;
            }
        }

        LevelMap.sortByDepth(LevelMap.effects);
    }

    /**
     * Runs once per frame. It advances the animation tick and times out actions, refreshes data on
     * level 24, tracks the cursor and command buttons, starts and animates the action, and shows
     * animal status bubbles.
     */
    public void update() {
        tick++;
        if (tick >= 10) {
            tick = 0;
        }
        if (actionType != -1) {
            animFrame = frameTable[actionType][tick];
            ++actionTicks;
            // An action that runs 31 frames without finishing is ended here, which also applies
            // its plot effect.
            if (actionTicks > 30) {
                actionTicks = 0;
                resetAction();
            }
        }

        if (LevelMap.currentLevel == 24) {
            long elapsedSeconds = (System.currentTimeMillis() - lastRefreshMillis) / 1000L;
            if (elapsedSeconds > 300L) {
                lastRefreshMillis = System.currentTimeMillis();
                EventBus.getInstance().requestFarm(FarmScreen2.ownerId);
            }
        }
        GameCanvas.map.update();
        if (LevelMap.currentLevel != 25) {
            // Looks 23 pixels ahead of the player's facing side. At x = 100, facing defaultDir
            // gives (100 - 23) / 24 = 3, and the other facing gives (100 + 23) / 24 = 5.
            int col = GameMidlet.player.initialDir == Piece.defaultDir ? (GameMidlet.player.x - 23) / 24 : (GameMidlet.player.x + 23) / 24;
            int row = GameMidlet.player.y / 24;
            byte tileType = LevelMap.tileTypes[row * LevelMap.mapWidth + col];
            int plotIdx = findPlotIndex(col, row);
            // The test plotIdx <= plots.size() accepts owned plots and the first buyable slot, so
            // tapping the buy slot reaches onPlotTap.
            if (tileType == 51 && plotIdx <= plots.size()) {
                cursor.x = col;
                cursor.y = row;
                // During actions 0 and 1 the plot button is hidden, so another tap cannot start a
                // new action.
                if (actionType == 0 || actionType == 1) {
                    centerCommand = null;
                } else {
                    centerCommand = farmButton;
                }
            } else {
                if (centerCommand == farmButton) {
                    centerCommand = null;
                }
                cursor.x = -1;
                cursor.y = -1;
            }
            // The animal button takes the centre slot only when no plot button is shown. The map
            // menu fills an empty right slot.
            if (LevelMap.target != null && centerCommand == null) {
                if (rightCommand == null) {
                    rightCommand = LevelMap.menu;
                }
                centerCommand = actionButton;
            }
            if (LevelMap.target == null && centerCommand == actionButton) {
                centerCommand = null;
                rightCommand = null;
            }
        }
        // The action begins once the player is standing (state 0). It turns the player toward the
        // selected tile, then adds a kind -2 marker 10 pixels in front of the player; for action 0
        // the marker sits 5 pixels further out and 3 pixels higher. A target that is not a plot
        // cancels the action. Action 4 forces pIdx 0 because an animal tile is not a plot.
        if (actionType != -1 && actionStartTime == -1L && GameMidlet.player.state == 0) {
            actionStartTime = System.currentTimeMillis() / 100L;
            int pIdx = -1;
            if (selectedTile != null) {
                pIdx = findPlotIndex(selectedTile.x, selectedTile.y);
            }
            if (actionType == 4) {
                pIdx = 0;
            }
            if (selectedTile.x * 24 < GameMidlet.player.x) {
                GameMidlet.player.initialDir = Piece.defaultDir;
            } else {
                GameMidlet.player.initialDir = 0;
            }
            GameMidlet.player.savedFacing = GameMidlet.player.initialDir;
            if (pIdx == -1) {
                resetAction();
            } else {
                Sprite target = new MapObject(-2, GameMidlet.player.x, GameMidlet.player.y - 5, cutSprite.frameWidth);
                LevelMap.effects.addElement(target);
                int dx = 0;
                if (actionType == 0) {
                    dx = 5;
                    target.y = GameMidlet.player.y - 8;
                }
                if (GameMidlet.player.initialDir == 0) {
                    target.x = GameMidlet.player.x + 10 + dx;
                } else {
                    target.x = GameMidlet.player.x - 10 - dx;
                }
            }
        }
        // For actions 0, 1 and 2, the player state toggles between 6 and 0 once more than 2 tenths
        // of a second have passed, which animates the swing. Actions 3 and 4 do not toggle.
        if (actionStartTime != -1L) {
            if ((actionType == 1 || actionType == 0 || actionType == 2)
                    && System.currentTimeMillis() / 100L - actionStartTime > 2L) {
                actionStartTime = System.currentTimeMillis() / 100L;
                if (GameMidlet.player.state == 6) {
                    GameMidlet.player.setState((byte) 0);
                } else {
                    GameMidlet.player.setState((byte) 6);
                }
            }
        }
        // The status text joins each problem with ", ". An animal with sick[1] and stamina 15 gets
        // two phrases separated by a comma; an animal with no problem gets no bubble.
        if (LevelMap.currentLevel == 24 && animals.size() > 0 && ++statusTicks > 250) {
            statusTicks = 0;
            int randIdx = MathUtil.randomBelow(animals.size());
            Tile target = (Tile) animals.elementAt(randIdx);
            String msg = "";
            if (target.sick[0]) {
                msg = new StringBuffer(String.valueOf(msg)).append("B\u1ecb ti\u00eau ch\u1ea3y").toString();
            }
            if (target.sick[1]) {
                if (!msg.equals("")) {
                    msg = new StringBuffer(String.valueOf(msg)).append(", ").toString();
                }
                msg = new StringBuffer(String.valueOf(msg)).append("B\u1ecb c\u00fam").toString();
            }
            if (target.hungry) {
                if (!msg.equals("")) {
                    msg = new StringBuffer(String.valueOf(msg)).append(", ").toString();
                }
                msg = new StringBuffer(String.valueOf(msg)).append("\u0110\u00f3i b\u1ee5ng").toString();
            }
            if (target.stamina < 20) {
                if (!msg.equals("")) {
                    msg = new StringBuffer(String.valueOf(msg)).append(", ").toString();
                }
                msg = new StringBuffer(String.valueOf(msg)).append("M\u1ec7t qu\u00e1").toString();
            }
            if (!msg.equals("")) {
                target.bubble = new Effect(25, msg);
                target.bubble.setPosition(target.x, target.y - 45);
            }
        }
    }

    /**
     * Removes the kind -2 markers added by update. It then finds the selected plot by matching col
     * and row against each Task.
     */
    private void resetAction() {
        for (int i = 0; i < LevelMap.effects.size(); ++i) {
            MapObject obj = (MapObject) LevelMap.effects.elementAt(i);
            if (obj.kind == -2) {
                LevelMap.effects.removeElementAt(i);
                if (i > 0) {
                    --i;
                }
            }
        }

        actionStartTime = -1L;
        int plotIdx = -1;
        if (selectedTile != null) {
            int col = selectedTile.x;
            int row = selectedTile.y;
            for (int i = 0, size = plots.size(); i < size; ++i) {
                Task p = (Task) plots.elementAt(i);
                if (p.col != col || p.row != row) {
                    continue;
                }
                plotIdx = i;
                break;
            }

        }
        // No plot under the target (as with an animal action) just returns the player to idle.
        if (plotIdx == -1) {
            actionType = -1;
            GameMidlet.player.state = 0;
            GameMidlet.player.moveState = 0;
            return;
        }
        Task plot = (Task) plots.elementAt(plotIdx);
        switch (actionType) {
            // Action 0 clears the crop and marks the plot with stateCodes[1]. The server is told
            // to plant -1 only when a crop was actually there.
            case 0:
                plot.tileId = stateCodes[1];
                plot.stage = 0;
                LevelMap.tileIndexes[plot.row * LevelMap.mapWidth + plot.col] = plot.tileId;
                if (plot.cropId != -1) {
                    EventBus.getInstance().plant(FarmScreen2.ownerId, plotIdx, -1);
                }
                plot.cropId = -1;
                break;

            // Action 1 waters the plot and reports supply id 100. Actions 2 and 3 were already
            // sent when chosen, so nothing more is sent for them here.
            case 1:
                plot.tileId = stateCodes[4];
                plot.needsWater = false;
                LevelMap.tileIndexes[plot.row * LevelMap.mapWidth + plot.col] = plot.tileId;
                EventBus.getInstance().useItem(FarmScreen2.ownerId, plotIdx, 100);

            default:
                break;
        }

        selectedTile = null;
        actionType = -1;
        GameMidlet.player.moveState = 0;
        GameMidlet.player.state = 0;
    }

    /**
     * A pointer release inside a 24 by 30 box over the cursor tile, or a 30 by 30 box above the
     * target animal, runs the centre command. pointerUp is then cleared so the base screen does
     * not handle the same release again. Player input is passed on only while idle.
     */
    public void handleInput() {
        if (GameCanvas.pointerUp) {
            if (cursor == null || cursor.x == -1 || cursor.y == -1) {
                if (LevelMap.target != null && GameCanvas.isPointerIn(LevelMap.target.x - 15 - MapCamera.viewX, LevelMap.target.y - 30 - MapCamera.viewY, 30, 30)) {
                    if (centerCommand != null) {
                        centerCommand.action.run();
                    }
                    GameCanvas.pointerUp = false;
                }
            } else if (GameCanvas.isPointerIn(cursor.x * 24 - MapCamera.viewX, cursor.y * 24 - MapCamera.viewY - 6, 24, 30)) {
                if (centerCommand != null) {
                    centerCommand.action.run();
                }
                GameCanvas.pointerUp = false;
            }
        }
        // Key 5 on level 24 opens the Menu command when no centre command is showing.
        if (GameCanvas.justPressed[5] && LevelMap.currentLevel == 24 && leftCommand != null && centerCommand == null) {
            leftCommand.action.run();
        }
        super.handleInput();
        if (actionType == -1) {
            GameMidlet.player.handleInput();
        }
    }

    /**
     * The overlay is painted first, so whatever the base screen draws lands on top of the farm.
     */
    public void paint(Graphics g) {
        paintOverlay(g);
        super.paint(g);
    }

    /**
     * Draws the map and actors. On level 24 it also draws the bobbing arrow centred on the cursor
     * tile and the owner's name next to labelPos.
     */
    public void paintOverlay(Graphics g) {
        GameCanvas.map.drawMap(g);
        GameCanvas.map.drawAll(g);
        if (cursor != null && cursor.x != -1 && LevelMap.currentLevel == 24) {
            if (blinkTick >= 8) {
                blinkTick = 0;
            }
            g.drawImage(SocialScreen.arfImage, cursor.x * 24 + 12, cursor.y * 24 - 4 + blinkTick / 2, Graphics.HCENTER | Graphics.VCENTER);
            blinkTick++;
        }

        if (LevelMap.currentLevel == 24) {
            Fonts.regular.drawString(g, ownerName, labelPos.x + 26, labelPos.y - 14, 2);
        }
        GameCanvas.resetClip(g);
    }

    /**
     * Adopts the three given vectors as the farm's own and fills in names. Crops (ids below 50)
     * also get their sell price. Animal products (ids 50 to 99) get their template icon in
     * values[0], and 50 and 51 get fixed names. Supplies get names from GameStrings.itemNames[id -
     * 101] when that index is in range.
     */
    public static void loadInventory(Vector storedCropList, Vector sellablesList, Vector feedList) {
        int count;
        int i;
        storedCrops = storedCropList;
        for (i = 0, count = storedCrops.size(); i < count; ++i) {
            ItemInfo item = (ItemInfo) storedCrops.elementAt(i);
            SpriteFrame crop = World.findCrop(item.id);
            if (crop == null) {
                continue;
            }
            item.name = crop.name;
        }

        sellables = sellablesList;
        for (i = 0, count = sellables.size(); i < count; ++i) {
            ItemInfo item = (ItemInfo) sellables.elementAt(i);
            if (item.id < 50) {
                item.values[0] = World.findCrop(item.id).sellPrice;
                item.name = World.findCrop(item.id).name;
                continue;
            }
            if (item.id >= 100) {
                continue;
            }
            item.values[0] = World.getAnimal(item.id).icon;
            if (item.id == 51) {
                item.name = "S\u1eeda b\u00f2";
                continue;
            }
            if (item.id != 50) {
                continue;
            }
            item.name = "Tr\u1ee9ng g\u00e0";
        }

        feeds = feedList;
        for (i = 0, count = feeds.size(); i < count; ++i) {
            ItemInfo feed = (ItemInfo) feeds.elementAt(i);
            if (feed.id - 101 >= GameStrings.itemNames.length) {
                continue;
            }
            feed.name = GameStrings.itemNames[feed.id - 101];
        }

    }

    /**
     * Handles a purchase result. The remaining currency is written to player.values[slotIndex]
     * first, even when the count is zero. Ids above 100 are merged into or appended to feeds, ids
     * below 50 into storedCrops, and ids from 50 to 100 are only paid for.
     */
    public static void storeItem(ItemInfo itemData, int remainingCoin, byte slotIndex) {
        GameMidlet.player.values[slotIndex] = remainingCoin;
        if (itemData.count <= 0) {
            return;
        }
        if (itemData.id > 100) {
            ItemInfo existingFeed = ItemInfo.findById(feeds, itemData.id);
            if (existingFeed != null) {
                existingFeed.count += itemData.count;

                return;
            }

            if (itemData.id - 101 < GameStrings.itemNames.length) {
                itemData.name = GameStrings.itemNames[itemData.id - 101];
            }
            feeds.addElement(itemData);
            return;
        }

        if (itemData.id < 50) {
            ItemInfo existingCrop = ItemInfo.findById(storedCrops, itemData.id);
            if (existingCrop != null) {
                existingCrop.count += itemData.count;
            } else {
                storedCrops.addElement(itemData);
                itemData.name = World.findCrop(itemData.id).name;
            }
            if (storedCrops.size() == 0) {
                storedCrops.addElement(itemData);
            }
        }
    }

    /**
     * An owner id of -1 means the farm is occupied. A visitor's farm needs a friend entry and
     * clears pending feed drops.
     */
    public void enterFarm(int farmOwnerId, Vector plotList, Vector animalList) {
        if (farmOwnerId == -1) {
            GameCanvas.showMessage("N\u00f4ng tr\u1ea1i \u0111ang c\u00f3 ng\u01b0\u1eddi.");
            return;
        }

        if (farmOwnerId != GameMidlet.player.id) {
            Actor owner = FriendListScreen.findFriendById(farmOwnerId);
            if (owner == null) {
                GameCanvas.showMessage("Kh\u00f4ng v\u00e0o \u0111\u01b0\u1ee3c n\u00f4ng tr\u1ea1i.");
                return;
            }
            if (owner.name == null) {
                owner.setLabel(owner.shortLabel);
            }
            ownerName = owner.name;
            feedTasks.removeAllElements();
        } else {
            ownerName = GameMidlet.player.name;
        }
        FarmScreen2.ownerId = farmOwnerId;
        plots = plotList;
        if (LevelMap.currentLevel != 24 && FarmScreen2.animals.size() == 0) {
            FarmScreen2.animals = animalList;
        }
        // Animal stage is the age divided by a third of growTime * 60, capped at 2. With growTime
        // 6 the cycle is 120, so age 250 gives stage 2. Age -1 and type 53 are always stage 0,
        // which keeps type 53 within group 3's single sprite slot.
        for (int i = 0, size = FarmScreen2.animals.size(); i < size; ++i) {
            Tile entity = (Tile) FarmScreen2.animals.elementAt(i);
            AnimalTemplate template = World.getAnimal(entity.type);
            int cycleDuration;
            if ((cycleDuration = template.growTime * 60 / 3) > 0) {
                entity.stage = entity.age / cycleDuration;
            }
            if (entity.stage > 2) {
                entity.stage = 2;
            }
            if (entity.age == -1 || entity.type == 53) {
                entity.stage = 0;
            }
            // A producing animal raises the flag that collectAnimalsProduce checks: Farmland for
            // any Farmland, PlayerSlot only for type 51.
            if (entity.produce > 0) {
                if (entity instanceof Farmland) {
                    Farmland.produceReady = 1;
                } else if (entity instanceof PlayerSlot && entity.type == 51) {
                    PlayerSlot.count = 1;
                }
            }
            // Sprites are grouped by type - 50 and loaded once under the key group followed by
            // variant. Type 51 at stage 1 loads "11" with cropSizes[4], which is 32 by 25.
            int group = entity.type - 50;
            int variant = entity.stage;
            ResourceLoader.load("/farm.av");
            switch (group) {
                case 1:
                case 2:
                    if (FarmScreen2.animalSprite == null) {
                        FarmScreen2.animalSprite = SpriteSheet.load("m", 27, 17);
                    }
                    break;

                case 3:
                    if (tcSprite == null) {
                        tcSprite = SpriteSheet.load("tc", 13, 13);
                    }
                    break;
            }
            if (sprites[group] == null) {
                if (group == 3) {
                    sprites[group] = new SpriteSheet[1];
                } else {
                    sprites[group] = new SpriteSheet[3];
                }
            }

            if (sprites[group][variant] == null) {
                sprites[group][variant] = SpriteSheet.load(new StringBuffer(String.valueOf(group)).append(variant).toString(), cropSizes[group * 3 + variant][0], cropSizes[group * 3 + variant][1]);
            }

            ResourceLoader.release();
        }
        // When the current level is not 24, it resets the cursor, action and zones, loads level
        // 25, and adds every animal to the map's actors.
        if (LevelMap.currentLevel != 24) {
            cursor = new Move();
            actionType = -1;
            actionTicks = 0;
            zones = new Move[4];
            GameCanvas.map.loadLevel(25);
            int aCount = FarmScreen2.animals.size();
            for (int i = 0; i < aCount; ++i) {
                Tile entity = (Tile) FarmScreen2.animals.elementAt(i);
                LevelMap.actors.addElement(entity);
            }
            GameCanvas.hideDialog();
        }

        // Old plot Tasks, buy markers (kind -3) and effects of kind 100 or more are removed before
        // rebuilding, so a repeated refresh does not duplicate them. The --j step revisits the
        // slot that removal shifted.
        for (int j = 0; j < LevelMap.effects.size(); ++j) {
            MapObject mo = (MapObject) LevelMap.effects.elementAt(j);
            if (mo.kind >= 100 || mo.kind == -3 || mo instanceof Task) {
                LevelMap.effects.removeElement(mo);
                --j;
            }
        }

        rebuildPlots();
        lastRefreshMillis = System.currentTimeMillis();
        if (GameCanvas.screen != this) {
            onEnter();
        }
    }

    /**
     * Server callback, applied only on level 24. It resets the plot to a freshly planted, watered
     * state with fertilizer 100 and uses up one seed. A seed missing from storedCrops leaves the
     * plot unchanged.
     */
    public void plantCrop(int plotIndex, int itemId) {
        if (LevelMap.currentLevel != 24) {
            return;
        }
        ItemInfo item = ItemInfo.findById(storedCrops, itemId);
        if (item != null) {
            Task plot = (Task) plots.elementAt(plotIndex);
            plot.cropId = itemId;
            plot.tileId = stateCodes[4];
            LevelMap.tileIndexes[plot.row * LevelMap.mapWidth + plot.col] = plot.tileId;
            plot.stage = 0;
            plot.hasWeeds = false;
            plot.hasBugs = false;
            plot.age = 0;
            plot.fertilizer = 100;
            plot.takenAmount = 0;
            --item.count;
            if (item.count <= 0) {
                storedCrops.removeElement(item);
            }
        }

    }

    /**
     * The owner's plot becomes stage 6 with takenAmount 100, which rebuildPlots also reads as
     * dead. A visitor's plot is left as it is. The floating icon uses the crop's frame 5 region,
     * and the count is merged into sellables or added as a new entry.
     */
    public static void harvestPlot(int plotIndex, int harvestCount) {
        Task plot = (Task) plots.elementAt(plotIndex);
        if (FarmScreen2.ownerId == GameMidlet.player.id) {
            plot.stage = 6;
            plot.takenAmount = 100;
            plot.hasWeeds = false;
            plot.hasBugs = false;
        }
        if (harvestCount > 0) {
            SpriteFrame crop = World.findCrop(plot.cropId);
            SpriteFrame2 region = World.regions[crop.frames[5]];
            GameCanvas.addEffect(harvestCount, plot.col * 24 + 11, plot.row * 24, -1, MathUtil.cropImage(region.regionX, region.regionY, region.regionW, region.regionH, World.sheets[region.spriteId]), -1);
        }

        ItemInfo existing = ItemInfo.findById(sellables, plot.cropId);
        if (existing != null) {
            existing.count += harvestCount;
            return;
        }

        ItemInfo listItem = new ItemInfo();
        listItem.id = (byte) plot.cropId;
        listItem.count = (byte) harvestCount;
        listItem.values[0] = World.findCrop(plot.cropId).sellPrice;
        listItem.name = World.findCrop(plot.cropId).name;
        sellables.addElement(listItem);
    }

    /**
     * Counts of zero or less are ignored. The count is merged into sellables under the animal
     * type. Type 50 floats its icon at Farmland.produceTarget and type 51 at PlayerSlot.targetC.
     */
    public static void collectProduce(int entityId, int produceCount) {
        if (produceCount <= 0) {
            return;
        }

        Tile entity = Tile.findById(animals, entityId);
        AnimalTemplate template = World.getAnimal(entity.type);
        ItemInfo existing = ItemInfo.findById(sellables, entity.type);
        if (existing != null) {
            existing.count += produceCount;
        } else {
            ItemInfo listItem = new ItemInfo();
            listItem.id = (short) entity.type;
            listItem.count = produceCount;
            listItem.name = template.productName;
            listItem.values[0] = template.icon;
            sellables.addElement(listItem);
        }
        if (entity.type == 50) {
            GameCanvas.addEffect(produceCount, Farmland.produceTarget.x, Farmland.produceTarget.y - 25, -1, animalImages[1], -1);
            return;
        }


        if (entity.type == 51) {
            GameCanvas.addEffect(produceCount, PlayerSlot.targetC.x, PlayerSlot.targetC.y - 25, -1, tsSprite.image, -1);
        }

    }

    /**
     * Only applies to the farm being shown. The message adds the amount spent (old minus new);
     * going from 500 to 350 shows 150.
     */
    public static void updateMoney(int targetUserId, int newMoney, byte slot) {
        if (targetUserId != ownerId) {
            return;
        }

        String message = "B\u1ea1n \u0111\u00e3 m\u1edf th\u00eam \u00f4 \u0111\u1ea5t m\u1edbi v\u1edbi gi\u00e1: ";
        message += GameMidlet.player.values[slot] - newMoney;
        GameMidlet.player.values[slot] = newMoney;
        GameCanvas.showMessage(message);
    }

    public static void requestSync(int userId) {
        EventBus.getInstance().requestFarm(userId);
    }

    protected void showAnimalPurchase(AnimalTemplate template) {
        GameCanvas.showPurchase(template.prices[0], template.prices[1], new OpenShopAction(this, template), new OpenTradeAction(this, template));
    }

    /**
     * Opens three tabs: seeds and animals, supplies, and stock. The seed entries keep World.crops
     * indexes and the animal entries keep animalTemplates indexes.
     */
    public void showShopMenu() {
        final Vector items = new Vector();
        for (int i = 0; i < World.crops.length; ++i) {
            items.addElement(new SeedShopItem(this, "Ch\u1ecdn", new SelectSeedAction(this, i), i));
        }

        for (int j = 0, size = World.animalTemplates.size(); j < size; ++j) {
            final AnimalTemplate animal = (AnimalTemplate) World.animalTemplates.elementAt(j);
            items.addElement(new AnimalShopItem(this, "Ch\u1ecdn", new SelectAnimalAction(this, animal), j, animal));
        }

        ChatPanel2.getInstance().clear();
        final String[] tabTitles = {
            "Gi\u1ed1ng", "V\u1eadt Ph\u1ea9m", "Kho h\u00e0ng"
        };
        final Vector[] tabItems = {
            items, this.buildSupplyMenu(), this.buildStockMenu()
        };
        ChatPanel2.getInstance().open(tabTitles, tabItems, null);
    }

    /**
     * Entry i uses shop id i + 101, the same numbering feeds uses.
     */
    private Vector buildSupplyMenu() {
        Vector itemList = new Vector();
        for (int i = 0; i < GameStrings.itemNames.length; ++i) {
            ItemInfo item = World.getShopItem(i + 101);
            itemList.addElement(new SupplyShopItem(this, "Ch\u1ecdn", new SelectSupplyAction(this, i), i, item));
        }

        return itemList;
    }

    /**
     * Each sell entry keeps its sellables index.
     */
    private Vector buildStockMenu() {
        Vector stockItems = new Vector();
        for (int i = 0, size = sellables.size(); i < size; ++i) {
            final ItemInfo item = (ItemInfo) sellables.elementAt(i);
            stockItems.addElement(new StockMenuItem(this, "B\u00e1n", new SellStockAction(this, item), item, i));
        }

        return stockItems;
    }

    /**
     * Only the owner may open it. Seed entries come first, then supply entries, each holding its
     * index in its own vector.
     */
    public void showWarehouse() {
        if (GameMidlet.player.id != ownerId) {
            GameCanvas.showMessage("Kh\u00f4ng \u0111\u01b0\u1ee3c v\u00e0o nh\u00e0 kho ng\u01b0\u1eddi kh\u00e1c.");
            return;
        }

        final Vector feedItems = new Vector();
        for (int i = 0, size = storedCrops.size(); i < size; ++i) {
            feedItems.addElement(new SeedStockItem(this, "", new SeedStockAction(this), i));
        }

        for (int i = 0, size = feeds.size(); i < size; ++i) {
            feedItems.addElement(new SupplyStockItem(this, "", new SupplyStockAction(this), i));
        }

        ChatPanel2.getInstance().clear();
        final String[] stockTabs = {
            "Kho h\u00e0ng", "Kho Gi\u1ed1ng"
        };
        final Vector[] stockList = {
            buildStockMenu(), feedItems
        };
        ChatPanel2.getInstance().open(stockTabs, stockList, null);
    }

    public void showCaughtMessage() {
        GameCanvas.showAction("B\u1ea1n \u0111\u00e3 b\u1ecb b\u1eaft trong l\u00fac \u0111ang \u0103n tr\u1ed9m.", new CaughtAction(this));
    }

    public void openVisitList() {
        FriendListScreen.getInstance().showWithAction(new VisitFriendAction(this));
    }

    /**
     * Food id is foodType + 107. The count drops locally before the server is told which entity
     * ate. The feeds entry is expected to exist.
     */
    public static void consumeFood(int foodType, int entityId) {
        ItemInfo item = ItemInfo.findById(feeds, foodType + 107);
        if (item.count <= 0) {
            return;
        }
        --item.count;
        EventBus.getInstance().useItem(ownerId, entityId, foodType + 107);
    }

    /**
     * Index 0 drops up to three feed particles, limited by the food count minus the drops still
     * pending; a count of 5 with 4 pending gives one drop. Other indexes ask a confirmation
     * question instead. The name index animalIndex + 6 lines up with food id animalIndex + 107,
     * since 107 = 101 + 6.
     */
    public void feedAnimal(int animalIndex) {
        ItemInfo foodItem = ItemInfo.findById(feeds, animalIndex + 107);
        if (foodItem == null) {
            GameCanvas.showMessage("B\u1ea1n ch\u01b0a mua th\u1ee9c \u0103n cho " + GameStrings.itemNames[animalIndex + 6]);
            return;
        }
        String msg = "";
        switch (animalIndex) {
            case 0: {
                int direction;
                if (GameMidlet.player.initialDir == 0) {
                    direction = 1;
                } else {
                    direction = -1;
                }
                int pending = feedTasks.size();
                if (foodItem.count - pending <= 0) {
                    GameCanvas.showMessage("\u0110\u00e3 h\u1ebft th\u1ee9c \u0103n cho g\u00e0");
                    return;
                }
                for (int i = 0; i < 3 && i < foodItem.count - pending; ++i) {
                    NpcEntity dropping = new NpcEntity(GameMidlet.player.x, GameMidlet.player.y - 40);
                    dropping.flag = 2;
                    dropping.state = 2;
                    // The values are set within fixed random ranges: index -4 to -6, timer 2 to 4
                    // in the player's facing direction, and delay from player.y - 20 to player.y -
                    // 5 in steps of 5.
                    dropping.index = -(4 + MathUtil.randomBelow(3));
                    dropping.timer = direction * (2 + MathUtil.randomBelow(3));
                    dropping.delay = GameMidlet.player.y - 20 + MathUtil.randomBelow(4) * 5;
                    dropping.behavior = new FeedDropBehavior(this, dropping);
                    feedTasks.addElement(dropping);
                    LevelMap.particles.addElement(dropping);
                }
                break;
            }
            case 1:
            case 2:
            case 3:
                msg = GameStrings.feedQuestions[animalIndex - 1];
                break;
        }
        if (animalIndex != 0) {
            GameCanvas.showConfirm(msg, new FeedConfirmAction(this, animalIndex));
        }
    }

    /**
     * productType 0 collects from type 50 animals and type 1 from type 51, but only while the
     * matching ready flag is set. The owner collects from every producing animal. A visitor
     * collects from the first match only, or defers it as a steal action and returns while
     * FarmVisit.pendingCount is positive.
     */
    public void collectAnimalsProduce(int productType) {
        if (productType == 0 && Farmland.produceReady == 0) {
            return;
        }
        if (productType == 1 && PlayerSlot.count == 0) {
            return;
        }
        if (GameMidlet.player.id != ownerId) {
            FarmVisit.stealing = true;
        }
        if (FarmVisit.stealing && pendingActions == null) {
            pendingActions = new Vector();
        }
        for (int i = 0, size = animals.size(); i < size; ++i) {
            Tile entity = (Tile) animals.elementAt(i);
            if (entity.produce <= 0) {
                continue;
            }
            if (productType == 0 && entity.type == 50) {
                Farmland.produceReady = 0;
                if (FarmVisit.stealing && ownerId != GameMidlet.player.id) {
                    GameCanvas.addText("\u0103n tr\u1ed9m", Farmland.produceTarget.x, Farmland.produceTarget.y - 25, -1, 1, -1);
                    if (FarmVisit.pendingCount > 0) {
                        pendingActions.addElement(new StealEggAction(this, entity));
                        return;
                    }
                    EventBus.getInstance().collect(ownerId, entity.id);
                    break;
                }
                EventBus.getInstance().collect(ownerId, entity.id);
            }
            if (productType != 1 || entity.type != 51) {
                continue;
            }
            PlayerSlot.count = 0;
            if (FarmVisit.stealing && ownerId != GameMidlet.player.id) {
                GameCanvas.addText("\u0103n tr\u1ed9m", PlayerSlot.targetC.x, PlayerSlot.targetC.y - 25, -1, 1, -1);
                if (FarmVisit.pendingCount > 0) {
                    pendingActions.addElement(new StealMilkAction(this, entity));
                    return;
                }
                EventBus.getInstance().collect(ownerId, entity.id);
                break;
            }
            EventBus.getInstance().collect(ownerId, entity.id);
        }
    }

    /**
     * All sellables are treated as sold: money slot 1 is updated and the list is emptied.
     */
    public static void showSoldMessage(int totalEarned, int newMoney) {
        GameMidlet.player.values[1] = newMoney;
        GameCanvas.showMessage("Ti\u1ec1n b\u00e1n n\u00f4ng s\u1ea3n: " + totalEarned + "$");
        sellables.removeAllElements();
    }

    /**
     * Earnings are new money minus the old slot 1 value, shown before slot 1 is overwritten. The
     * animal is removed from both animals and the map's actors.
     */
    public static void sellAnimal(int entityId, int newMoney) {
        Sprite entity = Tile.findById(animals, entityId);
        if (entity != null) {
            int earned = newMoney - GameMidlet.player.values[1];
            GameCanvas.addEffect(earned, entity.x, entity.y - 30, -1, -1);
            LevelMap.target = null;
            animals.removeElement(entity);
            LevelMap.actors.removeElement(entity);
        }

        GameMidlet.player.values[1] = newMoney;
    }

    public void confirmSale(byte animalId, String prompt) {
        GameCanvas.showConfirm(prompt, new SelectCodeAction(this, animalId));
    }

    public void showFarmMenu() {
        final Vector menuItems = new Vector();
        menuItems.addElement(new MenuItem(GameStrings.rankNames[4], new OpenFarmShopAction(this)));
        menuItems.addElement(new MenuItem(GameStrings.rankNames[3], new OpenWarehouseAction(this)));
        menuItems.addElement(new MenuItem("Th\u00f4ng tin b\u1ea3n th\u00e2n", new MerchantMenuTask(this)));
        GameCanvas.listMenu.showList(menuItems, 2);
    }

    /**
     * Runs the deferred steal actions in order, clears the four feeder flags, and empties the
     * shared plots vector before asking to join map 25.
     */
    public void resetFarm() {
        if (pendingActions != null) {
            for (int i = 0; i < pendingActions.size(); ++i) {
                Callback action = (Callback) pendingActions.elementAt(i);
                action.run();
            }
        }
        for (int i = 0; i < 4; ++i) {
            Tile.feederFilled[i] = false;
        }
        pendingActions = null;
        rightCommand = null;
        plots.removeAllElements();
        EventBus.getInstance().joinMap(25, 0);
    }

    /**
     * Clears the plot sprites so loadSprites loads them again. Animal, coin and item images are
     * kept.
     */
    public static void releaseSprites() {
        sprites = null;
        cutSprite = null;
        buyLandImage = null;
        vpSprite = null;
        cropImages = null;
        wgSprite = null;
        igsSprite = null;
    }

    public static void addFloatingItem(int px, int py) {
        speechBubble = null;
        NpcEntity drop = new NpcEntity(px, py);
        drop.behavior = new MerchantNpc(drop);
        LevelMap.particles.addElement(drop);
    }

    /**
     * pendingActions is dropped before resetFarm, so the deferred steals are discarded rather than
     * run.
     */
    public void clearAndReset() {
        pendingActions = null;
        resetFarm();
    }

    /**
     * The feed entry appears only for a type 50 animal with food 107, and its count excludes
     * pending drops. Medicines 104 to 106 appear when held. The sell entry is always last.
     */
    static void showAnimalMenu(FarmScreen2 self) {
        final Vector items = new Vector();
        ItemInfo feedItem;
        if (Tile.findById(animals, LevelMap.target.id).type == 50 && (feedItem = ItemInfo.findById(feeds, 107)) != null) {
            items.addElement(new FeedMenuItem(self, new StringBuffer("Cho \u0103n(").append(feedItem.count - feedTasks.size()).append(")").toString(), new FeedAction(self)));
        }

        for (int i = 0; i < 3; ++i) {
            ItemInfo medicine = ItemInfo.findById(feeds, i + 104);
            if (medicine != null) {
                items.addElement(new MedicineMenuItem(self, new StringBuffer(String.valueOf(medicine.name)).append("(").append(medicine.count).append(")").toString(), new RemoveItemAction2(self, medicine), i));
            }
        }

        items.addElement(new CloseButton(self, "B\u00e1n", new ShowDetailAction(self)));
        GameCanvas.listMenu.showHorizontal(items, GameCanvas.centerX, GameCanvas.centerY - 48, 24, 10);
    }

    /**
     * Only sends the request; the local plot and seed count change when plantCrop gets the reply.
     */
    static void plantStoredCrop(FarmScreen2 self, int chosenIdx) {
        int plotIndex = self.findPlotIndex(cursor.x, cursor.y);
        if (plotIndex < plots.size()) {
            ItemInfo selected = (ItemInfo) storedCrops.elementAt(chosenIdx);
            EventBus.getInstance().plant(ownerId, plotIndex, selected.id);
        }

    }

    static void startAction(FarmScreen2 self, byte actionCode) {
        self.setAction(actionCode);
    }

    /**
     * Asks for confirmation only for a living crop (set and below stage 6); otherwise the action
     * runs at once.
     */
    static void confirmRemoveCrop(FarmScreen2 self, Task task) {
        Callback action = new ResetAction4(self);
        if (task.cropId != -1 && task.stage < 6) {
            GameCanvas.showConfirm("\u0110ang c\u00f3 c\u00e2y tr\u1ed3ng, b\u1ea1n mu\u1ed1n ph\u00e1 kh\u00f4ng ?", action);
            return;
        }

        action.run();
    }

    /**
     * Kind 0 takes crop prices and kind 2 takes shop item prices; other kinds keep both prices at
     * 0. The purchase dialog opens for kind 3 or while the panel is visible; otherwise the panel
     * is shown.
     */
    static void showPlantOptions(FarmScreen2 self, int itemId, int kind) {
        if (kind == 3 || ChatPanel2.visible) {
            int index = ChatPanel2.selectedIndex;
            int xuPrice = 0;
            int goldPrice = 0;
            if (kind == 0) {
                SpriteFrame crop = World.getCrop(itemId);
                xuPrice = crop.prices[0];
                goldPrice = crop.prices[1];
            } else if (kind == 2) {
                xuPrice = World.getShopItem(itemId).values[0];
                goldPrice = World.getShopItem(itemId).values[1];
            }

            GameCanvas.showPurchase(xuPrice, goldPrice, new BuyWithXuAction(self, itemId, index, xuPrice), new BuyWithGoldAction(self, itemId, index, goldPrice));
            return;
        }

        ChatPanel2.getInstance().show();
    }

    static void confirmSellAll(FarmScreen2 self, short sellIdx) {
        if (FarmScreen2.sellables.size() == 0) {
            GameCanvas.showMessage("kh\u00f4ng c\u00f3 n\u00f4ng s\u1ea3n \u0111\u1ec3 b\u00e1n.");
            return;
        }

        GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n b\u00e1n n\u00f4ng s\u1ea3n kh\u00f4ng ?", new SellAllAction(self, sellIdx));
    }

    static Vector getStoredCrops() {
        return storedCrops;
    }

    static Vector getFeeds() {
        return feeds;
    }

    /**
     * Resets every static to null or zero, including actionType 0 rather than -1. cinitclone is
     * what restores the vectors, zone layout and tables.
     */
    public static void clears() {
        FarmScreen2.instance = null;
        FarmScreen2.ownerId = 0;
        FarmScreen2.plots = null;
        FarmScreen2.storedCrops = null;
        FarmScreen2.feeds = null;
        FarmScreen2.sellables = null;
        FarmScreen2.animals = null;
        FarmScreen2.feedTasks = null;
        FarmScreen2.cropImages = null;
        FarmScreen2.animalImages = null;
        FarmScreen2.buyLandImage = null;
        FarmScreen2.coinImage = null;
        FarmScreen2.vpSprite = null;
        FarmScreen2.igsSprite = null;
        FarmScreen2.wgSprite = null;
        FarmScreen2.animalSprite = null;
        FarmScreen2.tcSprite = null;
        FarmScreen2.tsSprite = null;
        FarmScreen2.cutSprite = null;
        FarmScreen2.iBSprite = null;
        FarmScreen2.cursor = null;
        FarmScreen2.labelPos = null;
        FarmScreen2.actionType = 0;
        FarmScreen2.animFrame = 0;
        FarmScreen2.zoneSize = 0;
        FarmScreen2.zoneColumns = 0;
        FarmScreen2.statusTicks = 0;
        FarmScreen2.frameTable = null;
        FarmScreen2.farmButton = null;
        FarmScreen2.menuButton = null;
        FarmScreen2.actionButton = null;
        FarmScreen2.sprites = null;
        FarmScreen2.cropSizes = null;
        FarmScreen2.speechBubble = null;
    }

    /**
     * Indexed by animal type - 50, then by growth stage.
     */
    public static SpriteSheet[][] sprites;
    /**
     * Width and height per sprite, indexed as group * 3 + variant.
     */
    private static byte[][] cropSizes;
    private static MenuItem farmButton;
    private static MenuItem menuButton;
    private static MenuItem actionButton;
    public static Effect speechBubble;

    static {
        Static.regClass(18);
        // Sets the defaults when the class loads.
        cinitclone();
    }

    /**
     * Zones of 12 slots with 6 columns give a 6 by 2 block of plots per zone.
     */
    public static void cinitclone() {
        animals = new Vector();
        feedTasks = new Vector();
        actionType = -1;
        zoneSize = 12;
        zoneColumns = 6;
        statusTicks = 0;
        frameTable = new byte[][]{{0, 0, 0, 0, 0, 1, 1, 1, 1, 1}, {2, 2, 2, 2, 2, 3, 3, 3, 3, 3}, {4, 4, 4, 4, 4, 5, 5, 5, 5, 5}, {6, 6, 6, 6, 6, 7, 7, 7, 7, 7}, {8, 8, 8, 8, 8, 9, 9, 9, 9, 9}};
        cropSizes = new byte[][]{{13, 13}, {15, 14}, {19, 18}, {29, 22}, {32, 25}, {37, 28}, {22, 15}, {24, 18}, {29, 23}, {28, 23}};
    }

}
