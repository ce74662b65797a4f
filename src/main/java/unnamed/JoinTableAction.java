/*
 * Joins the table selected on a TableSelectScreen using the password typed into GameView's input
 * dialog. It then shows a wait message and closes the dialog.
 */
package unnamed;

import main.GameView;

public final class JoinTableAction implements Action {
   private TableSelectScreen screen;

   JoinTableAction(TableSelectScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      TableInfo table = (TableInfo)screen.tables.elementAt(screen.selectedIndex);
      ServerClient.getInstance().joinTable(screen.roomType, table.number, GameView.inputDialog.textBox.getText());
      GameView.showWait("Vào bàn với password..");
      GameView.closeDialog();
   }
}
