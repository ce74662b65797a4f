package unnamed;

import main.GameMidlet;

// "Về nhà": goes into the player's own house (-65).
public final class GoHomeAction implements Action {

    private final HouseEditor owner;

    GoHomeAction(HouseEditor owner) {
        this.owner = owner;
    }

    public final void run() {
        // Uses the logged-in player's id. visitHouse closes the open dialog before sending.
        HouseCommandSender.getInstance().visitHouse(GameMidlet.player.id);
    }
}
