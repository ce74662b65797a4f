/*
 * Callback that, when run, hands the text given at construction to GameMidlet.openUrl.
 */
package game;

import game.main.GameMidlet;

public final class MessageCallback implements Callback
{
    private final String text;

    MessageCallback(FarmScreen screen, String text) {
        this.text = text;
    }

    public final void run() {
        GameMidlet.openUrl(this.text);
    }
}
