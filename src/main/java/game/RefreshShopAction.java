package game;

public final class RefreshShopAction implements Action {
    RefreshShopAction(LoginScreen loginScreen) {}

    public void run() {
        SettingsScreen.getInstance().onEnter();
    }
}
