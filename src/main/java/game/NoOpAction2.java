/*
 * Callback whose run does nothing.
 */
package game;

public final class NoOpAction2 implements Callback {
    NoOpAction2(LevelMap levelMap) {}

    public void run() {}
}
