/*
 * Callback that ends the MIDlet by calling the platform's notifyDestroyed.
 */
package game;

import game.main.GameMidlet;

public final class ExitAction implements Callback {
    ExitAction(ExitPromptAction exitPromptAction) {}

    public void run() {
        GameMidlet.instance.notifyDestroyed();
    }
}
