/*
 * Offers to store an animal in the chest, but only when the unit belongs to the local player;
 * confirming runs StorePetAction.
 */
package unnamed;

import main.GameMidlet;
import main.GameView;

public final class PlantPetAction implements Action
{
	private final Unit owner;
	
	PlantPetAction(VillageScreen screen, Unit owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		if (owner.id == GameMidlet.player.id)
			GameView.showConfirm("Bạn muốn bỏ vật nuôi vào rương không ?", new StorePetAction(this, owner));
	}
}
