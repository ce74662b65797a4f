/*
 * Runs the farm screen: the farm's plots and animals arrive from the server (enterFarm, loadItems)
 * and are laid onto the map by rebuildPlots, while taps and keys on a plot or animal open menus
 * that send requests through Inventory. A care action such as tilling, watering or fertilizing
 * walks the player to the tile (setAction); update then plays the tool animation and ends the
 * action after a fixed number of frames (resetAction). Server replies (updatePlot, setPlotState,
 * harvestAt and the rest) change the same shared static lists: plotList, seeds, produce and
 * supplies. In those lists an ItemData's price field holds how many the player has. On a friend's
 * farm, harvesting and collecting count as stealing; while PlantTask.progress is positive, the
 * stolen items are queued and only requested in leaveFarm.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

// The farm (map 24, entered from the farm gate, map 25): plots to till, water, care for, plant and harvest,
// animals to feed and collect from, the shop, the warehouse, friends' farms to visit and steal from.
// PacketRouter hands it the farm's messages (60..74); the map's farm tiles call it (GameMap.onCommand).
public final class Farm extends GameScreen
{
    /**
     * Single instance, created on the first getInstance call and dropped by clears.
     */
    private static Farm instance;
    /**
     * Id of the farm on show; comparing it with GameMidlet.player.id tells the owner from a
     * visitor.
     */
    public static int ownerId;
    /**
     * Set when the player harvests or collects on someone else's farm, and cleared by leaveFarm;
     * while it is set on map 24, showMenu leaves out the exit entry.
     */
    public static boolean stealing;
    /**
     * The farm's Entity animals; on the farm map the same objects are also in GameMap.mobs, so
     * they must be removed from both lists together.
     */
    public static Vector animals;
    /**
     * Harvested crops, eggs and milk waiting to be sold; each entry's price field is the amount
     * held.
     */
    static Vector produce;
    /**
     * PlotData of the plots owned, in plot-index order (see findPlot); its size is the number of
     * plots, and the cell at that index is the one offered for sale.
     */
    private static Vector plotList;
    private static Vector seeds;
    private static Vector supplies;
    public static Image[] animalImages;
    public static Image[] cropImages;
    public static Image buyLandImage;
    public static Sprite iconSprite;
    public static Sprite plotSprite;
    public static Sprite bugSprite;
    public static Sprite troughSprite;
    public static Sprite bowlSprite;
    public static Sprite milkSprite;
    public static Sprite cutSprite;
    /**
     * Column and row of the plot tile in front of the player, or -1 and -1 when there is none.
     */
    public static Point cursor;
    public static Point signPoint;
    /**
     * -1 when idle; otherwise 0 till, 1 water, 2 fertilize, 3 insecticide or herbicide, 4 care for
     * an animal. The value also picks the row of frameTable.
     */
    public static byte actionType;
    public static byte animStep;
    public static SpeechBubble messagePopup;
    /**
     * Counts frames on the farm map; past 250, one random animal shows its status.
     */
    private static int statusTicks;
    /**
     * One row per actionType, ten entries per row; indexed by the 0..9 tick, each row shows its
     * first frame for five ticks and then its second, e.g. row 2 gives frames 4 and 5.
     */
    private static byte[][] frameTable;
    /**
     * Top-left tiles of up to four plot blocks, each 6 columns by 2 rows, holding 12 plots; null
     * entries are skipped.
     */
    public Point[] plots;
    private String ownerName;
    private Vector pendingSteals;
    /**
     * Tile the current action targets; null when no action is running.
     */
    private Point selectedTile;
    private int tick;
    /**
     * Frames since the action began; resetAction runs when it passes 30.
     */
    private int actionTicks;
    /**
     * Time of the last farm request; update asks again after 300000 ms (five minutes) on the farm
     * map.
     */
    private long lastSync;
    /**
     * -1 until the player reaches the tile; then the time in tenths of a second, used to time the
     * tool swings.
     */
    private long actionStart = -1L;
    /**
     * Runs 0 to 7; halved, it makes the cursor marker bob by up to 3 pixels.
     */
    private int blinkTick;
    private MenuItem plotButton;
    private MenuItem menuButton;
    private MenuItem animalButton;

    static
    {
        Static.regClass(18);
        cinitclone();
    }

    /**
     * Resets the static state to its starting values; after clears has run, animals and frameTable
     * are null, so this must run again before the farm is used.
     */
    public static void cinitclone()
    {
        animals = new Vector();
        actionType = -1;
        statusTicks = 0;
        frameTable = new byte[][] {{0, 0, 0, 0, 0, 1, 1, 1, 1, 1}, {2, 2, 2, 2, 2, 3, 3, 3, 3, 3}, {4, 4, 4, 4, 4, 5, 5, 5, 5, 5},
                {6, 6, 6, 6, 6, 7, 7, 7, 7, 7}, {8, 8, 8, 8, 8, 9, 9, 9, 9, 9}};
    }

    public static Farm getInstance()
    {
        if (instance == null)
        {
            instance = new Farm();
        }
        return instance;
    }

    /**
     * The images needed in every farm map are loaded here, between one open and one close of
     * /farm.av; the left soft key starts as the Menu button.
     */
    public Farm()
    {
        ResourceLoader.open("/farm.av");
        animalImages = new Image[] {ResourceLoader.loadImage("oga"), ResourceLoader.loadImage("tg")};
        milkSprite = Sprite.load("ts", 11, 14);
        troughSprite = Sprite.load("m", 27, 17);
        bowlSprite = Sprite.load("tc", 13, 13);
        ResourceLoader.close();
        plotButton = new MenuItem("", new FarmTapAction(this, 0));
        menuButton = new MenuItem("Menu", new FarmMenuAction(this, 0));
        animalButton = new MenuItem("", new FarmTapAction(this, 1));
        leftButton = menuButton;
    }

    // The images of the farm map, loaded when the farm's stores arrive, released when the farm gate is left.
    public static void loadResources()
    {
        // cutSprite acts as the loaded flag: exitFarm nulls it together with the rest, so the next
        // call loads everything again.
        if (cutSprite != null)
        {
            return;
        }
        ResourceLoader.open("/farm.av");
        cutSprite = Sprite.load("cut", 24, 24);
        buyLandImage = ResourceLoader.loadImage("buyLand");
        iconSprite = Sprite.load("vp", 16, 16);
        cropImages = new Image[] {ResourceLoader.loadImage("w"), ResourceLoader.loadImage("g")};
        bugSprite = Sprite.load("wg", 13, 9);
        plotSprite = Sprite.load("igs", 16, 16);
        ResourceLoader.close();
    }

    public static void exitFarm()
    {
        cutSprite = null;
        buyLandImage = null;
        iconSprite = null;
        cropImages = null;
        bugSprite = null;
        plotSprite = null;
    }

    public final void showMenu()
    {
        Vector items = new Vector();
        items.addElement(VillageScreen.getInstance().eventButton);
        // A visitor who has stolen is offered no exit from this menu on the farm map.
        if (!stealing || GameMap.currentLevel != 24)
        {
            items.addElement(new MenuItem("Tho\u00e1t", new FarmMenuAction(this, 3)));
        }
        GameView.menu.showMenu(items, 0);
    }

    public final void showCraftMenu()
    {
        Vector items = new Vector();
        items.addElement(new MenuItem("C\u1eeda h\u00e0ng", new FarmMenuAction(this, 1)));
        items.addElement(new MenuItem("Nh\u00e0 kho", new FarmMenuAction(this, 2)));
        items.addElement(new MenuItem("Th\u00f4ng tin b\u1ea3n th\u00e2n", new OpenSelfInfoAction(this)));
        GameView.menu.showMenu(items, 2);
    }

    // The centre key on a plot: buy land, harvest (or steal), plant, or the plot's tools.
    final void onPlotTap()
    {
        // findPlot returns -1 off the plot blocks; an index above plotList.size() is a cell beyond
        // the one for sale, so it is ignored, as is any tap during an action.
        int index = findPlot(cursor.x, cursor.y);
        if (actionType != -1 || index < 0 || index > plotList.size())
        {
            return;
        }
        // The cell right after the last owned plot is for sale: its price is requested and comes
        // back as message 69 (showAmountMenu).
        if (index == plotList.size())
        {
            GameView.showMessage("\u0110ang l\u1ea5y gi\u00e1 \u00f4 \u0111\u1ea5t.");
            Inventory.getInstance().requestLandPrice(ownerId);
            return;
        }
        PlotData plot = (PlotData) plotList.elementAt(index);
        // A tilled, empty plot (state -1, tile 42) offers the seeds.
        if (plot.state == -1 && plot.tile == 42)
        {
            showSeedMenu();
            return;
        }
        // Stage 5 means ripe.
        if (plot.state != -1 && plot.stage == 5)
        {
            if (GameMidlet.player.id != ownerId)
            {
                stealing = true;
                // Setting level to 20 marks a plot that has already been stolen from, so a second
                // steal from the same plot is refused with a message.
                if (plot.level >= 20)
                {
                    GameView.showMessage("\u0110\u1eebng tham lam qu\u00e1.");
                    return;
                }
                plot.level = 20;
                GameView.addTextEffect("\u0103n tr\u1ed9m", plot.col * 24 + 11, plot.row * 24, -1, 1, -1);
                // When the steal is deferred, the harvest request is sent only in leaveFarm;
                // otherwise control falls through and the crop is harvested at once, exactly as
                // for the owner.
                if (deferSteal(new StealAction(this, index, null)))
                {
                    return;
                }
            }
            Inventory.getInstance().harvest(ownerId, index);
            return;
        }
        showPlotMenu(plot);
    }

    // While the farm has a dog, what a visitor steals is only taken when they leave (leaveFarm).
    private boolean deferSteal(Action steal)
    {
        // Returns false when nothing is deferred, so the caller sends its request at once.
        if (PlantTask.progress <= 0)
        {
            return false;
        }
        if (pendingSteals == null)
        {
            pendingSteals = new Vector();
        }
        pendingSteals.addElement(steal);
        return true;
    }

    private void showSeedMenu()
    {
        // The seeds list holds only stocked seeds, because setPlotState removes a seed whose count
        // reaches 0.
        if (seeds.size() == 0)
        {
            GameView.showMessage("Kho \u0111\u00e3 h\u1ebft gi\u1ed1ng.");
            return;
        }
        Vector items = new Vector();
        for (int i = 0; i < seeds.size(); ++i)
        {
            ItemData item = (ItemData) seeds.elementAt(i);
            // The price shown in brackets is the number of that seed in store.
            items.addElement(new ItemMenuItem(this, item.name + "(" + item.price + ")", new ItemUseAction(this, item), item, i));
        }
        GameView.menu.showMenu(items, GameView.centerX, GameView.centerY - 48, 24, 10);
    }

    private void showPlotMenu(PlotData plot)
    {
        Vector items = new Vector();
        // Tilling is offered to the owner at any time, and to a visitor only on an empty or
        // withered (stage 6 and up) plot.
        if (ownerId == GameMidlet.player.id || plot.state == -1 || plot.stage >= 6)
        {
            items.addElement(new FarmMenuItem(this, "L\u00e0m \u0111\u1ea5t", new ToolAction(this, 0, plot), iconSprite, 6));
        }
        items.addElement(new FarmMenuItem(this, "T\u01b0\u1edbi n\u01b0\u1edbc", new ToolAction(this, 1, plot), iconSprite, 0));
        // Adds supplies 101 to 103 (manure, insecticide, herbicide) when in store.
        addSupplies(items, 101, false);
        GameView.menu.showMenu(items, GameView.centerX, GameView.centerY - 48, 24, 10);
    }

    // Adds the three supplies from id on that the player has, for a plot or for an animal.
    private void addSupplies(Vector items, int id, boolean onAnimal)
    {
        // The icon frame is i - 101, so supplies 101..106 use frames 0..5 of the sprite passed in.
        for (int i = id; i < id + 3; ++i)
        {
            ItemData item = ItemData.findById(supplies, i);
            if (item != null)
            {
                // CareAction is told whether the supply is for an animal.
                items.addElement(new FarmMenuItem(this, item.name + "(" + item.price + ")", new CareAction(this, item, onAnimal), plotSprite, i - 101));
            }
        }
    }

    final void useTool(int code, PlotData plot)
    {
        // Tilling a growing crop (planted, stage below 6) first asks for confirmation; that
        // confirmation's ToolAction comes back here with code 2.
        if (code == 0 && plot.state != -1 && plot.stage < 6)
        {
            GameView.showConfirm("\u0110ang c\u00f3 c\u00e2y tr\u1ed3ng, b\u1ea1n mu\u1ed1n ph\u00e1 kh\u00f4ng ?", new ToolAction(this, 2, plot));
            return;
        }
        GameView.closeDialog();
        // Code 2 is a confirmed till, so it maps to action 0; codes 0 and 1 pass through
        // unchanged.
        setAction((byte) (code == 2 ? 0 : code));
    }

    // A tonic or medicine for the animal in front of the player.
    final void useOnAnimal(ItemData item)
    {
        // GameMap.target is the mob in front of the player; anything other than an Entity is
        // ignored.
        if (!(GameMap.target instanceof Entity))
        {
            return;
        }
        Entity animal = (Entity) GameMap.target;
        // Ids 105 and 106 cure flags[0] and flags[1]; a medicine for a sickness the animal lacks
        // is refused. Item 104 skips this check and the walk, and is simply used.
        if (item.id == 105 || item.id == 106)
        {
            if (!animal.flags[item.id - 105])
            {
                GameView.showMessage("Kh\u00f4ng c\u00f3 b\u1ec7nh");
                return;
            }
            animal.flags[item.id - 105] = false;
            setAction((byte) 4);
        }
        useSupply(item, animal.slot);
    }

    // Manure, insecticide or herbicide on the plot under the cursor.
    final void applyItem(int id)
    {
        int index = findPlot(cursor.x, cursor.y);
        ItemData item = ItemData.findById(supplies, id);
        // A missing supply or a count of 0 does nothing, and so does a cell without a plot.
        if (index < 0 || index >= plotList.size() || item == null || item.price <= 0)
        {
            return;
        }
        PlotData plot = (PlotData) plotList.elementAt(index);
        if (plot.state == -1 || plot.stage > 5)
        {
            GameView.showMessage("Kh\u00f4ng c\u00f3 c\u00e2y.");
            return;
        }
        if (id == 102 && !plot.hasBugs)
        {
            GameView.showMessage("Kh\u00f4ng c\u00f3 s\u00e2u.");
            return;
        }
        if (id == 103 && !plot.hasWeeds)
        {
            GameView.showMessage("Kh\u00f4ng c\u00f3 c\u1ecf.");
            return;
        }
        // Fertilizer is kept from 0 to 100, so manure on a full plot is refused.
        if (id == 101 && plot.fertilizer >= 100)
        {
            GameView.showMessage("C\u00e2y \u0111\u00e3 \u0111\u1ee7 ph\u00e2n.");
            return;
        }
        // Manure plays action 2; insecticide and herbicide share action 3.
        setAction((byte) (id == 101 ? 2 : 3));
        useSupply(item, index);
    }

    private void useSupply(ItemData item, int target)
    {
        // The server is told first; then one is taken from the store and the entry is dropped at
        // 0, so menus never list an empty supply.
        Inventory.getInstance().useItem(ownerId, target, item.id);
        if (--item.price <= 0)
        {
            supplies.removeElement(item);
        }
    }

    // Message 65, a plot: fertilizer now at value (101), bugs (102) or weeds (103) gone.
    public final void updatePlot(byte target, byte action, byte value)
    {
        // target is the plot index into plotList, as in findPlot.
        PlotData plot = (PlotData) plotList.elementAt(target);
        if (action == 101)
        {
            if (plot.fertilizer != value)
            {
                // Shows the change as floating text: from 60 to 80 gives "+20", and from 80 to 60
                // gives "-20", since a negative number prints its own sign.
                GameView.addTextEffect((value > plot.fertilizer ? "+" : "") + (value - plot.fertilizer), plot.col * 24 + 12, plot.row * 24 - 12, -1, 0, -1);
            }
            plot.fertilizer = value;
        }
        else if (action == 102)
        {
            plot.hasBugs = false;
        }
        else if (action == 103)
        {
            plot.hasWeeds = false;
        }
    }

    // Message 65, an animal: its health now at value (104), cured (105, 106), fed (107 on).
    public final void updateAnimal(byte target, byte action, byte value)
    {
        // For animals, target is the slot, not an index into animals.
        Entity animal = findAnimal(target);
        if (animal == null)
        {
            return;
        }
        if (action == 104)
        {
            // Action 104 only shows the new value above the animal; nothing is stored.
            GameView.addTextEffect(String.valueOf(value), animal.x, animal.y - 30, -1, 0, -1);
        }
        else if (action == 105 || action == 106)
        {
            // Actions 105 and 106 clear the sickness flag at flags[action - 105].
            animal.flags[action - 105] = false;
        }
    }

    private static Entity findAnimal(int slot)
    {
        for (int i = 0; i < animals.size(); ++i)
        {
            Entity animal = (Entity) animals.elementAt(i);
            if (animal.slot == slot)
            {
                return animal;
            }
        }
        return null;
    }

    /**
     * Each block holds 12 cells in two rows of six, numbered j = row * 6 + col. With plots[1] at
     * (10, 5), the cell (12, 6) is j = 2 + 6 = 8, so the plot index is 1 * 12 + 8 = 20.
     */
    private int findPlot(int col, int row)
    {
        for (int i = 0; i < plots.length; ++i)
        {
            for (int j = 0; plots[i] != null && j < 12; ++j)
            {
                if (col == plots[i].x + j % 6 && row == plots[i].y + j / 6)
                {
                    return i * 12 + j;
                }
            }
        }
        return -1;
    }

    // Walks the player to the selected plot (or animal, code 4), where the tool of the action is then shown.
    private void setAction(byte code)
    {
        // player.state -5 with targetX and targetY walks the player there; update notices arrival
        // when the state returns to 0.
        Unit player = GameMidlet.player;
        actionType = code;
        player.action = -1;
        selectedTile = code == 4 ? new Point(GameMap.target.x / 24, GameMap.target.y / 24) : new Point(cursor.x, cursor.y);
        player.state = -5;
        player.targetY = selectedTile.y * 24 + 12;
        // The player stands on the tile's right edge when facing Player.defaultLayer and on its
        // left edge otherwise, so update's ±23 offset finds the same tile: for column 5 facing
        // defaultLayer, x = 144 and (144 - 23) / 24 = 5.
        player.targetX = selectedTile.x * 24 + (player.group == Player.defaultLayer ? 24 : 0);
    }

    private void rebuildPlots()
    {
        for (int i = 0; i < plots.length; ++i)
        {
            for (int j = 0; plots[i] != null && j < 12; ++j)
            {
                int col = plots[i].x + j % 6;
                int row = plots[i].y + j / 6;
                int cell = row * GameMap.mapWidth + col;
                // Every cell of a block is marked type 51, which update checks before showing the
                // cursor.
                GameMap.setTileAt(col, row, (byte) 51);
                if (i * 12 + j < plotList.size())
                {
                    PlotData plot = (PlotData) plotList.elementAt(i * 12 + j);
                    plot.col = col;
                    plot.row = row;
                    plot.x = col * 24 + 12;
                    plot.y = row * 24 + 18;
                    // 43 is the tile for a plot with no crop; a crop changes it below.
                    plot.tile = 43;
                    SpriteInfo crop = WorldLoader.findSprite(plot.state);
                    if (crop != null)
                    {
                        // step is the growTicks per stage, offsets[0] * 60 / 5. With offsets[0] =
                        // 10, step is 120, so growTicks 300 gives stage 2 and growTicks 700 is
                        // capped at 5 (ripe). A step of 0 counts as ripe at once.
                        int step = crop.offsets[0] * 60 / 5;
                        plot.stage = step > 0 ? Math.min(plot.growTicks / step, 5) : 5;
                        // withered (6): past the minutes it stays ripe (originX), or harvested
                        if (plot.growTicks < 0 || plot.growTicks - crop.offsets[0] * 60 > crop.originX * 60 || plot.level == 100)
                        {
                            plot.stage = 6;
                        }
                        // A crop plot uses tile 44 when it needs water and 45 when it is wet.
                        plot.tile = (byte) (plot.needsWater ? 44 : 45);
                    }
                    // The plot is also drawn as a map overlay; enterFarm removes the old ones
                    // before this runs.
                    GameMap.overlays.addElement(plot);
                    GameMap.mapTiles[cell] = plot.tile;
                    continue;
                }
                if (i * 12 + j == plotList.size())
                {
                    // The first cell past the owned plots gets the buy-land sign (type -3).
                    GameMap.overlays.addElement(new MapItem(-3, col * 24 + 20, row * 24 + 20, buyLandImage.getWidth()));
                }
                // Past the owned plots, cells are reset to tile 5 until one whose tile is 41 is
                // reached; there the rebuild stops, after sorting.
                if (GameMap.mapTiles[cell] == 41)
                {
                    GameMap.sortByY(GameMap.overlays);
                    return;
                }
                GameMap.mapTiles[cell] = 5;
            }
        }
        // The overlays are sorted by y after the new items have been added.
        GameMap.sortByY(GameMap.overlays);
    }

    public final void update()
    {
        Unit player = GameMidlet.player;
        long now = System.currentTimeMillis();
        if (++tick >= 10)
        {
            tick = 0;
        }
        // animStep carries the tool animation frame for the current action.
        if (actionType != -1)
        {
            animStep = frameTable[actionType][tick];
            // Every action ends on its own after 30 frames, whether or not the server has replied.
            if (++actionTicks > 30)
            {
                actionTicks = 0;
                resetAction();
            }
        }
        if (GameMap.currentLevel == 24 && now - lastSync > 300000L)
        {
            lastSync = now;
            Inventory.getInstance().requestFarm(ownerId);
        }
        GameView.map.update();
        // Looks at the tile just ahead of the player in the direction it faces.
        int col = (player.x + (player.group == Player.defaultLayer ? -23 : 23)) / 24;
        int row = player.y / 24;
        int index = findPlot(col, row);
        // index <= size lets the cursor rest on the cell for sale as well as on owned plots.
        if (index != -1 && index <= plotList.size() && GameMap.tileTypes[row * GameMap.mapWidth + col] == 51)
        {
            cursor.x = col;
            cursor.y = row;
            // While tilling or watering, the centre key is taken off the plot, so the action
            // cannot be started twice.
            centerButton = actionType == 0 || actionType == 1 ? null : plotButton;
        }
        else
        {
            if (centerButton == plotButton)
            {
                centerButton = null;
            }
            cursor.x = -1;
            cursor.y = -1;
        }
        // With no plot under the cursor, a mob in front of the player gets the animal button, and
        // the right key gets the map's next-target button if it is free.
        if (GameMap.target != null && centerButton == null)
        {
            if (rightButton == null)
            {
                rightButton = GameMap.nextButton;
            }
            centerButton = animalButton;
        }
        if (GameMap.target == null && centerButton == animalButton)
        {
            centerButton = null;
            rightButton = null;
        }
        // Runs once, when the player arrives: it turns to face the tile and drops the action if
        // the plot has gone, otherwise it places the tool image (type -2) beside the player.
        if (actionType != -1 && actionStart == -1L && player.state == 0)
        {
            actionStart = now / 100L;
            player.group = selectedTile.x * 24 < player.x ? Player.defaultLayer : 0;
            player.savedDir = player.group;
            if (actionType != 4 && findPlot(selectedTile.x, selectedTile.y) == -1)
            {
                resetAction();
            }
            else
            {
                int dx = actionType == 0 ? 15 : 10;
                GameMap.overlays.addElement(new MapItem(-2, player.x + (player.group == 0 ? dx : -dx), player.y - (actionType == 0 ? 8 : 5), cutSprite.frameWidth));
            }
        }
        // For actions 0 to 2, the player's action switches between 6 and 0 every 0.3 s, giving the
        // swinging motion.
        if (actionStart != -1L && actionType <= 2 && now / 100L - actionStart > 2L)
        {
            actionStart = now / 100L;
            player.setAction((byte) (player.action == 6 ? 0 : 6));
        }
        if (GameMap.currentLevel == 24 && animals.size() > 0 && ++statusTicks > 250)
        {
            statusTicks = 0;
            showStatus((Entity) animals.elementAt(MathUtil.randomInt(animals.size())));
        }
    }

    // Now and then an animal says what it lacks.
    private static void showStatus(Entity animal)
    {
        String text = animal.flags[0] ? "B\u1ecb ti\u00eau ch\u1ea3y" : "";
        if (animal.flags[1])
        {
            text += (text.length() > 0 ? ", " : "") + "B\u1ecb c\u00fam";
        }
        if (animal.hungry)
        {
            text += (text.length() > 0 ? ", " : "") + "\u0110\u00f3i b\u1ee5ng";
        }
        if (text.length() > 0)
        {
            animal.chatBubble = new SpeechBubble(25, text);
            animal.chatBubble.setPosition(animal.x, animal.y - 45);
        }
    }

    // Ends the action: a tilled plot is cleared (the server is told when a crop was on it), a watered one wet.
    private void resetAction()
    {
        // Removes the tool image that update placed.
        for (int i = GameMap.overlays.size() - 1; i >= 0; --i)
        {
            Object item = GameMap.overlays.elementAt(i);
            if (item instanceof MapItem && ((MapItem) item).type == -2)
            {
                GameMap.overlays.removeElementAt(i);
            }
        }
        actionStart = -1L;
        int index = -1;
        // The plot is found by its stored column and row, not by findPlot, so a plot still matches
        // after the blocks move.
        for (int i = 0; selectedTile != null && i < plotList.size(); ++i)
        {
            PlotData plot = (PlotData) plotList.elementAt(i);
            if (plot.col == selectedTile.x && plot.row == selectedTile.y)
            {
                index = i;
            }
        }
        if (index != -1)
        {
            PlotData plot = (PlotData) plotList.elementAt(index);
            if (actionType == 0)
            {
                // Tilling empties the plot; if a crop was on it, planting -1 tells the server the
                // crop is gone.
                plot.tile = 42;
                plot.stage = 0;
                if (plot.state != -1)
                {
                    Inventory.getInstance().plant(ownerId, index, -1);
                }
                plot.state = -1;
            }
            else if (actionType == 1)
            {
                plot.tile = 45;
                plot.needsWater = false;
                // Watering is sent as item 100, although no such item is stored.
                Inventory.getInstance().useItem(ownerId, index, 100);
            }
            GameMap.mapTiles[plot.row * GameMap.mapWidth + plot.col] = plot.tile;
        }
        selectedTile = null;
        actionType = -1;
        GameMidlet.player.action = 0;
        GameMidlet.player.state = 0;
    }

    public final void handleInput()
    {
        if (GameView.pointerReleased)
        {
            // With no plot cursor, a tap must land on a 30 by 30 box above the target mob;
            // otherwise it must land on the cursor tile, drawn 6 pixels higher and 30 tall. The
            // tap is consumed so later handlers ignore it.
            boolean hit = cursor.x == -1
                    ? GameMap.target != null && GameView.isPointerIn(GameMap.target.x - 15 - Camera.x, GameMap.target.y - 30 - Camera.y, 30, 30)
                    : GameView.isPointerIn(cursor.x * 24 - Camera.x, cursor.y * 24 - Camera.y - 6, 24, 30);
            if (hit)
            {
                if (centerButton != null)
                {
                    centerButton.action.run();
                }
                GameView.pointerReleased = false;
            }
        }
        // On the farm map, fire with no centre button opens the left-key menu.
        if (GameView.keyHits[5] && GameMap.currentLevel == 24 && leftButton != null && centerButton == null)
        {
            leftButton.action.run();
        }
        super.handleInput();
        // The player cannot be steered while an action is running.
        if (actionType == -1)
        {
            GameMidlet.player.handleInput();
        }
    }

    public final void paint(Graphics g)
    {
        drawOptions(g);
        super.paint(g);
    }

    public final void drawOptions(Graphics g)
    {
        // Undoes any translation so the map draws in its own coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        GameView.map.paint(g);
        GameView.map.paintOverlay(g);
        if (cursor != null && cursor.x != -1 && GameMap.currentLevel == 24)
        {
            if (blinkTick >= 8)
            {
                blinkTick = 0;
            }
            // Anchor 3 is HCENTER | VCENTER, centring the marker above the tile.
            g.drawImage(VillageScreen.effectImage, cursor.x * 24 + 12, cursor.y * 24 - 4 + blinkTick++ / 2, 3);
        }
        if (GameMap.currentLevel == 24)
        {
            // On the farm map, the owner's name is written on the sign.
            FontSet.regular.drawString(g, ownerName, signPoint.x + 26, signPoint.y - 14, 2);
        }
        GameView.setupClip(g);
    }

    // Message 60: the stored seeds, the produce to sell and the supplies.
    public final void loadItems(Vector seedList, Vector produceList, Vector supplyList)
    {
        seeds = seedList;
        produce = produceList;
        supplies = supplyList;
        // Names every item so that menus and descriptions show text.
        Vector[] lists = {seeds, produce, supplies};
        for (int i = 0; i < lists.length; ++i)
        {
            for (int j = 0; j < lists[i].size(); ++j)
            {
                nameItem((ItemData) lists[i].elementAt(j));
            }
        }
    }

    private static void nameItem(ItemData item)
    {
        SpriteInfo crop = WorldLoader.findSprite(item.id);
        if (item.id > 100)
        {
            // Supplies take their names from Strings.itemNames at id - 101; an id beyond that
            // table gets an empty name.
            item.name = item.id - 101 < Strings.itemNames.length ? Strings.itemNames[item.id - 101] : "";
        }
        else if (item.id == 50 || item.id == 51)
        {
            item.name = item.id == 50 ? "Tr\u1ee9ng g\u00e0" : "S\u1eefa b\u00f2";
        }
        else if (crop != null)
        {
            item.name = crop.name;
            // A crop item also takes a value from its crop sprite info into counts[0].
            item.counts[0] = crop.offsets[1];
        }
        item.description = item.name;
    }

    // Messages 62 and 71: a purchase, the new money of the account it was paid from.
    public final void addItem(ItemData item, int money, byte slot)
    {
        // The purchase's new balance goes into whichever account slot it was paid from.
        GameMidlet.player.values[slot] = money;
        GameView.closeDialog();
        // Animals and produce (ids 50 to 100) and empty purchases are not stored here.
        if (item.price <= 0 || item.id >= 50 && item.id <= 100)
        {
            return;
        }
        // A purchase of something already in store only adds to the count.
        Vector store = item.id > 100 ? supplies : seeds;
        ItemData stored = ItemData.findById(store, item.id);
        if (stored != null)
        {
            stored.price += item.price;
            return;
        }
        nameItem(item);
        store.addElement(item);
    }

    // Message 61: the farm of farmId (-1: taken by someone else), its plots and animals.
    public final void enterFarm(int farmId, Vector plotData, Vector animalList)
    {
        if (farmId == -1)
        {
            GameView.showMessage("N\u00f4ng tr\u1ea1i \u0111ang c\u00f3 ng\u01b0\u1eddi.");
            return;
        }
        // A visitor may only enter farms of people in FriendScreen's list, whose name is shown on
        // the sign.
        if (farmId != GameMidlet.player.id)
        {
            Unit owner = FriendScreen.findById(farmId);
            if (owner == null)
            {
                GameView.showMessage("Kh\u00f4ng v\u00e0o \u0111\u01b0\u1ee3c n\u00f4ng tr\u1ea1i.");
                return;
            }
            ownerName = owner.name;
        }
        else
        {
            ownerName = GameMidlet.player.name;
        }
        ownerId = farmId;
        plotList = plotData;
        // Animals are replaced only when arriving from another map or when their number changed;
        // otherwise the existing objects, with their positions, are kept.
        if (GameMap.currentLevel != 24 || animals.size() != animalList.size())
        {
            for (int i = 0; i < animals.size(); ++i)
            {
                GameMap.mobs.removeElement(animals.elementAt(i));
            }
            animals = animalList;
            // When not yet on the farm map, the new animals are added to mobs in the entry block
            // below instead, after the frame is set.
            for (int i = 0; GameMap.currentLevel == 24 && i < animals.size(); ++i)
            {
                GameMap.mobs.addElement(animals.elementAt(i));
            }
        }
        for (int i = 0; i < animals.size(); ++i)
        {
            Entity animal = (Entity) animals.elementAt(i);
            // A grown chicken (kind 50) or cow (kind 51) sets the marker that collectFromAnimals
            // needs before it collects eggs or milk.
            if (animal.level > 0 && animal.kind == 50)
            {
                HarvestTask.cooldown = 1;
            }
            else if (animal.level > 0 && animal.kind == 51)
            {
                Monster.spawnCount = 1;
            }
        }
        // Arriving from another map sets up the cursor, the action state and four empty plot
        // blocks.
        if (GameMap.currentLevel != 24)
        {
            cursor = new Point();
            actionType = -1;
            actionTicks = 0;
            plots = new Point[4];
            GameView.map.setFrame(25);
            for (int i = 0; i < animals.size(); ++i)
            {
                GameMap.mobs.addElement(animals.elementAt(i));
            }
            GameView.closeDialog();
        }
        // Plots, the buy-land sign and MapItems of type 100 and up are cleared before rebuildPlots
        // adds them again.
        for (int i = GameMap.overlays.size() - 1; i >= 0; --i)
        {
            Object item = GameMap.overlays.elementAt(i);
            if (item instanceof PlotData || item instanceof MapItem && (((MapItem) item).type >= 100 || ((MapItem) item).type == -3))
            {
                GameMap.overlays.removeElementAt(i);
            }
        }
        rebuildPlots();
        // A fresh farm resets the five-minute resync timer in update.
        lastSync = System.currentTimeMillis();
        if (GameView.gameScene != this)
        {
            updateScreen();
        }
    }

    // Message 64: seed planted in the plot (-1: the plot was tilled).
    public final void setPlotState(byte index, byte seed)
    {
        ItemData item = ItemData.findById(seeds, seed);
        // Only a seed still in store is planted; other replies change nothing here.
        if (GameMap.currentLevel != 24 || item == null)
        {
            return;
        }
        PlotData plot = (PlotData) plotList.elementAt(index);
        plot.state = seed;
        plot.tile = 45;
        GameMap.mapTiles[plot.row * GameMap.mapWidth + plot.col] = plot.tile;
        plot.stage = 0;
        plot.growTicks = 0;
        plot.hasWeeds = false;
        plot.hasBugs = false;
        // A new crop starts with full fertilizer, no weeds or bugs, and level 0, which also clears
        // the stolen mark.
        plot.fertilizer = 100;
        plot.level = 0;
        if (--item.price <= 0)
        {
            seeds.removeElement(item);
        }
    }

    // Message 66: amount harvested from the plot.
    public final void harvestAt(byte index, short amount)
    {
        PlotData plot = (PlotData) plotList.elementAt(index);
        if (ownerId == GameMidlet.player.id)
        {
            // The owner's harvest withers the plot; level 100 keeps it withered in rebuildPlots
            // too. A visitor's steal leaves the plot as it was.
            plot.stage = 6;
            plot.level = 100;
            plot.hasWeeds = false;
            plot.hasBugs = false;
        }
        SpriteInfo crop = WorldLoader.findSprite(plot.state);
        if (amount > 0 && crop != null)
        {
            // The floating image is frame 5 of the crop, cut out of its sheet.
            SpriteFrame frame = SpriteSheet.frames[crop.frames[5]];
            GameView.addImageEffect(amount, plot.col * 24 + 11, plot.row * 24, -1, MathUtil.cropImage(frame.regionX, frame.regionY,
                    frame.regionWidth, frame.regionHeight, SpriteSheet.getSheet(frame.imageIndex).image), -1);
        }
        // The harvest is added to the produce even when no crop info is found.
        addProduce(plot.state, amount);
    }

    private static void addProduce(int id, int amount)
    {
        ItemData item = ItemData.findById(produce, id);
        if (item == null)
        {
            item = new ItemData();
            item.id = (short) id;
            nameItem(item);
            produce.addElement(item);
        }
        // The amount collected is added to the stored count.
        item.price += amount;
    }

    // Message 74: amount of eggs or milk collected from the animal.
    public final void addCollectedProduce(byte slot, short amount)
    {
        Entity animal = findAnimal(slot);
        if (amount <= 0 || animal == null)
        {
            return;
        }
        // Produce ids match the animal kinds: 50 for eggs, 51 for milk.
        addProduce(animal.kind, amount);
        if (animal.kind == 50 && HarvestTask.spot != null)
        {
            GameView.addImageEffect(amount, HarvestTask.spot.x, HarvestTask.spot.y - 25, -1, animalImages[1], -1);
        }
        else if (animal.kind == 51 && Monster.origin != null)
        {
            GameView.addImageEffect(amount, Monster.origin.x, Monster.origin.y - 25, -1, milkSprite.image, -1);
        }
    }

    // Message 70: a plot of land bought; money is what is left in the account slot.
    public final void notifyLandPurchased(int owner, int money, byte slot)
    {
        if (owner != ownerId)
        {
            return;
        }
        // The price is the difference in balance: from 500 to 300 the message shows 200.
        GameView.showMessage("B\u1ea1n \u0111\u00e3 m\u1edf th\u00eam \u00f4 \u0111\u1ea5t m\u1edbi v\u1edbi gi\u00e1: " + (GameMidlet.player.values[slot] - money));
        GameMidlet.player.values[slot] = money;
    }

    // Message 69: the price of a new plot, paid in xu or lượng.
    public final void showAmountMenu(String text)
    {
        Vector items = new Vector();
        // Id -1 marks the land purchase; 1 pays in xu and 2 in lượng (see buy).
        items.addElement(new MenuItem("xu", new FarmBuyAction(this, -1, 1)));
        items.addElement(new MenuItem("l\u01b0\u1ee3ng", new FarmBuyAction(this, -1, 2)));
        items.addElement(GameView.backButton);
        GameView.showDialog(text, items);
    }

    public static void visit(int farmId)
    {
        Inventory.getInstance().requestFarm(farmId);
    }

    // Buys a crop (kind 0, by its index in the shop), a supply (2) or an animal (3), in xu or lượng.
    static void buyItemFrom(Farm farm, int id, int kind)
    {
        int xu;
        int luong;
        if (kind == 0)
        {
            // For crops, id comes in as the index into WorldLoader.sprites and is swapped for the
            // crop's type.
            SpriteInfo crop = WorldLoader.sprites[id];
            id = crop.type;
            xu = crop.xuPrice;
            luong = crop.luongPrice;
        }
        else if (kind == 2)
        {
            ItemData item = findSupply(id);
            if (item == null)
            {
                return;
            }
            xu = item.counts[0];
            luong = item.counts[1];
        }
        else
        {
            TradeEntry animal = findTrade(id);
            xu = animal.values[0];
            luong = animal.values[1];
        }
        // The first choice always buys in xu. The second buys an animal (kind 3) in lượng; for
        // anything else it opens the item.
        GameView.confirmBuy(xu, luong, new FarmBuyAction(farm, id, 1),
                kind == 3 ? (Action) new FarmBuyAction(farm, id, 2) : new OpenItemAction(farm, new Item((short) id)));
    }

    static void buy(int id, int currency)
    {
        // Ids 50 to 53 are the animals; -1 is land; any other id is an item.
        if (id == -1)
        {
            ItemMenu.getInstance().buyLand(currency);
        }
        else if (id >= 50 && id <= 53)
        {
            ItemMenu.getInstance().buyAnimal(id, currency);
        }
        else
        {
            ItemMenu.getInstance().buyItem(new Item((short) id), currency);
        }
    }

    private static ItemData findSupply(int id)
    {
        for (int i = 0; i < WorldLoader.items.length; ++i)
        {
            if (WorldLoader.items[i].id == id)
            {
                return WorldLoader.items[i];
            }
        }
        return null;
    }

    private static TradeEntry findTrade(int kind)
    {
        for (int i = 0; i < WorldLoader.trades.size(); ++i)
        {
            TradeEntry entry = (TradeEntry) WorldLoader.trades.elementAt(i);
            if (entry.type == kind)
            {
                return entry;
            }
        }
        return null;
    }

    static void plantSeed(Farm farm, int seed)
    {
        int index = farm.findPlot(cursor.x, cursor.y);
        // Planting is only sent for an owned plot.
        if (index >= 0 && index < plotList.size())
        {
            Inventory.getInstance().plant(ownerId, index, seed);
        }
    }

    public final void showShopMenu()
    {
        Vector animalsAndSeeds = new Vector();
        for (int i = 0; i < WorldLoader.sprites.length; ++i)
        {
            // The first tab lists every crop, followed by the trade entries for animals.
            animalsAndSeeds.addElement(new FarmShopItem(this, "Ch\u1ecdn", new ObjectActionHandler(this, i), WorldLoader.sprites[i], null));
        }
        for (int i = 0; i < WorldLoader.trades.size(); ++i)
        {
            TradeEntry entry = (TradeEntry) WorldLoader.trades.elementAt(i);
            animalsAndSeeds.addElement(new FarmShopItem(this, "Ch\u1ecdn", new FarmBuyAction(this, entry.type, 0), null, entry));
        }
        Vector goods = new Vector();
        // The second tab lists supplies 101 onward, one for each name in Strings.itemNames that
        // WorldLoader has a price for.
        for (int i = 0; i < Strings.itemNames.length; ++i)
        {
            ItemData item = findSupply(i + 101);
            if (item != null)
            {
                goods.addElement(new SeedItemMenuItem(this, "Ch\u1ecdn", new FarmPlotAction(this, i), i, item));
            }
        }
        showTabs(new String[] {"Gi\u1ed1ng", "V\u1eadt Ph\u1ea9m", "Kho h\u00e0ng"}, new Vector[] {animalsAndSeeds, goods, buildStock()});
    }

    private static void showTabs(String[] titles, Vector[] lists)
    {
        // The popup is cleared before the new tabs are set.
        ChatPopup.clear();
        ChatPopup.getInstance().setTabs(titles, lists, null);
        ChatPopup.getInstance().updateScreen();
    }

    private Vector buildStock()
    {
        Vector items = new Vector();
        for (int i = 0; i < produce.size(); ++i)
        {
            items.addElement(new ItemMenuItem(this, "B\u00e1n", new SellAction(this, false), (ItemData) produce.elementAt(i), i));
        }
        return items;
    }

    // The warehouse: the produce, and the stored seeds and supplies.
    public final void showWarehouse()
    {
        // Only the owner can open the warehouse.
        if (GameMidlet.player.id != ownerId)
        {
            GameView.showMessage("Kh\u00f4ng \u0111\u01b0\u1ee3c v\u00e0o nh\u00e0 kho ng\u01b0\u1eddi kh\u00e1c.");
            return;
        }
        Vector stored = new Vector();
        for (int i = 0; i < seeds.size(); ++i)
        {
            stored.addElement(new ItemMenuItem(this, "", new NoOpAction3(this), (ItemData) seeds.elementAt(i), i));
        }
        for (int i = 0; i < supplies.size(); ++i)
        {
            ItemData item = (ItemData) supplies.elementAt(i);
            // The supply's frame index is id - 101, the same as in the plot menus.
            stored.addElement(new SeedItemMenuItem(this, "", new NoOpAction3(this), item.id - 101, item));
        }
        showTabs(new String[] {"Kho h\u00e0ng", "Kho Gi\u1ed1ng"}, new Vector[] {buildStock(), stored});
    }

    public final void showCaughtNotice()
    {
        GameView.showOk("B\u1ea1n \u0111\u00e3 b\u1ecb b\u1eaft trong l\u00fac \u0111ang \u0103n tr\u1ed9m.", new ResumeAction(null));
    }

    public final void showVisitorMenu()
    {
        FriendScreen.getInstance().openFromAction(new VisitAction(this));
    }

    // An animal at its trough eats one of its feed (Monster, PlantTask).
    public static void feedAnimal(int kind, int slot)
    {
        // Feed ids are the animal kind plus 107; with none in store, nothing is sent.
        ItemData feed = ItemData.findById(supplies, kind + 107);
        if (feed == null || feed.price <= 0)
        {
            return;
        }
        --feed.price;
        Inventory.getInstance().useItem(ownerId, slot, kind + 107);
    }

    // Feeds the chicken in front of the player (kind 0), or fills the trough of the cows (1), pigs (2) or dog (3).
    public final void offerFeed(int kind)
    {
        ItemData feed = ItemData.findById(supplies, kind + 107);
        if (feed == null || feed.price <= 0)
        {
            // Strings.itemNames[kind + 6] is the name of item kind + 107, the feed in question.
            GameView.showMessage("B\u1ea1n ch\u01b0a mua th\u1ee9c \u0103n cho " + Strings.itemNames[kind + 6]);
        }
        else if (kind != 0)
        {
            GameView.showConfirm("B\u1ea1n mu\u1ed1n cho " + Strings.itemNames[kind + 6].toLowerCase() + " \u0103n kh\u00f4ng ?", new FeedAction(this, kind));
        }
        else if (GameMap.target instanceof HarvestTask)
        {
            ((Entity) GameMap.target).hungry = false;
            feedAnimal(0, ((Entity) GameMap.target).slot);
        }
    }

    // The eggs (0) or the milk (1) at the coop or the cowshed: collected, or stolen on a friend's farm.
    public final void collectFromAnimals(int type)
    {
        // Nothing is collected unless enterFarm set the marker for a grown animal of that kind.
        if (type == 0 ? HarvestTask.cooldown == 0 : Monster.spawnCount == 0)
        {
            return;
        }
        if (GameMidlet.player.id != ownerId)
        {
            stealing = true;
        }
        // The owner collects from every grown animal of the kind. A thief takes from the first one
        // only, then returns.
        for (int i = 0; i < animals.size(); ++i)
        {
            Entity animal = (Entity) animals.elementAt(i);
            if (animal.level <= 0 || animal.kind != 50 + type)
            {
                continue;
            }
            if (type == 0)
            {
                HarvestTask.cooldown = 0;
            }
            else
            {
                Monster.spawnCount = 0;
            }
            if (stealing)
            {
                Point spot = type == 0 ? HarvestTask.spot : Monster.origin;
                GameView.addTextEffect("\u0103n tr\u1ed9m", spot.x, spot.y - 25, -1, 1, -1);
                if (!deferSteal(new StealAction(this, -1, animal)))
                {
                    Inventory.getInstance().collect(ownerId, animal.slot);
                }
                return;
            }
            Inventory.getInstance().collect(ownerId, animal.slot);
        }
    }

    // Message 63: the produce sold, the farm account now at money.
    public final void showSaleResult(int earned, int money)
    {
        // values[1] is the farm account, as in removeAnimal.
        GameMidlet.player.values[1] = money;
        GameView.showMessage("Ti\u1ec1n b\u00e1n n\u00f4ng s\u1ea3n: " + earned + "$");
        // All produce is cleared, as the sale takes everything.
        produce.removeAllElements();
    }

    // Message 73: the animal sold, the farm account now at money.
    public final void removeAnimal(byte slot, int money)
    {
        Entity animal = findAnimal(slot);
        if (animal != null)
        {
            // The floating number is the money gained: from 1000 to 1250 it shows 250. It is
            // worked out before values[1] is updated.
            GameView.addEffect(money - GameMidlet.player.values[1], animal.x, animal.y - 30, -1, -1);
            GameMap.target = null;
            animals.removeElement(animal);
            GameMap.mobs.removeElement(animal);
        }
        GameMidlet.player.values[1] = money;
    }

    // Message 72: the price of the animal, to confirm the sale.
    public final void showPrompt(byte animal, String text)
    {
        // This AnimalSellAction is created with true, unlike the one in the animal menu, which
        // passes false.
        GameView.showConfirm(text, new AnimalSellAction(this, animal, true));
    }

    // The centre key on an animal: feed (chickens), tonic and medicines, sell.
    static void showAnimalMenu(Farm farm)
    {
        if (!(GameMap.target instanceof Entity))
        {
            return;
        }
        Entity animal = (Entity) GameMap.target;
        Vector items = new Vector();
        ItemData feed = ItemData.findById(supplies, 107);
        // The feed entry appears for a chicken whenever its feed is listed in supplies, showing
        // the count even when it is 0.
        if (animal.kind == 50 && feed != null)
        {
            items.addElement(new FarmMenuItem(farm, "Cho \u0103n(" + feed.price + ")", new FeedAction(farm, 0), plotSprite, 6));
        }
        // Adds supplies 104 to 106 (tonic and medicines) when in store.
        farm.addSupplies(items, 104, true);
        items.addElement(new FarmMenuItem(farm, "B\u00e1n", new AnimalSellAction(farm, animal.slot, false), iconSprite, 5));
        GameView.menu.showMenu(items, GameView.centerX, GameView.centerY - 48, 24, 10);
    }

    // Leaves the farm for the farm gate; what was stolen is taken now.
    public final void leaveFarm()
    {
        // Each queued StealAction now sends the request that deferSteal held back.
        for (int i = 0; pendingSteals != null && i < pendingSteals.size(); ++i)
        {
            ((Action) pendingSteals.elementAt(i)).run();
        }
        for (int i = 0; i < 4; ++i)
        {
            Entity.feederFilled[i] = false;
        }
        pendingSteals = null;
        stealing = false;
        rightButton = null;
        // The plot list is emptied; enterFarm supplies a new one next time.
        plotList.removeAllElements();
        Inventory.getInstance().joinMap(25, 0);
    }

    // Leaves the farm without what was stolen (the dog caught the thief).
    public final void leaveCaught()
    {
        // Dropping the queue first means leaveFarm runs no steals.
        pendingSteals = null;
        leaveFarm();
    }

    public static void placeSeller(int x, int y)
    {
        messagePopup = null;
        // The shop seller is a WorldEntity whose behaviour is a ShopNpcBehavior, kept in
        // GameMap.effects.
        WorldEntity seller = new WorldEntity(x, y);
        seller.behavior = new ShopNpcBehavior(seller);
        GameMap.effects.addElement(seller);
    }

    /**
     * Releases all farm state; cinitclone must run before the farm is used again.
     */
    public static void clears()
    {
        instance = null;
        ownerId = 0;
        stealing = false;
        animals = null;
        produce = null;
        plotList = null;
        seeds = null;
        supplies = null;
        animalImages = null;
        milkSprite = null;
        troughSprite = null;
        bowlSprite = null;
        exitFarm();
        cursor = null;
        signPoint = null;
        messagePopup = null;
        frameTable = null;
    }
}
