package unnamed;

import main.GameView;

// The top-up screen's key: the chosen top-up, or (at the farm gate) the amount to move between the accounts.
public final class TopUpHandler implements Action
{
    private final FarmScreen owner;

    TopUpHandler(FarmScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        // Tab 0 handles the chosen top-up. Any other tab asks for an amount to transfer.
        if (owner.tab == 0)
        {
            owner.onSelect();
            return;
        }
        // TransferAction reads the typed amount from this dialog's text box.
        GameView.inputDialog.addPrompt("S\u1ed1 l\u01b0\u1ee3ng: ", new TransferAction(owner), 1);
        GameView.overlay = GameView.inputDialog;
    }
}
