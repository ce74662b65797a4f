/*
 * Opens the ItemPanel singleton; the menu passed in is not kept.
 */
package unnamed;

public final class OtherFunctionsAction implements Action
{
	OtherFunctionsAction(MainMenuAction menu)
	{
	}

	public final void run()
	{
		ItemPanel.getInstance().open();
	}
}
