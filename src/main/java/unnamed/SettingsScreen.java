/*
 * Settings panel that slides up over the game scene, lets keys or taps move between options and
 * change them, and stores them as one record. setupOptions decides which options are shown and
 * allocates optionValues, so it has to run before loadSettings, which writes into that array.
 * saveSettings writes the record, and both it and loadSettings apply the values to the static
 * flags and the sound volume. While open, update and paint also run the parent scene underneath,
 * and restoreScreen saves and hands control back to it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import main.GameHost;
import main.GameView;

// Settings screen: two-state options plus a level value, saved under "ShowName"
public final class SettingsScreen extends GameScreen
{
    public static SettingsScreen instance;
    private GameScreen parentScreen;
    private int slideOffset;

    private int animTick = 0;
    private int selectedIndex = 0;
    /**
     * 0 to 100 in steps of 10; the sound player is given volume / 10.
     */
    private int volume = 0;
    /**
     * One 0 or 1 per option; adjustOption never changes index 2, whose row shows the volume
     * instead.
     */
    public int[] optionValues;
    private int optionCount = 6;

    private boolean[] optionEnabled; // which options are shown
    public static boolean zoom;
    public static boolean useWifi;
    public static boolean touchPad;
    public static boolean showEffects;

    public static void cinitclone()
    {
        zoom = false;
        touchPad = false;
        useWifi = false;
        showEffects = false;
    }

    public static SettingsScreen getInstance()
    {
        if (instance == null) {
            instance = new SettingsScreen();
        }
        return instance;
    }

    public SettingsScreen()
    {
        leftButton = new MenuItem("Xong", new SettingsDoneAction(this));
        optionEnabled = new boolean[optionCount];
    }

    public final void setupOptions()
    {
        // Options 0 to 2 and 5 are shown on every device, which keeps moveSelection's skipping
        // finite and the volume on the third shown row.
        for (int i = 0; i < 3; i++) optionEnabled[i] = true;
        if (GameView.screenWidth > 240 || GameView.screenHeight > 320) optionEnabled[3] = true;
        if (GameView.isRimPlatform) optionEnabled[4] = true;
        optionEnabled[5] = true;
        // A fresh array of zeros, replacing any values already loaded.
        optionValues = new int[optionCount];
        // Six rows plus 32 high; the width of 131 is what drawOptions' centerX - 65 offset
        // centres.
        ScrollPanel.getInstance().open("C\u00e0i \u0111\u1eb7t", (2 * 65) + 1, (rowHeight << 2) + (rowHeight << 1) + 32, 1);
    }

    // Slide in over the current game scene
    public final void updateScreen()
    {
        // Starts a full screen height down; update halves the gap each tick.
        slideOffset = GameView.screenHeight;
        ScrollPanel.getInstance().open("C\u00e0i \u0111\u1eb7t", (2 * 65) + 1, (rowHeight << 2) + (rowHeight << 1) + 32, 1);
        // update, paint and restoreScreen all rely on this scene being set.
        parentScreen = GameView.gameScene;
        super.updateScreen();
    }

    protected final void restoreScreen()
    {
        saveSettings(volume);
        parentScreen.updateScreen();
        // Re-runs the canvas's size handling with its current size once the new settings are
        // applied.
        GameHost.canvas.sizeChanged(GameHost.canvas.getWidth(), GameHost.canvas.getHeight());
    }

    // Save the level value and the option values under "ShowName"
    public final void saveSettings(int volumeLevel)
    {
        volume = volumeLevel;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);

        try
        {
            // Record layout: one volume byte, then one byte per option, 7 bytes in all;
            // loadSettings reads them back in this order.
            dataOutputStream.writeByte(volume);
            for (int i = 0; i < optionCount; i++)
            {
                dataOutputStream.writeByte(optionValues[i]);
            }
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
        }

        try
        {
            MathUtil.saveBytes("ShowName", byteArrayOutputStream.toByteArray());
            dataOutputStream.close();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        applySettings();
        SoundPlayer.instance.setVolume(volume / 10);
    }

    // Load the saved settings
    public final void loadSettings()
    {
        byte[] loadedBytes = MathUtil.loadBytes("ShowName");
        zoom = false;
        touchPad = false;
        // Needs optionValues from setupOptions; with no record this leaves option 5 on and returns
        // without applying anything.
        optionValues[5] = 1;
        if (loadedBytes == null) return;

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(loadedBytes);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);

        try
        {
            volume = dataInputStream.readByte();
            optionValues = new int[optionCount];
            for (int i = 0; i < optionCount; i++)
            {
                optionValues[i] = dataInputStream.readByte();
                // A record shorter than 7 bytes makes readByte throw, which leaves the fresh array
                // partly filled, and applySettings still runs.
                if (optionValues[i] > 1)
                {
                    optionValues[i] = 0;
                }
            }
            byteArrayInputStream.close();
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
        }

        applySettings();
        SoundPlayer.instance.setVolume(volume / 10);
    }

    private void applySettings()
    {
        // zoom and useWifi change only where their options can be shown; elsewhere they keep their
        // current value.
        if (GameHost.canvas.getWidth() > 240 || GameHost.canvas.getHeight() > 320)
        {
            zoom = optionValues[3] == 1;
        }

        if (GameView.isRimPlatform) {
            useWifi = optionValues[4] == 1;
        }

        showEffects = optionValues[5] == 1;
    }

    public final void handleInput()
    {
        if (GameView.consumeKey(2)) // up
        {
            moveSelection(-1);
        } else if (GameView.consumeKey(8)) // down
        {
            moveSelection(1);
        } else if (GameView.consumeKey(4)) // left
        {
            adjustOption(-1);
        } else if (GameView.consumeKey(6)) // right
        {
            adjustOption(1);
        }

        if (GameView.pointerReleased && GameView.isPointerIn(ScrollPanel.getInstance().x, ScrollPanel.getInstance().y, ScrollPanel.getInstance().width, ScrollPanel.getInstance().height)
                && (GameView.isPointerIn(ScrollPanel.getInstance().x, ScrollPanel.getInstance().y, ScrollPanel.getInstance().width, ScrollPanel.getInstance().height)))
        {
            // Row under the pointer, measured from the same y + 22 that drawOptions translates to.
            int option = (GameView.pointerY - (ScrollPanel.getInstance().y + 22)) / rowHeight;
            if (option < 0)
            {
                option = 0;
            }

            // Maps a shown row to an option index: each hidden option at or before it pushes the
            // index up and extends the loop. E.g. with options 3 and 4 hidden, row 3 becomes 4 and
            // then 5.
            for (int j = 0; j <= option && j < optionCount; j++) // skip hidden options
            {
                if (!optionEnabled[j])
                {
                    option++;
                }
            }

            // Tapping the row that is already selected changes it, so the first tap only selects.
            // On the volume row optionValues[2] is normally 0, so each such tap adds 10.
            if (option == selectedIndex)
            {
                if (optionValues[selectedIndex] == 1)
                {
                    adjustOption(-1);
                } else
                {
                    adjustOption(1);
                }
            }

            // Taps below the last row select the last option, which is always shown.
            if (option >= optionCount)
            {
                option = optionCount - 1;
            }

            selectedIndex = option;
        }

        super.handleInput();
    }

    private void moveSelection(int direction)
    {
        selectedIndex += direction;
        if (selectedIndex < 0)
        {
            selectedIndex = optionCount - 1;
        }

        if (selectedIndex >= optionCount)
        {
            selectedIndex = 0;
        }

        if (!optionEnabled[selectedIndex]) // skip hidden options
        {
            // Recurses in the same direction, normalised to ±1, until it reaches an option that is
            // shown.
            moveSelection(direction / MathUtil.abs(direction));
        }
    }

    private void adjustOption(int direction)
    {
        if (selectedIndex == 2) // volume
        {
            // Wraps instead of stopping: 100 + 10 gives 0 and 0 - 10 gives 100. Other options flip
            // between 0 and 1 whichever way is pressed.
            volume += direction * 10;
            if (volume < 0)
            {
                volume = 100;
            }
            if (volume > 100)
            {
                volume = 0;
            }
        } else if (optionValues[selectedIndex] == 0)
        {
            optionValues[selectedIndex] = 1;
        } else
        {
            optionValues[selectedIndex] = 0;
        }
    }

    public final void update()
    {
        parentScreen.update();
        if (slideOffset != 0)
        {
            // Halves the offset each tick, e.g. 320, 160, ..., 5, 2, 1, 0; the arithmetic shift
            // rounds toward minus infinity, so it lands exactly on 0.
            slideOffset += -slideOffset >> 1;
            if (slideOffset < 0)
            {
                slideOffset = 0;
            }
        }
    }

    public final void paint(Graphics graphics)
    {
        parentScreen.drawOptions(graphics);
        drawOptions(graphics);
        super.paint(graphics);
    }

    public final void drawOptions(Graphics graphics)
    {
        // Drops any translation left by the parent before positioning the panel.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.translate(0, slideOffset);
        ScrollPanel.getInstance().paint(graphics);
        graphics.translate(GameView.centerX - 65, ScrollPanel.getInstance().y + 22);

        if (animTick >= 4)
        {
            animTick = 0;
        }

        int textOffset = (rowHeight - FontSet.font.getHeight()) / 2;
        int rowY = 0;

        for (int idx = 0; idx < optionCount; idx++)
        {
            // rowY grows only for shown options, the same numbering that handleInput's tap mapping
            // assumes.
            if (optionEnabled[idx])
            {
                FontSet.font.drawString(graphics, Strings.options[idx][2], 10, rowY + textOffset, 0);
                FontSet.font.drawString(graphics, Strings.options[idx][optionValues[idx]], 92, rowY + textOffset, 2);
                int highlight = 0;
                int valueWidth = 0;

                valueWidth = FontSet.font.getWidth(Strings.options[idx][optionValues[idx]]) + 10;
                if (valueWidth < 25)
                {
                    valueWidth = 25;
                }

                highlight = (idx == selectedIndex) ? 1 : 0;

                // The arrows frame the value text at least 25 px apart and use frame 1 on the
                // selected row.
                ScrollPanel.arrowImage.drawFrame(highlight, 90 - valueWidth / 2, rowY + 5 + textOffset, 0, graphics);
                ScrollPanel.arrowImage.drawFrame(highlight, 90 + valueWidth / 2, rowY + 5 + textOffset, 3, graphics);
                rowY += rowHeight;
            }
        }

        // Drawn on the third row, which is the volume row because options 0 to 2 are always shown.
        FontSet.font.drawString(graphics, new StringBuffer(String.valueOf(volume)).toString(), 92, (rowHeight << 1) + textOffset, 2);
        animTick++;
    }

    public static void clears()
    {
        instance = null;
        zoom       = false;
        touchPad            = false;
        useWifi      = false;
        showEffects            = false;
    }

    static
    {
        Static.regClass(30);
        cinitclone();
    }
}
