/*
 * Loads a numbered level's tile map, gives every cell an interaction type, and updates and draws
 * the scene built on it. setFrame must run before paint, paintOverlay or onCommand. It reads the
 * map resource into mapTiles and the parallel tileTypes array, builds the overlays, picks the
 * background and tile set from the hour, and places the player. On each call, update advances the
 * camera, mobs, effects, overlays and clouds, re-sorts mobs and effects by y and keeps a nearby
 * target. paintOverlay merges the three y-sorted lists so entries further down the map draw on
 * top, and onCommand runs the action for the tile type under a point. Nearly all state is static
 * and shared with the village, farm and view screens.
 */
package unnamed;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

public final class GameMap {

    /**
     * Zero-based index of the loaded level. setFrame stores level-1 only at its very end, so
     * during setFrame it still holds the previous level; the bus start check and the player spawn
     * search depend on that. It starts at -1 before any map is set.
     */
    public static int currentLevel;
    public static Image denImage;
    /**
     * A 96x96 strip that setFrame composes from the sky colour and two background images. It is
     * null when the level has no background id, and paint then fills the screen with a flat colour
     * instead.
     */
    private static Image backgroundTile;
    public static Image[] tileImages;
    public static Sprite tileSet;
    /**
     * Drawable tile ids in row-major order, mapWidth*mapHeight entries, with index = row*mapWidth
     * + col. setFrame rewrites the marker ids read from the map file into the ids that are
     * actually drawn.
     */
    public static short[] mapTiles;
    public static short mapWidth;
    public static short mapHeight;
    /**
     * Interaction type per cell, parallel to mapTiles. tileAt and onCommand dispatch on it,
     * isSolid treats 39 and 51 as blocking, and the spawn search in setFrame matches it against
     * the previous level index.
     */
    public static byte[] tileTypes;
    /**
     * Background id per level index (level-1), where -1 means no background image. Entries that
     * cinitclone does not assign stay 0 and are used as an id like any other.
     */
    public static byte[] levelBackgroundIds;
    /**
     * 0 for day and 1 for night, chosen from the clock in setFrame. It indexes backgroundColors
     * and selects the day or night image names.
     */
    public static byte dayNight;
    /**
     * Event kind shown as a Message, with -1 meaning none. setFrame and spawnParticles both test
     * it.
     */
    public static byte pendingEvent;
    /**
     * Three draw lists, each kept in ascending y so paintOverlay can merge them. setFrame sorts
     * overlays, and update sorts mobs and effects. Their entries are cast to Player, MapItem and
     * WorldEntity respectively in paintOverlay.
     */
    public static Vector overlays;
    public static Vector mobs;
    public static Vector effects;
    private static int spawnCounter;
    /**
     * Per-instance cloud positions. They are null at night, because spawnClouds creates none, and
     * both update and paint then skip them.
     */
    private Point[] cloudPositions;
    private static Vector particles;
    /**
     * Four colours, chosen by each particle Point's anchor field.
     */
    private static int[] particleColors;
	/**
	 * The mob marked with the bobbing effect image. update drops it once it is three or more tiles
	 * from the player on either axis.
	 */
	public static Player target;
	public static MenuItem nextButton;
	public static Image shadowImage;
    /**
     * Hit frames of 50x48, loaded from the effect pack by the constructor and handed out by
     * getSpriteSheet.
     */
    private static Sprite spriteSheet;
    /**
     * Sky fill colour for the background, indexed by dayNight.
     */
    private static int[] backgroundColors;
    /**
     * Day/night value and background id behind the cached backgroundTile and tileSet. setFrame
     * reloads images only when the new values differ from these.
     */
    public static int lastDayNight;
    private static int lastBackgroundId;
    private static BusAnimation bus;
    /**
     * Merge cursors for paintOverlay: the current head of each list and its index. The two objects
     * parked at 10000 take the slot of a list that has run out, so that list loses every
     * comparison against entries with a smaller y.
     */
    private Widget currentMob;
    private Widget currentOverlay;
    private Widget currentEffect;
    private Player sentinelPlayer = new Player();
    private MapItem sentinelItem = new MapItem(10000, 10000);
    private int mobsIndex;
    private int overlaysIndex;
    private int effectsIndex;
    /**
     * Counts paintOverlay calls while a target is shown, and wraps at 6 to drive the marker bob.
     */
    private int pulseFrame;

    static {
        Static.regClass(61);
        cinitclone();
    }

    /**
     * Resets every static to its starting value and re-creates the lists, the colour and
     * background tables and the bus. clears nulls most of these, and this is the method that
     * assigns them again.
     */
    public static void cinitclone() {
        currentLevel = -1;
        tileImages = new Image[16];
        // Indexed by level-1. Each value becomes the leading digits of a background image name in
        // the bg pack.
        byte backgroundIds[] = new byte[26];
        backgroundIds[0] = 1;
        backgroundIds[1] = 1;
        backgroundIds[2] = 1;
        backgroundIds[3] = 1;
        backgroundIds[4] = 1;
        backgroundIds[5] = 1;
        backgroundIds[6] = 1;
        backgroundIds[7] = 1;
        backgroundIds[8] = 1;
        backgroundIds[10] = -1;
        backgroundIds[11] = 1;
        backgroundIds[12] = 1;
        backgroundIds[13] = 3;
        backgroundIds[14] = 3;
        backgroundIds[15] = 3;
        backgroundIds[16] = 3;
        backgroundIds[17] = 1;
        backgroundIds[18] = -1;
        backgroundIds[19] = -1;
        backgroundIds[23] = -1;
        backgroundIds[24] = 2;
        backgroundIds[25] = 2;
        levelBackgroundIds = backgroundIds;
        dayNight = 0;
        pendingEvent = -1;
        overlays = new Vector();
        mobs = new Vector();
        effects = new Vector();
        spawnCounter = 0;
        particles = new Vector();
        particleColors = (new int[]{0xf1e74e, 0xe4f9f7, 0x7cded5, 0xbafbf6});
        backgroundColors = (new int[]{0x5dbef7, 21});
        lastDayNight = -1;
        lastBackgroundId = -1;
        bus = new BusAnimation();
    }

    /**
     * Opens the effect pack, loads the hit frames and the den and shadow images, then closes it;
     * every load must fall between open and close. It also creates the button that runs
     * ContinueAction on this map and seeds spawnCounter, which spawnParticles tests for zero.
     */
    public GameMap() {
        new WorldEntity(10000, 10000);
        pulseFrame = 0;
        ResourceLoader.open("/effect.av");
        spriteSheet = Sprite.load("hit", 50, 48);
        denImage = ResourceLoader.loadImage("den");
        shadowImage = ResourceLoader.loadImage("s0");
        ResourceLoader.close();
        nextButton = new MenuItem("Ti\u1EBFp", new ContinueAction(this));
        spawnCounter = MathUtil.randomInt(2);
    }

    /**
     * One step, in this order: camera, each mob, each effect, each overlay, the clouds, target
     * choice, then the bus if active. size() is re-read on each loop pass, so an element appended
     * during an update is reached in the same loop.
     */
    public final void update() {
        Camera.getInstance().update();
        if (mobs.size() > 0) {
            for (int i = 0; i < mobs.size(); i++) {
                Widget widget = (Widget) mobs.elementAt(i);
                widget.update();
            }

            // Mobs are re-sorted after they move, so the paintOverlay merge sees them in this
            // step's y order.
            sortByY(mobs);
        }
        if (effects.size() > 0) {
            sortByY(effects);
            for (int i = 0; i < effects.size(); i++) {
                Widget widget = (Widget) effects.elementAt(i);
                widget.update();
            }

        }
        if (overlays.size() > 0) {
            for (int i = 0; i < overlays.size(); i++) {
                Widget widget = (Widget) overlays.elementAt(i);
                widget.update();
            }

        }
        // Each cloud drifts one pixel left per call. Once it is more than 100 px left of the
        // camera, it jumps to 30 px past the right screen edge plus a random multiple of 50, at
        // -110 minus a random multiple of 10.
        if (cloudPositions != null) {
            for (int i = 0; i < cloudPositions.length; i++) {
                cloudPositions[i].x--;
                if (cloudPositions[i].x < ((Camera.x - 100))) {
                    cloudPositions[i].x = ((Camera.x + (GameView.screenWidth + 30) + (MathUtil.randomInt(10)) * 50));
                    cloudPositions[i].y = (-110 - (MathUtil.randomInt(6)) * 10);
                }
            }

        }
        // Targeting needs at least two mobs and a loaded level. With no target, the first mob in
        // list order that is in range becomes the target; an existing target is dropped once it
        // leaves range. Range is counted per axis in whole tiles with |d|/24 < 3: a dx of 70 px
        // gives 2 and is in range, while 72 px gives 3 and is out.
        int count = mobs.size();
        if (count >= 2 && currentLevel != -1) {
            if (target == null) {
                for (int i = 0; i < count; i++) {
                    Player player = (Player) mobs.elementAt(i);
                    if (player != GameMidlet.player && !(player instanceof FarmerSprite) && (MathUtil.abs(player.x - GameMidlet.player.x) / 24) < 3 && (MathUtil.abs(player.y - GameMidlet.player.y) / 24) < 3) {
                        target = player;
                        // VillageScreen.selectedPlayer follows the target only when the mob is a
                        // Unit; otherwise it keeps its earlier value.
                        if (target instanceof Unit) 
                            VillageScreen.selectedPlayer = (Unit) mobs.elementAt(i);
                        break;
                    }
                }

            } else if ((MathUtil.abs(target.x - GameMidlet.player.x) / 24) >= 3 || (MathUtil.abs(target.y - GameMidlet.player.y) / 24) >= 3) {
                // The target and the village selection are cleared together.
                target = null;
                VillageScreen.selectedPlayer = null;
            }
        }
        if (BusAnimation.active) bus.update();
    }

    /**
     * Moves the target to the next eligible mob after the current one, wrapping round the list.
     * The current index is found by id, and stays 0 if no non-pet mob matches. The scan then
     * covers current+1 to count-1, then 0 to current. With 5 mobs and the target at index 3, the
     * order is 4, 0, 1, 2, 3, so the same mob is picked again when no other is in range.
     * Eligibility matches update: not a FarmerSprite, not the player, and within three tiles on
     * both axes.
     */
    public static void selectNextTarget() {
        if (target==null) return;
        int current = 0;
        int count = mobs.size();
        for (int i = 0; i < count; i++) {
            Player player = (Player) mobs.elementAt(i);
            if (!(player instanceof FarmerSprite) && player.id == target.id) {
                current = i;
                break;
            }
        }

        // Cleared before the scans, so the target stays null when no mob qualifies.
        target = null;
        VillageScreen.selectedPlayer = null;
        for (int i = current + 1; i < count; i++) {
            Player player = (Player) mobs.elementAt(i);
            if (!(player instanceof FarmerSprite) && player != GameMidlet.player && (Math.abs(player.x - GameMidlet.player.x) / 24) < 3 && (Math.abs(player.y - GameMidlet.player.y) / 24) < 3) {
                target = player;
                if (target instanceof Unit) 
                    VillageScreen.selectedPlayer = (Unit) mobs.elementAt(i);
                break;
            }
        }

        if (target == null) {
            for (int i = 0; i <= current; i++) {
                Player player = (Player) mobs.elementAt(i);
                if (!(player instanceof FarmerSprite) && player != GameMidlet.player && (Math.abs(player.x - GameMidlet.player.x) / 24) < 3 && (Math.abs(player.y - GameMidlet.player.y) / 24) < 3) {
                    target = player;
                    if (target instanceof Unit) 
                        VillageScreen.selectedPlayer = (Unit) mobs.elementAt(i);
                    break;
                }
            }

        }
    }

    /**
     * Looks up the tile type under a point in map pixels via tileAt and runs its action, returning
     * true when handled. An off-map point gives -2, and every unlisted type reaches default and
     * returns false. Types 0-8, 11 and 13-16 join the map of that number, and types 30-33 set
     * VillageScreen mode type-30, so type 32 gives mode 2.
     */
    public final boolean onCommand(int xPos, int yPos) {
        int type = tileAt(xPos, yPos);
        switch (type) {
            // Type -1 is given to the bus tile by setFrame. This branch also leaves the farm at
            // level index 25, then starts the bus with -1; setFrame starts it with 1.
            case -1:
                VillageScreen.getInstance().refreshCurrent();
                if (currentLevel == 25) {
                    Farm.getInstance();
                    Farm.exitFarm();
                }
                bus.start((byte) -1);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
                VillageScreen.getInstance().refreshCurrent();
                Inventory.getInstance().joinMap(type, -1);
                break;
            case 9:
                GameView.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u00f4ng ?", new ExitConfirmAction(this));
                break;
            case 10:
                GameView.openHomepage();
                VillageScreen.getInstance().refreshCurrent();
                VillageScreen.getInstance();
                VillageScreen.showPanel();
                break;
            case 12:
                GameView.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u00f4ng ?", new LeaveConfirmAction(this));
                break;
            case 21:
                HouseEditor.getInstance();
                HouseEditor.start();
                break;
            case 24:
                GameView.openHomepage();
                Farm.getInstance();
                Farm.visit(GameMidlet.player.id);
                break;
            case 25:
                Farm.getInstance().leaveFarm();
                break;
            case 27:
            case 56:
                ItemShop.getInstance().open(GameMidlet.player);
                break;
            case 28:
                Farm.getInstance().showWarehouse();
                break;
            case 29:
                GameView.openHomepage();
                Inventory.getInstance().requestZones(VillageScreen.zoneId);
                break;
            case 30:
            case 31:
            case 32:
            case 33:
                VillageScreen.getInstance().setMode(type - 30);
                break;
            case 36:
                VillageScreen.getInstance().showTradeList("Th\u1EE9c \u0103n", 4);
                break;
            case 37:
                VillageScreen.getInstance().showTradeList("Th\u1EE9c \u0103n", 5);
                break;
            // Gate cells: the pixel point becomes a column and row and is compared with each gate
            // point whose anchor equals currentLevel+1. That is the same level number spawnObjects
            // used to mark the cell as type 42. A match opens the gate's message with two buttons;
            // with no match the switch breaks and returns true.
            case 42: {
                GameMap cursorMap = GameView.map;
                int col = xPos / 24;
                int row = yPos / 24;
                if (SpriteSheet.gates != null) {
                    for (int j = 0; j < SpriteSheet.gates.size(); j++) {
                        MenuItemData data = (MenuItemData) SpriteSheet.gates.elementAt(j);
                        for (int k = 0; k < data.points.size(); k++) {
                            Point point = (Point) data.points.elementAt(k);
                            if (point.x == col && point.y == row && (currentLevel + 1) == point.anchor) {
                                Vector buttons = new Vector();
                                buttons.addElement(new MenuItem("OK", new GateConfirmAction(cursorMap, data)));
                                buttons.addElement(new MenuItem("\u0110\u00f3ng", new CloseDialogAction(cursorMap)));
                                GameView.showDialog(data.message, buttons);
                                return true;
                            }
                        }
                    }
                }
                break;
            }
            case 43:
                Farm.getInstance().offerFeed(2);
                break;
            case 44:
                Farm.getInstance().offerFeed(1);
                break;
            case 45:
                Farm.getInstance().offerFeed(3);
                break;
            case 46:
                Farm.getInstance().collectFromAnimals(1);
                break;
            case 47:
                Farm.getInstance().collectFromAnimals(0);
                break;
            case 49:
                Farm.getInstance().showCraftMenu();
                break;
            case 52:
                Farm.getInstance().showShopMenu();
                break;
            case 53:
                Farm.getInstance().showVisitorMenu();
                break;
            case 54: {
                // walk the player to the clicked tile
                PlayerPanel panel = PlayerPanel.getInstance();
                int index = tileIndex(xPos, yPos);
                // index+1 is the cell to the right of the clicked one. Tile ids 116, 21 or 18
                // there put the player in group 0, and any other id puts it in
                // Player.defaultLayer. The index is valid here, because tileIndex uses the same
                // bounds test under which tileAt returned 54.
                if (mapTiles[index + 1] != 116 && mapTiles[index + 1] != 21 && mapTiles[index + 1] != 18) GameMidlet.player.group = Player.defaultLayer; else GameMidlet.player.group = 0;
                GameMidlet.player.setPosition(xPos, yPos);
                panel.visible = false;
                Inventory.getInstance().refresh();
                GameView.openHomepage();
                panel.lastState = panel.state;
                GameView.clearKeyHeld();
                return true;
            }
            case 55:
                GameView.openHomepage();
                StallScreen.getInstance().open();
                break;
            case 57:
                VillageScreen.getInstance().refreshCurrent();
                VillageScreen.getInstance().openPage((byte) 1);
                break;
            case 58:
                VillageScreen.getInstance().openPage((byte) 2);
                break;
            case 59:
                VillageScreen.getInstance().openPage((byte) 3);
                break;
            case 62:
                VillageScreen.getInstance().refreshCurrent();
                VillageScreen.getInstance().openPage((byte) 6);
                break;
            case 63:
                VillageScreen.getInstance().openPage((byte) 7);
                break;
            case 64:
                VillageScreen.getInstance().openPage((byte) 8);
                break;
            case 66: {
                PlayerPanel panel = PlayerPanel.getInstance();
                Vector items = new Vector();
                items.addElement(new MenuItem("Top cao th\u1EE7", new TopPlayersAction(panel)));
                items.addElement(new MenuItem(Strings.tabTitles[1], new TopPlayersAction(panel, 1)));
                items.addElement(new MenuItem("Th\u00F4ng tin b\u1EA3n th\u00E2n", new ProfileAction(panel)));
                GameView.menu.showMenu(items, 2);
                break;
            }
            case 68:
                HouseEditor.getInstance().selectMode(1);
                break;
            case 69:
                HouseEditor.getInstance().selectMode(2);
                break;
            case 70:
                HouseEditor.getInstance().selectMode(3);
                break;
            // Off-map points (-2), plain terrain types such as 35, 38, 39 or 48, and any other
            // unlisted type end up here.
            default:
                return false;
        }
        return true;
    }

    /**
     * Draws, in map pixels after translating by the camera: the sky, the parallax background
     * strip, particles and clouds, or a flat fill when there is no background. The visible tile
     * columns are drawn last.
     */
    public final void paint(Graphics g) {
        // The column range covers the screen plus one partial column. With Camera.x 100 and a
        // width of 240, the start is 100/24 = 4 and the end is 340/24 + 1 = 15, and the end is
        // then clamped to mapWidth. Rows start at 0 and stop at the clamped endRow.
        int endCol = ((Camera.x + GameView.screenWidth) / 24) + 1;
        int endRow = ((Camera.y + GameView.screenHeight) / 24) + 1;
        int startCol = Camera.x / 24;
        if (startCol < 0) {
            startCol = 0;
        }
         // clip to width
        if (endCol > mapWidth) {
            endCol = mapWidth;
        }
        if (endRow > mapHeight) {
            endRow = mapHeight;
        }
        g.translate(-Camera.x, -Camera.y);
        g.setColor(0x5ad7ed);
        g.fillRect(0, -(GameView.centerX), 24 * mapWidth, GameView.screenHeight);
        if (backgroundTile != null) {
            g.setColor(GameMap.backgroundColors[GameMap.dayNight]);
            g.fillRect(Camera.x, Camera.y, GameView.screenWidth, GameView.screenHeight);
            // The background moves at three quarters of camera speed, because it is shifted right
            // by Camera.x*30/120. With Camera.x 240 the shift is 60, and strips from (240-60)/96 =
            // 1 to 1 + 240/96 + 1 = 4 are drawn 96 px apart at y -82.
            int parallaxX = (Camera.x * 30) / 120;
            int startColumn = (Camera.x - parallaxX) / 96;
            for (int i = startColumn; i <= startColumn + (GameView.screenWidth / 96) + 1; i++) {
                g.drawImage(backgroundTile, parallaxX + i * 96, -82, 0);
            }

            int count = GameMap.particles.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Point particle = (Point) GameMap.particles.elementAt(i);
                    // Particles shift with the background and are drawn as single pixels, but only
                    // inside the screen's horizontal span.
                    if (particle.x + parallaxX > Camera.x && (particle.x + parallaxX) < (Camera.x + GameView.screenWidth)) {
                        g.setColor(GameMap.particleColors[particle.anchor]);
                        g.fillRect(particle.x + parallaxX, particle.y, 1, 1);
                    }
                }

            }
            if (cloudPositions != null) {
                for (int i = 0; i < cloudPositions.length; i++) {
                    g.drawImage(SubScreen.clouds[0], cloudPositions[i].x, cloudPositions[i].y, 0);
                }

            }
        } else {
            g.setColor(1);
            g.fillRect(Camera.x, Camera.y, GameView.screenWidth, GameView.screenHeight);
        }
        for (int row = 0; row < endRow; row++) {
            for (int col = startCol; col < endCol; col++) {
                int frame;
                if ((frame = mapTiles[row * mapWidth + col]) != -1) {
                    // A map value selects both the sheet column and the row: column = value /
                    // frameCount, and row = value, minus frameCount once it reaches frameCount.
                    // With frameCount 100, value 130 draws row 30 of column 1, and value 30 draws
                    // row 30 of column 0. Cells holding -1 are not drawn, and columns outside the
                    // sheet are skipped.
                    if (frame >= tileSet.frameCount) frame -= tileSet.frameCount;
					int sheetColumn = mapTiles[row * mapWidth + col] / tileSet.frameCount;
					int pixelY = row * 24;
					int pixelX = col * 24;
                    if (sheetColumn >= 0 && sheetColumn < tileSet.frameCount) {
                    g.drawRegion(tileSet.image, sheetColumn * tileSet.frameWidth, frame * tileSet.frameHeight, tileSet.frameWidth, tileSet.frameHeight, 0, pixelX, pixelY, 0);
					}
                }
            }

        }

    }

    /**
     * Draws mobs, overlays and effects interleaved by ascending y by merging the three sorted
     * lists. Each pass renders the head with the smallest y and advances that list. A mob renders
     * only when its y is strictly below both other heads, and an overlay only when strictly below
     * the effect, so a tie goes to the overlay over the mob and to the effect over both. Each list
     * must already be sorted, which update and setFrame handle.
     */
    public final void paintOverlay(Graphics g) {
        mobsIndex = 0;
        overlaysIndex = 0;
        effectsIndex = 0;
        sentinelPlayer.x = 10000;
        sentinelPlayer.y = 10000;
        while (mobsIndex < mobs.size() || overlaysIndex < overlays.size() || effectsIndex < effects.size()) {
            currentMob = sentinelPlayer;
            currentOverlay = sentinelItem;
            currentEffect = sentinelPlayer;
            if (mobsIndex < mobs.size()) {
                currentMob = (Player) mobs.elementAt(mobsIndex);
            }
            if (overlaysIndex < overlays.size()) {
                currentOverlay = (MapItem) overlays.elementAt(overlaysIndex);
            }
            if (effectsIndex < effects.size()) {
                currentEffect = (WorldEntity) effects.elementAt(effectsIndex);
            }
            if (currentMob.y < currentOverlay.y && currentMob.y < currentEffect.y) {
                currentMob.render(g);
                mobsIndex++;
                continue;
            }
            if (currentOverlay.y < currentEffect.y) {
                currentOverlay.render(g);
                overlaysIndex++;
                continue;
            }
            currentEffect.render(g);
            effectsIndex++;
        }
        if (GameMap.target != null) {
            // Marker bob: pulseFrame runs 0 to 5, and pulseFrame/2 raises the image by 0, 0, 1, 1,
            // 2, 2 px above the point 45 px over the target. Anchor 3 is HCENTER|VCENTER, which
            // centres the image there.
            if (pulseFrame >= 6) pulseFrame = 0;
            g.drawImage(VillageScreen.effectImage, GameMap.target.x, GameMap.target.y - 45 - (pulseFrame / 2), 3);
            pulseFrame++;
        }
        if(BusAnimation.active) bus.paint(g);
    }

	/**
	 * Rebuilds the 15 sky particles. The list is left empty by day, when spawnCounter is 0, or
	 * when no event is pending. Each point gets a random map column times 24 as x, a negative y
	 * above the map, and a random colour index in anchor.
	 */
	private static void spawnParticles() {
        GameMap.particles.removeAllElements();
		if((GameMap.dayNight == 0 || spawnCounter == 0) || GameMap.pendingEvent == -1) {
            return; 
		}
		// Level indices 9 and 12 use a higher band starting at y -98; the others start at -38.
		// Each particle is then moved further up by a random multiple of 10.
		if (GameMap.currentLevel == 9 || GameMap.currentLevel == 12) {
            for (int i = 0; i < 15; i++) {
				particles.addElement(new Point(24*MathUtil.randomInt(mapWidth), -(98 + (MathUtil.randomInt(5)*10)), MathUtil.randomInt(4)));
			}
		} else {
			for (int i = 0; i < 15; i++) {
				particles.addElement(new Point(24*MathUtil.randomInt(mapWidth), -(38 + (MathUtil.randomInt(10)*10)), MathUtil.randomInt(4)));
			}
		}
    }

    /**
     * Loads the map file "/map/map/map" + level and rebuilds all map state, in an order that
     * matters. The lists are cleared first, and the background and tile set are reloaded only on
     * change. The map is then read and classified from the home pack, pieces and gates are
     * applied, and the player is placed using the old currentLevel. Only then is currentLevel set
     * to level-1, so that the clouds, particles and event message use the new level.
     */
    public final void setFrame(int level) {
		// While connected, and unless the old level index is 60 or 61, dialogs close and
		// transitionMode drops to 0. The end of setFrame raises a 0 back to 1.
		if(Connection2.getInstance().isConnected()  && currentLevel!=60 && currentLevel!=61) { 
            GameView.transitionMode = 0;
            GameView.closeDialog();
		}
		clearLists();
        VillageScreen.effects.removeAllElements();
		target = null;
        VillageScreen.selectedPlayer = null;
        BusAnimation.active = false;
		// Day runs from hour 6 to hour 17. Hour 17 gives 0, while hour 18 or hour 5 gives 1.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour < 18 && hour >= 6) dayNight = (byte) 0;
		else dayNight = 1;
        int index = level-1;
		// An out-of-range level or a background id of -1 drops the background and resets the
		// cached id.
		if (index >= 0 && index < GameMap.levelBackgroundIds.length && GameMap.levelBackgroundIds[index] != -1) {
			// The strip is rebuilt only when the background id or day/night value changed.
			// lastDayNight is updated further down with the tile set, so this test still sees the
			// previous value.
			if (!(GameMap.lastBackgroundId==GameMap.levelBackgroundIds[index] && GameMap.lastDayNight == GameMap.dayNight)) {
                GameMap.lastBackgroundId = GameMap.levelBackgroundIds[index];
                ResourceLoader.open("/bg.av");
                // Image names are built from digits: the background id followed by dayNight, so id
                // 3 at night loads "31". The second image is named by dayNight alone.
                Image image = ResourceLoader.loadImage((new StringBuffer(String.valueOf(GameMap.levelBackgroundIds[index]))).append(GameMap.dayNight).toString());
                Image image2 = ResourceLoader.loadImage((new StringBuffer(String.valueOf(GameMap.dayNight))).toString());
                // Composition of the 96x96 strip: a 10 px band of the sky colour at the top, then
                // both images drawn with anchor 36 (BOTTOM|LEFT). The dayNight image ends at y 69
                // and the background image sits on the bottom edge.
                GameMap.backgroundTile = Image.createImage(96, 96);
                Graphics g = backgroundTile.getGraphics();
                ScrollPanel.fillColorRect(0, 0, 96, 10, backgroundColors[(int) dayNight], g);
                g.drawImage(image2, 0, 69, 36);
                g.drawImage(image, 0, 96, 36);
                ResourceLoader.close();
            }
		} else {
            GameMap.lastBackgroundId = -1;
            GameMap.backgroundTile = null;
        }
		// The tile set depends only on dayNight, so it is rebuilt on a day/night change or when it
		// does not exist yet. Its bytes are the header for the current dayNight followed by the
		// shared data block, decoded as one image and cut into 24x24 frames.
		if (GameMap.lastDayNight != GameMap.dayNight || GameMap.tileSet == null) {
            GameMap.lastDayNight = GameMap.dayNight;
        	ResourceLoader.open("/data.av");
            byte headerBytes[] = ResourceLoader.pack.readBytes((new StringBuffer("h")).append(GameMap.dayNight).toString());
			byte dataBytes[] = ResourceLoader.pack.readBytes("data");
			byte imageBytes[] = new byte[headerBytes.length + dataBytes.length];
			System.arraycopy(headerBytes, 0, imageBytes, 0, headerBytes.length);
			System.arraycopy(dataBytes, 0, imageBytes, headerBytes.length, dataBytes.length);
			ResourceLoader.close();
		    GameMap.tileSet = new Sprite(Image.createImage(imageBytes, 0, imageBytes.length), 24, 24);
        }
        // Per-map static images are dropped here, and addStatic reloads the ones this map uses.
        for (int i = 0; i < GameMap.tileImages.length; i++) {
            GameMap.tileImages[i] = null;
        }

        // The home pack stays open through the tile scan and player placement, because addStatic,
        // addLabel and the tileImages[15] load all read from it. It is closed just before
        // Camera.follow.
        ResourceLoader.open("/home.av");
    	InputStream resourceAsStream;
		// Height defaults to 8 rows, with overrides keyed by level-1. If the resource is missing,
		// mapHeight, mapWidth and mapTiles keep their previous values and only tileTypes is
		// rebuilt from them.
		if ((resourceAsStream = getClass().getResourceAsStream((new StringBuffer("/map/map/map")).append(level).toString())) != null) {
			GameMap.mapHeight = 8;
			switch (level-1) {
				case 9:
				case 21:
				case 25:
					GameMap.mapHeight = 7;
					break;
				case 10: 
				case 57:
				case 58:
				case 59:
				case 62:
				case 63:
				case 64:
					GameMap.mapHeight = 11;
					break;
				case 60:
				case 61:
					GameMap.mapHeight = 5;
					break;
			}
		}
        boolean flag = false;
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag4 = false;
        boolean flag5 = false;
        boolean flag6 = false;
        boolean flag7 = false;
        boolean flag9 = false;
        boolean flag10 = false;
        boolean flag11 = false;
        boolean flag12 = false;
        boolean flag13 = false;
        boolean flag14 = false;
        boolean flag15 = false;
        int stairCount = 0;
        int plotIndex = 0;
        byte exitCount = 0;
        byte busExitCount = 0;
        byte barrelCount = 0;
        byte shipCount = 0;
        byte lootCount = 0;
        byte fuelCount = 0;
        byte gemCount = 0;
        byte citadelCount = 0;
        byte windmillCount = 0;
        byte[] doorCounts = new byte[13];
        int tileIndex;
        try{
            if (resourceAsStream!=null) {
            	// Width is the stream's available byte count divided by the height, so 320 bytes
            	// with 8 rows give 40 columns. Any bytes left over by the division are not read.
            	GameMap.mapWidth = (short) (resourceAsStream.available() / GameMap.mapHeight);
            	GameMap.mapTiles = new short[GameMap.mapHeight * GameMap.mapWidth];
            }
            GameMap.tileTypes = new byte[GameMap.mapHeight * GameMap.mapWidth];

            for (tileIndex = 0; tileIndex < GameMap.mapHeight * GameMap.mapWidth; tileIndex++){
				// read() yields 0 to 255 per cell, or -1 past the end of the stream.
				if (resourceAsStream!=null) GameMap.mapTiles[tileIndex] = (short) resourceAsStream.read();
                // Base classification, applied before the per-id switch: ids 79, 100 and 101 give
                // 35, ids 25-28 give 38, ids below 8 give 39 (blocking, per isSolid), and all
                // others give 48. The next three lines set ids 53-64 and ids 127, 128, 36 and 37
                // to 39, and ids 74-77 to 56. The switch may override the type again.
                if (GameMap.mapTiles[tileIndex] != 79 && GameMap.mapTiles[tileIndex] != 100 && GameMap.mapTiles[tileIndex] != 101) {
                    if ((GameMap.mapTiles[tileIndex] > 24 && GameMap.mapTiles[tileIndex] < 29)) GameMap.tileTypes[tileIndex] = 38;
                    else if ((GameMap.mapTiles[tileIndex] < 8)) GameMap.tileTypes[tileIndex] = 39;
                    else GameMap.tileTypes[tileIndex] = 48;
                } else GameMap.tileTypes[tileIndex] = 35;
				if (GameMap.mapTiles[tileIndex] >= 53&&GameMap.mapTiles[tileIndex]<=64) GameMap.tileTypes[tileIndex] = 39;
				if (GameMap.mapTiles[tileIndex] >= 74&&GameMap.mapTiles[tileIndex]<=77) GameMap.tileTypes[tileIndex] = 56;
				if (GameMap.mapTiles[tileIndex] == 127||GameMap.mapTiles[tileIndex]==128||GameMap.mapTiles[tileIndex]==36||GameMap.mapTiles[tileIndex]==37) GameMap.tileTypes[tileIndex] = 39;
                switch (GameMap.mapTiles[tileIndex]) {
                    // -1 is below 8, so the base rule made it blocking; it is reset to 48 here,
                    // and paint does not draw it.
                    case -1:
                        GameMap.tileTypes[tileIndex] = 48;
                        break;
                    case 29:
                    case 30:
                    case 31:
                        // Overlay positions are pixel coordinates taken from the cell (column*24,
                        // row*24) plus per-image offsets, and addStatic stores them in overlays.
                        GameMap.addStatic(2, tileIndex % GameMap.mapWidth * 24, tileIndex / GameMap.mapWidth * 24 + 10 - 10);
                        break;
                    case 32:
                        GameMap.addStatic(1, tileIndex % GameMap.mapWidth * 24 + 7, tileIndex / GameMap.mapWidth * 24 + 11 - 12);
                        break;
                    case 33:
                        GameMap.addStatic(0, tileIndex % GameMap.mapWidth * 24 + 13 - 36, (tileIndex / GameMap.mapWidth + 1) * 24 - 2);
                        break;
                    case 75:
                    case 77:
                        // Ids 75 and 77 become type 27 everywhere except level index 10. Only the
                        // first such tile gets the entry text: to the left of a 75 tile, or below
                        // and right of a 77 tile.
                        if (level - 1 != 10) {
                            GameMap.tileTypes[tileIndex] = 27;
                            if (stairCount == 0) {
                                if (GameMap.mapTiles[tileIndex] == 75) {
                                    GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 - 12, tileIndex / GameMap.mapWidth * 24 + 12);
                                } else {
                                    GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 24 + 12);
                                }
                            }
                            stairCount = 1;
                        }
                        break;
                    case 81:
                        // At level index 10, the first four 81 tiles in scan order become types 30
                        // to 33, which onCommand turns into VillageScreen modes 0 to 3. Later 81
                        // tiles keep their base type.
                        if (level - 1 == 10) {
                            switch (barrelCount) {
                                case 0:
                                    GameMap.tileTypes[tileIndex] = 30;
                                    break;
                                case 1:
                                    GameMap.tileTypes[tileIndex] = 31;
                                    break;
                                case 2:
                                    GameMap.tileTypes[tileIndex] = 32;
                                    break;
                                case 3:
                                    GameMap.tileTypes[tileIndex] = 33;
                                    break;
                                default:
                                    break;
                            }
                            barrelCount++;
                        }
                        break;
                    case 113:
                        GameMap.tileTypes[tileIndex] = 54;
                        break;
                    case 114:
                        GameMap.tileTypes[tileIndex] = 29;
                        GameMap.addStatic(12, tileIndex % GameMap.mapWidth * 24, tileIndex / GameMap.mapWidth * 24 + 24 - 5);
                        if (level - 1 == 10) {
                            GameMap.mapTiles[tileIndex] = 56;
                        }
                        break;
                    case 118: {
                        GameMap.tileTypes[tileIndex] = 35;
                        // Each 118 tile adds a seat point at its bottom centre and a start point
                        // on the same y. By the parity of shipCount, the start point alternates
                        // between just off the left edge (-20) and just off the right edge
                        // (screenWidth+20).
                        SoundIds.seatPoints.addElement(new Point(tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 24));
                        Point point = new Point(-20, tileIndex / GameMap.mapWidth * 24 + 24);
                        if (shipCount % 2 == 1) {
                            point.x = GameView.screenWidth + 20;
                        }
                        SoundIds.startPoints.addElement(point);
                        shipCount++;
                        break;
                    }
					case 126:
                        Farm.signPoint = new Point(tileIndex % GameMap.mapWidth * 24 - 24 + 8, tileIndex / GameMap.mapWidth * 24 - 2);
                        GameMap.addLabel("17", tileIndex % GameMap.mapWidth * 24 + 11, tileIndex / GameMap.mapWidth * 24);
                        break;
                    case 131:
                        GameMap.setTile(tileIndex, (byte) 10, 112);
                        // Multi-cell buildings: every marker cell gets the building's type and a
                        // drawable id through setTile. The one-shot flag lets only the first cell
                        // in scan order add the building image and its entry text.
                        if (!flag) {
                            flag = true;
                            GameMap.addStatic(5, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                            GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 24, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                        }
                        break;
                    case 132:
						GameMap.setTile(tileIndex, (byte) 55, 112);
                    	if (!flag1) {
                        	GameMap.addStatic(3, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                        	GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 24 + 12, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                        	flag1 = true;
                        }
						break;
                    case 133:
            		case 164:
            			GameMap.setTile(tileIndex, mapTiles[tileIndex] == 133 ? (byte) 57 : (byte) 62, 112);
                    	if (!flag2) {
                        	GameMap.addStatic(4, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                        	GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 48, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                        	flag2 = true;
						}
						break;
                    case 134:
                    case 135:
                    case 136:
                    case 137:
                    case 138:
                    case 139:
                    case 140:
                    case 141:
                    case 142: {
                        // Ids 134 to 142 map to types 0 to 8 (id minus 134), which onCommand uses
                        // as the map to join. doorCounts records how many cells of each kind have
                        // been seen, for the entry-hint test after the switch.
                        int type = GameMap.mapTiles[tileIndex] - 134;
                        GameMap.setTileAuto(tileIndex, (byte) type);
                        doorCounts[type]++;
                        break;
                    }
                    case 143:
                        GameMap.tileTypes[tileIndex] = -1;
                        // The bus stops at the tile's centre x on the bottom edge of the map
                        // (mapHeight*24). It is started from here only while currentLevel still
                        // holds -1, its initial value.
                        BusAnimation.target = new Point(tileIndex % GameMap.mapWidth * 24 + 12, GameMap.mapHeight * 24);
                        if (GameMap.currentLevel == -1) {
                            GameMap.bus.start((byte) 1);
                        }
                        // Replacement drawable id by level index: 25 gives 129; 9, 11, 12, 13 and
                        // 21 give 9; every other index gives 7. Only the first bus tile carries
                        // the exit text.
                        if (level - 1 != 9 && level - 1 != 11 && level - 1 != 12) {
                            if (level - 1 == 25) {
                                GameMap.mapTiles[tileIndex] = 129;
                            } else if (level - 1 != 13 && level - 1 != 21) {
                                GameMap.mapTiles[tileIndex] = 7;
                            } else {
                                GameMap.mapTiles[tileIndex] = 9;
                            }
                        } else {
                            GameMap.mapTiles[tileIndex] = 9;
                        }
                        if (busExitCount == 0) {
                            GameMap.addText("thoat", tileIndex % GameMap.mapWidth * 24 + 48 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                        }
                        busExitCount++;
                        break;
                    case 144:
                        // Exit tiles become type 25. The first draws id 62, the second 64 and any
                        // later one 63, and only the first carries the exit text.
                        if (exitCount == 0) {
                            GameMap.setTile(tileIndex, (byte) 25, 62);
                        } else if (exitCount == 1) {
                            GameMap.setTile(tileIndex, (byte) 25, 64);
                        } else {
                            GameMap.setTile(tileIndex, (byte) 25, 63);
                        }
                        if (exitCount == 0) {
                            GameMap.addText("thoat", tileIndex % GameMap.mapWidth * 24 + 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                        }
                        exitCount++;
                        break;
                    case 145:
                        GameMap.setTile(tileIndex, (byte) 24, 5);
                        if (!flag6) {
                            GameMap.addStatic(6, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                            GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 48, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                            flag6 = true;
                        }
                        break;
                    case 146: {
                        GameMap.setTile(tileIndex, (byte) 39, 7);
                        Point[] plots = Farm.getInstance().plots;
                        // Farm plot cells are stored in scan order as column/row points, so the
                        // plots array needs room for every 146 cell in the map.
                        plots[plotIndex] = new Point(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, 0);
                        plotIndex++;
                        break;
                    }
                    case 147:
                        GameMap.setTile(tileIndex, (byte) 52, 51);
                        if (!flag3) {
                            GameMap.addStatic(7, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                            GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 48, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                            // The first cell of this building also loads image 15 into tileImages
                            // and places the seller one tile right of and just below that cell.
                            GameMap.tileImages[15] = ResourceLoader.loadImage("15");
                            Farm.placeSeller(tileIndex % GameMap.mapWidth * 24 + 24, tileIndex / GameMap.mapWidth * 24 + 24 + 5);
                            flag3 = true;
                        }
                        break;
                    case 148:
                        GameMap.setTile(tileIndex, (byte) 53, 5);
                        if (!flag10) {
                            GameMap.addStatic(10, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                            GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 24, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                            flag10 = true;
                        }
                        break;
					case 149:
						GameMap.setTile(tileIndex, (byte) 9, -1);
						if(!flag7) GameMap.addText("thoat", tileIndex%GameMap.mapWidth*24+48, tileIndex/GameMap.mapWidth*24+12);
						flag7 = true;
						break;
                    case 151:
                    case 165:
                        GameMap.setTile(tileIndex, mapTiles[tileIndex] == 151 ? (byte) 58 : (byte) 63, 112);
                        if (!flag13) {
                            GameMap.addStatic(8, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                            GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 48, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                            flag13 = true;
                        }
                        break;
                    case 152:
                    case 166:
                        GameMap.setTile(tileIndex, mapTiles[tileIndex] == 152 ? (byte) 59 : (byte) 64, 112);
                        if (!flag14) {
                            GameMap.addStatic(9, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                            GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 24, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                        }
                        flag14 = true;
                        break;
                    case 153:
                        GameMap.setTile(tileIndex, (byte) 28, 6);
                        if (!flag15) {
                            GameMap.addStatic(11, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                            GameMap.addText("vao", (tileIndex % GameMap.mapWidth * 24) + 48 - 3, (tileIndex / GameMap.mapWidth + 1) * 24 + 1);
                            flag15 = true;
                        }
                        break;
                    case 154:
                        GameMap.setTile(tileIndex, (byte) 36, 0);
                        if (windmillCount == 0) {
                            GameMap.addStatic(13, tileIndex % GameMap.mapWidth * 24, (tileIndex / GameMap.mapWidth + 1) * 24);
                        }
                        windmillCount++;
                        break;
                    case 155:
                        GameMap.setTile(tileIndex, (byte) 37, 0);
                        GameMap.addLabel("14", tileIndex % GameMap.mapWidth * 24 + 12, (tileIndex / GameMap.mapWidth + 1) * 24 - 5);
                        break;
                    case 156:
                        if (level - 1 == 25) {
                            GameMap.setTile(tileIndex, (byte) 40, 64);
                        } else {
                            GameMap.setTile(tileIndex, (byte) 40, 0);
                        }
                        if (!flag4) {
                            GameMap.addLabel("16", tileIndex % GameMap.mapWidth * 24 + 48 + 12, (tileIndex / GameMap.mapWidth + 1) * 24 - 1);
                        }
                        flag4 = true;
                        break;
                    case 157:
                        lootCount++;
                        GameMap.setTileAuto(tileIndex, (byte) 11);
                        break;
                    case 158:
                        GameMap.setTile(tileIndex, (byte) 39, 5);
                        // Quest cells 158 to 162 stay plain blocking type 39 unless the tested
                        // quest counter is above zero. In that case each gets its own type, an
                        // addStatic with a negative id (so no image is loaded), and the quest's
                        // point at the cell centre.
                        if (Monster.rightCount > 0) {
                            GameMap.setTile(tileIndex, (byte) 44, 5);
                            GameMap.addStatic(-4, tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                            Monster.leftTarget = new Point(tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                        }
                        GameMap.mapTiles[tileIndex] = 5;
                        break;
                    case 159:
                        GameMap.setTile(tileIndex, (byte) 39, 5);
                        if (Monster.leftCount > 0) {
                            GameMap.setTile(tileIndex, (byte) 43, 5);
                            GameMap.addStatic(-5, tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                            Monster.rightTarget = new Point(tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                        }
                        GameMap.mapTiles[tileIndex] = 5;
                        break;
                    case 160:
                        GameMap.setTile(tileIndex, (byte) 39, 5);
                        if (PlantTask.progress > 0) {
                            GameMap.setTile(tileIndex, (byte) 45, 5);
                            GameMap.addStatic(-6, tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                            PlantTask.spot = new Point(tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                        }
                        break;
                    case 161:
                        GameMap.setTile(tileIndex, (byte) 39, 127);
                        if (Monster.rightCount > 0) {
                            GameMap.setTileAt(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (byte) 46);
                            GameMap.addStatic(-7, tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                            Monster.origin = new Point(tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                        }
                        break;
                    case 162:
                        GameMap.setTile(tileIndex, (byte) 39, 5);
                        if (HarvestTask.progress > 0) {
                            GameMap.setTileAt(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (byte) 47);
                            GameMap.addStatic(-8, tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                            HarvestTask.spot = new Point(tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12);
                        }
                        break;
                    case 163:
                        GameMap.setTile(tileIndex, (byte) 49, 5);
                        GameMap.addLabel("18", tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12 + 6);
                        break;
                    case 167:
                        GameMap.setTile(tileIndex, (byte) 12, -1);
                        if (!flag7) {
                            GameMap.addText("thoat", tileIndex % GameMap.mapWidth * 24 + 48, tileIndex / GameMap.mapWidth * 24 + 12);
                        }
                        flag7 = true;
                        break;
                    case 168:
                        doorCounts[9]++;
                        GameMap.setTile(tileIndex, (byte) 13, 7);
                        break;
					case 169:
						GameMap.setTile(tileIndex, (byte) 14, 0);
						if (doorCounts[10] == 0) GameMap.addText("vao", tileIndex%GameMap.mapWidth*24+12, tileIndex/GameMap.mapWidth*24+48-12);
						doorCounts[10]++;
						break;
					case 170:
						GameMap.setTile(tileIndex, (byte) 15, 0);
						if (doorCounts[11] == 0) GameMap.addText("vao", tileIndex%GameMap.mapWidth*24+12, tileIndex/GameMap.mapWidth*24+48-12);
						doorCounts[11]++;
						break;
					case 171:
                            doorCounts[12]++;
                            GameMap.setTile(tileIndex, (byte) 16, 51);
							break;
                    case 172:
                        GameMap.setTile(tileIndex, (byte) 66, 2);
                        if (!flag5) {
                            GameMap.addLabel("18", (tileIndex % GameMap.mapWidth * 24) + 24, (tileIndex / GameMap.mapWidth * 24) + 12 + 5);
                        }
                        flag5 = true;
                        break;
                    case 173:
                        GameMap.setTile(tileIndex, (byte) 48, 112);
                        // These labels repeat at a fixed period: fuel cells are labelled at counts
                        // 0, 3, 6 and so on, while gem and citadel cells are labelled every fourth
                        // cell.
                        if (fuelCount % 3 == 0) {
                            GameMap.addLabel("19", tileIndex % GameMap.mapWidth * 24 + 24 + 10, tileIndex / GameMap.mapWidth * 24 + 12 + 10);
                        }
                        fuelCount++;
                        break;
                    case 174:
                        GameMap.setTile(tileIndex, (byte) 48, 112);
                        if (gemCount % 4 == 0) {
                            GameMap.addLabel("20", tileIndex % GameMap.mapWidth * 24 + 48 - 2, tileIndex / GameMap.mapWidth * 24 + 12 + 10);
                        }
                        gemCount++;
                        break;
                    case 175:
                        GameMap.setTile(tileIndex, (byte) 48, 112);
                        if (citadelCount % 4 == 0) {
                            GameMap.addLabel("21", tileIndex % GameMap.mapWidth * 24 + 48, tileIndex / GameMap.mapWidth * 24 + 12 + 10);
                        }
                        citadelCount++;
                        break;
                    case 176:
                        GameMap.setTile(tileIndex, (byte) 68, 112);
                        if (!flag9) {
                            GameMap.addText("vao", (tileIndex % GameMap.mapWidth * 24) + 24, tileIndex / GameMap.mapWidth * 24 + 24);
                        }
                        flag9 = true;
                        break;
                    case 177:
                        GameMap.setTile(tileIndex, (byte) 69, 112);
                        if (!flag11) {
                            GameMap.addText("vao", (tileIndex % GameMap.mapWidth * 24) + 24, tileIndex / GameMap.mapWidth * 24 + 24);
                        }
                        flag11 = true;
                        break;
                    case 178:
                        GameMap.setTile(tileIndex, (byte) 70, 112);
                        if (!flag12) {
                            GameMap.addText("vao", (tileIndex % GameMap.mapWidth * 24) + 24, tileIndex / GameMap.mapWidth * 24 + 24);
                        }
                        flag12 = true;
                        break;
                    default:
                        break;
                }
                // Runs only when the login screen is not the current scene. continue moves on to
                // the next cell, skipping the hint. A hint is added only when the cell's type is
                // 0-8, 11, 13 or 16 and that kind's count is exactly 1. This holds while the first
                // cell of the kind is being scanned, because the switch has just raised its count
                // to 1.
                if (LoginScreen.instance != GameView.gameScene) {
                    // only the single door tile of each building kind gets an entry hint
                    if (!(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 0) && doorCounts[0] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 1) && doorCounts[1] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 2) && doorCounts[2] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 3) && doorCounts[3] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 4) && doorCounts[4] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 5) && doorCounts[5] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 6) && doorCounts[6] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 7) && doorCounts[7] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 8) && doorCounts[8] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 11) && lootCount == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 11) && lootCount == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 13) && doorCounts[9] == 1)
                            && !(GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short) 16) && doorCounts[12] == 1)) {
                        continue;
                    }
                    // On inner rows the hint goes at the cell's centre x and 12 px below its
                    // centre. On the top or bottom row it goes 24 px to the right at mid-cell,
                    // with another 24 px added for type 0 on the top row.
                    if (tileIndex / GameMap.mapWidth != GameMap.mapHeight - 1 && tileIndex / GameMap.mapWidth != 0) GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 12, tileIndex / GameMap.mapWidth * 24 + 12 + 12);
                    else GameMap.addText("vao", tileIndex % GameMap.mapWidth * 24 + 24 + ((tileIndex / GameMap.mapWidth == 0) && GameMap.isTile(tileIndex % GameMap.mapWidth, tileIndex / GameMap.mapWidth, (short)0) ? 24 : 0), tileIndex / GameMap.mapWidth * 24 + 12); 
                }
            }
            if (resourceAsStream!=null) resourceAsStream.close();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
		// Pieces and gates are applied after the scan, so their types 48 and 42 overwrite the
		// classified cells. Overlays are then sorted once for paintOverlay.
		GameMap.spawnObjects(level);
        GameMap.sortByY(GameMap.overlays);
        // This still uses the level being left: 24 on a farm whose owner is not the player counts
        // as 53 in the spawn search below.
        if (GameMap.currentLevel == 24 && Farm.ownerId != GameMidlet.player.id) GameMap.currentLevel = 53;
        // Spawn search: the first cell in row-major order whose type equals the previous level
        // index. The player is placed one tile right and down of it, clamped to 36 near the start
        // and to 12+(size-2)*24 near the end. With mapWidth 40, column 39 gives x = 12 + 38*24 =
        // 924. When no cell matches, the player keeps its position.
        for(tileIndex=0;tileIndex<GameMap.mapHeight;tileIndex++){
        	for(int col=0;col<GameMap.mapWidth;col++){
        		if(!GameMap.isTile(col, tileIndex, (short)GameMap.currentLevel)) continue;
                if(col < 2) {
                    GameMidlet.player.x = 36;
                } else if(col+2 > GameMap.mapWidth) {
                    GameMidlet.player.x = 12+(GameMap.mapWidth-2)*24;
                } else GameMidlet.player.x = col*24 + 24;
                if(tileIndex < 2) {
                    GameMidlet.player.y = 36;
                } else if(tileIndex+2 > GameMap.mapHeight) {
                    GameMidlet.player.y = 12+(GameMap.mapHeight-2)*24;
                }
                else GameMidlet.player.y = tileIndex*24 + 24;
                // Setting the row counter to mapHeight ends the outer loop once the break has left
                // the inner one.
                tileIndex = GameMap.mapHeight;
                break;
        	}
        }
        
        ResourceLoader.close();
        Camera.follow(level);
        GameMap.currentLevel = level-1;
        // An event message is added only when an event is pending, effects are enabled in
        // settings, and the new level has a background.
        if(GameMap.pendingEvent != -1 && SettingsScreen.showEffects && GameMap.currentLevel<GameMap.levelBackgroundIds.length && GameMap.levelBackgroundIds[GameMap.currentLevel]!=-1) GameView.sprites.addElement(new Message(GameMap.pendingEvent, false));
		spawnClouds(); GameMap.spawnParticles();
		// While connected and the player has items, the player goes back into mobs, which
		// clearLists emptied at the start.
		if(Connection2.getInstance().isConnected() && GameMidlet.player.items != null) GameMap.addUnit(GameMidlet.player);
		if(GameView.transitionMode == 0) GameView.transitionMode = 1;
        System.gc();
    }

    /**
     * A non-negative id loads the image of that number from the open pack into tileImages and uses
     * its width. A negative id loads nothing and gives width 0. Either way a MapItem is appended
     * to overlays, unsorted until setFrame sorts the list.
     */
    private static void addStatic(int imageId, int x, int y){
    	int w=0;
    	if(imageId >= 0) {
            GameMap.tileImages[imageId] = ResourceLoader.loadImage((new StringBuffer()).append(imageId).toString());
            w = GameMap.tileImages[imageId].getWidth();
    	}
        GameMap.overlays.addElement(new MapItem(imageId, x, y, w));
    }

    /**
     * Labels are images from the open pack, wrapped as ImageLabel overlays at the given pixel
     * position.
     */
    private static void addLabel(String name, int x, int y) {
        GameMap.overlays.addElement(new ImageLabel(x, y, ResourceLoader.loadImage(name)));
    }
    
    /**
     * Sets a cell's interaction type and its drawable id together.
     */
    private static void setTile(int index, byte type, int tileId) {
        GameMap.tileTypes[index] = type;
        GameMap.mapTiles[index] = (short) tileId;
    }
    
    /**
     * Door cells get drawable id 51 on the top row and 7 on any other row.
     */
    private static void setTileAuto(int index, byte type) {
        GameMap.tileTypes[index] = type;
        if ((index / GameMap.mapWidth) == 0) {
            GameMap.mapTiles[index] = 51;
            return;
        }
        GameMap.mapTiles[index] = 7;
    }
    
    /**
     * Takes a column and row, not pixels, and changes only the type.
     */
    public static void setTileAt(int xPos, int yPos, byte type) {
    	GameMap.tileTypes[yPos*GameMap.mapWidth+xPos] = type;
    }
    
    private static boolean isTile(int x, int y, short type) {
    	if(GameMap.tileTypes[y*GameMap.mapWidth+x]==type) return true; 
		return false;
    }

    /**
     * Text overlays are added only while connected, so an offline map gets no entry or exit texts.
     */
    private static void addText(String text, int x, int y) {
		if(Connection2.getInstance().connected) GameMap.overlays.addElement(new Text(text, x, y)); 
    }
    /**
     * Applies the shared pieces and gates for this level number. Each piece whose type equals
     * level marks its tile's cells as 48, skipping cells off the map, and is added as a
     * pixel-positioned overlay. Each gate point whose anchor equals level marks its cell as 42 and
     * adds the gate title as text.
     */
    private static void spawnObjects(int level) {
        for (int i = 0; i < SpriteSheet.pieces.size(); i++) {
            PieceSprite piece = (PieceSprite) SpriteSheet.pieces.elementAt(i);
            if (piece.type == level) {
                TileInfo tile = SpriteSheet.findTile(piece.tileId);
                for (int j = 0; j < tile.cells.size(); j++) {
                    Point point = (Point) tile.cells.elementAt(j);
                    if ((piece.y + point.y) < GameMap.mapHeight && (piece.y + point.y) >= 0 && (piece.x + point.x) < GameMap.mapWidth && (piece.x + point.x) >= 0) {
                        GameMap.tileTypes[((piece.y + point.y) * GameMap.mapWidth + (piece.x + point.x))] = (byte) 48;
                    }
                }
                GameMap.overlays.addElement(new PieceSprite(piece.type, piece.x * 24, piece.y * 24, piece.rotation, piece.tileId));
            }
        }
        if (SpriteSheet.gates != null) {
            for (int i = 0; i < SpriteSheet.gates.size(); i++) {
                MenuItemData data = (MenuItemData) SpriteSheet.gates.elementAt(i);
                for (int j = 0; j < data.points.size(); j++) {
                    Point point = (Point) data.points.elementAt(j);
                    if (point.anchor == level) {
                        if (((point.y * GameMap.mapWidth + point.x) >= 0 && (point.y * GameMap.mapWidth + point.x) < GameMap.tileTypes.length)) {
                            GameMap.tileTypes[point.y * GameMap.mapWidth + point.x] = (byte) 42;
                        }
                        GameMap.addText(data.title, point.x * 24 + 12, point.y * 24 + 12);
                    }
                }
            }
        }
    }
	
    /**
     * Creates four clouds by day and none at night. x is the camera x plus a random multiple of 20
     * across about the screen width, and y is -110 minus a random multiple of 10.
     */
    private void spawnClouds(){
    	cloudPositions = null;
        if(GameMap.dayNight==1) return;
        cloudPositions = new Point[4];

         for(int i = 0; i < cloudPositions.length; ++i) {
            int cloudX = Camera.x + MathUtil.randomInt(GameView.screenWidth/20+5)*20;
            int cloudY = -110 - MathUtil.randomInt(3)*10;
            cloudPositions[i] = new Point(cloudX, cloudY);
         }
    }

    /**
     * Sorts the Vector in place by ascending y with an O(n²) exchange sort and returns the same
     * Vector. After each swap, widget1 is updated to the new holder of slot j, so slot j ends up
     * with the smallest y among j..n-1. Equal y values are never swapped directly, but their order
     * can still change: [A(2), B(2), C(1)] ends as [C, B, A].
     */
    public static Vector sortByY(Vector vector) {
      int i = vector.size();
      for (int j = 0; j < i - 1; j++) {
        Widget widget1 = (Widget) vector.elementAt(j);
        for (int k = j + 1; k < i; k++) {
          Widget widget2 = (Widget) vector.elementAt(k);
          if (widget1.y > widget2.y) {
            vector.setElementAt(widget1, k);
            vector.setElementAt(widget2, j);
            widget1 = widget2;
          }
        }
      }
      return vector; }

    /**
     * Empties the shared sprites list and all three map lists; setFrame calls this first.
     */
    public static void clearLists() {
        GameView.sprites.removeAllElements();
        GameMap.overlays.removeAllElements();
        GameMap.mobs.removeAllElements();
        GameMap.effects.removeAllElements();
        System.gc();
    }

    /**
     * Pixel-based test that is true only for types 39 and 51. An off-map point gives -2 and is not
     * solid.
     */
    public static boolean isSolid(int x, int y) {
   		int type = tileAt(x, y); 
    	if(type != 39 && type != 51) return false;
        return true;
    }

	/**
	 * Converts pixels to a cell (column x/24, row y/24) and returns its type. It returns -2 when x
	 * is off the map or the index passes the end of tileTypes. With mapWidth 40, the point (50,
	 * 30) is column 2, row 1, index 42.
	 */
	public static int tileAt(int xPos, int yPos) {
    	if(xPos<0 || xPos >= mapWidth*24 || yPos/24*GameMap.mapWidth+ xPos/24 >= GameMap.tileTypes.length) return -2;
		else return GameMap.tileTypes[yPos/24*GameMap.mapWidth+ xPos/24];
	}

	/**
	 * Same conversion as tileAt, but it returns the cell index, or -1 instead of -2.
	 */
	public static int tileIndex(int xPos, int yPos) {
    	if(xPos<0 || xPos >= mapWidth*24 || yPos/24*GameMap.mapWidth+ xPos/24 >= GameMap.tileTypes.length) return -1;
		else return yPos/24*GameMap.mapWidth+ xPos/24;
	}
    /**
     * Linear search of mobs for a Unit with this id. Only Unit instances can match, and null is
     * returned when none does.
     */
    public static Unit findUnit(int id) {
        for (int j = 0; j < GameMap.mobs.size(); j++) {
            Player player = (Player) GameMap.mobs.elementAt(j);
            if (player instanceof Unit && player.id == id) {
                return (Unit) player;
            }
        }

        return null;
    }
	/**
	 * Makes every entry in GameView.sprites visible, then adds a Message for kind unless kind is
	 * -1. It stores kind for setFrame and spawnParticles to read on the next map load.
	 */
	public static void setPendingEvent(byte kind){
        for (int i = 0; i < GameView.sprites.size(); i++) {
            Overlay overlay = (Overlay) GameView.sprites.elementAt(i);
            overlay.visible = true;
        }

        if(kind != -1) GameView.sprites.addElement(new Message(kind, true));
        GameMap.pendingEvent = kind;
    }

    /**
     * A pet sprite is appended only when the unit's petId is not -1. findPet later finds it by its
     * owner's id.
     */
    public static void addPet(Unit unit) {
        if(unit.petId!=-1) GameMap.mobs.addElement(new FarmerSprite(unit)); 
    }

    public static FarmerSprite findPet(int id) {
        for (int i = 0; i < GameMap.mobs.size(); i++) {
            Widget widget = (Widget) GameMap.mobs.elementAt(i);
            if (widget instanceof FarmerSprite && ((FarmerSprite) widget).owner.id == id) {
                return (FarmerSprite) widget;
            }
        }
        return null;
    }

    /**
     * Appends the unit to mobs and calls its detach; update re-sorts mobs by y on its next call.
     */
    public static void addUnit(Unit unit){
        GameMap.mobs.addElement(unit);
        unit.detach();
    }

    /**
     * Removes the unit, then looks up its pet by owner id and removes the pet too if one exists.
     */
    public static void removeUnit(Unit unit){
        GameMap.mobs.removeElement(unit);
        FarmerSprite pet;
        if ((pet = GameMap.findPet(unit.id))!=null) GameMap.mobs.removeElement(pet);
    }
	/**
	 * Hides both units and adds one effect, driven by PairLinkAction, 10 px lower than the second
	 * unit and 10 px toward the first: x+10 when the first is to the right, x-10 otherwise. The
	 * effect is appended unsorted, and update re-sorts effects.
	 */
	public static void addPairLink(Unit first, Unit second) {
    	first.hidden = true;
        second.hidden = true;
        WorldEntity effect = new WorldEntity(second.x + ((second.x < first.x) ? 10 : -10), second.y + 10);
        effect.spriteId = 0;
        effect.kind = 0;
        effect.behavior = new PairLinkAction(effect, second, first);
        effects.addElement(effect);
	}

	static Sprite getSpriteSheet() {
        return spriteSheet;
    }

    /**
     * Nulls or zeroes every static, including the lists and tables that the methods here
     * dereference without null checks. cinitclone has to assign them again before those methods
     * are called.
     */
    public static void clears(){
        currentLevel = 0;
        denImage = null;
        backgroundTile = null;
        tileImages = null;
        tileSet = null;
        mapTiles = null;
        mapWidth = 0;
        mapHeight = 0;
        tileTypes = null;
        levelBackgroundIds = null;
        dayNight = 0;
        pendingEvent = 0;
        overlays = null;
        mobs = null;
        effects = null;
        spawnCounter = 0;
        particles = null;
        particleColors = null;
        target = null;
        nextButton = null;
        shadowImage = null;
        spriteSheet = null;
        backgroundColors = null;
        lastDayNight = 0;
        lastBackgroundId = 0;
        bus=null;
    }

}
