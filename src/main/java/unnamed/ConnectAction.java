/*
 * Action that connects, or opens the homepage when already connected, and then sends request 4
 * carrying the address given at construction.
 */
package unnamed;

import main.GameView;

public final class ConnectAction implements Action
{
    private final String address;

    ConnectAction(LoginScreen loginScreen, String address)
    {
        this.address = address;
    }

    public final void run()
    {
        if (!Connection2.getInstance().connected) {
            GameView.showWait("\u0110ang k\u1ebft n\u1ed1i...");
            GameView.connect();
        }
        else
        {
            GameView.openHomepage();
        }

        // Sent in both branches, whether or not a connection already existed.
        Network.getInstance().sendRequest((byte) 4, address);
    }
}
