/*
 * Action whose run has no effect; both constructors ignore their argument.
 */
package unnamed;

public final class NoOpAction implements Action
{
    NoOpAction(LoginScreen loginScreen)
    {

    }

    NoOpAction(ItemShop shop)
    {
    }

    // Does nothing
    public final void run()
    {

    }
}
