/*
 * Callback that, when run, reopens the seat prompt on the table selection screen held by the main
 * menu it was built with.
 */
package game;

public final class CancelAction3 implements Callback {
   private MainMenu menu;

   CancelAction3(MainMenu menu) {
      this.menu = menu;
   }

   public final void run() {
      TableSelectScreen.showSeatPrompt(this.menu.screen);
   }
}
