package unnamed;

import main.GameMidlet;
import main.GameView;

public final class PlantPetAction implements Action
{
	private final Unit farm;
	
	PlantPetAction(VillageScreen player, Unit farm)
	{
		this.farm = farm;
	}
	
	public final void run()
	{
		if (farm.id == GameMidlet.player.id)
			GameView.showConfirm("Bạn muốn bỏ vật nuôi vào rương không ?", new StorePetAction(this, farm));
	}
}
