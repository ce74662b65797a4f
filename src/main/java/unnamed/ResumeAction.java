package unnamed;

public final class ResumeAction implements Action
{
    ResumeAction(ResumeScreen screen)
    {

    }

    public final void run()
    {
        Farm.getInstance().resetAll();
    }
}
