package game;

// The "Xóa" command of a text field: deletes the last character.
public final class BackspaceAction implements Callback
{
	private final DeviceMode field;

	BackspaceAction(DeviceMode field)
	{
		this.field = field;
	}

	public final void run()
	{
		field.backspace();
	}
}
