/*
 * Action that opens a fixed update-check page through GameMidlet.openUrl; the constructor ignores
 * its argument.
 */
package unnamed;

import main.GameMidlet;

public final class CheckUpdateAction implements Action
{
    CheckUpdateAction(LoginScreen loginScreen)
    {

    }

    public final void run()
    {
        GameMidlet.openUrl("http://wap.studio.example?info=checkupdate&game=3&version=1.5.5&provider=0");
    }
}
