/*
 * Action whose run calls the static SoundIds.refreshRoom, independent of any instance.
 */
package unnamed;

public final class RefreshRoomAction implements Action {

    private SoundIds soundIds;

    RefreshRoomAction(SoundIds soundIds) {
        this.soundIds = soundIds;
    }

    public final void run() {
        SoundIds.refreshRoom();
    }
}
