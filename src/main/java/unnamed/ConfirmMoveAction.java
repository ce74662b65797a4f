/*
 * Action that shows a fixed confirmation prompt tied to a MoveHouseAction; the constructor ignores
 * the HouseEditor.
 */
package unnamed;

import main.GameView;

public final class ConfirmMoveAction implements Action
{
    ConfirmMoveAction(HouseEditor houseEditor)
    {

    }

    public final void run()
    {
        GameView.showConfirm("N\u1ebfu \u0111\u1ed5i nh\u00e0 b\u1ea1n s\u1ebd m\u1ea5t h\u1ebft \u0111\u1ed3 trong nh\u00e0 c\u0169, b\u1ea1n mu\u1ed1n kh\u00f4ng ?", new MoveHouseAction(this));
    }
}
