package game;

public final class NoOpAction2 implements Action {
    NoOpAction2(LevelMap levelMap) {}

    public void run() {}
}
