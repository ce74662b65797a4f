/*
 * Closing is done entirely by the owner's reset; the action keeps only that owner.
 */
package unnamed;

// Closes the scratch card form.
public final class CancelCardAction implements Action
{
    private final FarmScreen owner;

    CancelCardAction(FarmScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        owner.reset();
    }
}
