/*
 * Callback that makes the level map update its target.
 */
package game;

public final class UpdateTargetAction implements Callback {
    UpdateTargetAction(LevelMap levelMap) {}

    public void run() {
        LevelMap.updateTarget();
    }
}
