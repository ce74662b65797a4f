package game;

public final class DelayedAction implements Action {
   private final Action action;

   DelayedAction(GameSession session, Action action) {
      this.action = action;
   }

   public final void perform() {
      SettingsScreen.getInstance().saveSettings(100);
      this.action.perform();
   }
}
