/*
 * Callback that deletes one character from the AI controller's chat panel and hides the chat input
 * as soon as the panel's text becomes empty.
 */
package game;

public final class ChatInputCheckAction implements Callback {
   private AiController owner;

   ChatInputCheckAction(AiController owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.panel.backspace();
      if(this.owner.panel.getText().equals("")) {
         AiController.visible = false;
      }

   }
}
