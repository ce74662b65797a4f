package game;

import game.main.GameMidlet;

public final class OpenBagAction implements Action {
    final HouseController owner;

    OpenBagAction(HouseController controller) {
        owner = controller;
    }

    public void run() {
        HouseController.setSelectedIndex(owner, 0);
        LevelMap.findShadow(GameMidlet.myPlayer);
        HouseController.setSelectedItem(owner, (Item)HouseController.getItems(owner).elementAt(0));
        owner.leftCommand = new ListItem("Bỏ", new DiscardAction(this));
        owner.centerCommand = owner.useCommand;
        owner.rightCommand = new ListItem("Đóng", new CloseBagAction(this));
    }
}
