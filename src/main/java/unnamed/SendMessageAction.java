/*
 * Sends the Hud input text to its chat listener, then clears the input and hides the Hud.
 */
package unnamed;

public final class SendMessageAction implements Action {
   private Hud panel;

   SendMessageAction(Hud panel) {
      this.panel = panel;
   }

   public final void run() {
      long now;
      // at most one message every two seconds
      if((now = System.currentTimeMillis()) - this.panel.lastSent >= 2000L) {
         // With no listener nothing is sent and lastSent stays unchanged, so the next try is not
         // throttled.
         if(this.panel.listener != null) {
            this.panel.listener.onChat(this.panel.input.getText());
            this.panel.input.setText("");
            Hud.showing = false;
            this.panel.lastSent = now;
         }

      }
   }
}
