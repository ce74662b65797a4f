/*
 * Action that dials the login screen's hotline when one is set, and otherwise connects or opens
 * the homepage and then sends request 5.
 */
package unnamed;

import main.GameMidlet;
import main.GameView;

public final class CallAction implements Action
{
    private LoginScreen screen;

    CallAction(LoginScreen loginScreen)
    {
        screen = loginScreen;
    }

    public final void run()
    {
        if (!screen.hotline.equals(""))
        {
            GameMidlet.openUrl("tel:".concat(String.valueOf(screen.hotline)));
        }
        else
        {
            if (!Connection2.getInstance().connected)
            {
                GameView.showWait("\u0110ang k\u1ebft n\u1ed1i...");
                GameView.connect();
            }
            else
            {
                GameView.openHomepage();
            }

            // Sent whether or not a connection already existed.
            Network.getInstance().sendRequest((byte) 5, null);
        }
    }
}
