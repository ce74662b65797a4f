/*
 * Action that starts connecting, copies the password field into registerPassword and then sends a
 * registration for the account name, lowercased and trimmed.
 */
package unnamed;

import main.GameView;

public final class RegisterAction implements Action
{
    private LoginScreen screen;

    RegisterAction(LoginScreen loginScreen)
    {
        screen = loginScreen;
    }

    public final void run()
    {
        GameView.showWait("\u0110ang \u0111\u0103ng k\u00fd...");
        GameView.connect();
        screen.registerPassword = screen.passwordField.getText();
        LoginScreen.clearRegistering(screen, false);
        Network.getInstance().register(screen.accountField.getText().toLowerCase().trim());
    }
}
