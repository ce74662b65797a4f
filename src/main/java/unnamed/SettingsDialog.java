package unnamed;

// The host of DelayedAction (which saves the settings with the sound level at 100, then runs its action).
// Nothing constructs a DelayedAction, so nothing shows this dialog and it has no members.
public final class SettingsDialog
{
}
