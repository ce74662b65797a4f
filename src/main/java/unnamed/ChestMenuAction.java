package unnamed;

import main.GameMidlet;
import main.GameView;

public final class ChestMenuAction implements Action
{
	private final Unit animal;
	
	ChestMenuAction(Unit animal)
	{
		this.animal = animal;
	}
	
	public final void run()
	{
		if (animal.effectIndex != -1)
		{
			GameView.showConfirm("Bạn có muốn thoát game để vào mục này không?", new ProfileLinkAction(this, animal));
			return;
		}
		
		if (animal.id == GameMidlet.player.id)
			GameView.showConfirm("Bạn có muốn nâng cấp rương không ?", new ResetAction(this));
	}
}
