package game;

import game.main.GameCanvas;

public final class JoinTableAction implements Action {
   private TableSelectScreen screen;

   JoinTableAction(TableSelectScreen screen) {
      this.screen = screen;
   }

   public final void perform() {
      TableInfo entry = (TableInfo)this.screen.tables.elementAt(this.screen.selectedIndex);
      Game.getInstance().joinTable(this.screen.roomType, entry.id, GameCanvas.inputDialog.textField.getText());
      GameCanvas.showWaiting("Vào bàn với password..");
      GameCanvas.closeDialog();
   }
}
