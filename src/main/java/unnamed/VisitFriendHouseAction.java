package unnamed;

// "Vào nhà bạn bè": lists the friends whose house is in this area.
public final class VisitFriendHouseAction implements Action {

    private final HouseEditor owner;

    VisitFriendHouseAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.showVisitors();
    }
}
