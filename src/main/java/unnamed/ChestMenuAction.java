/*
 * Asks for confirmation on a chest action: if the player has an active effect index it offers a
 * profile link, otherwise only the local player gets the upgrade prompt.
 */
package unnamed;

import main.GameMidlet;
import main.GameView;

public final class ChestMenuAction implements Action
{
	private final Unit player;
	
	ChestMenuAction(Unit player)
	{
		this.player = player;
	}
	
	public final void run()
	{
		if (player.effectIndex != -1)
		{
			GameView.showConfirm("Bạn có muốn thoát game để vào mục này không?", new ProfileLinkAction(this, player));
			return;
		}
		
		if (player.id == GameMidlet.player.id)
			GameView.showConfirm("Bạn có muốn nâng cấp rương không ?", new ResetAction(this));
	}
}
