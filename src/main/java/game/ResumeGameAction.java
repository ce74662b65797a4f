package game;

/**
 * Resumes the farm by clearing and resetting the FarmScreen2 singleton.
 */
public final class ResumeGameAction implements Callback {
  ResumeGameAction(Tree tree) {
  }

  public final void run() {
    FarmScreen2.getInstance().clearAndReset();
  }
}
