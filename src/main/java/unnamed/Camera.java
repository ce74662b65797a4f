/*
 * Keeps one shared camera position for a map made of 24-pixel tiles, all held in static fields.
 * follow places the camera around the player straight away; centerOn aims it at a given point. On
 * each call, update first eases x and y toward the previous target through scrollStep, then works
 * out a new target from the player's position and facing. The single instance holds only the
 * sub-pixel remainders used by the easing, and clears resets every field.
 */
package unnamed;

import main.GameMidlet;
import main.GameView;

public final class Camera {

    public static int x;
    public static int y;
    public static int targetX;
    public static int targetY;
    public static int maxX;
    public static int maxY;
    public static boolean scrollLocked;
    private static Camera instance;
    /**
     * Lead distance ahead of the player, set in follow to one tenth of the screen width; it stays
     * zero until follow runs.
     */
    private static int followOffset;
    private int stepX;

    /**
     * Running remainder in sixteenths of a pixel; only its low four bits survive each step, so
     * slow motion accumulates across frames.
     */
    private int speedX;

    private int stepY;

    private int speedY;

    static {
        Static.regClass(20);
        cinitclone();
    }

    // Resets static state; called from the static initializer
    public static void cinitclone() {
        scrollLocked = false;
    }

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }

        return instance;
    }

    public static void follow(int level) {
        // Example: a 240-pixel screen gives a 24-pixel lead.
        followOffset = GameView.screenWidth / 10;
        if (GameMidlet.player.x > GameView.centerX) {
            // The player is past the left half-screen but still a half-screen plus one tile short
            // of the right edge, so centre on them; otherwise pin to the right edge.
            if (GameMidlet.player.x < GameMap.mapWidth * 24 - GameView.centerX - 24) {
                targetX = GameMidlet.player.x - GameView.centerX;
            } else {
                targetX = GameMap.mapWidth * 24 - GameView.screenWidth;
                if (targetX < 0) {
                    targetX = 0;
                }
            }
        } else {
            targetX = 0;
        }

        // A map narrower than the screen gets a negative target that centres it. Example: a
        // 240-pixel screen and an 8-tile (192-pixel) map give targetX = -24.
        if (GameView.screenWidth > GameMap.mapWidth * 24) {
            targetX = -(GameView.screenWidth - GameMap.mapWidth * 24) / 2;
        }

        // Vertical centring applies only to these level values; otherwise the map bottom is
        // aligned with the screen bottom.
        if (GameView.screenHeight > GameMap.mapHeight * 24 && (level - 1 == 57 || level - 1 == 58 || level - 1 == 59 || level - 1 == 10)) {
            targetY = -(GameView.screenHeight - GameMap.mapHeight * 24) / 2;
        } else {
            targetY = GameMap.mapHeight * 24 - GameView.screenHeight;
        }

        maxX = GameMap.mapWidth * 24 - GameView.screenWidth;
        maxY = GameMap.mapHeight * 24 - GameView.screenHeight;
        // x is clamped to 0..maxX here, so the negative centring target does not reach x in this
        // method; y is not taken from targetY and is only capped at maxY.
        x = targetX;
        if (x < 0) {
            x = 0;
        }

        if (x > maxX) {
            x = maxX;
        }

        if (y > maxY) {
            y = maxY;
        }
    }

    public static void snapToTarget() {
        x = targetX;
        y = targetY;
    }

    public final void scrollStep() {
        if (!scrollLocked && x != targetX) {
            // Adds twice the distance, in sixteenths, to the remainder and moves by the whole
            // pixels, so each frame covers about one eighth of the gap. Example: x=0, target 80,
            // speedX 0 gives step 160, x becomes 10, remainder 0.
            this.stepX = targetX - x << 1;
            this.speedX += this.stepX;
            x += this.speedX >> 4;
            // The arithmetic shift above floors toward negative infinity, and this mask keeps the
            // matching non-negative remainder, so leftward moves stay consistent: x=80 with target
            // 0 moves to 70.
            this.speedX &= 15;
            if (x < 0) {
                x = 0;
            }

            if (x > maxX) {
                x = maxX;
            }
        }

        // Vertical easing ignores scrollLocked and is capped only above, so a negative centring
        // targetY can be reached.
        if (y != targetY) {
            this.stepY = targetY - y << 1;
            this.speedY += this.stepY;
            y += this.speedY >> 4;
            this.speedY &= 15;
            if (y > maxY) {
                y = maxY;
            }
        }
    }

    /**
     * Only the target changes; scrollStep then eases x and y toward it over later frames.
     */
    public static void centerOn(int x, int y) {
        targetX = x - GameView.centerX;
        targetY = y - GameView.centerY;

        if (targetX < 0) {
            targetX = 0;
        }

        // When the map is narrower than the screen this bound is negative and overrides the zero
        // clamp above.
        if (targetX > GameMap.mapWidth * 24 - GameView.screenWidth) {
            targetX = GameMap.mapWidth * 24 - GameView.screenWidth;
        }

        if (targetY < 0) {
            targetY = 0;
        }

        if (targetY > GameMap.mapHeight * 24 - GameView.screenHeight) {
            targetY = GameMap.mapHeight * 24 - GameView.screenHeight;
        }
    }

    public final void update() {
        // Easing runs before the new target is computed, so this frame moves toward last frame's
        // target.
        this.scrollStep();
        int lookX;
        // Group 0 leads to the right of the player; any other group leads to the left.
        if (GameMidlet.player.group == 0) {
            lookX = GameMidlet.player.x + followOffset;
        } else {
            lookX = GameMidlet.player.x - followOffset;
        }

        // The target follows only while the lead point is a half-screen away from both map edges;
        // near an edge the old target is kept.
        if (lookX > GameView.centerX && lookX < 24 * GameMap.mapWidth - GameView.centerX) {
            targetX = lookX - GameView.centerX;
        }

        if (GameMidlet.player.y <= GameMap.mapHeight * 24 - (GameView.centerY - 24)) {
            targetY = GameMidlet.player.y - (GameView.screenHeight - (GameView.centerY - 24));
        }

        // Near the starting edge for the player's group, the target snaps to that map edge.
        if (GameMidlet.player.group == Player.defaultLayer) {
            if (GameMidlet.player.x < GameView.centerX) {
                targetX = 0;
            }
        } else if (GameMidlet.player.x > GameMap.mapWidth * 24 - GameView.centerX) {
            targetX = GameMap.mapWidth * 24 - GameView.screenWidth;
        }

        // For levels whose background id is -1, a short or narrow map is centred by setting x and
        // y directly, which skips the easing and its clamps.
        if (GameMap.currentLevel >= 0 && GameMap.currentLevel < GameMap.levelBackgroundIds.length && GameMap.levelBackgroundIds[GameMap.currentLevel] == -1) {
            if (GameView.screenHeight > GameMap.mapHeight * 24) {
                y = targetY = -(GameView.screenHeight - GameMap.mapHeight * 24) / 2;
            }

            if (GameView.screenWidth > GameMap.mapWidth * 24) {
                x = targetX = -(GameView.screenWidth - GameMap.mapWidth * 24) / 2;
            }
        }
    }

    /**
     * Drops the instance so getInstance builds a new one with zero remainders.
     */
    public static void clears() {
        instance = null;
        x = y = 0;
        targetX = targetY = 0;
        maxY = maxX = 0;
        followOffset = 0;
        scrollLocked = false;
    }
}
