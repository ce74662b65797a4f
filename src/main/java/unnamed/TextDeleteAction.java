/*
 * Empties the given text field by calling its clear method when run.
 */
package unnamed;

public final class TextDeleteAction implements Action
{
	private final TextField field;

	TextDeleteAction(TextField field)
	{
		this.field = field;
	}

	public final void run()
	{
		field.clear();
	}
}
