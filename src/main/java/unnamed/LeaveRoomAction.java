/*
 * Runs the static SoundIds.leaveRoom; the constructor argument is not stored.
 */
package unnamed;

public final class LeaveRoomAction implements Action {

    LeaveRoomAction(SoundIds soundIds) {
    }

    public final void run() {
        SoundIds.leaveRoom();
    }
}
