/*
 * Action that opens a fixed terms page through GameMidlet.openUrl.
 */
package unnamed;

import main.GameMidlet;

public final class OpenTermsAction implements Action
{
    OpenTermsAction(LoginScreen loginScreen)
    {

    }

    public final void run()
    {
        GameMidlet.openUrl("http://studio.example/dieukhoan.htm");
    }
}
