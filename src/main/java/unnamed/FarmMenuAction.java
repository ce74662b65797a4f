/*
 * Holds a farm and an entry index, and on run calls the matching Farm method; the farm passed in
 * is the only state it uses.
 */
package unnamed;

import main.GameView;

// The farm's menus: the menu (0), the shop (1), the warehouse (2), leaving for the city (3).
public final class FarmMenuAction implements Action
{
    private final Farm farm;
    private final int entry;

    FarmMenuAction(Farm farm, int entry)
    {
        this.farm = farm;
        this.entry = entry;
    }

    public final void run()
    {
        switch (entry)
        {
            case 0:
                farm.showMenu();
                break;
            case 1:
                farm.showShopMenu();
                break;
            case 2:
                farm.showWarehouse();
                break;
            // Any entry other than 0, 1 or 2 lands here, not just 3, so unknown values also leave
            // the farm.
            default:
                GameView.openHomepage();
                Network.getInstance().enterState(8);
        }
    }
}
