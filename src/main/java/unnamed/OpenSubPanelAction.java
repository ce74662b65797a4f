/*
 * Opens a sub-panel on SoundIds.current, read when the action runs.
 */
package unnamed;

public final class OpenSubPanelAction implements Action {

    OpenSubPanelAction(SoundIds soundIds) {
    }

    public final void run() {
        SoundIds.current.openSubPanel();
    }
}
