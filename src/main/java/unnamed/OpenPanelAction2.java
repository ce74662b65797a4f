/*
 * Marks the given panel ready through PopupPanel.setReady(panel, true).
 */
package unnamed;

public final class OpenPanelAction2 implements Action
{
	private PopupPanel panel;

	OpenPanelAction2(PopupPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		PopupPanel.setReady(panel, true);
	}
}
