/*
 * Checks the typed amount against the account chosen on the farm screen, then asks ItemMenu to
 * move it, passing the other account's index (0 gives 1, anything else gives 0).
 */
package unnamed;

import main.GameMidlet;
import main.GameView;

// Moves the amount typed from the main to the farm account (first entry) or back.
public final class TransferAction implements Action
{
    private final FarmScreen owner;

    TransferAction(FarmScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        try
        {
            // An empty box does nothing and leaves the dialog open.
            if (GameView.inputDialog.textBox.getText().equals(""))
            {
                return;
            }
            GameView.closeDialog();
            int amount = Integer.parseInt(GameView.inputDialog.textBox.getText());
            if (GameMidlet.player.values[owner.selectedIndex] < amount)
            {
                GameView.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
                return;
            }
            ItemMenu.getInstance().transferMoney(amount, owner.selectedIndex == 0 ? 1 : 0);
            GameView.openHomepage();
        }
        catch (NumberFormatException e)
        {
            // Text that is not a number, or is too large for an int, gets the same
            // not-enough-money message.
            GameView.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
