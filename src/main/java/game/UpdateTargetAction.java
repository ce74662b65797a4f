package game;

public final class UpdateTargetAction implements Action {
    UpdateTargetAction(LevelMap levelMap) {}

    public void run() {
        LevelMap.updateTarget();
    }
}
