/*
 * Singleton screen that lists payment options given by setItems and lets the player top up or view
 * account values. open loads the coin icon and the scroll panel label, choosing transfer mode 1 on
 * level 25. sendTopUp branches on the selected option's content into one of three paths: a
 * leave-game confirm for web links, a two-field card entry form, or a text message send. While
 * inPayment is set, input, keys, painting and the right command go to the serial and PIN fields
 * until reset restores the list. update also animates a sideways wobble for selected text too wide
 * for the list and picks the soft commands by tab and level.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FarmScreen extends GameScreen {
   /**
    * Created lazily by getInstance and dropped by clears.
    */
   private static FarmScreen instance;
   /**
    * PaymentOption entries from setItems; mode indexes into it, so update and sendTopUp need it
    * set with more than mode entries.
    */
   private Vector shopItems;
   /**
    * 0 paints the payment list and 1, set on level 25, paints the two fixed transfer options;
    * update also uses it to pick which text width to measure.
    */
   public int transferMode = 0;
   /**
    * 0 shows the list tab and 1 the account tab; flipped by toggleMenu and reset to 0 by open.
    */
   private int tabIndex = 0;
   /**
    * Screen painted and updated underneath this one; may be null, in which case it is skipped.
    */
   GameScreen subScreen;
   private MenuItem depositCommand;
   private MenuItem blankCommand;
   private MenuItem closeCommand;
   /**
    * True while the card form is shown; paint, handleInput, onKey and update then work on the two
    * fields.
    */
   private boolean inPayment = false;
   private DeviceMode serialField;
   private DeviceMode pinField;
   Image coinIcon;
   /**
    * Sideways pixel shift of the selected text, moved by wobbleDir each frame in update.
    */
   private int wobble = 0;
   private int wobbleDir = -1;

   static {
      Static.regClass(15);
      cinitclone();
   }

   public static FarmScreen getInstance() {
      if(instance == null) {
         instance = new FarmScreen();
      }

      return instance;
   }

   /**
    * Returns to the list tab, first entry and non-form state before entering, so a previous card
    * form is not reopened.
    */
   public final void open(GameScreen subScreen) {
      this.loadAssets();
      this.tabIndex = 0;
      this.mode = 0;
      this.subScreen = subScreen;
      this.inPayment = false;
      super.onEnter();
   }

   /**
    * The coin image is read between load and release of the asset pack; the label and transferMode
    * must agree, since toggleMenu picks the same label from transferMode later.
    */
   private void loadAssets() {
      ResourceLoader.load("/farm.av");
      this.coinIcon = ResourceLoader.loadImage("coin");
      ResourceLoader.release();
      String label;
      if(LevelMap.currentLevel == 25) {
         this.transferMode = 1;
         label = GameStrings.transferLabels[1];
      } else {
         label = GameStrings.transferLabels[0];
         this.transferMode = 0;
      }

      ScrollPanel.getInstance().init(label, 140, 120, 2);
   }

   /**
    * Choosing the entry that is already selected runs the center command, so a second tap on it
    * acts like pressing it.
    */
   public final void setMode(int index) {
      if(this.mode == index && this.centerCommand != null) {
         this.centerCommand.action.run();
      }

      super.setMode(index);
   }

   public FarmScreen() {
      new Move(0, 1);
      // One action object backs both the deposit and the blank command, so either one runs the
      // same AmountPromptAction.
      AmountPromptAction depositAction = new AmountPromptAction(this);
      this.depositCommand = new MenuItem("Nạp tiền", depositAction);
      this.leftCommand = this.depositCommand;
      this.blankCommand = new MenuItem("", depositAction);
      this.centerCommand = this.blankCommand;
      this.closeCommand = new MenuItem("Đóng", new ResetStateAction2(this));
      this.rightCommand = this.closeCommand;
   }

   /**
    * The checks run in order, so content holding both an http link and napthe: is treated as a
    * link.
    */
   protected final void sendTopUp() {
      PaymentOption option = (PaymentOption)this.shopItems.elementAt(this.mode);
      if(option.content.indexOf("http://") != -1) {
         // web link: the game has to be left to open it
         String url = Fonts.replace(option.content, "@username", GameMidlet.player.name);
         GameCanvas.showConfirm("Bạn có muốn thoát game để vào mục này không?", new MessageCallback(this, url));
      } else if(option.content.indexOf("napthe:") != -1) {
         // card top-up: show two input fields for the card data
         String prefix = option.content.substring(0, option.content.indexOf("napthe:") + "napthe:".length());
         // prefix is every character up to and including napthe:, e.g. content "A napthe:B" gives
         // prefix "A napthe:".
         String cardInfo = Fonts.replace(option.content, prefix, "");
         // The serial field starts focused at y 40 and the PIN field below it at y 85 starts
         // unfocused, so typed keys go to the serial field first.
         this.serialField = new DeviceMode();
         this.serialField.setFocused(true);
         this.serialField.width = 100;
         this.serialField.x = 20;
         this.serialField.y = 40;
         this.serialField.setInputType(0);
         this.pinField = new DeviceMode();
         this.pinField.width = 100;
         this.pinField.x = 20;
         this.pinField.y = 85;
         this.pinField.setInputType(1);
         // Set only after both fields exist, because paint, onKey and update dereference them
         // whenever this flag is true.
         this.inPayment = true;
         ScrollPanel.getInstance().init(cardInfo, 140, 120, 1);
         // The right command is not set here; update sets it each frame to the focused field's
         // delete command.
         this.leftCommand = new MenuItem("Đóng", new ReloadAction2(this));
         this.centerCommand = new MenuItem("Xong", new SendTextAction(this, cardInfo));
      } else {
         GameCanvas.showNotice("Đang gửi tin nạp tiền..");
         String message;
         // With the placeholder the name is substituted in; otherwise it is appended, e.g. content
         // "NAP " becomes "NAP " followed by the player name.
         if(option.content.indexOf("@username") != -1) {
            message = Fonts.replace(option.content, "@username", GameMidlet.player.name);
         } else {
            message = (new StringBuffer(String.valueOf(option.content))).append(GameMidlet.player.name).toString();
         }

         GameMidlet.sendSms(message, (new StringBuffer("sms://")).append(option.smsNumber).toString(), new DepositNoticeAction(this), new MessageErrorAction(this, option));
      }
   }

   /**
    * An empty serial is reported first, then an empty PIN, each with its own message; only when
    * both hold text is the card data sent, the left command run and the dialog hidden.
    */
   protected final void submitTopUp(String cardInfo) {
      if(this.serialField.getText().equals("")) {
         GameCanvas.showMessage(GameStrings.registerErrors[0]);
      } else if(this.pinField.getText().equals("")) {
         GameCanvas.showMessage(GameStrings.registerErrors[1]);
      } else {
         MenuScreen.getInstance().sendCardTopUp(cardInfo, this.serialField.getText(), this.pinField.getText());
         this.leftCommand.action.run();
         GameCanvas.hideDialog();
      }
   }

   /**
    * rightCommand is restored here because update only assigns it while inPayment is true; left
    * and center commands are restored by update on the next frame.
    */
   protected final void reset() {
      this.inPayment = false;
      this.serialField = null;
      this.pinField = null;
      this.loadAssets();
      this.rightCommand = this.closeCommand;
   }

   /**
    * Layers, in order: the underlying screen, the scroll panel, then either the card form or the
    * clipped list or account content, then GameScreen's own painting.
    */
   public final void paint(Graphics g) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      if(this.subScreen != null) {
         this.subScreen.paintOverlay(g);
      }

      ScrollPanel.getInstance().paint(g);
      if(this.inPayment) {
         // Form coordinates are relative to a 140 by 120 box centred on screen, the same size
         // passed to ScrollPanel.init.
         g.translate(GameCanvas.centerX - 70, GameCanvas.centerY - 60);
         Fonts.listFont.drawString(g, GameStrings.registerErrors[2], 20, 25, 0);
         Fonts.listFont.drawString(g, GameStrings.registerErrors[3], 20, 71, 0);
         this.serialField.paint(g);
         this.pinField.paint(g);
      } else {
         // Moves below the panel title, clips to the 130 by 90 list area and shifts up by the
         // viewport scroll so rows scroll inside the clip.
         g.translate(0, lineHeight + 13);
         g.setClip(GameCanvas.centerX - 65, GameCanvas.centerY - 69, 130, 90);
         g.translate(0, -ScrollViewport.scrollY);
         if(this.tabIndex == 1) {
            Fonts.infoFont.drawString(g, (new StringBuffer("Tên: ")).append(GameMidlet.player.name).toString(), GameCanvas.centerX - 60, GameCanvas.centerY - 65, 0);
            Fonts.infoFont.drawString(g, (new StringBuffer("TK Chính: ")).append(GameMidlet.player.values[0]).toString(), GameCanvas.centerX - 60, GameCanvas.centerY - 50, 0);
            Fonts.infoFont.drawString(g, (new StringBuffer(String.valueOf(GameMidlet.player.values[2]))).append("lượng").toString(), GameCanvas.centerX - 12, GameCanvas.centerY - 35, 0);
            // -1 means there is no farm account value, so that line is left out.
            if(GameMidlet.player.values[1] != -1) {
               Fonts.infoFont.drawString(g, (new StringBuffer("TK Nông trại: ")).append(GameCanvas.formatMoney(GameMidlet.player.values[1])).toString(), GameCanvas.centerX - 60, GameCanvas.centerY - 20, 0);
            }
         } else if(this.transferMode == 0) {
            this.paintList(g);
         } else {
            this.paintTabs(g);
         }
      }

      super.paint(g);
   }

   /**
    * Each row is 20 pixels high; level 25 always uses two rows and 40 pixels to match the two
    * fixed transfer options. E.g. 6 items give 120 pixels of content and 6 selectable rows.
    */
   public final void setItems(Vector items) {
      this.shopItems = items;
      items.size();
      int contentHeight = this.shopItems.size() * 20;
      int count = this.shopItems.size();
      if(LevelMap.currentLevel == 25) {
         contentHeight = 40;
         count = 2;
      }

      GameCanvas.viewport.setup(GameCanvas.centerX - 65, GameCanvas.centerY - 69 + lineHeight + 13, 130, 20, 130, contentHeight, 130, 90, count);
      // Restarts the text scroll for the new list.
      this.wobble = 0;
   }

   /**
    * Only the selected one of the two fixed options gets the highlight box and the wobble shift.
    */
   private void paintTabs(Graphics g) {
      for(int i = 0; i < 2; ++i) {
         if(i == this.mode) {
            ScrollPanel.fillBox(g, GameCanvas.centerX - 65, i * 20 + GameCanvas.centerY - 69, 132, 20);
         }

         Fonts.listFont.drawString(g, GameStrings.transferOptions[i], GameCanvas.centerX - 60 + (this.mode == i?this.wobble:0), i * 20 + GameCanvas.centerY - 66, 0);
      }

   }

   /**
    * All coin icons are drawn first, then each title is clipped to the 108-pixel strip right of
    * the icons so long titles stay inside the list.
    */
   private void paintList(Graphics g) {
      int size = this.shopItems.size();

      for(int i = 0; i < size; ++i) {
         g.drawImage(this.coinIcon, GameCanvas.centerX - 60, i * 20 + GameCanvas.centerY - 68, 0);
      }

      for(int i = 0; i < size; ++i) {
         PaymentOption option = (PaymentOption)this.shopItems.elementAt(i);
         // scrollY is added because paint already translated by -scrollY, so the clip stays at the
         // same place on screen while rows move.
         g.setClip(GameCanvas.centerX - 65 + 20, ScrollViewport.scrollY + GameCanvas.centerY - 69, 108, 90);
         if(i == this.mode) {
            ScrollPanel.fillBox(g, GameCanvas.centerX - 65, i * 20 + GameCanvas.centerY - 71, 132, 20);
            Fonts.listFont.drawString(g, option.title, GameCanvas.centerX - 40 + this.wobble, i * 20 + GameCanvas.centerY - 68, 0);
         } else {
            Fonts.listFont.drawString(g, option.title, GameCanvas.centerX - 40, i * 20 + GameCanvas.centerY - 68, 0);
         }
      }

   }

   /**
    * Outside the form, keys 4 or 6, or a tap in the strip at centerY - 60 outside the current tab
    * label, switch tabs; inside the form, keys 2 or 8 move focus.
    */
   public final void handleInput() {
      super.handleInput();
      if(!this.inPayment) {
         if(GameCanvas.justPressed[4] || GameCanvas.justPressed[6]) {
            this.toggleMenu();
         }

         if(GameCanvas.pointerUp && GameCanvas.isPointerIn(0, GameCanvas.centerY - 60, GameCanvas.screenWidth, 20)) {
            // Index 1 is the label for tab 0 and index 2 for tab 1.
            String label = GameStrings.transferLabels[this.tabIndex + 1];
            int tabWidth = Fonts.listFont.stringWidth(label) + 10;
            // dx is the tap's distance from the label centre; e.g. a label 40 wide gives tabWidth
            // 50 and, on tab 0, a centre at centerX - 40, so a tap at centerX gives dx 40 > 25 and
            // switches tabs.
            int dx = GameCanvas.pointerX - (GameCanvas.centerX - 70 + 5 + this.tabIndex * 10 + tabWidth / 2);
            if(dx < -tabWidth / 2 || dx > tabWidth / 2) {
               this.toggleMenu();
               return;
            }
         }
      } else if(GameCanvas.wasPressed(2) || GameCanvas.wasPressed(8)) {
         // move focus between the two input fields
         if(this.serialField.isFocused()) {
            this.serialField.setFocused(false);
            this.pinField.setFocused(true);
         } else {
            this.serialField.setFocused(true);
            this.pinField.setFocused(false);
         }
      }

   }

   /**
    * Going to the account tab clears the left command and uses label 2; going back picks label 1
    * or 0 by transferMode, matching loadAssets.
    */
   private void toggleMenu() {
      String label;
      if(this.tabIndex == 0) {
         this.tabIndex = 1;
         this.leftCommand = null;
         label = GameStrings.transferLabels[2];
      } else {
         if(this.transferMode == 1) {
            label = GameStrings.transferLabels[1];
         } else {
            label = GameStrings.transferLabels[0];
         }

         this.tabIndex = 0;
      }

      ScrollPanel.getInstance().select(label, this.tabIndex);
   }

   /**
    * Keys are passed only during card entry and only to the focused field; otherwise they are
    * ignored.
    */
   public final void onKey(int key) {
      if(this.inPayment) {
         if(this.serialField.isFocused()) {
            this.serialField.keyPressed(key);
         } else if(this.pinField.isFocused()) {
            this.pinField.keyPressed(key);
         }
      }

   }

   /**
    * Runs every frame even with the form open and always reads shopItems at mode, so setItems must
    * have been called first.
    */
   public final void update() {
      if(this.subScreen != null) {
         this.subScreen.update();
      }

      if(this.inPayment) {
         this.serialField.update();
         this.pinField.update();
         // The right soft key follows focus and becomes the focused field's delete command.
         if(this.serialField.isFocused()) {
            this.rightCommand = this.serialField.deleteCommand;
         } else if(this.pinField.isFocused()) {
            this.rightCommand = this.pinField.deleteCommand;
         }
      }

      PaymentOption option = (PaymentOption)this.shopItems.elementAt(this.mode);
      int textWidth;
      if(this.transferMode == 0) {
         textWidth = Fonts.listFont.stringWidth(option.title);
      } else {
         textWidth = Fonts.listFont.stringWidth(GameStrings.transferOptions[this.mode]);
      }

      // scroll the selected text back and forth when it is wider than the list
      if(textWidth > 128) {
         // E.g. a 148-pixel title: wobble drops one pixel a frame to -30 (148 - 118), turns, rises
         // to 1, then turns back again.
         this.wobble += this.wobbleDir;
         if(this.wobble <= -(textWidth - 118)) {
            this.wobbleDir = 1;
         }

         if(this.wobble > 0) {
            this.wobbleDir = -1;
         }
      } else {
         this.wobble = 0;
      }

      // Commands are recomputed each frame from tab and level: the list tab gets the deposit left
      // command, or on level 25 the blank center command; the account tab gets neither.
      if(!this.inPayment) {
         if(this.tabIndex == 0) {
            if(LevelMap.currentLevel != 25) {
               this.leftCommand = this.depositCommand;
               this.centerCommand = null;
            } else {
               this.leftCommand = null;
               this.centerCommand = this.blankCommand;
            }
         } else {
            this.leftCommand = null;
            this.centerCommand = null;
         }
      }

   }

   public static void cinitclone() {
   }

   /**
    * The next getInstance call builds a new screen.
    */
   public static void clears() {
      instance = null;
   }
}
