/*
 * Switches the house controller to its owned-item view: selects index 0 and the first owned item,
 * removes the player from the map and installs discard, use and close commands.
 */
package game;

import game.main.GameMidlet;

public final class OpenBagAction implements Callback {
    final HouseController owner;

    OpenBagAction(HouseController controller) {
        owner = controller;
    }

    public void run() {
        HouseController.setIndex(owner, 0);
        LevelMap.removeActor(GameMidlet.player);
        // Requires at least one owned item, since elementAt(0) throws on an empty vector.
        HouseController.setSelected(owner, (Item)HouseController.getOwnedItems(owner).elementAt(0));
        owner.leftCommand = new MenuItem("Bỏ", new DiscardAction(this));
        owner.centerCommand = owner.useCommand;
        owner.rightCommand = new MenuItem("Đóng", new CloseBagAction(this));
    }
}
