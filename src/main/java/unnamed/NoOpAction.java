package unnamed;

public final class NoOpAction implements Action
{
    NoOpAction(LoginScreen loginScreen)
    {

    }

    // Does nothing
    public final void run()
    {

    }
}
