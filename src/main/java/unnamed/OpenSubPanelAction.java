package unnamed;

public final class OpenSubPanelAction implements Action {

    OpenSubPanelAction(SoundIds soundIds) {
    }

    public final void execute() {
        SoundIds.subPanel.openSubPanel();
    }
}
