/*
 * Action that sends the stored argument and flag, with the id of the input dialog's current
 * target, through the network singleton, then closes the dialog.
 */
package unnamed;

import main.GameView;

public final class ConfirmAction implements Action
{
    private final int argument;
    private final byte flag;

    ConfirmAction(RequestScreen screen, int argument, byte flag) {
        this.argument = argument;
        this.flag = flag;
    }

    public final void run() {
        Network.getInstance().send(argument, flag, GameView.inputDialog.target.getId());
        GameView.closeDialog();
    }
}
