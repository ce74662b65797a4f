package unnamed;

public final class ResumeAction implements Action
{
    ResumeAction(ResumeScreen screen)
    {

    }

    public final void execute()
    {
        Farm.getInstance().resetAll();
    }
}
