/*
 * Settings screen drawn as a panel that slides up over the screen it was opened from. It has six
 * rows: row 2 adjusts a volume from 0 to 100 in steps of 10, and the others toggle between 0 and
 * 1. init decides which rows exist and creates the values array, so it must run before
 * loadSettings or saveSettings. Settings persist as one volume byte followed by one byte per row,
 * and applyOptions copies them into static flags that other code reads.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import game.main.GameCanvas;
import game.main.GameHost;

public final class Settings extends GameScreen {
  public static Settings instance;
  private int animFrame = 0;
  private int selectedIndex = 0;
  private int itemCount = 6;
  public int[] values;
  private int volume = 0;
  private int scrollY;
  private GameScreen previousScreen;
  /**
   * Flags derived from values by applyOptions; cinitclone and clears turn them off.
   */
  public static boolean largeLayoutOn;
  public static boolean keypadOn;
  public static boolean wifiOn;
  public static boolean hintOn;
  /**
   * Only enabled rows are drawn or can be selected.
   */
  private boolean[] itemEnabled;

  public static void cinitclone() {
    largeLayoutOn = false;
    keypadOn = false;
    wifiOn = false;
    hintOn = false;
  }

  public static Settings getInstance() {
    if (instance == null) {
      instance = new Settings();
    }
    return instance;
  }

  public final void onEnter() {
    // Starts the panel one screen height down so update can slide it into place.
    scrollY = GameCanvas.screenHeight;
    ScrollPanel.getInstance().init("Cài đặt", 131, rowHeight * 6 + 32, 1);
    // The screen underneath keeps updating and painting behind the panel.
    previousScreen = GameCanvas.screen;
    super.onEnter();
  }

  public Settings() {
    centerCommand = new MenuItem("Xong", new SettingsDoneAction(this));
    itemEnabled = new boolean[itemCount];
  }

  public final void init() {
    // Rows 0-2 and 5 always exist; row 3 only on screens larger than 240x320 and row 4 only when
    // rimPlatform is set. Because some rows always exist, moveSelection's skipping always ends.
    for (int i = 0; i < 3; i++) {
      itemEnabled[i] = true;
    }
    if (GameCanvas.screenWidth > 240 || GameCanvas.screenHeight > 320) {
      itemEnabled[3] = true;
    }
    if (GameCanvas.rimPlatform) {
      itemEnabled[4] = true;
    }
    itemEnabled[5] = true;
    values = new int[itemCount];
    ScrollPanel.getInstance().init("Cài đặt", 131, rowHeight * 6 + 32, 1);
  }

  /**
   * After saving, re-enters the screen underneath and passes the canvas's current size to
   * sizeChanged.
   */
  protected final void saveAndReturn() {
    saveSettings(volume);
    previousScreen.onEnter();
    GameHost.canvas.sizeChanged(GameHost.canvas.getWidth(), GameHost.canvas.getHeight());
  }

  /**
   * Writes the volume byte and then itemCount row bytes under the record name loadSettings reads,
   * then applies them; the sound volume gets volume / 10, e.g. 70 becomes 7.
   */
  public final void saveSettings(int volume) {
    this.volume = volume;
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    DataOutputStream dataStream = new DataOutputStream(byteStream);

    try {
      dataStream.writeByte(volume);

      for (int i = 0; i < itemCount; i++) {
        dataStream.writeByte(values[i]);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      MathUtil.saveBytes("ShowName", byteStream.toByteArray());
      dataStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    applyOptions();
    SoundPlayer.instance.setVolume(volume / 10);
  }

  public final void loadSettings() {
    byte[] data = MathUtil.loadBytes("ShowName");
    largeLayoutOn = false;
    keypadOn = false;
    // Defaults: both layout flags off and row 5 on; these stay when nothing is stored.
    values[5] = 1;
    if (data == null) {
      return;
    }

    ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
    DataInputStream dataStream = new DataInputStream(byteStream);

    try {
      volume = dataStream.readByte();
      values = new int[itemCount];

      for (int i = 0; i < itemCount; i++) {
        values[i] = dataStream.readByte();
        // Stored bytes above 1 are treated as off.
        if (values[i] > 1) {
          values[i] = 0;
        }
      }

      byteStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    applyOptions();
    SoundPlayer.instance.setVolume(volume / 10);
  }

  private void applyOptions() {
    // Rows 3 and 4 only set their flags on devices where init enables those rows.
    if (GameHost.canvas.getWidth() > 240 || GameHost.canvas.getHeight() > 320) {
      largeLayoutOn = values[3] == 1;
    }

    if (GameCanvas.rimPlatform) {
      wifiOn = values[4] == 1;
    }

    hintOn = values[5] == 1;
  }

  public final void handleInput() {
    if (GameCanvas.wasPressed(2)) {
      moveSelection(-1);
    } else if (GameCanvas.wasPressed(8)) {
      moveSelection(1);
    } else if (GameCanvas.wasPressed(4)) {
      changeValue(-1);
    } else if (GameCanvas.wasPressed(6)) {
      changeValue(1);
    }

    if (GameCanvas.pointerUp
        && GameCanvas.isPointerIn(
            ScrollPanel.getInstance().x,
            ScrollPanel.getInstance().y,
            ScrollPanel.getInstance().width,
            ScrollPanel.getInstance().height)
        && GameCanvas.isPointerIn(
            ScrollPanel.getInstance().x,
            ScrollPanel.getInstance().y,
            ScrollPanel.getInstance().width,
            ScrollPanel.getInstance().height)) {
      // Maps the tap to a visible row below the panel top plus a 22 px header.
      int row = (GameCanvas.pointerY - (ScrollPanel.getInstance().y + 22)) / rowHeight;
      if (row < 0) {
        row = 0;
      }

      // hidden items take no row, so shift the index past them
      for (int i = 0; i <= row && i < itemCount; i++) {
        // Example: with row 3 hidden, a tap on visible row 3 becomes item 4.
        if (!itemEnabled[i]) {
          row++;
        }
      }

      // A tap on the row that is already selected changes its value; a tap on another row only
      // selects it.
      if (row == selectedIndex) {
        if (values[selectedIndex] == 1) {
          changeValue(-1);
        } else {
          changeValue(1);
        }
      }

      if (row >= itemCount) {
        row = itemCount - 1;
      }

      selectedIndex = row;
    }

    super.handleInput();
  }

  private void moveSelection(int step) {
    // Wraps at both ends and steps past hidden rows one at a time; step / |step| keeps the
    // direction at +1 or -1.
    selectedIndex += step;
    if (selectedIndex < 0) {
      selectedIndex = itemCount - 1;
    }

    if (selectedIndex >= itemCount) {
      selectedIndex = 0;
    }

    if (!itemEnabled[selectedIndex]) {
      moveSelection(step / MathUtil.absValue(step));
    }
  }

  private void changeValue(int step) {
    // Volume wraps: 0 minus a step gives 100, and 100 plus a step gives 0.
    if (selectedIndex == 2) {
      volume += step * 10;
      if (volume < 0) {
        volume = 100;
      }

      if (volume > 100) {
        volume = 0;
      }
    } else {
      if (values[selectedIndex] == 0) {
        values[selectedIndex] = 1;
         return;
      }

      values[selectedIndex] = 0;
    }
  }

  public final void update() {
    previousScreen.update();
    if (scrollY != 0) {
      // Halves the remaining offset each frame, e.g. 320, 160, 80 ... 1; then -1 >> 1 is -1, which
      // lands exactly on 0.
      scrollY += -scrollY >> 1;
      if (scrollY < 0) {
        scrollY = 0;
      }
    }

  }

  public final void paint(Graphics graphics) {
    previousScreen.paintOverlay(graphics);
    paintOverlay(graphics);
    super.paint(graphics);
  }

  public final void paintOverlay(Graphics graphics) {
    // Clears any translation left by earlier painting, then applies the slide offset.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.translate(0, scrollY);
    ScrollPanel.getInstance().paint(graphics);
    graphics.translate(GameCanvas.centerX - 65, ScrollPanel.getInstance().y + 22);
    if (animFrame >= 4) {
      animFrame = 0;
    }

    // Centres text in each row; rowY advances only for enabled rows, so hidden rows leave no gap.
    int textOffset = (rowHeight - Fonts.textFont.getHeight()) / 2;
    int rowY = 0;

    for (int item = 0; item < itemCount; item++) {
      if (itemEnabled[item]) {
        Fonts.textFont.drawString(graphics,
          GameStrings.settingOptions[item][2], 10, rowY + textOffset, 0);
        Fonts.textFont.drawString(graphics,
          GameStrings.settingOptions[item][values[item]], 92, rowY + textOffset, 2);
        int frameIndex = 0;
        // Two arrow frames sit either side of x 90, at least 25 px apart; frame 1 marks the
        // selected row.
        int frameWidth = Fonts.textFont.stringWidth(GameStrings.settingOptions[item][values[item]]) + 10;
        if (frameWidth < 25) {
          frameWidth = 25;
        }
        if (item == selectedIndex) {
          frameIndex = 1;
        }

        ScrollPanel.arImage.drawFrame(
          frameIndex, 90 - frameWidth / 2, rowY + 5 + textOffset, 0, graphics);
        ScrollPanel.arImage.drawFrame(
          frameIndex, 90 + frameWidth / 2, rowY + 5 + textOffset, 3, graphics);
        rowY += rowHeight;
      }
    }

    // Drawn over row 2's value text; rows 0-2 always exist, so this is always the third visible
    // row.
    Fonts.textFont.drawString(graphics, volume + "", 92, 2 * rowHeight + textOffset, 2);
    animFrame++;
  }

  public static void clears() {
    instance = null;
    largeLayoutOn = false;
    keypadOn = false;
    wifiOn = false;
    hintOn = false;
  }

  static {
    Static.regClass(30);
    cinitclone();
  }
}
