package unnamed;

// Buys land (id -1), an animal or a seed or supply in xu (1) or lượng (2); currency 0 asks which, for an animal.
public final class FarmBuyAction implements Action
{
    private final Farm farm;
    private final int id;
    private final int currency;

    FarmBuyAction(Farm farm, int id, int currency)
    {
        this.farm = farm;
        this.id = id;
        this.currency = currency;
    }

    public final void run()
    {
        if (currency == 0)
        {
            Farm.buyItemFrom(farm, id, 3);
            return;
        }
        Farm.buy(id, currency);
    }
}
