package game;

public final class ChatSendAction implements Action {
   private AiController owner;

   ChatSendAction(AiController owner) {
      this.owner = owner;
   }

   public final void perform() {
      long now = System.currentTimeMillis();
      // At most one message every two seconds
      if(now - this.owner.lastSendTime >= 2000L) {
         if(this.owner.chatHandler != null) {
            this.owner.chatHandler.sendChat(this.owner.chatField.getText());
            this.owner.chatField.setText("");
            AiController.chatActive = false;
            this.owner.lastSendTime = now;
         }

      }
   }
}
