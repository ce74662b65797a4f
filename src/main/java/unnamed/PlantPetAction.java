package unnamed;

import main.GameMidlet;
import main.GameView;

public final class PlantPetAction implements Action
{
	private final Unit farm;
	
	PlantPetAction(Player player, Unit farm)
	{
		this.farm = farm;
	}
	
	public final void run()
	{
		if (farm.ownerId == GameMidlet.player.ownerId)
			GameView.showConfirm("Bạn muốn bỏ vật nuôi vào rương không ?", new StorePetAction(this, farm));
	}
}
