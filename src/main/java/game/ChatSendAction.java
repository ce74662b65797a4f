/*
 * Callback that sends the chat panel's text to the controller's pending target, then clears the
 * panel, hides the chat input and records the send time that the throttle below compares against.
 */
package game;

public final class ChatSendAction implements Callback {
   private AiController owner;

   ChatSendAction(AiController owner) {
      this.owner = owner;
   }

   public final void run() {
      long now = System.currentTimeMillis();
      // At most one message every two seconds
      if(now - this.owner.timestamp >= 2000L) {
         // With no pending target nothing is sent and the timestamp stays unchanged, so the next
         // attempt is not held back by the two-second limit.
         if(this.owner.pendingTarget != null) {
            this.owner.pendingTarget.sendChat(this.owner.panel.getText());
            this.owner.panel.setText("");
            AiController.visible = false;
            this.owner.timestamp = now;
         }

      }
   }
}
