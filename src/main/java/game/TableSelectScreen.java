/*
 * Singleton screen that shows game tables in a five-column grid of 60-pixel cells over a tiled
 * wood background and joins the one the player picks. setTables stores the list and sizes the
 * scroll viewport; onEnter resets selection and commands and loads the table sprite sheet for the
 * current gameKind. enterTable checks the selected table for room and bet, then either asks for a
 * password or sends the join request. paintOverlay may be drawn beneath another screen and then
 * keeps its last scroll position.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TableSelectScreen extends GameScreen {
   public static TableSelectScreen instance;
   /**
    * 1 allows four players per table and shows seat counts, 0 allows two; it also picks the sprite
    * sheet "ban" plus gameKind.
    */
   public static byte gameKind;
   private static SpriteSheet tableSprites;
   private static Image lockIcon;
   private static Image playIcon;
   private int columns = 5;
   Vector tables;
   /**
    * Eased toward 0 by update; centerCamera starts them at minus the screen size.
    */
   private int offsetY;
   private int offsetX;
   public byte roomType;
   private MenuItem menuCommand = new MenuItem("Menu", new MainMenu(this));
   private MenuItem chooseCommand = new MenuItem("Chọn", new RefreshAction3(this));
   private MenuItem closeCommand = new MenuItem("Đóng", new ReloadAction3(this));
   int pendingIndex;
   /**
    * Last vertical scroll used for painting, kept so the grid stays still while another screen is
    * current.
    */
   private int scrollY = 0;

   static {
      Static.regClass(14);
      cinitclone();
   }

   public static void cinitclone() {
      gameKind = 1;
   }

   public static TableSelectScreen getInstance() {
      return instance == null?(instance = new TableSelectScreen()):instance;
   }

   /**
    * Needs tables already set, since layoutScroll reads its size; selection and scroll go back to
    * the top.
    */
   public final void onEnter() {
      this.rightCommand = this.closeCommand;
      this.centerCommand = this.chooseCommand;
      this.leftCommand = this.menuCommand;
      this.mode = 0;
      GameCanvas.viewport.setPosition(0);
      this.layoutScroll();
      loadImages();
      ResourceLoader.load("/ongame.av");
      tableSprites = SpriteSheet.load((new StringBuffer("ban")).append(gameKind).toString(), 48, 48);
      ResourceLoader.release();
      super.onEnter();
   }

   /**
    * Loads the lock, wood and play images only while tableSprites is null, which holds on first
    * entry and after clears.
    */
   public static void loadImages() {
      if(tableSprites == null) {
         ResourceLoader.load("/ongame.av");
         lockIcon = ResourceLoader.loadImage("lock");
         tileImage = ResourceLoader.loadImage("wood");
         playIcon = ResourceLoader.loadImage("play");
         ResourceLoader.release();
      }
   }

   public final void centerCamera() {
      this.offsetX = -GameCanvas.screenWidth;
      this.offsetY = -GameCanvas.screenHeight;
   }

   public TableSelectScreen() {
      this.centerCommand = this.chooseCommand;
   }

   protected final void promptPassword() {
      GameCanvas.overlay.show("Password:", new ConfirmAction2(this), 0);
      GameCanvas.popup = GameCanvas.overlay;
   }

   protected final void enterTable() {
      TableInfo table = (TableInfo)this.tables.elementAt(this.mode);
      // E.g. gameKind 1 with 4 players or gameKind 0 with 2 counts as full; other gameKind values
      // never do.
      boolean full = gameKind == 1 && table.playerCount >= 4 || gameKind == 0 && table.playerCount >= 2;
      if(full) {
         GameCanvas.showMessage("Không thể vào bàn này");
         return;
      }

      // The bet is checked before the lock, so a locked table the player cannot afford shows the
      // money message with no password prompt.
      if(table.bet > GameMidlet.player.getMoney()) {
         GameCanvas.showMessage("Bạn không đủ tiền cược.");
      } else if(table.locked) {
         GameCanvas.overlay.show("Password:", new JoinTableAction(this), 0);
         GameCanvas.popup = GameCanvas.overlay;
      } else {
         // Unlocked tables are joined with an empty password.
         Game.getInstance().joinTable(this.roomType, table.number, "");
         GameCanvas.showNotice("Vào bàn...");
      }

   }

   public final void paint(Graphics g) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      this.paintOverlay(g);
      super.paint(g);
   }

   public final void paintOverlay(Graphics g) {
      g.translate(0, 0);
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      // Translating by the scroll turns grid coordinates into screen ones.
      g.translate(-ScrollViewport.scrollX, -this.scrollY);
      if(GameCanvas.screen == this) {
         this.scrollY = ScrollViewport.scrollY;
      }

      // tile the wood background over the visible area
      for(int row = this.scrollY / 24; row < this.scrollY / 24 + GameCanvas.screenHeight / 24 + 2; ++row) {
         for(int col = ScrollViewport.scrollX / 64; col < ScrollViewport.scrollX / 64 + GameCanvas.screenWidth / 64 + 2; ++col) {
            // col << 6 is col * 64, the tile width.
            g.drawImage(tileImage, col << 6, row * 24, 0);
         }
      }

      // Only rows that can be on screen are drawn: scrollY 130 and height 320 give first = 2 * 5 =
      // 10 and last = 10 + 25 + 5 = 40, capped at the list size.
      int first = this.scrollY / 60 * this.columns;
      int last = first + GameCanvas.screenHeight / 60 * this.columns + this.columns;
      if(last > this.tables.size()) {
         last = this.tables.size();
      }

      for(int index = first; index < last; ++index) {
         // E.g. index 7 is column 2, row 1, at (140, 80).
         int x = index % this.columns * 60 + 20;
         int y = index / this.columns * 60 + 20;
         TableInfo table = (TableInfo)this.tables.elementAt(index);
         // The sprite frame is picked by the table's player count.
         tableSprites.drawFrame(table.playerCount, x - 4, y - 4, 0, g);
         if(index == this.mode) {
            g.setColor(15530985);
            g.drawRect(x - 5, y - 5, 50, 50);
         }

         if(table.locked) {
            g.drawImage(lockIcon, x + 2, y + 2, 0);
         }

         Fonts.numberFont.drawString(g, (new StringBuffer()).append(table.number).toString(), x + 20, y + 15, 2);
         if(table.bet > 0) {
            Fonts.smallFont.drawString(g, table.betText, x + 49, y + 42, 1);
         }

         if(table.playing) {
            g.drawImage(playIcon, x - 1, y + 34, 0);
         }

         if(gameKind == 1 && table.seatCount < 4) {
            Fonts.smallFont.drawString(g, (new StringBuffer()).append(table.seatCount).toString(), x + 4, y + 34, 0);
         }
      }

   }

   public final void handleInput() {
      super.handleInput();
   }

   public final void setTables(Vector tables) {
      this.tables = tables;
      this.layoutScroll();
      this.centerCommand = this.chooseCommand;
   }

   /**
    * Rows are the ceiling of tables / columns: 11 tables give 3 rows and a content height of 190.
    */
   public final void layoutScroll() {
      int rows = this.tables.size() / this.columns;
      if(this.tables.size() % this.columns != 0) {
         ++rows;
      }

      GameCanvas.viewport.setup(20, 20, 60, 60, this.columns * 60 + 20, rows * 60 + 10, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 + margin, this.tables.size());
   }

   /**
    * Choosing the table that is already selected runs the center command, so a second tap acts
    * like pressing it.
    */
   public final void setMode(int index) {
      if(this.mode == index && this.centerCommand != null) {
         this.centerCommand.action.run();
      }

      super.setMode(index);
   }

   /**
    * Halves each offset toward zero every frame, e.g. -240, -120, -60, -30, -15, -8, -4, -2, -1;
    * at -1 the step 1 >> 1 is 0, so the snap to 0 is needed to finish.
    */
   public final void update() {
      if(this.offsetX != 0) {
         this.offsetX += -this.offsetX >> 1;
      }

      if(this.offsetX == -1) {
         this.offsetX = 0;
      }

      if(this.offsetY != 0) {
         this.offsetY += -this.offsetY >> 1;
      }

      if(this.offsetY == -1) {
         this.offsetY = 0;
      }

   }

   /**
    * Opens the overlay with input type 1 and makes it the active popup; ParseCountAction receives
    * the entry.
    */
   static void showSeatPrompt(TableSelectScreen screen) {
      GameCanvas.overlay.show("Đến bàn số..", new ParseCountAction(screen), 1);
      GameCanvas.popup = GameCanvas.overlay;
   }

   /**
    * Disables the viewport, asks the game for the room list, stops audio and shows a waiting
    * notice.
    */
   static void requestRooms(TableSelectScreen screen) {
      GameCanvas.viewport.enabled = false;
      Game.getInstance().requestRooms();
      AudioPlayer.getInstance().stop();
      GameCanvas.showNotice("Lấy danh sách phòng..");
   }

   /**
    * Sets gameKind to 0, while cinitclone sets 1, and clears tableSprites so loadImages reloads
    * the images on the next entry.
    */
   public static void clears() {
      instance = null;
      gameKind = 0;
      tableSprites = null;
      lockIcon = null;
      playIcon = null;
   }
}
