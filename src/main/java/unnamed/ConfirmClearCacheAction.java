/*
 * Action that shows a fixed confirmation prompt through GameView.showConfirm and hands it a
 * ClearCacheAction as the action tied to that prompt; the constructor ignores its argument.
 */
package unnamed;

import main.GameView;

public final class ConfirmClearCacheAction implements Action
{
    ConfirmClearCacheAction(LoginScreen loginScreen)
    {

    }

    public final void run()
    {
        GameView.showConfirm("B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n x\u00f3a b\u1ed9 nh\u1edb t\u1ea1m kh\u00f4ng? Ch\u1ec9 d\u00f9ng khi b\u1ea1n kh\u00f4ng \u0111\u0103ng nh\u1eadp \u0111\u01b0\u1ee3c game nhi\u1ec1u l\u1ea7n.", new ClearCacheAction(this));
    }
}
