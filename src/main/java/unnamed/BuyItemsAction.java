package unnamed;

// "Mua đồ": lists the furniture with its prices.
public final class BuyItemsAction implements Action {

    private final HouseEditor owner;

    BuyItemsAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        HouseEditor.showItemShop(owner);
    }
}
