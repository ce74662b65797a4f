package unnamed;

public final class ClearPasswordAction implements Action {
   private ChatPanel panel;

   ClearPasswordAction(ChatPanel panel) {
      this.panel = panel;
   }

   public final void run() {
      this.panel.input.clear();
      if(this.panel.input.getText().equals("")) {
         ChatPanel.sending = false;
      }

   }
}
