package game;

import game.main.GameMidlet;

// "Sắp xếp đồ": walks through the furniture of the house ("Tiếp") to pick a piece up and put it elsewhere ("Chọn").
public final class HouseMenu implements Callback {
	final HouseController owner;

	HouseMenu(HouseController owner) {
		this.owner = owner;
	}

	public final void run() {
		// With no owned furniture the commands stay as they were, since element 0 below would not
		// exist.
		if (HouseController.getOwnedItems(owner).size() == 0) {
			return;
		}
		HouseController.setIndex(owner, 0);
		// The player's avatar leaves the map while the furniture is being arranged.
		LevelMap.removeActor(GameMidlet.player);
		HouseController.setSelected(owner, (Item) HouseController.getOwnedItems(owner).elementAt(0));
		owner.centerCommand = new MenuItem("Ch\u1ecdn", new HouseAction(owner, HouseAction.PICK, 0));
		owner.rightCommand = owner.useCommand;
		owner.leftCommand = new MenuItem("\u0110\u00f3ng", new SaveStateTask(this));
	}
}
