/*
 * One class serves both steps. Built unconfirmed, it checks Farm.produce and asks; the confirm
 * dialog gets a second instance with confirmed true, which sells through ItemMenu and clears a
 * ChatPopup tab.
 */
package unnamed;

import main.GameView;

// Sells all the produce, once confirmed.
public final class SellAction implements Action
{
    private final Farm farm;
    private final boolean confirmed;

    SellAction(Farm farm, boolean confirmed)
    {
        this.farm = farm;
        this.confirmed = confirmed;
    }

    public final void run()
    {
        if (!confirmed)
        {
            // An empty list never reaches the confirm dialog.
            if (Farm.produce.size() == 0)
            {
                GameView.showMessage("kh\u00f4ng c\u00f3 n\u00f4ng s\u1ea3n \u0111\u1ec3 b\u00e1n.");
                return;
            }
            GameView.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n b\u00e1n n\u00f4ng s\u1ea3n kh\u00f4ng ?", new SellAction(farm, true));
            return;
        }
        ItemMenu.getInstance().sellAll((short) 0);
        ChatPopup.clearTab(ChatPopup.getInstance());
        GameView.showMessage("\u0110\u00e3 b\u00e1n h\u1ebft n\u00f4ng s\u1ea3n.");
    }
}
