/*
 * Clears the Hud panel's input field and, once its text is empty, sets Hud.showing to false.
 */
package unnamed;

public final class ClearPasswordAction implements Action {
   private Hud panel;

   ClearPasswordAction(Hud panel) {
      this.panel = panel;
   }

   public final void run() {
      this.panel.input.clear();
      if(this.panel.input.getText().equals("")) {
         Hud.showing = false;
      }

   }
}
