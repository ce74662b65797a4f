/*
 * Singleton screen that loads a house layout into the shared GameMap and, in edit mode, moves a
 * grid cursor so the owner can re-tile cells or place furniture pieces. A tile value's position in
 * layoutData, compared with firstWallTile, decides whether it is floor or wall: setupLayout marks
 * floor cells placeable, and placeTile keeps floor tiles on floor and wall tiles on wall. Pieces
 * put down while editing go into placedItems, and a non-zero confirmResult moves them into
 * ownedItems. Each mode is shown by swapping the leftButton, centerButton and rightButton
 * MenuItems, whose small action classes call back through the static accessors at the end. Server
 * replies come in through onResult, setTilePrices and saveTileMap.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

public final class HouseEditor extends GameScreen implements ResultListener {
    /**
     * Created lazily by getInstance and dropped by clears.
     */
    private static HouseEditor instance;
    /**
     * Area slot of the loaded house, -1 until the first load; it offsets the map frame and the
     * camera setting, and it filters friends in showVisitors.
     */
    private byte currentArea = -1;
    /**
     * Pieces put down in the current edit session; enterEditMode creates a fresh list, and
     * confirmResult empties it after moving its pieces to ownedItems.
     */
    private Vector placedItems;
    /**
     * Pieces already in the house, handed in by setupLayout; openOwnedMenu browses this list and
     * removeSelectedItem removes from it.
     */
    private Vector ownedItems;
    /**
     * Indexed by labelIndex and drawn above the cursor only while both selectedIndex and
     * labelIndex are set.
     */
    private String[] labels = new String[]{"Gạch lát tường", "Gạch lát nền"};
    private int labelIndex = -1;
    /**
     * A tileset frame number when tiling, or an index into SpriteSheet.tiles when placing a piece;
     * -1 means nothing is chosen.
     */
    private int selectedIndex = -1;
    /**
     * True after showItemShop (placing pieces), false after showTileMenu (tiling); placeTile and
     * drawOptions branch on it.
     */
    private boolean placingMode = false;
    /**
     * Index into ownedItems outside edit mode or into placedItems inside it; -1 hides the bobbing
     * highlight.
     */
    private int cursorItem = -1;
    /**
     * Compared with the local player's id so that only the owner gets the editing entries in
     * openObjectMenu.
     */
    private int ownerId;
    /**
     * While set, handleInput moves the cursor instead of the player, and drawOptions draws the
     * cursor and preview.
     */
    private boolean editMode = false;
    /**
     * Fetched once, on the first enterEditMode; showTileMenu reads one entry per listed tile, in
     * frame order.
     */
    private TileImageInfo[] tilePrices;
    /**
     * Kept only for the action classes through setPendingPoint and getPendingPoint.
     */
    private Point pendingPoint;
    /**
     * Set by setupLayout at the entrance; the player is put back here after editing or committing
     * pieces.
     */
    private Point spawnPoint;
    /**
     * Cursor cell in 24-pixel grid units; pixel positions are col*24 and row*24.
     */
    private int cursorCol;
    private int cursorRow;
    /**
     * Raw bytes of the /map/object resource; findTileIndex turns a tile value into its position
     * here, and -1 bytes act as separators.
     */
    private byte[] layoutData;
    /**
     * Tileset image with its id, kept in the "avatarTileMap" record; setupLayout builds
     * GameMap.tileSet from its image, so it must be loaded first.
     */
    private TileMapData tileMap;
    /**
     * These buttons are built once in the constructor and reused whenever the soft keys change.
     */
    MenuItem chooseButton;
    MenuItem okButton;
    MenuItem doneButton;
    MenuItem repairDoneButton;
    MenuItem discardButton;
    MenuItem menuButton;
    MenuItem nextButton;
    /**
     * Positions in layoutData below this value are floor tiles and positions at or above it are
     * wall tiles; the static setup sets 16, clears sets 0 and enterEditMode recomputes it.
     */
    private static short firstWallTile;
    /**
     * Counts 0 to 5 to make the selected piece's highlight bob.
     */
    private int animTick = 0;

    public static HouseEditor getInstance() {
        if (instance == null) {
            instance = new HouseEditor();
        }

        return instance;
    }

    public static void cinitclone() {
        firstWallTile = 16;
    }

    /**
     * Reads the whole layout resource in a single read sized by available(); an IOException is
     * printed and not rethrown.
     */
    public HouseEditor() {
        InputStream in = getClass().getResourceAsStream("/map/object");

        try {
            this.layoutData = new byte[in.available()];
            in.read(this.layoutData);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each action keeps this editor; the screen starts in the visit state, with the menu on
        // the left and the village's empty center button.
        this.chooseButton = new MenuItem("Chọn", new ShowFurnitureAction(this));
        this.okButton = new MenuItem("OK", new PlaceTileAction(this));
        this.doneButton = new MenuItem("Xong", new CancelEditAction(this));
        this.repairDoneButton = new MenuItem("Sửa xong", new UpdateAction(this));
        this.menuButton = new MenuItem("Menu", new CacheFlushTask(this));
        this.discardButton = new MenuItem("Bỏ", new ReloadHomeAction(this));
        this.nextButton = new MenuItem("Tiếp", new NextPlayerAction(this));
        this.leftButton = this.menuButton;
        this.centerButton = VillageScreen.getInstance().emptyButton;
    }

    /**
     * Does nothing when no piece has been placed; otherwise it selects the first placed piece,
     * moves the cursor to it and installs the next, OK and close keys, whose actions work through
     * cursorItem.
     */
    protected final void openRepairMenu() {
        if (this.placedItems.size() != 0) {
            this.cursorItem = 0;
            this.moveToItem((PieceSprite) this.placedItems.elementAt(0));
            this.rightButton = new MenuItem("Tiếp", new NextItemAction(this));
            this.centerButton = new MenuItem("OK", new RemoveItemAction(this));
            this.leftButton = new MenuItem("Đóng", new CloseHouseAction(this));
        }
    }

    /**
     * Edit mode ends and the visit keys come back as soon as the dialog opens; the yes and no
     * actions decide what happens next.
     */
    protected final void confirmEdit() {
        Vector buttons = new Vector();
        buttons.addElement(new MenuItem("Có", new ConfirmYesAction(this)));
        buttons.addElement(new MenuItem("Không", new ConfirmNoAction(this)));
        GameView.showDialog("Bạn có chắc muốn sửa nhà không ?", buttons);
        this.editMode = false;
        this.centerButton = VillageScreen.getInstance().emptyButton;
        this.rightButton = null;
        this.leftButton = this.menuButton;
    }

    /**
     * Only the owner gets kick, repair, swap-house and arrange entries, the drop entry also needs
     * at least one owned piece, and the exit entry is added in every case.
     */
    protected final void openObjectMenu() {
        Vector entries = new Vector();
        if (this.ownerId == GameMidlet.player.id) {
            entries.addElement(new MenuItem("Kick..", new KickAction(this)));
            entries.addElement(new MenuItem("Sửa nhà", new RepairAction(this)));
            if (this.ownedItems.size() > 0) {
                entries.addElement(new MenuItem("Bỏ vật phẩm", new DropItemAction(this)));
            }

            entries.addElement(new MenuItem("Đổi nhà", new ConfirmMoveAction(this)));
            entries.addElement(new MenuItem("Sắp xếp đồ", new RefreshAction(this)));
        }

        entries.addElement(new MenuItem("Thoát", new ResetStaticAction(this)));
        GameView.menu.showMenu(entries, 0);
    }

    /**
     * Puts the cursor on the cell that holds the item's top-left pixel and centres the player
     * there, e.g. item (50,30) gives col 2, row 1 and player (60,36).
     */
    private void moveToItem(PieceSprite item) {
        this.cursorCol = item.x / 24;
        this.cursorRow = item.y / 24;
        GameMidlet.player.x = this.cursorCol * 24 + 12;
        GameMidlet.player.y = this.cursorRow * 24 + 12;
        Camera.centerOn(GameMidlet.player.x, GameMidlet.player.y);
    }

    /**
     * Like openRepairMenu but for owned pieces; the player is taken off the map while the cursor
     * browses them.
     */
    protected final void openOwnedMenu() {
        if (this.ownedItems.size() != 0) {
            this.cursorItem = 0;
            this.moveToItem((PieceSprite) this.ownedItems.elementAt(0));
            GameMap.removeUnit(GameMidlet.player);
            this.centerButton = new MenuItem("Chọn", new PlaceNewPieceAction(this));
            this.rightButton = this.nextButton;
            this.leftButton = new MenuItem("Đóng", new ClearSelectionAction(this));
        }
    }

    /**
     * Lists every mob that is a Unit, apart from the local player; the menu opens even when the
     * list is empty.
     */
    protected final void showVisitList() {
        Vector entries = new Vector();

        for (int i = 0; i < GameMap.mobs.size(); ++i) {
            Player player = (Player) GameMap.mobs.elementAt(i);
            if (player instanceof Unit && player.id != GameMidlet.player.id) {
                entries.addElement(new MenuItem(player.name, new ShowTipAction(this, player)));
            }
        }

        GameView.menu.showMenu(entries, 0);
    }

    /**
     * Reuses the village screen's exit-button action.
     */
    public static void refreshHouse() {
        VillageScreen.getInstance().exitButton.action.run();
    }

    /**
     * Installs the home message handler, finds the floor/wall boundary, then swaps the player for
     * the cursor and the edit keys.
     */
    protected final void enterEditMode() {
        HomeMessageHandler.install();
        boolean afterSeparator = false;

        // firstWallTile becomes the index right after a -1 separator in the layout data
        for (int i = 0; i < this.layoutData.length; ++i) {
            if (this.layoutData[i] == -1) {
                afterSeparator = true;
            } else if (afterSeparator) {
                afterSeparator = false;
                // When there are several separators, the last one wins: for layout {3,5,-1,7,9}
                // this sets 3, so values 3 and 5 are floor and 7 and 9 are wall.
                firstWallTile = (byte) i;
            }
        }

        this.selectedIndex = -1;
        this.labelIndex = -1;
        // The cursor starts on the cell under the player, with nothing selected.
        this.cursorCol = GameMidlet.player.x / 24;
        this.cursorRow = GameMidlet.player.y / 24;
        this.editMode = true;
        this.centerButton = this.chooseButton;
        this.rightButton = this.repairDoneButton;
        this.leftButton = this.discardButton;
        this.placedItems = new Vector();
        // The player sprite is removed so that only the cursor rectangle marks the position while
        // editing.
        GameMap.removeUnit(GameMidlet.player);
        // Prices are requested only the first time; the reply is stored by setTilePrices, which
        // also closes the dialog.
        if (this.tilePrices == null) {
            HouseCommandSender.getInstance().requestTilePrices();
            GameView.openHomepage();
        }

    }

    /**
     * Two choices: tiling (showTileMenu) and buying pieces (showItemShop).
     */
    protected final void showFurnitureMenu() {
        Vector entries = new Vector();
        entries.addElement(new MenuItem("Lát gạch", new TileFloorAction(this)));
        entries.addElement(new MenuItem("Mua đồ", new BuyItemsAction(this)));
        GameView.menu.showMenu(entries, 2);
    }

    /**
     * Linear search for the first position holding tileValue, or -1; each byte is compared signed,
     * so values above 127 or below -128 never match.
     */
    private int findTileIndex(int tileValue) {
        for (int i = 0; i < this.layoutData.length; ++i) {
            if (tileValue == this.layoutData[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Works on the cursor cell at row*mapWidth+col; cells whose tile is 0 or 10 are refused in
     * both modes.
     */
    protected final void placeTile() {
        int cellIndex = this.cursorRow * GameMap.mapWidth + this.cursorCol;
        short tile = GameMap.mapTiles[cellIndex];
        int selectedTileIndex = this.findTileIndex(this.selectedIndex);
        if (tile != 0 && tile != 10) {
            if (this.placingMode) {
                TileInfo def = (TileInfo) SpriteSheet.tiles.elementAt(this.selectedIndex);
                // The anchor cell and every offset cell in def.cells must be of type 39, which
                // setupLayout gives to floor and removeSelectedItem gives to freed cells.
                if (GameMap.tileTypes[this.cursorRow * GameMap.mapWidth + this.cursorCol] != 39) {
                    GameView.showMessage("Bạn không được đặt vật phẩm ở đây.");
                    return;
                }
                for (int i = 0; i < def.cells.size(); ++i) {
                    Point cell = (Point) def.cells.elementAt(i);
                    if (GameMap.tileTypes[(this.cursorRow + cell.y) * GameMap.mapWidth + (this.cursorCol + cell.x)] != 39) {
                        GameView.showMessage("Bạn không được đặt vật phẩm ở đây.");
                        return;
                    }
                }

                // restoreItems leaves type 39 under pieces whose kind is not 1 or 2, so both lists
                // are also checked for a piece with the same id at this cell.
                String message = "";
                int i;
                PieceSprite item;
                for (i = 0; i < this.ownedItems.size(); ++i) {
                    item = (PieceSprite) this.ownedItems.elementAt(i);
                    if (item.tileId == def.id && this.cursorCol == item.x / 24 && this.cursorRow == item.y / 24) {
                        message = "Đã có vật phẩm";
                        break;
                    }
                }
                for (i = 0; i < this.placedItems.size(); ++i) {
                    item = (PieceSprite) this.placedItems.elementAt(i);
                    if (item.tileId == def.id && this.cursorCol == item.x / 24 && this.cursorRow == item.y / 24) {
                        message = "Đã có vật phẩm";
                        break;
                    }
                }
                if (!message.equals("")) {
                    GameView.showMessage(message);
                    return;
                }
                // Placement 2 needs a wall directly above the cursor: the tile one row up must
                // have a layout index of at least firstWallTile, and a value missing from the
                // layout (-1) is refused.
                if (def.placement == 2) {
                    if (this.findTileIndex(GameMap.mapTiles[cellIndex - GameMap.mapWidth]) < firstWallTile) {
                        GameView.showMessage("Vật phẩm này phải đặt sát tường.");
                        return;
                    }
                }
                // The dialog only asks; the sprite is added to the map and to placedItems at once,
                // and BuyConfirmAction or BuyCancelAction handle the outcome.
                GameView.confirmBuy(def.xuPrice, def.luongPrice,
                        new BuyConfirmAction(this, def),
                        new BuyCancelAction(this, def));
                // The sprite's position is the cell's top-left pixel, and overlays are re-sorted
                // by y so that the draw order stays correct.
                item = new PieceSprite(1, this.cursorCol * 24, this.cursorRow * 24, 0, def.id);
                GameMap.overlays.addElement(item);
                GameMap.sortByY(GameMap.overlays);
                this.placedItems.addElement(item);
            } else {
                int currentTileIndex = this.findTileIndex(GameMap.mapTiles[cellIndex]);
                // Floor and wall must not mix: with firstWallTile 16, a selected index 3 over a
                // current index 20 is refused, while 3 over 5 is allowed.
                if ((selectedTileIndex < firstWallTile && currentTileIndex >= firstWallTile) || (selectedTileIndex >= firstWallTile && currentTileIndex < firstWallTile)) {
                    GameView.showMessage("Không được lát ở đây.");
                    return;
                }

                // The chosen tile value itself is stored, not its layout index.
                GameMap.mapTiles[this.cursorRow * GameMap.mapWidth + this.cursorCol] = (short) this.selectedIndex;
            }

        } else {
            GameView.showMessage("Bạn không được lát gạch ở đây hoặc đặt vật phẩm ở đây.");
        }
    }

    /**
     * Outside edit mode the player handles keys; inside it, keys 2, 4, 6 and 8 move the cursor up,
     * left, right and down by one cell.
     */
    public final void handleInput() {
        super.handleInput();
        if (!this.editMode) {
            GameMidlet.player.handleInput();
        } else {
            if (GameView.consumeKey(2)) {
                // A move is skipped when the target cell is off the map or holds tile 0, so the
                // cursor stays on drawn cells; the clamps after each move keep it within the map.
                if (!isEmptyTile(this.cursorCol, this.cursorRow - 1)) {
                    this.cursorRow--;
                }

                if (this.cursorRow < 0) {
                    this.cursorRow = 0;
                }
            } else if (GameView.consumeKey(4)) {
                if (!isEmptyTile(this.cursorCol - 1, this.cursorRow)) {
                    --this.cursorCol;
                }

                if (this.cursorCol < 0) {
                    this.cursorCol = 0;
                }

                // Left and right moves also set the player's group, to Player.defaultLayer and to
                // 0.
                GameMidlet.player.group = Player.defaultLayer;
            } else if (GameView.consumeKey(6)) {
                if (!isEmptyTile(this.cursorCol + 1, this.cursorRow)) {
                    ++this.cursorCol;
                }

                if (this.cursorCol >= GameMap.mapWidth) {
                    this.cursorCol = GameMap.mapWidth - 1;
                }

                GameMidlet.player.group = 0;
            } else if (GameView.consumeKey(8)) {
                if (!isEmptyTile(this.cursorCol, this.cursorRow + 1)) {
                    ++this.cursorRow;
                }

                if (this.cursorRow >= GameMap.mapHeight) {
                    this.cursorRow = GameMap.mapHeight - 1;
                }
            }

            // The player is kept centred on the cursor cell, e.g. col 3, row 2 gives (84,60).
            GameMidlet.player.x = this.cursorCol * 24 + 12;
            GameMidlet.player.y = this.cursorRow * 24 + 12;
        }
    }

    /**
     * Bounds are checked before the array is read, so any off-map coordinate counts as empty and
     * no index is read out of range.
     */
    private static boolean isEmptyTile(int x, int y) {
        return x < 0 || y < 0 || x >= GameMap.mapWidth || y >= GameMap.mapHeight || GameMap.mapTiles[y * GameMap.mapWidth + x] == 0;
    }

    public final void update() {
        GameView.map.update();
    }

    /**
     * The scene is drawn first, so whatever the superclass paints lands on top of it.
     */
    public final void paint(Graphics g) {
        this.drawOptions(g);
        super.paint(g);
    }

    /**
     * Drawing order: map, then the edit cursor and preview, then overlay sprites, then the
     * highlight over the selected piece and its label.
     */
    public final void drawOptions(Graphics g) {
        GameView.map.paint(g);
        if (this.editMode) {
            g.setColor(3143687);
            g.drawRect(this.cursorCol * 24, this.cursorRow * 24, 24, 24);
            if (this.selectedIndex != -1) {
                if (this.labelIndex != -1) {
                    FontSet.regularFont.drawString(g, this.labels[this.labelIndex], this.cursorCol * 24 + 12, this.cursorRow * 24 - 20, 2);
                }

                // A piece preview uses its sprite frame shifted by the piece's offsets; a tile
                // preview draws tileset frame selectedIndex.
                if (this.placingMode) {
                    TileInfo def = (TileInfo) SpriteSheet.tiles.elementAt(this.selectedIndex);
                    SpriteFrame sf = SpriteSheet.frames[def.frameIndex];
                    sf.draw(g, this.cursorCol * 24 + def.offsetX, this.cursorRow * 24 + def.offsetY, 0);
                } else {
                    GameMap.tileSet.drawFrame(this.selectedIndex, this.cursorCol * 24, this.cursorRow * 24, 0, 0, g);
                }
            }
        }

        GameView.map.paintOverlay(g);
        // The highlight follows ownedItems outside edit mode and placedItems inside it, and only
        // while the matching list is not empty.
        if (this.cursorItem != -1 && (this.ownedItems.size() > 0 && !this.editMode || this.placedItems.size() > 0 && this.editMode)) {
            if (this.animTick >= 6) {
                this.animTick = 0;
            }

            PieceSprite item;
            if (!this.editMode) {
                item = (PieceSprite) this.ownedItems.elementAt(this.cursorItem);
            } else {
                item = (PieceSprite) this.placedItems.elementAt(this.cursorItem);
            }
            TileInfo def = SpriteSheet.findTile(item.tileId);
            SpriteFrame sf = SpriteSheet.frames[def.frameIndex];
            // animTick/2 lifts the marker by 0,0,1,1,2,2 pixels over one cycle; anchor 3 is
            // HCENTER|VCENTER, centring it above the piece's width.
            g.drawImage(VillageScreen.effectImage,
                    item.x + sf.regionWidth / 2 + def.offsetX,
                    item.y - this.animTick / 2 + def.offsetY,
                    3);
            ++this.animTick;
        }

        if (this.selectedIndex != -1 && this.labelIndex != -1) {
            FontSet.regularFont.drawString(g, this.labels[this.labelIndex], this.cursorCol * 24 + 12, this.cursorRow * 24 - 20, 2);
        }
    }

    /**
     * The arrays run in parallel: names sets the count, so types and costs must be at least as
     * long, and each action gets the whole types array plus its index.
     */
    public final void showChoices(String[] names, byte[] types, int[] costs) {
        Vector v = new Vector();
        for (int i = 0; i < names.length; i++) {
            String itemName = names[i];
            int cost = costs[i];

            // one entry per name with its cost, e.g. "name(3)"
            MenuItem item = new MenuItem(
                    itemName + "(" + cost + ")",
                    new ChoiceAction(this, types, i)
            );

            v.addElement(item);
        }

        GameView.menu.showMenu(v, 2);
    }

    /**
     * A save runs only when an earlier house was loaded; the local player's own house then starts
     * with no pieces and no units.
     */
    public final void loadHouse(byte area, short[] tiles, byte width) {
        if (this.currentArea != -1) {
            SaveManager.save();
        }

        this.currentArea = area;
        this.setupLayout(this.currentArea, GameMidlet.player.id,
                tiles, width, new Vector(), new Vector());
    }

    /**
     * Replaces the shared map with the given tiles, where height is tiles.length / width by
     * integer division, e.g. 120 tiles at width 10 give 12 rows; GameMap.tileTypes must already
     * hold that many cells.
     */
    public final void setupLayout(byte area, int owner, short[] tiles, byte width, Vector items, Vector units) {
        this.currentArea = area;
        this.ownerId = owner;
        this.ownedItems = items;
        GameMap.mapWidth = width;
        GameMap.mapHeight = (short) (tiles.length / width);
        GameMap.mapTiles = tiles;
        GameView.map.setFrame(68 + currentArea);
        GameMap.lastDayNight = -1;
        int spawnX = -1;
        int doorCells = 0;

        int row;
        for (int col = 0; col < width; ++col) {
            for (row = 0; row < GameMap.mapHeight; ++row) {
                // A cell is type 39 when its layout index is below firstWallTile, and type 48
                // otherwise, including tiles missing from the layout.
                int index = this.findTileIndex(GameMap.mapTiles[row * width + col]);
                if (index != -1 && index < firstWallTile) {
                    GameMap.tileTypes[row * width + col] = 39;
                } else {
                    GameMap.tileTypes[row * width + col] = 48;
                }
            }

            // non-empty cells of the bottom row form the entrance
            if (GameMap.mapTiles[(GameMap.mapHeight - 1) * width + col] != 0) {
                // Entrance cells are cleared to tile 0 and given type 21; the spawn x starts at
                // the first one found.
                GameMap.mapTiles[(GameMap.mapHeight - 1) * width + col] = 0;
                GameMap.tileTypes[(GameMap.mapHeight - 1) * width + col] = 21;
                ++doorCells;
                if (spawnX == -1) {
                    spawnX = col * 24;
                }
            }
        }

        // The spawn is centred on the run of entrance cells, e.g. columns 4 and 5 give 96 + 2*24/2
        // = 120; without any entrance, x becomes -1.
        this.spawnPoint = new Point(spawnX + doorCells * 24 / 2, GameMap.mapHeight * 24 - 30);
        GameMidlet.player.x = this.spawnPoint.x;
        GameMidlet.player.y = this.spawnPoint.y;
        FarmerSprite localPlayer;
        // The sprite found for the local player's id is moved to the spawn and its walk stopped.
        if ((localPlayer = GameMap.findPet(GameMidlet.player.id)) != null) {
            localPlayer.setPosition(GameMidlet.player.x, GameMidlet.player.y);
            localPlayer.endWalk();
        }

        Camera.follow(70 + this.currentArea);
        GameMap.tileSet = new Sprite(this.tileMap.image, 24, 24);

        Unit unit;
        // Each unit's target is set to its current position so it starts standing still; the local
        // player is not added twice.
        for (int i = 0; i < units.size(); ++i) {
            unit = (Unit) units.elementAt(i);
            unit.targetX = unit.x;
            unit.targetY = unit.y;
            if (unit.id != GameMidlet.player.id) {
                GameMap.addUnit(unit);
            }
        }

        VillageScreen.getInstance().refreshCurrent();
        // Owned pieces go back onto the overlays, and their cells are marked before the screen
        // returns to the visit state.
        restoreItems(this.ownedItems);
        this.refreshButtons();
        GameView.closeDialog();
    }

    // Shows the house as a visit: the menu on the left soft key, nothing being edited.
    private void refreshButtons() {
        this.editMode = false;
        this.cursorItem = -1;
        this.leftButton = this.menuButton;
        this.centerButton = VillageScreen.getInstance().emptyButton;
        this.rightButton = null;
        this.updateScreen();
    }

    /**
     * The record holds a short id followed by the image bytes; it returns null when there is no
     * record, and a parse failure clears tileMap to null.
     */
    private TileMapData loadTileMap() {
        System.out.println("load tile map");
        byte[] data;
        if ((data = MathUtil.loadBytes("avatarTileMap")) == null) {
            return null;
        } else {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            this.tileMap = new TileMapData();

            try {
                this.tileMap.id = dis.readShort();
                data = new byte[dis.available()];
                dis.read(data);

                this.tileMap.image = Image.createImage(data, 0, data.length);
                dis.close();
            } catch (Exception e) {
                e.printStackTrace();
                this.tileMap = null;
            }

            return this.tileMap;
        }
    }

    /**
     * tileMap must already exist, which onResult ensures before it requests the image; the record
     * is written in the format loadTileMap reads.
     */
    public final void saveTileMap(byte[] imageData) {
        System.out.println("save tile map");
        this.tileMap.image = Image.createImage(imageData, 0, imageData.length);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeShort(this.tileMap.id);
            dos.write(imageData);
            MathUtil.saveBytes("avatarTileMap", baos.toByteArray());
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A pending friend visit, stored in targetId, takes priority over joining the map.
        if (VillageScreen.targetId != -1) {
            HouseCommandSender.getInstance().visitHouse(VillageScreen.targetId);
            VillageScreen.targetId = -1;
        } else {
            GameView.closeDialog();
            start();
        }
    }

    /**
     * Type 0 asks the question carried in message; any other type shows it and commits the
     * session's pieces into the house.
     */
    public final void confirmResult(byte type, String message) {
        GameView.closeDialog();
        int i;
        if (type == 0) {
            Vector buttons = new Vector();
            buttons.addElement(new MenuItem("Có", new ConfirmResultYesAction(this)));
            buttons.addElement(new MenuItem("Không", new ConfirmNoAction(this)));
            GameView.showDialog(message, buttons);
        } else {
            GameView.showMessage(message);

            for (i = 0; i < this.placedItems.size(); ++i) {
                PieceSprite item = (PieceSprite) this.placedItems.elementAt(i);
                // Each piece is removed from overlays before restoreItems adds it back, so that it
                // is not listed twice.
                GameMap.overlays.removeElement(item);
                this.ownedItems.addElement(item);
            }

            restoreItems(this.placedItems);
            this.placedItems.removeAllElements();
            SaveManager.save();
            // The player returns to the map at the spawn, with the camera setting for this area.
            GameMap.addUnit(GameMidlet.player);
            GameMidlet.player.x = this.spawnPoint.x;
            GameMidlet.player.y = this.spawnPoint.y;
            Camera.follow(70 + this.currentArea);
        }
    }

    public final void setTilePrices(TileImageInfo[] tilePrices) {
        this.tilePrices = tilePrices;
        GameView.closeDialog();
    }

    /**
     * Removes the owned piece under cursorItem, frees its cells to type 39 and saves; e.g.
     * removing piece 2 of 3 leaves size 2, so the cursor wraps to 0.
     */
    public final void removeSelectedItem() {
        PieceSprite item = (PieceSprite) this.ownedItems.elementAt(this.cursorItem);
        GameMap.overlays.removeElement(item);
        this.ownedItems.removeElement(item);
        TileInfo def = SpriteSheet.findTile(item.tileId);
        for (int i = 0; i < def.cells.size(); ++i) {
            Point cellPoint = (Point) def.cells.elementAt(i);
            int col = item.x / 24 + cellPoint.x;
            int row = item.y / 24 + cellPoint.y;
            GameMap.tileTypes[row * GameMap.mapWidth + col] = 39;
        }

        if (this.cursorItem >= this.ownedItems.size()) {
            this.cursorItem = 0;
        }

        SaveManager.save();
        GameView.closeDialog();
    }

    /**
     * Cell type comes from the piece's kind: 1 gives 38, 2 gives 67, and any other kind gives 39;
     * every offset cell of the piece is marked.
     */
    private static void restoreItems(Vector items) {
        for (int i = 0; i < items.size(); ++i) {
            PieceSprite item = (PieceSprite) items.elementAt(i);
            GameMap.overlays.addElement(item);
            TileInfo def = SpriteSheet.findTile(item.tileId);
            byte tileType = 39;
            if (def.kind == 1) {
                tileType = 38;
            } else if (def.kind == 2) {
                tileType = 67;
            }

            for (int c = 0; c < def.cells.size(); ++c) {
                Point cell = (Point) def.cells.elementAt(c);
                int col = item.x / 24 + cell.x;
                int row = item.y / 24 + cell.y;
                GameMap.tileTypes[row * GameMap.mapWidth + col] = tileType;
            }
        }

        GameMap.sortByY(GameMap.overlays);
    }

    /**
     * A non-zero type copies each received slot onto the known friend entry and then lists
     * visitors; type 0 stores the player's slot and makes sure the tileset is present.
     */
    public final void onResult(int type, int slot, short tileMapId, Vector units) {
        if (type != 0) {
            for (int i = 0; i < units.size(); ++i) {
                Unit received = (Unit) units.elementAt(i);
                Unit known = FriendScreen.findById(received.id);
                known.slot = received.slot;
            }

            GameView.closeDialog();
            this.showVisitors();
        } else {
            GameMidlet.player.slot = (byte) slot;
            VillageScreen.getInstance().updateScreen();
            boolean cached;
            if (this.tileMap == null) {
                this.loadTileMap();
                // The image is requested when nothing is stored or the stored id differs from the
                // server's; a new placeholder keeps the server id so that saveTileMap can write
                // it.
                if (this.tileMap == null || tileMapId != this.tileMap.id) {
                    if (this.tileMap == null) {
                        this.tileMap = new TileMapData();
                        this.tileMap.id = tileMapId;
                    }

                    HouseCommandSender.getInstance().requestTileMap();
                    cached = false;
                } else {
                    cached = true;
                }
            } else {
                cached = true;
            }

            // With a cached tileset it goes straight on to the visit or the map join; otherwise
            // saveTileMap carries on once the image arrives.
            if (cached) {
                if (VillageScreen.targetId != -1) {
                    HouseCommandSender.getInstance().visitHouse(VillageScreen.targetId);
                    VillageScreen.targetId = -1;
                } else {
                    GameView.transitionMode = 1;
                    GameView.closeDialog();
                    start();
                }
            } else {
                GameView.transitionMode = 1;
            }
        }
    }

    /**
     * The HUD sees every key before the superclass.
     */
    public final void onKey(int keyCode) {
        Hud.getInstance().handle(keyCode, this);
        super.onKey(keyCode);
    }

    /**
     * Empty or all-whitespace text is not sent.
     */
    public final void onChat(String text) {
        if (!text.trim().equals("")) {
            Inventory.getInstance().sendChat(text);
        }
    }

    /**
     * When the friend list is not loaded yet, it asks for a reload and sets
     * FriendScreen.pendingAction to 2; otherwise it lists friends whose slot matches currentArea.
     */
    public final void showVisitors() {
        if (FriendScreen.friends == null) {
            GameView.openHomepage();
            ServerClient.getInstance().reloadPage();
            FriendScreen.pendingAction = 2;
        } else {
            Vector inArea = new Vector();

            for (int i = 0; i < FriendScreen.friends.size(); ++i) {
                Unit friend = (Unit) FriendScreen.friends.elementAt(i);
                if (friend.slot == this.currentArea) {
                    inArea.addElement(friend);
                }
            }

            if (inArea.size() == 0) {
                GameView.showMessage("Bạn không có bạn trong khu này.");
            } else {
                FriendScreen.getInstance().updateScreen();
                FriendScreen.items = inArea;
                FriendScreen.getInstance().centerButton = new MenuItem("Chọn", new ChooseFriendAction(this));
            }
        }
    }

    /**
     * The slot becomes currentArea; when it is the player's slot, or the player has none (-1), the
     * home and friend-house choices are offered, and otherwise friends there are listed.
     */
    public final void selectMode(int slot) {
        this.currentArea = (byte) slot;
        if (GameMidlet.player.slot == slot || GameMidlet.player.slot == -1) {
            Vector menuItems = new Vector();
            menuItems.addElement(new MenuItem("Về nhà", new GoHomeAction(this)));
            menuItems.addElement(new MenuItem("Vào nhà bạn bè", new VisitFriendHouseAction(this)));
            GameView.menu.showMenu(menuItems, 2);
        } else {
            this.showVisitors();
        }
    }

    /**
     * Joins map 21 and resets lastDayNight to -1, as setupLayout also does.
     */
    public static void start() {
        Inventory.getInstance().joinMap(21, 0);
        GameMap.lastDayNight = -1;
    }

    /**
     * These package-level static helpers let the action classes read and change the editor's
     * private state.
     */
    static void setSelectedIndex(HouseEditor editor, int index) {
        editor.selectedIndex = index;
    }

    static void setLabelIndex(HouseEditor editor, int index) {
        editor.labelIndex = index;
    }

    static int getCursorItem(HouseEditor editor) {
        return editor.cursorItem;
    }

    static void setCursorItem(HouseEditor editor, int index) {
        editor.cursorItem = index;
    }

    static Vector getOwnedItems(HouseEditor editor) {
        return editor.ownedItems;
    }

    static void moveToItemOf(HouseEditor editor, PieceSprite item) {
        editor.moveToItem(item);
    }

    static Vector getPlacedItems(HouseEditor editor) {
        return editor.placedItems;
    }

    /**
     * Puts the player back on the map at the spawn and centres the camera there.
     */
    static void returnToSpawn(HouseEditor editor) {
        GameMap.addUnit(GameMidlet.player);
        GameMidlet.player.x = editor.spawnPoint.x;
        GameMidlet.player.y = editor.spawnPoint.y;
        Camera.centerOn(editor.spawnPoint.x, editor.spawnPoint.y);
    }

    static void setPlacingMode(HouseEditor editor, boolean placing) {
        editor.placingMode = placing;
    }

    static void setEditMode(HouseEditor editor, boolean edit) {
        editor.editMode = edit;
    }

    static int getCursorCol(HouseEditor editor) {
        return editor.cursorCol;
    }

    static int getCursorRow(HouseEditor editor) {
        return editor.cursorRow;
    }

    static void setPendingPoint(HouseEditor editor, Point point) {
        editor.pendingPoint = point;
    }

    static Point getPendingPoint(HouseEditor editor) {
        return editor.pendingPoint;
    }

    /**
     * One icon per tileset frame that appears in layoutData; prices are used in order, so
     * tilePrices needs an entry for each such frame.
     */
    static void showTileMenu(HouseEditor editor) {
        editor.placingMode = false;
        Vector entries = new Vector();
        int tileCount = GameMap.tileSet.frameCount;
        int priceIndex = 0;
        for (int i = 0; i < tileCount; i++) {
            int tile = i;
            if (editor.findTileIndex(tile) != -1) {
                entries.addElement(new IconButton(editor,
                        editor.tilePrices[priceIndex].imageName + "("
                                + GameView.formatQuantity(editor.tilePrices[priceIndex].xuPrice, editor.tilePrices[priceIndex].luongPrice) + ")",
                        new SelectTileAction(editor, tile), tile));
                priceIndex++;
            }
        }
        GameView.menu.showMenu(entries, GameView.centerX, GameView.screenHeight - 50, 27, 30);
    }

    /**
     * maxSize is the largest width or height of any piece frame; it sizes the menu cells and
     * raises the menu above the bottom edge, and no menu opens when there are no pieces.
     */
    static void showItemShop(HouseEditor editor) {
        editor.placingMode = true;
        Vector entries = new Vector();
        byte maxSize = 0;
        for (int i = 0; i < SpriteSheet.tiles.size(); i++) {
            TileInfo def = (TileInfo) SpriteSheet.tiles.elementAt(i);
            SpriteFrame sf = SpriteSheet.frames[def.frameIndex];
            if (sf.regionWidth > maxSize) {
                maxSize = sf.regionWidth;
            }
            if (sf.regionHeight > maxSize) {
                maxSize = sf.regionHeight;
            }
            entries.addElement(new FurnitureMenuItem(editor,
                    def.name + " (" + GameView.formatQuantity(def.xuPrice, def.luongPrice) + ")",
                    new SelectFurnitureAction(editor, i), sf));
        }
        if (entries.size() > 0) {
            GameView.menu.showMenu(entries, GameView.centerX, GameView.screenHeight - maxSize - 20, maxSize, 35);
        }
    }

    static int getSelectedIndex(HouseEditor editor) {
        return editor.selectedIndex;
    }

    static int tileIndexOf(HouseEditor editor, int tileValue) {
        return editor.findTileIndex(tileValue);
    }

    static short getFirstWallTile() {
        return firstWallTile;
    }

    /**
     * Drops the singleton and resets the boundary to 0; the static block below registers the class
     * and sets the default of 16.
     */
    public static void clears() {
        instance = null;
        firstWallTile = 0;
    }

    static {
        Static.regClass(38);
        cinitclone();
    }
}
