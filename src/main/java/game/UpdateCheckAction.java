/*
 * Callback that opens a fixed update-check web page through the midlet's URL opener.
 */
package game;

import game.main.GameMidlet;

public final class UpdateCheckAction implements Callback {
    UpdateCheckAction(LoginScreen loginScreen) {}

    public void run() {
        GameMidlet.openUrl("http://wap.gamestudio.example?info=checkupdate&game=3&version=1.5.5&provider=0");
    }
}
