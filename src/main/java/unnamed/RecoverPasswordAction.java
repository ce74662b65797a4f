/*
 * Action that only shows a fixed message with GameView.showMessage; nothing is sent.
 */
package unnamed;

import main.GameView;

public final class RecoverPasswordAction implements Action
{
    RecoverPasswordAction(LoginScreen loginScreen)
    {

    }

    public final void run()
    {
        GameView.showMessage("B\u1ea1n ph\u1ea3i d\u00f9ng s\u1ed1 \u0111i\u1ec7n tho\u1ea1i \u0111\u0103ng k\u00fd t\u00e0i kho\u1ea3n \u0111\u1ec3 l\u1ea5y l\u1ea1i m\u1eadt kh\u1ea9u.");
    }
}
