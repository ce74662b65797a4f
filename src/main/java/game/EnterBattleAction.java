/*
 * Opens the menu screen that matches the owner's mode and, for modes 1 to 5, also shows a notice
 * naming the area.
 */
package game;

import game.main.GameCanvas;

public final class EnterBattleAction implements Callback {
   	private CityScene owner;

  EnterBattleAction(CityScene owner) {
	this.owner = owner;
  }

  public final void run() {
	String prefix = "\u0110ang v\u00e0o ";

   	switch (this.owner.mode) {
	   case 0:
		 MenuScreen.getInstance().showScreen(11);
		 GameCanvas.showHome();
		 return;
	   case 1:
	   case 2:
	   case 3:
	   case 4:
		 MenuScreen.getInstance().showScreen(9);
		 // areaNames is indexed by mode, so it must hold at least six entries.
		 GameCanvas.showNotice(prefix + GameStrings.areaNames[this.owner.mode] + "...");
		 return;
	   case 5:
		 MenuScreen.getInstance().showScreen(10);
		 GameCanvas.showNotice(prefix + GameStrings.areaNames[this.owner.mode] + "...");
	   // Case 5 falls through to here; modes outside 0 to 5 do nothing.
	   default:
		 return;
	}
  }
}
