/*
 * Buys the sprite's item for the selected player, paying with the local player's values[2] balance
 * against prices[1].
 */
package unnamed;

import main.GameMidlet;
import main.GameView;

// Mua vật phẩm theo giá prices[1].
public final class BuyWithCoinsAction implements Action {

    // Sprite item định mua.
    private final TileSprite tile;

    BuyWithCoinsAction(VillageScreen screen, TileSprite tile) {
        this.tile = tile;
    }

    public final void run() {
        if (VillageScreen.selectedPlayer == null) {
            return;
        }
        // Only a strictly lower balance blocks the purchase; a balance equal to the price reaches
        // buyItem with kind 2.
        if (GameMidlet.player.values[2] < tile.prices[1]) {
            GameView.showMessage("Bạn không đủ tiền");
            return;
        }

        Inventory.getInstance().buyItem(VillageScreen.selectedPlayer.id, tile.id, 2);
    }
}
