package unnamed;

// What a visitor stole on a farm with a dog: taken when they leave.
public final class StealAction implements Action
{
    private final int plot;
    private final Entity animal;

    StealAction(Farm farm, int plot, Entity animal)
    {
        this.plot = plot;
        this.animal = animal;
    }

    public final void run()
    {
        if (animal == null)
        {
            Inventory.getInstance().harvest(Farm.ownerId, plot);
        }
        else
        {
            Inventory.getInstance().collect(Farm.ownerId, animal.slot);
        }
    }
}
