package unnamed;

public final class OpenItemAction implements Callback {
    private final Item item;

    OpenItemAction(Farm farm, Item item) {
        this.item = item;
    }

    public final void run() {
        ItemMenu.getInstance().open(this.item, 2);
    }
}
