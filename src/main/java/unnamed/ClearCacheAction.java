/*
 * Action that shows a fixed notice and then clears the SpriteSheet cache; the constructor ignores
 * its argument.
 */
package unnamed;

import main.GameView;

public final class ClearCacheAction implements Action
{
    ClearCacheAction(ConfirmClearCacheAction parent)
    {

    }

    public final void run()
    {
        GameView.showMessage("\u0110\u00e3 X\u00f3a b\u1ed9 nh\u1edb t\u1ea1m");
        SpriteSheet.clearCache();
    }
}
