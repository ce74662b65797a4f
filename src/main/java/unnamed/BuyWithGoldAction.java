/*
 * Buys the sprite's item for the selected player, comparing the local player's getValue() with
 * prices[0].
 */
package unnamed;

import main.GameMidlet;
import main.GameView;

// Mua vật phẩm theo giá prices[0].
public final class BuyWithGoldAction implements Action {

    // Sprite item đang mua.
    private final TileSprite tile;

    BuyWithGoldAction(VillageScreen screen, TileSprite tile) {
        this.tile = tile;
    }

    public final void run() {
        if (VillageScreen.selectedPlayer == null) {
            return;
        }
        if (GameMidlet.player.getValue() < tile.prices[0]) {
            GameView.showMessage("Bạn không đủ tiền");
            return;
        }

        // Kind 1 here goes with prices[0]; the values[2] purchase sends kind 2 with prices[1].
        Inventory.getInstance().buyItem(VillageScreen.selectedPlayer.id, tile.id, 1);
    }
}
