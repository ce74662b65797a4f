package unnamed;

import main.GameView;

// One house type of the list the server sent (-44): buys it (-45); the answer moves the player into the new house.
public final class ChoiceAction implements Action {

    private final byte[] types;
    private final int index;

    ChoiceAction(HouseEditor owner, byte[] types, int index) {
        this.types = types;
        this.index = index;
    }

    public final void run() {
        GameView.openHomepage();
        // Opens the home page first, then sends the purchase of this entry's house type.
        HouseCommandSender.getInstance().buyHouse(types[index]);
    }
}
