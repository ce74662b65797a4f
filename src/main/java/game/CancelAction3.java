package game;

public final class CancelAction3 implements Action {
   private MainMenu menu;

   CancelAction3(MainMenu menu) {
      this.menu = menu;
   }

   public final void perform() {
      TableSelectScreen.showSeatPrompt(this.menu.screen);
   }
}
