package unnamed;

import main.GameMidlet;
import main.GameView;

// The top-up SMS could not be sent: tells the player what to send by hand.
public final class SmsErrorAction implements Action
{
    private final FarmPlot data;

    SmsErrorAction(FarmScreen screen, FarmPlot data)
    {
        this.data = data;
    }

    public final void run()
    {
        GameView.showMessage("Kh\u00f4ng th\u1ec3 g\u1eedi tin nh\u1eafn. Xin so\u1ea1n tin: " + data.url + GameMidlet.player.name.toUpperCase()
                + " g\u1eedi \u0111\u1ebfn " + data.phone);
    }
}
