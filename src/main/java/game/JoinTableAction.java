/*
 * Callback that joins the table highlighted on the table selection screen, using the password
 * typed into the overlay text field, then shows a notice and closes the dialog.
 */
package game;

import game.main.GameCanvas;

public final class JoinTableAction implements Callback {
   private TableSelectScreen screen;

   JoinTableAction(TableSelectScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      // The screen's mode field is used as the index into its tables list.
      TableInfo entry = (TableInfo)this.screen.tables.elementAt(this.screen.mode);
      Game.getInstance().joinTable(this.screen.roomType, entry.number, GameCanvas.overlay.textField.getText());
      GameCanvas.showNotice("Vào bàn với password..");
      GameCanvas.hideDialog();
   }
}
