/*
 * A callback that opens the chat panel with a single tab named "Bản thân". The tab holds one info
 * button built for the player, and the panel is then shown. The constructor ignores its argument.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

public final class MerchantMenuTask implements Callback {
	MerchantMenuTask(FarmScreen2 farmScreen) {
	}

	public final void run() {
		Vector items;
		(items = new Vector()).addElement(SocialScreen.buildInfoButton(GameMidlet.player));
		ChatPanel2.getInstance().open(new String[]{"Bản thân"}, new Vector[1], items);
		ChatPanel2.getInstance().show();
	}
}
