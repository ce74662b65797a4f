package unnamed;

// "Có" to the price the server asks for the edited house: sends it again, paying (-46, cost 1).
public final class ConfirmResultYesAction implements Action {

    private final HouseEditor owner;

    ConfirmResultYesAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        ConfirmYesAction.send(owner, 1);
    }
}
