/*
 * Menu entry that paints a user's profile card at fixed screen positions and ignores its x and y
 * arguments. It shows the avatar, an optional progress icon, the user's name, two stat lines and
 * an animated line of text. A farm balance line is added only when the user has one. The first
 * stat line is taken from the local game stats when the card belongs to the player and from the
 * user record otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.GameView;

public final class ProfileMenuItem extends MenuItem {

    private final Unit user;
    private final FarmerSprite icon;
    private final Animation sprite;

    ProfileMenuItem(String name, Action action, Unit user, FarmerSprite icon, Animation sprite) {
        super(name, action);
        this.user = user;
        this.icon = icon;
        this.sprite = sprite;
    }

    public final void paint(Graphics graphics, int x, int y) {
        this.user.paintAt(graphics, 60, 37, false);
        if (this.icon != null) {
            // The progress icon is optional; the user's reserved value drives it.
            this.icon.drawProgress(graphics, 85, 37, this.user.reserved);
        }

        FontSet.body.drawString(graphics, new StringBuffer("Tên: ").append(this.user.name)
            .toString(), 0, 40, 0);
        // The player's own card reads level and experience from the local stats, which can be
        // newer than those in the user record.
        if (this.user.id == GameMidlet.player.id) {
            FontSet.body.drawString(graphics, new StringBuffer(String.valueOf(Strings.statLabels[0]))
                .append(GameMidlet.stats.level).append(" + ").append(GameMidlet.stats.experience)
                .append("%").toString(), 0, 55, 0);
        } else {
            FontSet.body.drawString(graphics, new StringBuffer(String.valueOf(Strings.statLabels[0]))
                .append(this.user.level).append(" + ").append(this.user.progress).append("%")
                .toString(), 0, 55, 0);
        }

        FontSet.body.drawString(graphics, new StringBuffer(String.valueOf(Strings.statLabels[1]))
            .append(this.user.status).append(" + ").append(this.user.mode).append("%")
            .toString(), 0, 70, 0);
        // Once the animation has run past 125 it restarts at 118, and its current text is drawn at
        // its own x.
        if (this.sprite.elapsed > 125) this.sprite.startAt(118);
        FontSet.body.drawString(
            graphics,
            this.sprite.text,
            this.sprite.x,
            85,
            0
        );
        // A balance of -1 means none is known, so the line is left out.
        if (this.user.values[1] != -1) {
            FontSet.body.drawString(graphics,
                new StringBuffer("TK Nông trại: ").append(GameView.formatMoney(this.user.values[1]))
                    .toString(), 0, 100, 0);
        }
    }
}
