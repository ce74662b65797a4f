/*
 * Callback that enters the Settings screen singleton.
 */
package game;

public final class RefreshShopAction implements Callback {
    RefreshShopAction(LoginScreen loginScreen) {}

    public void run() {
        Settings.getInstance().onEnter();
    }
}
