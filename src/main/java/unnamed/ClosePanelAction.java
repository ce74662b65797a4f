package unnamed;

// Các action nội bộ nhỏ dùng bởi màn SoundIds.
public final class ClosePanelAction implements Action {

    private SoundIds soundIds;

    ClosePanelAction(SoundIds soundIds) {
        this.soundIds = soundIds;
    }

    /**
     * Closes the SoundIds instance given at construction, not SoundIds.current.
     */
    public final void run() {
        soundIds.close();
    }
}
