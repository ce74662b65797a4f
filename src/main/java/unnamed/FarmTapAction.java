package unnamed;

// The farm's centre key: on a plot (0) or on an animal (1).
public final class FarmTapAction implements Action
{
    private final Farm farm;
    private final int target;

    FarmTapAction(Farm farm, int target)
    {
        this.farm = farm;
        this.target = target;
    }

    public final void run()
    {
        if (target == 0)
        {
            farm.onPlotTap();
        }
        else
        {
            Farm.showAnimalMenu(farm);
        }
    }
}
