/*
 * Runs a lucky wheel drawn over the previous screen. Holding key 5 swings the pointer from 90
 * toward 270 degrees; releasing it sends a spin request with the extra angle, and onSpinResult
 * starts the wheel at a speed derived from that angle. update slows the wheel until it stops on a
 * slot boundary, places the rewards on the left arc and reveals them half a second apart with star
 * bursts; the close command replaces the wait command once three have been revealed. reset returns
 * to the idle state and applies the rewards to the local player.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.main.GameCanvas;

public final class LuckyWheelScreen extends GameScreen
{
	private Image ringImage;

	/**
	 * Wheel radius in pixels, 80 or 90 as chosen by layout.
	 */
	private int radius;

	private boolean showingRewards;

	/**
	 * Wheel turn in twentieths of a degree, kept in 0..7199 so rotation / 20 gives whole degrees
	 * 0..359.
	 */
	private int rotation;

	/**
	 * Number of slots around the wheel, 360 / slotSpacing.
	 */
	private int slotCount;

	private Image coverImage;

	private Image centerImage;

	private Image slotImage;

	/**
	 * Rotation units removed on each update; zero means the wheel is still.
	 */
	private int spinSpeed;

	/**
	 * Pointer direction in degrees: 90 points up, 180 left, 270 down.
	 */
	private int pointerAngle;

	/**
	 * Pointer angle captured at release; launchAngle - 90 (0..180) is the strength sent to the
	 * server and added to the spin speed.
	 */
	private int launchAngle;

	private Move center;

	/**
	 * True from a local spin result until the wheel stops; blocks a second launch meanwhile.
	 */
	private boolean spinning;

	private Vector rewards = new Vector();
	
	private MenuItem spinCommand;

	private MenuItem waitCommand;
	
	private MenuItem closeCommand;
	
	/**
	 * Moment the wheel stopped, in tenths of a second, which is the base for reward reveal timing.
	 */
	private long spinStartTime = 0;

	private GameScreen previousScreen;

	private short itemId;

	private SpriteSheet starSprite;

	/**
	 * Per reward, whether its reveal burst has fired.
	 */
	private boolean[] rewardShown;

	/**
	 * Star particles; each NpcEntity's index holds x velocity, flag y velocity and visible its age
	 * in updates.
	 */
	private Vector particles;

	/**
	 * Degrees between neighbouring slots.
	 */
	private int slotSpacing = 30;

/**
 * Set by setReady; pointer input and launches wait for it.
 */
private boolean ready = false;

public static LuckyWheelScreen instance;

public static LuckyWheelScreen getInstance()
{
	if (instance == null)
	{
		instance = new LuckyWheelScreen();
		return instance;
	}
	return instance;
}

/**
 * Must run before the screen is updated or painted, since both use previousScreen. Clearing
 * held[5] keeps a key already down from raising the pointer at once.
 */
public final void open(final GameScreen gameScreen, final short itemId) {
	this.previousScreen = gameScreen;
	this.itemId = itemId;
	GameCanvas.held[5] = false;
	super.onEnter();
}

public LuckyWheelScreen() {
	ResourceLoader.load("/dialLucky.av");
	this.coverImage = ResourceLoader.loadImage("c");
	this.centerImage = ResourceLoader.loadImage("sq");
	this.slotImage = ResourceLoader.loadImage("q");
	this.starSprite = SpriteSheet.load("st", 11, 11);
	this.ringImage = ResourceLoader.loadImage("cb");
	// All images come from one resource pack, which is released once they are loaded.
	ResourceLoader.release();
	layout();
	this.slotSpacing = 30;
	// With 30-degree spacing this gives 12 slots.
	this.slotCount = 360 / this.slotSpacing;
	this.spinCommand = new MenuItem("Quay", new EnableAction(this));
	this.waitCommand = new MenuItem("Xin chờ", new NoOpAction3(this));
	this.closeCommand = new MenuItem("Đóng", new CloseAction3(this));
	this.leftCommand = this.spinCommand;
	this.pointerAngle = 90;
	// Sized for three rewards, matching the three reveal angles used in update.
	this.rewardShown = new boolean[3];
	this.particles = new Vector();
}

// Sizes the wheel to the screen.
public final void layout() {
	// Screens narrower than 200 pixels get radius 80, wider ones 90.
	if(GameCanvas.screenWidth < 200)
	{
		this.radius = 80;
	}
	else
	{
		this.radius = 90;
	}
	this.center = new Move(GameCanvas.screenWidth, GameCanvas.centerY);
}

/**
 * Clears the reveal flags and stars so the next spin starts fresh, then credits the current
 * rewards to the local player with no extra delay.
 */
protected final void reset() {
	this.showingRewards = false;
	this.leftCommand = this.spinCommand;
	for (int i = 0; i < 3; ++i) {
		this.rewardShown[i] = false;
	}
	this.particles.removeAllElements();
	applyRewards(this.rewards, GameMidlet.player, 0);
}

/**
 * Turns each reward into feedback 50 pixels above the actor: type 1 shows the item's cropped
 * sprite, while types 2 to 4 add coins to values[0], experience, or taels to values[2] and show a
 * text. Each text pushes the delay 20 further so texts appear in turn; e.g. coins then xp from
 * delay 0 show at 20 and 40. Other types are skipped.
 */
private static void applyRewards(final Vector rewards, final Actor actor, int delay) {
	for (int i = 0; i < rewards.size(); ++i) {
		final PlayerInfo reward = (PlayerInfo)rewards.elementAt(i);
		String text = "";
		switch (reward.type) {
			case 1: {
				final Item item = Player.getItem(reward.itemId);
				final SpriteFrame2 frame = Player.frames[item.frameIndex];
				GameCanvas.addEffect(0, actor.x, actor.y - 50, -1, MathUtil.cropImage(frame.regionX, frame.regionY, frame.regionW, frame.regionH, Player.sheetFor((int)frame.spriteId).image), delay);
				break;
			}
			case 2: {
				text = "+" + reward.coins + "xu";
				actor.setMoney(actor.values[0] + reward.coins);
				delay += 20;
				break;
			}
			case 3: {
				text = "+" + reward.experience + " xp";
				actor.setExperience(actor.experience + reward.experience);
				delay += 20;
				break;
			}
			case 4: {
				text = "+" + reward.taels + "lượng";
				actor.values[2] += reward.taels;
				delay += 20;
				break;
			}
		}
		if (!text.equals("")) {
			GameCanvas.addText(text, actor.x, actor.y - 50, -1, 1, delay);
		}
	}
}

public final void update() {
	// The screen underneath keeps running while the wheel is open.
	this.previousScreen.update();
	if (this.spinSpeed > 0) {
			// Subtract the speed and wrap below zero; speeds up to 280 cannot push rotation below
			// -7200, so one wrap suffices.
			this.rotation -= this.spinSpeed;
			if (this.rotation < 0) {
				this.rotation += 7200;
			}
			// Below 10 the speed stays fixed until rotation / 20 is a multiple of 30 degrees, i.e.
			// a slot boundary; a step under 10 cannot jump the 20-unit window, so the wheel always
			// lands. E.g. rotation 3600 gives 180 degrees and stops it.
			if (this.spinSpeed < 10) {
				if (this.rotation / 20 % 30 == 0) {
					this.spinSpeed = 0;
				}
			}
			else {
				// From 10 upward the speed drops by one each update.
				--this.spinSpeed;
			}
		// On every eighth tick while spinning, a star burst appears at a random slot on the rim.
		if (GameCanvas.ticks % 8 == 4) {
			final int slot = MathUtil.randomBelow(this.slotCount);
			int angle;
			// Slot angle is the wheel angle plus the slot offset, folded once above 360; the
			// largest sum, 359 + 330 = 689, folds to 329.
			if ((angle = this.rotation / 20 + slot * this.slotSpacing) > 360) {
				angle -= 360;
			}
			// The shift by 10 divides the cos and sin products by 1024; y is negated because
			// screen y grows downward.
			final int dx = this.radius * MathUtil.cos(MathUtil.normalizeAngle(angle)) >> 10;
			final int dy = -(this.radius * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;
			this.spawnParticles(this.center.x + dx, this.center.y + dy);
		}
	}
	else if (this.spinning) {
		this.spinning = false;
		this.showingRewards = true;
		// A further spin needs setReady again.
		this.ready = false;
		this.spinStartTime = System.currentTimeMillis() / 100L;
		for (int i = 0; i < this.rewards.size(); ++i) {
			final PlayerInfo reward = (PlayerInfo)this.rewards.elementAt(i);
			int angle;
			// Rewards sit at 150, 180 and 210 degrees, on the left side of the wheel where the
			// pointer swings.
			if (i == 0) {
				angle = 150;
			}
			else if (i == 1) {
				angle = 180;
			}
			else {
				angle = 210;
			}
			final int dx = this.radius * MathUtil.cos(MathUtil.normalizeAngle(angle)) >> 10;
			final int dy = -(this.radius * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;
			reward.x = this.center.x + dx;
			reward.y = this.center.y + dy;
		}
	}
	// The close command appears only once all three reveal flags are set.
	if (this.leftCommand == this.waitCommand) {
		int shownCount = 0;
		for (int j = 0; j < this.rewardShown.length; ++j) {
			if (this.rewardShown[j]) {
				++shownCount;
			}
		}
		if (shownCount == 3) {
			this.leftCommand = this.closeCommand;
		}
	}
	// Stars move by index sideways and flag downward; flag grows by one each update like gravity,
	// and after 20 updates of age the star is removed, with k stepped back so the following star
	// is not skipped.
	for (int k = 0; k < this.particles.size(); ++k) {
		final NpcEntity particle = (NpcEntity)this.particles.elementAt(k);
		particle.x += particle.index;
		if (particle.index > 1 || particle.index < -1) {
			// index / |index| is its sign, so speeds shrink toward ±1: e.g. 5 becomes 4 and -3
			// becomes -2.
			particle.index -= particle.index / MathUtil.absValue(particle.index);
		}
		particle.y += particle.flag;
		++particle.flag;
		++particle.visible;
		if (particle.visible > 20) {
			this.particles.removeElement(particle);
			--k;
		}
	}
	if (this.showingRewards) {
		for (int l = 0; l < this.rewards.size(); ++l) {
			// Reward l is revealed once more than (l + 1) * 5 tenths have passed: after 0.5, 1.0
			// and 1.5 seconds.
			if (!this.rewardShown[l] && System.currentTimeMillis() / 100L - this.spinStartTime > (l + 1) * 5) {
				this.rewardShown[l] = true;
				final PlayerInfo reward = (PlayerInfo)this.rewards.elementAt(l);
				this.spawnParticles(reward.x, reward.y);
			}
		}
	}
}

/**
 * Adds ten stars at a point, even ones heading left and odd ones right.
 */
private void spawnParticles(final int x, final int y) {
	for (int n = 0; n < 10; ++n) {
		int direction = 1;
		if (n % 2 == 0) {
			direction = -1;
		}
		final NpcEntity particle = new NpcEntity(x, y);
		particle.visible = 0;
		// Integer division by 10 turns the random values into small whole speeds; the negative
		// flag starts each star moving up.
		particle.index = direction * (MathUtil.randomBelow(80) / 10);
		particle.flag = -MathUtil.randomBelow(70) / 10;
		this.particles.addElement(particle);
	}
}

/**
 * Before rewards show, holding key 5 while ready and not spinning raises the pointer 3 degrees per
 * call up to 270; otherwise it falls back 3 degrees per call toward 90.
 */
public final void handleInput() {
	if (!this.showingRewards) {
		if (GameCanvas.held[5] && !this.spinning && this.ready) {
			if (this.pointerAngle < 270) {
				this.pointerAngle += 3;
			}
		}
		else if (this.pointerAngle > 90) {
			this.pointerAngle -= 3;
		}
		// A release launches only if the pointer has left 90; e.g. a pointer at 180 sends strength
		// 90.
		if (GameCanvas.justReleased[5]) {
			if (this.pointerAngle > 90 && !this.spinning && this.ready) {
				this.launchAngle = this.pointerAngle;
				MenuScreen.getInstance().requestSpin(this.itemId, this.launchAngle - 90);
				GameCanvas.hideDialog();
			}
			// Consumed either way so one release is handled once.
			GameCanvas.justReleased[5] = false;
		}
	}
	super.handleInput();
}

/**
 * For the local player, stores the rewards, shows the wait command and starts the spin at 100 plus
 * the launch strength, e.g. 190 for launch angle 180. For another player found on the map, the
 * rewards play over that actor after delay + 120; unknown players are ignored.
 */
public final void onSpinResult(final int playerId, final int delay, final Vector rewards) {
	if (playerId == GameMidlet.player.id) {
		this.leftCommand = this.waitCommand;
		this.rewards = rewards;
		this.spinSpeed = 100 + (this.launchAngle - 90);
		this.spinning = true;
		GameCanvas.hideDialog();
	}
	else {
		final Actor actor;
		if ((actor = LevelMap.findPlayer(playerId)) != null) {
			applyRewards(rewards, actor, delay + 100 + 20);
		}
	}
}

/**
 * Draws in layers over the previous screen: rim markers, rewards, slot images with covers, the
 * hub, the pointer and stars.
 */
public final void paint(final Graphics graphics) {
	this.previousScreen.paintOverlay(graphics);
	final int base = this.rotation / 20;
	for (int i = 0; i < this.slotCount; ++i) {
		int angle;
		if ((angle = base + i * this.slotSpacing) > 360) {
			angle -= 360;
		}
		// Only slots between 82 and 278 degrees, the left half plus a small margin, are drawn.
		if (angle >= 82 && angle <= 278) {
			final int dx = this.radius * MathUtil.cos(MathUtil.normalizeAngle(angle)) >> 10;
			final int dy = -(this.radius * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;
			graphics.drawImage(this.ringImage, this.center.x + dx, this.center.y + dy, 3);
		}
	}
	if (this.showingRewards) {
		this.paintRewards(graphics);
	}
	for (int j = 0, hidden = 0; j < this.slotCount; ++j) {
		int angle;
		if ((angle = base + j * this.slotSpacing) > 360) {
			angle -= 360;
		}
		if (angle >= 82 && angle <= 278) {
			final int dx = this.radius * MathUtil.cos(MathUtil.normalizeAngle(angle)) >> 10;
			final int dy = -(this.radius * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;
			final long elapsed = System.currentTimeMillis() / 100L - this.spinStartTime;
			// While rewards show, a slot between 150 and 210 degrees is drawn only if elapsed lies
			// in (hidden * 5, (hidden + 1) * 5]; each slot left undrawn increments hidden, so the
			// next one checks a later window.
			if (!this.showingRewards || angle < 150 || angle > 210 || (elapsed <= (hidden + 1) * 5 && elapsed > (hidden + 1) * 5 - 5)) {
				graphics.drawImage(this.slotImage, this.center.x + dx, this.center.y + dy, 3);
			}
			else {
				++hidden;
			}
			graphics.drawImage(this.coverImage, this.center.x + dx, this.center.y + dy, 3);
		}
	}
	// The 64x62 hub image is drawn above the center with a bottom-centre anchor, then with
	// transform 1 (mirror plus 180-degree turn, a vertical flip) below it with a top-centre
	// anchor.
	graphics.drawRegion(this.centerImage, 0, 0, 64, 62, 0, this.center.x, this.center.y, 40);
	graphics.drawRegion(this.centerImage, 0, 0, 64, 62, 1, this.center.x, this.center.y, 24);
	this.paintPointer(graphics);
	// Stars are drawn only while spinning or showing rewards.
	if (this.showingRewards || this.spinSpeed > 0) {
			this.paintParticles(graphics);
	}
	super.paint(graphics);
}

// Rewards appear one by one, half a second apart.
private void paintRewards(final Graphics graphics) {
	for (int i = 0; i < this.rewards.size(); ++i) {
		// Uses the same threshold as the reveal in update, so a reward is drawn from about the
		// moment its burst fires.
		if (System.currentTimeMillis() / 100L - this.spinStartTime > (i + 1) * 5) {
			final PlayerInfo reward = (PlayerInfo)this.rewards.elementAt(i);
			switch (reward.type) {
				case 1: {
					final Item item = Player.getItem(reward.itemId);
					item.draw(graphics, reward.x, reward.y, 3);
					Fonts.small.drawString(graphics, reward.label, reward.x - 17, reward.y - 7, 1);
					break;
				}
				case 2: {
					Fonts.small.drawString(graphics, "xu", reward.x, reward.y - Fonts.small.getHeight() / 2, 2);
					Fonts.small.drawString(graphics, String.valueOf(reward.coins), reward.x - 17, reward.y - 8, 1);
					break;
				}
				case 3: {
					Fonts.small.drawString(graphics, "xp", reward.x, reward.y - Fonts.small.getHeight() / 2, 2);
					Fonts.small.drawString(graphics, String.valueOf(reward.experience), reward.x - 17, reward.y - 8, 1);
					break;
				}
				case 4: {
					Fonts.small.drawString(graphics, "lượng", reward.x, reward.y - Fonts.small.getHeight() / 2, 2);
					Fonts.small.drawString(graphics, String.valueOf(reward.taels), reward.x - 17, reward.y - 8, 1);
					break;
				}
			}
		}
	}
}

// Draws the pointer as a triangle pointing from the wheel center.
private void paintPointer(final Graphics graphics) {
	// The tip sits radius / 3 + 2 pixels from the center, e.g. 32 for radius 90.
	final int tipX = (this.radius / 3 + 2) * MathUtil.cos(MathUtil.normalizeAngle(this.pointerAngle)) >> 10;
	final int tipY = -((this.radius / 3 + 2) * MathUtil.sin(MathUtil.normalizeAngle(this.pointerAngle))) >> 10;
	int leftAngle;
	if ((leftAngle = this.pointerAngle + 90) > 360) {
		leftAngle -= 360;
	}
	// The base corners sit 6 pixels out, at right angles to the pointer on each side.
	final int leftX = 6 * MathUtil.cos(MathUtil.normalizeAngle(leftAngle)) >> 10;
	final int leftY = -(6 * MathUtil.sin(MathUtil.normalizeAngle(leftAngle))) >> 10;
	int rightAngle;
	if ((rightAngle = this.pointerAngle - 90) < 0) {
		rightAngle += 360;
	}
	final int rightX = 6 * MathUtil.cos(MathUtil.normalizeAngle(rightAngle)) >> 10;
	final int rightY = -(6 * MathUtil.sin(MathUtil.normalizeAngle(rightAngle))) >> 10;
	graphics.setColor(14483456);
	graphics.fillTriangle(this.center.x + tipX, this.center.y + tipY, this.center.x + leftX, this.center.y + leftY, this.center.x + rightX, this.center.y + rightY);
	// A round 12-pixel cap covers the pointer's base at the center.
	graphics.fillRoundRect(this.center.x - 6, this.center.y - 6, 12, 12, 12, 12);
}

private void paintParticles(final Graphics graphics) {
	for (int i = 0; i < this.particles.size(); ++i) {
		final NpcEntity particle = (NpcEntity)this.particles.elementAt(i);
		// Age / 5 picks the star frame, so frames 0 to 4 play over a star's life.
		this.starSprite.drawFrame(particle.visible / 5, particle.x, particle.y, 0, 3, graphics);
	}
}

static void setReady(final LuckyWheelScreen screen, final boolean value) {
	screen.ready = true;
}

static GameScreen getPreviousScreen(final LuckyWheelScreen screen) {
	return screen.previousScreen;
}

/**
 * Dropping the instance makes the next getInstance reload the images.
 */
public static void clears()
{
	instance = null;
}

public static void cinitclone() {
}

/**
 * Registers the class under id 36 when it is loaded.
 */
static
{
	Static.regClass(36);
	cinitclone();
}

}
