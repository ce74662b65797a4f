/*
 * Action whose run does nothing; the panel argument is not kept.
 */
package unnamed;

public final class NoOpAction2 implements Action
{
	NoOpAction2(PopupPanel panel)
	{
	}

	public final void run()
	{
	}
}
