package unnamed;

import main.GameMidlet;
import main.GameView;

public final class Camera {

    public static int viewX;
    public static int viewY;
    public static int targetX;
    public static int targetY;
    public static int maxX;
    public static int maxY;
    public static boolean scrollLocked;
    private static Camera instance;
    private static int followOffset;
    private int stepX;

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

    public static void setFollowOffset(int offset) {
        followOffset = offset;
    }

    public static void updateView(int kind) {
        followOffset = GameView.screenWidth / 10;
        if (GameMidlet.player.x > GameView.centerX) {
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

        if (GameView.screenWidth > GameMap.mapWidth * 24) {
            targetX = -(GameView.screenWidth - GameMap.mapWidth * 24) / 2;
        }

        if (GameView.screenHeight > GameMap.mapHeight * 24 && (kind - 1 == 57 || kind - 1 == 58 || kind - 1 == 59 || kind - 1 == 10)) {
            targetY = -(GameView.screenHeight - GameMap.mapHeight * 24) / 2;
        } else {
            targetY = GameMap.mapHeight * 24 - GameView.screenHeight;
        }

        maxX = GameMap.mapWidth * 24 - GameView.screenWidth;
        maxY = GameMap.mapHeight * 24 - GameView.screenHeight;
        viewX = targetX;
        if (viewX < 0) {
            viewX = 0;
        }

        if (viewX > maxX) {
            viewX = maxX;
        }

        if (viewY > maxY) {
            viewY = maxY;
        }

        targetY = maxY;
    }

    public static void snapToTarget() {
        viewX = targetX;
        viewY = targetY;
    }

    public final void scrollStep() {
        if (!scrollLocked && viewX != targetX) {
            this.stepX = targetX - viewX << 1;
            this.speedX += this.stepX;
            viewX += this.speedX >> 4;
            this.speedX &= 15;
            if (viewX < 0) {
                viewX = 0;
            }

            if (viewX > maxX) {
                viewX = maxX;
            }
        }

        if (viewY != targetY) {
            this.stepY = targetY - viewY << 1;
            this.speedY += this.stepY;
            viewY += this.speedY >> 4;
            this.speedY &= 15;
            if (viewY > maxY) {
                viewY = maxY;
            }
        }
    }

    public static void centerOn(int x, int y) {
        targetX = x - GameView.centerX;
        targetY = y - GameView.centerY;

        if (targetX < 0) {
            targetX = 0;
        }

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

    public static void resetView(int x, int y) {
        targetY = 0;
        targetX = 0;
        viewY = 0;
        viewX = 0;
    }

    public final void follow() {
        this.scrollStep();
        int lookX;
        if (GameMidlet.player.group == 0) {
            lookX = GameMidlet.player.x + followOffset;
        } else {
            lookX = GameMidlet.player.x - followOffset;
        }

        if (lookX > GameView.centerX && lookX < 24 * GameMap.mapWidth - GameView.centerX) {
            targetX = lookX - GameView.centerX;
        }

        if (GameMidlet.player.y <= GameMap.mapHeight * 24 - (GameView.centerY - 24)) {
            targetY = GameMidlet.player.y - (GameView.screenHeight - (GameView.centerY - 24));
        }

        if (GameMidlet.player.group == Player.defaultLayer) {
            if (GameMidlet.player.x < GameView.centerX) {
                targetX = 0;
            }
        } else if (GameMidlet.player.x > GameMap.mapWidth * 24 - GameView.centerX) {
            targetX = GameMap.mapWidth * 24 - GameView.screenWidth;
        }

        if (GameMap.currentLevel >= 0 && GameMap.currentLevel < GameMap.levelBackgroundIds.length && GameMap.levelBackgroundIds[GameMap.currentLevel] == -1) {
            if (GameView.screenHeight > GameMap.mapHeight * 24) {
                viewY = targetY = -(GameView.screenHeight - GameMap.mapHeight * 24) / 2;
            }

            if (GameView.screenWidth > GameMap.mapWidth * 24) {
                viewX = targetX = -(GameView.screenWidth - GameMap.mapWidth * 24) / 2;
            }
        }
    }

    public static void clears() {
        instance = null;
        viewX = viewY = 0;
        targetX = targetY = 0;
        maxY = maxX = 0;
        followOffset = 0;
        scrollLocked = false;
    }
}
