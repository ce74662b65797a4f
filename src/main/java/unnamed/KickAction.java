package unnamed;

// "Kick..": lists the visitors of the house, to send one out.
public final class KickAction implements Action {

    private final HouseEditor owner;

    KickAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.showVisitList();
    }
}
