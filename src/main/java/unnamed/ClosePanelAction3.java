/*
 * Calls updateScreen on the screen the panel recorded as its previous one, then closes the panel.
 */
package unnamed;

public final class ClosePanelAction3 implements Action
{
	private PopupPanel panel;

	ClosePanelAction3(PopupPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		PopupPanel.getPreviousScreen(panel).updateScreen();
		panel.close();
	}
}
