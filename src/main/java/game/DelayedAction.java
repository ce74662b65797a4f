/*
 * Callback wrapper that saves settings through the Settings singleton before running the wrapped
 * action; the Settings passed to the constructor is not kept.
 */
package game;

public final class DelayedAction implements Callback {
   private final Callback action;

   DelayedAction(Settings settings, Callback action) {
      this.action = action;
   }

   public final void run() {
      Settings.getInstance().saveSettings(100);
      this.action.run();
   }
}
