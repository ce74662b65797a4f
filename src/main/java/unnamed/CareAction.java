package unnamed;

import main.GameView;

// Uses a supply on the plot under the cursor, or on the animal in front of the player.
public final class CareAction implements Action
{
    private final Farm farm;
    private final ItemData item;
    private final boolean onAnimal;

    CareAction(Farm farm, ItemData item, boolean onAnimal)
    {
        this.farm = farm;
        this.item = item;
        this.onAnimal = onAnimal;
    }

    public final void run()
    {
        if (item.price <= 0)
        {
            GameView.showMessage("\u0110\u00e3 h\u1ebft " + item.name);
        }
        else if (onAnimal)
        {
            farm.useOnAnimal(item);
        }
        else
        {
            farm.applyItem(item.id);
        }
    }
}
