/*
 * Callback that opens a fixed help web page through the midlet's URL opener.
 */
package game;

import game.main.GameMidlet;

public final class FaqAction implements Callback {
    FaqAction(LoginScreen loginScreen) {}

    public void run() {
        GameMidlet.openUrl("http://wap.gamestudio.example/faqs.php?provider=0");
    }
}
