/*
 * Runs as a screen over previousScreen, which still updates and draws first each frame.
 * handleInput charges pointerAngle while fire is held and sends the spin request on release.
 * onSpinResult sets spinSpeed, and update slows the wheel until a slot lines up, then switches to
 * showingRewards and reveals rewards in half-second steps; close applies them to the player.
 * Angles are in degrees with 90 pointing up, while rotation counts twentieths of a degree.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;
import main.GameView;

// The lucky wheel, over the screen it was opened from: a wheel ticket is spun by holding fire (the longer, the
// stronger), the server draws the rewards (message -42: onSpinResult) and they are shown one by one.
// A reward is an ItemData: type 1 item (price = its id), 2 xu, 3 xp, 4 lượng (price = the amount).
public final class PopupPanel extends GameScreen
{
    public static PopupPanel instance;
    private Image ringImage;
    private Image coverImage;
    private Image centerImage;
    private Image slotImage;
    private Sprite starSprite;
    private int radius;
    private Point center;
    /**
     * Twentieths of a degree, kept in 0 to 7199; rotation/20 is the wheel angle in degrees.
     */
    private int rotation;
    private int spinSpeed;
    /**
     * Direction of the charge pointer: 90 (up) at rest, rising toward 270 (down) while fire is
     * held.
     */
    private int pointerAngle;
    private int launchAngle;
    private boolean spinning;
    private boolean showingRewards;
    private boolean ready;
    /**
     * Time in tenths of a second when the wheel stopped; the reward reveal is timed from it.
     */
    private long spinStart;
    private Vector rewards = new Vector();
    private Point[] rewardSpots = new Point[3];
    private boolean[] rewardShown = new boolean[3];
    /**
     * Each star is an int[] of x, y, dx, dy and age.
     */
    private Vector particles = new Vector();
    private GameScreen previousScreen;
    private short itemId;
    private MenuItem spinButton;
    private MenuItem waitButton;
    private MenuItem closeButton;

    static
    {
        Static.regClass(36);
        cinitclone();
    }

    public static void cinitclone()
    {
    }

    public static PopupPanel getInstance()
    {
        if (instance == null)
        {
            instance = new PopupPanel();
        }
        return instance;
    }

    public PopupPanel()
    {
        // The images can only be read while the pack is open, so all loads sit between open and
        // close.
        ResourceLoader.open("/dialLucky.av");
        coverImage = ResourceLoader.loadImage("c");
        centerImage = ResourceLoader.loadImage("sq");
        slotImage = ResourceLoader.loadImage("q");
        starSprite = Sprite.load("st", 11, 11);
        ringImage = ResourceLoader.loadImage("cb");
        ResourceLoader.close();
        refresh();
        spinButton = new MenuItem("Quay", new OpenPanelAction2(this));
        waitButton = new MenuItem("Xin ch\u1edd", new NoOpAction2(this));
        closeButton = new MenuItem("\u0110\u00f3ng", new ClosePanelAction3(this));
        leftButton = spinButton;
        pointerAngle = 90;
    }

    // Opens the wheel for the ticket itemId over screen.
    public final void useItem(GameScreen screen, short itemId)
    {
        previousScreen = screen;
        this.itemId = itemId;
        // Clears a fire press carried over from opening the wheel, so charging waits for a fresh
        // hold.
        GameView.keyHeld[5] = false;
        updateScreen();
    }

    // Sizes the wheel to the screen.
    public final void refresh()
    {
        radius = GameView.screenWidth < 200 ? 80 : 90;
        // The centre sits on the right edge, so only the left half of the wheel, angles about 82
        // to 278, is on screen.
        center = new Point(GameView.screenWidth, GameView.centerY);
    }

    // Back to the spin button; the rewards now count.
    public final void close()
    {
        showingRewards = false;
        leftButton = spinButton;
        for (int i = 0; i < 3; ++i)
        {
            rewardShown[i] = false;
        }
        particles.removeAllElements();
        // Rewards count only here, not when they are revealed; replacing the vector keeps a second
        // close from applying them again.
        applyRewards(rewards, GameMidlet.player, 0);
        rewards = new Vector();
    }

    private static void applyRewards(Vector list, Unit unit, int delay)
    {
        for (int i = 0; i < list.size(); ++i)
        {
            ItemData reward = (ItemData) list.elementAt(i);
            String text;
            if (reward.type == 1)
            {
                // Items only announce their name here; nothing is added to the unit.
                text = SpriteSheet.findIcon(reward.price).name;
            }
            else if (reward.type == 2)
            {
                text = "+" + reward.price + "xu";
                unit.addBalance(reward.price);
            }
            else if (reward.type == 3)
            {
                text = "+" + reward.price + " xp";
                unit.setExperience(unit.experience + reward.price);
            }
            else
            {
                text = "+" + reward.price + "l\u01b0\u1ee3ng";
                unit.values[2] += reward.price;
            }
            GameView.addTextEffect(text, unit.x, unit.y - 50, -1, 1, delay);
            // Each following text gets a delay 20 higher, so the texts come one after another.
            delay += 20;
        }
    }

    private int wheelX(int radius, int angle)
    {
        // MathUtil.cos is used as fixed point with 10 fraction bits; the shift turns radius times
        // cos into pixels.
        return center.x + (radius * MathUtil.cos(MathUtil.normalizeAngle(angle)) >> 10);
    }

    private int wheelY(int radius, int angle)
    {
        // Y is subtracted because screen y grows downward, so angle 90 points up.
        return center.y - (radius * MathUtil.sin(MathUtil.normalizeAngle(angle)) >> 10);
    }

    public final void update()
    {
        // The screen underneath keeps running while the wheel is up.
        previousScreen.update();
        if (spinSpeed > 0)
        {
            rotation -= spinSpeed;
            if (rotation < 0)
            {
                // Wraps within one turn counted in twentieths (7200 = 360 * 20).
                rotation += 7200;
            }
            // Speed drops by one per frame down to 9, then the wheel coasts. A step of 9
            // twentieths is under one degree, so rotation/20 passes every whole degree and the
            // wheel always stops on a multiple of 30, with slots exactly on the grid.
            if (spinSpeed >= 10)
            {
                --spinSpeed;
            }
            else if (rotation / 20 % 30 == 0)
            {
                spinSpeed = 0;
            }
            if (GameView.idleCounter % 8 == 4)
            {
                // Every eighth frame, stars burst from one of the 12 slot angles, chosen at
                // random.
                int angle = (rotation / 20 + MathUtil.randomInt(12) * 30) % 360;
                spawnParticles(wheelX(radius, angle), wheelY(radius, angle));
            }
        }
        else if (spinning)
        {
            spinning = false;
            showingRewards = true;
            ready = false;
            spinStart = System.currentTimeMillis() / 100L;
            for (int i = 0; i < rewards.size() && i < 3; ++i)
            {
                // Reward spots are the slots at 150, 180 and 210 degrees, left of the centre.
                rewardSpots[i] = new Point(wheelX(radius, 150 + i * 30), wheelY(radius, 150 + i * 30));
            }
        }
        // This happens only after a spin, since waitButton comes from onSpinResult, and once all
        // three reveal steps have passed; the flags are set even when fewer than three rewards
        // came.
        if (leftButton == waitButton && rewardShown[0] && rewardShown[1] && rewardShown[2])
        {
            leftButton = closeButton;
        }
        // Runs backwards so that removing a star does not skip the next one.
        for (int i = particles.size() - 1; i >= 0; --i)
        {
            int[] star = (int[]) particles.elementAt(i);
            star[0] += star[2];
            if (star[2] > 1 || star[2] < -1)
            {
                // dx shrinks by one toward ±1 each frame, and dy grows by one each frame, so stars
                // arc downward; each star lives 21 frames.
                star[2] -= star[2] / MathUtil.abs(star[2]);
            }
            star[1] += star[3]++;
            if (++star[4] > 20)
            {
                particles.removeElementAt(i);
            }
        }
        for (int i = 0; showingRewards && i < 3; ++i)
        {
            // Reward i shows once more than (i+1)*5 tenths have passed, that is after about 0.5, 1
            // and 1.5 seconds.
            if (!rewardShown[i] && System.currentTimeMillis() / 100L - spinStart > (i + 1) * 5)
            {
                rewardShown[i] = true;
                if (i < rewards.size())
                {
                    spawnParticles(rewardSpots[i].x, rewardSpots[i].y);
                }
            }
        }
    }

    private void spawnParticles(int x, int y)
    {
        for (int i = 0; i < 10; ++i)
        {
            // The signs alternate by index, so half the stars drift left and half drift right.
            particles.addElement(new int[] {x, y, (i % 2 == 0 ? -1 : 1) * (MathUtil.randomInt(80) / 10), -MathUtil.randomInt(70) / 10, 0});
        }
    }

    public final void handleInput()
    {
        if (!showingRewards)
        {
            // Charging needs ready, no spin in progress and fire held; otherwise the pointer sinks
            // back 3 degrees per frame toward 90.
            if (GameView.keyHeld[5] && !spinning && ready)
            {
                if (pointerAngle < 270)
                {
                    pointerAngle += 3;
                }
            }
            else if (pointerAngle > 90)
            {
                pointerAngle -= 3;
            }
            if (GameView.keyReleases[5])
            {
                // A release at rest, with the pointer at 90, sends nothing; the server gets the
                // charge as 0 to 180 degrees.
                if (pointerAngle > 90 && !spinning && ready)
                {
                    launchAngle = pointerAngle;
                    Network.getInstance().requestSpin(itemId, launchAngle - 90);
                    GameView.closeDialog();
                }
                // Consumed here so the same release is not handled again on the next frame.
                GameView.keyReleases[5] = false;
            }
        }
        super.handleInput();
    }

    // Message -42: the rewards of playerId's spin; another player's are shown over them after delay.
    public final void onSpinResult(int playerId, int delay, Vector list)
    {
        if (playerId == GameMidlet.player.id)
        {
            leftButton = waitButton;
            rewards = list;
            // The speed follows the charge: for example, a launch at pointer 150 gives 100 + 60 =
            // 160.
            spinSpeed = 100 + (launchAngle - 90);
            spinning = true;
            GameView.closeDialog();
            return;
        }
        Unit unit = GameMap.findUnit(playerId);
        if (unit != null)
        {
            // Another player's rewards go straight onto their unit, 120 later than the given
            // delay.
            applyRewards(list, unit, delay + 120);
        }
    }

    public final void paint(Graphics g)
    {
        previousScreen.drawOptions(g);
        int base = rotation / 20;
        for (int i = 0; i < 12; ++i)
        {
            int angle = (base + i * 30) % 360;
            // Only slots on the visible left half are drawn.
            if (angle >= 82 && angle <= 278)
            {
                g.drawImage(ringImage, wheelX(radius, angle), wheelY(radius, angle), 3);
            }
        }
        long elapsed = System.currentTimeMillis() / 100L - spinStart;
        // Rewards are painted before the slot images, so each one stays covered until its slot
        // image is dropped.
        for (int i = 0; showingRewards && i < rewards.size() && i < 3; ++i)
        {
            if (elapsed > (i + 1) * 5)
            {
                paintReward(g, (ItemData) rewards.elementAt(i), rewardSpots[i]);
            }
        }
        for (int i = 0, hidden = 0; i < 12; ++i)
        {
            int angle = (base + i * 30) % 360;
            if (angle >= 82 && angle <= 278)
            {
                int x = wheelX(radius, angle);
                int y = wheelY(radius, angle);
                // Inside the 150 to 210 window, each skipped slot raises hidden, so one more slot
                // image is dropped every half second. At elapsed 12, the first two window slots
                // reached are skipped and the third is still drawn.
                if (!showingRewards || angle < 150 || angle > 210 || elapsed <= (hidden + 1) * 5 && elapsed > hidden * 5)
                {
                    g.drawImage(slotImage, x, y, 3);
                }
                else
                {
                    ++hidden;
                }
                g.drawImage(coverImage, x, y, 3);
            }
        }
        // The region is first anchored right and bottom at the centre, then drawn again flipped
        // vertically (TRANS_MIRROR_ROT180) and anchored right and top, so one half image forms the
        // whole hub.
        g.drawRegion(centerImage, 0, 0, 64, 62, 0, center.x, center.y, 40);
        g.drawRegion(centerImage, 0, 0, 64, 62, 1, center.x, center.y, 24);
        int tip = radius / 3 + 2;
        g.setColor(14483456);
        // The pointer tip lies radius/3+2 out along pointerAngle, and the base runs 6 pixels to
        // either side at right angles.
        g.fillTriangle(wheelX(tip, pointerAngle), wheelY(tip, pointerAngle), wheelX(6, pointerAngle + 90), wheelY(6, pointerAngle + 90),
                wheelX(6, pointerAngle + 270), wheelY(6, pointerAngle + 270));
        g.fillRoundRect(center.x - 6, center.y - 6, 12, 12, 12, 12);
        // Stars are drawn only while spinning or revealing; age / 5 picks frames 0 to 4.
        for (int i = 0; (showingRewards || spinSpeed > 0) && i < particles.size(); ++i)
        {
            int[] star = (int[]) particles.elementAt(i);
            starSprite.drawFrame(star[4] / 5, star[0], star[1], 0, 3, g);
        }
        super.paint(g);
    }

    private static void paintReward(Graphics g, ItemData reward, Point spot)
    {
        if (reward.type == 1)
        {
            Icon icon = SpriteSheet.findIcon(reward.price);
            icon.drawIcon(g, spot.x, spot.y, 3);
            FontSet.small.drawString(g, icon.name, spot.x - 17, spot.y - 7, 1);
            return;
        }
        String unit = reward.type == 2 ? "xu" : reward.type == 3 ? "xp" : "l\u01b0\u1ee3ng";
        FontSet.small.drawString(g, unit, spot.x, spot.y - FontSet.small.getHeight() / 2, 2);
        FontSet.small.drawString(g, String.valueOf(reward.price), spot.x - 17, spot.y - 8, 1);
    }

    /**
     * Charging works only while this flag is true; the stop in update clears it.
     */
    static void setReady(PopupPanel panel, boolean value)
    {
        panel.ready = value;
    }

    static GameScreen getPreviousScreen(PopupPanel panel)
    {
        return panel.previousScreen;
    }

    /**
     * The next getInstance builds a new wheel and reloads its images.
     */
    public static void clears()
    {
        instance = null;
    }
}
