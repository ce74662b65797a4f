package unnamed;

import main.GameView;

// Feeds the chicken in front of the player (kind 0), or fills the trough of the cows, pigs or dog (1..3).
public final class FeedAction implements Action
{
    private final Farm farm;
    private final int kind;

    FeedAction(Farm farm, int kind)
    {
        this.farm = farm;
        this.kind = kind;
    }

    public final void run()
    {
        if (kind == 0)
        {
            farm.offerFeed(0);
            return;
        }
        // Kinds 1..3 only mark that trough as filled and close the dialog; nothing is sent from
        // here.
        Entity.feederFilled[kind] = true;
        GameView.closeDialog();
    }
}
