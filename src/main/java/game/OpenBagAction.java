package game;

import game.main.GameMidlet;

public final class OpenBagAction implements Callback {
    final HouseController owner;

    OpenBagAction(HouseController controller) {
        owner = controller;
    }

    public void run() {
        HouseController.setSelectedIndex(owner, 0);
        LevelMap.findShadow(GameMidlet.player);
        HouseController.setSelectedItem(owner, (Item)HouseController.getItems(owner).elementAt(0));
        owner.leftCommand = new MenuItem("Bỏ", new DiscardAction(this));
        owner.centerCommand = owner.useCommand;
        owner.rightCommand = new MenuItem("Đóng", new CloseBagAction(this));
    }
}
