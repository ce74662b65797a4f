/*
 * Callback storing an action, type and value, which run forwards to MenuScreen's sendAction.
 */
package game;

public final class ServerAction implements Callback {
   private final int action;
   private final byte type;
   private final int value;

   ServerAction(ActionFactory factory, int action, byte type, int value) {
      this.action = action;
      this.type = type;
      this.value = value;
   }

   public final void run() {
      MenuScreen.getInstance().sendAction(this.action, this.type, this.value);
   }
}
