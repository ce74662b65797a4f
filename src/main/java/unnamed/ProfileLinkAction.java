/*
 * Action that opens a profile page in the browser for the stored user's name.
 */
package unnamed;

import main.GameMidlet;

public final class ProfileLinkAction implements Action {
    private final Unit user;

    ProfileLinkAction(ChestMenuAction menu, Unit user) {
        this.user = user;
    }

    public final void run() {
        GameMidlet.openUrl(new StringBuffer("http://portal.example/view/login.php?username=").append(this.user.name)
            .append("&nav=profile").toString());
    }
}
