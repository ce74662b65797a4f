package unnamed;

public final class SendMessageAction implements Action {
   private ChatPanel panel;

   SendMessageAction(ChatPanel panel) {
      this.panel = panel;
   }

   public final void run() {
      long now;
      // at most one message every two seconds
      if((now = System.currentTimeMillis()) - this.panel.lastSent >= 2000L) {
         if(this.panel.listener != null) {
            this.panel.listener.onMessage(this.panel.input.getText());
            this.panel.input.setText("");
            ChatPanel.sending = false;
            this.panel.lastSent = now;
         }

      }
   }
}
