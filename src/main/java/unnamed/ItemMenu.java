package unnamed;

// Sender of the farm's purchases and sales (service 10); ids and layouts in stubs/src/stubs/Protocol.java.
public final class ItemMenu extends CommandSender
{
    private static ItemMenu instance;

    static
    {
        Static.regClass(51);
        cinitclone();
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        instance = null;
    }

    public static ItemMenu getInstance()
    {
        if (instance == null)
        {
            instance = new ItemMenu();
        }
        return instance;
    }

    // Buys one seed or supply with xu (1) or lượng (2).
    public final void buyItem(Item item, int currency)
    {
        // Buys one seed or supply item: the item's id is sent, then the currency code.
        begin((byte) 62);
        putByte(item.id);
        putByte(currency);
        send();
    }

    public final void buyAnimal(int kind, int currency)
    {
        begin((byte) 71);
        putByte(kind);
        putByte(currency);
        send();
    }

    public final void buyLand(int currency)
    {
        begin((byte) 70);
        putByte(currency);
        send();
    }

    /**
     * type is written as a short, unlike the byte ids above.
     */
    public final void sellAll(short type)
    {
        begin((byte) 63);
        putShort(type);
        send();
    }

    // Asks the price of an animal (72), or sells it (73).
    public final void requestAnimalPrice(int owner, int animal)
    {
        begin((byte) 72);
        putInt(owner);
        putInt(animal);
        send();
    }

    /**
     * This has the same layout as requestAnimalPrice; only the message id (73 instead of 72) turns
     * the price query into a sale.
     */
    public final void sellAnimal(int owner, int animal)
    {
        begin((byte) 73);
        putInt(owner);
        putInt(animal);
        send();
    }

    // Moves money between the accounts: direction 1 main -> farm, 0 farm -> main.
    public final void transferMoney(int amount, int direction)
    {
        // amount goes first, then the direction byte.
        begin((byte) 75);
        putInt(amount);
        putByte(direction);
        send();
    }
}
