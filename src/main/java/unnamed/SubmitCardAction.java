package unnamed;

// Sends the scratch card typed in the form.
public final class SubmitCardAction implements Action
{
    private final FarmScreen owner;
    private final String text;

    SubmitCardAction(FarmScreen owner, String text)
    {
        this.owner = owner;
        this.text = text;
    }

    public final void run()
    {
        owner.onConfirm(text);
    }
}
