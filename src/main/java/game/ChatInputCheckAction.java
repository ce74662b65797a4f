package game;

public final class ChatInputCheckAction implements Action {
   private AiController owner;

   ChatInputCheckAction(AiController owner) {
      this.owner = owner;
   }

   public final void perform() {
      this.owner.chatField.backspace();
      if(this.owner.chatField.getText().equals("")) {
         AiController.chatActive = false;
      }

   }
}
