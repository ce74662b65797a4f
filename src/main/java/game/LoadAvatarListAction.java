/*
 * Downloads the text named by the Avatar-List app property and turns it into GameMidlet's parallel
 * tables of server names, hosts and ports, then redraws the server menu. The fetch runs on the
 * calling thread while a wait notice shows; a null result shows an error and leaves the tables
 * untouched.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class LoadAvatarListAction implements Callback {
   	private LoginScreen owner;

  LoadAvatarListAction(LoginScreen owner) {
	this.owner = owner;
  }

  public final void run() {
    GameCanvas.showNotice("Xin ch\u1edd...");
	String text = GameMidlet.fetchText(GameMidlet.instance.getAppProperty("Avatar-List"));
	if (text == null) {
	   GameCanvas.showMessage("C\u00f3 l\u1ed5i x\u1ea3y ra xin th\u1eed l\u1ea1i sau.");
	} else {
	   // groups are separated by '*', each group's lines by '\n', each entry is name:host:port
	   String[] groups = Fonts.split(text, "*");
	   // The piece before the first '*' is skipped, so a text with three pieces gives two table
	   // rows.
	   GameMidlet.serverPorts = new int[groups.length
		   - 1][];
	   GameMidlet.serverHosts = new String[groups.length
		   - 1][];
	   GameMidlet.servers = new String[groups.length
		   - 1][];

	   for (int group = 1; group < groups.length; ++group) {
		 String[] lines = Fonts.split(groups[group], "\n");
		 GameMidlet.servers[group - 1] = new String[lines.length - 1];
		 GameMidlet.serverHosts[group - 1] = new String[lines.length - 2];
		 GameMidlet.serverPorts[group - 1] = new int[lines.length
		 - 2];
		 GameMidlet.servers[group - 1][0] = lines[0];

		 for (int line = 1; line < lines.length - 1; ++line) {
		   String[] parts = Fonts.split(lines[line], ":");
		   GameMidlet.servers[group - 1][line] = parts[0];
		   GameMidlet.serverHosts[group - 1][line - 1] = parts[1];
		   // One trailing character is always cut from the port field before parsing; a port that
		   // is still not numeric makes parseInt throw out of run.
		   parts[2] = parts[2].substring(0, parts[2].length() - 1);
		   GameMidlet.serverPorts[group - 1][line - 1] = Integer.parseInt(
		 parts[2]);
		 }
	   }

	   Player.reset();
	   GameCanvas.hideDialog();
	   this.owner.drawServerMenu();
	}
  }
}
