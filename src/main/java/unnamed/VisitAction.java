package unnamed;

import main.GameView;

// Visits the farm of the friend chosen in the friend list.
public final class VisitAction implements Action
{
    VisitAction(Farm farm)
    {
    }

    public final void run()
    {
        Unit friend = FriendScreen.getByIndex(FriendScreen.getInstance().selectedIndex);
        if (friend != null)
        {
            GameView.openHomepage();
            Farm.visit(friend.id);
        }
    }
}
