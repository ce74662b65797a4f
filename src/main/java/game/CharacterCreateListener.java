/*
 * Callback that, when run, shows a progress notice and then submits the shared
 * CharacterCreateScreen instance.
 */
package game;

import game.main.GameCanvas;

public final class CharacterCreateListener implements Callback {

    private CharacterCreateScreen parent;

    CharacterCreateListener(CharacterCreateScreen parent) {
        this.parent = parent;
    }

    public final void run() {
        GameCanvas.showNotice("Tạo nhân vật...");
        CharacterCreateScreen.getInstance().submit();
    }
}
