package unnamed;

import main.GameView;

// Closes the top-up screen, back to the screen under it.
public final class FarmCloseHandler implements Action
{
    private final FarmScreen owner;

    FarmCloseHandler(FarmScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        GameView.camera.initialized = false;
        owner.parent.updateScreen();
        owner.coinImage = null;
    }
}
