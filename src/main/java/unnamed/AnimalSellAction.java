package unnamed;

import main.GameView;

// Asks the price of an animal, or sells it once the price is confirmed.
public final class AnimalSellAction implements Action
{
    private final int animal;
    private final boolean confirmed;

    AnimalSellAction(Farm farm, int animal, boolean confirmed)
    {
        this.animal = animal;
        this.confirmed = confirmed;
    }

    public final void run()
    {
        GameView.closeDialog();
        // An unconfirmed action only asks the price. The sale needs a second action built with
        // confirmed true.
        if (confirmed)
        {
            ItemMenu.getInstance().sellAnimal(Farm.ownerId, animal);
        }
        else
        {
            ItemMenu.getInstance().requestAnimalPrice(Farm.ownerId, animal);
        }
    }
}
